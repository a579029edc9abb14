/*
 * Shows how users rated one medicine: a pie chart of effective, ordinary and ineffective shares, a
 * paged list of comments, three rating buttons and a comment box. Each server call runs on its own
 * thread, posts through ApiClient, parses the reply into YaopinPJ with Gson and sends a Message
 * whose what code tells handler, on the main thread, how to update the views. The handler and the
 * click code share state: the comment list, pageNo, totalPage, cantopic and type. Every request
 * carries the medicine name and disease from the launching intent, plus the stored userId or "0"
 * when logged out.
 */
package com.symetro.residemenu.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.YppjAdapter;
import com.symetro.entity.MedicineTopic;
import com.symetro.entity.MedicineTopicLog;
import com.symetro.entity.YaopinPJ;
import com.symetro.ui.BaceFragmentActivity;
import com.symetro.ui.LoginActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.MyListView;
import com.symetro.view.MyScrollView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements OnGetBottomListener so that scrolling MyScrollView to its end loads the next comment
 * page through onBottom.
 */
public class PieChartActivity extends BaceFragmentActivity implements
		View.OnClickListener,MyScrollView.OnGetBottomListener {

	/** 布局 ********************************************************************************************************/
	private PieChart mChart;

	private Intent mIntent;
	private Context mContext;
	String mName;
	String disease;
	private EditText mEdittext;
	private Button mPingLun;
	private Button mYouXiao;
	private Button mYiBan;
	private Button mWuXiao;
	private RelativeLayout app_headview_back_bg;
	private TextView app_headview_title;
	private MyScrollView main_scroll;
	private MyListView mListview;

	/**
	 * totalPage comes from the first page's reply; onBottom stops requesting more pages once
	 * pageNo reaches it.
	 */
	private int totalPage = 1;
	private int pageNo = 1;
	/**
	 * Set from the server's canTopic on the first page and forced to 0 after a comment is posted;
	 * the send button checks it before posting.
	 */
	private int cantopic = 1; // 1 表示用户还可以评论，0 表示用户已经评论过，默认是1
	/**
	 * The user's own rating type, from the server's log or from a successful rating; while it is
	 * non-null the rating buttons only show an "already rated" toast and use the rated
	 * backgrounds.
	 */
	String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piechart);
		mIntent = getIntent();
		mContext = this;
		// getExtras() must be non-null; mName is used in the title and every request, and disease
		// in every request.
		mName = mIntent.getExtras().getString("name");
		disease = mIntent.getExtras().getString("disease");
		// Safe to start before the views are looked up: handler runs on the main looper, so the
		// reply cannot be handled until onCreate has returned.
		sendPjRequest("http://api.example/j/app/medicineTopic/list", pageNo);

		mChart = (PieChart) findViewById(R.id.chart1);
		initLog();
		app_headview_back_bg = (RelativeLayout)findViewById(R.id.app_headview_back_bg);
		app_headview_back_bg.setOnClickListener(this);
		mYouXiao = (Button) findViewById(R.id.youxiao);
		mYouXiao.setOnClickListener(this);
		mYiBan = (Button) findViewById(R.id.yiban);
		mYiBan.setOnClickListener(this);
		mWuXiao = (Button) findViewById(R.id.wuxiao);
		mWuXiao.setOnClickListener(this);

		mChart.setUsePercentValues(true);    //中间百分比显示
		mListview = (MyListView) findViewById(R.id.listview);

		main_scroll = (MyScrollView)findViewById(R.id.main_scroll);
		main_scroll.setBottomListener(this);
		mEdittext = (EditText) findViewById(R.id.edittext);
		mPingLun = (Button) findViewById(R.id.sendbutton);
		mPingLun.setOnClickListener(this);

		app_headview_title = (TextView) findViewById(R.id.app_headview_title);
		// Titles are cut to five characters before the suffix; e.g. a seven-character name keeps
		// its first five, while a four-character name is used whole.
		if (mName.length() >= 5) {
			app_headview_title.setText(mName.substring(0, 5) + "评价");
		} else {
			app_headview_title.setText(mName + "评价");
		}

		mChart.setNoDataText("");
		mChart.setDescription("");

		mChart.setDragDecelerationFrictionCoef(0.95f);

		mChart.setDrawHoleEnabled(true);
		mChart.setHoleColorTransparent(true);

		mChart.setTransparentCircleColor(Color.WHITE);
		mChart.setTransparentCircleAlpha(110);

		// Hole at 50 and translucent ring at 54 percent of the radius leave a 4 percent ring
		// around the center text.
		mChart.setHoleRadius(50f);
		mChart.setTransparentCircleRadius(54f);

		mChart.setDrawCenterText(true);

		mChart.setRotationAngle(0);
		mChart.setRotationEnabled(true);

		mChart.setCenterText("药品评价");
		mChart.setCenterTextColor(Color.BLACK);
		mChart.setCenterTextSize(14);

		// The 1500 ms animation is set before any data exists; setData only invalidates, so the
		// later data is drawn without replaying it.
		mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);

		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		l.setXEntrySpace(5f);
		l.setXOffset(14f);    
		l.setYEntrySpace(5f);
		l.setYOffset(5f);
		l.setTextColor(Color.GRAY);
		l.setTextSize(14);
		l.setForm(Legend.LegendForm.CIRCLE);
		l.setFormSize(14);
		
	}

	/**
	 * Logs a page visit under "selfresultscomments"; the user id argument is the stored userId, or
	 * "0" when no one is logged in.
	 */
	private void initLog() {
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog",
					"test", "selfresultscomments", "allpages",
					SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile",
					"phoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		} else {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog",
					"test", "selfresultscomments", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
	}

	/**
	 * Turns the three counts into percentages of their sum, casting to float first so the division
	 * is not integer. E.g. good 6, yiba 3, chaoing 1 give c = 10 and slices 60, 30 and 10. When
	 * all are 0 it only updates the button backgrounds and leaves the chart empty, which also
	 * avoids dividing by zero.
	 */
	private void setData(int good, int yiba, int chaoing, String type) {
		// 评价总数
		int c = good + yiba + chaoing;
		if (c == 0) {
			changeBackground(type);
			return;
		}

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		ArrayList<String> xVals = new ArrayList<String>();

		yVals1.add(new Entry((float) good / c * 100, 0));
		yVals1.add(new Entry((float) yiba / c * 100, 1));
		yVals1.add(new Entry((float) chaoing / c * 100, 2));

		// Labels follow the entry indices 0 to 2, so each label matches its slice.
		xVals.add(mParties[0]);
		xVals.add(mParties[1]);
		xVals.add(mParties[2]);

		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);

		ArrayList<Integer> colors = new ArrayList<Integer>();

		// Colors apply to slices in the same order: effective, ordinary, ineffective.
		colors.add(Color.parseColor("#e26f6f"));
		colors.add(Color.parseColor("#829feb"));
		colors.add(Color.parseColor("#e8cb68"));

		dataSet.setColors(colors);
		changeBackground(type);
		PieData data = new PieData(xVals, dataSet);
		// Values already sum to 100, so the formatter only adds the percent sign to each slice.
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(10f);
		data.setValueTextColor(Color.WHITE);
		mChart.setData(data);

		// undo all highlights
		mChart.highlightValues(null);

		mChart.invalidate();
	}

	/**
	 * Rated-style backgrounds are used only when someone is logged in and type is set; otherwise
	 * the default backgrounds are restored.
	 */
	private void changeBackground(String type) {
		if (!SPUtil.get(this, "userId").equals("") && type != null) {
			mYouXiao.setBackgroundResource(R.drawable.round_corner_bg01);
			mYiBan.setBackgroundResource(R.drawable.round_corner_bgyb01);
			mWuXiao.setBackgroundResource(R.drawable.round_corner_bgwx01);
		} else {
			mYouXiao.setBackgroundResource(R.drawable.round_corner_bg);
			mYiBan.setBackgroundResource(R.drawable.round_corner_bgyb);
			mWuXiao.setBackgroundResource(R.drawable.round_corner_bgwx);
		}
	}

	/**
	 * The pageNo argument shadows the field and picks the reply code: page 1 yields SUCCESS, any
	 * later page TWOSUCCESS. A status other than "0", a null entity or an empty reply yields
	 * ERROR. A null reply or bad JSON throws inside the try, so the exception is printed and no
	 * message is sent.
	 */
	private void sendPjRequest(final String url, final int pageNo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("name", mName));
				if (SPUtil.get(PieChartActivity.this, "userId").equals("")) {
					params.add(new BasicNameValuePair("optUserId", "0"));
				} else {
					params.add(new BasicNameValuePair("optUserId", SPUtil.get(PieChartActivity.this, "userId")));
				}
				PhoneUtils.getInstance(PieChartActivity.this);
				String phoneDeviceID = PhoneUtils.getPhoneDeviceID();
				params.add(new BasicNameValuePair("imem", phoneDeviceID));
				params.add(new BasicNameValuePair("osType", "android"));
				params.add(new BasicNameValuePair("deviceType", "android_mobile")); // 固定值
				String version = PhoneUtils.getVersion(PieChartActivity.this);
				params.add(new BasicNameValuePair("version", version));
				params.add(new BasicNameValuePair("disease", disease));
				params.add(new BasicNameValuePair("funcName", "test")); // 固定值
				params.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
				String json = ApiClient.Post(url, params);
				try {
					Message msg = new Message();
					if (!json.equals("")) {
						// 1, 检查传过来的对不对
						Gson gson = new Gson();
						YaopinPJ entity = gson.fromJson(json, YaopinPJ.class);
						if (entity == null || !entity.getStatus().equals("0")) {
							msg.what = ERROR;
						} else {
							if (pageNo == 1) {
								msg.what = SUCCESS;
							} else {
								msg.what = TWOSUCCESS;
							}
							msg.obj = entity;
						}
					} else {
						msg.what = ERROR;
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Posts a rating with scoreType set to type; on status "0" the handler receives PJSUCCESS with
	 * the same type string as obj.
	 */
	@SuppressWarnings("static-access")
	private void sendMessge(final String url, final String type) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				if (SPUtil.get(PieChartActivity.this, "userId").equals("")) {
					params.add(new BasicNameValuePair("optUserId", "0"));
				} else {
					params.add(new BasicNameValuePair("optUserId", SPUtil.get(PieChartActivity.this, "userId")));
				}
				PhoneUtils.getInstance(PieChartActivity.this);
				String phoneDeviceID = PhoneUtils.getPhoneDeviceID();
				params.add(new BasicNameValuePair("imem",phoneDeviceID));
				params.add(new BasicNameValuePair("osType", "android"));    //在评论用的是android
				params.add(new BasicNameValuePair("deviceType", "android_mobile")); // 固定值
				String version = PhoneUtils.getVersion(PieChartActivity.this);
				params.add(new BasicNameValuePair("version", version));
				params.add(new BasicNameValuePair("name", mName));
				params.add(new BasicNameValuePair("disease", disease));
				params.add(new BasicNameValuePair("scoreType", type));
				String json = ApiClient.Post2(url, params);   //===========在评论和回复用的是Post2
				// json为空的情况
				try {
					Message msg = new Message();
					if (!json.equals("")) {
						// 1, 检查传过来的对不对
						Gson gson = new Gson();
						YaopinPJ entity = gson.fromJson(json, YaopinPJ.class);
						if (entity == null || !entity.getStatus().equals("0")) {
							msg.what = ERROR;
						} else {
							msg.what = PJSUCCESS;
							msg.obj = type;
						}
					} else {
						msg.what = ERROR;
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@SuppressWarnings("static-access")
	private void sendMessgContent(final String url, final String content) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				if (SPUtil.get(PieChartActivity.this, "userId").equals("")) {
					params.add(new BasicNameValuePair("optUserId", "0"));
				} else {
					params.add(new BasicNameValuePair("optUserId", SPUtil.get(PieChartActivity.this, "userId")));
				}
				PhoneUtils.getInstance(PieChartActivity.this);
				String phoneDeviceID = PhoneUtils.getPhoneDeviceID();
				params.add(new BasicNameValuePair("imem", phoneDeviceID));
				params.add(new BasicNameValuePair("osType", "android")); // 固定值
				params.add(new BasicNameValuePair("deviceType", "android_mobile")); // 固定值
				String version = PhoneUtils.getVersion(PieChartActivity.this);
				params.add(new BasicNameValuePair("version", version));
				params.add(new BasicNameValuePair("name", mName));
				params.add(new BasicNameValuePair("disease", disease));
				params.add(new BasicNameValuePair("evaluate", content));
				String json = ApiClient.Post2(url, params);
				// json为空的情况
				try {
					Message msg = new Message();
					if (!json.equals("")) {
						// 1, 检查传过来的对不对
						Gson gson = new Gson();
						YaopinPJ entity = gson.fromJson(json, YaopinPJ.class);
						if (entity == null || !entity.getStatus().equals("0")) {
							msg.what = ERROR;
						} else {
							msg.what = COUNSUCCESS;
							msg.obj = entity;
						}
					} else {
						msg.what = ERROR;
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private String[] mParties = new String[] { "有效", "一般", "无效" };

	/**
	 * Message codes from the worker threads to handler; they only need to be distinct.
	 */
	private static final int ERROR = 123;
	private static final int PJSUCCESS = 127;
	private static final int SUCCESS = 125;
	private static final int TWOSUCCESS = 126;
	private static final int COUNSUCCESS = 128;



	/**
	 * Created during activity construction on the main thread, so it binds to the main looper and
	 * handleMessage may touch the views.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);
			try {
				if (msg.what == ERROR) {
					Toast.makeText(PieChartActivity.this, "网络异常，请稍后再试",
							Toast.LENGTH_SHORT).show();
				} else if (msg.what == SUCCESS) {    // 数据第一次来
					YaopinPJ yppl = (YaopinPJ) msg.obj;
					if (yppl != null && yppl.getData() != null) {
						// 获取list
						List<MedicineTopicLog> list01 = yppl.getData().getPage()
								.getList();
						// The first page is the only place totalPage is read; later pages do not
						// change it.
						totalPage = yppl.getData().getPage().getTotalPage();
						list.addAll(list01);
						// The list is given an explicit height of 111dp per row times the row
						// count so every row shows inside the scroll view; e.g. 4 rows give 444dp
						// converted to pixels.
						int i = list.size();
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								DensityUtil.getInstance(
										PieChartActivity.this).dip2px(111) * i);

						lp.setMargins(0, 5, 0, 5);
						mListview.setLayoutParams(lp);
						// A new adapter over the shared list is set on every load, so the list
						// shows everything gathered so far.
						YppjAdapter adapter = new YppjAdapter(list,
								PieChartActivity.this);
						mListview.setAdapter(adapter);
						MedicineTopic medic = yppl.getData().getMedicineTopic();
						MedicineTopicLog mediclog = yppl.getData()
								.getMedicineTopicLog();
						// medic must be present in the reply; if it is null the exception is
						// caught below, after the list was already filled.
						cantopic = medic.getCanTopic();
						if (cantopic == 0) {
							mPingLun.setBackgroundResource(R.drawable.round_corner_bgfs01);
						} else {
							mPingLun.setBackgroundResource(R.drawable.round_corner_bgfs);
						}
						// type is only overwritten when the server returns the user's own rating
						// log; otherwise any earlier value stays.
						if (mediclog != null) {
							type = mediclog.getType();
						}
						setData(medic.getEffectiveNumShow(),
								medic.getOrdinaryNumShow(),
								medic.getInvalidityNumShow(), type);
					}

				} else if (msg.what == TWOSUCCESS) {    // 数据第二次来
					YaopinPJ yppl = (YaopinPJ) msg.obj;
					if (yppl != null && yppl.getData() != null
							&& yppl.getData().getPage() != null) {
						List<MedicineTopicLog> list02 = yppl.getData().getPage()
								.getList();
						// Later pages only append rows and resize the list; the chart and rating
						// state are left unchanged.
						list.addAll(list02);
						int i = list.size();
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								DensityUtil.getInstance(
										PieChartActivity.this).dip2px(111) * i);
						lp.setMargins(0, 5, 0, 5);
						mListview.setLayoutParams(lp);
						YppjAdapter adapter = new YppjAdapter(list,
								PieChartActivity.this);
						mListview.setAdapter(adapter);
					}
				} else if (msg.what == COUNSUCCESS) {
					Toast.makeText(PieChartActivity.this, "评论成功！", Toast.LENGTH_SHORT).show();
					mEdittext.setText("");
					mPingLun.setBackgroundResource(R.drawable.round_corner_bgfs01);
					cantopic = 0;
					// Page 1 is requested again into a new list (the shown adapter keeps the old one
					// until it is replaced), so the new comment appears and the chart is redrawn.
					list = new ArrayList<MedicineTopicLog>();
					pageNo = 1;
					sendPjRequest("http://api.example/j/app/medicineTopic/list", 1);

				} else if (msg.what == PJSUCCESS) {
					// Storing the type blocks further ratings; the chart is not redrawn here, so
					// counts update only on the next page-1 load.
					type = (String) msg.obj;
					changeBackground(type);
					Toast.makeText(PieChartActivity.this, "评价成功！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	/**
	 * Holds comments from every page loaded so far, in arrival order; a successful comment
	 * replaces it with a new empty list.
	 */
	private List<MedicineTopicLog> list = new ArrayList<MedicineTopicLog>();

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applied after super.onBackPressed so the closing activity slides out to the right.
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_right_out_activity);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		// The three rating buttons follow the same steps: a logged-out user gets a dialog offering
		// the login screen; a logged-in user who has rated gets a toast; otherwise the rating is
		// posted with scoreType "effective", "ordinary" or "invalidity".
		switch (v.getId()) {
		case R.id.app_headview_back_bg:
			onBackPressed();
			break;
		case R.id.youxiao:
			if (SPUtil.get(this, "userId").equals("")) {

				DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",
						new DialogUtils.OnClickYesListener() {

							@Override
							public void onClickYes() {

								Intent intent = new Intent(mContext,
										LoginActivity.class);
								mContext.startActivity(intent);
							}
						}, new DialogUtils.OnClickNoListener() {

							@Override
							public void onClickNo() {

							}
						});
			} else {
				if (type != null) {
					Toast.makeText(this, "亲，你已经评论过了！", Toast.LENGTH_SHORT).show();
				} else {
					sendMessge("http://api.example/j/app/medicineTopic/add", "effective");
				}
			}
			break;
		case R.id.yiban:
			if (SPUtil.get(this, "userId").equals("")) {
				DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",
						new DialogUtils.OnClickYesListener() {

							@Override
							public void onClickYes() {

								Intent intent = new Intent(mContext,
										LoginActivity.class);
								mContext.startActivity(intent);
							}
						}, new DialogUtils.OnClickNoListener() {

							@Override
							public void onClickNo() {

							}
						});
			} else {
				if (type != null) {
					Toast.makeText(this, "亲，你已经评论过了！", Toast.LENGTH_SHORT).show();
				} else {
					sendMessge("http://api.example/j/app/medicineTopic/add", "ordinary");
				}
			}
			break;
		case R.id.wuxiao:
			if (SPUtil.get(this, "userId").equals("")) {
				DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",
						new DialogUtils.OnClickYesListener() {

							@Override
							public void onClickYes() {

								Intent intent = new Intent(mContext,
										LoginActivity.class);
								mContext.startActivity(intent);
							}
						}, new DialogUtils.OnClickNoListener() {

							@Override
							public void onClickNo() {

							}
						});
			} else {
				if (type != null) {
					Toast.makeText(this, "亲，你已经评论过了！", Toast.LENGTH_SHORT).show();
				} else {
					sendMessge("http://api.example/j/app/medicineTopic/add", "invalidity");
				}
			}
			break;
		case R.id.sendbutton:
			if (SPUtil.get(this, "userId").equals("")) {
				DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",
						new DialogUtils.OnClickYesListener() {

							@Override
							public void onClickYes() {

								Intent intent = new Intent(mContext,
										LoginActivity.class);
								mContext.startActivity(intent);
							}
						}, new DialogUtils.OnClickNoListener() {

							@Override
							public void onClickNo() {

							}
						});

			} else {

				// Text is trimmed, so whitespace-only input counts as empty; a comment is sent
				// only when cantopic is not 0 and the text is non-empty.
				String s = mEdittext.getText().toString().trim();
				if (cantopic != 0) {
					if (!s.equals("")) {
						sendMessgContent("http://api.example/j/app/medicineTopic/add", s);
					} else {
						Toast.makeText(this, "评论内容不能为空！", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(this, "亲，你已经评论过！", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}

	}

///////////////////////////////////////////////////////////
	// 滑到底部时加载下一页

	@Override
	public void onBottom() {

		mListview.setBottomFlag(true);
		// Requests the next page only while pages remain; e.g. with totalPage 3, two bottom events
		// fetch pages 2 and 3 and later ones do nothing.
		if (pageNo < totalPage) {
			pageNo++;
			sendPjRequest("http://api.example/j/app/medicineTopic/list", pageNo);
		}
	}

}
