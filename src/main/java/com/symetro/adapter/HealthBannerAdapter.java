/*
 * Supplies banner pages from a list of BannerData. The one-argument getView builds each page: it
 * inflates an image item, loads the banner image and sets a click handler. The standard adapter
 * getView returns convertView unchanged. When a network is available, a tap opens the share
 * template screen with the banner's title, URL, intro and image; otherwise it shows a short toast.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.entity.BannerData;
import com.symetro.ui.ShareTemplateActivity;
import com.symetro.utils.ApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HealthBannerAdapter extends BaseAdapter {

	private Context context;
	private List<BannerData> mBannerData;
	private LayoutInflater mInflater;
	
	public HealthBannerAdapter(Context context,List<BannerData> mBannerData) {
		this.context = context;
		this.mBannerData = mBannerData;
		if (context!=null) {
			mInflater  = LayoutInflater.from(context);
		}
	}
	@Override
	public int getCount() {
		return mBannerData.size();
	}

	@Override
	public Object getItem(int position) {
		return mBannerData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
	
	public View getView(int position) {
		
		// Each call inflates a new page with no parent, so the caller has to attach it to its
		// container.
		View view= mInflater.inflate(R.layout.action_item, null);
		ImageView img =(ImageView) view.findViewById(R.id.action_item_img);
		final BannerData entity = mBannerData.get(position);
		ImageLoader.getInstance().displayImage(entity.getImg(), img);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Connectivity is checked when the banner is tapped, not when the page is built.
				if (ApiClient.isNetworkConnected(context)) {

					Intent web=new Intent(context,ShareTemplateActivity.class);
					// Title and URL are each sent twice: once for display and once as the share
					// title and share URL.
					web.putExtra("EXTRA_TITLE",entity.getTitle());
					web.putExtra("EXTRA_URL",entity.getUrl());
					web.putExtra("EXTRA_SHARETITLE", entity.getTitle());
					web.putExtra("EXTRA_CONTENT", entity.getIntro());
					web.putExtra("EXTRA_Image",entity.getImg());
					web.putExtra("EXTRA_SHAREURL", entity.getUrl());
					
					context.startActivity(web);
				}else{
					Toast.makeText(context, "程序需要连网使用，请检查您的网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		return view;
	}

}
