/*
 * Shows the sub-department names of Department entries in a grid and passes the tapped entry to an
 * optional OnAdapterClickListener set by the caller.
 */
package com.symetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.Department;

import java.util.List;

/**
 * 按科室找药 某一科室下的子科室列表
 */
public class ZtGridAdapter extends BaseAdapter {
	private List<Department> mList;
	private LayoutInflater mInflater;
	/**
	 * Optional; while it is null, taps on cells do nothing.
	 */
	private OnAdapterClickListener onAdapterClickListener;

	public ZtGridAdapter(Context context, List<Department> list) {
		mList = list;
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	public void setOnAdapterClickListener(OnAdapterClickListener onAdapterClickListener) {
		this.onAdapterClickListener = onAdapterClickListener;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_tgridview_tow, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.tGridAdapterTitle);
		final Department entity = mList.get(position);
		title.setText(entity.getZiKeShi());
		// Set again on each bind, so a recycled cell reports the Department it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked at tap time, so the listener can be set or replaced after the grid is
				// shown.
				if (onAdapterClickListener != null) {
					onAdapterClickListener.onClick(entity);
				}
			}
		});
		return convertView;
	}

	/**
	 * Receives the Department of the tapped cell rather than its position.
	 */
	public interface OnAdapterClickListener {
		void onClick(Department entity);
	}
}
