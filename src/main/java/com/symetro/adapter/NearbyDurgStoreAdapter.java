/*
 * Lists Baidu map points of interest with name, phone, address and distance from a fixed point.
 * point is set once in the constructor and serves both as the distance origin and as the start of
 * navigation. Each row's navigation button opens Baidu web navigation to that place, and tapping
 * the phone text opens the dialer. add and clear change the caller's list in place and refresh the
 * view.
 */
package com.symetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.symetro.R;

import java.util.List;

public class NearbyDurgStoreAdapter extends BaseAdapter
{

	private Context mContext;
	private LayoutInflater mInflater;
	private GeoPoint point;//导航起点，也用于计算距离
	private List<MKPoiInfo> infos;
	public NearbyDurgStoreAdapter(Context mContext, List<MKPoiInfo> infos, GeoPoint point){
		this.mContext = mContext;
		this.infos = infos;
		if(mContext != null)
			mInflater = LayoutInflater.from(mContext);
		this.point = point;
	}
	/**
	 * Appends each item to the list given to the constructor, then refreshes once.
	 */
	public void add(List<MKPoiInfo> infos){
		for(MKPoiInfo info: infos)
			this.infos.add(info);
		notifyDataSetChanged();
	}
	/**
	 * Empties the list and refills it through add.
	 */
	public void clear(List<MKPoiInfo> infos){
		this.infos.clear();
		add(infos);
	}
	@Override
	public int getCount()
	{
		return infos.size();
	}

	@Override
	public Object getItem(int position)
	{
		return infos.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		// No holder is kept, so the five views are looked up again on every bind. New rows are
		// inflated without a parent.
		if(view ==  null)
			view = mInflater.inflate(R.layout.nearby_drugstore_item, null);
		
		TextView title = (TextView) view.findViewById(R.id.nearby_durgstore_item_name);
		final TextView phone = (TextView) view.findViewById(R.id.nearby_durgstore_item_phone);
		TextView address = (TextView) view.findViewById(R.id.nearby_durgstore_item_address);
		TextView distance = (TextView) view.findViewById(R.id.nearby_durgstore_item_distance);
		TextView navigation = (TextView) view.findViewById(R.id.nearby_durgstore_item_btn);
		
		final MKPoiInfo info = infos.get(position);
		
		title.setText(info.name);
		phone.setText(info.phoneNum);
		address.setText(info.address);
		
		// DistanceUtil gives metres as a double, truncated here: 152.8 shows as "152m". A place
		// without coordinates shows no distance, and its navigation button is made invisible,
		// still holding its space, so it cannot be tapped.
		if(info.pt != null){
			int distanceNum = (int)DistanceUtil.getDistance(point, info.pt);
			distance.setText(new StringBuilder().append(distanceNum).append("m").toString());
			navigation.setVisibility(View.VISIBLE);
		}else{
			distance.setText("");
			navigation.setVisibility(View.INVISIBLE);
		}
		
		navigation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NaviPara para = new NaviPara();
				para.startPoint = point;
				para.endPoint = info.pt;
				//打开百度地图网页导航
				BaiduMapNavigation.openWebBaiduMapNavi(para, (Activity)mContext);
			}
		});
		
		phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The number is read from the TextView at tap time; empty text does nothing.
				// ACTION_DIAL only fills in the dialer and places no call.
				if(phone.getText() != null && !phone.getText().toString().equals("")){
					Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone.getText().toString()));
					mContext.startActivity(phoneIntent);
				}
					
			}
		});
		
		return view;
	}
}
