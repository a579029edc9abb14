/*
 * Shows InfoEntity items as a single-choice list, with a check mark on each entry whose isSeleted
 * flag is true. The adapter only reads the flags, so a changed flag shows only after setList or
 * notifyDataSetChanged runs.
 */
package com.symetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.view.MedicineInfoDialog.InfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选列表，选中项显示对勾
 */
public class MedicineInfoAdapter extends BaseAdapter {
	/**
	 * The list starts empty, so getCount and the list view work before setList is called.
	 */
	private List<InfoEntity> mList = new ArrayList<InfoEntity>();
	private LayoutInflater mInflater;

	public MedicineInfoAdapter(Context context) {
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	public void setList(List<InfoEntity> list) {
		mList = list;
		// The list is redrawn as soon as it is replaced.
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
			convertView = mInflater.inflate(R.layout.medicine_info_item, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.medicine_info_item_text);
		ImageView check = (ImageView) convertView.findViewById(R.id.medicine_info_item_check);
		InfoEntity entity = mList.get(position);
		text.setText(entity.item);
		// The check is set both ways on every bind, so a recycled row never keeps the mark of an
		// entry it showed earlier.
		if (entity.isSeleted) {
			check.setBackgroundResource(R.drawable.duihao);
			check.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the check's space, so the text does not move when
			// an entry becomes selected.
			check.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
