/*
 * Shows a medicine's result screen with two tabs: the HTML instructions passed in the launching
 * intent, and a ratings tab with a pie chart of effective, ordinary and invalid votes, a paged
 * comment list and a comment box. onCreate reads the intent extras, loads the instructions and
 * starts a background favourite check. The right tab builds the chart and asks for page 1 of
 * ratings. Each network call runs on a new Thread and posts a Message to one of three Handlers,
 * which update views on the main thread. Shared fields such as list, pageNo, totalPage, type and
 * cantopic carry the ratings state between the handler, the click listener and the scroll-bottom
 * callback.
 */
package com.symetro.residemenu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.YppjAdapter;
import com.symetro.entity.Collection;
import com.symetro.entity.Huifu;
import com.symetro.entity.MedicineTopic;
import com.symetro.entity.MedicineTopicLog;
import com.symetro.entity.YaopinPJ;
import com.symetro.ui.BaceFragmentActivity;
import com.symetro.ui.LoginActivity;
import com.symetro.ui.ShoppingWebViewOrFindActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.DialogUtils.OnClickNoListener;
import com.symetro.utils.DialogUtils.OnClickYesListener;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.symetro.view.MyListView;
import com.symetro.view.MyScrollView;
import com.symetro.view.MyScrollView.OnGetBottomListener;
import com.symetro.view.webView.ProgressWebView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Implements the click listener for every button and the scroll view's bottom callback, so both
 * routes share the paging and rating state held in the fields below.
 */
