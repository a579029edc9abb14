/*
 * Lists symptom strings. Tapping a row starts ShoppingFindActivity with the symptom as the "url"
 * extra. Unlike the grid taps in CategoryGridAdapter, no "mRemark" extra is added.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.ui.ShoppingFindActivity;

import java.util.List;

/**
 * 好药师找药 右侧症状列表，点击按症状搜索商品
 */
public class HaoyaoshiListtwoAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mList;
	private LayoutInflater mInflater;

	public HaoyaoshiListtwoAdapter(Context context, List<String> list) {
		mContext = context;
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.haoyaoshi1_activity, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.textview1);
		// symptom is final so the listener keeps this row's text.
		final String symptom = mList.get(position);
		name.setText(symptom);
		// A new listener is set on each bind, so a recycled row searches for the symptom it now
		// shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ShoppingFindActivity.class);
				intent.putExtra("url", symptom);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
