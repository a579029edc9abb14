/*
 * Drives a home screen that shows a grid of self-medication entries and an auto-advancing banner
 * pager, and sends taps on its tiles to other screens. On create it fills the grid from a stored
 * JSON copy, or from a bundled asset when none is stored, and then starts background threads to
 * refresh it; on every start it fetches banner data. Each worker thread posts one Message to the
 * main-thread handler, and the message's what code decides how the views are rebuilt. A second
 * handler moves the pager to the page index carried in what, driven by a runnable that is posted
 * again after every page change. Page visits and clicks are logged, with "0" as the user id when
 * none is stored.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.ActionAdapter;
import com.symetro.adapter.MedicationsAdapter;
import com.symetro.adapter.ViewPagerAdapter;
import com.symetro.config.AppContext;
import com.symetro.entity.ActionDirEntity;
import com.symetro.entity.ActionEntity;
import com.symetro.entity.Changed;
import com.symetro.entity.HistoryEntity;
import com.symetro.entity.SelfDirDrugEntity;
import com.symetro.entity.SelfDrugEntity;
import com.symetro.sqlite.DataBaseManager;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CacheUtils;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.FileUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.Utils;
import com.symetro.view.CustormGridView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MedicationsActivity extends Activity implements View.OnClickListener {
	
	private TextView mEdtTxt_Input;
	private ImageView mImagView_Search;
	private RelativeLayout mRet_fujin, mRet_Tow, mRet_Three, mRet_Four,mRet_Five;
	private CustormGridView gridvuewh;
	private SelfDirDrugEntity entity1;
	private ActionDirEntity entity;
	/**
	 * Message codes shared by the worker threads and the handler; none of them is zero, so a
	 * message whose what is never set falls through the handler's switch untouched.
	 */
	private static final int SUCCESS = 1000;
	private static final int ERROR = 1020;
	private static final int A_SUCCESS = 1010;
	private static final int CGSUCCESS = 1030;
	private MedicationsAdapter adapter;
	private RelativeLayout mRet_all;
	private AppContext app;
	/**
	 * Holds the most recently created instance, assigned in onCreate.
	 */
	public static MedicationsActivity medica;
	HistoryEntity history;
	ApplicationInfo appInfo;
	String msgappInfo;
	private Context mContext;
	private DataBaseManager mBaseManager;
	private String mstrTitle;
	private ViewPager mViewpager;
	private ViewPagerAdapter mAdapter;
	private LinearLayout mLin_bottom;
	/**
	 * Index of the dot that is currently highlighted; selectIndex restores that dot before marking
	 * the new one, and a value of -1 skips the restore.
	 */
	private int intoldindex = 0;
	private Runnable runnable;
	/**
	 * Delay in milliseconds before the banner advances on its own; each page change, whether
	 * automatic or by swipe, restarts this full delay.
	 */
	private int mintautoChangeTime = 3000;
	/**
	 * One dot per banner page, kept in the same order as the pager positions and rebuilt each time
	 * A_SUCCESS arrives.
	 */
	private ArrayList<ImageView> dots = new ArrayList<ImageView>();
	Window window;
	WindowManager.LayoutParams wl;
	boolean isFirstIn = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bottom_medications_layout);
		app = (AppContext)getApplication();
		app.addActivity(this);
		medica=this;
		mContext=this;
		mstrTitle = getClass().getSimpleName();
		
		// Views must be bound before panDuan runs, because initdate sets the adapter on gridvuewh.
		initViewId();
		panDuan();
		initLog("pagAllLog","Pageslog");
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		// msgappInfo is set here, before onStart runs, because getInfoCenter sends it as the
		// channel parameter.
		msgappInfo=appInfo.metaData.getString("UMENG_CHANNEL");		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The banner is fetched again each time the activity becomes visible, so A_SUCCESS can
		// arrive many times over the activity's life.
		getInfoCenter();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops the pending page-change runnable and any queued page messages so the banner stops
		// while hidden; the next A_SUCCESS schedules it again.
		viewHandler.removeCallbacksAndMessages(null);
	}
	/**
	 * 判断是否更新自我用药数据
	 */
	private void panDuan() {
		try {
			
			// If a stored copy exists, it is shown at once and JCData asks the server whether it
			// changed; a change leads to readFileData through CGSUCCESS. If no copy exists, the
			// asset is shown and readFileData fetches fresh data straight away.
			mBaseManager = new DataBaseManager(mContext);
			String str=mBaseManager.querydeisedate("zcyydata");
			if(str!=null&&!str.equals("")){
				initdate(str);
				JCData();
			}else {
				str=FileUtils.readFromAssets(this,"hwal.txt");
				if(str!=null&&!str.equals(""))
				initdate(str);
				readFileData();
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initLog(String logType,String pageName) {
		// An empty stored user id means no user is signed in, so the log carries "0"; the two
		// branches differ only in the user id and the device-label strings.
		String userId=SPUtil.get(mContext, "userId");		
		if(!userId.equals("")){
			CollectInfoUtil.PageslogUtils(mContext, logType, pageName, 
					  "test", "zhuye", "allpages",
					  SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:"
						+ android.os.Build.MODEL + ",phoneVersion:" + android.os.Build.VERSION.RELEASE, 
						PhoneUtils.getVersion(mContext), null, null);
		}else {
			CollectInfoUtil.PageslogUtils(mContext, logType, pageName, 
					  "test", "zhuye", "allpages",
					  "0", PhoneUtils.getPhoneDeviceID(), "android_mobile", "AhoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:"
						+ android.os.Build.MODEL + ",phoneVersion:" + android.os.Build.VERSION.RELEASE, 
						PhoneUtils.getVersion(mContext), null, null);
		}
	}
	
	

	/**
	 *从数据库查询自我用药现象
	 */
	private void initdate(String str){
		// Shows at most the first seven entries: a list longer than six has indices 0 through 6
		// copied, so 10 entries show 7 and 6 entries show all 6.
		entity1 = new Gson().fromJson(str, SelfDirDrugEntity.class);
		ArrayList<SelfDrugEntity> mList=new ArrayList<SelfDrugEntity>();
		if (entity1 != null && entity1.getData() != null && entity1.getData().getList() != null) {
			if (entity1.getData().getList().size()>6) {
				for (int i = 0; i <= 6; i++) {
					mList.add(entity1.getData().getList().get(i));
				}
				adapter = new MedicationsAdapter(mContext,mList);	
			}else {
				adapter = new MedicationsAdapter(mContext,entity1.getData().getList());	
			}			
			gridvuewh.setAdapter(adapter);
		} else {
			// When the parsed JSON has no list, the bundled asset is parsed instead through a
			// recursive call, and readFileData starts a network or database refresh.
			str=FileUtils.readFromAssets(this, "hwal.txt");
			initdate(str);
			readFileData();
		}
	}
	/**
	 * 初始化其他控件
	 */
	public void initViewId() {
		
		findViewById(R.id.aboutrigth).setOnClickListener(this);
		findViewById(R.id.app_headview_share).setOnClickListener(this);
		findViewById(R.id.barcode).setOnClickListener(this);
		findViewById(R.id.app_search_imgz_tow).setOnClickListener(this);
		findViewById(R.id.zitext).setOnClickListener(this);
	
		mEdtTxt_Input = (TextView) findViewById(R.id.app_search_img);
		mEdtTxt_Input.setOnClickListener(this);
		mImagView_Search = (ImageView) findViewById(R.id.app_search_imgz_tow);
		
		gridvuewh=(CustormGridView)findViewById(R.id.gridvuewh);
		mRet_fujin = (RelativeLayout) findViewById(R.id.fujinlin);
		mRet_Tow = (RelativeLayout) findViewById(R.id.zhaoyao);
		mRet_Three = (RelativeLayout) findViewById(R.id.jibing);
		mRet_Four = (RelativeLayout) findViewById(R.id.baojian);
		mRet_Five= (RelativeLayout) findViewById(R.id.jiating);
		mRet_all = (RelativeLayout) findViewById(R.id.lay_all);
		mBaseManager = new DataBaseManager(this);
		mRet_fujin.setOnClickListener(this);
		mRet_Tow.setOnClickListener(this);
		mRet_Three.setOnClickListener(this);
		mRet_Four.setOnClickListener(this);
		mRet_Five.setOnClickListener(this);
		mRet_all.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any exception thrown while handling a click is printed and swallowed, so a failed
		// navigation leaves the user on this screen.
		try{
			Intent it = null;
			switch (v.getId()) {
			case R.id.app_headview_share:
				initLog("pagClickLog","shouyefenxiang");
				// Targets that need the network are checked first: without a connection only a
				// toast is shown and nothing starts. About, barcode and the family-medicine tile
				// open without this check.
				if (ApiClient.isNetworkConnected(this)) {
					startShareActivity();
				} 
				else {
					Toast.makeText(this,
							getResources().getString(R.string.no_network), Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.baojian:
				initLog("pagClickLog","baojianzhinan");
				if (ApiClient.isNetworkConnected(this)) {
					Utils.sendSwitchInterFace();
					startActivity(new Intent(this, HealthProActivity.class));
				} 
				else {
					Toast.makeText(this,
							getResources().getString(R.string.no_network), Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case R.id.aboutrigth:
				initLog("pagClickLog","guanyuwomen");
				it = new Intent(this, AboutActivity.class);
				startActivity(it);
				break;
			case R.id.app_search_img:
			case R.id.app_search_imgz_tow:	
				initLog("pagClickLog","sousuo");
				if (ApiClient.isNetworkConnected(this)) {
					it = new Intent(mContext, SearchViewActivity.class);
					// The search log records the current text of mEdtTxt_Input, which here is a
					// tappable TextView rather than an editable field.
					String userId=SPUtil.get(this, "userId");
					if(!userId.equals("")){
						CollectInfoUtil.SearchLogUtils(mContext, "searchLog", "search", 
								  "test", "home", "head", 
								  SPUtil.get(this, "userId"), PhoneUtils.getPhoneDeviceID(), "android_mobile", "phoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:"
									+ android.os.Build.MODEL + ",phoneVersion:" + android.os.Build.VERSION.RELEASE, 
									PhoneUtils.getVersion(mContext), mEdtTxt_Input.getText().toString());
					}else {
						CollectInfoUtil.SearchLogUtils(mContext, "searchLog", "search", 
								  "test", "home", "head", 
								  "0", PhoneUtils.getPhoneDeviceID(), "android_mobile", "phoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:"
									+ android.os.Build.MODEL + ",phoneVersion:" + android.os.Build.VERSION.RELEASE, 
									PhoneUtils.getVersion(mContext), mEdtTxt_Input.getText().toString());
					}
					startActivity(it);
				} 
				else {
					Toast.makeText(this,getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.barcode:
				initLog("pagClickLog","saomiao");
				startActivity(new Intent(this, CaptureActivity.class));
				break;
			case R.id.zhaoyao:
				initLog("pagClickLog","anbingzhaoyao");
				if (ApiClient.isNetworkConnected(this)) {
					Utils.sendSwitchInterFace();
					startActivity(new Intent(this,QuerySelfDrugIndexActivity.class));
				} else {	
					Toast.makeText(this,getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.jibing:
				initLog("pagClickLog","jibingchaxun");
				if (ApiClient.isNetworkConnected(this)) {
					Utils.sendSwitchInterFace();
					startActivity(new Intent(this,QuerySymptomV2Activity.class));
				} else {
					Toast.makeText(this,getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.fujinlin:
				initLog("pagClickLog","fujinyaodian");
				if (ApiClient.isNetworkConnected(this)) {
					Utils.sendSwitchInterFace();
					startActivity(new Intent(this,NearbyDrugActivity.class));
				} 
				else {
					Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.jiating:
				initLog("pagClickLog","jiatingyaoxiang");
				Intent intent=new Intent(this, MyDrugmedicinetActivity.class);
				startActivity(intent);
				break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 *获取首页动态数据
	 */
	private void getInfoCenter() {
		// Builds the POST parameters from values kept by SPUtil and the device. A stored gender of
		// "M" is sent as "1", and anything else, including an empty value, is sent as "2". A reply
		// whose status is "0" becomes A_SUCCESS carrying the entity; every other outcome becomes
		// ERROR.
		new Thread(new Runnable() {
			/*
			 * 获取动态数据
			 */
			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				try {
					//推送数据统计所需参数
					if(SPUtil.get(MedicationsActivity.this,"userId").equals("")){
						params.add(new BasicNameValuePair("userId", "0"));
					}else {
						params.add(new BasicNameValuePair("userId",SPUtil.get(MedicationsActivity.this,"userId")));	
					}
					String gender="";
					if(SPUtil.get(mContext,"gender").equals("M")){
						gender=1+"";
					}else {
						gender=2+"";
					}
					params.add(new BasicNameValuePair("type",SPUtil.get(mContext,"type")));
					params.add(new BasicNameValuePair("gender",gender));
					params.add(new BasicNameValuePair("birthYear",SPUtil.get(mContext,"birthYear")));
					params.add(new BasicNameValuePair("birthMonth",SPUtil.get(mContext,"birthMonth")));
					params.add(new BasicNameValuePair("diseaseCode",SPUtil.get(mContext,"diseaseCode")));
					params.add(new BasicNameValuePair("deviceToken",PhoneUtils.getPhoneDeviceID()));
					params.add(new BasicNameValuePair("clientId", SPUtil.get(getApplicationContext(), "cid")));
					params.add(new BasicNameValuePair("version",PhoneUtils.getVersion(mContext)));
					params.add(new BasicNameValuePair("osType","2"));
					params.add(new BasicNameValuePair("imem", PhoneUtils.getPhoneDeviceID()));
					params.add(new BasicNameValuePair("deviceType", "android_mobile"));
					params.add(new BasicNameValuePair("channel", msgappInfo));
					String str = ApiClient.Post("https://ghjh.service.example/ghjh/sylbt/home/apk.html", params);
					// An empty response string is treated as a failure, without being parsed.
					if (!str.equals("")){
						entity = new Gson().fromJson(str, ActionDirEntity.class);
						if (entity != null && entity.getStatue().equals("0")) {
							msg.what = A_SUCCESS;
							msg.obj = entity;
						}else {
							msg.what = ERROR;
						}
					} else {
						msg.what = ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 获取自我用药本地数据
	 */

	private void readFileData() {
		// When connected, fetches the list over HTTP; otherwise it rereads the copy stored under
		// "zcyydata". Only a network reply with status "0" is written back, so the next onCreate
		// finds it in panDuan, and an offline read never rewrites the stored copy.
		new Thread(new Runnable() {
			private DataBaseManager db;

			@Override
			public void run() {
				Message msg = new Message();
				String str = "";
				try {
					db = new DataBaseManager(mContext);
					boolean fromNetwork = ApiClient.isNetworkConnected(mContext);
					if (fromNetwork) {
						str = ApiClient.Get("http://app.service.example/hdzt/zcyyd.aspx");
					} else {
						str=db.querydeisedate("zcyydata");
					}
					if (!str.equals("")) {
						SelfDirDrugEntity entity = new Gson().fromJson(str,
								SelfDirDrugEntity.class);
						if (entity != null && entity.getStatus().equals("0")) {
							msg.what = SUCCESS;
							msg.obj = entity;
							if (fromNetwork) {
								db.adddeise("zcyydata", str);
							}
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
				handler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * 判断是否更新自我用药数据
	 */
	private void JCData(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					Changed changed;
					if (ApiClient.isNetworkConnected(mContext)) {
						// Compares the server's update token with the last one saved under
						// "changed". A different token is saved and sends CGSUCCESS to trigger a
						// reload; the same token leaves what at 0, which the handler ignores.
						// Being offline sends ERROR.
						String str = ApiClient.Get("http://app.service.example/hdzt/zcyydatacheck.aspx");		
						changed=new Gson().fromJson(str, Changed.class);
						if(changed!=null&&changed.getUpdate()!=null){
							if(!changed.getUpdate().equals(SPUtil.get(mContext,"changed"))){
								SPUtil.set(mContext,"changed",changed.getUpdate());
								msg.what = CGSUCCESS;
							}
						}				
					} else {
						msg.what = ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				entity1 = (SelfDirDrugEntity) msg.obj;
				ArrayList<SelfDrugEntity> mList=new ArrayList<SelfDrugEntity>();
				// Applies the same seven-entry cap as initdate to the list delivered by
				// readFileData.
				if (entity1.getData().getList().size()>6) {
					for (int i = 0; i <= 6; i++) {
						mList.add(entity1.getData().getList().get(i));
					}
					adapter = new MedicationsAdapter(mContext,mList);		
				}else {
					adapter = new MedicationsAdapter(mContext,entity1.getData().getList());	
				}			
				gridvuewh.setAdapter(adapter);
				break;
				
			case A_SUCCESS:
				try {
						mLin_bottom = (LinearLayout) findViewById(R.id.img_play_ricon);
						mViewpager = (ViewPager) findViewById(R.id.action_viewpager);
						// Old dots are removed and the list is cleared so that a repeated
						// A_SUCCESS, which comes on every onStart, does not stack a second set of
						// dots.
						mLin_bottom.removeAllViews();
						dots.clear();
						ActionDirEntity entity = (ActionDirEntity) msg.obj;
						List<ActionEntity> listxin = new ArrayList<ActionEntity>();
						if (entity != null && entity.getList() != null){
							listxin.addAll(entity.getList());
						}
						if (entity != null && entity.getList1() != null){
							listxin.addAll(entity.getList1());
						}					
						ActionAdapter adapter = new ActionAdapter(mContext, listxin);
						List<View> views = null;
						// Pages and dots are built only when getList is non-empty, but then there
						// is one per adapter item, which also covers the entries merged in from
						// getList1. When getList is empty, views stays null and no dots exist.
						if (entity.getList() != null && entity.getList().size() > 0) {
							views = new ArrayList<View>();
							for (int i = 0; i < adapter.getCount(); i++) {
								views.add(adapter.getView(i));
								ImageView img = new ImageView(mContext);
								img.setBackgroundResource(R.drawable.dotc);
								img.setScaleType(ImageView.ScaleType.FIT_CENTER);
								// Dot size and margins are raw pixel values, not density-scaled,
								// so dots look smaller on denser screens.
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
								lp.setMargins(10, 10, 10, 10);
								img.setLayoutParams(lp);
								mLin_bottom.addView(img);
								dots.add(img);
							}
							
						}
						// The pager takes the full screen width and half of it as height; for
						// example, a width of 1080 gives a 1080 by 540 banner.
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
								DensityUtil.getScreenWidth(mContext),DensityUtil.getScreenWidth(mContext)/2);
						mViewpager.setLayoutParams(lp);
						mAdapter = new ViewPagerAdapter(views);
						mViewpager.setAdapter(mAdapter);
						selectIndex(0);
						// Clearing pending callbacks first stops an earlier runnable from
						// advancing the pager alongside the new one after a repeated fetch.
						viewHandler.removeCallbacksAndMessages(null);
						runnable = new Runnable() {
							@Override
							public void run() {
								// Computes the next page and wraps to the start: with 4 pages,
								// page 3 becomes 4, which is not below the count, so it becomes 0.
								// The runnable does not post itself; the loop continues only
								// because onPageSelected posts it again after the page changes.
								int currentItem = mViewpager.getCurrentItem();
								currentItem++;
								if (currentItem >= mAdapter.getCount()) {
									currentItem = 0;
								}
								viewHandler.sendEmptyMessage(currentItem);
							}
						};
						viewHandler.postDelayed(runnable,mintautoChangeTime);					
						mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
							@Override
							public void onPageSelected(int arg0) {
								// A swipe or an automatic move restarts the countdown, so the next
								// automatic step waits a full interval after any change.
								selectIndex(arg0);
								viewHandler.removeCallbacks(runnable);
								viewHandler.postDelayed(runnable,mintautoChangeTime);

							}
							@Override
							public void onPageScrolled(int arg0, float arg1,int arg2) {
							}
							@Override
							public void onPageScrollStateChanged(int arg0) {
							}
						});
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case ERROR:
				// On failure the grid falls back to the string cached under "self_durg_dir". It is
				// rebuilt with the seven-entry cap only while a connection exists; offline, a
				// toast appears instead, and an empty cache does nothing.
				String str=CacheUtils.getCacheString("self_durg_dir", mContext);
				if(!str.equals("")){
					SelfDirDrugEntity itemEntity = new Gson().fromJson(str, SelfDirDrugEntity.class);
					if(ApiClient.isNetworkConnected(mContext)){
						ArrayList<SelfDrugEntity> mList1=new ArrayList<SelfDrugEntity>();
						if (itemEntity.getData().getList().size()>6) {
							for (int i = 0; i <= 6; i++) {
								mList1.add(itemEntity.getData().getList().get(i));
							}
							adapter = new MedicationsAdapter(mContext,mList1);		
						}else {
							adapter = new MedicationsAdapter(mContext,itemEntity.getData().getList());	
						}			
						gridvuewh.setAdapter(adapter);
					}else {
						Toast.makeText(mContext,"程序需要连网使用，请检查您的网络", Toast.LENGTH_SHORT).show();
					}
				}
				break;
				
			case CGSUCCESS:
				// A changed update token reloads the list, which replaces the grid on SUCCESS and
				// saves the new copy.
				readFileData();
				break;
			}
		};
	};

	@SuppressLint("HandlerLeak")
	private final Handler viewHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Here what carries the target page index, not a message code as in the other handler.
			setCurView(msg.what);
		}
	};

	private void setCurView(int position) {
		// Negative indices and indices above the adapter count are ignored.
		if (position < 0 || position > mAdapter.getCount()) {
			return;
		}
		mViewpager.setCurrentItem(position);
	}

	/**
	 * 选择当前次
	 * 
	 * @param postetion
	 */
	public void selectIndex(int postetion) {
		// Restores the previous dot to the plain drawable and marks the new one. An index with no
		// dot throws, and the exception is caught and printed; this happens, for example, with
		// selectIndex(0) when no dots were built.
		try {
			if (intoldindex == -1) {

			} else {
				dots.get(intoldindex).setBackgroundResource(R.drawable.dotc);
			}
			intoldindex = postetion;
			dots.get(postetion).setBackgroundResource(R.drawable.dotn);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 开始分享页面
	 */
	private void startShareActivity() {
		// Opens the share web page with a fixed title and a fixed address.
		Intent share = new Intent(this, WebViewTitleShareActivity.class);
		share.putExtra("webview_title", "健康传递");
		share.putExtra("webview_url","http://cms.service.example/wap/jkxz/201.html");
		startActivity(share);
	}
	
	/**
	 * 百度日志统计
	 */	
	public void onPause() {
		super.onPause();
		// Ends page tracking under the simple class name in both analytics services; it pairs with
		// the page-start calls in onResume.
		StatService.onPageEnd(mContext, mstrTitle);
		MobclickAgent.onPageEnd(mstrTitle);
	}
	
	public void onResume() {
		super.onResume(); 
		StatService.onPageStart(mContext, mstrTitle);		
		MobclickAgent.onPageStart(mstrTitle);
	}
}
