/*
 * Shows the pharmacist-reminder section of the self-check report for disease id 5, using the same
 * layout as the tips screen but a different header image and title, behind a right-side menu of
 * five report screens. onCreate reads the report from AppContext, which TieshiActivity's handler
 * or this one may already have filled. If nothing is cached, a worker thread requests the report,
 * records a history row when none exists, and passes it to the main-thread handler. Either path
 * renders the suggestion whose category name contains "药师提醒". The activity finishes itself
 * whenever it is paused.
 */
package com.symetro.residemenu.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.DiseaseItems;
import com.symetro.entity.HistoryEntity;
import com.symetro.entity.SelfReportEntity;
import com.symetro.residemenu.ResideMenu;
import com.symetro.residemenu.ResideMenuItem;
import com.symetro.sqlite.DataBaseManager;
import com.symetro.ui.BaseActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.ViewPagerScrollView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用药提醒
 */

public class TixingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Target for the rendered suggestion. It is assigned in onCreate before the request thread can
	 * reply.
	 */
	private TextView mTextView;
	private DataBaseManager mBaseManager;
	/**
	 * Codes passed from the worker thread to handler. Only SUCCESS carries a report in msg.obj.
	 */
	private static final int SUCCESS = 1001;
	private static final int ERROR = 1000;
	/**
	 * The report being shown, taken from the shared cache or delivered by handler.
	 */
	private SelfReportEntity entity;
	private Button leftMenu;
	private Boolean mBtn_closed;

	private ResideMenu resideMenu;

	/**
	 * onClick matches clicks against these exact references, so they must be the objects added to
	 * resideMenu.
	 */
	private ResideMenuItem itemCalendar;
	private ResideMenuItem itemSettings;
	private ResideMenuItem itemShoucang;
	private ResideMenuItem itemXiangce;
	private ResideMenuItem itemFile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reside_tishi);//因内容一样指定共用一个内容界面
		// Any setup exception is printed and the remaining steps are skipped, which can leave the
		// menu unbuilt.
		try {
			findViewById(R.id.app_headview_back_bg).setOnClickListener(this);
			TextView textViewTetle = (TextView) findViewById(R.id.app_headview_title);
			mTextView = (TextView) findViewById(R.id.seek_durg_detail_item_content);
			ImageView mImageView = (ImageView) findViewById(R.id.seek_durg_detail_item_img);
			ViewPagerScrollView scroll = (ViewPagerScrollView) findViewById(R.id.seek_durg_detail_item_scrollview);
			scroll.scrollTo(0, 0);
			mImageView.setBackgroundResource(R.drawable.seek_durg_item_bg2);
			leftMenu = (Button) findViewById(R.id.title_bar_left_menu);
			textViewTetle.setText("药师提醒");
			mBaseManager = new DataBaseManager(this);
			// A non-null cached report means no network request is made on this visit.
			entity = AppContext.getEntity();
			// 建议或提醒
			if (entity == null) {
				// 请求接口
				if (app.getI() == 0) {
					// app.getI() selects one of three endpoints. Any other value sends no request,
					// and the text keeps its layout default.
					sendSelfDrugResultRequest("http://mb.alpha.example/app/disease/diseaseSurveyFinish", "5");
				} else if (app.getI() == 1) {
					sendSelfDrugResultRequest("http://mb.beta.example/app/disease/diseaseSurveyFinish", "5");
				} else if (app.getI() == 2) {
					sendSelfDrugResultRequest("http://mb.gamma.example/app/disease/diseaseSurveyFinish", "5");
				}
			} else {
				// This inner try keeps a malformed cached report from aborting the menu setup
				// below.
				try {
				List<DiseaseItems> diseaseItems = entity.getData().getDiseaseItems();
				// Every matching item is rendered, and each setText replaces the last, so the
				// final match is what stays shown.
				for (DiseaseItems diseaseItem : diseaseItems) {
					if (diseaseItem.getRecuperateItem().getRecuperateCategory().getName().contains("药师提醒")) {
						String content = diseaseItem.getRecuperateItem().getSuggestion();
						refreshWebView(content);
					}
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			initLog();
			
			// The menu is built after the content view is set. Its items go on the right, the side
			// the title-bar button opens.
			resideMenu = new ResideMenu(this);
			resideMenu.setBackground(R.drawable.bg_da);
			resideMenu.attachToActivity(this);
			resideMenu.setMenuListener(menuListener);
			resideMenu.setScaleValue(0.87f);
			
			// 关闭侧滑功能
			resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);

			leftMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
				}
			});

			itemCalendar = new ResideMenuItem(this, R.drawable.one, "症状说明");
			itemSettings = new ResideMenuItem(this, R.drawable.toe, "综合用药");
			itemShoucang = new ResideMenuItem(this, R.drawable.three, "辅助调理");
			itemXiangce = new ResideMenuItem(this, R.drawable.four, "药师提醒");
			itemFile = new ResideMenuItem(this, R.drawable.five, "健康贴士");

			// This activity handles clicks for every menu item and for the back control.
			itemCalendar.setOnClickListener(this);
			itemSettings.setOnClickListener(this);
			itemShoucang.setOnClickListener(this);
			itemXiangce.setOnClickListener(this);
			itemFile.setOnClickListener(this);

			resideMenu.addMenuItem(itemCalendar, ResideMenu.DIRECTION_RIGHT);
			resideMenu.addMenuItem(itemSettings, ResideMenu.DIRECTION_RIGHT);
			resideMenu.addMenuItem(itemShoucang, ResideMenu.DIRECTION_RIGHT);
			resideMenu.addMenuItem(itemXiangce, ResideMenu.DIRECTION_RIGHT);
			resideMenu.addMenuItem(itemFile, ResideMenu.DIRECTION_RIGHT);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**添加自定义统计信息**/
	private void initLog() {
		// Logs a page view with the page key "selfresultsslidingprompt", the stored userId (or "0"
		// when it is empty), the device id, a manufacturer/model/OS-release string and the app
		// version.
		if (!SPUtil.get(mContext, "userId").equals("")){  
			CollectInfoUtil.PageslogUtils(mContext,"pagAllLog","Pageslog",
					"test", "selfresultsslidingprompt", "allpages", SPUtil.get(mContext, "userId"), 
					PhoneUtils.getPhoneDeviceID(), 
					"Android_mobile", "phoneName:"+android.os.Build.MANUFACTURER+",phoneModel:"+android.os.Build.MODEL+",phoneVersion:"+android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}else{
			CollectInfoUtil.PageslogUtils(mContext,"pagAllLog","Pageslog",
					"test", "selfresultsslidingprompt", "allpages", "0", 
					PhoneUtils.getPhoneDeviceID(), 
					"android_mobile", "AhoneName:"+android.os.Build.MANUFACTURER+",phoneModel:"+android.os.Build.MODEL+",phoneVersion:"+android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
	}
	
	
	@SuppressLint("SetJavaScriptEnabled")
	private void refreshWebView(String content) {

		// Html.fromHtml renders the suggestion's markup in a plain TextView. The scroll reset
		// shows new text from its top.
		mTextView.setText(Html.fromHtml(content));
		ViewPagerScrollView scroll = (ViewPagerScrollView) findViewById(R.id.seek_durg_detail_item_scrollview);
		scroll.scrollTo(0, 0);

	}
	/**
	 * Switches the title-bar button's drawable when the menu opens or closes and records the state
	 * in mBtn_closed.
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
	/**
	 * This handler is created on the main thread during construction, so handleMessage runs there
	 * and may update views.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// On failure nothing changes on screen and nothing is retried.
			case ERROR:
				break;
			case SUCCESS:
				// 将SelfReportEntity存储到application中用于复用
				entity = (SelfReportEntity) msg.obj;
				// Caching the report lets later report screens reuse it without a request.
				AppContext.setEntity(entity);
				List<DiseaseItems> diseaseItems = entity.getData().getDiseaseItems();
				for (DiseaseItems diseaseItem : diseaseItems) {
					if (diseaseItem.getRecuperateItem().getRecuperateCategory().getName().contains("药师提醒")) {
						String content = diseaseItem.getRecuperateItem().getSuggestion();
						refreshWebView(content);
					}
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Runs on a new thread because Android forbids network I/O on the main thread. Each path
	 * through run sends a single message.
	 */
	private void sendSelfDrugResultRequest(final String submitUrl, final String disease_id) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Form fields are the application's uuid and the disease id.
				params.add(new BasicNameValuePair("uuid", ((AppContext) getApplication()).getUuid()));
				params.add(new BasicNameValuePair("diseaseId", disease_id));

				String result = ApiClient.Post(submitUrl, params);
				// An empty reply is a failure and is never parsed.
				if (!result.equals("")) {
					try {
						SelfReportEntity obj = new Gson().fromJson(result, SelfReportEntity.class);
						// Only status "0" counts as success. A null object or any other status
						// yields ERROR.
						if (obj != null && obj.getStatus().equals("0")) {
							// 没有历史记录时保存
							HistoryEntity history = mBaseManager.queryHistory(disease_id);
							if (history == null) {
								HistoryEntity entity = new HistoryEntity();
								entity.setId(disease_id);
								entity.setName(obj.getData().getDiseaseSubType().getDisease().getName());
								mBaseManager.addHistory(entity);
							}
							// 发送状态码和数据
							message.what = SUCCESS;
							message.obj = obj;
						} else {
							message.what = ERROR;
						}
					} catch (Exception e) {
						// Any exception while parsing or walking the getters ends as ERROR instead
						// of silencing the thread.
						e.printStackTrace();
						message.what = ERROR;
					}
				} else {
					message.what = ERROR;
				}
				handler.sendMessage(message);
			}
		}).start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back control is matched by id. Menu items are matched by reference below.
		case R.id.app_headview_back_bg:

			finish();

			break;
		}
		if (v == itemCalendar) {
			Intent it1 = new Intent(TixingActivity.this, ShuoMingActivity.class);
			startActivity(it1);
		} else if (v == itemSettings) {
			Intent it2 = new Intent(TixingActivity.this, ZongHeActivity.class);
			startActivity(it2);
		} else if (v == itemShoucang) {
			Intent it3 = new Intent(TixingActivity.this, FuzhuActivity.class);
			startActivity(it3);
		} else if (v == itemXiangce) {
			// Choosing this screen again opens a fresh instance, and the current one closes
			// through onPause.
			Intent it4 = new Intent(TixingActivity.this, TixingActivity.class);
			startActivity(it4);
		} else if (v == itemFile) {
			Intent it5 = new Intent(TixingActivity.this, TieshiActivity.class);
			startActivity(it5);
		}
	}
	@Override
	public void onResume() {
	    super.onResume();
		// Reports the page as shown to both analytics SDKs, matched by the calls in onPause.
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		// finish() only requests the close, so the analytics calls after it still run during this
		// pause. Finishing on every pause means the back key from the next screen does not return
		// here.
		finish();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
}
