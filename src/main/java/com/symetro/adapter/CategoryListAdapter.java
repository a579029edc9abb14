/*
 * Renders a list of category names in which the row at one index, set by ComeChoiceIndex, is drawn
 * as selected, with its own background and a green text color. All other rows get the unselected
 * background and black text. getItem returns the position rather than the entry. getView first
 * looks the position up in a weak map of views and inflates a new row only when nothing is found.
 */
package com.symetro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.CategoryTreeList;
import com.symetro.view.CustomListView;

import java.util.List;
import java.util.WeakHashMap;

public class CategoryListAdapter extends BaseAdapter {

	private List<CategoryTreeList> mTreeList;
	private Context mContext;
	private ViewHolder holder;
	/**
	 * Index of the highlighted row, starting at the first; ComeChoiceIndex does not notify, so the
	 * list shows a new choice only after it is refreshed.
	 */
	private int choiceIndex = 0;
	private CustomListView listView;

	/**
	 * Position-to-view cache, consulted at the start of getView.
	 */
	private WeakHashMap<Integer, View> map = new WeakHashMap<Integer, View>();

	public CategoryListAdapter(Context context,List<CategoryTreeList> treeList,
			CustomListView listView) {
		mContext = context;
		mTreeList = treeList;
		this.listView = listView;
	}

	public void ComeChoiceIndex(int position) {
		choiceIndex = position;
	}

	@Override
	public int getCount() {
		return mTreeList != null ? mTreeList.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		// Returns the index itself, so callers get the position back, not a CategoryTreeList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		convertView = map.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_category_list,
					null);

			holder.name = (TextView) convertView
					.findViewById(R.id.tv_category_list);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CategoryTreeList mList = mTreeList.get(position);
		holder.name.setText(mList.getName());

		// Every bind sets both the background and the text color, so a row that was selected
		// before is reset when the choice moves.
		if (choiceIndex == position) {
			convertView.setBackgroundResource(R.drawable.yixuan2x);
			holder.name.setTextColor(Color.parseColor("#1BBC9B"));
		} else {
			convertView.setBackgroundResource(R.drawable.weixuan2x);
			holder.name.setTextColor(Color.parseColor("#000000"));
		}
		return convertView;
	}

	static class ViewHolder {
		TextView name;
	}
}