public class ResultActivity extends BaceFragmentActivity implements
		OnClickListener, OnGetBottomListener {
	private LinearLayout mRight_tu_r, mLeft_tu_r, kankan_lin;
	private LinearLayout mViewr;
	private TextView mRight_text, mLeft_text;
	private ImageView mShoucang, mXuanfukuan;
	private RelativeLayout app_headview_back_bg;
	private ProgressWebView mShongming_webview_result;
	private ViewPager mViewPager;
	private PieChart mChart;// 圆饼图
	private Button mYouXiao, mYiBan, mWuXiao, mPingLun;// 有效，一般，无效
	private MyListView mListView;// 评论列表
	private MyScrollView main_scroll;// 滚动，监听翻页
	private EditText mEdittext;// 评论输入框
	private TextView mKankan;// 更多查看附近的药店
	private TextView mShuomingNo;
	/**
	 * Set from each page-1 reply; onBottom stops asking for pages once pageNo reaches it.
	 */
	private int totalPage = 1;// 总的页数
	/**
	 * Last page loaded. Every page-1 reply resets it to 1, and onBottom raises it before asking
	 * for the next page.
	 */
	private int pageNo = 1;
	/**
	 * 0 means the server reports that the user may not comment. It picks the send button's
	 * drawable and makes the send button refuse input. It is set from each page-1 reply and forced
	 * to 0 after a successful comment.
	 */
	private int cantopic = 1;// 能否评论
	private boolean falge = false;
	private boolean isNewActivity;
	private String medicinePriceString;// 价格数据
	private String mStrLevel, mStr_id, mStrname, mStrdiseaseAnswers,
			mStrPersonainformation, mStrmonth, mStrage, mStrBirthYear,
			mStrself_scroll, mStrself_id;
	private Boolean mBlnsex;// 性别
	private int mIntflag;
	/**
	 * Message codes for the three handlers: handler3 takes C_CUCCESS, C_FAIL and C_CERROR;
	 * handler2 takes the SAVE and YPSC codes; handler takes the private codes below. C_CERROR
	 * matches no case in handler3, so it changes nothing.
	 */
	public static final int C_CUCCESS = 1901;
	public static final int C_FAIL = 1919;
	public static final int C_CERROR = 1191;
	public static final int SAVE_SUCCESS = 1111;
	public static final int SAVE_ERROR = 1112;
	public static final int YPSCSUCCESS = 1110;
	public static final int YPSCERROR = 1109;
	/**
	 * Codes for handler: SUCCESS replaces the comment list with page 1, TWOSUCCESS appends a later
	 * page, and COUNSUCCESS follows a posted rating or comment.
	 */
	private static final int ERROR = 123;
	private static final int SUCCESS = 125;
	private static final int TWOSUCCESS = 126;
	private static final int COUNSUCCESS = 128;
	private static final int PJSUCCESS = 127;
	private String shuoming, diseaseIntro, medicinePayUrl, medicinePhotoUrl,
			medicinePayUrl1, medicineName, diseaseCode;
	String name, disease;
	private Collection collentity;
	/**
	 * Slice labels in chart order; setData adds its entries at x-index 0, 1 and 2 to match them.
	 */
	private String[] mParties = new String[] { "有效", "一般", "无效", };
	/**
	 * Rating type already recorded for this user, read from the page-1 reply. When it is non-null,
	 * the three rating buttons refuse a second vote and changeBackground picks the rated
	 * drawables.
	 */
	String type;
	/**
	 * Comments shown so far: replaced on page 1, appended on later pages and cleared after a new
	 * comment.
	 */
	private List<MedicineTopicLog> list = new ArrayList<MedicineTopicLog>();
	private Context mContext;

	/**
	 * Created with the activity, so it runs on the main thread; sendPjRequest, sendMessge and
	 * sendMessgContent post to it from their threads. Each of those requests is reached only
	 * through PieChart() or the views it wires up, so the views used here are assigned before any
	 * message arrives.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == ERROR) {
					Toast.makeText(ResultActivity.this, "网络异常，请稍后再试", Toast.LENGTH_LONG)
							.show();
				} else if (msg.what == SUCCESS) {
					YaopinPJ yppl = (YaopinPJ) msg.obj;
					if (yppl != null && yppl.getData() != null) {
						List<MedicineTopicLog> list01 = yppl.getData()
								.getPage().getList();
						totalPage = yppl.getData().getPage().getTotalPage();
						// Copies the page's items into a new list, so later appends grow this list
						// and not the reply's.
						list = new ArrayList<MedicineTopicLog>(list01);
						pageNo = 1;
						int i = list.size();
						// The list inside the scroll view is sized by hand at 111 dp per row. For
						// example, 4 comments give the pixel height that DensityUtil returns for
						// 111 dp, times 4.
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								DensityUtil.getInstance(ResultActivity.this)
										.dip2px(111) * i);
						lp.setMargins(0, 5, 0, 5);
						mListView.setLayoutParams(lp);
						YppjAdapter adapter = new YppjAdapter(list,
								ResultActivity.this);
						mListView.setAdapter(adapter);
						MedicineTopic medic = yppl.getData().getMedicineTopic();
						MedicineTopicLog mediclog = yppl.getData()
								.getMedicineTopicLog();
						// If getMedicineTopic() returns null this line throws, and the catch below
						// ends the update with the list already shown but the chart unchanged.
						cantopic = medic.getCanTopic();
						if (cantopic == 0) {
							mPingLun.setBackgroundResource(R.drawable.round_corner_bgfs01);
						} else {
							mPingLun.setBackgroundResource(R.drawable.round_corner_bgfs);
						}
						// type keeps its previous value when the reply has no log entry for this
						// user.
						if (mediclog != null) {
							type = mediclog.getType();
						}
						// Passes the three display counts to the chart; type decides between the
						// rated and unrated button drawables.
						setData(medic.getEffectiveNumShow(),
								medic.getOrdinaryNumShow(),
								medic.getInvalidityNumShow(), type);
					}
				} else if (msg.what == TWOSUCCESS) {
					YaopinPJ yppl = (YaopinPJ) msg.obj;
					// Later pages also need a page object; otherwise the reply is dropped.
					if (yppl != null && yppl.getData() != null
							&& yppl.getData().getPage() != null) {
						List<MedicineTopicLog> list02 = yppl.getData()
								.getPage().getList();
						// Appends to the shared list and rebuilds the adapter and height, so the
						// list grows by one page each time onBottom fires.
						list.addAll(list02);
						int i = list.size();
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								DensityUtil.getInstance(ResultActivity.this)
										.dip2px(111) * i);
						lp.setMargins(0, 5, 0, 5);
						mListView.setLayoutParams(lp);
						YppjAdapter adapter = new YppjAdapter(list,
								ResultActivity.this);
						mListView.setAdapter(adapter);
					}
				} else if (msg.what == COUNSUCCESS) {// 评论
					Toast.makeText(ResultActivity.this, "评论成功！", Toast.LENGTH_LONG).show();
					mXuanfukuan.setVisibility(View.GONE);
					mViewr.setVisibility(View.GONE);
					kankan_lin.setVisibility(View.VISIBLE);
					// Blocks a second comment locally until the page-1 reply sets cantopic from
					// the server.
					cantopic = 0;
					// Clears the list before page 1 is reloaded; that reply also resets pageNo and
					// picks up the new type.
					list.clear();
					mEdittext.setText("");
					sendPjRequest(
							"http://bbs.example/j/app/medicineTopic/list", 1);

				} else if (msg.what == PJSUCCESS) {// 评价
					// Switches the rating buttons to the drawables for the current type, then
					// hides the comment box and shows the bar again.
					changeBackground(type);
					Toast.makeText(ResultActivity.this, "评价成功！", Toast.LENGTH_LONG).show();
					mXuanfukuan.setVisibility(View.GONE);
					mViewr.setVisibility(View.GONE);
					kankan_lin.setVisibility(View.VISIBLE);
				}
				// Runs after every message kind, ERROR included.
				mListView.setFocusable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Reads every extra before the first refresh. refreshWebView reads shuoming, and
	 * judgeCollection's thread reads diseaseCode and name, so both need them already set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_layout);
		mContext = this;
		mRight_tu_r = (LinearLayout) findViewById(R.id.right_tu_r);
		mLeft_tu_r = (LinearLayout) findViewById(R.id.left_tu_r);
		mRight_text = (TextView) findViewById(R.id.right_text);
		mLeft_text = (TextView) findViewById(R.id.left_text);
		mShoucang = (ImageView) findViewById(R.id.shoucang);
		mXuanfukuan = (ImageView) findViewById(R.id.xuanfu);
		mKankan = (TextView) findViewById(R.id.kankan);
		mShuomingNo = (TextView) findViewById(R.id.textNo);
		mKankan.setOnClickListener(this);
		mXuanfukuan.setOnClickListener(this);
		findViewById(R.id.app_headview_person).setOnClickListener(this);
		mShongming_webview_result = (ProgressWebView) findViewById(R.id.result_webview);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		mViewr = (LinearLayout) findViewById(R.id.result_lin);
		kankan_lin = (LinearLayout) findViewById(R.id.kankan_lin);
		mShoucang.setOnClickListener(this);
		mLeft_tu_r.setOnClickListener(this);
		mRight_tu_r.setOnClickListener(this);
		shuoming = getIntent().getStringExtra("shuoming");
		diseaseIntro = getIntent().getStringExtra("diseaseIntro");
		medicinePayUrl = getIntent().getStringExtra("medicinePayUrl");
		medicinePhotoUrl = getIntent().getStringExtra("medicinePhotoUrl");
		medicinePayUrl1 = getIntent().getStringExtra("medicinePayUrl1");
		medicineName = getIntent().getStringExtra("medicineName");
		medicinePriceString = getIntent().getStringExtra("medicinePriceString");
		diseaseCode = getIntent().getStringExtra("diseaseCode");
		name = getIntent().getStringExtra("name");
		disease = getIntent().getStringExtra("disease");
		isNewActivity = getIntent().getBooleanExtra("isNewActivity", false);

		// 获取评论的信息
		mStrBirthYear = this.getIntent().getExtras().getString("age");// 年
		mStrmonth = getIntent().getExtras().getString("month");// 月

		// The month extra read above is replaced by the current month from the device clock,
		// formatted as two digits such as 07.
		SimpleDateFormat sdf = new SimpleDateFormat("MM");
		Calendar c = Calendar.getInstance();
		Date now = c.getTime();
		mStrmonth = sdf.format(now);

		// Joins the age extra and the current month: age 1985 in July gives 1985-07.
		mStrage = getIntent().getExtras().getString("age") + "-" + mStrmonth;
		mBlnsex = this.getIntent().getExtras().getBoolean("sex");// 性别的值
		mIntflag = this.getIntent().getExtras().getInt("flag");// 大小评的值，评论的代课类型
		mStrself_id = this.getIntent().getExtras().getString("self_id");
		mStrLevel = this.getIntent().getExtras().getString("Level");
		// Defaults to false when the extra is absent.
		isPreferential = getIntent().getExtras().getBoolean("yhxx", false);
		mStrPersonainformation = this.getIntent().getExtras()
				.getString("Personainformation");
		mStrdiseaseAnswers = this.getIntent().getExtras()
				.getString("diseaseAnswers");
		mStrname = getIntent().getStringExtra("self_name");
		mStr_id = this.getIntent().getExtras().getString("_id");
		// The floating comment button stays hidden until the ratings tab is opened.
		mXuanfukuan.setVisibility(View.GONE);
		// shuoming must already be set here, because refreshWebView decides between the HTML and
		// the "no instructions" text from it.
		refreshWebView();
		judgeCollection();
		initLog();
	}

	/**
	 * Logs this page view through CollectInfoUtil with the stored user id, or 0 when none is
	 * stored. The log also carries device maker, model, OS release and app version.
	 */
	private void initLog() {
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog",
					"test", "selfresultsinstructions", "allpages",
					SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile",
					"phoneName:" + Build.MANUFACTURER + ",phoneModel:"
							+ Build.MODEL + ",phoneVersion:"
							+ Build.VERSION.RELEASE, PhoneUtils
							.getVersion(mContext), null, null);
		} else {
			// Logged-out branch, sending user id 0.
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog",
					"test", "selfresultsinstructions", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:" + Build.MANUFACTURER + ",phoneModel:"
							+ Build.MODEL + ",phoneVersion:"
							+ Build.VERSION.RELEASE, PhoneUtils
							.getVersion(mContext), null, null);
		}
	}

	/**
	 * Sets up the ratings tab: starts the page-1 request, then finds and wires the chart, rating
	 * buttons, list, scroll view and comment box. The request's reply is handled on the main
	 * thread only after this method returns, so the views are assigned in time. It runs on every
	 * switch to the right tab, so each switch reloads page 1 and applies the chart settings again.
	 */
	private void PieChart() {
		sendPjRequest("http://bbs.example/j/app/medicineTopic/list", 1);
		mChart = (PieChart) findViewById(R.id.chart1);
		app_headview_back_bg = (RelativeLayout) findViewById(R.id.app_headview_person);
		app_headview_back_bg.setOnClickListener(this);
		mYouXiao = (Button) findViewById(R.id.youxiao);
		mYouXiao.setOnClickListener(this);
		mYiBan = (Button) findViewById(R.id.yiban);
		mYiBan.setOnClickListener(this);
		mWuXiao = (Button) findViewById(R.id.wuxiao);
		mWuXiao.setOnClickListener(this);
		// The chart shows slice values as percentages of the whole.
		mChart.setUsePercentValues(true);
		mListView = (MyListView) findViewById(R.id.listview);
		mListView.setFocusable(false);
		main_scroll = (MyScrollView) findViewById(R.id.main_scroll1);
		// Reaching the scroll view's bottom calls onBottom, which loads the next page.
		main_scroll.setBottomListener(this);
		mEdittext = (EditText) findViewById(R.id.edittext);
		mPingLun = (Button) findViewById(R.id.sendbutton);
		mPingLun.setOnClickListener(this);
		main_scroll.setVisibility(View.VISIBLE);
		mShongming_webview_result.setVisibility(View.GONE);
		kankan_lin.setVisibility(View.VISIBLE);
		mViewr.setVisibility(View.GONE);

		mChart.setNoDataText("");// 饼状图的提示文字。
		mChart.setDescription("");// 饼状图的右下角的文字。

		mChart.setDragDecelerationFrictionCoef(0.95f);
		mChart.setDrawHoleEnabled(true);// 中间是否有洞--true
		mChart.setHoleColorTransparent(true);// 洞是否为透明色
		mChart.setTransparentCircleColor(Color.WHITE);// 洞洞边缘色
		mChart.setTransparentCircleAlpha(110);// 半透明圈的透明度
		mChart.setHoleRadius(50f);// 洞的大小
		mChart.setTransparentCircleRadius(54f);// 半透明圆圈的大小
		mChart.setDrawCenterText(true);// 中间文字--true
		mChart.setRotationAngle(0);
		mChart.setRotationEnabled(true);// 是否可以转动

		mChart.setCenterText("药品评价");
		mChart.setCenterTextColor(Color.BLACK);
		mChart.setCenterTextSize(14f);

		// Animates the slices in along the Y axis over 1500 ms.
		mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);
		Legend l = mChart.getLegend();
		l.setPosition(LegendPosition.RIGHT_OF_CHART);// 图例位于图表右侧
		l.setXEntrySpace(5f);
		l.setXOffset(14f);
		l.setYEntrySpace(5f);
		l.setYOffset(5f);
		l.setTextColor(Color.GRAY);
		l.setTextSize(14f);
		l.setForm(LegendForm.CIRCLE);
		l.setFormSize(14f);
	}

	/**
	 * Receives judgeCollection's result and sets the favourite icon; a message with what 0 or
	 * C_CERROR falls to default and changes nothing.
	 */
	Handler handler3 = new Handler() {

		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case C_CUCCESS:
				mShoucang.setBackgroundResource(R.drawable.collect2x);
				break;
			case C_FAIL:
				mShoucang.setBackgroundResource(R.drawable.collect2_sex);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Receives the results of saverResult and sendRequest on the main thread.
	 */
	Handler handler2 = new Handler() {

		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SAVE_SUCCESS:
				mKankan.setClickable(true);
				break;
			case SAVE_ERROR:
				ToastUtil.TextToast(mContext, "网上药店为空");
				break;
			// Shows the server's description when there is one; only that branch also resets the
			// favourite icon.
			case YPSCERROR:
				if (msg.obj != null) {
					Huifu entity = (Huifu) msg.obj;
					if (entity != null && entity.getDescription() != null) {
						Toast.makeText(ResultActivity.this,
								entity.getDescription(), Toast.LENGTH_LONG).show();
						mShoucang.setBackgroundResource(R.drawable.collect2_sex);
					} else {
						Toast.makeText(ResultActivity.this, "收藏失败！", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(ResultActivity.this, "收藏失败！", Toast.LENGTH_LONG).show();
				}
				break;
			// A success with no description shows a generic success toast.
			case YPSCSUCCESS:
				// Both branches set the collect2_sex icon.
				Huifu entit = (Huifu) msg.obj;
				if (entit != null && entit.getDescription() != null) {
					Toast.makeText(ResultActivity.this, entit.getDescription(),
							Toast.LENGTH_LONG).show();
					mShoucang.setBackgroundResource(R.drawable.collect2_sex);
				} else {
					ToastUtil.TextToast(mContext, "收藏成功！");
					mShoucang.setBackgroundResource(R.drawable.collect2_sex);
					break;
				}

			default:
				break;
			}
		}
	};
	private boolean isPreferential;

	/**
	 * All cases run inside one try block. An exception in any branch, such as indexOf on a null
	 * medicineName in the kankan case, is printed and the click is ignored.
	 */
	@Override
	public void onClick(View v) {
		
		try {
			switch (v.getId()) {
			// Left tab (instructions): reloads the HTML and shows it, or the "no instructions"
			// text. It then disables itself and enables the right tab, so only the tab not being
			// shown can be clicked.
			case R.id.left_tu_r:
				falge = false;
				this.refreshWebView();
				if (shuoming != null) {
					mShuomingNo.setVisibility(View.GONE);
					mXuanfukuan.setVisibility(View.GONE);
					mShongming_webview_result.setVisibility(View.VISIBLE);
					main_scroll.setVisibility(View.GONE);
					mViewr.setVisibility(View.GONE);
					kankan_lin.setVisibility(View.VISIBLE);
				} else {
					mShuomingNo.setVisibility(View.VISIBLE);
					main_scroll.setVisibility(View.GONE);
					mShongming_webview_result.setVisibility(View.GONE);
					mViewr.setVisibility(View.GONE);
					mXuanfukuan.setVisibility(View.GONE);
					kankan_lin.setVisibility(View.VISIBLE);
				}
				mRight_tu_r.setClickable(true);
				mLeft_tu_r.setClickable(false);
				mLeft_tu_r.setBackgroundResource(R.drawable.xuanzuos);
				mRight_tu_r.setBackgroundResource(R.drawable.xuanyouk);
				mLeft_text.setTextColor(Color.rgb(27, 188, 155));
				mRight_text.setTextColor(Color.rgb(255, 255, 255));

				break;
			case R.id.right_tu_r:
				// Right tab (ratings): PieChart() must run before the visibility calls below,
				// because main_scroll is assigned there.
				falge = true;
				mXuanfukuan.setVisibility(View.VISIBLE);
				mShuomingNo.setVisibility(View.GONE);
				PieChart();
				mShongming_webview_result.setVisibility(View.GONE);
				main_scroll.setVisibility(View.VISIBLE);
				mViewr.setVisibility(View.GONE);
				kankan_lin.setVisibility(View.VISIBLE);
				mRight_tu_r.setClickable(false);
				mLeft_tu_r.setClickable(true);
				mLeft_tu_r.setBackgroundResource(R.drawable.xuanzuok);
				mRight_tu_r.setBackgroundResource(R.drawable.xuanyous);
				mLeft_text.setTextColor(Color.rgb(255, 255, 255));
				mRight_text.setTextColor(Color.rgb(27, 188, 155));

				break;
			case R.id.app_headview_person:
				this.finish();
				break;
			case R.id.youxiao:

				// An empty stored userId means logged out. A dialog offers the login screen, and
				// No does nothing.
				if (SPUtil.get(this, "userId").equals("")) {
					DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",
							new OnClickYesListener() {

								@Override
								public void onClickYes() {
									Intent intent = new Intent(mContext,
											LoginActivity.class);
									mContext.startActivity(intent);
								}
							}, new OnClickNoListener() {

								@Override
								public void onClickNo() {
								}
							});// 去登录页面

				} else {
					// A recorded type means this user has already rated, so only the comment box
					// is hidden and a toast is shown.
					if (type != null) {
						mXuanfukuan.setVisibility(View.GONE);
						mViewr.setVisibility(View.GONE);
						kankan_lin.setVisibility(View.VISIBLE);
						Toast.makeText(ResultActivity.this, "亲，你已经评论过了！", Toast.LENGTH_LONG)
								.show();
					} else {
						// Sends the rating "effective"; the yiban and wuxiao cases send "ordinary"
						// and "invalidity" the same way.
						sendMessge(
								"http://bbs.example/j/app/medicineTopic/add",
								"effective");
					}
				}
				break;
			case R.id.yiban:
				if (SPUtil.get(this, "userId").equals("")) {
					DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",
							new OnClickYesListener() {

								@Override
								public void onClickYes() {
									Intent intent = new Intent(mContext,
											LoginActivity.class);
									mContext.startActivity(intent);
								}
							}, new OnClickNoListener() {

								@Override
								public void onClickNo() {
								}
							});// 去登录页面

				} else {
					if (type != null) {
						mXuanfukuan.setVisibility(View.GONE);
						mViewr.setVisibility(View.GONE);
						kankan_lin.setVisibility(View.VISIBLE);
						Toast.makeText(ResultActivity.this, "亲，你已经评论过了！", Toast.LENGTH_LONG)
								.show();
					} else {
						sendMessge(
								"http://bbs.example/j/app/medicineTopic/add",
								"ordinary");
					}
				}
				break;
			case R.id.wuxiao:
				if (SPUtil.get(this, "userId").equals("")) {
					DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",
							new OnClickYesListener() {

								@Override
								public void onClickYes() {
									Intent intent = new Intent(mContext,
											LoginActivity.class);
									mContext.startActivity(intent);
								}
							}, new OnClickNoListener() {

								@Override
								public void onClickNo() {
								}
							});// 去登录页面

				} else {
					if (type != null) {
						mXuanfukuan.setVisibility(View.GONE);
						mViewr.setVisibility(View.GONE);
						kankan_lin.setVisibility(View.VISIBLE);
						Toast.makeText(ResultActivity.this, "亲，你已经评论过了！", Toast.LENGTH_LONG)
								.show();
					} else {
						sendMessge(
								"http://bbs.example/j/app/medicineTopic/add",
								"invalidity");
					}
				}
				break;
			case R.id.sendbutton:
				if (SPUtil.get(this, "userId").equals("")) {
					DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",
							new OnClickYesListener() {

								@Override
								public void onClickYes() {
									Intent intent = new Intent(mContext,
											LoginActivity.class);
									mContext.startActivity(intent);
								}
							}, new OnClickNoListener() {

								@Override
								public void onClickNo() {
								}
							});// 去登录页面
				} else {
					String content = mEdittext.getText().toString().trim();
					// cantopic 0 blocks the comment before the text is even checked.
					if (cantopic == 0) {
						mXuanfukuan.setVisibility(View.GONE);
						mViewr.setVisibility(View.GONE);
						kankan_lin.setVisibility(View.VISIBLE);
						Toast.makeText(ResultActivity.this, "亲，你已经评论过！", Toast.LENGTH_LONG)
								.show();
					} else {
						// The text was trimmed above, so whitespace-only input counts as empty.
						if (!content.equals("")) {
							sendMessgContent(
									"http://bbs.example/j/app/medicineTopic/add",
									content);
						} else {
							Toast.makeText(ResultActivity.this, "评论内容不能为空！", Toast.LENGTH_LONG)
									.show();
						}
					}

				}
				break;
			case R.id.shoucang:
				// Logged-in users post the favourite request; the result comes back through
				// handler2.
				if (!SPUtil.get(this, "userId").equals("")) {
					sendRequest("http://api.example/app/ypsc/favoriteMedicine.html");
				} else {
					DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",
							new OnClickYesListener() {

								@Override
								public void onClickYes() {
									Intent intent = new Intent(mContext,
											LoginActivity.class);
									mContext.startActivity(intent);
								}
							}, new OnClickNoListener() {

								@Override
								public void onClickNo() {
								}
							});// 去登录页面
				}
				break;
			// The floating button swaps the "see more" bar for the comment box.
			case R.id.xuanfu:
				kankan_lin.setVisibility(View.GONE);
				mViewr.setVisibility(View.VISIBLE);
				mXuanfukuan.setVisibility(View.GONE);
				break;
			case R.id.kankan:
				// 药名中含全角括号时，只取括号前的部分搜索
				String name = medicineName;
				int i = name.indexOf("（");
				String url = "";
				// A bracket at index 0, or no bracket at all, falls to the else branch and uses
				// the whole name. For example, 'Name（10mg）' searches 'Name'.
				if (i > 0) {
					url = "http://m.easyhealth580.com/prosearch-"
							+ name.substring(0, i) + "-n-n-n-0-0-0-0-1.html";
				} else {
					url = "http://m.easyhealth580.com/prosearch-"
							+ medicineName + "-n-n-n-0-0-0-0-1.html";
				}
				
				// A second search link with the full medicine name in quotes, passed along with
				// the first to whichever screen opens next.
				String strJd = "https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\""
						+ medicineName + "\"";
				// When isNewActivity is set, the links go to MescineProgramNewActivity's static
				// instance and this screen closes instead of starting a new one.
				if (isNewActivity) {
					MescineProgramNewActivity.newactivity.Duibi(url, strJd,
							medicinePayUrl1);
					this.finish();
				} else {
					Intent intent = new Intent(mContext,
							ShoppingWebViewOrFindActivity.class);
					intent.putExtra("webview_url_jingdong", strJd);
					intent.putExtra("webview_url", url);
					intent.putExtra("frompager", "自测_去看看_附近药店");
					// The extra is added only for a non-null link that starts with the pie-chart
					// endpoint and contains companys.
					if (medicinePayUrl1 != null
							&& medicinePayUrl1
									.startsWith("http://bbs.example/j/app/medicineTopic/medicinePieChart")
							&& medicinePayUrl1.contains("companys")) {
						intent.putExtra("webview_hys_url", medicinePayUrl1);
					}
					mContext.startActivity(intent);
				}
				break;
			default:
				break;
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Selecting a page sets the pager to that same page.
	 */
	public OnPageChangeListener pageListener = new OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			mViewPager.setCurrentItem(position);
		}
	};

	/**
	 * Posts an empty form to the shop endpoint on a new thread. A JSON reply whose statue field is
	 * 0 makes the "see more" link clickable. An empty reply, any other statue or an exception
	 * reports SAVE_ERROR to handler2.
	 */
	private void saverResult() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					String json = ApiClient.Post(
							"http://app.example/hdzt/shop_apk.aspx", params);
					if (!TextUtils.isEmpty(json)) {
						JSONObject jsonobj = new JSONObject(json);
						if (jsonobj.getString("statue").equals("0")) {
							msg.what = SAVE_SUCCESS;
						} else {
							msg.what = SAVE_ERROR;
						}
					} else {
						msg.what = SAVE_ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = SAVE_ERROR;
				}
				handler2.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Posts the medicine's details to the favourite endpoint on a new thread. A status of SUCCESS
	 * sends YPSCSUCCESS with the parsed reply, and any other status sends YPSCERROR with it. An
	 * empty reply or an exception sends YPSCERROR with no object, which handler2 shows as a plain
	 * failure toast.
	 */
	private void sendRequest(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", SPUtil.get(
						ResultActivity.this, "userId")));
				params.add(new BasicNameValuePair("clientId", SPUtil.get(
						ResultActivity.this, "cid")));
				params.add(new BasicNameValuePair("imem", PhoneUtils
						.getPhoneDeviceID()));
				params.add(new BasicNameValuePair("osType", "2"));// 安卓：2
				params.add(new BasicNameValuePair("deviceType", "android_mobile"));
				params.add(new BasicNameValuePair("version", PhoneUtils
						.getVersion(ResultActivity.this)));
				params.add(new BasicNameValuePair("medicinePriceString",
						medicinePriceString));// 价格
				params.add(new BasicNameValuePair("diseaseIntro", diseaseIntro));
				params.add(new BasicNameValuePair("medicineIntro", ""));
				params.add(new BasicNameValuePair("medicineChannel", "1"));
				params.add(new BasicNameValuePair("diseaseCode", diseaseCode));
				params.add(new BasicNameValuePair("medicineName", medicineName));// 药品名字
				params.add(new BasicNameValuePair("medicinePhotoUrl",
						medicinePhotoUrl));// 药品图片地址
				params.add(new BasicNameValuePair("medicinePayUrl",
						medicinePayUrl));
				String json = ApiClient.Post(url, params);
				Message msg = new Message();
				try {
					if (!json.equals("")) {
						Huifu entity = new Gson().fromJson(json, Huifu.class);
						if (entity != null
								&& entity.getStatus().equals("SUCCESS")) {
							msg.what = YPSCSUCCESS;// 收藏成功
							msg.obj = entity;
						} else {
							msg.what = YPSCERROR;// 收藏失败
							msg.obj = entity;
						}
					} else {
						msg.what = YPSCERROR;
					}
					handler2.sendMessage(msg);
				} catch (Exception e) {
					msg.what = YPSCERROR;
					handler2.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Asks the server on a new thread whether this medicine is already a favourite, sending the
	 * user id, diseaseCode and the name extra. SUCCESS and FAIL map to C_CUCCESS and C_FAIL, and
	 * an empty reply maps to C_CERROR. Any other status or an exception leaves what at 0, but a
	 * message is still sent.
	 */
	private void judgeCollection() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", SPUtil.get(
						ResultActivity.this, "userId")));// 收藏
				params.add(new BasicNameValuePair("diseaseCode", diseaseCode));
				params.add(new BasicNameValuePair("medicineName", name));
				String json = ApiClient
						.Post("http://api.example/app/ypsc/medicineExist.html",
								params);
				Message msg = new Message();
				try {
					if (!json.equals("")) {
						// The parsed reply is kept in collentity.
						collentity = new Gson().fromJson(json,
								Collection.class);
						if (collentity.getStatus().equals("SUCCESS")) {
							msg.what = C_CUCCESS;
						} else if (collentity.getStatus().equals("FAIL"))
							msg.what = C_FAIL;
					} else {
						msg.what = C_CERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler3.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Loads the shuoming HTML with no base URL. Links tapped inside it open through an ACTION_VIEW
	 * intent, and returning true stops the WebView from loading them itself. Without shuoming, the
	 * "no instructions" text is shown instead.
	 */
	private void refreshWebView() {
		if (shuoming != null) {
			mShongming_webview_result.loadDataWithBaseURL(null, shuoming,
					"text/html", "utf-8", null);
			mShongming_webview_result.setVisibility(View.VISIBLE);
			kankan_lin.setVisibility(View.VISIBLE);
			mShongming_webview_result.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(url);
					intent.setData(content_url);
					startActivity(intent);
					return true;
				}
			});
		} else {
			mShuomingNo.setVisibility(View.VISIBLE);
			mShuomingNo.setText("该药品没有说明书！");
		}
	}

	// 饼图数据：有效、一般、无效三项及其所占比例
	private void setData(int good, int yiba, int chaoing, String type1) {
		// Counts become percentages of their sum: 6, 3 and 1 give 60, 30 and 10. A total of 0
		// would divide by zero, so only the buttons are updated and the chart keeps its previous
		// data or blank no-data text.
		int total = good + yiba + chaoing;
		if (total == 0) {
			changeBackground(type1);
			return;
		}
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		ArrayList<String> xVals = new ArrayList<String>();
		yVals1.add(new Entry((float) good / total * 100, 0));
		yVals1.add(new Entry((float) yiba / total * 100, 1));
		yVals1.add(new Entry((float) chaoing / total * 100, 2));
		xVals.add(mParties[0]);
		xVals.add(mParties[1]);
		xVals.add(mParties[2]);
		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);
		// One colour per slice, in the same order as the entries and mParties.
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(Color.parseColor("#e26f6f"));
		colors.add(Color.parseColor("#829feb"));
		colors.add(Color.parseColor("#e8cb68"));
		dataSet.setColors(colors);
		changeBackground(type1);
		PieData data = new PieData(xVals, dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(10f);
		data.setValueTextColor(Color.WHITE);
		mChart.setData(data);
		// Clears any highlighted slice before the redraw.
		mChart.highlightValues(null);
		mChart.invalidate();
	}

	/**
	 * Uses the unrated drawables when no user is stored or no type is known, and the rated set
	 * otherwise. The same choice applies to all three buttons, so the recorded type does not
	 * single one out.
	 */
	private void changeBackground(String type) {
		if (SPUtil.get(this, "userId").equals("") || type == null) {
			mYouXiao.setBackgroundResource(R.drawable.round_corner_bg);
			mYiBan.setBackgroundResource(R.drawable.round_corner_bgyb);
			mWuXiao.setBackgroundResource(R.drawable.round_corner_bgwx);
		} else {
			mYouXiao.setBackgroundResource(R.drawable.round_corner_bg01);
			mYiBan.setBackgroundResource(R.drawable.round_corner_bgyb01);
			mWuXiao.setBackgroundResource(R.drawable.round_corner_bgwx01);
		}
	}

	/**
	 * Fetches one page of ratings on a new thread. The pageNo parameter hides the field of the
	 * same name, so the page asked for is fixed at call time. Status 0 sends SUCCESS for page 1
	 * and TWOSUCCESS for later pages. Any other status or an empty reply sends ERROR, and an
	 * exception sends nothing.
	 */
	private void sendPjRequest(final String url, final int pageNo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				String name01 = name;
				params.add(new BasicNameValuePair("name", name01));// 获取上个
																	// Activity的药品的名字.
				// 获取用户的id，
				if (SPUtil.get(ResultActivity.this, "userId").equals("")) {
					// Logged-out users are sent as optUserId 0.
					params.add(new BasicNameValuePair("optUserId", "0"));
				} else {
					String userId = SPUtil.get(ResultActivity.this, "userId");
					params.add(new BasicNameValuePair("optUserId", userId));
				}
				PhoneUtils.getInstance(ResultActivity.this);
				String imem = PhoneUtils.getPhoneDeviceID();
				params.add(new BasicNameValuePair("imem", imem));
				params.add(new BasicNameValuePair("osType", "android"));
				params.add(new BasicNameValuePair("deviceType",
						"android_mobile"));
				String version = PhoneUtils.getVersion(ResultActivity.this);// 软件的版本
				params.add(new BasicNameValuePair("version", version));
				String disease01 = disease;
				// 获取疾病的数据
				params.add(new BasicNameValuePair("disease", disease01));
				params.add(new BasicNameValuePair("funcName", "test"));
				String pageNoString = String.valueOf(pageNo);
				params.add(new BasicNameValuePair("pageNo", pageNoString + ""));
				String json = ApiClient.Post(url, params);
				try {
					Message msg = new Message();
					if (!json.equals("")) {
						YaopinPJ entity = new Gson().fromJson(json,
								YaopinPJ.class);
						if (entity != null && entity.getStatus().equals("0")) {
							if (pageNo == 1) {
								msg.what = SUCCESS;
							} else {
								msg.what = TWOSUCCESS;
							}
							msg.obj = entity;
						} else {
							msg.what = ERROR;
						}
					} else {
						msg.what = ERROR;// 网络异常
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/** 发送评论请求 */
	private void sendMessge(final String url, final String type1) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// optUserId is left out entirely when no user is stored.
					if (!SPUtil.get(ResultActivity.this, "userId").equals("")) {
						String userId = SPUtil.get(ResultActivity.this,
								"userId");
						params.add(new BasicNameValuePair("optUserId", userId));// 用户的iD
					}
					String name01 = name;
					params.add(new BasicNameValuePair("name", name01));// 药品的名字
					params.add(new BasicNameValuePair("type", type1));// 有效
																		// 一般
																		// 无效，三个评论的方式
					String disease01 = disease;
					params.add(new BasicNameValuePair("disease", disease01));// 自测的疾病
					params.add(new BasicNameValuePair("funcName", "test"));
					params.add(new BasicNameValuePair("mStrLevel", mStrLevel));// 选择的级别
					params.add(new BasicNameValuePair("_id", mStr_id));// selfId
					params.add(new BasicNameValuePair("DataType", "test"));
					String self_name = mStrname;
					params.add(new BasicNameValuePair("self_name", self_name));// 疾病的名字
					String getData = PhoneUtils.getCurrentDayString();
					params.add(new BasicNameValuePair("getData", getData));// 系统的日期
					params.add(new BasicNameValuePair("content", ""));
					String json = ApiClient.Post(url, params);
					Message msg = new Message();
					if (!json.equals("")) {
						try {
							JSONObject obj = new JSONObject(json);
							if (obj != null) {
								msg.obj = json;
								String message = obj.getString("message");
								JSONObject datajson = obj
										.getJSONObject("data");
								JSONObject pagejson = datajson
										.getJSONObject("page");
								Gson e = new Gson();
								YaopinPJ entity = e.fromJson(pagejson.toString(),
										YaopinPJ.class);
								if (entity != null && obj.has("status")
										&& obj.getString("status").equals("0")) {
									msg.what = COUNSUCCESS;
								} else if (message.equals("参数错误。")) {
									msg.what = ERROR;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							msg.what = ERROR;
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

	/** 发送评论请求文字 */
	private void sendMessgContent(final String url, final String content) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					if (!SPUtil.get(ResultActivity.this, "userId").equals("")) {
						String userId = SPUtil.get(ResultActivity.this,
								"userId");
						params.add(new BasicNameValuePair("optUserId", userId));
					}
					String name01 = name;
					params.add(new BasicNameValuePair("name", name01));
					String disease01 = disease;
					params.add(new BasicNameValuePair("disease", disease01));
					params.add(new BasicNameValuePair("funcName", "test"));
					params.add(new BasicNameValuePair("mStrLevel", mStrLevel));// 选择的级别
					params.add(new BasicNameValuePair("_id", mStr_id));
					params.add(new BasicNameValuePair("DataType", "test"));
					String self_name = mStrname;
					params.add(new BasicNameValuePair("self_name", self_name));// 疾病的名字
					String getData = PhoneUtils.getCurrentDayString();
					params.add(new BasicNameValuePair("getData", getData));// 系统的日期

					params.add(new BasicNameValuePair("content", content));// 评论内容
					String json = ApiClient.Post(url, params);
					Message msg = new Message();
					// Only a literal "false" reply is treated as failure here; an empty or
					// non-JSON reply fails to parse, and the catch sends ERROR.
					if (!json.equals("false")) {
						try {
							JSONObject obj = new JSONObject(json);
							if (obj != null) {
								msg.obj = json;
								String message = obj.getString("message");
								JSONObject datajson = obj
										.getJSONObject("data");
								JSONObject pagejson = datajson
										.getJSONObject("page");
								Gson e = new Gson();
								YaopinPJ entity = e.fromJson(pagejson.toString(),
										YaopinPJ.class);
								if (entity != null && obj.has("status")
										&& obj.getString("status").equals("0")) {
									msg.what = COUNSUCCESS;
								} else if (message.equals("参数错误。")) {
									msg.what = ERROR;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							msg.what = ERROR;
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

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_right_out_activity);
	}

	@Override
	public void onBottom() {
		mListView.setBottomFlag(true);
		if (pageNo < totalPage) {
			pageNo++;
			sendPjRequest("http://bbs.example/j/app/medicineTopic/list",
					pageNo);
		}
	}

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

}
