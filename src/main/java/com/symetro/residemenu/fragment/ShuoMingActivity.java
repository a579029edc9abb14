/*
 * Shows the symptom description of the current self-report as HTML in a WebView, with a right-side
 * slide menu that opens four sibling screens and this one. onCreate first looks for a
 * SelfReportEntity cached in AppContext. If there is none, sendSelfDrugResultRequest posts to one
 * of three endpoints on a worker thread, parses the reply with Gson and stores a history row. The
 * result then reaches handler on the main thread, which caches the entity and calls
 * refreshWebView. The menu listener swaps the menu button's background on open and close, and
 * onClick serves both the header back button and the menu items.
 */
package com.symetro.residemenu.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.config.AppContext;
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
import com.symetro.view.webView.ProgressWebView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShuoMingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 用户症状详细解析
	 */
	private ProgressWebView mTextView;
	private Button leftMenu;
	/**
	 * Set false when the slide menu opens and true when it closes.
	 */
	private Boolean mBtn_closed;
	private ResideMenu resideMenu;
	private ResideMenuItem itemCalendar;//症状说明
	private ResideMenuItem itemSettings;//综合用药
	private ResideMenuItem itemShoucang;//辅助调理
	private ResideMenuItem itemXiangce;//药师提醒
	private ResideMenuItem itemFile;//健康贴士
	private DataBaseManager mBaseManager;
	private SelfReportEntity entity;
	private LinearLayout other;
	/**
	 * Values of Message.what that the worker thread uses to tell handler whether the request
	 * failed or succeeded.
	 */
	private static final int ERROR = 1000;
	private static final int SUCCESS = 1001;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				entity = (SelfReportEntity) msg.obj;
				// Caching the entity in AppContext lets the next opening of this screen, and the
				// fragments that read AppContext.getEntity(), skip the network request.
				AppContext.setEntity(entity);
				String content = entity.getData().getDiseaseSubType().getDescription();
				
				refreshWebView(content);
				break;
			case ERROR:
				Toast.makeText(ShuoMingActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reside_contacts);
		try {
			leftMenu = (Button) findViewById(R.id.title_bar_left_menu);
			findViewById(R.id.app_headview_back_bg).setOnClickListener(this);
			mTextView = (ProgressWebView) findViewById(R.id.shuoming_web);
			other=(LinearLayout) findViewById(R.id.seek_drug_other);
			((TextView)findViewById(R.id.app_headview_title)).setText("症状说明");
			mBaseManager = new DataBaseManager(this);
			initLog();
			entity = AppContext.getEntity();
			if (entity == null) {
				// app.getI() picks which of three hosts to ask, with "1" sent as the disease id;
				// any value other than 0, 1 or 2 sends no request and the page stays blank.
				if(app.getI()==0){
					sendSelfDrugResultRequest("http://mb.host-one.example/app/disease/diseaseSurveyFinish", "1");
				}else if(app.getI()==1){
					sendSelfDrugResultRequest("http://mb.host-two.example/app/disease/diseaseSurveyFinish", "1");
				}else if(app.getI()==2){
					sendSelfDrugResultRequest("http://mb.host-three.example/app/disease/diseaseSurveyFinish", "1");
				}
			} else {
				// This inner try keeps a cached entity with missing description fields from
				// aborting the menu setup that follows.
				try {
				String	content = entity.getData().getDiseaseSubType().getDescription();
				refreshWebView(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			
			
			 resideMenu = new ResideMenu(this);
		        resideMenu.setBackground(R.drawable.bg_da);
		        
		        resideMenu.attachToActivity(this);
		        resideMenu.setMenuListener(menuListener);
		        resideMenu.setScaleValue(0.87f);
		        // Left swipes are disabled because every item is added on the right and the button
		        // opens the right side.
		        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);

		        leftMenu.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View view) {
		               resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
		            }
		        });
		        
		        
		        itemCalendar = new ResideMenuItem(this, R.drawable.one,"症状说明");
		        itemSettings = new ResideMenuItem(this, R.drawable.toe,  "综合用药");
		        itemShoucang = new ResideMenuItem(this, R.drawable.three,  "辅助调理");
		        itemXiangce = new ResideMenuItem(this, R.drawable.four,  "药师提醒");
		        itemFile = new ResideMenuItem(this, R.drawable.five,  "健康贴士");

		        // All five items route to this activity's onClick, which tells them apart by
		        // object identity rather than by view id.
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


	/**
	 * 日志
	 */
	private void initLog() {
		// An empty stored user id counts as "no user", and the page log is then sent with "0" as
		// the user id.
		if(!(SPUtil.get(mContext, "userId").equals(""))){
			//有用户id
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test",
					"selfresultsslidinginstructions", "allpages", SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile","phoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}else{
			//无用户id
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test",
					"selfresultsslidinginstructions", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile","AhoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
	}

	/**
	 * 显示当处症状
	 */
	private void refreshWebView(String content) {
		// The base URL gives relative links and resources in the description HTML a host to
		// resolve against.
		mTextView.loadDataWithBaseURL("http://www.host-four.example", content, "text/html", "utf-8", null);
		mTextView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The seek_drug_other layout stays hidden until the description page has finished
				// loading.
				other.setVisibility(View.VISIBLE);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every tapped link goes to an external viewer through ACTION_VIEW, and returning
				// true keeps this WebView on the description. If no app can handle the link, the
				// exception is printed and the tap does nothing.
				Intent intent = new Intent();        
		        intent.setAction("android.intent.action.VIEW");
		        Uri content_url = Uri.parse(url); 
		        intent.setData(content_url);
		        try {
		        	startActivity(intent);
		        } catch (ActivityNotFoundException e) {
		        	e.printStackTrace();
		        }
				return true;
			}
		});
		
		
	}

	/**
	 * 调用自助用药接口（根据id）
	 */
	private void sendSelfDrugResultRequest(final String urls,final String id) {
		// The POST blocks, so it runs on a new thread, and its outcome is passed back only through
		// handler.
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				
				// The request form carries the application's uuid and the disease id.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("uuid", ((AppContext) ShuoMingActivity.this
						.getApplication()).getUuid()));
				params.add(new BasicNameValuePair("diseaseId", id));
				String json = ApiClient.Post(urls, params);
				// ApiClient.Post returning an empty string is treated as a failed request.
				if (!json.equals("")) {
					try {
						Gson gson = new Gson();
						SelfReportEntity entity = gson.fromJson(json, SelfReportEntity.class);
						// Status "0" counts as success. A history row is added only when none
						// exists for this id, so repeated visits do not duplicate it.
						if (entity != null && entity.getStatus().equals("0")) {
							HistoryEntity historyEntity = mBaseManager.queryHistory(id);
							if (historyEntity == null) {
								HistoryEntity save = new HistoryEntity();
								save.setId(id);
								save.setName(entity.getData().getDiseaseSubType().getDisease().getName());
								mBaseManager.addHistory(save);
							}
							msg.what = SUCCESS;
							msg.obj = entity;
						} else {
							msg.what = ERROR;
						}
					} catch (Exception e) {
						e.printStackTrace();
						// A Gson parse failure or a null field anywhere along the getData() chain
						// ends up here as ERROR.
						msg.what = ERROR;
					}
				} else {
					msg.what = ERROR;
				}
				// Exactly one message is sent per request, whether it carries SUCCESS with the
				// entity or ERROR alone.
				handler.sendMessage(msg);
			};
		}).start();
	}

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

	@Override
	public void onClick(View view) {
		// Only the header back button is matched by id; the menu items fall through to the
		// identity checks below.
		switch (view.getId()) {
		case R.id.app_headview_back_bg:
			finish();
			break;

		default:
			break;
		}
		if (view == itemCalendar) {
            // Choosing the first item starts a fresh instance of this same activity.
            Intent it1 =new Intent(ShuoMingActivity.this,ShuoMingActivity.class);
            startActivity(it1);
        } else if (view == itemSettings) {
        	Intent it2 =new Intent(ShuoMingActivity.this,ZongHeActivity.class);
        	startActivity(it2);
        } else if (view == itemShoucang) {
            Intent it3 =new Intent(ShuoMingActivity.this,FuzhuActivity.class);
            startActivity(it3);
        } else if (view == itemXiangce) {
            Intent it4 =new Intent(ShuoMingActivity.this,TixingActivity.class);
            startActivity(it4);
        } else if (view == itemFile) {
            Intent it5 =new Intent(ShuoMingActivity.this,TieshiActivity.class);
            startActivity(it5);
        }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Both analytics sessions opened here are closed again in onPause.
		StatService.onResume(this);
		MobclickAgent.onResume(ShuoMingActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Finishing on every pause means this screen is never left in the back stack once another
		// screen covers it.
		finish();
		StatService.onPause(this);
		MobclickAgent.onPause(ShuoMingActivity.this);
	}
}
