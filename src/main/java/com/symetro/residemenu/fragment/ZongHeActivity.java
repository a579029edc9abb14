/*
 * Shows the "综合用药" screen: the report's medical-advice HTML goes into a progress web view, and
 * once the page has loaded, a grid lists the best-fit assistant, Chinese and western medicines in
 * that order. onCreate reads the shared report from AppContext, merges the three medicine lists
 * into mList, loads the HTML and builds a right-side reside menu with five items. The activity
 * itself is the click listener for the back button and every menu item, and each item opens its
 * sibling screen. A page-visit log is sent during setup, and onPause finishes the activity besides
 * reporting to the analytics services.
 */
package com.symetro.residemenu.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.SelfContentFragmentAdapter;
import com.symetro.config.AppContext;
import com.symetro.entity.DiseaseMedicine;
import com.symetro.entity.SelfReportEntity;
import com.symetro.residemenu.ResideMenu;
import com.symetro.residemenu.ResideMenuItem;
import com.symetro.sqlite.DataBaseManager;
import com.symetro.ui.BaseActivity;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.webView.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：ZongHeActivity 
 */
public class ZongHeActivity extends BaseActivity implements View.OnClickListener {
	
	
	private Button leftMenu;
	private ResideMenu resideMenu;
	private ResideMenuItem itemCalendar;
	private ResideMenuItem itemSettings;
	private ResideMenuItem itemShoucang;
	private ResideMenuItem itemXiangce;
	private ResideMenuItem itemFile;
	private Boolean mBtn_closed;
	private GridView mGridView;
	private ProgressWebView mTextView;
	private SelfReportEntity entity;
	private SelfContentFragmentAdapter adapter;
	/**
	 * Filled once in onCreate and shown only after the web page finishes loading.
	 */
	private List<DiseaseMedicine> mList =  new ArrayList<>();


