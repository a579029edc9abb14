/*
 * Lists search-history strings, one text row each, and reuses recycled rows through a holder kept
 * as the view's tag. A null list counts as empty. clear empties the caller's own list, because the
 * adapter keeps that same reference.
 */
package com.symetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetro.R;

import java.util.List;

public class SerchHistoryAdapter extends BaseAdapter {

	private List<String> mString;
	private Context mContext;
	private LayoutInflater mInflater;
	private ViewHolder holder;

	public SerchHistoryAdapter(Context context, List<String> searchString) {
		mContext = context;
		mString = searchString;
		if (mContext != null) {
			/** 实例化LayoutInflater对象 */
			mInflater = LayoutInflater.from(mContext);
		}
	}

	@Override
	public int getCount() {
		return mString != null ? mString.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// The holder is a field that is overwritten on each call; for a recycled view it is
			// replaced by the tag set when that view was inflated.
			holder = new ViewHolder();
			String str = mString.get(position);
			if (convertView == null) {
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

	public void clear() {
		mString.clear();
	}

	class ViewHolder {
		TextView textview1;
	}

}
