/*
 * Lists reminder times as text rows, one per TimeEntity; setList replaces the whole list and asks
 * the list view to redraw.
 */
package com.symetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.TimeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用药提醒时间列表
 */
public class TimeAdapter extends BaseAdapter {
	/**
	 * Starts empty so getCount and getView work before setList is called.
	 */
	private List<TimeEntity> mList = new ArrayList<TimeEntity>();
	private LayoutInflater mInflater;

	public TimeAdapter(Context context) {
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	public void setList(List<TimeEntity> list) {
		mList = list;
		// Without this call the list view would keep showing the old rows.
		notifyDataSetChanged();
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
			convertView = mInflater.inflate(R.layout.time_item, parent, false);
		}
		TextView time = (TextView) convertView.findViewById(R.id.medicine_time);
		TimeEntity entity = mList.get(position);
		// Hour and minute are joined with a colon, with no formatting applied here.
		time.setText(entity.hour + ":" + entity.minute);
		return convertView;
	}
}
