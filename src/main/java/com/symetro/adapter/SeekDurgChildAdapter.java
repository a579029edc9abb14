/*
 * Shows the symptom categories of one group as grid buttons labelled by getCategoryName. Tapping
 * one opens SeekDurgDetailActivity with the category id as "seekdetail_id" and its name as
 * "seekdetail_name". A null list counts as empty.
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
import com.symetro.entity.SeekDurgChildEntity;
import com.symetro.ui.SeekDurgDetailActivity;

import java.util.List;

/**
 * 按症找药 分组下的症状网格，点击进入该症状的用药详情
 */
public class SeekDurgChildAdapter extends BaseAdapter {
	private Context mContext;
	private List<SeekDurgChildEntity> mList;
	private LayoutInflater mInflater;

	public SeekDurgChildAdapter(Context context, List<SeekDurgChildEntity> list) {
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
			convertView = mInflater.inflate(R.layout.seek_durg_child_gridview_item, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.seek_durg_child_gridview_item_button);
		// entity is final so the click listener keeps this cell's category.
		final SeekDurgChildEntity entity = mList.get(position);
		title.setText(entity.getCategoryName());
		// The listener is replaced on every bind, so a recycled cell opens the category it now
		// shows and not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, SeekDurgDetailActivity.class);
				it.putExtra("seekdetail_id", entity.getCategoryId());
				it.putExtra("seekdetail_name", entity.getCategoryName());
				mContext.startActivity(it);
			}
		});
		return convertView;
	}
}
