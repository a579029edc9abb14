/*
 * Lists saved ScrapEntity items, each row showing a title and an image. Tapping a row opens
 * ShareTemplateActivity with the item's url and a fixed title.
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
import com.symetro.entity.ScrapEntity;
import com.symetro.ui.ShareTemplateActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCollectAdapter extends BaseAdapter {
	private List<ScrapEntity> data;
	private Context mContext;
	private LayoutInflater mInflater;

	public MyCollectAdapter(List<ScrapEntity> data, Context mContext) {
		this.data = data;
		this.mContext = mContext;
		if (mContext != null) {
			mInflater = LayoutInflater.from(mContext);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as is; child views are looked up on each call since no holder
		// is stored.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.mycollect_item, null);
		}
		ImageView img = (ImageView) convertView
				.findViewById(R.id.mycollect_item_icon);
		TextView title = (TextView) convertView
				.findViewById(R.id.mycollect_item_title);
		// Final so the click listener opens the item bound in this call.
		final ScrapEntity entity = data.get(position);
		title.setText(entity.getTitle());
		String imageUrl = entity.getImage();
		// relative image paths are served from the CMS host
		if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
			// A relative path such as "/img/a.png" is appended to the CMS host; absolute http or
			// https urls are left unchanged.
			imageUrl = "http://cms.service.example" + imageUrl;
		}
		ImageLoader.getInstance().displayImage(imageUrl, img);
		// Each bind sets a new listener, replacing the one from the row's previous item.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, ShareTemplateActivity.class);
				it.putExtra("EXTRA_TITLE", "我的收藏");
				it.putExtra("EXTRA_URL", entity.getUrl());
				mContext.startActivity(it);
			}
		});
		return convertView;
	}
}
