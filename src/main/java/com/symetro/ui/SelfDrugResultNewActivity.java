/*
 * Shows the result screen of a self-test. onCreate reads the test parameters from the Intent
 * extras and saves some of them to SPUtil preferences. It then binds the views in initView and
 * fills them in initData. initData must run second because it uses those views. The report itself
 * comes from the shared AppContext.getEntity(). It feeds a three-page fragment pager kept in step
 * with a RadioGroup, and two JavaScript-enabled WebViews whose link taps open other activities.
 * When a "userId" preference is set, a summary of the top medicines and the symptom levels is
 * posted to the server on a background thread.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.MyViewPagerAdapter;
import com.symetro.config.AppContext;
import com.symetro.entity.DiseaseItems;
import com.symetro.entity.DiseaseMedicine;
import com.symetro.entity.MedicineScores;
import com.symetro.entity.SelfDetailResultEntity;
import com.symetro.entity.SelfReportEntity;
import com.symetro.entity.ZCLSMedicine;
import com.symetro.entity.ZCLSSymptom;
import com.symetro.entity.ZCLSTest;
import com.symetro.residemenu.fragment.AssistMedicineFragment;
import com.symetro.residemenu.fragment.ChinaMedicineFragment;
import com.symetro.residemenu.fragment.PieChartActivity;
import com.symetro.residemenu.fragment.PreferentialActivity;
import com.symetro.residemenu.fragment.WesternMedicineFragment;
import com.symetro.utils.ApiClient;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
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
 * Suppresses the lint warning for the SimpleDateFormat built without a Locale in onCreate.
 */
@SuppressLint("SimpleDateFormat")
public class SelfDrugResultNewActivity extends BaceFragmentActivity implements View.OnClickListener {

	private Button mBln_leftMenuButton;

	private ViewPager mViewpager;

	private RadioGroup mRadiogroup;

	private RelativeLayout mRet_Fuceng, mRet_MaxBg;

	/*
	 * 返回的id
	 */
	private String mStr_id;

	private List<Fragment> mlist = new ArrayList<Fragment>();

	private MyViewPagerAdapter mAdapter;

	/**
	 * Passed unchanged to every fragment and into the ZCLSTest upload.
	 */
	private String mStrself_scroll;

	private String mStrage, mStrmonth, mStrBirthYear;
	private Boolean mBlnsex;

	private int mIntflag;

	private AppContext app;

	/**
	 * mStrLevel is expected to be "a:b" pairs joined by '#' with one trailing character;
	 * getMedicinelist parses it.
	 */
	private String mStrself_id, mStrLevel;

	private Boolean mBlnis_closed;

	String mUrlJD;

	// ====================================zcls=====
	private RelativeLayout mRet_web, mRet_listview;
	private WebView mWebView, mWebView_youhui;
	private String mStrPersonainformation, mStrdiseaseAnswers, mStrname;
	private TextView mTxt_tiaolifangan, mTxt_tuijianyaopin, mTxt_youhuigoumai;

	private String mStrReportId, mStrDetailId;

	private boolean mBlnisFromHistory;

	private SelfReportEntity entity;

