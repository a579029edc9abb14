/*
 * Shows the guidelines for one self-check item, fetched from the server. initData reads the item
 * id, name and scroll value from the launching intent and picks one of three hosts from
 * app.getI(). It then posts the device uuid and the item id on a worker thread. The worker parses
 * the reply with Gson, caches it and sends one Message to the main-thread handler. The handler
 * swaps the progress bar for the content, fills in the text, logs the page visit and arms the OK
 * button, which opens SelfDrugDetailActivity with the same four intent extras.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.SelfDetailEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CacheUtils;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.StringUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SelfGuideActivity extends BaseActivity {

	private TextView mtxt_ok;
	private TextView mtxt_ViewGone, mtxt_intro_one;
	private RelativeLayout mRel_one_bg;
	private ScrollView mscrVi_scroll;
	private ProgressBar mpgB_bar;
	private ImageView imgVi_imag;
	private AppContext app;
	private String mstrid, mstr_id, mstrname, mstrself_scroll;
	private TextView mtxt_title;
	/**
	 * Codes carried in msg.what from the worker thread to the handler.
	 */
	private static final int ERROR = 1000;
	private static final int SUCCESS = 1001;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mpgB_bar.setVisibility(View.GONE);
			mscrVi_scroll.setVisibility(View.VISIBLE);
			mtxt_ViewGone.setVisibility(View.GONE);
			switch (msg.what) {
			case ERROR:
				Toast.makeText(SelfGuideActivity.this, "网络异常，请确保网络通畅后，重新进入！", Toast.LENGTH_LONG).show();
				break;
			case SUCCESS:
				try {
					display((SelfDetailEntity) msg.obj);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.self_guide);
		initView();
		initData();
	}

	private void initView() {
		mtxt_ok = (TextView) findViewById(R.id.self_guide_btn);
		mtxt_ViewGone = (TextView) findViewById(R.id.textviewm);
		mtxt_intro_one = (TextView) findViewById(R.id.self_guide_content_one);
		mtxt_title = (TextView) findViewById(R.id.app_headview_title);
		mpgB_bar = (ProgressBar) findViewById(R.id.self_guide_bar);
		mscrVi_scroll = (ScrollView) findViewById(R.id.self_guide_scroll);
		mRel_one_bg = (RelativeLayout) findViewById(R.id.self_guide_content_one_bg);
		findViewById(R.id.app_headview_back_bg).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	private void initData() {
		app = (AppContext) getApplication();
		mstrid = getIntent().getStringExtra("self_id");
		mstr_id = getIntent().getStringExtra("_id");
		mstrname = getIntent().getStringExtra("self_name");
		mstrself_scroll = getIntent().getStringExtra("self_scroll");
		mtxt_title.setText(mstrname);
		if (ApiClient.isNetworkConnected(SelfGuideActivity.this)) {
			// Any value of getI() other than 0, 1 or 2 sends no request, so the progress bar stays
			// visible.
			if (app.getI() == 0) {
				sendSelfDetailRequest("http://mb.alpha.example/app/disease/diseaseSurveyInit", mstrid);
			} else if (app.getI() == 1) {
				sendSelfDetailRequest("http://mb.beta.example/app/disease/diseaseSurveyInit",
						mstrid);
			} else if (app.getI() == 2) {
				sendSelfDetailRequest("http://mb.gamma.example/app/disease/diseaseSurveyInit", mstrid);
			}
		} else {
			Toast.makeText(SelfGuideActivity.this, "程序需要联网使用，请检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 自我诊断介绍方法
	 */
	private void sendSelfDetailRequest(final String url, final String id) {
		// Every path through the try or the catch sets msg.what before the single sendMessage at
		// the end, so each request delivers exactly one message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("uuid", app.getUuid()));
					params.add(new BasicNameValuePair("diseaseId", id));
					String json = ApiClient.Post(url, params);
					// An empty reply counts as ERROR. A null reply throws on equals inside the try
					// and also ends as ERROR.
					if (!json.equals("")) {
						SelfDetailEntity entity = new Gson().fromJson(json, SelfDetailEntity.class);
						// Only status "0" counts as success. A null status throws and is caught as
						// ERROR. On success the raw JSON is cached under "self_guide" before the
						// parsed entity goes to the handler.
						if (entity != null && entity.getStatus().equals("0")) {
							CacheUtils.saveCacheString("self_guide", json, SelfGuideActivity.this);
							msg.what = SUCCESS;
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
				handler.sendMessage(msg);
			}
		}).start();
	}

	private void display(final SelfDetailEntity entity) {
		// Rendering needs both data and its question list. Without them the text stays empty and
		// the OK button gets no listener.
		if (null != entity.getData() && null != entity.getData().getQuestionList()) {
			mRel_one_bg.setPadding(0, 0, 0, 0);
			// Any HTML tags in the guidelines are stripped before the text is shown.
			mtxt_intro_one.setText(StringUtils.delHTMLTag(entity.getData().getDisease().getGuidelines()));


			/**
			 * 说明页面访问量
			 */
			if (!SPUtil.get(mContext, "userId").equals("")) {
				CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test",
						"selfinstructions", "allpages", SPUtil.get(mContext, "userId"),
						PhoneUtils.getPhoneDeviceID(), "Android_mobile",
						"phoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:"
								+ android.os.Build.MODEL + ",phoneVersion:"
								+ android.os.Build.VERSION.RELEASE,
						PhoneUtils.getVersion(mContext), null, mstrid);
			} else {
				CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test",
						"selfinstructions", "allpages", "0", PhoneUtils.getPhoneDeviceID(),
						"android_mobile", "AhoneName:" + android.os.Build.MANUFACTURER
								+ ",phoneModel:" + android.os.Build.MODEL + ",phoneVersion:"
								+ android.os.Build.VERSION.RELEASE,
						PhoneUtils.getVersion(mContext), null, mstrid);
			}

			// The listener is attached only after a successful render, so tapping OK earlier does
			// nothing.
			mtxt_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent(SelfGuideActivity.this, SelfDrugDetailActivity.class);
					it.putExtra("self_id", mstrid);
					it.putExtra("_id", mstr_id);
					it.putExtra("self_name", mstrname);
					it.putExtra("self_scroll", mstrself_scroll);
					startActivity(it);
				}
			});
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
		// The activity finishes whenever it is paused, for example when SelfDrugDetailActivity
		// starts, so Back from that screen does not return here.
		finish();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

}
