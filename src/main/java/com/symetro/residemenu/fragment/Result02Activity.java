/*
 * Shows the result page for one medicine. The page has three tabs: a recommendation WebView, an
 * instructions WebView, and a ratings panel with a pie chart and a paged comment list. onCreate
 * copies the medicine's details from the launching Intent into fields and loads both WebViews. It
 * then starts background threads that ask whether the medicine is favourited and how many items
 * the cart holds. Each background request builds form parameters, calls ApiClient, parses the JSON
 * with Gson and posts a Message to one of three Handlers, which update views on the main thread.
 * Clicks are routed through onClick by view id, and the scroll view's bottom callback appends
 * further comment pages to the shared list using the pageNo/totalPage counters.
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
import android.view.View;
import android.webkit.WebResourceResponse;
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
import com.symetro.entity.AddShopEntity;
import com.symetro.entity.Collection;
import com.symetro.entity.Huifu;
import com.symetro.entity.MedicineTopic;
import com.symetro.entity.MedicineTopicLog;
import com.symetro.entity.YaopinPJ;
import com.symetro.ui.BaceFragmentActivity;
import com.symetro.ui.DrugDetailActivity;
import com.symetro.ui.LoginActivity;
import com.symetro.ui.NoPaidOrderActivity;
import com.symetro.ui.ShoppingCartActivity;
import com.symetro.ui.ShoppingWebViewOrFindActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.GetBaseUrl;
import com.symetro.utils.JudgeUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.symetro.utils.WebviewLoadDate;
import com.symetro.view.MyListView;
import com.symetro.view.MyScrollView;
import com.symetro.view.webView.ProgressWebView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 药品查询结果页面
 */
@SuppressLint("NewApi")
public class Result02Activity extends BaceFragmentActivity implements View.OnClickListener, MyScrollView.OnGetBottomListener {

	/**
	 * The ratings-panel views (scroll view, list, input box, rating buttons and chart) are looked
	 * up in PieChart(), not initView(), so they stay null until a tab click has run PieChart()
	 * once.
	 */
	private MyScrollView main_scroll;
	private MyListView mListView;
	private EditText mEdittext;
	private TextView mShuomingNo, mLeft_text;
	private Button mPingLun, mYouXiao, mYiBan, mWuXiao;
	private TextView mTxt_qukankan;
	private PieChart mChart;
	private TextView mRRight_txt_tuijian, mRight_text;
	private ImageView mShoucang, mImagVi_add_cart;
	private TextView mKankan;
	private TextView mTxt_number_;
	/**
	 * What-codes for comment-list replies: SUCCESS for page 1, TWOSUCCESS for any later page, and
	 * ERROR for a failed page. sendMessgContent also sends ERROR, with arg1 left at 0.
	 */
	private static final int SUCCESS = 125;
	private static final int TWOSUCCESS = 126;
	private static final int ERROR = 123;
	/**
	 * The only asset name the two request interceptors will serve; any other path after the
	 * injection marker falls through to the default response.
	 */
	private static final String FONT_ASSET = "FZLTXHK.ttf";
	private ProgressWebView mShongming_webview_result;
	private ProgressWebView tuijian_webview;
	private ImageView mImagVi_shopping_cart;
	private ViewPager mViewPager;
	/**
	 * PJSUCCESS comes from sendMessge (a rating was posted) and COUNSUCCESS from sendMessgContent
	 * (a text comment was posted); both are handled by handler.
	 */
	private static final int PJSUCCESS = 127;
	private static final int COUNSUCCESS = 128;
	/**
	 * mViewr is the comment-input panel and kankan_lin the bar it replaces. Most actions show one
	 * and hide the other.
	 */
	private LinearLayout mViewr, mLin_layout_tuijian, mLeft_tu_r,
			mRight_tu_r, mRRight_lin_tuijian, kankan_lin;
	private Context mContext;
	private RelativeLayout app_headview_back_bg;
	/**
	 * Written on the judgeCollection worker thread and read there only; handler3 receives just the
	 * what-code.
	 */
	private Collection collentity;
	/**
	 * type holds the current user's own rating as returned in the comment-list reply. While it is
	 * non-null, the three rating buttons refuse a new rating and changeBackground uses the second
	 * button set.
	 */
	String disease, type, name;
	/**
	 * shuoming is instruction HTML and promotion is the recommendation URL. Both come from the
	 * Intent, and null for either one switches its panel to a fallback.
	 */
	private String shuoming, promotion;
	private String medicineName, medicinePriceString,
			diseaseCode, medicinePhotoUrl, medicinePayUrl, medicinePayUrl1,
			diseaseIntro;
	private ImageView mXuanfukuan;
	private boolean isNewActivity;
	/**
	 * What-codes for the two cart requests: ADDSUCCESS/ADDERROR from addShop and
	 * GETNUMSUCCESS/GETNUMERROR from getCartShopNumber, all handled by handler to drive the cart
	 * badge.
	 */
	private final int ADDSUCCESS = 1400;
	private final int ADDERROR = 1500;
	private final int GETNUMSUCCESS = 1600;
	private final int GETNUMERROR = 1700;
	/**
	 * YPSCSUCCESS and YPSCERROR are posted by sendRequest to handler2. SAVE_SUCCESS and SAVE_ERROR
	 * are posted by sendMessge and sendMessgContent when the server reply is empty.
	 */
	public static final int SAVE_SUCCESS = 1111;
	public static final int SAVE_ERROR = 1112;
	public static final int YPSCSUCCESS = 1110;
	public static final int YPSCERROR = 1109;
	/**
	 * The productId query parameter of the promotion URL, or null when there is no promotion. The
	 * add-to-cart button reports the item as out of stock when this is null.
	 */
	private String productId;
	/**
	 * What-codes for the favourite check in judgeCollection, handled by handler3.
	 */
	public static final int C_CUCCESS = 1901;
	public static final int C_FAIL = 1919;
	public static final int C_CERROR = 1191;

	/**
	 * Paging state for the comment list. onBottom raises pageNo by one while it is below
	 * totalPage. A page-1 reply resets pageNo to 1 and sets totalPage from the server.
	 */
	private int totalPage = 1; // 总的页数
	private int pageNo = 1;
	/** 用户评论次数 */
	private int cantopic = 1;

