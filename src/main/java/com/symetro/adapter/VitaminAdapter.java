/*
 * Shows supplement names as selectable rows and opens a web page for the tapped one. itemPostion
 * marks the highlighted row, with -1 meaning none. A tap calls setCurrentItem, which stores the
 * position and redraws the list so only that row gets the selected background and white text. It
 * then starts VitaminWebviewActivity with the item's URL, name and a fixed source label. Rows are
 * recycled through ViewHolder.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.VitamBean;
import com.symetro.ui.VitaminWebviewActivity;

import java.util.List;

public class VitaminAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<VitamBean> mList;
	private int itemPostion = -1;

	public VitaminAdapter(Context mContext, List<VitamBean> list) {
		this.mContext = mContext;
		this.mList = list;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {

		return mList.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Notifying after the store makes every visible row rebind against the new selection.
	 */
	public void setCurrentItem(int itemPostion) {
		this.itemPostion = itemPostion;
		super.notifyDataSetChanged();
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A fresh row caches its name and background views in a ViewHolder tag, and recycled rows
		// read them back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.vitamin_item1, null);
			holder.relative = (RelativeLayout) convertView.findViewById(R.id.self_detail_item_bg);
			holder.name = (TextView) convertView.findViewById(R.id.v_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final VitamBean mSelf = mList.get(position);
		if (mSelf.getName() != null && !mSelf.getName().equals("")) {
			// Names of six or more characters become their first five plus "..", e.g. an
			// eight-character name shows five characters then ".."; null or empty names show as
			// blank.
			if (mSelf.getName().length() >= 6) {
				holder.name.setText(mSelf.getName().substring(0, 5) + "..");
			} else {
				holder.name.setText(mSelf.getName());
			}
		} else {
			holder.name.setText("");
		}
		// Both branches set background and colour, so a recycled row never keeps the previous
		// row's highlight.
		if (itemPostion == position) {
			holder.relative.setBackgroundResource(R.drawable.jbgl22x);
			holder.name.setTextColor(Color.WHITE);
		} else {
			holder.relative.setBackgroundResource(R.drawable.jbght2x);
			holder.name.setTextColor(Color.rgb(120, 120, 120));
		}

		// The listener is replaced on each bind because a recycled view may now show a different
		// position and bean.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Highlighting happens before the activity starts, so the row is marked when the
				// user returns.
				setCurrentItem(position);
				/***
				 * 打开改版版h5页面
				 */
				Intent intent = new Intent(mContext, VitaminWebviewActivity.class);
				intent.putExtra("url", mSelf.getUrl());
				intent.putExtra("name", mSelf.getName());
				intent.putExtra("frompager", "保健品");
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		RelativeLayout relative;
	}

}
