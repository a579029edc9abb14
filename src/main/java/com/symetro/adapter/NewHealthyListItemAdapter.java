/*
 * Shows survey tests as rows, each with a name, an HTML-rendered description and a remote image
 * loaded through Universal Image Loader, and starts a test screen when a row is tapped. The list
 * is held by reference, so addAll and clear change the caller's list too and refresh the rows
 * through notifyDataSetChanged.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.SurveyTest;
import com.symetro.ui.NewHealtyTestActivity;
import com.symetro.ui.SingleSelectionActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class NewHealthyListItemAdapter extends BaseAdapter {
	private Context mContext;
		
	

	private List<SurveyTest> mList;
	
	private DisplayImageOptions options;
	
	public NewHealthyListItemAdapter(Context mContext, List<SurveyTest> mSurveyList){
	
		this.mList = mSurveyList;

		this.mContext = mContext;
		// Images are cached in memory and on disk, decoded as RGB_565 at two bytes per pixel, and
		// downsampled by whole-number factors to save memory.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	
	}
	
	
	@Override
	public int getCount() {
		// A null list reports zero rows, though addAll and clear still need a non-null list.
		return mList == null ? 0 : mList.size();
	}
	
	
	public void addAll(List<SurveyTest> list){
		
		mList.addAll(list);
		
		notifyDataSetChanged();
	}
	
	/**
	 * Empties the held list and then refills it from list2; passing the held list itself leaves it
	 * empty.
	 */
	public void clear( List<SurveyTest> list2){
		
		mList.clear();
		addAll(list2);
	}
	
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new row on every call without reusing convertView.
		View view = View.inflate(mContext,
				R.layout.jiankang_list_item, null);
		try {
			
			TextView title = (TextView) view.findViewById(R.id.jiankang_txtview_title);
			TextView content_decr = (TextView) view.findViewById(R.id.content_decr);
			ImageView img = (ImageView) view.findViewById(R.id.image_list_);
			
			final SurveyTest entity = mList.get(position);
			title.setText(entity.getName());
			content_decr.setText(Html.fromHtml(entity.getDesc()));
			ImageLoader.getInstance().displayImage(
					entity.getImgList(), img, options);
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						Intent in = null;
// The row's type picks the target. tree and map both open NewHealtyTestActivity with id and name,
// subject opens SingleSelectionActivity with the refer id as target, and any other type does
// nothing. A null type throws, and the tap is ignored.
if(entity.getType().equals("tree")){
	in = new Intent( mContext,NewHealtyTestActivity.class);
	in.putExtra("id", entity.getId());
	in.putExtra("name", entity.getName());
	mContext.startActivity(in);
}else if(entity.getType().equals("map")){
	
	 Intent intent0 = new Intent( mContext,NewHealtyTestActivity.class);
	intent0.putExtra("id", entity.getId());
	intent0.putExtra("name", entity.getName());
	mContext.startActivity(intent0);
	
}else if(entity.getType().equals("subject")){
	  in = new Intent( mContext, SingleSelectionActivity.class);
		in .putExtra("target", entity.getReferId());
		in.putExtra("name", entity.getName());
		mContext.startActivity(in);
}
					} catch (Exception e) {
					}
				}
			});
			
		} catch (Exception e) {
			Log.e("NewHealthyListItemAdapter", "Failed to bind survey row at position " + position, e);
		}
		
		return view;
	}

}
