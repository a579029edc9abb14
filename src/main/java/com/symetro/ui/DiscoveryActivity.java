/*
 * Shows a discovery screen with two modes in one layout: an article mode, whose horizontal tab
 * strip and ViewPager are built from the user's stored channels, and a forum mode, which shows
 * four entry panels with topic and show counts. Two background threads fetch JSON over HTTP, parse
 * it with Gson and post Message objects to the handler, which runs on the main thread. The handler
 * either rebuilds the tabs and pages (CHANGE) or fills the panel counts (SUCCESS). onCreate finds
 * and sizes the panel and layout views before any mode switch or reply uses them, and the catalog
 * request is sent from onCreate and again on every onStart.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.NewsFragmentPagerAdapter;
import com.symetro.config.AppContext;
import com.symetro.entity.Channel;
import com.symetro.entity.ChannelItem;
import com.symetro.entity.ChannelManage;
import com.symetro.entity.JsonlResult;
import com.symetro.entity.LtBigCatalog;
import com.symetro.entity.WenZhang;
import com.symetro.fragment.NewsFragment;
import com.symetro.fragment.RetieNewsFragment;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.ColumnHorizontalScrollView;
import com.symetro.view.MyTextView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryActivity extends FragmentActivity implements View.OnClickListener{
	/**
	 * Message codes for the handler: CHANGE carries a parsed WenZhang and SUCCESS a JsonlResult.
	 * ERROR is posted by sendLtRequest, but handleMessage has no branch for it, so it changes
	 * nothing.
	 */
	private static final int CHANGE = 100;
	/**
	 * CHANNELREQUEST starts ChannelActivity for a result, and ChannelActivity must return
	 * CHANNELRESULT for onActivityResult to rebuild the tabs.
	 */
	public static final int CHANNELREQUEST = 1;
	public static final int CHANNELRESULT = 10;
	/**顶部 栏目列表**/
	private ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	LinearLayout mRadioGroup_content;
	LinearLayout ll_more_columns;
	private Intent intent;
	private Context mContext;
	RelativeLayout rl_column;
	private ImageView button_more_columns;
	private ViewPager mViewPager;
	private NewsFragmentPagerAdapter mAdapetr;
	private int columnSelectIndex = 0;
	private int offset;
	/** 屏幕的宽度**/
	private int mScreenWidth = 0;
	private int mItemWidth = 0;
	/**
	 * Set once a CHANGE message has rebuilt the tabs; initLayoutView builds them from stored
	 * channels only while this is still false.
	 */
	private boolean falge=false;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Number of channel pages after the fixed first page. It stays -1 until initFragment runs, and
	 * a value of 0 makes sendForumRequest post CHANGE even when the stored status matches.
	 */
	private int countt = -1;
	private List<Channel> wzlist;
	boolean isFirstIn = false;
	private int SUCCESS=1000;
	private int ERROR=1001;
	/**
	 * Static handle to the live instance, set in onCreate and cleared in onDestroy.
	 */
	public static DiscoveryActivity discover;
	private DisplayMetrics metrics;
	private TextView left_topic,right_huifu;
	private LinearLayout left_tu,right_tu;
	private ScrollView shequ_layout;
	private List<LtBigCatalog> list;
	/**
	 * True only after intiDate has written all four catalog counts; panels 1 to 3 read list
	 * entries on click, so they open ForumActivity only while this holds.
	 */
	private boolean falgee=false;
	private String url="http://bbs.forum.example/j/app/bigCatalog/newCatalog";
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					if(msg.what==CHANGE){
						// The fetched channel list is passed to a ChannelManage constructor, and
						// then setChangelView rereads the user channels through
						// ChannelManage.getManage and rebuilds the tabs and pages from scratch.
						WenZhang wzdate=(WenZhang) msg.obj;
						wzlist	=wzdate.getList();
						new ChannelManage(wzdate.getList());
						falge=true;
						setChangelView();               //设置 栏目 界面
					}
					if(msg.what==SUCCESS){
						JsonlResult date=(JsonlResult) msg.obj;
						list = date.getData();
						// A null data list leaves falgee as it was. Any exception in intiDate,
						// such as a list with fewer than four catalogs, resets falgee so that the
						// panel clicks do not index into the list.
						if(list!=null){
							try {
								falgee=true;
								intiDate();
							} catch (Exception e) {
								falgee=false;
								e.printStackTrace();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Fixed mapping: catalogs 0 to 3 fill the topic and show counts of panels 1 to 4 in
			// order. A failure part way through leaves the counts already written on screen.
			private void intiDate(){
				number_011.setText(format(list.get(0).getTopicNum()));
				number_012.setText(format(list.get(0).getShowNum()));
				number_021.setText(format(list.get(1).getTopicNum()));
				number_022.setText(format(list.get(1).getShowNum()));
				number_031.setText(format(list.get(2).getTopicNum()));
				number_032.setText(format(list.get(2).getShowNum()));
				number_041.setText(format(list.get(3).getTopicNum()));
				number_042.setText(format(list.get(3).getShowNum()));
			}
			// Shortens by string length. Five to eight characters become the leading part, a
			// point, one more digit and 万, so "123456" gives "12" + "." + "3" + "万" = "12.3万".
			// More than eight use 亿, so "1234567890" gives "12.3亿". Further digits are dropped,
			// not rounded, and strings of four or fewer characters are returned unchanged.
			private String format(String topicNum) {
				if(topicNum.length()>4){
					if(4<topicNum.length()&&topicNum.length()<=8){
						topicNum=topicNum.substring(0, topicNum.length()-4)+"."+topicNum.substring(topicNum.length()-4, topicNum.length()-3)+"万";
					}else if(8<topicNum.length()){
						topicNum=topicNum.substring(0, topicNum.length()-8)+"."+topicNum.substring(topicNum.length()-8, topicNum.length()-7)+"亿";
					}
				}
				return topicNum;
			}
	};
	private boolean luntanfalge=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bottom_faxian_layout);
		intent=getIntent();
		mContext=this;
		if(intent!=null){
			Bundle bundle=intent.getExtras();
			if(bundle!=null){
				// The boolean extra ltfalge in the launch intent selects forum mode at start;
				// without it the screen opens in article mode.
				luntanfalge=bundle.getBoolean("ltfalge");
			}
		}
	   discover=this;
	   mScreenWidth = DensityUtil.getScreenWidth(this);
	   mItemWidth = mScreenWidth / 4;// 一个Item宽度为屏幕的1/4
	   metrics = new DisplayMetrics();
	   getWindowManager().getDefaultDisplay().getMetrics(metrics);
       // offset holds the screen width in pixels and has to be set before initBasicView, which
       // derives the panel sizes from it.
       offset = metrics.widthPixels;// 获取分辨率宽度
	    // The number views are found here, so they exist before the first SUCCESS reply is
	    // handled. initLayoutView has to run before initLuntan or initWenzhang, because both use
	    // the mode-switch views that it finds.
	    initBasicView();
	    initDate();
		initLog("pagAllLog", "Pageslog", "faxian", null);
		initLayoutView();                   //初始化 主布局

		if(luntanfalge){
			initLuntan();
		}else{
			initWenzhang();
		}
	}
	private void initDate() {
		if(ApiClient.isNetworkConnected(this)){
			sendLtRequest();
		}else{
			Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Sends a page log through CollectInfoUtil with the stored user id, or "0" when none is
	 * stored, together with the device id, maker, model, OS release and app version. type and id
	 * are passed through and may be null.
	 */
	private void initLog(String str1,String str,String type,String id) {
		if(!SPUtil.get(mContext, "userId").equals("")){
			CollectInfoUtil.PageslogUtils(mContext, str1, str, "test", "all","allpages",SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile","phoneName:"+android.os.Build.MANUFACTURER+",phoneModel:"+android.os.Build.MODEL+",phoneVersion:"+android.os.Build.VERSION.RELEASE,  PhoneUtils.getVersion(mContext), type, id);
		}else{
			CollectInfoUtil.PageslogUtils(mContext, str1, str, "test", "all","allpages","0", PhoneUtils.getPhoneDeviceID(), "android_mobile","AhoneName:"+android.os.Build.MANUFACTURER+",phoneModel:"+android.os.Build.MODEL+",phoneVersion:"+android.os.Build.VERSION.RELEASE,PhoneUtils.getVersion(mContext), type, id);
		}
	}
	private TextView number_011,number_012;
	private TextView number_021,number_022;
	private TextView number_031,number_032;
	private TextView number_041,number_042;
	private LinearLayout ltrk01, ltrk02, ltrk03, ltrk04;
	private LinearLayout linelay_01, linelay_02, linelay_03, linelay_04;
	private void initBasicView() {
		ltrk01 = (LinearLayout) findViewById(R.id.ltrk01);
		ltrk02 = (LinearLayout) findViewById(R.id.ltrk02);
		ltrk03 = (LinearLayout) findViewById(R.id.ltrk03);
		ltrk04 = (LinearLayout) findViewById(R.id.ltrk04);
		linelay_01 = (LinearLayout) findViewById(R.id.linelay_01);
		linelay_02 = (LinearLayout) findViewById(R.id.linelay_02);
		linelay_03 = (LinearLayout) findViewById(R.id.linelay_03);
		linelay_04 = (LinearLayout) findViewById(R.id.linelay_04);
		ltrk02 = (LinearLayout) findViewById(R.id.ltrk02);
		ltrk03 = (LinearLayout) findViewById(R.id.ltrk03);
		ltrk04 = (LinearLayout) findViewById(R.id.ltrk04);

		ltrk01.setOnClickListener(this);
		ltrk02.setOnClickListener(this);
		ltrk03.setOnClickListener(this);
		ltrk04.setOnClickListener(this);

		number_011=(TextView) findViewById(R.id.number_011);
		number_012=(TextView) findViewById(R.id.number_012);
		number_021=(TextView) findViewById(R.id.number_021);
		number_022=(TextView) findViewById(R.id.number_022);
		number_031=(TextView) findViewById(R.id.number_031);
		number_032=(TextView) findViewById(R.id.number_032);
		number_041=(TextView) findViewById(R.id.number_041);
		number_042=(TextView) findViewById(R.id.number_042);

		ViewGroup.LayoutParams para;
		// Panel height is 11/31 of the screen width and panel width is the screen width minus
		// 16dp. On a 1080 px screen the height is 1080*11/31 = 383 px. All four panels receive
		// this same params instance.
		para = ltrk01.getLayoutParams();
		para.height = offset * 11 / 31;
		para.width = offset - DensityUtil.getInstance(this).dip2px(16f);
		ltrk01.setLayoutParams(para);
		ltrk02.setLayoutParams(para);
		ltrk03.setLayoutParams(para);
		ltrk04.setLayoutParams(para);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Top margin of each panel's inner row is the screen width / 4.5, which is 240 px on a
		// 1080 px screen. The four rows share one params object.
		lp.setMargins(0, (int) (offset / 4.5), 0, 0);
		linelay_01.setLayoutParams(lp);
		linelay_02.setLayoutParams(lp);
		linelay_03.setLayoutParams(lp);
		linelay_04.setLayoutParams(lp);
	}
	private void initLayoutView() {
		findViewById(R.id.app_headview_share).setOnClickListener(this);
		findViewById(R.id.app_headview_person).setOnClickListener(this);
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		ll_more_columns = (LinearLayout) findViewById(R.id.ll_more_columns);
		right_tu=(LinearLayout) findViewById(R.id.right_tu);
		left_tu=(LinearLayout) findViewById(R.id.left_tu);
		left_tu.setOnClickListener(this);
		right_tu.setOnClickListener(this);
		shequ_layout=(ScrollView) findViewById(R.id.shequ_layout);
		left_topic=(TextView) findViewById(R.id.left_topic);
		right_huifu=(TextView) findViewById(R.id.right_huifu);
		rl_column = (RelativeLayout) findViewById(R.id.rl_column);
		button_more_columns = (ImageView) findViewById(R.id.button_more_columns);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		// Opens ChannelActivity for a result; onActivityResult rebuilds the tabs when it comes
		// back with CHANNELRESULT.
		button_more_columns.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				initLog("pagClickLog", "pindaoguanli", null, null);
				Intent intent_channel=new Intent(getApplicationContext(), ChannelActivity.class);
				startActivityForResult(intent_channel, CHANNELREQUEST);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});		
		// The channel fetch runs in the background while the tabs below are first built
		// synchronously from stored channels. A later CHANGE reply rebuilds them again.
		if(ApiClient.isNetworkConnected(this)){
			sendForumRequest();
		}else {  	Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_LONG).show();
		}
		if(!falge){
			setChangelView();
		}
	}

	/** 设置 栏目 界面 */
	private void setChangelView() {
		try {
			// Order matters: the channel list is loaded first, then tabs and pages are built from
			// that same list, so tab i and page i refer to the same channel. Any exception is only
			// printed.
			initColumnData();
			initTabColumn();
			initFragment();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**初始化显示 栏目数据**/
	private void initColumnData() {
		userChannelList= (ArrayList<ChannelItem>) ChannelManage.getManage(AppContext.getApp().getSQLHelper()).getUserChannel();
	}

	/** 初始化Column栏目项 */
	private void initTabColumn() {
		mRadioGroup_content.removeAllViews();
		int count = userChannelList.size();
		// Builds count+1 tabs. Index 0 is the fixed 热点 tab for the first pager page, and tab i>0
		// shows channel i-1, which matches the page order in initFragment. With no channels only
		// the fixed tab appears.
		for (int i = 0; i < count+1; i++) {
			if(i==0){
				MyTextView	localMyTextView = new MyTextView(this);
				localMyTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text1);
				localMyTextView.setBackgroundResource(R.drawable.radio_buttong_bg);
				localMyTextView.setGravity(Gravity.CENTER);
				localMyTextView.setPadding(0,5,0,5);
				// View ids equal tab indexes, but the click handlers find the tab by its child
				// position, not by its id.
				localMyTextView.setId(i);
				localMyTextView.setText("热点");
				localMyTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
				if (columnSelectIndex == i) {localMyTextView.setSelected(true);}
				localMyTextView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Marks only the clicked child as selected and moves the pager to that
						// child's index; onPageSelected then recentres the strip.
						for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
							View localView = mRadioGroup_content.getChildAt(i);
							if (localView != v) {
								localView.setSelected(false);
							}else{
								localView.setSelected(true);
								mViewPager.setCurrentItem(i);
							}
						}
					}
				});
				mRadioGroup_content.addView(localMyTextView, i);
			}else{
				TextView	localMyTextView = new TextView(this);
				localMyTextView.setTextAppearance(this, R.style.top_category_scroll_view_item_text1);
				localMyTextView.setBackgroundResource(R.drawable.radio_buttong_bg);
				localMyTextView.setGravity(Gravity.CENTER);
				localMyTextView.setPadding(0,5,0,5);
				localMyTextView.setId(i);
				localMyTextView.setText(userChannelList.get(i-1).getName());
				localMyTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
				if (columnSelectIndex == i) {localMyTextView.setSelected(true);}
				localMyTextView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
							View localView = mRadioGroup_content.getChildAt(i);
							if (localView != v) {
								localView.setSelected(false);
							}else{
								localView.setSelected(true);
								mViewPager.setCurrentItem(i);
							}
						}
					}
				});
				mRadioGroup_content.addView(localMyTextView, i);
			}
		}
	}

	/**选择的Column里面的Tab */
	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			int k = checkView.getMeasuredWidth();
			int l = checkView.getLeft();
			// Scroll offset that centres the tab: its left edge plus half its width minus half the
			// screen. For example, left 540, width 180 and screen 1080 give 540+90-540 = 90.
			int i2 = l + k / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(i2, 0);
		}
		//判断是否选中
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			View checkView = mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
				ischeck = true;
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
	}
	/** 初始化fragment界面 */
	private void initFragment() {
		// Pages are rebuilt from scratch on each call. Page 0 is a RetieNewsFragment, and page i+1
		// is a NewsFragment given channel i's name and url as arguments, which mirrors the tab
		// order.
		fragments.clear();
		countt = userChannelList.size();
		RetieNewsFragment rfragment = new RetieNewsFragment();
		fragments.add(rfragment);
		for (int i = 0; i < countt; i++) {
			Bundle data = new Bundle();
			data.putString("text", userChannelList.get(i).getName());
			data.putString("url", userChannelList.get(i).getUrl());
			NewsFragment newfragment = new NewsFragment();
			newfragment.setArguments(data);
			fragments.add(newfragment);
		}
		mAdapetr = new NewsFragmentPagerAdapter(getSupportFragmentManager(),fragments);
		mColumnHorizontalScrollView.smoothScrollTo(0, 0);
		// The support ViewPager raises a limit below 1 to 1, so one page on each side is still
		// kept alive.
		mViewPager.setOffscreenPageLimit(0);
		mViewPager.setAdapter(mAdapetr);
		mViewPager.setOnPageChangeListener(pageListener);
	}

	/* 当ViewPager中页面的状态发生改变时调用*/
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}
		@Override
		public void onPageSelected(int position) {
			mViewPager.setCurrentItem(position);
			// selectTab moves and highlights the tab strip so it follows swipes as well as tab
			// clicks.
			selectTab(position);
		}
	};
	/* 获取Channel Activity返回的频道List
	 * @param requestCode int
	 * @param resultCode int
	 * @param data Intent */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CHANNELREQUEST:
			// Any other result code, such as a plain back press, leaves the current tabs
			// unchanged.
			if (resultCode == CHANNELRESULT) {
				setChangelView();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*在此开启了一个线程，因此在网络出现问题或者各种问题的时候需要进行一些处理，否则程序会崩*/
	private void sendForumRequest() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String result="";
					result=ApiClient.Get("http://app.health.example/hdzt/find_apk.aspx");
					// An empty reply is ignored. Any exception, such as a network or parse
					// failure, is only printed and nothing is posted.
					if(!result.equals("")){
						Gson gson = new Gson();           //通过GSON对象将String结果转成对应的实体类对象
						WenZhang date=gson.fromJson(result,WenZhang.class);
						SharedPreferences settings = getSharedPreferences("WenZhang", MODE_PRIVATE);
						// A reply is applied only when its statue differs from the one saved in
						// the WenZhang preferences (default "-1"), or when the last build had no
						// channels. The new statue is committed before posting, so a later fetch
						// with the same statue is skipped.
						if((date!=null && !date.getStatue().equals(settings.getString("statue","-1"))) || countt==0){
							SharedPreferences.Editor editor = settings.edit();
							editor.putString("statue",date.getStatue());
							editor.commit();
							Message msg = new Message();
							msg.what=CHANGE ;
							msg.obj =date;
							handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.app_headview_person:         //联系我们
				Intent SettingIntent=new Intent(DiscoveryActivity.this,AboutActivity.class);
				startActivity(SettingIntent);
				break;
			case R.id.left_tu:                //顶部 文章 发现 图片按钮
				initLog("pagClickLog", "faxianwenzhang", null, null);
				initWenzhang();
				break;
			case R.id.right_tu:                  //顶部 论坛 发现 图片按钮
				initLog("pagClickLog", "faxianluntan", null, null);
				initLuntan();
				break;
			case R.id.app_headview_share:			//分享
				if(ApiClient.isNetworkConnected(this)){
					startShareActivity();
				}else{
					Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();;
				}
				break;
			case R.id.ltrk01:
				initLog("pagClickLog", "shiqu1", null, null);
				// Panels 1 to 3 need the catalog list. Without it, the toast tells a busy server
				// (network connected) apart from no network.
				if(falgee){
					Intent ebook=new Intent(this,ForumActivity.class);
					ebook.putExtra("diseaseId", list.get(0).getId());
					ebook.putExtra("title", list.get(0).getName());
					startActivity(ebook);
				}else if(ApiClient.isNetworkConnected(this)){
					Toast.makeText(this,"服务器忙请稍后重试！", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(this,"亲，需要连接网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.ltrk02:
				initLog("pagClickLog", "shiqu2", null, null);
				if(falgee){
					Intent ebook=new Intent(this,ForumActivity.class);
					ebook.putExtra("diseaseId", list.get(1).getId());
					ebook.putExtra("title", list.get(1).getName());
					startActivity(ebook);
				}else if(ApiClient.isNetworkConnected(this)){
					Toast.makeText(this,"服务器忙请稍后重试！", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(this,"亲，需要连接网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.ltrk03:
				initLog("pagClickLog", "shiqu3", null, null);
				if(falgee){
					Intent ebook=new Intent(this,ForumActivity.class);
					ebook.putExtra("diseaseId", list.get(2).getId());
					ebook.putExtra("title", list.get(2).getName());
					startActivity(ebook);
				}else if(ApiClient.isNetworkConnected(this)){
					Toast.makeText(this,"服务器忙请稍后重试！", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(this,"亲，需要连接网络！", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.ltrk04:
				initLog("pagClickLog", "shiqu4", null, null);
				// Panel 4 opens ForumSymptomTActivity directly and does not depend on catalog
				// data.
				Intent symptom=new Intent(this,ForumSymptomTActivity.class);
				startActivity(symptom);
				break;
		}
	}

	
	
	private void initWenzhang() {
		// Article mode hides the forum panels and makes the left button unclickable, so tapping
		// the active mode again does nothing; the right button stays clickable to switch.
		shequ_layout.setVisibility(View.GONE);
		left_tu.setClickable(false);
		right_tu.setClickable(true);
		left_tu.setBackgroundResource(R.drawable.xuanzuos);
		right_tu.setBackgroundResource(R.drawable.xuanyouk);
		left_topic.setTextColor(Color.rgb(27, 188, 155));
		right_huifu.setTextColor(Color.rgb(255, 255, 255));
	}
	private void initLuntan() {
		// Forum mode is the mirror of initWenzhang: it shows the panels, swaps the button
		// backgrounds and swaps the two text colours.
		shequ_layout.setVisibility(View.VISIBLE);
		left_tu.setClickable(true);
		right_tu.setClickable(false);
		left_tu.setBackgroundResource(R.drawable.xuanzuok);
		right_tu.setBackgroundResource(R.drawable.xuanyous);
		left_topic.setTextColor(Color.rgb(255, 255, 255));
		right_huifu.setTextColor(Color.rgb(27, 188, 155));
	}
	private void startShareActivity() {
		// Checks the network itself rather than relying on the caller's check.
		if(ApiClient.isNetworkConnected(this)){
			Intent share=new Intent(this, WebViewTitleShareActivity.class);
			share.putExtra("webview_title", "健康传递");
			share.putExtra("webview_url", "http://cms.health.example/wap/jkxz/201.html");
			startActivity(share);
		}else{
			Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();;
		}
	}
	private void sendLtRequest() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Posts exactly one message per run unless an exception is thrown. SUCCESS is
				// posted only when the reply parses, status is "0" and data is non-null; any other
				// outcome posts ERROR.
				try {
					String result="";
					result=ApiClient.Get(url);
					Message msg=new Message();
					if(!result.equals("")){
						Gson gson = new Gson();//通过GSON对象将String结果转成对应的实体类对象
						JsonlResult date=gson.fromJson(result,JsonlResult.class);
						if(date!=null && date.getStatus().equals("0") && date.getData()!=null){
							msg.what=SUCCESS;
							msg.obj=date;
						}else{
							msg.what=ERROR;
						}
					}else{
						msg.what=ERROR;
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	@Override
	protected void onStart() {
		// Requests the catalog counts on every start, so the panel numbers refresh when the user
		// returns to the screen; on first launch this follows the request already sent from
		// onCreate.
		initDate();
		super.onStart();
	}
	public void onResume(){
		super.onResume();
		// Resume and pause are reported in pairs to Baidu StatService and Umeng MobclickAgent for
		// session tracking.
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
	public void onPause(){
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		// Clears the static handle only if it still points to this instance, so a newer instance
		// created before this one is destroyed keeps its reference.
		if(discover==this){
			discover=null;
		}
		super.onDestroy();
	}
}
