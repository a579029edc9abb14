/*
 * Stand-in for the baidu map SDK search: a nearby place search asks the project's stand-in server
 * (GET http://map.example/place/nearby?query&lat&lng&radius&pageCapacity, answer
 * {"pois":[{"name","address","phoneNum","lat","lng"}]}) on its own thread and answers the listener
 * on the main thread; nothing found or no answer is "not found" (no result, a nonzero error).
 */
package com.baidu.mapapi.search;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class MKSearch {

	/** 未找到结果 */
	private static final int ERROR_RESULT_NOT_FOUND = 100;

	private MKSearchListener listener;
	private int capacity = 10;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public void setPoiPageCapacity(int capacity) {
		this.capacity = capacity;
	}

	public int poiSearchNearBy(final String key, final GeoPoint center, final int radius) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				MKPoiResult result = new MKPoiResult();
				try {
					String url = Uri.parse("http://map.example/place/nearby").buildUpon().appendQueryParameter("query", key)
							.appendQueryParameter("lat", String.valueOf(center.getLatitudeE6() / 1e6))
							.appendQueryParameter("lng", String.valueOf(center.getLongitudeE6() / 1e6))
							.appendQueryParameter("radius", String.valueOf(radius))
							.appendQueryParameter("pageCapacity", String.valueOf(capacity)).build().toString();
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
						JSONArray pois = new JSONObject(scanner.useDelimiter("\\A").next()).getJSONArray("pois");
						for (int i = 0; i < pois.length(); i++) {
							JSONObject p = pois.getJSONObject(i);
							MKPoiInfo info = new MKPoiInfo();
							info.name = p.getString("name");
							info.address = p.getString("address");
							info.phoneNum = p.getString("phoneNum");
							info.pt = new GeoPoint((int) (p.getDouble("lat") * 1e6), (int) (p.getDouble("lng") * 1e6));
							result.getAllPoi().add(info);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final MKPoiResult answer = result.getCurrentNumPois() > 0 ? result : null;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							// The type argument is always 0 here, where the library passes the
							// kind of result (such as a list of places or a list of cities).
							listener.onGetPoiResult(answer, 0, answer == null ? ERROR_RESULT_NOT_FOUND : 0);
						}
					}
				});
			}
		}).start();
		return 0;
	}

	public void destory() {
		listener = null;
	}
}
