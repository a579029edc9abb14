/*
 * Lists drugstore POIs from a Baidu map search, showing name, phone, address and the straight-line
 * distance from an origin point fixed at construction. Each row's navigation button opens Baidu
 * web navigation from that origin to the store. Tapping the phone number opens the dialer with
 * that number filled in. add appends to the caller's list and clear replaces its contents; both
 * then refresh the view.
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

public class BiJiaDurgStoreAdapter extends BaseAdapter {

	private Context mContext;
	private List<MKPoiInfo> infos;
	private LayoutInflater mInflater;
	/**
	 * The origin for every distance and every navigation start; nothing here changes it after
	 * construction.
	 */
	private GeoPoint point;

	public BiJiaDurgStoreAdapter(Context mContext, List<MKPoiInfo> infos,
			GeoPoint point) {
		this.mContext = mContext;
		this.infos = infos;
		if (mContext != null) {
			mInflater = LayoutInflater.from(mContext);
		}
		this.point = point;
	}

	public void add(List<MKPoiInfo> list) {
		for (MKPoiInfo mkPoiInfo : list) {
			this.infos.add(mkPoiInfo);
		}
		notifyDataSetChanged();
	}

	public void clear(List<MKPoiInfo> list) {
		this.infos.clear();
		add(list);
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		// Recycled rows are reused, but because no holder is kept, the child views are looked up
		// by id on every bind.
		if (convertView == null) {
			view = mInflater.inflate(R.layout.bijia_drugstore_item, null);
		}else {
			view = convertView;
		}

		final TextView title = (TextView) view
				.findViewById(R.id.nearby_durgstore_item_name);
		final TextView phone = (TextView) view
				.findViewById(R.id.nearby_durgstore_item_phone);
		final TextView address = (TextView) view
				.findViewById(R.id.nearby_durgstore_item_address);
		TextView distance = (TextView) view
				.findViewById(R.id.nearby_durgstore_item_distance);
		TextView navigation = (TextView) view
				.findViewById(R.id.nearby_durgstore_item_btn);

		final MKPoiInfo info = infos.get(position);
		title.setText(info.name);
		phone.setText(info.phoneNum);
		address.setText(info.address);
		if (info.pt != null) {
			// DistanceUtil returns metres as a double, and the cast truncates, so 152.9 shows as
			// "152m".
			int distanceNum = (int) DistanceUtil.getDistance(point, info.pt);
			distance.setText(distanceNum + "m");
			// a recycled row may have had its button hidden
			navigation.setVisibility(View.VISIBLE);
		} else {
			// A store without a location has nothing to measure or navigate to, so the distance is
			// blanked and the button is hidden but keeps its space.
			distance.setText("");
			navigation.setVisibility(View.INVISIBLE);
		}

		navigation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NaviPara para = new NaviPara();
				para.startPoint = point;
				para.endPoint = info.pt;
				// The context is cast to Activity, so a tap throws ClassCastException unless the
				// adapter was built with an Activity context.
				BaiduMapNavigation.openWebBaiduMapNavi(para, (Activity) mContext);
			}
		});
		phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The number is read from the TextView, so the dialer gets exactly the text shown;
				// an empty number does nothing, and ACTION_DIAL only pre-fills the dialer without
				// placing a call.
				if (phone.getText() != null
						&& !phone.getText().toString().equals("")) {
					Intent phoneIntent = new Intent("android.intent.action.DIAL",
							Uri.parse("tel:" + phone.getText().toString()));
					mContext.startActivity(phoneIntent);
				}
			}
		});

		return view;
	}
}
