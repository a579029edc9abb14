/*
 * Shows a menu of eight health-test tiles and a banner carousel whose pages come from a server.
 * onCreate wires the tiles, logs the page view, reads the channel meta-data and starts
 * getInfoCenter. getInfoCenter posts the stored user profile on a worker thread and hands the
 * parsed result to handler on the main thread. On success, handler builds the pager pages and one
 * indicator dot per page, then starts an auto-advance loop: runnable asks viewHandler for the next
 * index, and each page change re-arms the 3500 ms timer. Tile clicks open HealthEvaluationActivity
 * with a fixed title and web address when the network is up.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.ActionAdapter;
import com.symetro.adapter.ViewPagerAdapter;
import com.symetro.entity.ActionDirEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EvaluationActivity extends BaseActivity {

	/**
	 * Values for Message.what; getInfoCenter sets only A_SUCCESS or ERROR, and handler acts only
	 * on A_SUCCESS and SCORE_ERROR.
	 */
	public static final int ERROR = 1000;
	public static final int SUCCESS = 1001;

	public static final int A_SUCCESS = 1010;

	public static final int SCORE_SUCCESS = 1111;

	public static final int SCORE_ERROR = 1112;

	private RelativeLayout mRelative01, mRelative02, mRelative03, mRelative04,
			mRelative05, mRelative06, mRelative07, mRelative08;
	private RelativeLayout app_headview_back;

	private ViewPagerAdapter mAdapter;
	private ViewPager mViewpager;
	private Context mContext;
	/**
	 * Written by the worker thread in getInfoCenter; handler reads the parsed result from msg.obj,
	 * not from this field.
	 */
	private ActionDirEntity entity;
	/**
	 * Auto-advance step, created once the pages exist and kept so onPageSelected can cancel and
	 * re-post the same instance.
	 */
	private Runnable runnable;
	/**
	 * Index of the currently highlighted dot, or -1 before selectIndex has run, so the first call
	 * has no previous dot to reset.
	 */
	private int oldindex = -1;
	/**
	 * Delay in milliseconds between automatic page changes, and also the wait restarted after
	 * every page selection.
	 */
	private int autoChangeTime = 3500;
	/**
	 * One dot per pager page, in page order, so a page index also indexes this list.
	 */
	private ArrayList<ImageView> dots = new ArrayList<ImageView>();
	ApplicationInfo appInfo;
	/**
	 * Channel meta-data value read in onCreate before getInfoCenter starts, then sent as the
	 * channel parameter.
	 */
	String msgappInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bao_fragment_layout);
		mContext = this;
		initView();
		initLog("pagAllLog", "Pageslog");
		// The meta-data bundle is only filled because GET_META_DATA is passed; the channel is read
		// from it right after, before the worker thread that sends it is started.
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();

		}
		msgappInfo = appInfo.metaData.getString("UMENG_CHANNEL");
		getInfoCenter();
	}
	/**
	 * 方法描述：统计日志
	 */
	private void initLog(String logType,String pageName){
		//判断该用户是否登录
		String userId = SPUtil.get(mContext, "userId");
		// An empty stored id means nobody is logged in, and the else branch then logs the user as
		// "0".
		if (!userId.equals("")) {
			 CollectInfoUtil.PageslogUtils(mContext,
					 logType,pageName, "test", "jiangkangcepin", "allpages",
					 SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:"
							 + Build.MANUFACTURER + "," + "phoneModel:"
							 + Build.MODEL + "," + "phoneVersion:"
							 +Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, null);

		}else {
			CollectInfoUtil.PageslogUtils(mContext,
					logType,pageName, "test", "jiangkangcepin", "allpages",
					"0", PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:" + Build.MANUFACTURER + "," + "phoneModel:"
							+ Build.MODEL + "," + "phoneVersion:"
							+Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
	}
	/**
	 * Binds the pager and the eight tiles; every tile and the back button share clickListener,
	 * which tells them apart by view id.
	 */
	public void initView() {
		mViewpager = (ViewPager) findViewById(R.id.bao_viewpager);
		// 健康大挑战
		mRelative01 = (RelativeLayout) findViewById(R.id.relative01);
		// 疾病自测
		mRelative02 = (RelativeLayout) findViewById(R.id.relative02);
		// 趣味心理
		mRelative03 = (RelativeLayout) findViewById(R.id.relative03);
		// 男性专区
		mRelative04 = (RelativeLayout) findViewById(R.id.relative04);
		// 女性专区
		mRelative05 = (RelativeLayout) findViewById(R.id.relative05);
		// 减肥指数
		mRelative06 = (RelativeLayout) findViewById(R.id.relative06);
		// 宝宝专区
		mRelative07 = (RelativeLayout) findViewById(R.id.relative07);
		// 生活健康
		mRelative08 = (RelativeLayout) findViewById(R.id.relative08);

		app_headview_back = (RelativeLayout) findViewById(R.id.app_headview_back1);
		app_headview_back.setOnClickListener(clickListener);

		mRelative08.setOnClickListener(clickListener);
		mRelative07.setOnClickListener(clickListener);
		mRelative06.setOnClickListener(clickListener);
		mRelative05.setOnClickListener(clickListener);
		mRelative04.setOnClickListener(clickListener);
		mRelative03.setOnClickListener(clickListener);
		mRelative02.setOnClickListener(clickListener);
		mRelative01.setOnClickListener(clickListener);

	}

	/**
	 * Runs on the main thread, so the views can be built here from the entity the worker thread
	 * fetched.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case A_SUCCESS:
				// Dots are appended to this container, not replaced, and each one is also added to
				// the dots list.
				LinearLayout bottom = (LinearLayout) findViewById(R.id.bao_dian);
				mViewpager = (ViewPager) findViewById(R.id.bao_viewpager);
				ActionDirEntity entity = (ActionDirEntity) msg.obj;
				ActionAdapter adapter = new ActionAdapter(mContext,
						entity.getList());
				List<View> views = null;
				// A null or empty list leaves views null, and the break below then skips building
				// the pager and starting rotation.
				if (entity.getList() != null && entity.getList().size() > 0) {
					views = new ArrayList<View>();
					for (int i = 0; i < adapter.getCount(); i++) {
						views.add(adapter.getView(i));
						ImageView img = new ImageView(mContext);
						img.setBackgroundResource(R.drawable.dotc);
						img.setScaleType(ImageView.ScaleType.FIT_CENTER);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								15, 15);
						lp.setMargins(10, 10, 10, 10);
						img.setLayoutParams(lp);
						bottom.addView(img);
						dots.add(img);
					}
				}
 
				if (views == null) {
					break;
				}
				// Pager height is half the screen width; for example, a 1080-pixel-wide screen
				// gives a 1080 by 540 banner.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						DensityUtil.getScreenWidth(mContext),
						DensityUtil.getScreenWidth(mContext) / 2);
				mViewpager.setLayoutParams(lp);
				mAdapter = new ViewPagerAdapter(views);
				mViewpager.setAdapter(mAdapter);
				// Highlights the first dot; dots already holds one entry per page here, so index 0
				// exists.
				selectIndex(0);
				// Only computes the next index and hands it to viewHandler; it does not re-post
				// itself. On the last of three pages, current 2 gives next 3, which is not below
				// the count, so it wraps to 0.
				runnable = new Runnable() {
					@Override
					public void run() {
						int next = mViewpager.getCurrentItem() + 1;
						if (next >= mAdapter.getCount()) {
							next = 0;
						}
						viewHandler.sendEmptyMessage(next);
					}
				};
				// First tick only; later ticks are scheduled by onPageSelected, which fires when
				// viewHandler moves the pager.
				viewHandler.postDelayed(runnable, autoChangeTime);
				// Each selection, swiped or automatic, moves the dot highlight and restarts the
				// full wait, so a manual swipe postpones the next automatic change.
				mViewpager
						.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
							@Override
							public void onPageSelected(int position) {
								selectIndex(position);
								viewHandler.removeCallbacks(runnable);
								viewHandler.postDelayed(runnable,
										autoChangeTime);
							}
							@Override
							public void onPageScrolled(int arg0, float arg1,
									int arg2) {
							}
							@Override
							public void onPageScrollStateChanged(int arg0) {
							}
						});
				break;

			case SCORE_ERROR:
				ToastUtil.TextToast(mContext, "送积分失败");
				break;
			// ERROR from getInfoCenter lands here and changes nothing, so a failed fetch leaves
			// the banner unfilled.
			default:
				break;
			}

		};
	};

	/**
	 * Receives a page index as msg.what from runnable and moves the pager there on the main
	 * thread.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setCurView(msg.what);
		}

	};

	@Override
	public void onResume() {
		super.onResume();
		// Resume and pause calls are paired with onPause so the analytics libraries can count time
		// spent on this screen.
		StatService.onResume(mContext);
		MobclickAgent.onResume(mContext);

	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(mContext);
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void onDestroy() {
		// Drops the pending rotation step and any queued fetch result, so neither touches the
		// views after the activity is destroyed.
		viewHandler.removeCallbacksAndMessages(null);
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/*
	 * 
	 * 获得内容
	 */
	private void getInfoCenter() {
		// Network work runs off the main thread; its only output is one Message sent to handler at
		// the end.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = "http://service.healthsite.example/ghjh/sylbt/cepping/apk.html";
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				try {
					// No stored user id means a guest, sent as userId "0", as in initLog.
					if (SPUtil.get(EvaluationActivity.this, "userId").equals("")) {
						params.add(new BasicNameValuePair("userId", "0"));
					} else {
						String userId = SPUtil.get(EvaluationActivity.this, "userId");
						params.add(new BasicNameValuePair("userId", userId));
					}
					String myGender = SPUtil.get(mContext, "gender");
					String gender = "";
					// Only "M" maps to "1"; any other stored value, including an empty one, is
					// sent as "2".
					if (myGender.equals("M")) {
						gender = "1";
					} else {
						gender = "2";
					}

					String type = SPUtil.get(mContext, "type");
					params.add(new BasicNameValuePair("type", type));
					params.add(new BasicNameValuePair("gender", gender));

					String birthYear = SPUtil.get(mContext, "birthYear");
					params.add(new BasicNameValuePair("birthYear", birthYear));

					String birthMonth = SPUtil.get(mContext, "birthMonth");
					params.add(new BasicNameValuePair("birthMonth", birthMonth));

					String diseaseCode = SPUtil.get(mContext, "diseaseCode");
					params.add(new BasicNameValuePair("diseaseCode",
							diseaseCode));
					// The device id is sent twice, as deviceToken and as imem; both values come
					// from getPhoneDeviceID after getInstance(mContext).
					PhoneUtils.getInstance(mContext);
					String deviceToken = PhoneUtils.getPhoneDeviceID();
					params.add(new BasicNameValuePair("deviceToken",
							deviceToken));

					String clientId = SPUtil.get(getApplicationContext(),
							"cid");
					params.add(new BasicNameValuePair("clientId", clientId));
					// 版本号
					String version = PhoneUtils.getVersion(mContext);
					params.add(new BasicNameValuePair("version", version));
					// 操作系统类型 2.android
					params.add(new BasicNameValuePair("osType", "2"));

					// 设备标识
					PhoneUtils.getInstance(mContext);
					String imem = PhoneUtils.getPhoneDeviceID();
					params.add(new BasicNameValuePair("imem", imem));

					String deviceType = "android_mobile";
					params.add(new BasicNameValuePair("deviceType", deviceType));
					
					String channel = msgappInfo;
					params.add(new BasicNameValuePair("channel", channel));

					// An empty reply is treated as failure without parsing.
					String highList = ApiClient.Post(url, params);
					if (!highList.equals("")) {
						entity = new Gson().fromJson(highList,
								ActionDirEntity.class);
						// Success requires a parsed entity whose statue equals "0"; any other
						// value, a parse failure or a caught exception yields ERROR.
						if (entity != null && entity.getStatue().equals("0")) {
							msg.what = A_SUCCESS;
							msg.obj = entity;
						} else {
							msg.what = ERROR;
						}
					} else {
						msg.what = ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ERROR;
				}
				// Reached on every path through the try block, so each fetch ends with exactly one
				// A_SUCCESS or ERROR message.
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Ignores negative indexes and those above the page count before moving the pager; runnable
	 * already wraps past the last page to 0.
	 */
	private void setCurView(int position) {
		if (position < 0 || position > mAdapter.getCount()) {
			return;
		}
		mViewpager.setCurrentItem(position);
	}

	/**
	 * Moves the dotn highlight from the previous dot back to dotc and onto the dot at index; index
	 * must be below dots.size().
	 */
	public void selectIndex(int index) {
		if (oldindex != -1) {
			dots.get(oldindex).setBackgroundResource(R.drawable.dotc);
		}
		dots.get(index).setBackgroundResource(R.drawable.dotn);
		oldindex = index;
	}

	/**
	 * Each tile follows the same pattern: check the network, then open HealthEvaluationActivity
	 * with webview_title and webview_url extras, or show a toast when offline.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.app_headview_back1:
				finish();
				break;
			// Tiles relative01, 03, 05, 07 and 08 record a pagClickLog entry before the network
			// check; the other tiles log nothing.
			case R.id.relative01:
				initLog("pagClickLog","jiankangtizhan");
				if (ApiClient.isNetworkConnected(mContext)) {
					// 跳到测评详情
					Intent intent = new Intent(mContext,
							HealthEvaluationActivity.class);
					intent.putExtra("webview_title", "健康大挑战");
					intent.putExtra("webview_url",
							"http://app.healthsite.example/hdzt/test/test0_app.aspx");
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext,
							getResources().getString(R.string.no_network),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.relative02:
				if (ApiClient.isNetworkConnected(mContext)) {

					// 跳到测评详情
					Intent intent = new Intent(mContext,
							HealthEvaluationActivity.class);
					intent.putExtra("webview_title", "疾病自测");
					intent.putExtra("webview_url",
							"http://app.healthsite.example/hdzt/test/test1_app.aspx");
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext,
							getResources().getString(R.string.no_network),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.relative03:
				initLog("pagClickLog","quweixinli");
				if (ApiClient.isNetworkConnected(mContext)) {

					// 跳到测评详情
					Intent intent = new Intent(mContext,
							HealthEvaluationActivity.class);
					intent.putExtra("webview_title", "趣味心理");
					intent.putExtra("webview_url",
							"http://app.healthsite.example/hdzt/test/test2_app.aspx");
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext,
							getResources().getString(R.string.no_network),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.relative04:
				if (ApiClient.isNetworkConnected(mContext)) {

					// 跳到测评详情
					Intent intent = new Intent(mContext,
							HealthEvaluationActivity.class);
					intent.putExtra("webview_title", "男性专区");
					intent.putExtra("webview_url",
							"http://app.healthsite.example/hdzt/test/test3_app.aspx");
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext,
							getResources().getString(R.string.no_network),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.relative05:
				initLog("pagClickLog","nvxingzhuanqu");
				if (ApiClient.isNetworkConnected(mContext)) {

					// 跳到测评详情
					Intent intent = new Intent(mContext,
							HealthEvaluationActivity.class);
					intent.putExtra("webview_title", "女性专区");
					intent.putExtra("webview_url",
							"http://app.healthsite.example/hdzt/test/test4_app.aspx");
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext,
							getResources().getString(R.string.no_network),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.relative06:
				if (ApiClient.isNetworkConnected(mContext)) {

					// 跳到测评详情
					Intent intent = new Intent(mContext,
							HealthEvaluationActivity.class);
					intent.putExtra("webview_title", "减肥指数");
					intent.putExtra("webview_url",
							"http://app.healthsite.example/hdzt/test/test5_app.aspx");
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext,
							getResources().getString(R.string.no_network),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.relative07:
				initLog("pagClickLog","baoabozhuangqu");
				if (ApiClient.isNetworkConnected(mContext)) {

					// 跳到测评详情
					Intent intent = new Intent(mContext,
							HealthEvaluationActivity.class);
					intent.putExtra("webview_title", "宝宝专区");
					intent.putExtra("webview_url",
							"http://app.healthsite.example/hdzt/test/test6_app.aspx");
					mContext.startActivity(intent);
				} else {
					Toast.makeText(mContext,
							getResources().getString(R.string.no_network),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.relative08:
				initLog("pagClickLog","sahnghuojiankang");
				if (ApiClient.isNetworkConnected(mContext)) {

					// 跳到测评详情
					Intent intent = new Intent(mContext,
							HealthEvaluationActivity.class);
					intent.putExtra("webview_title", "生活健康");
					intent.putExtra("webview_url",
							"http://app.healthsite.example/hdzt/test/test7_app.aspx");
					mContext.startActivity(intent);
				} else {
					// This offline message is a literal string, while the other tiles use
					// R.string.no_network.
					Toast.makeText(mContext,"程序需要连网使用，请检查您的网络",
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}

	};
}
