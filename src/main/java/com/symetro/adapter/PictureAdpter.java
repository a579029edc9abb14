/*
 * Shows the bitmaps in GlobalInfo.pictureUploading, followed by one extra cell with the
 * add-picture image. The grid reads the shared list on each call, so changes to that list show up
 * after notifyDataSetChanged.
 */
package com.symetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.symetro.R;
import com.symetro.view.comment.GlobalInfo;

/**
 * 发帖待上传的图片，最后一格是添加图片
 */
public class PictureAdpter extends BaseAdapter {
	private LayoutInflater mInflater;

	public PictureAdpter(Context context) {
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	@Override
	public int getCount() {
		// For example, 3 pending pictures give 4 cells, and a null list gives only the add cell.
		return GlobalInfo.pictureUploading != null ? GlobalInfo.pictureUploading.size() + 1 : 1;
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_picture_item, parent, false);
		}
		ImageView picture = (ImageView) convertView.findViewById(R.id.imgPicture);
		// The last position is always the add cell, and every position before it indexes
		// pictureUploading directly.
		if (position == getCount() - 1) {
			picture.setImageResource(R.drawable.tianjia1);
		} else {
			picture.setImageBitmap(GlobalInfo.pictureUploading.get(position));
		}
		return convertView;
	}
}
