/*
 * Builds clickable image views for promotion entries and sends each tap to a screen chosen by the
 * entry's jump type. The one-argument getView inflates a new view per call, loads the entry's
 * image and wires the click to jumpActivity. For four of the five handled jump types, jumpActivity
 * first records a click-log event through initLog. The framework getView just returns the view it
 * was given.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symetro.R;
import com.symetro.entity.HYlunbo;
import com.symetro.ui.ArticleInfoActivity;
import com.symetro.ui.DrugDetailActivity;
import com.symetro.ui.HaoYaoShiWebViewActiviy;
import com.symetro.ui.NewHealtyTestActivity;
import com.symetro.ui.SingleSelectionActivity;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class HYActionAdapter extends BaseAdapter{

	private Context mContext;
	private List<HYlunbo> list;
	private LayoutInflater mIinflater;
	private DisplayImageOptions options;
	
	public HYActionAdapter(Context context,List<HYlunbo> hyLunBO) {
		mContext = context;
		list = hyLunBO;
		
		if(context!=null) {
			mIinflater = LayoutInflater.from(context);
		}
		
		// Memory and disk caching, in-sample downscaling and RGB_565 bitmaps.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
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
	
	/**
	 * Does no binding and returns convertView unchanged, which may be null.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
	

	@SuppressLint("InlinedApi")
	public View getView(int position) {
		View mView = mIinflater.inflate(R.layout.action_item, null);
		ImageView img = (ImageView)mView.findViewById(R.id.action_item_img);
		
		// MATCH_PARENT and FILL_PARENT are the same constant, so the image fills its parent in
		// both directions.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT);
		
		img.setLayoutParams(llp);
		
		final HYlunbo entity = list.get(position);
		
		ImageLoader.getInstance().displayImage(entity.getImg(),img,options);
		mView.setOnClickListener(new View.OnClickListener() {

			//跳转
			@Override
			public void onClick(View v) {
				jumpActivity(entity);
			}
		});
		
		return mView;
	}

	/**
	 * Compares the jump type against five exact strings. An unmatched type does nothing, and any
	 * exception, including one from a null jump type, is only logged.
	 */
	private void  jumpActivity(HYlunbo entity){
		try{
			if(entity.getJumpType().equals("myshop_subject")){
				// The first two log arguments are the same value, since the branch was chosen by
				// that string.
				initLog("myshop_subject",entity.getJumpType(),entity.getTarget());
				Intent intent = new Intent(mContext,SingleSelectionActivity.class);
				intent.putExtra("target", entity.getTarget());
				intent.putExtra("name", entity.getTitle());
				mContext.startActivity(intent);
			}else if(entity.getJumpType().equals("myshop_product")){
				initLog("myshop_product",entity.getJumpType(),entity.getTarget());
				Intent intent = new Intent(mContext,DrugDetailActivity.class);
				intent.putExtra("id", entity.getTarget());
				mContext.startActivity(intent);
			}else if(entity.getJumpType().equals("myshop_article")){
				initLog("myshop_article",entity.getJumpType(),entity.getTarget());
				Intent intent = new Intent(mContext,ArticleInfoActivity.class);
				intent.putExtra("articleId", entity.getTarget());
				intent.putExtra("name", entity.getTitle());
				mContext.startActivity(intent);
			}else if(entity.getJumpType().equals("myshop_view")){
				// This branch passes no action id to the log, while the other logged branches pass
				// the target.
				initLog("myshop_view",entity.getJumpType(),null);
				Intent intent = new Intent(mContext,HaoYaoShiWebViewActiviy.class);
				intent.putExtra("url", entity.getTarget());
				intent.putExtra("title", entity.getTitle());
				intent.putExtra("frompager","商城推荐商品");
				mContext.startActivity(intent);
			}else if(entity.getJumpType().equals("surveyTest")){
				Intent intent = new Intent(mContext,NewHealtyTestActivity.class);
				intent.putExtra("id", entity.getTarget());
				intent.putExtra("name", entity.getTitle());
				mContext.startActivity(intent);
			}
		} catch(Exception e) {
			Log.w("HYActionAdapter", "jumpActivity failed", e);
		}
		
	}
	
	/**
	 * Records a page-click event with device details built from the manufacturer, model and OS
	 * release.
	 */
	private void initLog(String stringPage,String pageName,String actionId) {
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext,  "pagClickLog", stringPage,"test", "sahngchenlunbotu",
					"allpages",SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:"
							+ Build.MANUFACTURER + ",phoneModel:"
							+ Build.MODEL
							+ ",phoneVersion:"
							+ Build.VERSION.RELEASE, PhoneUtils
							.getVersion(mContext),pageName ,actionId);
		}else{
			// Without a stored userId, the event is sent with user id "0".
			CollectInfoUtil.PageslogUtils(mContext, "pagClickLog",
					stringPage,"test", "sahngchenlunbotu",
					"allpages", "0",PhoneUtils.getPhoneDeviceID(),
					"android_mobile", "AhoneName:"
							+ Build.MANUFACTURER + ",phoneModel:"
							+ Build.MODEL
							+ ",phoneVersion:"
							+ Build.VERSION.RELEASE, PhoneUtils
							.getVersion(mContext), pageName,actionId);
		}
	}
}
