/*
 * Shows a list of plain strings in a dialog, one grape_dialog_list_item row per entry, reusing
 * convertView when the list offers one. A null list counts as empty.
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

/**
 * 对话框里的文字列表
 */
public class GrapeDialogAdapter extends BaseAdapter {
	private List<String> mList;
	private LayoutInflater mInflater;

	public GrapeDialogAdapter(List<String> list, Context context) {
		mList = list;
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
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
		// Rows may be reused, but the text is set again on every call, so a recycled row never
		// shows an old string.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grape_dialog_list_item, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.grape_dialog_item);
		text.setText(mList.get(position));
		return convertView;
	}
}
