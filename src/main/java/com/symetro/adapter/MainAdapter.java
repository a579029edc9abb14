/*
 * Shows a fixed menu of icon-and-title entries and opens a screen for each of the first four
 * positions when its row is tapped. getView binds the entity and sets a click listener. The
 * listener passes the row position to start, which picks the screen.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.MainEntity;
import com.symetro.ui.HealthProActivity;
import com.symetro.ui.NearbyDrugActivity;
import com.symetro.ui.SeekDurgActivity;
import com.symetro.ui.SelfDrugDirActivity;

import java.util.List;

public class MainAdapter extends BaseAdapter {
	private List<MainEntity> mMain;
	private Context mContext;

	private LayoutInflater mInflater;

	public MainAdapter(List<MainEntity> mList, Context mContext) {
		mMain = mList;
		this.mContext = mContext;
		if (mContext != null) {
			mInflater = LayoutInflater.from(mContext);
		}
	}

	@Override
	public int getCount() {
		return mMain.size();
	}

	@Override
	public Object getItem(int position) {
		return mMain.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// No holder is used, so the image and title views are looked up again on every bind.
			convertView = mInflater.inflate(R.layout.main_item, null);
		}
		ImageView mImageView = (ImageView) convertView.findViewById(R.id.main_item_img);
		TextView mTextView = (TextView) convertView.findViewById(R.id.main_item_title);
		MainEntity entity = mMain.get(position);

		mImageView.setImageResource(entity.getmImg());
		mTextView.setText(entity.getmTitle());
		final int temp = position;
		// Setting the listener on each bind replaces the one a recycled view held for its earlier
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				start(temp);
			}
		});
		return convertView;
	}

	/**
	 * Positions map to screens by order alone, so reordering the entity list changes which screen
	 * each title opens. Positions above 3 open nothing.
	 */
	private void start(int position) {
		switch (position) {
		case 0:
			mContext.startActivity(new Intent(mContext, SelfDrugDirActivity.class));
			break;
		case 1:
			mContext.startActivity(new Intent(mContext, SeekDurgActivity.class));
			break;
		case 2:
			mContext.startActivity(new Intent(mContext, HealthProActivity.class));
			break;
		case 3:// 附近药房
			mContext.startActivity(new Intent(mContext, NearbyDrugActivity.class));
			break;
		default:
			break;
		}
	}

}
