/*
 * Shows a forum entry screen of four tiles sized from the screen width, fills the first three with
 * counts fetched from a catalog endpoint, and opens a forum when a tile is tapped. initDate starts
 * sendLtRequest on a worker thread when the network is up. The worker parses the JSON with Gson
 * and posts SUCCESS or ERROR to handler, which stores the catalogs in list, writes the counts and
 * sets falgee. onClick reads list and falgee, so tiles one to three navigate only after a fetch
 * has filled all eight counts without an exception; the fourth tile opens ForumLTActivity
 * regardless.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.JsonlResult;
import com.symetro.entity.LtBigCatalog;
import com.symetro.utils.ApiClient;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.ShareDate;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ForumLActivity extends BaseActivity implements View.OnClickListener {

	boolean isFirstIn = false;
	private int offset;// 屏幕宽度
	private DisplayMetrics metrics;
	/**
	 * Message codes shared by the worker thread and handler to tell the two outcomes apart.
	 */
	private int SUCCESS = 1000, ERROR = 1001;
	/**
	 * Becomes true only after intiDate has filled every count from list, and false if that throws;
	 * onClick checks it before indexing list, so a tap before a good fetch shows a toast instead
	 * of reading an entry that may not exist.
	 */
	private boolean falgee = false;
	private TextView number_011, number_012, number_021, number_022,
			number_031, number_032, number_041, number_042;
	private LinearLayout ltrk01, ltrk02, ltrk03, ltrk04, linelay_01,
			linelay_02, linelay_03, linelay_04;

	// 获取新的分类
	private String url = "http://bbs.forum.example/j/app/bigCatalog/newCatalog";

	/**
	 * Written only by handler; entries 0 to 2 supply the id and name that tiles one to three pass
	 * on.
	 */
	private List<LtBigCatalog> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_l_layout);

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		offset = metrics.widthPixels;

		// initview sizes the tiles from offset, so the screen width has to be read before it runs.
		initview();
		initDate();
		ShareDate share = new ShareDate(ForumLActivity.this);
		share.configPlatforms();
	}

	private void initDate() {
		if (ApiClient.isNetworkConnected(this)) {
			sendLtRequest();
		} else {
			Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
	}

	private void initview() {
		findViewById(R.id.app_headview_share).setOnClickListener(this);
		findViewById(R.id.app_headview_back_bg).setOnClickListener(this);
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

		number_011 = (TextView) findViewById(R.id.number_011);
		number_012 = (TextView) findViewById(R.id.number_012);
		number_021 = (TextView) findViewById(R.id.number_021);
		number_022 = (TextView) findViewById(R.id.number_022);
		number_031 = (TextView) findViewById(R.id.number_031);
		number_032 = (TextView) findViewById(R.id.number_032);
		number_041 = (TextView) findViewById(R.id.number_041);
		number_042 = (TextView) findViewById(R.id.number_042);

		ViewGroup.LayoutParams para = ltrk01.getLayoutParams();
		// Tile height keeps an 11:31 ratio to the screen width, e.g. 1080 px gives 1080 * 11 / 31
		// = 383 px, and the width leaves 16 dp of side space; all four tiles share this one params
		// object.
		para.height = offset * 11 / 31;
		para.width = offset - DensityUtil.getInstance(ForumLActivity.this).dip2px(16);
		ltrk01.setLayoutParams(para);
		ltrk02.setLayoutParams(para);
		ltrk03.setLayoutParams(para);
		ltrk04.setLayoutParams(para);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Top margin is a fraction of the screen width, e.g. 1080 / 4.5 = 240 px, so the inner
		// rows sit at the same relative height on any screen.
		lp.setMargins(0, (int) (offset / 4.5), 0, 0);
		linelay_01.setLayoutParams(lp);
		linelay_02.setLayoutParams(lp);
		linelay_03.setLayoutParams(lp);
		linelay_04.setLayoutParams(lp);
	}

	@Override
	protected void onStart() {
		// Also runs right after onCreate, so the catalog is requested again each time the activity
		// becomes visible and the counts refresh when the user returns.
		initDate();
		super.onStart();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			// On ERROR only a toast is shown; the previous list, counts and falgee are left as
			// they were, so tiles that worked before keep working.
			if (msg.what == ERROR) {
				Toast.makeText(ForumLActivity.this, "网络异常，请稍后再试",
						Toast.LENGTH_LONG).show();

			} else if (msg.what == SUCCESS) {
				JsonlResult date = (JsonlResult) msg.obj;
				list = date.getData();
				if (list != null) {
					// An exception here, such as fewer than four catalogs or a null count reaching
					// format, is caught; falgee is cleared so taps fall back to the toast, while
					// counts already written stay on screen.
					try {
						falgee = true;
						intiDate();
					} catch (Exception e) {
						falgee = false;
						e.printStackTrace();
					}
				}
			}

		}

		// Fixed mapping: catalog i fills the topic and show count pair of tile i + 1, for i from 0
		// to 3; the get(3) call means four catalogs are required.
		private void intiDate() {
			number_011.setText(format(list.get(0).getTopicNum()));
			number_012.setText(format(list.get(0).getShowNum()));

			number_021.setText(format(list.get(1).getTopicNum()));
			number_022.setText(format(list.get(1).getShowNum()));

			number_031.setText(format(list.get(2).getTopicNum()));
			number_032.setText(format(list.get(2).getShowNum()));

			number_041.setText(format(list.get(3).getTopicNum()));
			number_042.setText(format(list.get(3).getShowNum()));
		}

		// 超过四位以“万”、超过八位以“亿”为单位显示，保留一位小数
		private String format(String topicNum) {
			// Works on the digit string rather than a number and truncates instead of rounding:
			// "123456" (6 digits) becomes "12" + "." + "3" + "万" = "12.3万", "123456789" (9 digits)
			// becomes "1.2亿", and "9999" is returned unchanged.
			if (topicNum.length() > 4) {
				if (4 < topicNum.length() && topicNum.length() <= 8) {
					topicNum = topicNum.substring(0, topicNum.length() - 4)+ "."+ topicNum.substring(topicNum.length() - 4,topicNum.length() - 3) + "万";
				} else if (8 < topicNum.length()) {
					topicNum = topicNum.substring(0, topicNum.length() - 8)+ "." + topicNum.substring(topicNum.length() - 8,topicNum.length() - 7) + "亿";
				}
			}
			return topicNum;
		}
	};

	/*
	 * 获取数据
	 */
	private void sendLtRequest() {

		// The request runs off the main thread. The result goes back through the handler so views
		// are only touched on the thread that created it. An exception is printed and reported
		// to the handler as an error.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// 返回的json数据
					String json = ApiClient.Get(url);

					Message msg = new Message();
					// An empty response, a status other than "0", or a missing data list all end
					// as ERROR, so handler only ever sees SUCCESS with non-null data.
					if (!json.equals("")) {

						Gson gson = new Gson();
						JsonlResult entity = gson
								.fromJson(json, JsonlResult.class);
						if (entity != null && entity.getStatus().equals("0")
								&& entity.getData() != null) {
							msg.what = SUCCESS;
							msg.obj = entity;
						} else {
							msg.what = ERROR;
						}
					} else {
						msg.what = ERROR;
					}
					// 给handler 发送消息
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure in the fetch or parse, including a null response or status
					// reaching equals, is reported the same way as a bad status.
					handler.sendEmptyMessage(ERROR);
				}

			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// 返回
		case R.id.app_headview_back_bg:
			onBackPressed();
			break;

		// 分享
		case R.id.app_headview_share:
			if (ApiClient.isNetworkConnected(this)) {
				startShareActivity();
			} else {
				Toast.makeText(this, getResources().getString(R.string.no_network),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ltrk01:
			// Tiles one to three pass their catalog's id as diseaseId and its name as title to
			// ForumActivity.
			if (falgee) {
				intent = new Intent(ForumLActivity.this, ForumActivity.class);
				intent.putExtra("diseaseId", list.get(0).getId());
				intent.putExtra("title", list.get(0).getName());
				startActivity(intent);
			} else {
				// Without usable data the toast depends on current connectivity: a busy-server
				// message when online, a needs-network message when offline.
				if (ApiClient.isNetworkConnected(this)) {
					Toast.makeText(this, "服务器忙请稍后重试！", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(this, "亲，需要连接网络！", Toast.LENGTH_SHORT)
							.show();

				}
			}
			break;
		case R.id.ltrk02:
			if (falgee) {
				intent = new Intent(ForumLActivity.this, ForumActivity.class);
				intent.putExtra("diseaseId", list.get(1).getId());
				intent.putExtra("title", list.get(1).getName());
				startActivity(intent);
			} else {
				if (ApiClient.isNetworkConnected(this)) {
					Toast.makeText(this, "服务器忙请稍后重试！", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(this, "亲，需要连接网络！", Toast.LENGTH_SHORT)
							.show();

				}
			}
			break;
		case R.id.ltrk03:
			if (falgee) {
				intent = new Intent(ForumLActivity.this, ForumActivity.class);
				intent.putExtra("diseaseId", list.get(2).getId());
				intent.putExtra("title", list.get(2).getName());
				startActivity(intent);
			} else {
				if (ApiClient.isNetworkConnected(this)) {
					Toast.makeText(this, "服务器忙请稍后重试！", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(this, "亲，需要连接网络！", Toast.LENGTH_SHORT)
							.show();

				}
			}
			break;
		case R.id.ltrk04:
			// The fourth tile does not use list, so it opens the catalog screen even before any
			// fetch succeeds.
			intent = new Intent(ForumLActivity.this, ForumLTActivity.class);
			startActivity(intent);
			break;
		}
	}

	// 分享
	private void startShareActivity() {
		// Opens a fixed share page in WebViewTitleShareActivity, passing the title as
		// webview_title and the address as webview_url; without a connection it shows the
		// no_network string instead.
		if (ApiClient.isNetworkConnected(this)) {
			Intent shareintent = new Intent(this, WebViewTitleShareActivity.class);
			shareintent.putExtra("webview_title", "健康传递");
			shareintent.putExtra("webview_url", "http://cms.health.example/wap/jkxz/201.html");

			startActivity(shareintent);
		} else {
			Toast.makeText(this, getResources().getString(R.string.no_network),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both analytics libraries are paused here and resumed in onResume, so each visible period
		// of this screen is reported as one session.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);

		MobclickAgent.onResume(this);
	}
}
