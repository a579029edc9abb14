/*
 * Supplies carousel pages for BaojianBean entries. The single-argument getView builds an image
 * page sized to the screen width at a 2:1 ratio. Tapping a page first logs the click, then opens
 * ShareTemplateActivity with the entry's title, content URL and photo URL as page and share data.
 * The list-adapter getView only inflates the layout and binds no data, so entry data reaches a
 * view only through the single-argument overload. initLog tags each log with the stored user id,
 * or with "0" when none is stored.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symetro.R;
import com.symetro.entity.BaojianBean;
import com.symetro.ui.ShareTemplateActivity;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BaojianAdapter extends BaseAdapter {
	private Context mContext;
	private List<BaojianBean> mListBean;
	private LayoutInflater mInflater;

	public BaojianAdapter(Context context, List<BaojianBean> list) {
		mContext = context;
		mListBean = list;
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	@Override
	public int getCount() {
		return mListBean.size();
	}

	@Override
	public Object getItem(int position) {
		return mListBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the recycled view or a freshly inflated action_item layout, with no entry data bound
	 * to it.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView != null) {
			convertView = convertView;
		} else {

			convertView = mInflater.inflate(R.layout.action_item, null);
		}

		return convertView;
	}

	/**
	 * Inflates a new view on every call with no recycling; the image is as wide as the screen and
	 * half as tall, so a 1080-pixel-wide screen gives a 1080x540 image.
	 */
	public View getView(int position) {
		View view = mInflater.inflate(R.layout.action_item, null);
		ImageView img = (ImageView) view.findViewById(R.id.action_item_img);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				DensityUtil.getScreenWidth(mContext),
				DensityUtil.getScreenWidth(mContext) / 2);
		img.setLayoutParams(lp);

		final BaojianBean entity = mListBean.get(position);
		ImageLoader.getInstance().displayImage(entity.getLbtPhotoUrl(), img);

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The click is logged under the name baojianlunbo before the activity starts.
				initLog("baojianlunbo");
				Intent web = new Intent(mContext, ShareTemplateActivity.class);
				web.putExtra("EXTRA_TITLE",
						entity.getLbtTitle());
				web.putExtra("EXTRA_URL",
						entity.getLbtContentUrl());
				web.putExtra("EXTRA_SHARETITLE",
						entity.getLbtTitle());
				web.putExtra("EXTRA_CONTENT",
						entity.getLbtTitle());
				web.putExtra("EXTRA_Image",
						entity.getLbtPhotoUrl());
				web.putExtra("EXTRA_SHAREURL",
						entity.getLbtContentUrl());
				web.putExtra("frompager", "保健品");
				mContext.startActivity(web);
			}
		});
		return view;
	}

	/**
	 * 记录点击日志
	 */
	private void initLog(String str) {
		// A stored user id is logged as it is; when SPUtil returns an empty string, the other
		// branch sends "0" in its place.
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagClickLog", str,
					"test", "baojianpinall", "allpages", SPUtil.get(
							mContext, "userId"), PhoneUtils
							.getPhoneDeviceID(), "Android_mobile",
							"phoneName:" + Build.MANUFACTURER + ",phoneModel:"
									+ Build.MODEL + ",phoneVersion:"
									+ Build.VERSION.RELEASE, PhoneUtils
									.getVersion(mContext), null, null);
		} else {
			// The logged-out branch sends "0" as the user id, along with the same device ID, build
			// details and app version.
			CollectInfoUtil.PageslogUtils(mContext, "pagClickLog", str,
					"test", "baojianpinall", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:" + Build.MANUFACTURER + ",phoneModel:"
							+ Build.MODEL + ",phoneVersion:"
							+ Build.VERSION.RELEASE, PhoneUtils
							.getVersion(mContext), null, null);
		}

	}
}