	private DataBaseManager mBaseManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zonghe_reside_to);
		// If any step throws, for example when the report is null, the trace is printed and every
		// later setup step is skipped.
		try {
			findViewById(R.id.app_headview_back_bg).setOnClickListener(this);
			mTextView = (ProgressWebView) findViewById(R.id.seek_durg_detail_item_content);
			mGridView = (GridView) findViewById(R.id.seek_durg_detail_item_gridview);

			leftMenu = (Button) findViewById(R.id.title_bar_left_menu);
			((TextView) findViewById(R.id.app_headview_title)).setText("综合用药");
			entity = AppContext.getEntity();
			mBaseManager = new DataBaseManager(this);
			String content1 = entity.getData().getDiseaseSubType()
					.getMedicalAdvise();
			List<DiseaseMedicine> Assistant = entity.getData().getBestFitMedicines().getAssistant();

			List<DiseaseMedicine> Chinese = entity.getData().getBestFitMedicines().getChinese();

			List<DiseaseMedicine> Western = entity.getData().getBestFitMedicines().getWestern();

			// The grid keeps this order: assistant, then Chinese, then western medicines.
			for (DiseaseMedicine diseaseMedicine : Assistant) {
				mList.add(diseaseMedicine);
			}
			for (DiseaseMedicine diseaseMedicine : Chinese) {
				mList.add(diseaseMedicine);
			}
			for (DiseaseMedicine diseaseMedicine : Western) {
				mList.add(diseaseMedicine);
			}

			// Must follow the list merge, because the page-finished callback builds the grid from
			// mList.
			refreshWebView(content1);

			// 加入抽屉动画状态——侧滑菜单
			resideMenu = new ResideMenu(this);
			resideMenu.setBackground(R.drawable.bg_da);
			resideMenu.attachToActivity(this);
			resideMenu.setMenuListener(menuListener);
			// 设置缩放的比例增加大可以使效果更加的明显
			resideMenu.setScaleValue(0.87f);
			// 禁止在该方向上滑动打开菜单
			resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
			leftMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// DIRECTION_RIGHT is the direction the items are added under below, so the menu opens
					// on the side that holds them.
					resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
				}
			});

			// create menu items;
			// 添加Item，设置文字与图片
			initLog();
			itemCalendar = new ResideMenuItem(this, R.drawable.one, "症状说明");
			itemSettings = new ResideMenuItem(this, R.drawable.toe, "综合用药");
			itemShoucang = new ResideMenuItem(this, R.drawable.three, "辅助调理");
			itemXiangce = new ResideMenuItem(this, R.drawable.four, "药师提醒");
			itemFile = new ResideMenuItem(this, R.drawable.five, "健康贴士");

			// setOnClickListener 这里的this表示这个类实现了OnClickListener这个类
			itemCalendar.setOnClickListener(this);
			itemSettings.setOnClickListener(this);
			itemShoucang.setOnClickListener(this);
			itemXiangce.setOnClickListener(this);
			itemFile.setOnClickListener(this);

			// 为侧滑菜单界面增加条目
			resideMenu.addMenuItem(itemCalendar, ResideMenu.DIRECTION_RIGHT); // 表示在右边增加条目
			resideMenu.addMenuItem(itemSettings, ResideMenu.DIRECTION_RIGHT);
			resideMenu.addMenuItem(itemShoucang, ResideMenu.DIRECTION_RIGHT);
			resideMenu.addMenuItem(itemXiangce, ResideMenu.DIRECTION_RIGHT);
			resideMenu.addMenuItem(itemFile, ResideMenu.DIRECTION_RIGHT);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initLog() {
		// A stored user id of "" counts as logged out and is sent as "0".
		if(!SPUtil.get(mContext,"userId").equals("")){
			CollectInfoUtil.PageslogUtils(mContext,"pagAllLog","Pageslog","test",
					"selfresultsslidingComprehensive","allpages",SPUtil.get(mContext,"userId"),PhoneUtils.getPhoneDeviceID(),
					"Android_mobile","phoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext),null,null);
		}else{
			CollectInfoUtil.PageslogUtils(mContext,"pagAllLog","Pageslog","test",
					"selfresultsslidingComprehensive","allpages","0",PhoneUtils.getPhoneDeviceID(),
					"android_mobile","AhoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext),null,null);
		}
	}

	/**
	 * 加载页面
	 * @param content1
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void refreshWebView(String content1) {
		// Enabled before any content is loaded, so the advice HTML's scripts run on the first
		// load.
		mTextView.getSettings().setJavaScriptEnabled(true);

		mTextView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// onPageFinished can fire more than once, and this guard keeps the grid from being
				// given a new adapter each time.
				if (adapter==null) {
					adapter = new SelfContentFragmentAdapter(ZongHeActivity.this, mList);
					mGridView.setAdapter(adapter);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				// Returning true stops the web view from following the link itself; the link opens
				// in whatever app handles ACTION_VIEW.
				startActivity(intent);

				return true;// 返回true
			}
		});

		// The base URL lets relative links in the advice HTML resolve to full addresses.
		mTextView.loadDataWithBaseURL("http://www.medsite.example",content1, "text/html", "utf-8", null);
	}

	/**
	 * Keeps mBtn_closed and the menu button's image in step with the menu state.
	 */
	private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
		@Override
		public void openMenu() {
			mBtn_closed = false;
			leftMenu.setBackgroundResource(R.drawable.brighness1);

		}

		@Override
		public void closeMenu() {
			mBtn_closed = true;
			leftMenu.setBackgroundResource(R.drawable.brighness);
		}
	};

	// 每一个点击事件都在这里实现
	@Override
	public void onClick(View view) {
		// The back button matches none of the menu items, so at most one action below runs for a
		// click.
		switch (view.getId()) {
			case R.id.app_headview_back_bg:
				finish();
				break;
		}
		if (view == itemCalendar) {
			Intent it1 = new Intent(this, ShuoMingActivity.class);
			startActivity(it1);
		} else if (view == itemSettings) {
			// Opens this same screen again; since onPause finishes the current instance, the new
			// one replaces it.
			Intent it2 = new Intent(this, ZongHeActivity.class);
			startActivity(it2);
		} else if (view == itemShoucang) {
			Intent it3 = new Intent(this, FuzhuActivity.class);
			startActivity(it3);
		} else if (view == itemXiangce) {
			Intent it4 = new Intent(this, TixingActivity.class);
			startActivity(it4);
		} else if (view ==itemFile) {
			Intent it5 = new Intent(this, TieshiActivity.class);
			startActivity(it5);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Finishing on every pause means this screen never stays on the back stack once another
		// screen or a link's app covers it.
		finish();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
}
