/*
 * Binds HealthData items to rows showing a title, an intro cut to 30 characters and an image;
 * tapping a row opens ShareTemplateActivity with that item's title, link, intro and image. Each
 * position is first looked up in map, and a new row is inflated only when none is found there.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.HealthData;
import com.symetro.ui.ShareTemplateActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 健康信息测评
 * 
 * @title HealthEvaAdapter
 * @packagename com.symetro.adapter
 */
public class HealthEvaAdapter extends BaseAdapter {
	private WeakHashMap<Integer, View> map = new WeakHashMap<Integer, View>();
	private List<HealthData> mList = new ArrayList<HealthData>();
	private Context mContext;
	/**
	 * Holds the holder of the row currently being bound; each getView call overwrites it.
	 */
	private ViewHolder mHolder;

	public HealthEvaAdapter(Context context, List<HealthData> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
					View view = map.get(position);
					if (view == null) {
						// No view is stored for this position, so a fresh row is inflated and its
						// three views are found once into a new holder.
						mHolder = new ViewHolder();
						view = View.inflate(mContext, R.layout.health_itme, null);
						mHolder.name = (TextView) view.findViewById(R.id.healthname);
						mHolder.title = (TextView) view.findViewById(R.id.healthcontent);
						mHolder.img = (ImageView) view.findViewById(R.id.healthimg);
					} else {
						mHolder = (ViewHolder) view.getTag();
					}
					final HealthData entity = mList.get(position);
					mHolder.name.setText(entity.getTitle());//在一级页面展示名字
					// The raw intro is set first so a null or empty one is still applied; the
					// block below replaces it when it is non-empty.
					mHolder.title.setText(entity.getIntro());
					//如果不为空即替换部分简介
					if(entity.getIntro() != null && !entity.getIntro().equals("")){
						//如果长度大于30，即进行简介缩短，否则直接展示
						if(entity.getIntro().length()>30){
							mHolder.title.setText(entity.getIntro().substring(0, 30)+"...");
						}else{
							mHolder.title.setText(entity.getIntro());
						}
					} 
					 ImageLoader.getInstance().displayImage(entity.getImg(),mHolder.img);
					view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent web=new Intent(mContext, ShareTemplateActivity.class);
							web.putExtra("EXTRA_TITLE", entity.getTitle());
							web.putExtra("EXTRA_URL", entity.getUrl());
							// The same title and URL are passed as both the display and the share
							// values, and the intro becomes the share content.
							web.putExtra("EXTRA_SHARETITLE", entity.getTitle());
							web.putExtra("EXTRA_CONTENT", entity.getIntro());
							web.putExtra("EXTRA_Image", entity.getImg());
							web.putExtra("EXTRA_SHAREURL", entity.getUrl());
							web.putExtra("frompager", "健康");
							mContext.startActivity(web);
						}
					});
		return view;
	}

	static class ViewHolder {
		TextView name;
		TextView title;
		ImageView img;
	}

}
