/*
 * Fills a list of product cards, each with a square image, name, price and collect count, from a
 * list of HYproducts that setList can replace. Images load through Universal Image Loader with
 * memory and disk caching. Tapping a card first records a click event through CollectInfoUtil and
 * then opens DrugDetailActivity with the product id under the key "id".
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.HYproducts;
import com.symetro.ui.DrugDetailActivity;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 实现单品报价 列表 adapter
 * 
 */

public class DanPingAdapter extends BaseAdapter {

	private List<HYproducts> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	private int width = 0;
	private int height = 0;
	private int margen = 0;
	private DecimalFormat df;
	private DisplayImageOptions options;

	/**
	 * Card images are square: the width is half the screen width less 20 dp, and the height equals
	 * it. For example, if getScreenWidth gives 1080 and dip2px(20) gives 60, each image is 480 by
	 * 480 px, with a bottom margin of dip2px(10).
	 */
	public DanPingAdapter(Context mContext, List<HYproducts> mProductList) {
		this.mContext = mContext;
		this.mList = mProductList;
		this.width = DensityUtil.getScreenWidth(this.mContext) / 2
				- DensityUtil.dip2px(mContext, 20);
		this.height = width;
		this.margen = DensityUtil.dip2px(this.mContext, 10);

		df = new DecimalFormat("0.00");
		if (mContext != null) {
			mInflater = LayoutInflater.from(mContext);
		}

		// RGB_565 decoding and IN_SAMPLE_INT subsampling lower the memory each decoded bitmap
		// takes, compared with full-size ARGB_8888.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setList(List<HYproducts> mList) {
		this.mList = mList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder = new ViewHolder();
		if (convertView != null) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		} else {
			view = mInflater.inflate(R.layout.home_danpinlist_ithem, null);
			holder.imageview_danpin = (ImageView) view
					.findViewById(R.id.imageview_danpin);
			holder.text_view_name = (TextView) view
					.findViewById(R.id.text_view_name);
			holder.textview_price = (TextView) view
					.findViewById(R.id.textview_price);
			holder.textview_collection = (TextView) view
					.findViewById(R.id.textview_collection);
			view.setTag(holder);
		}

		try {
			final HYproducts danpin = mList.get(position);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					width, height);
			lp.setMargins(0, 0, 0, margen);
			holder.imageview_danpin.setLayoutParams(lp);
			ImageLoader.getInstance().displayImage(danpin.getDanPinImg(),
					holder.imageview_danpin, options);

			holder.text_view_name.setText(danpin.getName());
			// The price is divided by 100 and shown with exactly two decimals by the 0.00 pattern.
			holder.textview_price.setText(df.format(danpin.getPayPrice() / 100));
			holder.textview_collection.setText(danpin.getCollectNum() + "");
			// A new listener is attached on every bind, so a recycled card opens the product it
			// now shows.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					initLog("sahngchengdanpin", null, danpin.getId());
					Intent intent = new Intent(mContext,
							DrugDetailActivity.class);
					intent.putExtra("id", danpin.getId());
					mContext.startActivity(intent);
				}
			});

		} catch (Exception e) {
		}
		return view;
	}

	class ViewHolder {
		ImageView imageview_danpin;
		TextView text_view_name;
		TextView textview_price;
		TextView textview_collection;
	}

	/**
	 * Sends a page click log whose user field is the stored userId, or "0" when none is stored,
	 * together with device id, maker, model, OS release and app version. currentPage1 carries the
	 * product id from the click handler, and referencePage1 is passed on as given.
	 */
	private void initLog(String actionName, String referencePage1,
			String currentPage1) {

		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagClickLog", actionName,
					"test", "sahngchendanpin", "allpages",
					SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile",
					"phoneName:" + Build.MANUFACTURER + "," + "phoneModel:"
							+ Build.MODEL + "," + "phoneVersion:"
							+ Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), referencePage1,
					currentPage1);
		} else {
			CollectInfoUtil.PageslogUtils(mContext, "pagClickLog", actionName,
					"test", "sahngchendanpin", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:" + Build.MANUFACTURER + "," + "phoneModel:"
							+ Build.MODEL + "," + "phoneVersion:"
							+ Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), referencePage1,
					currentPage1);
		}
	}

}
