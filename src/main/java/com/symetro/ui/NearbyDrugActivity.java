/*
 * Shows nearby pharmacies around the device's position, both on a map and in a list. onCreate sets
 * up the header, the tab buttons and the map view, builds the shared popup through createPaopao,
 * creates the marker overlay and calls startLocation. Each location fix reaching
 * MyLocationListenner updates the own-position overlay, recentres the map and calls search. The
 * search callback refills the marker overlay and the list adapter, with results sorted by
 * distance. The popup, its cached views and mLocData are shared by the overlays, so createPaopao
 * must run before the marker overlay is built.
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

/**
 * 附近药店页面
 */
public class NearbyDrugActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Access key handed to the location client through setAK before it is started.
	 */
	private static final String BD_KEY = "YOUR_BAIDU_AK";
	
	/**
	 * The map view class also receives the popup through a static field assigned in createPaopao.
	 */
	MyLocationMapView mMapView = null; // 百度地图View
	private MapController mMapController = null;
	private LocationClient mClient = null;
	/**
	 * Holds the latest fix; the listener writes it and locationOverlay.dispatchTap reads it back
	 * to place the "my position" popup.
	 */
	LocationData mLocData = null;
	locationOverlay mLocationOverlay = null;
	private BDLocationListener mListener = new MyLocationListenner();

	/**
	 * Centre of the most recent nearby search, rebuilt from every fix.
	 */
	private GeoPoint mPoint;
	/**
	 * Only one search is kept alive; each call to search destroys the previous instance before
	 * creating a new one.
	 */
	private MKSearch mSearch;
	/**
	 * Created once in onCreate and emptied and refilled by every non-empty search result.
	 */
	private CustormItemOverlay mItemOverlay;
	/**
	 * Created on the first non-empty result; later results are handed to the existing instance.
	 */
	private NearbyDurgStoreAdapter mAdapter;

	private TextView mTxt_title; // 标题
	private RelativeLayout mRet_Btn; // 地图按钮
	private RelativeLayout mRet_listBtn; // 列表按钮
	private LinearLayout mLin_Layout;
	private ListView mListView;

	/**
	 * The popup layer and the views it renders are built once in createPaopao and reused for every
	 * tap.
	 */
	private PopupOverlay pop = null;
	private TextView mTxt_popupText = null;
	private TextView mTxt_popupAdress = null;
	private View mVi_Cache = null;
	private View mVi_popupInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			AppContext app = (AppContext) this.getApplication();
			// The map manager is created and initialised only once per application, and before
			// setContentView inflates the layout that holds the map view.
			if (app.mBMapManager == null) {
				app.mBMapManager = new BMapManager(getApplicationContext());
				app.mBMapManager.init(new AppContext.MyGeneralListener());
			}
			setContentView(R.layout.nearby_drugstore);
			app.addActivity(this);

			initLog();
			
			RelativeLayout mBut = (RelativeLayout) findViewById(R.id.app_headview_person); // back
			mBut.setOnClickListener(this);
			mTxt_title = (TextView) findViewById(R.id.app_headview_title);
			mRet_Btn = (RelativeLayout) findViewById(R.id.nearby_durgstore_mapbtn);
			mRet_listBtn = (RelativeLayout) findViewById(R.id.nearby_durgstore_listbtn);

			mListView = (ListView) findViewById(R.id.nearby_drugstore_listview);
			mLin_Layout = (LinearLayout) findViewById(R.id.nearby_drugstore_list);

			mRet_Btn.setOnClickListener(this);
			mRet_listBtn.setOnClickListener(this);
			mTxt_title.setText(getResources().getString(R.string.nearby_info));

			mMapView = (MyLocationMapView) findViewById(R.id.nearby_drugstore_mapview);
			mMapController = mMapView.getController();
			// Zoom level 16 is set here; later fixes only pan the map and never change the zoom.
			mMapController.setZoom(16);
			mMapController.enableClick(true);
			mMapView.setBuiltInZoomControls(true);

			// 创建泡泡
			createPaopao();

			// 定位
			mLocData = new LocationData();
			// The listener is registered here, but fixes start arriving only after startLocation
			// calls start.
			mClient = new LocationClient(getApplicationContext());
			mClient.setAK(BD_KEY);
			mClient.registerLocationListener(mListener);
			
			// 初始化标注层
			if (mItemOverlay == null) {
				// pop is passed in at this point, so createPaopao has to run first or the marker
				// tap handler would have no popup to show.
				mItemOverlay = new CustormItemOverlay(getResources().getDrawable(R.drawable.icon_gcoding), mMapView, pop);
			}
			
			// startLocation also creates mLocationOverlay, which the listener dereferences on
			// every fix.
			startLocation();// 开启定位
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 定位
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// 定位数据
			if (location != null) {
				try {
					mLocData.latitude = location.getLatitude();
					mLocData.longitude = location.getLongitude();
					mLocData.accuracy = location.getRadius();
					mLocData.direction = location.getDerect();
					
					mLocationOverlay.setData(mLocData);
					if (mMapView != null) {
						mMapView.refresh();
					}
					
					// Degrees are scaled by 1e6 into integer microdegrees for GeoPoint, so
					// latitude 41.8 becomes 41800000; the cast truncates any remaining fraction.
					mMapController.animateTo(new GeoPoint((int) (mLocData.latitude * 1e6), (int) (mLocData.longitude * 1e6)));
					mLocationOverlay.setLocationMode(MyLocationOverlay.LocationMode.FOLLOWING);

					mPoint = new GeoPoint((int) (mLocData.latitude * 1e6), (int) (mLocData.longitude * 1e6)); // 附近药店搜索自己的位置
					// Every fix starts a new nearby search. With the 500 ms scan span this can
					// happen about twice a second, and each new search replaces the one still
					// pending.
					search(mPoint);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation arg0) {
			// 检索信息
		}

	}

	/**
	 * Sends a page-visit record. It uses the stored user id, or "0" when that id is empty,
	 * together with the device id, manufacturer, model, OS release and app version.
	 */
	private void initLog() {
		// 日志
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "NearbyDrugpharmacy", "allpages",
					SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile",
					"phoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:" + android.os.Build.MODEL + ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		} else {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "NearbyDrugpharmacy", "allpages",
					"0", PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:" + android.os.Build.MODEL + ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
	}
	
	// 开启定位
	private void startLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 是否打开GPS
		option.setCoorType("bd09ll");// 设置返回值的坐标类型。
		option.setServiceName("com.baidu.location.service_v2.9");// 设置定位服务的版本
		option.setPoiExtraInfo(true);// 是否需要POI的电话和地址等详细信息
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setScanSpan(500);// 设置发起定位请求的间隔时间为500ms
		option.disableCache(true);// 禁止启用缓存定位
		option.setPoiNumber(5); // 最多返回POI个数
		option.setPoiDistance(1000.0f); // poi查询距离
		option.setPriority(2); // 设置定位优先级
		// The options have to be applied before start() so that the first request already uses
		// them.
		mClient.setLocOption(option);
		mClient.start();

		// The own-position overlay exists only from this point on; until then the listener cannot
		// set its data.
		mLocationOverlay = new locationOverlay(mMapView);
		mLocationOverlay.setData(mLocData);
		mLocationOverlay.setMarker(getResources().getDrawable(R.drawable.map_select_common_icon));
		mMapView.getOverlays().add(mLocationOverlay);
		mLocationOverlay.enableCompass();
		mMapView.refresh();
	}

	// 附近药店搜索
	private void search(final GeoPoint point) {
		// Destroying the old search stops its listener from delivering a stale result after a
		// newer search has begun.
		if (mSearch != null) {
			mSearch.destory();
		}
		mSearch = new MKSearch();
		mSearch.init(app.mBMapManager, new MKSearchListener() {

			@Override
			public void onGetAddrResult(MKAddrInfo arg0, int arg1) {
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError) {
			}

			@Override
			public void onGetPoiDetailSearchResult(int type, int iError) {
				if (iError != 0) {
					Toast.makeText(NearbyDrugActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int iError) {
				// 错误号可参考MKEvent中的定义
				if (iError != 0 || res == null) {
					Toast.makeText(NearbyDrugActivity.this, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
					return;
				}
				// 获取地图poi列表覆盖物
				if (res.getCurrentNumPois() > 0) {
					// Clearing the overlay first means the map shows only the stores from the
					// latest result.
					mItemOverlay.removeAll();
					for (MKPoiInfo info : res.getAllPoi()) {
						// The snippet is left empty; the address goes into the custom item so the
						// popup can show it.
						CustormOverlayItem item = new CustormOverlayItem(info.pt, info.name, "", info.address);
						item.setMarker(getResources().getDrawable(R.drawable.icon_gcoding));
						mItemOverlay.addItem(item);
					}

					// Clearing every overlay and re-adding exactly these two leaves the
					// own-position overlay first and the store markers after it.
					mMapView.getOverlays().clear();
					mMapView.getOverlays().add(mLocationOverlay);
					mMapView.getOverlays().add(mItemOverlay);
					mMapView.refresh();

					List<MKPoiInfo> list = res.getAllPoi();
					// The list from getAllPoi is sorted in place by distance from the search
					// centre, and that same list is then given to the adapter. Distances are
					// truncated to whole metres: 350.7 m and 120.2 m give 350 − 120 = 230, so rhs
					// sorts first, and stores within the same whole metre compare as equal.
					Collections.sort(list, new Comparator<MKPoiInfo>() {
						@Override
						public int compare(MKPoiInfo lhs, MKPoiInfo rhs) {
							int distanceNum_one = (int) DistanceUtil.getDistance(point, lhs.pt);
							int distanceNum_two = (int) DistanceUtil.getDistance(point, rhs.pt);
							return distanceNum_one - distanceNum_two;
						}
					});
					// The search centre is passed only when the adapter is first created; later
					// lists go to its clear method.
					if (mAdapter == null) {
						mAdapter = new NearbyDurgStoreAdapter(NearbyDrugActivity.this, list, point);
						mListView.setAdapter(mAdapter);
					} else {
						mAdapter.clear(list);
					}
				} else if (res.getCityListNum() > 0) {
					// 当在设定的城市中未找到结果，但在其他城市找到结果时，回调建议检索城市列表
					String strInfo = "在";
					for (int i = 0; i < res.getCityListNum(); i++) {
						strInfo += res.getCityListInfo(i).city;
						strInfo += ",";
					}
					strInfo += "找到结果";
					Toast.makeText(NearbyDrugActivity.this, strInfo, Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {
			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
			}

		});
		// Up to 50 results per page are requested, for the keyword 药房 within a 2000 m radius of
		// the point.
		mSearch.setPoiPageCapacity(50);
		mSearch.poiSearchNearBy("药房", point, 2000);
	}

	// 创建弹出泡泡图
	public void createPaopao() {
		// 泡泡弹出
		mVi_Cache = getLayoutInflater().inflate(R.layout.custom_text_view, null);
		mVi_popupInfo = (View) mVi_Cache.findViewById(R.id.popinfo);
		mTxt_popupText = (TextView) mVi_Cache.findViewById(R.id.textcache);
		mTxt_popupAdress = (TextView) mVi_Cache.findViewById(R.id.textaddress);

		// 泡泡点击响应回调
		PopupClickListener popListener = new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {
			}
		};

		pop = new PopupOverlay(mMapView, popListener);
		// 将弹窗图层交给MyLocationMapView
		MyLocationMapView.pop = pop;
	}

	// 标注层
	public class CustormItemOverlay extends ItemizedOverlay<CustormOverlayItem> {
		/**
		 * Only the three-argument constructor sets this field; the map-tap handler checks it for
		 * null before use.
		 */
		private PopupOverlay pop;

		public CustormItemOverlay(Drawable marker, MapView mapView, PopupOverlay pop) {
			super(marker, mapView);
			this.pop = pop;
		}

		public CustormItemOverlay(Drawable mark, MapView mapView) {
			super(mark, mapView);
		}

		/**
		 * 显示poi信息
		 */
		@Override
		protected boolean onTap(int index) {
			// Writes the store's name and address into the shared views, renders their container
			// to a bitmap and shows it at the store's point with a vertical offset of 32.
			CustormOverlayItem item = getItem(index);
			mTxt_popupText.setText(item.getTitle());
			mTxt_popupAdress.setText(item.getAddress());

			Bitmap[] bitMaps = { BMapUtil.getBitmapFromView(mVi_popupInfo) };
			pop.showPopup(bitMaps, item.getPoint(), 32);
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			if (pop != null) {
				pop.hidePop();
			}
			return false;
		}
	}

	/**
	 * Extends OverlayItem with an address for the popup; the three-argument constructor leaves the
	 * address null.
	 */
	public class CustormOverlayItem extends OverlayItem {
		private String address;

		public CustormOverlayItem(GeoPoint pt, String title, String snippet, String address) {
			super(pt, title, snippet);
			setAddress(address);
		}

		public CustormOverlayItem(GeoPoint pt, String title, String snippet) {
			super(pt, title, snippet);
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}
	}

	public class locationOverlay extends MyLocationOverlay {

		public locationOverlay(MapView mapView) {
			super(mapView);
		}

		/**
		 * 显示当前位置
		 */
		@Override
		protected boolean dispatchTap() {
			// Only the single text view is rendered here, with its own background, rather than the
			// full info container, and it is offset by 8 instead of 32.
			mTxt_popupText.setBackgroundResource(R.drawable.popup);
			mTxt_popupText.setText("我的位置");
			pop.showPopup(BMapUtil.getBitmapFromView(mTxt_popupText), new GeoPoint((int) (mLocData.latitude * 1e6), (int) (mLocData.longitude * 1e6)), 8);
			return true;
		}
	}

	// 返回或切换地图/列表显示模式
	@Override
	public void onClick(View v) {
		// Tapping map or list switches between the map view and the list container. The active tab
		// turns white and the other gets the light green background.
		switch (v.getId()) {
		case R.id.app_headview_person:
			finish();
			break;
		case R.id.nearby_durgstore_mapbtn:
			mMapView.setVisibility(View.VISIBLE);
			mLin_Layout.setVisibility(View.GONE);
			mRet_Btn.setBackgroundColor(Color.WHITE);
			mRet_listBtn.setBackgroundColor(0xFFEEFAF1);
			break;
		case R.id.nearby_durgstore_listbtn:
			mMapView.setVisibility(View.GONE);
			mLin_Layout.setVisibility(View.VISIBLE);
			mRet_Btn.setBackgroundColor(0xFFEEFAF1);
			mRet_listBtn.setBackgroundColor(Color.WHITE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		// The map view is paused before the superclass call; onResume keeps the same order. Both
		// analytics services are notified after it.
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		if (mMapView != null) {
			mMapView.onResume();
		}
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁地图和检索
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
		// The map view stores its own state in the same bundle that onRestoreInstanceState passes
		// back to it.
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}

	// 创建OptionsMenu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
