/*
 * Presents a test-result screen with three top tabs that swap between panels: two fragment pagers
 * built from the intent extras, a list view, and a third pager that Duibi opens. onCreate reads
 * the extras and saves the chosen age, gender, type and disease code to preferences. It then runs
 * initView, initData and initLog in that order; initData needs the views found by initView and the
 * report held by AppContext. A web view loads a suggestion page, and its link interception either
 * switches to the third pager through Duibi, opens other activities, or adds products to a cart on
 * a background thread that reports back through a main-thread Handler. When a user id is stored,
 * the top medicines and parsed symptoms are also posted to a server on a background thread.
 */
package com.symetro.residemenu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.MyViewPagerAdapter;
import com.symetro.config.AppContext;
import com.symetro.entity.AddShopEntity;
import com.symetro.entity.DiseaseMedicine;
import com.symetro.entity.MedicineScores;
import com.symetro.entity.SelfDetailResultEntity;
import com.symetro.entity.SelfReportEntity;
import com.symetro.entity.ZCLSMedicine;
import com.symetro.entity.ZCLSSymptom;
import com.symetro.entity.ZCLSTest;
import com.symetro.ui.BaceFragmentActivity;
import com.symetro.ui.ChouJiangActivity;
import com.symetro.ui.DrugDetailActivity;
import com.symetro.ui.IntegraDetails;
import com.symetro.ui.NoPaidOrderActivity;
import com.symetro.ui.SelfDrugDetailActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Handles clicks for the back button and the three tab labels, and exposes the web addresses that
 * Duibi stores through public getters and setters.
 */
