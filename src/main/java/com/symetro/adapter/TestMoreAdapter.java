/*
 * Lists test entries as icon-and-title rows and, when a row is tapped with a network connection,
 * records a click event and opens ShareTemplateActivity for that entry. Icons load through the
 * shared ImageLoader from each Chenping's icon URL. Without a connection the tap only shows a
 * toast and nothing is logged. initLog sends the click event through CollectInfoUtil with the
 * stored user id, or "0" when no id is stored.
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
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.entity.Chenping;
import com.symetro.ui.ShareTemplateActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TestMoreAdapter extends BaseAdapter {
	private List<Chenping> mList;
	private Context mContext;
	private boolean falge = true;
	/**
	 * Only set when the constructor receives a non-null context; getView inflates every row
	 * through it.
	 */
	private LayoutInflater mInflater;

	public TestMoreAdapter(Context context, List<Chenping> list) {

		this.mContext = context;

		this.mList = list;
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the Chenping at that position, so callers can cast the result.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated on every call, so each row gets its own click listener bound to
		// its entity.
		View itemView = mInflater.inflate(R.layout.test_more, null);
		final Chenping cenp = mList.get(position);

		ImageView imageview = (ImageView) itemView.findViewById(R.id.imageview);
		TextView text_view = (TextView) itemView.findViewById(R.id.text_view);

		ImageLoader.getInstance().displayImage(cenp.getIcoUrl(), imageview);
		text_view.setText(cenp.getTitle());
		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/***
				 * 统计
				 ***/
				if (ApiClient.isNetworkConnected(mContext)) {
					// The click is logged before the activity starts, and only on the connected
					// path.
					initLog("cecekan", null, null);
					Intent web = new Intent(mContext, ShareTemplateActivity.class);
					// The title doubles as the share title, and the recommend URL serves as both
					// the page URL and the share URL.
					web.putExtra("EXTRA_TITLE", cenp.getTitle());
					web.putExtra("EXTRA_URL", cenp.getRecommendUrl());
					web.putExtra("EXTRA_SHARETITLE", cenp.getTitle());
					web.putExtra("EXTRA_CONTENT", cenp.getShuming());
					web.putExtra("EXTRA_Image",cenp.getIcoUrl());
					web.putExtra("EXTRA_SHAREURL", cenp.getRecommendUrl());
					mContext.startActivity(web);
				} else {
					Toast.makeText(mContext, "网络异常，请链接网络！", Toast.LENGTH_SHORT).show();
				}
			}
		});

		return itemView;
	}
	/**
	 * Only the method name varies across calls here; errorTime and percent are passed through
	 * unchanged, null from the click handler.
	 */
	private void initLog(String method, String errorTime, String percent) {
		/**判断是否登录 ,未登录 ,改userid=0**/
		if( !SPUtil.get(mContext, "userId").equals("")){
			CollectInfoUtil.PageslogUtils(mContext, "pagClickLog", method, "test", "wode", "allpages", SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:"+android.os.Build.MANUFACTURER+",phoneModel:"+android.os.Build.MODEL+",phoneVersion:"+android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), errorTime, percent);
		}else{
			CollectInfoUtil.PageslogUtils(mContext, "pagClickLog", method, "test", "wode", "allpages", "0", PhoneUtils.getPhoneDeviceID(), "android_mobile", "AhoneName:"+android.os.Build.MANUFACTURER+",phoneModel:"+android.os.Build.MODEL+",phoneVersion:"+android.os.Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), errorTime, percent);
		}
	}

}
