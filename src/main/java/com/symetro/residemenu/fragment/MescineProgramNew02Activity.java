/*
 * Builds a self-test result screen from intent extras and the report held by AppContext. onCreate
 * reads the patient fields, saves several of them to SPUtil, then runs initView, initData and
 * initLog in that order. initData fills two three-page ViewPagers, each keeping its radio tabs and
 * sliding underline in step. It also loads a suggestion URL into a WebView whose link clicks are
 * sent to native product, cart, purchase, points and search screens. For a signed-in user it
 * uploads a summary of the report on a background thread. Three header tabs switch the visible
 * panel, and back asks before closing.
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
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.symetro.ui.ShoppingWebViewOrFindActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.JudgeUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 自测结果页
 */
public class MescineProgramNew02Activity extends BaceFragmentActivity implements View.OnClickListener{
	
	private Context mContext;
	private RadioGroup mRadiogroup,mRadiogroup_new;
	private RadioButton zonghe1,zonghe2,zonghe3;
	private ViewPager mViewpager,mViewpager_new;
	private Boolean mBlnsex,mBlnis_closed;
	private int mIntflag;
	private AppContext app;
	private SelfReportEntity entity;
	private String mStrdiseaseAnswers;
	private String mStrPersonainformation;
	private String mStrBirthYear;
	private String mStrmonth;
	private String mStrname;
	private String mStr_id;
	private String mStrself_scroll;
	private String mStrself_id;
	private String mStrLevel;
	private RelativeLayout mRet_listview;
	private RelativeLayout seek_new,seek_old;
	private boolean isPreferential;
	/**
	 * Message codes that addShop's worker thread posts to handler; handler shows a toast for each
	 * and ignores any other code.
	 */
	private int ADDSUCCESS = 1400;
	private int ADDERROR = 1500;
	private List<Fragment> mlist=new ArrayList<Fragment>();   //中西成药自测
	private List<Fragment> mlist1=new ArrayList<Fragment>();  //综合护理
	String titleString = "";
	/**
	 * str1 and str2 hold the name and second link given to Duibi or the setters; initData picks
	 * tab labels by whether both are non-empty, and getUrl and getUrlJd return them.
	 */
	String str1 = "";
	String str2 = "";
	WebView web;
	String[] ssurlid;
	String[] ssurltitle;
	/**西药自测与页面切换**/
	 private int mOffset = 0;// 动画图片偏移量 
	 private int mCurrIndex = 0;//当前页卡编号 
	 private int mBmpW;	//图片宽度
	 private MyViewPagerAdapter mAdapter;
	 private  ImageView mDownLineImg;   //下面伸缩的线
	 /**
	  * Suggestion URL read from the report in initData and loaded into mWebView_youhui;
	  * getUrldefault returns it.
	  */
	 String strUrl ;
	public static MescineProgramNew02Activity newactivity;
	private boolean mBlnisFromHistory;
	private TextView mTxt_tiaolifangan,mTxt_youhuigoumai,mTxt_tuijianyaopin;
	/**新成药自测与页面切换**/
	 private int mOffset1 = 0;// 动画图片偏移量 
	 private int mCurrIndex1 = 0;//当前页卡编号 
	 private int mBmpW1;	//图片宽度
	 private  ImageView mDownLineImg1;   //下面伸缩的线
	 /**
	  * Second search link built in shouldOverrideUrlLoading from a Chinese keyword and passed
	  * alongside the first one.
	  */
	 String mUrlJD;
	 private WebView mWebView_youhui;
	 /**
	  * Scratch arrays plus the last id and name pulled from a web link; orderId1 and orederName1
	  * are shared by every link branch and keep their previous value when a new link has no
	  * matching part.
	  */
	 String orderId[];
	 String orederName[];
	 
