/*
 * Shows departments as a single-choice list with one highlighted row. The constructor styles the
 * given ListView and installs its item click listener. That listener records the tapped position,
 * reports the department to the registered listener and refreshes, so getView redraws the
 * highlight. The listener reads this adapter's list by position, so the ListView is meant to show
 * this adapter.
 */
package com.symetro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.Department;

import java.util.List;

public class TGridAdapter extends BaseAdapter {

	private List<Department> mList;
	private Context mContext;
	/**
	 * Starts at 0, so the first row is highlighted before any tap.
	 */
	private int choiceIndex = 0;
	private ListView listView;
	private OnAdapterClickListener onAdapterClickListener;
	private LayoutInflater mInflater;
	private TextView title;

	public void setOnAdapterClickListener(
			OnAdapterClickListener onAdapterClickListener) {
		this.onAdapterClickListener = onAdapterClickListener;
	}

	public TGridAdapter(Context context, final List<Department> mList,
			ListView mListView) {
		this.mList = mList;
		this.mContext = context;
		if (mContext != null) {
			mInflater = LayoutInflater.from(mContext);
		}
		this.listView = mListView;
		// Clearing the cache colour hint and the selector highlight leaves the backgrounds set in
		// getView as the only mark of selection.
		listView.setCacheColorHint(0);
		if (mContext != null && mContext.getResources() != null) {
			listView.setSelector(mContext.getResources().getDrawable(R.drawable.transparent));
		}
		listView.setDivider(new PaintDrawable());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				choiceIndex = position;
				// With no registered listener, a tap still moves the highlight.
				if (null != onAdapterClickListener) {
					onAdapterClickListener.onClick(mList.get(position));
				}
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = mInflater.inflate(R.layout.adapter_tgridview, parent, false);
		}
		// Looked up on every call because no holder is kept; the field only refers to the last
		// bound row.
		title = (TextView) view.findViewById(R.id.tGridAdapterTitle);
		Department entity = mList.get(position);
		title.setText(entity.getKeShi());
		if (position == choiceIndex) {
			view.setBackgroundResource(R.drawable.home_biaoqianxuan);
			title.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			view.setBackgroundResource(R.drawable.home_biaoqian);
			title.setTextColor(Color.parseColor("#646464"));
		}
		return view;
	}

	public interface OnAdapterClickListener {
		void onClick(Department entity);
	}
}
