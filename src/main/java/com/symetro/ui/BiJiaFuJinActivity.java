/*
 * Shows pharmacies near the device's position, both as markers on a Baidu map and as a list sorted
 * by distance. onCreate builds the views, the popup overlay and the marker overlay, then starts
 * the location client. Each position fix reaches MyLocationListenner, which moves the map and
 * calls search. search runs a nearby keyword query whose callback replaces the markers and feeds
 * the list adapter. The map and the list share one screen, and onClick picks which one is visible.
 * mLocData, pop and the popup text views are shared by the listener, the overlay classes and the
 * activity.
 */
package com.symetro.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mobstat.StatService;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.symetro.R;
import com.symetro.adapter.NearbyDurgStoreAdapter;
import com.symetro.config.AppContext;
import com.symetro.utils.BMapUtil;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BiJiaFuJinActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Key handed to LocationClient.setAK in onCreate before the client is started.
	 */
	private final static String BD_KEY = "YOUR_BAIDU_AK";

	// ji Chu controls
	private RelativeLayout mRet_Btn;
	/**
	 * Tab that shows the list; it is paired with mRet_Btn, and onClick recolours both together.
	 */
	private RelativeLayout mRet_listBtn;
	private TextView mTxt_title;
	/**
	 * Created on the first successful search; later searches pass their sorted results to this
	 * same instance.
	 */
	private NearbyDurgStoreAdapter mAdapter;
	// View
	private ListView mListView;
	/**
	 * Container of the list view; onClick toggles it against the map view.
	 */
	private LinearLayout mLin_Layout;
	// map Variable
	MyLocationMapView1 mMapView = null;
	private MapController mMapController = null;
	private LocationClient mClient = null;
	/**
	 * Latest fix in degrees, written by the listener and read by the my-location overlay and by
	 * dispatchTap to place the popup.
	 */
	LocationData mLocData = null;
	locationOverlay mLocationOverlay = null;
	private BDLocationListener mListener = new MyLocationListenner();
	/**
	 * Latest fix as a GeoPoint in microdegrees, the point each search is centred on.
	 */
	private GeoPoint mPoint;
	/**
	 * Replaced on every search; the previous instance is destroyed first, and onDestroy releases
	 * the last one.
	 */
	private MKSearch mSearch;

	// pao Pao properties
	private PopupOverlay pop = null;
	private TextView mTxt_popupText = null;
	private TextView mTxt_popupAdress = null;
	/**
	 * Whole inflated popup layout; the marker popup shows only mVi_popupInfo, which is rendered to
	 * a bitmap on each tap.
	 */
	private View mVi_Cache = null;
	private View mVi_popupInfo = null;
	/**
	 * Built once in onCreate with pop, so createPaopao must run first; otherwise the overlay holds
	 * a null popup.
	 */
	private CustormItemOverlay mItemOverlay;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			AppContext app = (AppContext) this.getApplication();
			// The map manager lives on the application object, so it is created and initialised
			// only when no earlier screen has done so.
			if (app.mBMapManager == null) {
				app.mBMapManager = new BMapManager(getApplicationContext());
				app.mBMapManager.init(new AppContext.MyGeneralListener());
			}
			setContentView(R.layout.nearby_drugstore1);
			app.addActivity(this);
			RelativeLayout mBut = (RelativeLayout) this
					.findViewById(R.id.app_headview_person);
			mBut.setOnClickListener(this);
			mTxt_title = (TextView) this.findViewById(R.id.app_headview_title);

			mRet_Btn = (RelativeLayout) this
					.findViewById(R.id.nearby_durgstore_mapbtn);
			mRet_listBtn = (RelativeLayout) this
					.findViewById(R.id.nearby_durgstore_listbtn);
			mListView = (ListView) this
					.findViewById(R.id.nearby_drugstore_listview);
			mLin_Layout = (LinearLayout) this
					.findViewById(R.id.nearby_drugstore_list);
			mRet_Btn.setOnClickListener(this);
			mRet_listBtn.setOnClickListener(this);

			mTxt_title.setText(getResources()
					.getString(R.string.nearby_info));
			// The map view must exist before createPaopao, because the popup overlay is bound to
			// it.
			mMapView = (MyLocationMapView1) this
					.findViewById(R.id.nearby_drugstore_mapview);
			mMapController = mMapView.getController();
			mMapController.setZoom(16);
			mMapController.enableClick(true);
			mMapView.setBuiltInZoomControls(true);
			createPaopao();
			mLocData = new LocationData();
			mClient = new LocationClient(getApplicationContext());
			mClient.setAK(BD_KEY);
			mClient.registerLocationListener(mListener);
			if (mItemOverlay == null) {
				mItemOverlay = new CustormItemOverlay(getResources()
						.getDrawable(R.drawable.icon_gcoding), mMapView, pop);
			}
			// Starts the fixes that drive every search, so it is called only after mItemOverlay
			// and pop exist.
			startLocation();
		} catch (Exception e) {
			// Any failure in setup is only printed, and the page log below still runs.
			e.printStackTrace();
		}
		// An empty stored userId is logged as "0" instead of the stored value.
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog",
					"Pageslog", "test", "priceNearby", "allpages", 
					SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(),
					"Android_mobile", "phoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:" + 
					android.os.Build.MODEL + ",phoneVersion:" + 
					android.os.Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, null);
		}else {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog",
					"Pageslog", "test", "priceNearby", "allpages", "0", PhoneUtils.getPhoneDeviceID(),
					"android_mobile", "AhoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:" + 
					android.os.Build.MODEL + ",phoneVersion:" + 
					android.os.Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, null);
		}
	}

	private void startLocation() {

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// open Gps

		option.setCoorType("bd09ll");
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		// A 500 ms scan span means fixes, and with them the calls to search, can arrive about
		// twice per second.
		option.setScanSpan(500);
		option.disableCache(true);
		option.setPoiNumber(5);
		option.setPoiDistance(1000); // set Poi Distrance
		// Network-based positioning is preferred over GPS, although GPS is still enabled above.
		option.setPriority(LocationClientOption.NetWorkFirst); // set Network
																// Priority

		mClient.setLocOption(option);
		mClient.start();

		// 显示自己的图标
		mLocationOverlay = new locationOverlay(mMapView);
		// Binds the shared mLocData; the listener updates it in place and calls setData again on
		// each fix.
		mLocationOverlay.setData(mLocData);
		mLocationOverlay.setMarker(getResources().getDrawable(
				R.drawable.map_select_common_icon)); // set Location
														// Identification
		mMapView.getOverlays().add(mLocationOverlay);
		// 打开指南针
		mLocationOverlay.enableCompass();
		mMapView.refresh();
	}

	/**
	 * Each call destroys the previous MKSearch before creating a new one, so a response still
	 * pending from an older query is not waited for.
	 */
	private void search(final GeoPoint point) {
		if (mSearch != null) {
			mSearch.destory();
		}
		mSearch = new MKSearch();
		mSearch.init(app.mBMapManager, new MKSearchListener() {

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				if (error != 0 || res == null) {
					Toast.makeText(BiJiaFuJinActivity.this,
							"抱歉，未找到结果", Toast.LENGTH_LONG)
							.show();
					return;
				}

				// Markers are rebuilt first, in the order the search returned them; the list below
				// is sorted separately.
				if (res.getCurrentNumPois() > 0) {

					mItemOverlay.removeAll();
					for (MKPoiInfo mkPoiInfo : res.getAllPoi()) {
						CustormOverlayItem item = new CustormOverlayItem(
								mkPoiInfo.pt, mkPoiInfo.name, "",
								mkPoiInfo.address);
						item.setMarker(getResources().getDrawable(
								R.drawable.icon_gcoding));
						mItemOverlay.addItem(item);
					}
					// Clearing every overlay and re-adding the two overlays this screen owns keeps
					// stale markers from stacking up across repeated fixes.
					mMapView.getOverlays().clear();
					mMapView.getOverlays().add(mLocationOverlay);
					mMapView.getOverlays().add(mItemOverlay);
					mMapView.refresh();

					// Sort the results by distance from the current point
					List<MKPoiInfo> list = res.getAllPoi();
					// Sorts ascending by whole metres from the search centre. Example: 350.7 m and
					// 120.2 m become 350 and 120, giving 230, so the 120 m pharmacy comes first.
					Collections.sort(list, new Comparator<MKPoiInfo>() {
						@Override
						public int compare(MKPoiInfo info_one,
								MKPoiInfo info_two) {
							int distanceNum_one = (int) DistanceUtil
									.getDistance(point, info_one.pt);
							int distanceNum_two = (int) DistanceUtil
									.getDistance(point, info_two.pt);

							return distanceNum_one - distanceNum_two;
						}
					});

					if (mAdapter == null) {
						mAdapter = new NearbyDurgStoreAdapter(
								BiJiaFuJinActivity.this, list, point);
						mListView.setAdapter(mAdapter);
					} else {
						mAdapter.clear(list);
					}

					return;
				} else if (res.getCityListNum() > 0) {
					String strInfo = "在";
					for (int i = 0; i < res.getCityListNum(); i++) {
						strInfo += res.getCityListInfo(i).city;
						strInfo += ",";
					}
					strInfo += "找到结果";
					Toast.makeText(BiJiaFuJinActivity.this, strInfo,
							Toast.LENGTH_LONG).show();
					return;
				
				}

			}

			public void onGetAddrResult(MKAddrInfo res, int error) {
			}

			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res,
					int arg1) {

			}

			public void onGetPoiDetailSearchResult(int type, int error) {
				if (error != 0) {
					Toast.makeText(BiJiaFuJinActivity.this, "抱歉，未找到结果",
							Toast.LENGTH_SHORT).show();
				}
			}

			public void onGetTransitRouteResult(MKTransitRouteResult res,
					int error) {
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0,
					int arg1) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult result, int type,
					int error) {
			}

		});
		// Requests up to 50 results per page for the keyword "药房" (pharmacy) within 2000 m of the
		// fix.
		mSearch.setPoiPageCapacity(50);
		mSearch.poiSearchNearBy("药房", point, 2000);
	}

	/**
	 * Creates the popup overlay shown when a marker is tapped
	 */
	public void createPaopao() {
		mVi_Cache = getLayoutInflater().inflate(R.layout.custom_text_view,
				null);
		mVi_popupInfo = mVi_Cache.findViewById(R.id.popinfo);
		mTxt_popupText = (TextView) mVi_Cache.findViewById(R.id.textcache);
		mTxt_popupAdress = (TextView) mVi_Cache.findViewById(R.id.textaddress);

		PopupClickListener popListener = new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {

			}
		};

		pop = new PopupOverlay(mMapView, popListener);
		// The same popup is also stored in the static MyLocationMapView1.pop, so the map view
		// class and this activity share one instance.
		MyLocationMapView1.pop = pop;

	}

	@Override
	public void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
		// you need to call the following code, PageView Tiaozhuan snapshot to
		// assist
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	/**
	 * Calls when resuming from background execution
	 */
	@Override
	public void onResume() {
		if (mMapView != null) {
			mMapView.onResume();
		}
		super.onResume();
		// you need to call the following code, PageView Tiaozhuan snapshot to
		// assist
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// The location client, the map and the search are released before super.onDestroy runs.
		if (mClient != null) {
			mClient.unRegisterLocationListener(mListener);
			mClient.stop();
		}
		if (mMapView != null) {
			mMapView.destroy();
		}
		if (mSearch != null) {
			mSearch.destory();
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Relies on onCreate having assigned mMapView, since there is no null check here.
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_person:
			finish();
			break;
		case R.id.nearby_durgstore_mapbtn:

			mMapView.setVisibility(View.VISIBLE);
			mLin_Layout.setVisibility(View.GONE);
			// The selected tab turns white, and the other tab gets the opaque ARGB tint
			// 0xffEEFAF1.
			mRet_Btn.setBackgroundColor(Color.WHITE);
			mRet_listBtn.setBackgroundColor(0xffEEFAF1);
			break;
		case R.id.nearby_durgstore_listbtn:

			mMapView.setVisibility(View.GONE);
			mLin_Layout.setVisibility(View.VISIBLE);
			mRet_Btn.setBackgroundColor(0xffEEFAF1);
			mRet_listBtn.setBackgroundColor(Color.WHITE);
			break;
		}
	}

	
	/**
	 * Marker overlay for search results; tapping a marker shows its name and address in the shared
	 * popup.
	 */
	public class CustormItemOverlay extends ItemizedOverlay<CustormOverlayItem> {
		private PopupOverlay pop;

		public CustormItemOverlay(Drawable drawable, MapView mapView,
				PopupOverlay pop) {
			super(drawable, mapView);
			this.pop = pop;
		}

		public CustormItemOverlay(Drawable drawable, MapView mapView) {
			super(drawable, mapView);
		}

		@Override
		protected boolean onTap(int index) {
			CustormOverlayItem item = getItem(index);
			mTxt_popupText.setText(item.getTitle());
			mTxt_popupAdress.setText(item.getAddress());

			// Renders the popup layout to a bitmap after the texts are set, then shows it at the
			// marker with a 32-pixel vertical offset.
			Bitmap[] bitMaps = { BMapUtil.getBitmapFromView(mVi_popupInfo) };
			pop.showPopup(bitMaps, item.getPoint(), 32);

			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			// The two-argument constructor leaves pop unset, which is why this path checks for
			// null.
			if (pop != null) {
				pop.hidePop();
			}
			// Returning false lets other handlers still receive a tap on empty map space after the
			// popup is hidden.
			return false;
		}
	}

	/**
	 * Overlay item that also carries an address
	 */
	public class CustormOverlayItem extends OverlayItem {
		/**
		 * Filled from the POI address in search and shown as the second line of the marker popup.
		 */
		private String address;

		public CustormOverlayItem(GeoPoint point, String title, String snippet,
				String address) {
			super(point, title, snippet);
			setAddress(address);
		}

		public CustormOverlayItem(GeoPoint point, String title, String snippet) {
			super(point, title, snippet);
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}
	}

	// Location listeners
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// The fix is copied into mLocData, pushed into the overlay and shown; the map is then
			// centred and a new search is started.
			if (location == null)
				return;
			try {
				mLocData.latitude = location.getLatitude();
				mLocData.longitude = location.getLongitude();
				// If the location data can get accuracy circle
				mLocData.accuracy = location.getRadius();
				mLocData.direction = location.getDerect(); // orientation,
															// direction iff the
															// data can get
				mLocationOverlay.setData(mLocData); // Overlay custom
				if (mMapView != null) {
					mMapView.refresh(); // To refresh the map to the latest
										// location
				}
				// Degrees are converted to microdegrees by multiplying by 1e6 and truncating; for
				// example, latitude 41.8 becomes 41800000.
				mMapController.animateTo(new GeoPoint(
						(int) (mLocData.latitude * 1e6),
						(int) (mLocData.longitude * 1e6)));
				// Location mode GPS follows
				mLocationOverlay.setLocationMode(MyLocationOverlay.LocationMode.FOLLOWING);
				mPoint = new GeoPoint((int) (mLocData.latitude * 1e6),
						(int) (mLocData.longitude * 1e6));
				search(mPoint);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}

	}

	/**
	 * Overlay for the device's own position; tapping it shows "我的位置" (my location) in the shared
	 * popup.
	 */
	public class locationOverlay extends MyLocationOverlay {

		public locationOverlay(MapView mapView) {
			super(mapView);
		}

		@Override
		protected boolean dispatchTap() {
			// The popup display text
			mTxt_popupText.setBackgroundResource(R.drawable.popup);
			mTxt_popupText.setText("我的位置");

			// Uses the text view alone as the bitmap, placed at the current mLocData position with
			// an 8-pixel offset; this reuses the view the marker popup also writes into.
			pop.showPopup(BMapUtil.getBitmapFromView(mTxt_popupText),
					new GeoPoint((int) (mLocData.latitude * 1e6),
							(int) (mLocData.longitude * 1e6)), 8);

			return true;
		}

	}

}
