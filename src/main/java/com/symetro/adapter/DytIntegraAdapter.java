/*
 * Holds a list of image URLs and builds full-width image views for them. The framework getView
 * only returns an inflated row with nothing bound. The one-argument getView inflates a new view on
 * every call and loads the image at that position into it. The images use memory and disk caching,
 * in-sample downscaling and RGB_565 bitmaps.
 */
package com.symetro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symetro.R;
import com.symetro.utils.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class DytIntegraAdapter extends BaseAdapter{

	private Context mContext;
	private List<String> mList;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	
	public DytIntegraAdapter(Context context,List<String> list) {
		mContext = context;
		mList = list;
		if(context!=null) {
			inflater = LayoutInflater.from(context);
		}
		// RGB_565 uses 2 bytes per pixel instead of 4, and IN_SAMPLE_INT downsamples by
		// whole-number factors.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	
	@Override
	public int getCount() {
		return mList==null ? 0 : mList.size();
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
		// Reuses or inflates the layout but sets no image, so rows shown through the framework
		// path are blank.
		View mView = convertView;
		if(mView==null) {
			mView = inflater.inflate(R.layout.action_item, null);
		}
		
		return mView;
	}


	/**
	 * Never recycles. Each call inflates a new view, and if any step throws, the view is returned
	 * without an image.
	 */
	public View getView(int position) {
		View mView = inflater.inflate(R.layout.action_item, null);
		try {
			ImageView img = (ImageView)mView.findViewById(R.id.action_item_img);
			
			// Height is width × 526 / 750 in integer math. A width of 750 gives 526, and 1080
			// gives 757.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(mContext),DensityUtil.getScreenWidth(mContext)*526/750);
			img.setLayoutParams(lp);
			String entity = mList.get(position);
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			
			ImageLoader.getInstance().displayImage(entity,img,options);
			
		} catch(Exception e) {
			
		}
		return mView;
	}

}