	/**
	 * Read from the "yhxx" extra (default false). When false, the youhuigoumai tab is hidden and
	 * the tab backgrounds change.
	 */
	private boolean isPreferential;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Everything below runs inside one try, so a missing extra or a failed index in initData
		// stops setup without crashing the activity.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seek_durg_new_detail);
		this.app = (AppContext) getApplication();
		this.app.addActivity(this);
		try {
			mStrBirthYear = getIntent().getExtras().getString("age");

			mStrmonth = getIntent().getExtras().getString("month");
			// mStrmonth is assigned from the "month" extra and then replaced by the current month
			// as two digits.
			SimpleDateFormat sdf = new SimpleDateFormat("MM");
			Date dd = Calendar.getInstance().getTime();
			mStrmonth = sdf.format(dd);

			// Combines the "age" extra with the month, for example "1990" and "05" give "1990-05".
			mStrage = getIntent().getExtras().getString("age") + "-"
					+ mStrmonth;

			mBlnsex = getIntent().getExtras().getBoolean("sex");
			mIntflag = getIntent().getExtras().getInt("flag");// 分类id
			mStrself_id = getIntent().getExtras().getString("self_id");
			mStrLevel = getIntent().getExtras().getString("Level");
			
			isPreferential = getIntent().getExtras().getBoolean("yhxx", false);

			mStrPersonainformation = getIntent().getExtras().getString(
					"Personainformation");
			mStrdiseaseAnswers = getIntent().getExtras().getString(
					"diseaseAnswers");

			mStrname = getIntent().getStringExtra("self_name");

			mStrReportId = getIntent().getExtras().getString("id");// 报告id
			mStrDetailId = getIntent().getExtras().getString("self_id");// 自测detailid
			mStr_id = getIntent().getExtras().getString("_id");

			mBlnisFromHistory = getIntent().getExtras().getBoolean("history");

			// The Boolean extra maps true to "Y" and false to "M" for the "gender" preference.
			String Asex;
			if (mBlnsex) {
				Asex = "Y";
			} else {
				Asex = "M";
			}

			SPUtil.set(this, "birthMonth", mStrmonth);
			SPUtil.set(this, "birthYear", mStrBirthYear);
			SPUtil.set(this, "gender", Asex);
			// type is stored as the decimal text of the category flag, for example 3 becomes "3".
			SPUtil.set(this, "type", mIntflag + "");
			SPUtil.set(this, "diseaseCode", mStr_id);

			// initView must run before initData, because initData uses the WebViews and the pager
			// that initView looks up.
			this.initView();
			this.initData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 初始化组件
	 * 
	 * @throws Exception
	 */
	private void initView() throws Exception {
		/* Get the RadioGroup */
		mRadiogroup = (RadioGroup) findViewById(R.id.RadioGroupMain);
		findViewById(R.id.app_headview_back_reside).setOnClickListener(this);
		mBln_leftMenuButton = (Button) findViewById(R.id.title_bar_left_menu_button);

		mViewpager = (ViewPager) findViewById(R.id.viewpager);
		mRet_Fuceng = (RelativeLayout) findViewById(R.id.dialog_layo);

		mStrself_scroll = getIntent().getExtras().getString("self_scroll");

		// ====初始化zcls控件=======
		mRet_web = (RelativeLayout) findViewById(R.id.webview_zice);
		mRet_listview = (RelativeLayout) findViewById(R.id.listview_self);
		mWebView = (WebView) findViewById(R.id.seek_durg_detail_item_contenttt);
		mWebView_youhui = (WebView) findViewById(R.id.youhuixinxi_contenttt);
		mTxt_tiaolifangan = (TextView) findViewById(R.id.tiaolifangan);
		mTxt_tuijianyaopin = (TextView) findViewById(R.id.tuijianyaopin);
		mTxt_youhuigoumai = (TextView) findViewById(R.id.youhuigoumai);
		mTxt_tiaolifangan.setOnClickListener(this);
		mTxt_tuijianyaopin.setOnClickListener(this);
		mTxt_youhuigoumai.setOnClickListener(this);
		
		// With the preferential tab gone, the recommended-medicine tab takes the end-style
		// background.
		if (!isPreferential) {
			mTxt_youhuigoumai.setVisibility(View.GONE);
			mTxt_tuijianyaopin
					.setBackgroundResource(R.drawable.huakuaiys);
		}
	}

	private void initData() {
		// The report is read from the shared AppContext, not from the Intent. Every later step
		// dereferences it, so it must have been set before this screen opens.
		entity = AppContext.getEntity();
		initViewPager();
		initRadioGroup();
		
		initWebViewData();
		// The diseaseItems list must have at least five entries. Index 4 supplies the HTML for the
		// preferential WebView, and indexes 0 to 2 are used in initWebViewData.
		DiseaseItems di = entity.getData().getDiseaseItems().get(4);
		initWebViewYouhui(di.getRecuperateItem().getSuggestion());
		
		// The upload only starts when a user id is stored. sendhostor checks this again on its
		// worker thread.
		if (!SPUtil.get(this, "userId").equals("")) {
			try {
				sendLeve(entity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initViewPager() {

		// All three fragments get the same arguments. Their order in mlist (0, 1, 2) must match
		// the radio button order that initRadioGroup and onPageSelected rely on.
		mlist.add(new ChinaMedicineFragment(mStrname, mStr_id, mStrself_scroll,
				mStrBirthYear, mStrmonth, mBlnsex, mIntflag, mStrself_id,
				mStrLevel, false, mStrPersonainformation, mStrdiseaseAnswers,
				mStrname, mStr_id));// 中医
		mlist.add(new WesternMedicineFragment(mStrname, mStr_id,
				mStrself_scroll, mStrBirthYear, mStrmonth, mBlnsex, mIntflag,
				mStrself_id, mStrLevel, false, mStrPersonainformation,
				mStrdiseaseAnswers, mStrname, mStr_id));// 西医
		mlist.add(new AssistMedicineFragment(mStrname, mStr_id,
				mStrself_scroll, mStrBirthYear, mStrmonth, mBlnsex, mIntflag,
				mStrself_id, mStrLevel, false, mStrPersonainformation,
				mStrdiseaseAnswers, mStrname, mStr_id));// 辅助药品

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
				// Selecting a page checks the radio button at the same child index. That fires
				// onCheckedChanged, which sets the same item again, so the two listeners do not
				// loop.
				mViewpager.requestDisallowInterceptTouchEvent(true);
				((RadioButton) mRadiogroup.getChildAt(arg0)).setChecked(true);
			}
		});
	}

	private void initRadioGroup() {
		mRadiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each radio button id maps to a fixed pager index. Any other id is
						// ignored.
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

	private void sendLeve(SelfReportEntity entity) throws Exception {
		getMedicinelist(entity);
	}

	private void getMedicinelist(SelfReportEntity entity) throws Exception {
		SelfDetailResultEntity enti = entity.getData();
		// list0 is walked in server order. The first three medicines of each type "0", "1" and "2"
		// are kept, then joined in that type order into list.
		List<MedicineScores> list0 = enti.getMedicineScores();
		List<ZCLSMedicine> list = new ArrayList<ZCLSMedicine>();
		List<ZCLSMedicine> list01 = new ArrayList<ZCLSMedicine>();
		List<ZCLSMedicine> list02 = new ArrayList<ZCLSMedicine>();
		List<ZCLSMedicine> list03 = new ArrayList<ZCLSMedicine>();
		int i = 1, b = 1, c = 1;
		for (MedicineScores mee : list0) {
			DiseaseMedicine mde = mee.getDiseaseMedicine();
			// The counters start at 1, so "<= 3" admits exactly three per type. Once a type's
			// counter reaches 4, later items of that type match none of the branches and are
			// skipped.
			if (i <= 3 && mde.getType().equals("0")) {
				// Names and picture links are trimmed, and literal <p> and </p> tags are stripped
				// from the description.
				list01.add(new ZCLSMedicine(0, 0, mde.getName().trim(), mde
						.getDetailLink(), mde.getDescription()
						.replace("<p>", "").replace("</p>", "").trim(), mde
						.getPictureLink().trim()));
				i++;
			} else if (b <= 3 && mde.getType().equals("1")) {
				list02.add(new ZCLSMedicine(0, 0, mde.getName().trim(), mde
						.getDetailLink(), mde.getDescription()
						.replace("<p>", "").replace("</p>", "").trim(), mde
						.getPictureLink().trim()));
				b++;
			} else if (c <= 3 && mde.getType().equals("2")) {
				list03.add(new ZCLSMedicine(0, 0, mde.getName().trim(), mde
						.getDetailLink(), mde.getDescription()
						.replace("<p>", "").replace("</p>", "").trim(), mde
						.getPictureLink().trim()));
				c++;
			}
		}
		list.addAll(list01);
		list.addAll(list02);
		list.addAll(list03);
		List<ZCLSSymptom> listss = new ArrayList<ZCLSSymptom>();
		// Drops the last character of mStrLevel, then splits on '#' and ':'. For example
		// "x:1#y:2#" becomes ZCLSSymptom("1","x") and ZCLSSymptom("2","y"). Each pair puts the
		// second part first.
		String str = mStrLevel.substring(0, mStrLevel.length() - 1);
		String[] sst = str.split("#");
		for (String s : sst) {
			String[] ss = s.split(":");

			listss.add(new ZCLSSymptom(ss[1], ss[0]));
		}
		sendhostor("https://api.example/zcls/saveZcls.html", list, listss);
	}

	/**
	 * Runs the POST on a new Thread so network I/O stays off the UI thread. Any exception,
	 * including a non-numeric userId or mStr_id in parseInt, is only printed.
	 */
	private void sendhostor(final String url, final List<ZCLSMedicine> list,
			final List<ZCLSSymptom> listss) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (!SPUtil.get(SelfDrugResultNewActivity.this, "userId")
							.equals("")) {
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						// The ZCLSTest's toString() text is sent as the single testData form
						// value, built from the user id, category flag, disease id, name, both
						// lists, the answers, the personal information and the self ids.
						params.add(new BasicNameValuePair("testData", new ZCLSTest(Integer.parseInt(SPUtil.get(
								SelfDrugResultNewActivity.this, "userId")), mIntflag, Integer.parseInt(mStr_id), mStrname,
								list, listss, mStrdiseaseAnswers, mStrPersonainformation, mStrself_scroll, mStrself_id).toString()));
						params.add(new BasicNameValuePair("clientId", SPUtil.get(SelfDrugResultNewActivity.this,
								"cid")));

						// getInstance is called for its setup before the static getPhoneDeviceID()
						// is read.
						PhoneUtils.getInstance(SelfDrugResultNewActivity.this);
						params.add(new BasicNameValuePair("deviceToken",
								PhoneUtils.getPhoneDeviceID()));
						ApiClient.Post(url, params);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Loads the given HTML with a null base URL.
	 */
	private void initWebViewYouhui(String string) {
		mWebView_youhui.loadDataWithBaseURL(null, string, "text/html", "utf-8",
				null);
		mWebView_youhui.getSettings().setJavaScriptEnabled(true);
		mWebView_youhui.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent itt = new Intent(SelfDrugResultNewActivity.this,
						PreferentialActivity.class);
				itt.putExtra("PreferentialActivity.title", "网上药店");
				itt.putExtra("PreferentialActivity.url", url);
				startActivity(itt);
				return true;
			}
		});
	}

	private void initWebViewData() {
		// Splits the scored medicines by type, "0" and "1", keeping server order, and picks at
		// most two of each for the HTML block.
		List<MedicineScores> Chinese = filter(
				entity.getData().getMedicineScores(), "0");
		List<MedicineScores> Western = filter(
				entity.getData().getMedicineScores(), "1");
		
		int i = 0;
		int count = 0;
		for (MedicineScores medic : Chinese) {
			// Only positions 0 and 1 can be added: the first needs a score above 0.5, the second
			// above 0.6. For example, scores 0.7, 0.55 and 0.9 add only the first. The loop breaks
			// after position 2, so later entries are never seen.
			if (i == 0 && medic.getScore() > 0.5) {
				// mList is a field, so entries add to whatever it already holds. count counts only
				// the additions made by this call.
				mList.add(medic);
				count ++;
			} else if (i == 1 && medic.getScore() > 0.6) {
				mList.add(medic);
				count ++;
			}	
			i++;
			if (i > 2) {
				break;
			}
		}
		i = 0;
		for (MedicineScores medic : Western) {
			if (i == 0 && medic.getScore() > 0.5) {
				mList.add(medic);
				count ++;
			} else if (i == 1 && medic.getScore() > 0.6) {
				mList.add(medic);
				count ++;
			}
			i++;
			if (i > 2) {
				break;
			}
		}
		
		String content1 = "";
		// The "suitable medicines" block is written only when at least one medicine passed the
		// score checks. Otherwise content1 stays empty.
		if (count > 0) {
			content1 += "<div class=\"yaopin\"><p class=\"title\"><span class=\"blue\">适</span>宜药品</p>";
			
			String data = entity.getData().getDiseaseSubType()
					.getMedicalAdvise();
			
			for (MedicineScores medic : mList) {
				DiseaseMedicine diseaseMedicine = medic.getDiseaseMedicine();
				// medicalAdvise is used as a format template. Its seven placeholders get, in
				// order: picture link, name, detail link, promotion URL, disease id, name again,
				// and description.
				String str = String.format(data,
						diseaseMedicine.getPictureLink(),
						diseaseMedicine.getName(),
						diseaseMedicine.getDetailLink(),
						diseaseMedicine.getPromotionUrl(), mStr_id,
						diseaseMedicine.getName(),
						diseaseMedicine.getDescription());
				content1 += str;
			}
			content1 += "</div>";
		}
		
		// Page order is item 0's suggestion, then the medicine block, then the suggestions of
		// items 1 and 2, wrapped in a body tag.
		String content = "<body>" + entity.getData().getDiseaseItems().get(0)
				.getRecuperateItem().getSuggestion() + content1 + 
				entity.getData().getDiseaseItems().get(1).getRecuperateItem()
						.getSuggestion() + entity.getData().getDiseaseItems()
						.get(2).getRecuperateItem().getSuggestion()
				+ "</body>";
		refreshWebView(content);
	}

	/**
	 * Returns a new list of the entries whose medicine type equals type exactly, keeping their
	 * order. The input list is not changed.
	 */
	private List<MedicineScores> filter(List<MedicineScores> medicines,
			String type) {
		List<MedicineScores> mList = new ArrayList<MedicineScores>();
		for (MedicineScores diseaseMedicine : medicines) {
			if (diseaseMedicine.getDiseaseMedicine().getType().equals(type)) {
				mList.add(diseaseMedicine);
			}
		}

		return mList;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void refreshWebView(String content) {
		mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				// Links under the forum prefix open the rating chart. Any other link opens the
				// shopping view.
				if (url != null && url.startsWith("http://bbs.forum.example")) {
					try {
						String strUTF8 = URLDecoder.decode(url, "UTF-8");  
						
						String pattern = "=";  
						Pattern pat = Pattern.compile(pattern);
						// The decoded URL is split on '=' and the last piece becomes the title.
						// For example "...?a=1&name=abc" gives "abc". If decoding fails, a fixed
						// title is used instead.
						String[] rs = pat.split(strUTF8); 
						
						titleString = rs[rs.length - 1];
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						titleString = "药品评价";
					}  
					
					Intent itt = new Intent(SelfDrugResultNewActivity.this, PieChartActivity.class);
					itt.putExtra("name", titleString);
					itt.putExtra("disease", mStr_id);
					startActivity(itt);
				} else {		
					try {
						// Finds the first run of CJK ideographs (U+4E00–U+9FA5) in the decoded URL
						// to use as a search keyword. When nothing matches, mUrlJD is null.
						String regex = "([\u4e00-\u9fa5]+)"; 
						mUrlJD = null;
						String strUTF8 = URLDecoder.decode(url, "UTF-8");  
						
				    	matcher = Pattern.compile(regex).matcher(strUTF8);
						if (matcher.find()) {
							mUrlJD = "https://daojia.jd.com/html/index.html?channel=YOUR_CHANNEL_ID#searchByGoods/keyword:\""
									+ matcher.group(0) + "\"";
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}  
					
					// Passes the original, undecoded URL along with the search URL, which may be
					// null.
					Intent itt = new Intent(SelfDrugResultNewActivity.this, ShoppingWebViewOrFindActivity.class);
					itt.putExtra("webview_url", url);
					itt.putExtra("webview_url_jingdong", mUrlJD);
					itt.putExtra("frompager", "自测_搜索");
					startActivity(itt);
				}
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each tab gives itself the accent colour and makes itself non-clickable, so tapping it
		// again does nothing until another tab is chosen.
		switch (v.getId()) {
		case R.id.tiaolifangan:
			// The care-plan tab shows the main WebView panel and hides the list panel.
			mRet_web.setVisibility(View.VISIBLE);
			mRet_listview.setVisibility(View.GONE);

			mTxt_tiaolifangan.setBackgroundResource(R.drawable.huakuaizs);
			if (isPreferential) {
				mTxt_tuijianyaopin.setBackgroundResource(R.drawable.huakuaizx);
			} else {
				mTxt_tuijianyaopin.setBackgroundResource(R.drawable.huakuaiyx);
			}
			
			mTxt_youhuigoumai.setBackgroundResource(R.drawable.huakuaiyx);

			mTxt_tiaolifangan.setTextColor(Color.parseColor("#1BBC9B"));
			mTxt_tuijianyaopin.setTextColor(Color.parseColor("#FFFFFF"));
			mTxt_youhuigoumai.setTextColor(Color.parseColor("#FFFFFF"));	

			mTxt_tiaolifangan.setClickable(false);
			mTxt_tuijianyaopin.setClickable(true);
			mTxt_youhuigoumai.setClickable(true);
			break;
		case R.id.app_headview_back_reside:
			finish();
			break;
		case R.id.tuijianyaopin:
			// The recommended-medicine tab hides both panels.
			mRet_web.setVisibility(View.GONE);
			mRet_listview.setVisibility(View.GONE);
			mTxt_tiaolifangan.setBackgroundResource(R.drawable.huakuaiyxx);
			if (isPreferential) {
				mTxt_tuijianyaopin.setBackgroundResource(R.drawable.huakuaiyss);
			} else {
				mTxt_tuijianyaopin.setBackgroundResource(R.drawable.huakuaiys);
			}
			mTxt_youhuigoumai.setBackgroundResource(R.drawable.huakuaiyx);
			
			mTxt_tiaolifangan.setTextColor(Color.parseColor("#FFFFFF"));
			mTxt_tuijianyaopin.setTextColor(Color.parseColor("#1BBC9B"));
			mTxt_youhuigoumai.setTextColor(Color.parseColor("#FFFFFF"));
			
			mTxt_tiaolifangan.setClickable(true);
			mTxt_tuijianyaopin.setClickable(false);
			mTxt_youhuigoumai.setClickable(true);
			break;
		case R.id.youhuigoumai:
			// The preferential tab shows the list panel holding the preferential WebView and hides
			// the main WebView panel.
			mRet_listview.setVisibility(View.VISIBLE);
			mRet_web.setVisibility(View.GONE);
			mTxt_tiaolifangan.setBackgroundResource(R.drawable.huakuaiyxx);
			mTxt_tuijianyaopin.setBackgroundResource(R.drawable.huakuaizx);
			mTxt_youhuigoumai.setBackgroundResource(R.drawable.huakuaiys);
			mTxt_tiaolifangan.setTextColor(Color.parseColor("#FFFFFF"));
			mTxt_tuijianyaopin.setTextColor(Color.parseColor("#FFFFFF"));
			mTxt_youhuigoumai.setTextColor(Color.parseColor("#1BBC9B"));

			mTxt_tiaolifangan.setClickable(true);
			mTxt_tuijianyaopin.setClickable(true);
			mTxt_youhuigoumai.setClickable(false);
			break;
		}
	}

	/**
	 * Holds the matcher from the last link tapped outside the forum. It is only read right after
	 * find() in refreshWebView.
	 */
	private Matcher matcher;
	/**
	 * Medicines chosen by initWebViewData, read back when building the HTML.
	 */
	private List<MedicineScores> mList = new ArrayList<MedicineScores>();
	/**
	 * Title of the last forum link tapped, passed as "name" to PieChartActivity.
	 */
	String titleString = "";

	@Override
	public void onResume() {
		super.onResume();
		// Reports the resume to the Baidu StatService and Umeng MobclickAgent analytics SDKs.
		// onPause reports the matching pause.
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