public class MescineProgramNewActivity extends BaceFragmentActivity implements
		View.OnClickListener {
	private AppContext app;
	/**
	 * Read from the "yhxx" extra with a default of false and passed to every fragment of the first
	 * pager.
	 */
	private boolean isPreferential;
	/**
	 * Message codes used by addShop's worker thread and checked by the handler to choose the
	 * toast.
	 */
	private int ADDSUCCESS = 1400;
	private int ADDERROR = 1500;

	private String mStrname;
	private String mStr_id;
	private String mStrBirthYear;
	private String mStrmonth;
	private String mStrage;
	private String mStrself_scroll;
	/**
	 * Filled from the "flag" extra, saved to preferences as the "type" string and uploaded as the
	 * test type.
	 */
	private int mIntflag;
	private Boolean mBlnsex;
	private Context mContext;

	private TextView mTxt_tiaolifangan;
	private TextView mTxt_tuijianyaopin;
	private TextView mTxt_youhuigoumai;
	private ImageView mDownLineImg;// 动画图片
	private ImageView mDownLineImg1;// 动画图片
	private int mBmpW;// 动画图片宽度
	private int mBmpW1;// 动画图片宽度
	private ViewPager mViewpager;
	private ViewPager mViewpager_new;
	private ViewPager mViewpager_new2;
	private RadioGroup mRadiogroup;
	private RadioGroup mRadiogroup_new;
	private RadioGroup mRadiogroup_new2;
	private RadioButton zonghe1;
	private RadioButton zonghe2;
	private RadioButton zonghe3;
	private RadioButton shiyi1;
	private RadioButton shiyi2;
	private RadioButton shiyi3;
	/**
	 * Fragment lists for the three pagers; mlist2 is cleared and refilled on each Duibi call,
	 * while the other two are filled only once, during initData.
	 */
	private List<Fragment> mlist = new ArrayList<Fragment>();
	private List<Fragment> mlist1 = new ArrayList<Fragment>();
	private List<Fragment> mlist2 = new ArrayList<Fragment>();
	private WebView mWebView_youhui;
	/**
	 * Left margin, in pixels, that centres the indicator image within one third of the screen
	 * width.
	 */
	private int mOffset = 0;// 动画图片偏移量
	private int mCurrIndex = 0;// 当前页卡编号
	private int mOffset1 = 0;// 动画图片偏移量
	private int mCurrIndex1 = 0;// 当前页卡编号
	/**
	 * Reassigned by each pager setup, so it ends up pointing at the adapter created last.
	 */
	private MyViewPagerAdapter mAdapter;
	private String mStrPersonainformation;// 个人信息
	private String mStrdiseaseAnswers;// 具体症状
	/**
	 * Report taken from AppContext in initData; it supplies the suggestion page address and the
	 * medicines list for the upload.
	 */
	private SelfReportEntity entity;
	private RelativeLayout mRet_Fuceng;
	private RelativeLayout mRet_MaxBg;
	private RelativeLayout mRet_listview;
	private Button mBln_leftMenuButton;
	private String mStrLevel;// 症状
	private String mStrself_id;// id
	/**
	 * Read from the "history" extra.
	 */
	private boolean mBlnisFromHistory;

	/**
	 * Search address built from the last Chinese text found in an intercepted link; it keeps its
	 * previous value when a link has none.
	 */
	private String mUrlJD;

	/**
	 * Set to the most recently created instance in onCreate so that other classes can reach it.
	 */
	public static MescineProgramNewActivity newactivity = null;
	private RadioButton seek_durg_detail_curretitle1_new2;
	private RadioButton seek_durg_detail_curretitle2_new;
	private RadioButton preferential_activities;
	private RelativeLayout seek_new;
	private RelativeLayout seek_old;
	private RelativeLayout seek_durg_detail_bg_new2;
	private Boolean mBlnis_closed;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Everything after this call sits in a single try block, so a missing extras bundle or
		// view stops setup quietly and leaves the screen uninitialised.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mescine_program_new);
		newactivity = this;
		mContext = this;
		app = (AppContext) this.getApplication();
		app.addActivity(this);
		try {
			// The "age" extra holds the birth year, which is stored as birthYear and passed on to
			// the fragments.
			mStrBirthYear = getIntent().getExtras().getString("age");
			mStrmonth = getIntent().getExtras().getString("month");
			// The "month" extra is overwritten here by the current month as two digits, so mStrage
			// becomes the age extra, a dash and the current month; for example "30" in July gives
			// "30-07".
			SimpleDateFormat sdf = new SimpleDateFormat("MM");
			Date dd = Calendar.getInstance().getTime();
			mStrmonth = sdf.format(dd);
			mStrage = new StringBuilder(String.valueOf(getIntent().getExtras().getString(
					"age"))).append("-").append(mStrmonth).toString();

			mBlnsex = getIntent().getExtras().getBoolean("sex");
			mIntflag = getIntent().getExtras().getInt("flag");
			mStrself_id = getIntent().getExtras().getString("self_id");
			mStrLevel = getIntent().getExtras().getString("Level");
			isPreferential = getIntent().getExtras().getBoolean("yhxx", false);
			mStrPersonainformation = getIntent().getExtras().getString(
					"Personainformation");
			mStrdiseaseAnswers = getIntent().getExtras().getString(
					"diseaseAnswers");
			mStrname = getIntent().getStringExtra("self_name");
			mStr_id = getIntent().getExtras().getString("_id");
			mBlnisFromHistory = getIntent().getExtras().getBoolean("history");

			// Gender is saved as "Y" when the sex extra is true and "M" otherwise.
			String Asex = "M";
			if (mBlnsex) {
				Asex = "Y";
			} else {
				Asex = "M";
			}
			// 记录上一次选择的日期，下次默认出现此次选择日期
			SPUtil.set(this, "birthMonth", mStrmonth);
			// These preferences are written before the views are built, so they are kept even if a
			// later step throws.
			SPUtil.set(this, "birthYear", mStrBirthYear);
			SPUtil.set(this, "gender", Asex);
			SPUtil.set(this, "type", new StringBuilder().append(mIntflag)
					.toString());
			SPUtil.set(this, "diseaseCode", mStr_id);
			// Order matters: initData reads the views that initView looks up, and a failure in
			// either skips the page log.
			initView();
			initData();
			initLog();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sets the value that getUrl returns and that initData and the discount tab test for emptiness
	 * before they call Duibi.
	 */
	public void setStr1(String str1) {
		this.str1 = str1;
	}

	/**
	 * 初始化布局组件
	 * 
	 * @throws Exception
	 */
	private void initView() throws Exception {
		// Looks up each view once; any id missing from the layout makes a later call throw, which
		// ends onCreate's try block.
		mRadiogroup = (RadioGroup) findViewById(R.id.RadioGroupMain);
		mRadiogroup_new = (RadioGroup) findViewById(R.id.RadioGroupMain_new);
		mRadiogroup_new2 = (RadioGroup) findViewById(R.id.RadioGroupMain_new2);
		zonghe1 = (RadioButton) findViewById(R.id.seek_durg_detail_curretitle1_new);
		zonghe2 = (RadioButton) findViewById(R.id.seek_durg_detail_curretitle2_new);
		zonghe3 = (RadioButton) findViewById(R.id.seek_durg_detail_nexttitle3_new);
		shiyi1 = (RadioButton) findViewById(R.id.seek_durg_detail_curretitle1);
		shiyi2 = (RadioButton) findViewById(R.id.seek_durg_detail_curretitle2);
		shiyi3 = (RadioButton) findViewById(R.id.seek_durg_detail_nexttitle3);
		seek_durg_detail_curretitle1_new2 = (RadioButton) findViewById(R.id.seek_durg_detail_curretitle1_new2);
		seek_durg_detail_curretitle2_new = (RadioButton) findViewById(R.id.seek_durg_detail_curretitle2_new2);
		preferential_activities = (RadioButton) findViewById(R.id.preferential_activities);

		findViewById(R.id.app_headview_back_reside).setOnClickListener(this);
		// 菜单按钮
		mBln_leftMenuButton = (Button) findViewById(R.id.title_bar_left_menu_button);
		mViewpager = (ViewPager) findViewById(R.id.viewpager);
		mViewpager_new = (ViewPager) findViewById(R.id.viewpager_new);
		mViewpager_new2 = (ViewPager) findViewById(R.id.viewpager_new2);
		mRet_Fuceng = (RelativeLayout) findViewById(R.id.dialog_layo);
		// Read here as well as in onCreate; it is passed to the fragments and included in the
		// upload.
		mStrself_scroll = getIntent().getExtras().getString("self_scroll");
		mRet_listview = (RelativeLayout) findViewById(R.id.listview_self);
		seek_new = (RelativeLayout) findViewById(R.id.seek_durg_detail_bg_new);
		seek_old = (RelativeLayout) findViewById(R.id.seek_durg_detail_bg);
		seek_durg_detail_bg_new2 = (RelativeLayout) findViewById(R.id.seek_durg_detail_bg_new2);
		mWebView_youhui = (WebView) findViewById(R.id.youhuixinxi_contenttt);
		mDownLineImg = (ImageView) findViewById(R.id.downLine_iv);
		mDownLineImg1 = (ImageView) findViewById(R.id.downLine_iv_new);
		mTxt_tiaolifangan = (TextView) findViewById(R.id.tiaolifangan);
		mTxt_tuijianyaopin = (TextView) findViewById(R.id.tuijianyaopin);
		mTxt_youhuigoumai = (TextView) findViewById(R.id.youhuigoumai);

		// All three labels route to onClick, which shows one panel and makes the selected label
		// unclickable.
		mTxt_tiaolifangan.setOnClickListener(this);
		mTxt_tuijianyaopin.setOnClickListener(this);
		mTxt_youhuigoumai.setOnClickListener(this);
	}

	/**
	 * Sends a page-view log with device and app version details; the user id is "0" when none is
	 * stored.
	 */
	private void initLog() {
		if(!SPUtil.get(mContext, "userId").equals("")){
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog",
					"Pageslog", "test", "newselfresults",
					"allpages", SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(),
					"Android_mobile", "phoneName:" + Build.MANUFACTURER
							+ ",phoneModel:" + Build.MODEL + ",phoneVersion:"
							+ Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null,
					null);
		}else{
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog",
					"Pageslog", "test", "newselfresults",
					"allpages", "0", PhoneUtils.getPhoneDeviceID(),
					"android_mobile", "AhoneName:" + Build.MANUFACTURER
							+ ",phoneModel:" + Build.MODEL + ",phoneVersion:"
							+ Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null,
					null);
		}
		
		
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		try {
			// On a fresh instance str1, str2 and hysurl hold empty strings, so this branch runs
			// unless Duibi has already stored non-empty values.
			if (str1 == null || str2 == null || str1.equals("")
					|| str2.equals("")||hysurl==null || hysurl.equals("")) {
				// For self id "724" the first label reads as the overall plan and the second as
				// suitable medicines; other ids swap them, and onClick swaps the panels to match.
				if (mStrself_id.equals("724")) {
					seek_new.setVisibility(View.VISIBLE);
					seek_old.setVisibility(View.GONE);
					zonghe1.setText(mStrname + "原因");
					zonghe2.setText("康复解析");
					zonghe3.setText(mStrname + "妙招");
					mTxt_tiaolifangan.setText("综合方案");
					mTxt_tuijianyaopin.setText("适宜药品");
					mTxt_youhuigoumai.setText("优惠组合");
				} else {
					mTxt_youhuigoumai.setText("产品选购");
					zonghe1.setText("日常实用");
					seek_new.setVisibility(View.GONE);
					seek_old.setVisibility(View.VISIBLE);
					mTxt_tiaolifangan.setText("适宜药品");
					mTxt_tuijianyaopin.setText("综合方案");
					zonghe2.setText("系统调理");
					zonghe3.setText("注意事项");
				}
			} else {
				// With stored addresses the discount pager is shown at once, and the labels are
				// still set to match the self id.
				Duibi(str1, str2,hysurl);
				if (mStrself_id.equals("724")) {
					zonghe1.setText(mStrname + "原因");
					zonghe2.setText("康复解析");
					zonghe3.setText(mStrname + "妙招");
					mTxt_tiaolifangan.setText("综合方案");
					mTxt_tuijianyaopin.setText("适宜药品");
					mTxt_youhuigoumai.setText("优惠组合");
				} else {
					mTxt_youhuigoumai.setText("产品选购");
					zonghe1.setText("日常实用");
					mTxt_tiaolifangan.setText("适宜药品");
					mTxt_tuijianyaopin.setText("综合方案");
					zonghe2.setText("系统调理");
					zonghe3.setText("注意事项");
				}
			}
			// Takes the eighth disease item's suggestion and strips paragraph tags to get the
			// address for the web view; it is also returned by getUrldefault.
			entity = AppContext.getEntity();
			strUrl = entity.getData().getDiseaseItems().get(7)
					.getRecuperateItem().getSuggestion();
			strUrl = strUrl.replaceAll("<p>", "");
			strUrl = strUrl.replaceAll("</p>", "").trim();
			// The three setups run only when the report lookup succeeds; any exception in this try
			// block is swallowed, and then neither the pagers nor the web view are set up.
			initViewPager();
			initViewPagerSY();
			initViewPagerDB1(strUrl);
			// The upload runs only for a stored user id, and its own try keeps a parse failure
			// from ending the rest of initData.
			if(!SPUtil.get(this, "userId").equals("")){
				try {
					sendLeve(entity);
				} catch (Exception e) {
					e.printStackTrace();
				}
					
			}
			
		} catch (Exception e) {
		}

	}

	/**
	 * 初始化viewpager结合 控件初始化
	 */
	private void initViewPager() {
		// Width of the indicator drawable, used for both the offset and the per-page step.
		mBmpW = BitmapFactory.decodeResource(getResources(), R.drawable.www)
				.getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the indicator in one third: a screen 1080 pixels wide with an image 120 pixels
		// wide gives (360 - 120) / 2 = 120.
		mOffset = (screenW / 3 - mBmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(mOffset, 0);
		mDownLineImg.setImageMatrix(matrix);// 设置动画初始位置

		// The three fragments get the same arguments, with the name and id passed twice as the
		// constructors require.
		mlist.add(new ChinaMedicineFragment(mStrname, mStr_id, mStrself_scroll,
				mStrBirthYear, mStrmonth, mBlnsex, mIntflag, mStrself_id,
				mStrLevel, isPreferential, mStrPersonainformation,
				mStrdiseaseAnswers, mStrname, mStr_id));
		mlist.add(new WesternMedicineFragment(mStrname, mStr_id,
				mStrself_scroll, mStrBirthYear, mStrmonth, mBlnsex, mIntflag,
				mStrself_id, mStrLevel, isPreferential, mStrPersonainformation,
				mStrdiseaseAnswers, mStrname, mStr_id));
		mlist.add(new AssistMedicineFragment(mStrname, mStr_id,
				mStrself_scroll, mStrBirthYear, mStrmonth, mBlnsex, mIntflag,
				mStrself_id, mStrLevel, isPreferential, mStrPersonainformation,
				mStrdiseaseAnswers, mStrname, mStr_id));
		mAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mlist);
		mViewpager.setAdapter(mAdapter);
		mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// Keeps parent views from taking the swipe, then checks the matching radio button
				// at the same child index.
				mViewpager.requestDisallowInterceptTouchEvent(true);
				((RadioButton) mRadiogroup.getChildAt(arg0)).setChecked(true);
				// One step equals a third of the screen: with the example above, 120 * 2 + 120 =
				// 360, so moving from page 0 to page 2 slides from 0 to 720.
				int one = mOffset * 2 + mBmpW;// 页卡1 -> 页卡2 偏移量
				Animation animation = new TranslateAnimation(mCurrIndex * one,
						arg0 * one, 0, 0);
				mCurrIndex = arg0;
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(300);
				mDownLineImg.startAnimation(animation);
			}
		});

		// Checking a button moves the pager, and the pager's page listener checks the button back;
		// the two stay in sync without looping because re-checking an already checked button does
		// not call this listener again.
		mRadiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.seek_durg_detail_curretitle1:
							mViewpager.setCurrentItem(0);
							break;
						case R.id.seek_durg_detail_curretitle2:
							mViewpager.setCurrentItem(1);
							break;
						case R.id.seek_durg_detail_nexttitle3:
							mViewpager.setCurrentItem(2);
							break;
						}
					}
				});
	}

	/**
	 * Second pager, built the same way as the first but with its own indicator, offset and index,
	 * and a 250 ms slide.
	 */
	private void initViewPagerSY() {
		mBmpW1 = BitmapFactory.decodeResource(getResources(), R.drawable.www)
				.getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		mOffset1 = (screenW / 3 - mBmpW1) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(mOffset1, 0);
		mDownLineImg1.setImageMatrix(matrix);// 设置动画初始位置

		// Only the first fragment of this pager receives the disease code.
		mlist1.add(new SymptomsParsingFragment(mStr_id));
		mlist1.add(new ComprehensiveNursingFragment());
		mlist1.add(new LifeCoachingFragment());

		mAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mlist1);
		mViewpager_new.setAdapter(mAdapter);
		mViewpager_new.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// Records the page, but Duibi overwrites this field with the third pager's current
				// item.
				preposiInde = arg0;
				mViewpager_new.requestDisallowInterceptTouchEvent(true);
				((RadioButton) mRadiogroup_new.getChildAt(arg0))
						.setChecked(true);
				int one = mOffset1 * 2 + mBmpW1;// 页卡1 -> 页卡2 偏移量
				Animation animation = new TranslateAnimation(mCurrIndex1 * one,
						arg0 * one, 0, 0);
				mCurrIndex1 = arg0;
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(250);
				mDownLineImg1.startAnimation(animation);
			}
		});

		mRadiogroup_new
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.seek_durg_detail_curretitle1_new:
							mViewpager_new.setCurrentItem(0);
							break;
						case R.id.seek_durg_detail_curretitle2_new:
							mViewpager_new.setCurrentItem(1);
							break;
						case R.id.seek_durg_detail_nexttitle3_new:
							mViewpager_new.setCurrentItem(2);
							break;
						}
					}
				});
	}

	/**
	 * 优惠详情跳转
	 * 
	 * @param url
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initViewPagerDB1(String url) {
		// Loads the suggestion page before the settings and client are applied; JavaScript is
		// turned on for later loads.
		mWebView_youhui.loadUrl(url);
		WebSettings setting = mWebView_youhui.getSettings();
		setting.setJavaScriptEnabled(true);
		// Intercepts link taps on the page; a return of true keeps the web view from loading the
		// link itself.
		mWebView_youhui.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					// Decodes the link as UTF-8 so that Chinese text and the "&&" separators can
					// be matched.
					String mNAME = URLDecoder.decode(url, "UTF-8");
					// 匹配京东
					String mJD = "([\u4e00-\u9fa5]+)";
					matcher = Pattern.compile(mJD).matcher(mNAME);
					if (matcher.find()) {
						mUrlJD = "https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\""
								+ matcher.group(0) + "\"";
					}

					if (mNAME != null) {
						// Each branch matches one fixed address prefix; links that match none fall
						// through to the final else and return false, so the web view loads them
						// normally.
						if (mNAME
								.contains("http://m.pharmacy.example/prosearch-")) {
							// mContext is this activity, so the call switches to the discount
							// pager with an empty third address; the search-product branch below
							// passes the decoded link as that address as well.
							boolean newinstanold = mContext instanceof MescineProgramNewActivity;
							if (newinstanold) {
								((MescineProgramNewActivity) mContext).Duibi(
										mNAME, mUrlJD, "");
							}
						} else if (mNAME
								.contains("http://bbs.example/j/app/medicineTopic/medicinePieChart?type=searchProduct")) {
							boolean newinstanold = mContext instanceof MescineProgramNewActivity;
							if (newinstanold) {
								((MescineProgramNewActivity) mContext).Duibi(
										mNAME, mUrlJD, mNAME);
							}
						} else if (mNAME
								.contains("http://bbs.example/j/app/medicineTopic/medicinePieChart?type=productDetail")) {
							// Decodes the link a second time and splits it on "&&"; for
							// "...type=productDetail&&productId=12" the segment "productId=12"
							// yields orderId1 = "12".
							String[] sst = URLDecoder.decode(mNAME, "utf-8")
									.split("&&");
							for (String s : sst) {
								if (s.contains("productId")) {
									// Splitting a segment again on "&&" returns the segment
									// itself, so this inner loop runs once per matching segment.
									orderId = s.split("&&");
									for (String SS : orderId) {
										orderId1 = SS.replace("productId=", "");
									}

								}
							}
							// Opens the product detail screen with the parsed id and consumes the
							// link.
							Intent intent = new Intent(mContext,
									DrugDetailActivity.class);
							intent.putExtra("id", orderId1);
							mContext.startActivity(intent);
							return true;
						} else if (mNAME
								.contains("http://bbs.example/j/app/medicineTopic/medicinePieChart?type=productCart")) {
							// Each segment that contains productId triggers its own background
							// cart request, and each request shows its own toast.
							String[] sst = URLDecoder.decode(mNAME, "utf-8")
									.split("&&");
							for (String s : sst) {
								if (s.contains("productId")) {
									orderId = s.split("&&");
									for (String SS : orderId) {
										orderId1 = SS.replace("productId=", "");
										addShop(orderId1);
									}

								}
							}
						} else if (mNAME
								.contains("http://bbs.example/j/app/medicineTopic/medicinePieChart?type=productGoBuy")) {
							String[] sst = URLDecoder.decode(mNAME, "utf-8")
									.split("&&");
							for (String s : sst) {
								if (s.contains("productId")) {
									orderId = s.split("&&");
									for (String SS : orderId) {
										orderId1 = SS.replace("productId=", "");
									}

								}
							}
							// Opens the order screen with the last productId found, or with the
							// previous value when the link has none.
							Intent intent0 = new Intent(mContext,
									NoPaidOrderActivity.class);
							intent0.putExtra("productId", orderId1);
							startActivity(intent0);
							return true;
						} else if (mNAME
								.contains("http://bbs.example/j/app/medicineTopic/medicinePieChart?type=jifenduihuan")) {
							// Reads orderId and orederName segments into the shared fields and
							// passes them as the commodity id and title.
							String[] sst = URLDecoder.decode(mNAME, "utf-8")
									.split("&&");
							for (String s : sst) {
								if (s.contains("orderId")) {
									orderId = s.split("&&");
									for (String SS : orderId) {
										orderId1 = SS.replace("orderId=", "");
									}

								} else if (s.contains("orederName")) {
									orederName = s.split("&&");
									for (String SSN : orederName) {
										orederName1 = SSN.replace("orederName=", "");
									}
								}
							}
							Intent intent = new Intent(mContext,
									IntegraDetails.class);
							intent.putExtra("commodityId", orderId1);
							intent.putExtra("commoditytitle", orederName1);
							mContext.startActivity(intent);
							return true;
						} else if (mNAME
								.contains("http://bbs.example/j/app/medicineTopic/medicinePieChart?type=jifenchoujiang")) {
							// A segment containing "id" matches the first test before "title" is
							// checked; the parsed values are stored but not added to the intent.
							String[] sst = URLDecoder.decode(mNAME, "utf-8")
									.split("&&");
							for (String s : sst) {
								if (s.contains("id")) {
									String[] sss = s.split("&&");
									for (String SS : sss) {
										orderId1 = SS.replace("id=", "");
									}
								} else if (s.contains("title")) {
									String[] sss = s.split("&&");
									for (String SSN : sss) {
										orederName1 = SSN.replace("title=", "");
									}
								}
							}
							Intent intent = new Intent(mContext,
									ChouJiangActivity.class);
							mContext.startActivity(intent);
						} else {
							// Only unmatched links are loaded by the web view itself.
							return false;
						}
					}
				} catch (Exception e) {
				}
				// Matched links are consumed, and so is any link whose handling throws, because
				// the catch above is empty.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {

			}

			// Reused for every intercepted link, so it holds the match from the latest call.
			private Matcher matcher;

		});
	}

	/**
	 * Shared parse results for the link handlers; the string fields start empty and keep their
	 * last value between links.
	 */
	String[] orederName;
	String orederName1 = "";
	String[] orderId;
	String orderId1 = "";
	/**
	 * Created when the activity is constructed on the main thread, so addShop's results are shown
	 * from the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// Shows a success toast when an item is added and a failure toast otherwise; other
				// message codes are ignored.
				if (msg.what == ADDSUCCESS) {
					Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
				} else if (msg.what == ADDERROR) {
					Toast.makeText(mContext, "添加失败！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	};

	/**
	 * Adds one unit of the product to the cart of the stored user with a GET request on a new
	 * thread; exactly one message is sent back for each call.
	 */
	private void addShop(final String id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// Both the user id and the product id are URL-encoded; quantity and app name
					// are fixed.
					String strUrl = "http://shop.example/j/myshop/mycart/add?userId="
							+ URLEncoder.encode(SPUtil.get(mContext, "userId"), "UTF-8")
							+ "&productId=" + URLEncoder.encode(id, "UTF-8")
							+ "&num=1&appName=test";
					String json = ApiClient.Get(strUrl);
					// An empty response, a null entity or any status other than "0" counts as a
					// failure.
					if (!json.equals("")) {
						Gson gson = new Gson();
						AddShopEntity entity = gson.fromJson(json,
								AddShopEntity.class);
						if (entity != null
								&& entity.getStatus().equals("0")) {
							msg.what = ADDSUCCESS;
							msg.obj = entity;
						} else {
							msg.what = ADDERROR;
						}
					} else {
						msg.what = ADDERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ADDERROR;
				}
				// Sent outside the try block so the handler receives the result even after an
				// exception.
				handler.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * Fragments of the third pager, created on first use and reused on later Duibi calls.
	 */
	OnlinePharmaciesFragment OnlinePharmaciesnew;
	NearAPharmacyFragment NearAPharmacy;
	DefaultFragment defaultfragment;

	// 优惠信息
	private void initViewPagerDB() throws Exception {
		// Lazily creates the three fragments so that repeated Duibi calls do not rebuild their
		// state.
		if (OnlinePharmaciesnew == null) {
			OnlinePharmaciesnew = new OnlinePharmaciesFragment(this);
		}
		if (NearAPharmacy == null) {
			NearAPharmacy = new NearAPharmacyFragment(this);
		}
		if (defaultfragment == null) {
			defaultfragment = new DefaultFragment(this);
		}
		// The list is cleared before refilling, so it always holds exactly these three fragments
		// in this order.
		mlist2.clear();
		mlist2.add(OnlinePharmaciesnew);
		mlist2.add(NearAPharmacy);
		mlist2.add(defaultfragment);

		// A new adapter and new listeners are attached on each call, replacing the previous ones.
		mAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mlist2);
		mViewpager_new2.setAdapter(mAdapter);
		mViewpager_new2.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// preposition tells goback which fragment should handle the back key.
				preposition = arg0;
				preposiInde = arg0;
				mViewpager_new2.requestDisallowInterceptTouchEvent(true);
				((RadioButton) mRadiogroup_new2.getChildAt(arg0))
						.setChecked(true);
			}
		});

		// Maps the three radio ids to pages 0, 1 and 2; other ids are ignored.
		mRadiogroup_new2
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.seek_durg_detail_curretitle1_new2:
							mViewpager_new2.setCurrentItem(0);
							break;
						case R.id.seek_durg_detail_curretitle2_new2:
							mViewpager_new2.setCurrentItem(1);
							break;
						case R.id.preferential_activities:
							mViewpager_new2.setCurrentItem(2);
							break;
						}
					}
				});
	}

	/**
	 * Thin wrapper that builds and sends the upload; it throws when the report or the level string
	 * is malformed.
	 */
	private void sendLeve(SelfReportEntity entity) throws Exception {

		getMedicinelist(entity);

	}

	/**
	 * 测试结果上传协议---获取适宜药品
	 * 
	 * @param entity
	 * @throws Exception
	 */
	private void getMedicinelist(SelfReportEntity entity) throws Exception {
		// Collects the report's medicine scores, keeps at most three of each type and sends them
		// with the parsed symptoms.
		SelfDetailResultEntity enti = entity.getData();
		List<MedicineScores> list0 = enti.getMedicineScores();
		List<ZCLSMedicine> list = new ArrayList<ZCLSMedicine>();
		List<ZCLSMedicine> list01 = new ArrayList<ZCLSMedicine>();
		List<ZCLSMedicine> list02 = new ArrayList<ZCLSMedicine>();
		List<ZCLSMedicine> list03 = new ArrayList<ZCLSMedicine>();
		int i = 1;
		int b = 1;
		int c = 1;
		// Goes through the scores in report order, so the first three of each type win.
		for (MedicineScores mee : list0) {
			DiseaseMedicine mde = mee.getDiseaseMedicine();
			// Types "0", "1" and "2" each have their own counter; a fourth item of a type matches
			// none of the branches and is dropped.
			if (i <= 3 && mde.getType().equals("0")) {
				list01.add(new ZCLSMedicine(
						0,
						0,
						mde.getName().trim(),
						mde.getDetailLink(),
						mde.getDescription().replace("<p>", "")
								.replace("</p>", "").trim(), mde
								.getPictureLink().trim()));
				i++;
			} else if (b <= 3 && mde.getType().equals("1")) {
				list02.add(new ZCLSMedicine(
						0,
						0,
						mde.getName().trim(),
						mde.getDetailLink(),
						mde.getDescription().replace("<p>", "")
								.replace("</p>", "").trim(), mde
								.getPictureLink().trim()));
				b++;
			} else if (c <= 3 && mde.getType().equals("2")) {
				list03.add(new ZCLSMedicine(
						0,
						0,
						mde.getName().trim(),
						mde.getDetailLink(),
						mde.getDescription().replace("<p>", "")
								.replace("</p>", "").trim(), mde
								.getPictureLink().trim()));
				c++;
			}
		}
		// Concatenated by type, so type 0 items come first, then type 1, then type 2.
		list.addAll(list01);
		list.addAll(list02);
		list.addAll(list03);
		List<ZCLSSymptom> listss = new ArrayList<ZCLSSymptom>();
		// Drops the last character and splits on "#", then on ":"; "a:1#b:2#" gives the symptoms
		// ("1","a") and ("2","b"). A pair without a colon throws, and an empty level string throws
		// at substring.
		String str = mStrLevel.substring(0, mStrLevel.length() - 1);
		String[] sst = str.split("#");
		for (String s : sst) {
			String[] ss = s.split(":");
			// The part after the colon is the first constructor argument and the part before it is
			// the second.
			listss.add(new ZCLSSymptom(ss[1], ss[0]));
		}
		// Posts to a fixed endpoint on a background thread.
		sendhostor("https://api.example/ghjh/zcls/saveZcls.html", list, listss);
	}

	/**
	 * 症状解析结果上传接口
	 */
	private void sendhostor(final String url, final List<ZCLSMedicine> list,
			final List<ZCLSSymptom> listss) {
		// Runs the upload off the main thread; all failures are printed and dropped, and nothing
		// is reported back to the UI.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					// Checks the user id again inside the thread before building the request.
					if (!SPUtil.get(MescineProgramNewActivity.this, "userId").equals("")) {
						List<NameValuePair> params = new ArrayList<NameValuePair>();

						// User id and disease code must parse as integers; otherwise a
						// NumberFormatException ends the upload.
						int userId = Integer.parseInt(SPUtil.get(MescineProgramNewActivity.this, "userId")); 
						int type = mIntflag;
						int diseaseCode = Integer.parseInt(mStr_id);
						String diseaseName = mStrname;
						List<ZCLSMedicine> medicines = list;
						List<ZCLSSymptom> symptoms = listss;
						String diseaseAnswers = mStrdiseaseAnswers;
						String Personainformation = mStrPersonainformation;
						String self_scroll = mStrself_scroll;
						String self_id = mStrself_id;

						// The whole test is sent as one form field holding the ZCLSTest string,
						// together with the client id from "cid" and the device token.
						String testData = new ZCLSTest(userId, type,
								diseaseCode, diseaseName, medicines, symptoms,
								diseaseAnswers, Personainformation,
								self_scroll, self_id).toString();
						params.add(new BasicNameValuePair("testData", testData));
						String clientId = SPUtil.get(MescineProgramNewActivity.this, "cid");
						params.add(new BasicNameValuePair("clientId", clientId));

						// Called before getPhoneDeviceID, whose static value needs this context.
						PhoneUtils.getInstance(MescineProgramNewActivity.this);
						String deviceToken = PhoneUtils.getPhoneDeviceID();
						params.add(new BasicNameValuePair("deviceToken",
								deviceToken));
						ApiClient.Post(url, params);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first back event is handled here; repeated back events go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Consumes the back key so that goback decides whether to go back in a web view or to
			// ask before closing.
			goback();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onClick(View view) {
		try {
			// Exceptions from any branch are swallowed, so a failed tab switch leaves the screen
			// as it was.
			switch (view.getId()) {
			case R.id.app_headview_back_reside:
				goback();
				break;
			// The first label shows the new panel for self id "724" and the old one otherwise,
			// matching the labels set in initData.
			case R.id.tiaolifangan:
				isYouhuigou = false;
				// The list view and the third pager are hidden in both cases, so only one panel is
				// visible.
				if (mStrself_id.equals("724")) {
					seek_old.setVisibility(View.GONE);
					seek_new.setVisibility(View.VISIBLE);
					mRet_listview.setVisibility(View.GONE);
					seek_durg_detail_bg_new2.setVisibility(View.GONE);
				} else {
					seek_old.setVisibility(View.VISIBLE);
					seek_new.setVisibility(View.GONE);
					mRet_listview.setVisibility(View.GONE);
					seek_durg_detail_bg_new2.setVisibility(View.GONE);
				}
				mTxt_tiaolifangan.setBackgroundResource(R.drawable.huakuaizs);// 调理方案
				mTxt_youhuigoumai
						.setBackgroundResource(R.drawable.huakuaiyx);// 优惠信息
				mTxt_tuijianyaopin.setBackgroundResource(R.drawable.huakuaiydd);// 推荐药品
				// The selected label gets teal text and becomes unclickable, and the other two
				// stay white and clickable.
				mTxt_tiaolifangan.setTextColor(Color.parseColor("#1BBC9B"));
				mTxt_tuijianyaopin.setTextColor(Color.parseColor("#FFFFFF"));
				mTxt_youhuigoumai.setTextColor(Color.parseColor("#FFFFFF"));
				mTxt_tiaolifangan.setClickable(false);
				mTxt_tuijianyaopin.setClickable(true);
				mTxt_youhuigoumai.setClickable(true);
				break;
			// Mirror of the first label: the panels are swapped so that this label opens the other
			// panel.
			case R.id.tuijianyaopin:
				isYouhuigou = false;
				if (mStrself_id.equals("724")) {
					seek_new.setVisibility(View.GONE);
					seek_old.setVisibility(View.VISIBLE);
					mRet_listview.setVisibility(View.GONE);
					seek_durg_detail_bg_new2.setVisibility(View.GONE);
				} else {
					seek_new.setVisibility(View.VISIBLE);
					seek_old.setVisibility(View.GONE);
					mRet_listview.setVisibility(View.GONE);
					seek_durg_detail_bg_new2.setVisibility(View.GONE);
				}
				mTxt_tiaolifangan.setBackgroundResource(R.drawable.huakuaiyxx);// 调理方案
				mTxt_youhuigoumai
						.setBackgroundResource(R.drawable.huakuaiyx);// 优惠信息
				mTxt_tuijianyaopin.setBackgroundResource(R.drawable.huakuaiyd);// 推荐药品
				mTxt_tiaolifangan.setTextColor(Color.parseColor("#FFFFFF"));
				mTxt_tuijianyaopin.setTextColor(Color.parseColor("#1BBC9B"));
				mTxt_youhuigoumai.setTextColor(Color.parseColor("#FFFFFF"));
				mTxt_tiaolifangan.setClickable(true);
				mTxt_tuijianyaopin.setClickable(false);
				mTxt_youhuigoumai.setClickable(true);
				break;
			// Opens the third pager when both addresses are stored and falls back to the list
			// panel when either is empty; hysurl is not checked here.
			case R.id.youhuigoumai:
				if (str1 == null || str2 == null || str1.equals("")
						|| str2.equals("")) {
					Duibi2();
				} else {
					Duibi(str1, str2,hysurl);
				}
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Index of the third pager's current page, refreshed by the page listeners and by Duibi.
	 */
	private int preposiInde = 0;

	/**
	 * 结果页返回处理
	 */
	private void goback() {
		// In the third pager, pages 0 and 1 pass the back press to their fragment's web view and
		// page 2 asks before closing; outside it, the user is always asked.
		try {
			if (isYouhuigou) {
				// 如果优惠信息页面处于首页
				if (preposition == 0) {
					// Throws when the fragment has not been created yet, and the catch below then
					// shows the close dialog.
					OnlinePharmaciesnew.getmWebViewBack();
				} else if (preposition == 1) {
					NearAPharmacy.getmWebViewBackJD();
				} else {
					// Confirmation text asking whether to close the report page; the answers go to
					// listenerYes and listenerNo.
					DialogUtils.showQuestionDialog(mContext, "是否关闭报告页面？",
							listenerYes, listenerNo);
				}
			} else {
				DialogUtils.showQuestionDialog(mContext, "是否关闭报告页面？", listenerYes,
						listenerNo);
			}
		} catch (Exception e) {
			// Any failure while handling back ends in the same close question, so back never
			// silently does nothing.
			DialogUtils.showQuestionDialog(mContext, "是否关闭报告页面？", listenerYes,
					listenerNo);
		}
	}

	/**
	 * On confirmation, also finishes the static SelfDrugDetailActivity instance when one is set,
	 * then this screen.
	 */
	private DialogUtils.OnClickYesListener listenerYes = new DialogUtils.OnClickYesListener() {
		@Override
		public void onClickYes() {
			// The null check covers the case where that screen was never opened.
			if (SelfDrugDetailActivity.selfdrugdetail != null) {
				SelfDrugDetailActivity.selfdrugdetail.finish();
			}
			finish();
		}
	};
	/**
	 * Declining closes the dialog and leaves the screen unchanged.
	 */
	private DialogUtils.OnClickNoListener listenerNo = new DialogUtils.OnClickNoListener() {
		@Override
		public void onClickNo() {
		}
	};

	// 比较跳转( 优惠 和 调理方案 )
	public void Duibi(String str, String strJd,String hysurl) {
		// Stores the two addresses and the third one for the fragments to read through the
		// getters, rebuilds the third pager and makes it the only visible panel.
		try {
			// Marks the third pager as active so that goback sends the back key to its web views.
			isYouhuigou = true;
			str1 = str;
			str2 = strJd;
			this.hysurl = hysurl;
			// Resets the back target to the first fragment before the pager is rebuilt.
			preposition = 0;
			// Must run before getCurrentItem below, because it installs the adapter on the third
			// pager.
			initViewPagerDB();
			// Checks the radio button that matches the pager's current page so the tab bar and the
			// page agree.
			preposiInde = mViewpager_new2.getCurrentItem();
			if (preposiInde == 0) {
				seek_durg_detail_curretitle1_new2.setChecked(true);
			} else if (preposiInde == 1) {
				seek_durg_detail_curretitle2_new.setChecked(true);
			} else {
				preferential_activities.setChecked(true);
			}

			seek_old.setVisibility(View.GONE);
			mRet_listview.setVisibility(View.GONE);
			seek_durg_detail_bg_new2.setVisibility(View.VISIBLE);
			seek_new.setVisibility(View.GONE);
			mTxt_tiaolifangan.setBackgroundResource(R.drawable.huakuaiyxx);// 调理方案
			mTxt_tuijianyaopin.setBackgroundResource(R.drawable.huakuaizx);// 适宜药品
			mTxt_youhuigoumai.setBackgroundResource(R.drawable.huakuaiys);// 优惠信息
			mTxt_tiaolifangan.setTextColor(Color.parseColor("#FFFFFF"));
			mTxt_tuijianyaopin.setTextColor(Color.parseColor("#FFFFFF"));
			mTxt_youhuigoumai.setTextColor(Color.parseColor("#1BBC9B"));
			mTxt_tiaolifangan.setClickable(true);
			mTxt_tuijianyaopin.setClickable(true);
			mTxt_youhuigoumai.setClickable(false);
		} catch (Exception e) {
		}
	}

	/**
	 * Web and search addresses set by Duibi or the setters and read back through getUrl and
	 * getUrlJd; empty values send the discount tab to the list panel.
	 */
	private String str1 = "";
	private String str2 = "";

	/**
	 * True only while the third pager is shown; Duibi sets it, and Duibi2 and the first two labels
	 * clear it.
	 */
	private boolean isYouhuigou = false;
	/**
	 * Third address, set by Duibi or setHysurl and read back through getHysUrl; initData also
	 * requires it to be non-empty before opening the third pager.
	 */
	private String hysurl = "";
	// 科普跳转
	public void Duibi2() {
		// Shows the list panel and highlights the third label the same way Duibi does, but without
		// rebuilding any pager.
		isYouhuigou = false;
		seek_old.setVisibility(View.GONE);
		// The list view is the only visible panel after this call.
		mRet_listview.setVisibility(View.VISIBLE);
		seek_durg_detail_bg_new2.setVisibility(View.GONE);
		seek_new.setVisibility(View.GONE);
		mTxt_tiaolifangan.setBackgroundResource(R.drawable.huakuaiyxx);// 调理方案
		mTxt_tuijianyaopin.setBackgroundResource(R.drawable.huakuaizx);// 适宜药品
		mTxt_youhuigoumai.setBackgroundResource(R.drawable.huakuaiys);// 优惠信息
		mTxt_tiaolifangan.setTextColor(Color.parseColor("#FFFFFF"));
		mTxt_tuijianyaopin.setTextColor(Color.parseColor("#FFFFFF"));
		mTxt_youhuigoumai.setTextColor(Color.parseColor("#1BBC9B"));
		mTxt_tiaolifangan.setClickable(true);
		mTxt_tuijianyaopin.setClickable(true);
		mTxt_youhuigoumai.setClickable(false);
	}

	/**
	 * Page of the third pager that goback uses to pick which fragment handles back.
	 */
	private int preposition = 0;

	@Override
	public void onResume() {
		super.onResume();
		// Both analytics SDKs are notified on resume and again on pause so they can track time
		// spent on this screen.
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	/**
	 * 获取WebView地址
	 * 
	 * @return
	 */
	public String getUrl() {
		// Returns the first address stored by Duibi or setStr1; it is empty until one of them is
		// called.
		return str1;
	}

	public String getHysUrl() {
		return hysurl;
	}
	public void setHysurl(String hysurl){
		this.hysurl = hysurl;
	}
	
	/**
	 * Suggestion address taken from the report in initData; it stays null when that step fails.
	 */
	String strUrl;

	/**
	 * Returns the default suggestion address the web view was loaded with.
	 */
	public String getUrldefault() {
		return strUrl;
	}

	public String getUrlJd() {
		return str2;
	}

	/**
	 * Replaces the search address that getUrlJd returns and that the discount tab checks.
	 */
	public void setJdUrl(String mUrlJD2) {
		this.str2 = mUrlJD2;
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

}