	 String orederName1 = "";
	 String orderId1 = "";
	 @SuppressLint("SimpleDateFormat")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mescine_program_02_new);
        // This static field points to the most recently created instance until it is destroyed.
        newactivity = this;
        mContext = this;
        app = (AppContext) getApplication();
        app.addActivity(this);
        // All extras are read inside one try, so a missing extras bundle or any later failure
        // skips the rest of setup, including views and data, and is only printed.
        try{
	        mStrBirthYear = getIntent().getExtras().getString("age");
	        mStrmonth = getIntent().getExtras().getString("month");
	        // The month extra is read and then replaced by the current month as two digits, e.g.
	        // March gives "03"; that value is what SPUtil and the fragments receive.
	        SimpleDateFormat sdf = new SimpleDateFormat("MM");// 设置日期格式
	        String mTime = sdf.format(new Date());//系统当前月份
	        mStrmonth = mTime;
	        mBlnsex = getIntent().getExtras().getBoolean("sex");
	        mIntflag = getIntent().getExtras().getInt("flag");
	        mStrself_id = getIntent().getExtras().getString("self_id");
	        mStrLevel = getIntent().getExtras().getString("Level");
	        isPreferential = getIntent().getExtras().getBoolean("yhxx", false);
	        mStrPersonainformation = getIntent().getExtras().getString("Personainformation");
	        mStrdiseaseAnswers = getIntent().getExtras().getString("diseaseAnswers");
	        mStrname = getIntent().getStringExtra("self_name");
	        mStr_id = getIntent().getExtras().getString("_id");
	        mBlnisFromHistory = getIntent().getExtras().getBoolean("history");//判断是否从历史自测页面进入
            // Gender is stored as Y when the sex extra is true and M otherwise.
            String Asex = "";
            if(mBlnsex){
            	Asex="Y";
            }else{
            	Asex = "M";
            }
            // These values are saved before any view work, so they are stored even if initView or
            // initData later fails.
            SPUtil.set(this, "birthMonth", mStrmonth);
            SPUtil.set(this, "birthYear", mStrBirthYear);
            SPUtil.set(this, "gender", Asex);
            SPUtil.set(this, "type", mIntflag+"");
            SPUtil.set(this, "diseaseCode", mStr_id);
	        // Order matters: initData writes to views found by initView, and the fragments built
	        // there read fields set above.
	        initView();
	        initData();
	        initLog();
        }catch(Exception e){
        	e.printStackTrace();
        }
	 }
	 
	 
	 /**
	  * 初始化界面 
	  * @throws Exception 
	  */
	 private void initView() throws Exception {
		// Looks up every view used later and routes the back button and three header tabs to
		// onClick; self_scroll is read here and later passed to the fragments and the upload.
		mRadiogroup = (RadioGroup) findViewById(R.id.RadioGroupMain);
		mRadiogroup_new = (RadioGroup) findViewById(R.id.RadioGroupMain_new);
		zonghe1 = (RadioButton) findViewById(R.id.seek_durg_detail_curretitle1_new);
		zonghe2 = (RadioButton) findViewById(R.id.seek_durg_detail_curretitle2_new);
		zonghe3 = (RadioButton) findViewById(R.id.seek_durg_detail_nexttitle3_new);
		findViewById(R.id.app_headview_back_reside).setOnClickListener(this);
		mViewpager = (ViewPager) findViewById(R.id.viewpager);
		mViewpager_new = (ViewPager) findViewById(R.id.viewpager_new);
		mStrself_scroll = getIntent().getExtras().getString("self_scroll");
		mRet_listview =(RelativeLayout)findViewById(R.id.listview_self);
		seek_new =(RelativeLayout)findViewById(R.id.seek_durg_detail_bg_new);
		seek_old =(RelativeLayout)findViewById(R.id.seek_durg_detail_bg);
        mWebView_youhui = (WebView) findViewById(R.id.youhuixinxi_contenttt);
        mDownLineImg = (ImageView) findViewById(R.id.downLine_iv);
        mDownLineImg1 = (ImageView) findViewById(R.id.downLine_iv_new);
		mTxt_tiaolifangan = (TextView) findViewById(R.id.tiaolifangan);
		mTxt_tuijianyaopin = (TextView) findViewById(R.id.tuijianyaopin);
		mTxt_youhuigoumai = (TextView) findViewById(R.id.youhuigoumai);
		mTxt_tiaolifangan.setOnClickListener(this);
		mTxt_tuijianyaopin.setOnClickListener(this);
		mTxt_youhuigoumai.setOnClickListener(this);
	}
	/**
	 * 日志收集
	 */
	private void initLog() {
		// A signed-in user is logged under the stored id, otherwise under "0"; the device string
		// joins manufacturer, model and OS release.
		if(!SPUtil.get(mContext, "userId").equals("")){
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog",
        			"test", "newselfresults", "allpages", SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(),
        			"Android_mobile", "phoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:" + android.os.Build.MODEL + ",phoneVersion:" + android.os.Build.VERSION.RELEASE, 
        			PhoneUtils.getVersion(mContext), null, null);
		}else {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog",
					"test", "newselfresults", "allpages", "0", PhoneUtils.getPhoneDeviceID(),
				"android_mobile", "AhoneName:" + Build.MANUFACTURER + ",phoneModel:" + Build.MODEL + ",phoneVersion:" + Build.VERSION.RELEASE, 
				PhoneUtils.getVersion(mContext),null, null);
		}
	}
	
	 private void initData() {
		 try{
			// str1 and str2 start empty and are filled only by Duibi or the setters, so when both
			// are still empty the else branch picks the labels and shows the old tab bar instead
			// of the new one.
			if (null != str1 && null != str2 && !str1.equals("") && !str2.equals("")) {
					mTxt_youhuigoumai.setText("组合套装");
					zonghe1.setText("日常实用");
					mTxt_tiaolifangan.setText("适宜药品");
					mTxt_tuijianyaopin.setText("调理方案");
					zonghe2.setText("系统调理");
					zonghe3.setText("注意事项");
				}else {
					mTxt_youhuigoumai.setText("优惠组合");
					zonghe1.setText("日常实用");
					seek_new.setVisibility(View.GONE);
					seek_old.setVisibility(View.VISIBLE);
					
					mTxt_tiaolifangan.setText("适宜药品");
					mTxt_tuijianyaopin.setText("综合方案");
					zonghe2.setText("系统调理");
					zonghe3.setText("注意事项");
				}

			 // The report comes from AppContext and must have at least eight disease items (index
			 // 7 is read); otherwise the exception is swallowed by the outer catch and no pager,
			 // web view or upload is set up.
			 entity = AppContext.getEntity();
			 strUrl = entity.getData().getDiseaseItems().get(7).getRecuperateItem().getSuggestion();
			 // Paragraph tags are stripped so the suggestion text can be loaded directly, e.g.
			 // "<p> abc </p>" becomes "abc".
			 strUrl = strUrl.replaceAll("<p>", "");
			 strUrl =  strUrl.replaceAll("</p>","").trim();
			 
			 // The upload runs last and has its own catch, so a failure there leaves the pagers
			 // and web view in place.
			 initViewPager();
			 initViewPagerSY();
			 initViewPagerDB1(strUrl);
			// 服务器存储信息，上传服务器
			if(!SPUtil.get(this, "userId").equals("")){
				try {
					sendLeve(entity);
				} catch (Exception e) {e.printStackTrace();}
			 }
		 }catch(Exception e){
			 
		 }
	 }
	 
	/**
	 * 初始化页卡
	 */
	 private void initViewPager() {
       // The underline image is centred in the first of three equal tab slots: with a 1080 px
       // screen and a 120 px image, mOffset = (360 - 120) / 2 = 120, so the line starts at x =
       // 120.
       mBmpW = BitmapFactory.decodeResource(getResources(),R.drawable.www).getWidth();// 获取图片宽度 
       DisplayMetrics dm = new DisplayMetrics();
       getWindowManager().getDefaultDisplay().getMetrics(dm);
       int screenW = dm.widthPixels;// 获取分辨率宽度 
       mOffset = (screenW / 3 - mBmpW) / 2;// 计算偏移量 
       Matrix matrix = new Matrix();
       matrix.postTranslate(mOffset, 0);
       mDownLineImg.setImageMatrix(matrix);// 设置动画初始位置     
       // All three medicine fragments get the same arguments, so their order in mlist alone
       // decides which tab shows which: indexes 0, 1 and 2 match the first, second and third radio
       // buttons.
       mlist.add(new ChinaMedicine02Fragment(mStrname, mStr_id, mStrself_scroll, mStrBirthYear, mStrmonth, mBlnsex, mIntflag, mStrself_id, mStrLevel, isPreferential, mStrPersonainformation, mStrdiseaseAnswers, mStrname, mStr_id));
       mlist.add(new WesternMedicine02Fragment(mStrname, mStr_id, mStrself_scroll, mStrBirthYear, mStrmonth, mBlnsex, mIntflag, mStrself_id, mStrLevel, isPreferential, mStrPersonainformation, mStrdiseaseAnswers, mStrname, mStr_id));
	   mlist.add(new AssistMedicine02Fragment(mStrname, mStr_id, mStrself_scroll, mStrBirthYear, mStrmonth, mBlnsex, mIntflag, mStrself_id, mStrLevel, isPreferential, mStrPersonainformation, mStrdiseaseAnswers, mStrname, mStr_id));	
	     
	     mAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mlist);
	     mViewpager.setAdapter(mAdapter);
	     mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	        @Override
	        public void onPageSelected(int arg0) {
	      	  	// Selecting a page checks the radio button at the same index, which needs the
	      	  	// group's children to be exactly the three RadioButtons in page order; the
	      	  	// checked-change that follows calls setCurrentItem on the page already shown, so
	      	  	// the two listeners do not loop.
	      	  	mViewpager.requestDisallowInterceptTouchEvent(true);
	            ((RadioButton)mRadiogroup.getChildAt(arg0)).setChecked(true);
	            // One step is two margins plus the image width, i.e. one tab slot: 120 * 2 + 120 =
	            // 360 in the example above. Going from page 0 to 2 slides x from 0 to 720;
	            // mCurrIndex is updated only after the animation is built because it is the start
	            // point.
	            int one = mOffset * 2 + mBmpW;// 页卡1 -> 页卡2 偏移量 
	            Animation animation = new TranslateAnimation(one * mCurrIndex, one * arg0, 0, 0); 
	            mCurrIndex = arg0;
	            animation.setFillAfter(true);// True:图片停在动画结束位置 
	            animation.setDuration(300);
	            mDownLineImg.startAnimation(animation);  //开始动画
	        }

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
		    public void onPageScrollStateChanged(int arg0) {
		    }
	     });
	     
	     // Tapping a tab moves the pager, which then fires onPageSelected to slide the line; ids
	     // not listed in the switch change nothing.
	     mRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() { 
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
	 
	 
	 
	 private void initViewPagerSY() {
	       // Same layout math as initViewPager, kept in separate fields so the two pagers animate
	       // independently; this one slides in 250 ms.
	       mBmpW1 = BitmapFactory.decodeResource(getResources(),R.drawable.www).getWidth();// 获取图片宽度 
	       DisplayMetrics dm = new DisplayMetrics();
	       getWindowManager().getDefaultDisplay().getMetrics(dm);
	       int screenW = dm.widthPixels;// 获取分辨率宽度 
	       mOffset1 = (screenW / 3 - mBmpW1) / 2;// 计算偏移量 
	       Matrix matrix = new Matrix();
	       matrix.postTranslate(mOffset1, 0);
	       mDownLineImg1.setImageMatrix(matrix);// 设置动画初始位置     

	       // These fragments take no arguments, unlike the medicine fragments.
	       mlist1.add(new SymptomsParsing02Fragment());
	       mlist1.add(new ComprehensiveNursing02Fragment());
	       mlist1.add(new LifeCoaching02Fragment());		
	       
		     // mAdapter is reassigned here, so from now on it refers to this pager's adapter; the
		     // first pager keeps its own adapter through setAdapter.
		     mAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mlist1);
		     mViewpager_new.setAdapter(mAdapter);
		     mViewpager_new.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	            @Override
	            public void onPageSelected(int arg0) {
	                mViewpager_new.requestDisallowInterceptTouchEvent(true);
	                ((RadioButton)mRadiogroup_new.getChildAt(arg0)).setChecked(true);
	                int one = mOffset1 * 2 + mBmpW1;// 页卡1 -> 页卡2 偏移量 
	                Animation animation = new TranslateAnimation(one * mCurrIndex1, one * arg0, 0, 0); 
	                mCurrIndex1 = arg0;
	                animation.setFillAfter(true);// True:图片停在动画结束位置 
	                animation.setDuration(250);
	                mDownLineImg1.startAnimation(animation);  //开始动画
	            }
			
			@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				}
	

			});
		     
		     mRadiogroup_new.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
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

	 
	 @SuppressLint("SetJavaScriptEnabled")
		private void initViewPagerDB1(String strUrl) {
			mWebView_youhui.loadUrl(strUrl);
			mWebView_youhui.getSettings().setJavaScriptEnabled(true); // 设置支持js
			// The client has three jobs: inject a web font after each page, serve that font from
			// the app's assets, and turn every link click into native navigation.
			mWebView_youhui.setWebViewClient(new WebViewClient() {
		            @Override
		            public void onPageFinished(WebView view, String url) {
		                super.onPageFinished(view, url);
		                view.loadUrl("javascript:!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:myhyqh;src:url('**injection**/FZLTXHK.ttf');}*{font-family:myhyqh !important;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\";}()");
		            }
		            @SuppressLint("NewApi") @Override
		            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		                // The default response is the fallback for any URL that is null, lacks the
		                // marker, names a path that fails isAssetPathInside, or cannot be opened.
		                WebResourceResponse response = super.shouldInterceptRequest(view, url);
		                if (url == null) return response;
		                if (url.contains("**injection**/")) {
		                    // Everything after the marker is taken as an asset path, e.g. a
		                    // request ending in the marker plus "fonts/a.ttf" yields
		                    // "fonts/a.ttf", which is returned with a font MIME type.
		                    String assertPath = url.substring(url.indexOf("**injection**/") + "**injection**/".length(), url.length());
		                    if (!isAssetPathInside(assertPath)) return response;
		                    try {
		                        response = new WebResourceResponse("application/x-font-ttf", "UTF8", getAssets().open(assertPath));
		                    } catch (IOException e) {
		                        e.printStackTrace();
		                    }
		                }
		                return response;
		            }
		            @Override
		            public boolean shouldOverrideUrlLoading(WebView view, String url) {
						
						// The clicked URL is decoded from UTF-8 first, so percent-encoded values
						// and Chinese text match as plain characters. Every path through this
						// method returns true, so the WebView never follows a link itself; only
						// the final fallback reloads it explicitly.
						try {
							String mNAME = URLDecoder.decode(url, "UTF-8");
							if (null != mNAME) {
							 if (mNAME.contains("http://bbs.portal.example/j/app/medicineTopic/medicinePieChart?type=productDetail")) {
									/**
									 * 商品详情页
									 */
									String[] sst = mNAME.split("&&");
									for (String s : sst) {
										if (s.contains("productId")) {
											orderId = s.split("&&");
											for (String SS : orderId) {
												orderId1 = SS.replace("productId=", "");
											}
										}
									}
									
									Intent intent = new Intent(mContext,DrugDetailActivity.class);
									intent.putExtra("id", orderId1);
												mContext.startActivity(intent);
												return true;
								} else if (mNAME.contains("http://bbs.portal.example/j/app/medicineTopic/medicinePieChart?type=productCart")) {
									/**
									 * 加购物车
									 */
									if(JudgeUtils.isLoad(mContext)){
										
										String[] sst = mNAME.split("&&");
										for (String s : sst) {
											if (s.contains("productId")) {
												orderId = s.split("&&");
												for (String SS : orderId) {
													orderId1 = SS.replace("productId=", "");
													addShop(orderId1);
												}
											}
										}
									}
								} else if (mNAME.contains("http://bbs.portal.example/j/app/medicineTopic/medicinePieChart?type=productGoBuy")) {
									/**
									 * 立即购买
									 */
									if(JudgeUtils.isLoad(mContext)){
										
										String[] sst = mNAME.split("&&");
										for (String s : sst) {
											if (s.contains("productId")) {
												orderId = s.split("&&");
												for (String SS : orderId) {
													orderId1 = SS.replace("productId=", "");
												}
											}
										}
								        Intent intent0 = new Intent(mContext, NoPaidOrderActivity.class);  //未完成订单
						                intent0.putExtra("productId", orderId1);  //商品id
						                startActivity(intent0);  
						                return true;
									}
								} else if (mNAME.contains("http://bbs.portal.example/j/app/medicineTopic/medicinePieChart?type=jifenduihuan")) {
									// 积分兑换
									if(JudgeUtils.isLoad(mContext)){
										
										// For a points exchange the part with orderId becomes
										// commodityId and the part with orederName becomes the
										// title: "&&orderId=9&&orederName=abc" gives "9" and
										// "abc". Both keys are matched literally.
										String[] sst = mNAME.split("&&");
										for (String s : sst) {
											if (s.contains("orderId")) {
												orderId = s.split("&&");
												for (String SS : orderId) {
													orderId1 = SS.replace("orderId=", "");
												}
											}else if (s.contains("orederName")) {
												orederName = s.split("&&");
												for (String SSN : orederName) {
													orederName1 = SSN.replace("orederName=", "");
												}
											}
										}
										Intent intent = new Intent(mContext, IntegraDetails.class);
										intent.putExtra("commodityId", orderId1);
										intent.putExtra("commoditytitle", orederName1);
										mContext.startActivity(intent);
										return true;
									}
								}else if (mNAME.contains("http://bbs.portal.example/j/app/medicineTopic/medicinePieChart?type=jifenchoujiang")) {
									// 积分抽奖
									if(JudgeUtils.isLoad(mContext)){
										
										String[] sst = mNAME.split("&&");
										for (String s : sst) {
											if (s.contains("id")) {
												String[] sss = s.split("&&");
												for (String SS : sss) {
													orderId1 = SS.replace("id=", "");
												}
											}else if (s.contains("title")) {
												String[] sss = s.split("&&");
												for (String SSN : sss) {
													orederName1 = SSN.replace("title=", "");
												}
											}
										}
										
										Intent intent = new Intent(mContext, ChouJiangActivity.class);
										mContext.startActivity(intent);
										return true;
									}
								}else if (mNAME.contains("http://bbs.portal.example/j/app/medicineTopic/medicinePieChart?type=searchProduct")) {
									// 商品搜索
									Intent intent = new Intent(mContext, ShoppingWebViewOrFindActivity.class);
									intent.putExtra("webview_url", mNAME);
									mContext.startActivity(intent);
								}else {
									// 链接中含中文时按关键字搜索商品
									Pattern p =null; 
									Matcher m =null; 
									p = Pattern.compile("([一-龥]+)");
									m = p.matcher(mNAME);
									if (m.find()) {
										mUrlJD = "https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:" + "\"" + m.group(0) + "\"";
										String mUrl = "http://m.easyhealth580.com/prosearch-" + m.group(0) + "-n-n-n-0-0-0-0-1.html";
										Intent it = new Intent(mContext, ShoppingWebViewOrFindActivity.class);
										Bundle bundle = new Bundle();
										bundle.putString("webview_url", mUrl);
										bundle.putString("webview_url_jingdong", mUrlJD);
										bundle.putString("frompager", "自测_日常实用");
										it.putExtras(bundle);
										mContext.startActivity(it);
									}else {
										// Links without Chinese text are loaded in this same web
										// view using the original, undecoded URL.
										mWebView_youhui.loadUrl(url);
									}
									}
							}
							
						} catch (UnsupportedEncodingException e2) {
							e2.printStackTrace();
						}
						
						return true;  
					}
				     
				});
		}
	 
	 
	 /**
	  * Accepts only relative paths made of non-empty segments with no "." or ".." and no
	  * backslash. "fonts/a.ttf" passes; "/a.ttf", "../a.ttf", "a//b.ttf" and "a/" fail, the last
	  * because split with limit -1 keeps the trailing empty segment.
	  */
	 private static boolean isAssetPathInside(String path) {
		 if (path == null || path.length() == 0 || path.startsWith("/") || path.indexOf('\\') >= 0) {
			 return false;
		 }
		 for (String segment : path.split("/", -1)) {
			 if (segment.length() == 0 || segment.equals(".") || segment.equals("..")) {
				 return false;
			 }
		 }
		 return true;
	 }
	 
	 /**
	  * Adds one unit of the product to the signed-in user's cart over HTTP on a new thread and
	  * posts the result to handler, since toasts must be shown on the main thread. An empty reply,
	  * a status other than "0" or any exception all send ADDERROR.
	  */
	 private void addShop(final String id) {
		 	
		 	new Thread(new Runnable() {
				
				@Override
				public void run() {
					Message msg=new Message();
					try {
						String strUrl = "http://shop.store.example/j/myshop/mycart/add?userId="+SPUtil.get(mContext, "userId")+"&productId="+id+"&num=1&appName=test";//加购物车
						
						String json =ApiClient.Get(strUrl);
						if(!json.equals("")){
							AddShopEntity entity = new Gson().fromJson(json, AddShopEntity.class);
							// The null check runs before getStatus; a null status would throw and
							// land in the catch, which also sends ADDERROR.
							if (null != entity && entity.getStatus().equals("0")) {
								msg.what = ADDSUCCESS;
								msg.obj = entity;
							}else {
								msg.what = ADDERROR;
							}
						}else {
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
			 * Created while the activity is constructed, so handleMessage runs on the main
			 * thread's looper.
			 */
			private Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					try {
						if (msg.what == ADDSUCCESS) {
							Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
						}else if (msg.what == ADDERROR) {
							Toast.makeText(mContext, "添加失败！", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			 
	 
			
			
			
	 /**
	  * Only delegates to getMedicinelist; initData calls it only when a user id is stored.
	  */
	 private void sendLeve(final SelfReportEntity entity) throws Exception {
			
		 	getMedicinelist(entity);
		}



	 
	/**
	 * Builds the upload from up to three medicines each of type "0", "1" and "2", taken in report
	 * order and grouped by type. For types 1,0,0,1,0,0,2 the list holds the first three type-0
	 * items, then both type-1 items, then the one type-2 item. Extra items of a type, and other
	 * types, are skipped; descriptions lose paragraph tags and names and picture links are
	 * trimmed.
	 */
	private void getMedicinelist(SelfReportEntity entity) throws Exception {
		SelfDetailResultEntity enti = entity.getData();
		List<MedicineScores> list0 =enti.getMedicineScores();
		List<ZCLSMedicine> list = new ArrayList<ZCLSMedicine>();
		List<ZCLSMedicine> list01 = new ArrayList<ZCLSMedicine>();
		List<ZCLSMedicine> list02 = new ArrayList<ZCLSMedicine>();
		List<ZCLSMedicine> list03 = new ArrayList<ZCLSMedicine>();
		int i=1;
		int b=1;
		int c=1;
		for (MedicineScores mee : list0) {
			DiseaseMedicine mde = mee.getDiseaseMedicine();
			if (i<=3 && mde.getType().equals("0")) {
				list01.add(new ZCLSMedicine(0,0, mde.getName().trim(), mde.getDetailLink(), mde.getDescription().replace("<p>", "").replace("</p>", "").trim(), mde.getPictureLink().trim()));
				i++;
			}else if (b<=3 && mde.getType().equals("1")) {
				list02.add(new ZCLSMedicine(0,0, mde.getName().trim(), mde.getDetailLink(), mde.getDescription().replace("<p>", "").replace("</p>", "").trim(), mde.getPictureLink().trim()));
				b++;
			}else if (c<=3 && mde.getType().equals("2")) {
				list03.add(new ZCLSMedicine(0,0, mde.getName().trim(), mde.getDetailLink(), mde.getDescription().replace("<p>", "").replace("</p>", "").trim(), mde.getPictureLink().trim()));
				c++;
			}
		}
		list.addAll(list01);
		list.addAll(list02);
		list.addAll(list03);
		
		String strUrl = "https://records.store.example/ghjh/zcls/saveZcls.html";
		
		List<ZCLSSymptom> listss = new ArrayList<ZCLSSymptom>();
		// mStrLevel is read as "name:value#" pairs after dropping its last character: "a:1#b:2#"
		// gives ZCLSSymptom("1","a") and ZCLSSymptom("2","b"). A null or empty string, or a part
		// without a colon, throws out of this method, so nothing is uploaded.
		String str = mStrLevel.substring(0, mStrLevel.length()-1);
		String[] sst = str.split("#");
		for (String s : sst) {
			String[] ss = s.split(":");
			listss.add(new ZCLSSymptom(ss[1], ss[0]));
		}
		
		sendhostor(strUrl, list, listss);
	}
	
	/**
	 * Posts the test on a new thread. The user id is checked again and parsed as an int along with
	 * mStr_id; a non-numeric value throws NumberFormatException, which is only printed. Three form
	 * fields are sent: the ZCLSTest text, the stored cid and the device id.
	 */
	private void sendhostor(final String url, final List<ZCLSMedicine> list, final List<ZCLSSymptom> listss) {
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (!SPUtil.get(MescineProgramNew02Activity.this, "userId").equals("")) {
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						String strParams = new ZCLSTest(Integer.parseInt(SPUtil.get(MescineProgramNew02Activity.this, "userId")), mIntflag, Integer.parseInt(mStr_id), mStrname, list, listss, mStrdiseaseAnswers,mStrPersonainformation, mStrself_scroll, mStrself_id).toString();
						params.add(new BasicNameValuePair("testData",strParams));
						String mStrUmengCid = SPUtil.get(MescineProgramNew02Activity.this, "cid");
						params.add(new BasicNameValuePair("clientId",mStrUmengCid));
						PhoneUtils.getInstance(MescineProgramNew02Activity.this);
						String mStrPhoneID = PhoneUtils.getPhoneDeviceID();
						params.add(new BasicNameValuePair("deviceToken",mStrPhoneID));
						ApiClient.Post(url, params);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}).start();
	}
	
	
	/**
	 * Closing the report also finishes the drug detail screen if its static handle is set, so back
	 * does not return there.
	 */
	private DialogUtils.OnClickYesListener listenerYes = new DialogUtils.OnClickYesListener() {
		
		@Override
		public void onClickYes() {
			if (null != SelfDrugDetailActivity.selfdrugdetail) {
				SelfDrugDetailActivity.selfdrugdetail.finish();
			}
			MescineProgramNew02Activity.this.finish();
		}
	};
	
	/**
	 * Choosing no leaves the page open.
	 */
	private DialogUtils.OnClickNoListener listenerNo = new DialogUtils.OnClickNoListener() {
		
		@Override
		public void onClickNo() {
			
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Only the first back press is intercepted; key repeats from holding the button fall
		 // through to the superclass.
		 if (keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount() == 0) {
			 DialogUtils.showQuestionDialog(mContext, "是否关闭报告页面？", listenerYes, listenerNo);
    		return true;
        }
		 return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		try {
			// Each tab shows its own panel, hides the others, turns itself green with white text
			// on the others, and becomes unclickable while the others stay clickable, so tapping
			// the current tab again does nothing.
			switch (view.getId()) {
			case R.id.app_headview_back_reside://返回
				DialogUtils.showQuestionDialog(mContext, "是否关闭报告页面？", listenerYes, listenerNo);
				break;
             case R.id.tiaolifangan://适宜药品按钮
				seek_old.setVisibility(View.VISIBLE);
				seek_new.setVisibility(View.GONE);
				mRet_listview.setVisibility(View.GONE);
				
				mTxt_tiaolifangan.setBackgroundResource(R.drawable.huakuaizs);
				mTxt_youhuigoumai.setBackgroundResource(R.drawable.huakuaiyx);
				mTxt_tuijianyaopin.setBackgroundResource(R.drawable.huakuaiydd);
				
				mTxt_tiaolifangan.setTextColor(Color.parseColor("#1BBC9B"));
				mTxt_tuijianyaopin.setTextColor(Color.parseColor("#FFFFFF"));
				mTxt_youhuigoumai.setTextColor(Color.parseColor("#FFFFFF"));
				
				mTxt_tiaolifangan.setClickable(false);
				mTxt_tuijianyaopin.setClickable(true);
				mTxt_youhuigoumai.setClickable(true);
				break;
			case R.id.tuijianyaopin://推荐药品
				seek_new.setVisibility(View.VISIBLE);
				seek_old.setVisibility(View.GONE);
				mRet_listview.setVisibility(View.GONE);
				
				mTxt_tiaolifangan.setBackgroundResource(R.drawable.huakuaiyxx);
				mTxt_youhuigoumai.setBackgroundResource(R.drawable.huakuaiyx);
				mTxt_tuijianyaopin.setBackgroundResource(R.drawable.huakuaiyd);
				
				mTxt_tiaolifangan.setTextColor(Color.parseColor("#FFFFFF"));
				mTxt_tuijianyaopin.setTextColor(Color.parseColor("#1BBC9B"));
				mTxt_youhuigoumai.setTextColor(Color.parseColor("#FFFFFF"));
				
				mTxt_tiaolifangan.setClickable(true);
				mTxt_tuijianyaopin.setClickable(false);
				mTxt_youhuigoumai.setClickable(true);
				break;
			case R.id.youhuigoumai://组合套装
				// The third tab's panel switch and styling are done by Duibi2, which is also
				// public.
				Duibi2();
				break;
			default:break;
			}
		} catch (Exception e) {
		}
		
	}
	
 
/**
 * Stores the name and link for getUrl and getUrlJd, then hides all three panels; the list panel
 * becomes INVISIBLE rather than GONE, so it keeps its layout space. Tab styling matches Duibi2,
 * and any exception, such as views not yet found, is ignored.
 */
public void  Duibi(String name,String jdurl){
	try {
	str1=name;
	str2 = jdurl;
	seek_old.setVisibility(View.GONE);
	mRet_listview.setVisibility(View.INVISIBLE);
	seek_new.setVisibility(View.GONE);

	mTxt_tiaolifangan.setBackgroundResource(R.drawable.huakuaiyxx);
	mTxt_tuijianyaopin.setBackgroundResource(R.drawable.huakuaizx);
	mTxt_youhuigoumai.setBackgroundResource(R.drawable.huakuaiys);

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
 * Shows the list panel and marks the third tab as selected; unlike Duibi it has no try, so a call
 * before initView throws to the caller.
 */
public void Duibi2(){
		seek_old.setVisibility(View.GONE);
		mRet_listview.setVisibility(View.VISIBLE);
		seek_new.setVisibility(View.GONE);

		mTxt_tiaolifangan.setBackgroundResource(R.drawable.huakuaiyxx);
		mTxt_tuijianyaopin.setBackgroundResource(R.drawable.huakuaizx);
		mTxt_youhuigoumai.setBackgroundResource(R.drawable.huakuaiys);

		mTxt_tiaolifangan.setTextColor(Color.parseColor("#FFFFFF"));
		mTxt_tuijianyaopin.setTextColor(Color.parseColor("#FFFFFF"));
		mTxt_youhuigoumai.setTextColor(Color.parseColor("#1BBC9B"));

		mTxt_tiaolifangan.setClickable(true);
		mTxt_tuijianyaopin.setClickable(true);
		mTxt_youhuigoumai.setClickable(false);
	}

	@Override
    public void onResume() {
        super.onResume();
        // Both analytics session calls are paired with the matching onPause calls below.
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
    public void onDestroy() {
        // The static handle is cleared only if it still points here, so a newer instance created
        // before this one is destroyed keeps its reference.
        if (newactivity == this) {
            newactivity = null;
        }
        super.onDestroy();
    }
	 
    /**
     * Returns str1, the name passed to Duibi or setStr1; an empty string until one of them runs.
     */
    public String getUrl() {
		return str1;
	}
     public void setStr1(String str1) {
		this.str1 = str1;
	}
     /**
      * Returns the suggestion URL read in initData; null before initData runs or if it failed
      * before reading it.
      */
     public String getUrldefault(){
    	return strUrl;
    }

	/**
	 * Returns str2, set by Duibi or setJdUrl; empty until then.
	 */
	public String getUrlJd() {
		return str2;
	}


	public void setJdUrl(String jdUrl) {
		str2=jdUrl;
		
	}
     
}
