/*
 * Backs a grid of category tiles, one per HYcategory in the list it was given. getView builds a
 * tile for each position, sets its title, loads its image through the shared ImageLoader with one
 * cached options set, and attaches a click listener. A tap dispatches on the entity's jump type.
 * Each recognised type first records a page-click event through initLog and then starts the
 * matching screen, some with extras taken from the entity. remove edits the same list the grid
 * reads and refreshes the grid.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.HYcategory;
import com.symetro.ui.HaoYaoCategoryActivity;
import com.symetro.ui.HaoYaoFaxianActivity;
import com.symetro.ui.HaoYaoShiWebViewActiviy;
import com.symetro.ui.HaoyaoshiZhaoyaoActivity;
import com.symetro.ui.ShoppingCartActivity;
import com.symetro.ui.SingleSelectionActivity;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.JudgeUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class HYGridViewAdapter extends BaseAdapter {

	private Context mContext;

	private List<HYcategory> mList;


	/**
	 * Shared by every tile. RGB_565 and in-sample scaling keep decoded bitmaps small, and memory
	 * plus disk caching avoids refetching images when the grid is redrawn.
	 */
	private DisplayImageOptions options;

	public HYGridViewAdapter(Context mContext, List<HYcategory> mList) {
		this.mList = mList;
		this.mContext = mContext;
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the HYcategory, so callers that need the entity
		// must index the list directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Mutates the caller's list in place, so that list must support removal. notifyDataSetChanged
	 * makes the grid ask getCount and getView again; without it the removed tile would still be
	 * drawn.
	 */
	public void remove(int position) {
		mList.remove(position);
		notifyDataSetChanged();
	}

	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// convertView is ignored, so every call inflates a new tile and scrolling creates views
		// instead of reusing them.
		view = View.inflate(mContext, R.layout.shangcheng_item, null);
		TextView name = (TextView) view.findViewById(R.id.textView1);
		ImageView img = (ImageView) view.findViewById(R.id.imageView1);
		// Final so the click listener below captures the entity bound at this position.
		final HYcategory entity = mList.get(position);
		name.setText(entity.getTitle());
		ImageLoader.getInstance().displayImage(entity.getImg(), img, options);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// A null jump type throws here and the catch below logs it, so the tap
					// does nothing. Unmatched jump types also do nothing.
					if (entity.getJumpType().equals("test_qszy")) {
						initLog("test_qszy", entity.getJumpType(), null);
						Intent intent = new Intent(mContext,
								HaoyaoshiZhaoyaoActivity.class);
						mContext.startActivity(intent);
					} else if (entity.getJumpType().equals("test_gh")) {
						initLog("test_gh", entity.getJumpType(), null);
						Intent intent = new Intent(mContext,
								HaoYaoFaxianActivity.class);
						mContext.startActivity(intent);
					} else if (entity.getJumpType().equals("test_cart")) {
						initLog("test_cart", entity.getJumpType(), null);
						// The cart screen starts only when JudgeUtils.isLoad returns true.
						// Otherwise the tap is logged but nothing opens.
						if (JudgeUtils.isLoad(mContext)) {
							Intent intentorder = new Intent(
									mContext,
									ShoppingCartActivity.class);
							mContext.startActivity(intentorder);
						}
					}else if (entity.getJumpType().equals("test_category")) {
						initLog("test_category", entity.getJumpType(), null);
						Intent intent = new Intent(mContext,HaoYaoCategoryActivity.class);
						mContext.startActivity(intent);
					}else if (entity.getJumpType().equals("myshop_subject")) {
						// Subject tiles pass the tile title under name and the entity's target
						// field under target.
						initLog("myshop_subject", entity.getJumpType(), null);
						Intent intent=new Intent(mContext,SingleSelectionActivity.class);
						intent.putExtra("name",  entity.getTitle());
						intent.putExtra("target",  entity.getTarget());
						mContext.startActivity(intent);
					}else if (entity.getJumpType().equals("myshop_view")) {
						// Web tiles use the target field as the URL to load, and frompager carries
						// a fixed label naming where the page was opened from.
						initLog("myshop_view", entity.getJumpType(), null);
						Intent intent=new Intent(mContext,HaoYaoShiWebViewActiviy.class);
						intent.putExtra("url",  entity.getTarget());
						intent.putExtra("title", entity.getTitle());
						intent.putExtra("frompager", "商城");
						mContext.startActivity(intent);
					}
					
					
				} catch (Exception e) {
					Log.e("HYGridViewAdapter", "Failed to handle grid item click", e);
				}

			}

		
		});
		return view;

	}

	/**
	 * Sends one page-click event. A stored userId that is not empty is sent as the user; otherwise
	 * the literal "0" is sent, so taps are still logged without a user. Manufacturer, model and OS
	 * release are joined into one device string, sent together with the device ID and app version.
	 * id is passed through unchanged, and every caller in this class passes null.
	 */
	private void initLog(String pageName, String type, String id) {

		if (!(SPUtil.get(mContext, "userId").equals(""))) {
			CollectInfoUtil.PageslogUtils(mContext, "pagClickLog", pageName,
					"test", "sahngchenxuanze", "allpages",
					SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile",
					"phoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:" + android.os.Build.VERSION.RELEASE ,
					PhoneUtils.getVersion(mContext), type, id);
		} else {
			CollectInfoUtil.PageslogUtils(mContext, "pagClickLog", pageName,
					"test", "sahngchenxuanze", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), type, id);
		}

	}

}