	/**
	 * Slice labels; their index order must match the order of the entries and colours built in
	 * setData.
	 */
	private String[] mParties = new String[] { "有效", "一般", "无效" };

	/**
	 * Holds every comment row loaded so far. A page-1 reply replaces it, and later pages are
	 * appended to it.
	 */
	private List<MedicineTopicLog> list = new ArrayList<MedicineTopicLog>();

	/**
	 * Remembers whether the cart badge has a count to show, because switching tabs hides the badge
	 * and the left and recommendation tabs restore it from this flag.
	 */
	private boolean isvisibility = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_02_layout);
		mContext = this;
		// initView must run first, because the setVisibility call and both WebView loaders below
		// use the view fields it assigns.
		initView();// 初始化view

		// All extras are read before initTuijian, refreshWebView and judgeCollection run, because
		// those branch on promotion and shuoming or send diseaseCode and name. The ratings panel
		// is not built here; it waits for the first tab click.
		shuoming = getIntent().getStringExtra("shuoming");
		promotion = getIntent().getStringExtra("promotion");
		diseaseIntro = getIntent().getStringExtra("diseaseIntro");// 病的简介
		medicinePayUrl = getIntent().getStringExtra("medicinePayUrl");
		medicinePhotoUrl = getIntent().getStringExtra("medicinePhotoUrl");// 图片
		medicinePayUrl1 = getIntent().getStringExtra("medicinePayUrl1");// 搜索
		medicineName = getIntent().getStringExtra("medicineName");// 标题
		medicinePriceString = getIntent().getStringExtra(
				"medicinePriceString");
		diseaseCode = getIntent().getStringExtra("diseaseCode");
		name = getIntent().getStringExtra("name");
		disease = getIntent().getStringExtra("disease");
		isNewActivity = getIntent().getBooleanExtra("isNewActivity", false);
		mXuanfukuan.setVisibility(View.GONE);
		// Loads both WebViews, then starts the favourite check and the cart-count request on their
		// own threads. Their replies arrive later through handler3 and handler.
		initTuijian();
		refreshWebView();
		judgeCollection();
		getCartShopNumber();
		initLog();
	}

	/**
	 * Looks up the views that exist from the start and registers this activity as their click
	 * listener.
	 */
	private void initView() {
		mRRight_lin_tuijian = (LinearLayout) findViewById(R.id.lin_tuijian);
		mLin_layout_tuijian = (LinearLayout) findViewById(R.id.lin_zice_tuijian);
		mRight_tu_r = (LinearLayout) findViewById(R.id.right_tu_r);
		mLeft_tu_r = (LinearLayout) findViewById(R.id.left_tu_r);
		mRRight_txt_tuijian = (TextView) findViewById(R.id.txt_tuijian);
		mRight_text = (TextView) findViewById(R.id.right_text);
		mLeft_text = (TextView) findViewById(R.id.left_text);
		mTxt_number_ = (TextView) findViewById(R.id.txt_number_);
		mTxt_qukankan = (TextView) findViewById(R.id.txt_qukankan);
		mTxt_qukankan.setOnClickListener(this);
		mShoucang = (ImageView) findViewById(R.id.shoucang);
		mImagVi_add_cart = (ImageView) findViewById(R.id.image_add_cart);
		mImagVi_add_cart.setOnClickListener(this);
		mXuanfukuan = (ImageView) findViewById(R.id.xuanfu);
		mImagVi_shopping_cart = (ImageView) findViewById(R.id.shopping_cart);
		mImagVi_shopping_cart.setOnClickListener(this);
		mKankan = (TextView) findViewById(R.id.kankan);
		mShuomingNo = (TextView) findViewById(R.id.textNo);

		mRRight_lin_tuijian.setOnClickListener(this);
		mKankan.setOnClickListener(this);
		mXuanfukuan.setOnClickListener(this);
		findViewById(R.id.app_headview_person).setOnClickListener(this);
		tuijian_webview = (ProgressWebView) findViewById(R.id.tuijian_webview);
		mShongming_webview_result = (ProgressWebView) findViewById(R.id.result_webview);// 说明书
		mShongming_webview_result.getSettings().setBuiltInZoomControls(false);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		mViewr = (LinearLayout) findViewById(R.id.result_lin);
		kankan_lin = (LinearLayout) findViewById(R.id.kankan_lin);
		mShoucang.setOnClickListener(this);
		mLeft_tu_r.setOnClickListener(this);
		mRight_tu_r.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	private void initTuijian() {
		try {
			if (promotion == null) {
				tuijian_webview.loadDataWithBaseURL(null, WebviewLoadDate.LoadDate("亲，该商品暂时缺货！"),
						"text/html", "utf-8", null);
			} else {
				tuijian_webview.loadUrl(promotion);
			}

			// For example, a promotion of ".../detail?productId=42" gives productId "42".
			productId = promotion != null ? Uri.parse(promotion).getQueryParameter("productId") : null;

			tuijian_webview.setWebViewClient(new WebViewClient() {
				// State kept on the client between link clicks. orderId1 keeps its last value when
				// a later URL carries no productId piece.
				private String[] orderId;
				private String mUrlJD;
				private String orderId1;

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// 注入本地字体
					view.loadUrl("javascript:!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:myhyqh;src:url('**injection**/FZLTXHK.ttf');}*{font-family:myhyqh !important;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\";}()");
				}

				@Override
				public WebResourceResponse shouldInterceptRequest(WebView view,
						String url) {
					WebResourceResponse response = super
							.shouldInterceptRequest(view, url);
					if (url != null && url.contains("**injection**/")) {
						String assertPath = url.substring(url
								.indexOf("**injection**/")
								+ "**injection**/".length(), url.length());
						if (!FONT_ASSET.equals(assertPath)) {
							return response;
						}
						try {
							response = new WebResourceResponse(
									"application/x-font-ttf",
									"UTF8",
									getAssets().open(assertPath));
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					return response;
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					String mNAME;
					try {
						mNAME = URLDecoder.decode(url, "UTF-8");

						if (mNAME
								.contains("http://bbs.forum.example/j/app/medicineTopic/medicinePieChart?type=productDetail")) {
							// The decoded URL is split on "&&", and each piece containing
							// "productId" has that prefix stripped. For example,
							// "...type=productDetail&&productId=42" gives the pieces
							// "...type=productDetail" and "productId=42", so orderId1 becomes
							// "42". The inner split on "&&" yields just that one piece again.
							String[] sst = mNAME.split("&&");
							for (String s : sst) {
								if (s.contains("productId")) {
									orderId = s.split("&&");
									for (String SS : orderId) {
										String replace = SS.replace(
												"productId=", "");
										orderId1 = replace;
									}
								}
							}

							Intent intent = new Intent(mContext,
									DrugDetailActivity.class);
							intent.putExtra("id", orderId1);
							mContext.startActivity(intent);
						} else if (mNAME
								.contains("http://bbs.forum.example/j/app/medicineTopic/medicinePieChart?type=productCart")) {
							// The cart and buy branches act only when JudgeUtils.isLoad returns
							// true. Here addShop runs once for each piece that carries a
							// productId.
							if (JudgeUtils.isLoad(mContext)) {
								String[] sst = mNAME.split("&&");
								for (String s : sst) {
									if (s.contains("productId")) {
										orderId = s.split("&&");
										for (String SS : orderId) {
											String replace = SS.replace(
													"productId=", "");
											orderId1 = replace;
											addShop(orderId1);
										}
									}
								}
							}
						} else if (mNAME
								.contains("http://bbs.forum.example/j/app/medicineTopic/medicinePieChart?type=productGoBuy")) {
							if (JudgeUtils.isLoad(mContext)) {
								String[] sst = mNAME.split("&&");
								for (String s : sst) {
									if (s.contains("productId")) {
										orderId = s.split("&&");
										for (String SS : orderId) {
											String replace = SS.replace(
													"productId=", "");
											orderId1 = replace;
										}
									}

								}

								// The buy branch opens the unpaid-order screen for the last
								// productId that was parsed.
								Intent intent = new Intent(mContext,
										NoPaidOrderActivity.class);
								intent.putExtra("productId", orderId1);
								startActivity(intent);
							}
						} else if (mNAME
								.contains("http://bbs.forum.example/j/app/medicineTopic/medicinePieChart?type=searchProduct")) {
							// 搜素
							Intent intent = new Intent(mContext,
									ShoppingWebViewOrFindActivity.class);
							// The search branch passes the whole decoded URL on as the page to
							// load.
							intent.putExtra("webview_url", mNAME);
							mContext.startActivity(intent);
						} else {
							// This takes the first run of CJK characters in the decoded URL as the
							// search keyword. If there is none, mUrl stays "" and mUrlJD is null.
							String regex = "([\u4e00-\u9fa5]+)";
							Matcher matcher = Pattern.compile(regex).matcher(
									mNAME);
							String mUrl = "";
							mUrlJD = null;
							if (matcher.find()) {
								mUrlJD = "https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:"
										+ "\"" + matcher.group(0) + "\"";// 到家
								mUrl = "http://m.easyhealth580.com/prosearch-"
										+ matcher.group(0)
										+ "-n-n-n-0-0-0-0-1.html";
							}
							Intent it = new Intent(mContext,
									ShoppingWebViewOrFindActivity.class);
							// The search screen gets both search URLs plus a frompager tag naming
							// where the search started.
							Bundle bundle = new Bundle();
							bundle.putString("webview_url", mUrl);
							bundle.putString("webview_url_jingdong", mUrlJD);

							bundle.putString("frompager", "自测_去看看_附近药店");
							it.putExtras(bundle);
							mContext.startActivity(it);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					return true;
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Sends one page-view log through CollectInfoUtil. A logged-in user, meaning the stored userId
	 * is non-empty, is logged under that id, and anyone else under "0". The two branches also
	 * differ in the device-type text and in the prefix of the phone-info string.
	 */
	private void initLog() {
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil
					.PageslogUtils(
							mContext,
							//业务线
							"pagAllLog",
							//模块名
							"Pageslog",
							//方法名
							"test",
							//接口简述
							"selfresultsinstructions",
							//副功能
							"allpages",
							//用户ID
							SPUtil.get(mContext, "userId"),
							//设备识别码                                        
							PhoneUtils.getPhoneDeviceID(),
							//设置设备类型
							"Android_mobile",
							//手机操作系统及 版本号
							"phoneName:" + Build.MANUFACTURER + ",phoneModel:"
									+ Build.MODEL + ",phoneVersion:"
									+ Build.VERSION.RELEASE,// 获取设备版本
							//版本
							PhoneUtils.getVersion(mContext), null, null);
		} else {
			CollectInfoUtil
					.PageslogUtils(
							mContext,
							//业务线
							"pagAllLog",
							//模块名
							"Pageslog",
							//方法名
							"test",
							//接口简述
							"selfresultsinstructions",
							//副功能
							"allpages",
							//用户ID
							"0",
							//设备识别码
							PhoneUtils.getPhoneDeviceID(),
							//设置设备类型
							"android_mobile",
							//手机操作系统及 版本号
							"AhoneName:" + Build.MANUFACTURER + ",phoneModel:"
									+ Build.MODEL + ",phoneVersion:"
									+ Build.VERSION.RELEASE,
							//版本
							PhoneUtils.getVersion(mContext), null, null);
		}
	}

	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			mViewPager.setCurrentItem(position);
		}

	};

	/**
	 * Re-fetches comment page 1 and then binds and configures the ratings panel. Every tab click
	 * calls this, so each click restarts paging from page 1 and registers the listeners again. The
	 * request's reply is handled on the main thread only after this click handler returns, so
	 * mChart and mListView are assigned by the time handler uses them.
	 */
	private void PieChart() {
		sendPjRequest("http://bbs.forum.example/j/app/medicineTopic/list", 1);
		mChart = (PieChart) findViewById(R.id.chart1);
		app_headview_back_bg = (RelativeLayout) findViewById(R.id.app_headview_person);
		app_headview_back_bg.setOnClickListener(this);
		mYouXiao = (Button) findViewById(R.id.youxiao);
		mYouXiao.setOnClickListener(this);
		mYiBan = (Button) findViewById(R.id.yiban);
		mYiBan.setOnClickListener(this);
		mWuXiao = (Button) findViewById(R.id.wuxiao);
		mWuXiao.setOnClickListener(this);
		mChart.setUsePercentValues(true);
		mListView = (MyListView) findViewById(R.id.listview);
		mListView.setFocusable(false);
		main_scroll = (MyScrollView) findViewById(R.id.main_scroll1);
		// Registers this activity for MyScrollView's bottom callback, which drives onBottom
		// paging.
		main_scroll.setBottomListener(this);
		mEdittext = (EditText) findViewById(R.id.edittext);
		mPingLun = (Button) findViewById(R.id.sendbutton);
		mPingLun.setOnClickListener(this);
		// This makes the ratings panel the visible one; each calling tab then sets visibility
		// again to suit itself.
		main_scroll.setVisibility(View.VISIBLE);
		mShongming_webview_result.setVisibility(View.GONE);
		kankan_lin.setVisibility(View.VISIBLE);
		mViewr.setVisibility(View.GONE);

		mChart.setNoDataText(""); // 设置没有数据的文本
		mChart.setDescription("");
		mChart.setDragDecelerationFrictionCoef(0.95f);// 拖动的下方阻力摩擦系数
		mChart.setDrawHoleEnabled(true); // 设置绘制图孔
		mChart.setHoleColorTransparent(true);

		mChart.setTransparentCircleColor(Color.WHITE);
		mChart.setTransparentCircleAlpha(110);

		// The hole covers 50 of the radius and the translucent ring reaches 54, leaving a thin
		// ring between the hole and the slices.
		mChart.setHoleRadius(50f);
		mChart.setTransparentCircleRadius(54f);

		mChart.setDrawCenterText(true);

		mChart.setRotationAngle(0);
		mChart.setRotationEnabled(true); // 是否拖动

		mChart.setCenterText("药品评价");
		mChart.setCenterTextColor(Color.BLACK);
		mChart.setCenterTextSize(14f);

		// Slices grow in over 1500 ms with ease-in-out easing.
		mChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);

		Legend l = mChart.getLegend();// 图例
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		l.setXEntrySpace(5f);
		l.setXOffset(14);
		l.setYEntrySpace(5f);
		l.setYOffset(5f);
		l.setTextColor(Color.GRAY);
		l.setTextSize(14f);
		l.setForm(Legend.LegendForm.CIRCLE);
		l.setFormSize(14f);

	}

	// 收藏药品
	private void sendRequest(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", SPUtil.get(
						Result02Activity.this, "userId")));// 用户id
				params.add(new BasicNameValuePair("clientId", SPUtil.get(
						Result02Activity.this, "cid")));
				params.add(new BasicNameValuePair("imem", PhoneUtils
						.getPhoneDeviceID()));// imei
				params.add(new BasicNameValuePair("osType", "2"));// 系统
				params.add(new BasicNameValuePair("deviceType",
						"android_mobile"));// 设备类型
				params.add(new BasicNameValuePair("version", PhoneUtils
						.getVersion(Result02Activity.this)));// 版本号
				params.add(new BasicNameValuePair("medicinePriceString",
						medicinePriceString));
				params.add(new BasicNameValuePair("diseaseIntro",
						diseaseIntro));// 病的简介
				params.add(new BasicNameValuePair("medicineIntro", ""));// 药品的简介
				params.add(new BasicNameValuePair("medicineChannel", "1"));
				params.add(new BasicNameValuePair("diseaseCode",
						diseaseCode));
				params.add(new BasicNameValuePair("medicineName",
						medicineName));
				params.add(new BasicNameValuePair("medicinePhotoUrl",
						medicinePhotoUrl));// 图片地址
				params.add(new BasicNameValuePair("medicinePayUrl",
						medicinePayUrl));// 链接

				// An empty reply string skips parsing and sends YPSCERROR with no object, which
				// handler2 answers with the default failure toast.
				String json = ApiClient.Post(url, params);
				final Message msg = new Message();
				try {
					if (!json.equals("")) {
						Gson gson = new Gson();
						Huifu entity = gson.fromJson(json, Huifu.class);
						if (entity != null
								&& entity.getStatus().equals("SUCCESS")) {
							msg.what = YPSCSUCCESS;
							msg.obj = entity;
						} else {
							msg.what = YPSCERROR;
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
	 * 判断是否收藏过
	 */
	private void judgeCollection() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				final List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", SPUtil.get(
						Result02Activity.this, "userId")));
				params.add(new BasicNameValuePair("diseaseCode",
						diseaseCode));
				params.add(new BasicNameValuePair("medicineName", name));
				String json = ApiClient
						.Post("http://api.service.example/ghjh/ypsc/medicineExist.html",
								params);

				final Message msg = new Message();
				try {
					if (!json.equals("")) {
						Gson gson = new Gson();
						collentity = gson.fromJson(json, Collection.class);
						if (collentity.getStatus().equals("SUCCESS")) {
							msg.what = C_CUCCESS;
						} else if (collentity.getStatus().equals("FAIL")) {
							msg.what = C_FAIL;
						}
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

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_right_out_activity);
	}

	/**
	 * Shows the instruction HTML, or the no-instructions text when shuoming is null. This runs
	 * from onCreate and again on every left-tab click, so it reloads the page and installs a new
	 * client each time.
	 */
	private void refreshWebView() {
		if (shuoming != null) {
			mShongming_webview_result.loadDataWithBaseURL(null,
					WebviewLoadDate.LoadDate(shuoming), "text/html", "utf-8", null);
			mShongming_webview_result.setVisibility(View.VISIBLE);
			kankan_lin.setVisibility(View.VISIBLE);
			mShongming_webview_result.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// 注入本地字体
					view.loadUrl("javascript:!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:myhyqh;src:url('**injection**/FZLTXHK.ttf');}*{font-family:myhyqh !important;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\";}()");
				}

				// Same font interception as the recommendation WebView: only FONT_ASSET after the
				// marker is served from assets.
				@SuppressLint("NewApi")
				@Override
				public WebResourceResponse shouldInterceptRequest(WebView view,
						String url) {
					WebResourceResponse response = super
							.shouldInterceptRequest(view, url);
					if (url != null && url.contains("**injection**/")) {
						String assertPath = url.substring(url
								.indexOf("**injection**/")
								+ "**injection**/".length(), url.length());
						if (!FONT_ASSET.equals(assertPath)) {
							return response;
						}
						try {
							response = new WebResourceResponse(
									"application/x-font-ttf",
									"UTF8",
									getAssets().open(assertPath));
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					return response;
				}

				// Each link in the instructions is handed to an ACTION_VIEW intent. Returning
				// true keeps this WebView on the instructions page.
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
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

	/**
	 * Turns the three vote counts into percentage slices. For example, good=3, yiba=1 and
	 * chaoing=0 give c=4 and slices of 75, 25 and 0. The Math.max keeps c at 1 when all counts are
	 * 0, so the slices are 0 rather than the result of dividing zero by zero. type is passed to
	 * changeBackground.
	 */
	private void setData(int good, int yiba, int chaoing, String type) {
		int c = Math.max(good + yiba + chaoing, 1);
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		ArrayList<String> xVals = new ArrayList<String>();
		yVals1.add(new Entry((((float) good) / c * 100), 0));
		yVals1.add(new Entry((((float) yiba) / c * 100), 1));
		yVals1.add(new Entry((((float) chaoing) / c * 100), 2));
		xVals.add(mParties[0]);
		xVals.add(mParties[1]);
		xVals.add(mParties[2]);
		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);
		// The colour order follows mParties: the first colour goes to the first label, and so on.
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(Color.parseColor("#e26f6f"));// 红色
		colors.add(Color.parseColor("#829feb"));// 蓝色
		colors.add(Color.parseColor("#e8cb68"));// 黄色
		dataSet.setColors(colors);
		changeBackground(type);
		PieData data = new PieData(xVals, dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(10f);
		data.setValueTextColor(Color.WHITE);
		mChart.setData(data);
		// Clears any selected slice left over from earlier data before redrawing.
		mChart.highlightValues(null);
		mChart.invalidate();
	}

	/**
	 * 传过来的string 不同 显示的不一样
	 * 
	 * @param type
	 */
	private void changeBackground(String type) {
		if (SPUtil.get(Result02Activity.this, "userId").equals("")
				|| type == null) {
			mYouXiao.setBackgroundResource(R.drawable.round_corner_bg);
			mYiBan.setBackgroundResource(R.drawable.round_corner_bgyb);
			mWuXiao.setBackgroundResource(R.drawable.round_corner_bgwx);
		} else {
			mYouXiao.setBackgroundResource(R.drawable.round_corner_bg01);
			mYiBan.setBackgroundResource(R.drawable.round_corner_bgyb01);
			mWuXiao.setBackgroundResource(R.drawable.round_corner_bgwx01);
		}
	}

	// 获取药品评价列表
	private void sendPjRequest(final String url, final int pageNo) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				final List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("name", name));
				String optUserId;
				// A logged-out user is sent as optUserId "0".
				if(SPUtil.get(Result02Activity.this, "userId").equals("")){
					optUserId = "0";
					params.add(new BasicNameValuePair("optUserId", optUserId));
				}else{
					optUserId = SPUtil.get(
							Result02Activity.this, "userId");
					params.add(new BasicNameValuePair("optUserId", optUserId));
				}
				
				String imem = PhoneUtils.getInstance(
						Result02Activity.this).getPhoneDeviceID();
				params.add(new BasicNameValuePair("imem", imem));
				params.add(new BasicNameValuePair("osType", "android"));
				params.add(new BasicNameValuePair("deviceType",
						"android_mobile"));
				String version = PhoneUtils
						.getVersion(Result02Activity.this);
				params.add(new BasicNameValuePair("version", version));
				params.add(new BasicNameValuePair("disease", disease));
				params.add(new BasicNameValuePair("funcName", "test"));
				params.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
				String json = ApiClient.Post(url, params);
				try {
					Message msg = new Message();
					msg.arg1 = pageNo;
					if (!json.equals("")) {
						Gson gson = new Gson();
						YaopinPJ entity = gson.fromJson(json,
								YaopinPJ.class);
						if (entity != null
								&& entity.getStatus().equals("0")) {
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
						msg.what = ERROR;
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					// A failed parse sends ERROR for this page, and the comment list and
					// chart stay as they were.
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(ERROR, pageNo, 0));
				}
			}
		}).start();

	}

	@SuppressLint("HandlerLeak")
	Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 添加收藏成功的回调
			case YPSCSUCCESS:
				Huifu entit = (Huifu) msg.obj;
				if (entit != null && entit.getDescription() != null) {
					Toast.makeText(Result02Activity.this,
							entit.getDescription(), Toast.LENGTH_LONG)
							.show();
					mShoucang
							.setBackgroundResource(R.drawable.collect2_sex);
				} else {
					ToastUtil.TextToast(mContext, "收藏失败！");
				}
				break;
			case SAVE_SUCCESS:
				mKankan.setClickable(true);
				break;
			case SAVE_ERROR:
				ToastUtil.TextToast(mContext, "网上药店为空");
				break;
			// 添加收藏失败的回调
			case YPSCERROR:
				if (msg.obj != null) {
					Huifu entity = (Huifu) msg.obj;
					if (entity != null && entity.getDescription() != null) {
						Toast.makeText(Result02Activity.this,
								entity.getDescription(), Toast.LENGTH_LONG)
								.show();
						mShoucang
								.setBackgroundResource(R.drawable.collect2_sex);
					} else {
						Toast.makeText(Result02Activity.this, "收藏失败！",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(Result02Activity.this, "收藏失败！",
							Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				case ERROR:
					// onBottom raises pageNo before it requests a page, so a failed page gives
					// that step back. For example, pageNo goes from 2 to 3, page 3 fails with
					// arg1=3, pageNo returns to 2, and the next bottom event retries page 3. A
					// failure for page 1, a stale page, or arg1 0 from sendMessgContent leaves
					// pageNo alone.
					if (msg.arg1 > 1 && msg.arg1 == pageNo) {
						pageNo--;
					}
					break;
				case SUCCESS:
					YaopinPJ yppl = (YaopinPJ) msg.obj;
					if (yppl != null && yppl.getData() != null) {
						List<MedicineTopicLog> list01 = yppl.getData()
								.getPage().getList();
						totalPage = yppl.getData().getPage().getTotalPage();
						// A page-1 reply replaces the list with a copy and resets pageNo, which
						// restarts paging after each tab click or after posting.
						list = new ArrayList<MedicineTopicLog>(list01);
						pageNo = 1;
						int i = list.size();
						// The list sits inside a scroll view, so its height is set to one
						// dip2px(111) per row to show every row. If dip2px(111) returns 222, four
						// rows give 888 px.
						android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								DensityUtil.getInstance(Result02Activity.this)
										.dip2px(111) * i);
						lp.setMargins(0, 5, 0, 5);
						mListView.setLayoutParams(lp);
						YppjAdapter adapter = new YppjAdapter(list,
								Result02Activity.this);
						mListView.setAdapter(adapter);
						MedicineTopic medic = yppl.getData().getMedicineTopic();
						MedicineTopicLog mediclog = yppl.getData()
								.getMedicineTopicLog();
						// A canTopic of 0 means no more comments are allowed. The send button then
						// gets the fs01 background, and onClick refuses to post.
						cantopic = medic.getCanTopic();
						if (cantopic == 0) {
							mPingLun.setBackgroundResource(R.drawable.round_corner_bgfs01);
						} else {
							mPingLun.setBackgroundResource(R.drawable.round_corner_bgfs);
						}
						// The user's own log entry supplies type. When the reply has no such
						// entry, type keeps its previous value.
						if (mediclog != null) {
							type = mediclog.getType();
						}
						setData(medic.getEffectiveNumShow(),
								medic.getOrdinaryNumShow(),
								medic.getInvalidityNumShow(), type);
					}
					break;
				case TWOSUCCESS:
					YaopinPJ ypp = (YaopinPJ) msg.obj;
					if (ypp != null && ypp.getData() != null
							&& ypp.getData().getPage() != null) {
						List<MedicineTopicLog> list02 = ypp.getData().getPage()
								.getList();
						// Later pages are appended to the list, after which the list height and
						// adapter are rebuilt for all rows. totalPage is left as the page-1 reply
						// set it.
						list.addAll(list02);
						int i = list.size();
						android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								DensityUtil.getInstance(Result02Activity.this)
										.dip2px(111) * i);
						lp.setMargins(0, 5, 0, 5);
						mListView.setLayoutParams(lp);
						YppjAdapter adapter = new YppjAdapter(list,
								Result02Activity.this);
						mListView.setAdapter(adapter);
					}
					break;
				// cantopic is set to 0 right away, so the send button refuses a second comment
				// before the page-1 reload arrives. That reload then sets cantopic from the
				// server.
				case COUNSUCCESS:
					Toast.makeText(Result02Activity.this, "评论成功！",
							Toast.LENGTH_LONG).show();
					mXuanfukuan.setVisibility(View.GONE);
					mViewr.setVisibility(View.GONE);
					kankan_lin.setVisibility(View.VISIBLE);
					cantopic = 0;
					mEdittext.setText("");
					sendPjRequest("http://bbs.forum.example/j/app/medicineTopic/list", 1);
					break;
				// This runs with the type held before the refresh, which is null on the path that
				// sends a rating, so the plain button set is shown first. The page-1 reply then
				// sets type and calls changeBackground again through setData.
				case PJSUCCESS:
					changeBackground(type);
					sendPjRequest("http://bbs.forum.example/j/app/medicineTopic/list", 1);
					Toast.makeText(Result02Activity.this, "评价成功！",
							Toast.LENGTH_LONG).show();
					mXuanfukuan.setVisibility(View.GONE);
					mViewr.setVisibility(View.GONE);
					kankan_lin.setVisibility(View.VISIBLE);
					break;
				// A non-empty data string is the cart count shown in the badge, and isvisibility
				// mirrors the badge so the tabs can restore it.
				case GETNUMSUCCESS:
					// 刚进入显示的数量
					AddShopEntity addentity = (AddShopEntity) msg.obj;
					if (addentity != null && addentity.getData() != null
							&& !addentity.getData().equals("")) {
						mTxt_number_.setVisibility(View.VISIBLE);
						mTxt_number_.setText(addentity.getData());
						isvisibility = true;
					} else {
						isvisibility = false;
						mTxt_number_.setVisibility(View.GONE);
					}
					break;
				case GETNUMERROR:
					mTxt_number_.setVisibility(View.GONE);
					isvisibility = false;
					break;
				case ADDSUCCESS:
					AddShopEntity addentity_ = (AddShopEntity) msg.obj;
					if (addentity_ != null && addentity_.getData() != null
							&& !addentity_.getData().equals("")) {
						mTxt_number_.setVisibility(View.VISIBLE);
						mTxt_number_.setText(addentity_.getData());
						isvisibility = true;
					} else {
						isvisibility = false;
						mTxt_number_.setVisibility(View.GONE);
					}
					break;
				// Shows the server's description, or a default failure toast when there is none,
				// and hides the badge.
				case ADDERROR:
					AddShopEntity entity = (AddShopEntity) msg.obj;
					if (entity != null && entity.getDescription() != null) {
						Toast.makeText(mContext, entity.getDescription(),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, "添加失败！", Toast.LENGTH_SHORT)
								.show();
					}
					mTxt_number_.setVisibility(View.GONE);
					isvisibility = false;
					break;
				}
				// Runs after every message, so the list does not take focus after its adapter or
				// height changes.
				mListView.setFocusable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	@SuppressLint("HandlerLeak")
	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case C_CUCCESS:
				mShoucang.setBackgroundResource(R.drawable.collect2x);
				break;
			case C_CERROR:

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
	 * 评价
	 * 
	 * @param url
	 * @param type1
	 */
	private void sendMessge(final String url, final String type1) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				final Message msg = new Message();
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("name", name));
					params.add(new BasicNameValuePair("disease", disease));
					params.add(new BasicNameValuePair("type", type1));
					PhoneUtils.getInstance(Result02Activity.this);
					String phoneDeviceID = PhoneUtils.getPhoneDeviceID();
					params.add(new BasicNameValuePair("imem", phoneDeviceID));
					params.add(new BasicNameValuePair("osType", "2"));
					params.add(new BasicNameValuePair("deviceType",
							"android_mobile"));
					String version = PhoneUtils
							.getVersion(Result02Activity.this);
					params.add(new BasicNameValuePair("version", version));
					params.add(new BasicNameValuePair("userId", SPUtil.get(
							Result02Activity.this, "userId")));
					String json = ApiClient.Post(url, params);
					if (!json.equals("")) {
						Gson gson = new Gson();
						msg.what = PJSUCCESS;
						AddShopEntity entity = gson.fromJson(json,
								AddShopEntity.class);
						msg.obj = entity;
					} else {
						if (SPUtil.get(Result02Activity.this, "userId").equals(
								"")) {
							msg.what = SAVE_SUCCESS;
						} else {
							msg.what = SAVE_ERROR;
						}
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onBottom() {
		mListView.setBottomFlag(true);
		if (pageNo < totalPage) {
			pageNo++;
			sendPjRequest("http://bbs.forum.example/j/app/medicineTopic/list", pageNo);
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.app_headview_person:// 返回
				finish();
				break;
			// 左滑
			case R.id.left_tu_r:
				mLin_layout_tuijian.setVisibility(View.GONE);
				mImagVi_shopping_cart.setVisibility(View.VISIBLE);
				if (isvisibility) {
					mTxt_number_.setVisibility(View.VISIBLE);
				} else {
					mTxt_number_.setVisibility(View.GONE);
				}
				refreshWebView();
				PieChart();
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
				mRRight_lin_tuijian.setClickable(true);
				mRight_tu_r.setClickable(true);
				mLeft_tu_r.setClickable(false);
				mRRight_lin_tuijian
						.setBackgroundResource(R.drawable.huakuaiyxx);
				mLeft_tu_r.setBackgroundResource(R.drawable.huakuaiyss);
				mRight_tu_r.setBackgroundResource(R.drawable.huakuaiyx);
				mLeft_text.setTextColor(Color.rgb(27, 188, 155));
				mRight_text.setTextColor(Color.rgb(255, 255, 255));
				mRRight_txt_tuijian.setTextColor(Color.rgb(255, 255, 255));
				break;
			// 右滑
			case R.id.right_tu_r:
				mLin_layout_tuijian.setVisibility(View.GONE);
				mImagVi_shopping_cart.setVisibility(View.GONE);
				mXuanfukuan.setVisibility(View.VISIBLE);
				mShuomingNo.setVisibility(View.GONE);
				this.mTxt_number_.setVisibility(View.GONE);
				PieChart();
				mShongming_webview_result.setVisibility(View.GONE);
				main_scroll.setVisibility(View.VISIBLE);
				mViewr.setVisibility(View.GONE);
				kankan_lin.setVisibility(View.VISIBLE);
				mRRight_lin_tuijian.setClickable(true);
				mRight_tu_r.setClickable(false);
				mLeft_tu_r.setClickable(true);
				mRRight_lin_tuijian
						.setBackgroundResource(R.drawable.huakuaiyxx);
				mLeft_tu_r.setBackgroundResource(R.drawable.huakuaizx);
				mRight_tu_r.setBackgroundResource(R.drawable.huakuaiys);

				mRRight_txt_tuijian.setTextColor(Color.rgb(255, 255, 255));
				mLeft_text.setTextColor(Color.rgb(255, 255, 255));
				mRight_text.setTextColor(Color.rgb(27, 188, 155));
				break;
			// The three rating buttons share one rule. A logged-out user gets a login prompt. A
			// user whose type is already set gets the input panel closed and a toast. Otherwise
			// the matching rating word is posted through sendMessge.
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
						mXuanfukuan.setVisibility(View.GONE);
						mViewr.setVisibility(View.GONE);
						kankan_lin.setVisibility(View.VISIBLE);
						Toast.makeText(this, "亲，你已经评论过了！", Toast.LENGTH_LONG)
								.show();
					} else {
						sendMessge(
								"http://bbs.forum.example/j/app/medicineTopic/add",
								"effective");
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
						mXuanfukuan.setVisibility(View.GONE);
						mViewr.setVisibility(View.GONE);
						kankan_lin.setVisibility(View.VISIBLE);
						Toast.makeText(this, "亲，你已经评论过了！", Toast.LENGTH_LONG)
								.show();
					} else {
						sendMessge(
								"http://bbs.forum.example/j/app/medicineTopic/add",
								"ordinary");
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
						mXuanfukuan.setVisibility(View.GONE);
						mViewr.setVisibility(View.GONE);
						kankan_lin.setVisibility(View.VISIBLE);
						Toast.makeText(this, "亲，你已经评论过了！", Toast.LENGTH_LONG)
								.show();
					} else {
						sendMessge(
								"http://bbs.forum.example/j/app/medicineTopic/add",
								"invalidity");
					}
				}
				break;
			// The comment text is trimmed first, so whitespace-only input counts as empty. When
			// cantopic is 0 the panel is closed and nothing is sent.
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
					String str = mEdittext.getText().toString().trim();
					if (cantopic != 0) {// 0 次
						if (!str.equals("")) {
							sendMessgContent(
									"http://bbs.forum.example/j/app/medicineTopic/add",
									str);
						} else {
							Toast.makeText(this, "评论内容不能为空！", Toast.LENGTH_LONG)
									.show();
						}
					} else {
						mXuanfukuan.setVisibility(View.GONE);
						mViewr.setVisibility(View.GONE);
						kankan_lin.setVisibility(View.VISIBLE);
						Toast.makeText(this, "亲，你已经评论过！", Toast.LENGTH_LONG)
								.show();
					}
				}
				break;
			// The cart screen opens only when JudgeUtils.isLoad returns true.
			case R.id.shopping_cart:
				if (JudgeUtils.isLoad(mContext)) {
					Intent intent = new Intent(mContext,
							ShoppingCartActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.shoucang:
				if (!SPUtil.get(this, "userId").equals("")) {
					sendRequest("http://api.service.example/ghjh/ypsc/favoriteMedicine.html");
				} else {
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
				}
				break;
			// Recommendation tab. Both other content panels are hidden, and the cart icon stays
			// visible with its badge restored from isvisibility.
			case R.id.lin_tuijian:
				mLin_layout_tuijian.setVisibility(View.VISIBLE);
				mImagVi_shopping_cart.setVisibility(View.VISIBLE);
				if (isvisibility) {
					mTxt_number_.setVisibility(View.VISIBLE);
				} else {
					mTxt_number_.setVisibility(View.GONE);
				}
				mXuanfukuan.setVisibility(View.GONE);
				mShuomingNo.setVisibility(View.GONE);
				PieChart();
				mShongming_webview_result.setVisibility(View.GONE);
				main_scroll.setVisibility(View.GONE);
				mViewr.setVisibility(View.GONE);
				kankan_lin.setVisibility(View.GONE);
				mRRight_lin_tuijian.setClickable(false);
				mRight_tu_r.setClickable(true);
				mLeft_tu_r.setClickable(true);
				mRRight_lin_tuijian.setBackgroundResource(R.drawable.huakuaizs);
				mLeft_tu_r.setBackgroundResource(R.drawable.huakuaizx);
				mRight_tu_r.setBackgroundResource(R.drawable.huakuaiyx);
				mRRight_txt_tuijian.setTextColor(Color.rgb(27, 188, 155));
				mLeft_text.setTextColor(Color.rgb(255, 255, 255));
				mRight_text.setTextColor(Color.rgb(255, 255, 255));
				break;
			// 悬浮框
			case R.id.xuanfu:
				kankan_lin.setVisibility(View.GONE);
				mViewr.setVisibility(View.VISIBLE);
				mXuanfukuan.setVisibility(View.GONE);
				break;
			// The search keyword is the medicine name cut at the first full-width "（" when that
			// bracket is not at position 0. For example, "Name（10mg）" gives "Name"; without a
			// bracket the full name is used. The second search URL always uses the full name. A
			// medicinePayUrl1 that matches the search prefix is opened as it is instead. Any
			// exception, such as a null medicineName, is swallowed and nothing opens.
			case R.id.txt_qukankan:
			case R.id.kankan:
				try {
					String mUrl;
					int ii = medicineName.indexOf("（");

					if (ii > 0) {
						mUrl = "http://m.easyhealth580.com/prosearch-"
								+ medicineName.substring(0, ii)
								+ "-n-n-n-0-0-0-0-1.html";
					} else {
						mUrl = "http://m.easyhealth580.com/prosearch-"
								+ medicineName
								+ "-n-n-n-0-0-0-0-1.html";
					}

					String strJd = "https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:"
							+ "\"" + medicineName + "\"";// 到家

					if (medicinePayUrl1 != null
							&& medicinePayUrl1
									.contains("http://bbs.forum.example/j/app/medicineTopic/medicinePieChart?type=searchProduct")
							) {
						Intent it = new Intent(mContext,
								ShoppingWebViewOrFindActivity.class);
						it.putExtra("webview_url", medicinePayUrl1);
						mContext.startActivity(it);
					} else {
						Intent it = new Intent(mContext,
								ShoppingWebViewOrFindActivity.class);
						it.putExtra("webview_url_jingdong", strJd);
						it.putExtra("webview_url", mUrl);
						it.putExtra("frompager", "自测_去看看_附近药店");
						mContext.startActivity(it);
					}
				} catch (Exception e) {
				}
				break;
			// Requires JudgeUtils.isLoad, and then a productId parsed from the promotion URL.
			// Without one, an out-of-stock toast is shown.
			case R.id.image_add_cart:// 添加到购物车接口
				if (JudgeUtils.isLoad(mContext)) {
					if (productId != null) {
						addShop(productId);
					} else {
						Toast.makeText(mContext, "该商品暂时缺货", Toast.LENGTH_SHORT)
								.show();
					}
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加商品
	 */
	private void addShop(final String id) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					String strUrl = "http://shop.service.example/j/myshop/"
							+ "mycart/add?userId="
							+ SPUtil.get(Result02Activity.this.mContext,
									"userId") + "&productId=" + id
							+ "&num=1&appName=test"
							+ GetBaseUrl.getBaseUrl(mContext, "&");
					String json = ApiClient.Get(strUrl);
					if (!json.equals("")) {
						Gson gson = new Gson();
						AddShopEntity entity = gson.fromJson(json,
								AddShopEntity.class);
						if (entity != null && entity.getStatus().equals("0")) {
							msg.what = ADDSUCCESS;
							msg.obj = entity;
						} else {
							msg.obj = entity;
							msg.what = ADDERROR;
						}
					} else {
						msg.what = ADDERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ADDERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 获取购物车数量
	 */
	private void getCartShopNumber() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					String strUrl = "http://shop.service.example/j/myshop/"
							+ "mycart/myCartSize?userId="
							+ SPUtil.get(Result02Activity.this.mContext,
									"userId") + "&num=1&appName=test"
							+ GetBaseUrl.getBaseUrl(mContext, "&");
					String json = ApiClient.Get(strUrl);
					if (!json.equals("")) {
						Gson gson = new Gson();
						AddShopEntity entity = gson.fromJson(json,
								AddShopEntity.class);
						if (entity != null && entity.getStatus().equals("0")) {
							msg.what = GETNUMSUCCESS;
							msg.obj = entity;
						} else {
							msg.obj = entity;
							msg.what = GETNUMERROR;
						}
					} else {
						msg.what = GETNUMERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = GETNUMERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Posts a text comment on a worker thread. Both userId and optUserId carry the stored user id.
	 * An empty reply gives SAVE_ERROR when logged out and SAVE_SUCCESS when logged in. An
	 * exception sends no message.
	 */
	private void sendMessgContent(final String url, final String content) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Message msg = new Message();
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("name", name));
					params.add(new BasicNameValuePair("disease", disease));
					params.add(new BasicNameValuePair("content", content));
					params.add(new BasicNameValuePair("userId", SPUtil.get(
							Result02Activity.this, "userId")));
					PhoneUtils.getInstance(Result02Activity.this);
					String phoneDeviceID = PhoneUtils.getPhoneDeviceID();
					params.add(new BasicNameValuePair("optUserId", SPUtil.get(
							Result02Activity.this, "userId")));
					params.add(new BasicNameValuePair("imem", phoneDeviceID));
					params.add(new BasicNameValuePair("osType", "2"));
					params.add(new BasicNameValuePair("deviceType",
							"android_mobile"));
					String version = PhoneUtils
							.getVersion(Result02Activity.this);
					params.add(new BasicNameValuePair("version", version));
					String json = ApiClient.Post(url, params);
					// A non-empty reply counts as a posted comment only when its status is "0".
					if (!json.equals("")) {
						Gson gson = new Gson();
						AddShopEntity entity = gson.fromJson(json,
								AddShopEntity.class);
						msg.what = entity != null && "0".equals(entity.getStatus()) ? COUNSUCCESS : ERROR;
						msg.obj = entity;
					} else {
						if (SPUtil.get(Result02Activity.this, "userId").equals(
								"")) {
							msg.what = SAVE_ERROR;
						} else {
							msg.what = SAVE_SUCCESS;
						}
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);// 友盟
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);// 友盟
	}
}
