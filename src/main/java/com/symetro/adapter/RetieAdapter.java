/*
 * Builds the page views for a banner carousel from a list of Banner entries. RetieListAdapter
 * calls getView(int) once per banner and hands the resulting views to a ViewPager. Each call
 * inflates a fresh page, sizes its image from offset, loads the banner's big image, and attaches a
 * click handler chosen by the banner type. The standard BaseAdapter getView only inflates the
 * layout and binds no data.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.symetro.R;
import com.symetro.entity.Banner;
import com.symetro.ui.ForumDetailedActivity;
import com.symetro.ui.ShareTemplateActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class RetieAdapter extends BaseAdapter {

	private List<Banner> list;
	private Context mContext;
	private DisplayImageOptions options;
	private LayoutInflater inflater;
	/**
	 * Width in pixels used for banner pages; their height is derived from it.
	 */
	private int offset;

	public RetieAdapter(Context mContext, int offset, List<Banner> list) {
		this.mContext = mContext;
		this.list = list;
		this.offset = offset;
		if (mContext != null) {
			inflater = LayoutInflater.from(mContext);
		}

		// Images are cached in memory and on disk, downsampled by a power-of-two factor, and
		// decoded as RGB_565 at 2 bytes per pixel to save memory.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Returns the bare layout with no banner data bound; the carousel uses getView(int)
			// below instead.
			convertView = inflater.inflate(R.layout.action_item, null);
		}
		return convertView;
	}

	/**
	 * Creates a new, unrecycled page every time it is called, so each call produces a distinct
	 * View that the pager can own.
	 */
	public View getView(int position) {

		View v = inflater.inflate(R.layout.action_item, null);
		ImageView img = (ImageView) v.findViewById(R.id.action_item_img);
		ViewGroup.LayoutParams para;
		para = img.getLayoutParams();
		// 轮播图宽度为 offset，高度为 offset / 3 + 50
		para.height = offset / 3 + 50;
		para.width = offset;
		img.setLayoutParams(para);

		final Banner entity = list.get(position);
		ImageLoader.getInstance().displayImage(entity.getBigImg(), img, options);

		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A type of "zixundetail" opens ShareTemplateActivity on the banner URL;
				// "bbsdetail" opens ForumDetailedActivity, with the URL as topicId and the intro
				// as both "disease" and "contetn"; any other type ignores the tap.
				if (entity.getType().equals("zixundetail")) {
					Intent it = new Intent(mContext, ShareTemplateActivity.class);
					it.putExtra("EXTRA_TITLE", "最新资讯");
					it.putExtra("EXTRA_URL", entity.getUrl());
					mContext.startActivity(it);
				} else if (entity.getType().equals("bbsdetail")) {
					// 论坛
					Intent intent = new Intent(mContext, ForumDetailedActivity.class);
					intent.putExtra("disease", entity.getIntro());
					intent.putExtra("topicId", entity.getUrl());
					intent.putExtra("contetn", entity.getIntro());
					intent.putExtra("title", "热帖");
					mContext.startActivity(intent);
				}
			}
		});
		return v;
	}

}
