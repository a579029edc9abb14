/*
 * Shows a list of strings in a ListView, one per row, and keeps the row's text view in a holder
 * stored as the view's tag. The list view and the selected position are stored here, but getView
 * reads neither. getItem returns the position rather than the string.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.symetro.R;

import java.util.List;

public class SearchViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mString;
	private ListView mListView;
	private LayoutInflater mInflater;
	private ViewHolder holder;
	private int selectID;

	public SearchViewAdapter(Context mContext, List<String> searchString,
			ListView listView) {
		this.mContext = mContext;
		this.mString = searchString;
		this.mListView = listView;
		if (mContext != null)
			mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return (mString != null ? mString.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** 设置选中的Item的Position */
	public void setSelectID(int positon) {
		selectID = positon;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// A fresh holder is made on each call, and for a recycled row it is replaced by the
			// one stored in the tag.
			holder = new ViewHolder();
			String str = mString.get(position);
			if (convertView == null) {
				// The row is inflated with no parent, so the list view supplies its layout params.
				convertView = View.inflate(mContext, R.layout.search_view_itme,
						null);
				holder.textview1 = (TextView) convertView
						.findViewById(R.id.search);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.textview1.setText(str);

		} catch (Exception e) {
		}

		return convertView;
	}

	class ViewHolder {
		TextView textview1;
	}

}
