/*
 * Shows a recommended-medicine report for one disease as three swipeable fragment pages, kept in
 * step with a three-button radio bar, and uploads a summary of the result in the background when a
 * userId is stored. onCreate sets up the header through initView, reads the intent extras into
 * fields and saves several of them with SPUtil. It then builds the pages and, for a stored userId,
 * turns the shared AppContext entity into medicine and symptom lists and posts them. initView uses
 * the self_scroll extra to choose between a single link to the medicine program page and a side
 * ResideMenu with five entries plus a first-run overlay. Closing by the header back button or the
 * back key asks for confirmation, and a yes also finishes a SelfDrugDetailActivity held in a
 * static field.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.MyViewPagerAdapter;
import com.symetro.config.AppContext;
import com.symetro.entity.DiseaseMedicine;
import com.symetro.entity.MedicineScores;
import com.symetro.entity.SelfDetailResultEntity;
import com.symetro.entity.SelfReportEntity;
import com.symetro.entity.ZCLSMedicine;
import com.symetro.entity.ZCLSSymptom;
import com.symetro.entity.ZCLSTest;
import com.symetro.residemenu.ResideMenu;
import com.symetro.residemenu.ResideMenuItem;
import com.symetro.residemenu.fragment.AssistMedicineFragment;
import com.symetro.residemenu.fragment.ChinaMedicineFragment;
import com.symetro.residemenu.fragment.FuzhuActivity;
import com.symetro.residemenu.fragment.MesicineProgramActivity;
import com.symetro.residemenu.fragment.ShuoMingActivity;
import com.symetro.residemenu.fragment.TieshiActivity;
import com.symetro.residemenu.fragment.TixingActivity;
import com.symetro.residemenu.fragment.WesternMedicineFragment;
import com.symetro.residemenu.fragment.ZongHeActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 推荐用药
 */

@SuppressLint("SimpleDateFormat") public class SelfDrugResultActivity extends BaceFragmentActivity implements
		View.OnClickListener {

	/**
	 * headview
	 */
	private TextView mTxt_title;
	private Button mBln_leftMenuButton;
	private TextView mTxt_leftMenu;

	/**
	 * Holds the current month as two digits, for example "07"; the month extra is read into it but
	 * then replaced with today's month in onCreate.
	 */
	private String mStrmonth;
	private String mStrage;
	private Boolean mBlnsex;
	private String mStrname;
	private String mStrBirthYear;
	/**
	 * Flag extra; saved as the "type" preference and passed to every fragment and to the uploaded
	 * ZCLSTest.
	 */
	private int mIntflag;
	private String mStrself_id;
	private String mStr_id;
	private String biaoji;
	/**
	 * Level extra, parsed by getMedicinelist as name:value pairs each closed by '#', for example
	 * "a:1#b:2#"; an empty string or a pair without a colon throws there.
	 */
	private String mStrLevel;
	private String mStrPersonainformation;
	private String mStrdiseaseAnswers;
	private String mStrself_scroll;// 是否是评测主动跳转过来的
	/**
	 * ViewPager初始化
	 */
	private List<Fragment> mlist = new ArrayList<Fragment>();
	private MyViewPagerAdapter mAdapter;
	private ViewPager mViewpager;// 初始化viewpager
	/**
	 * 左侧导航菜单
	 */
	private ResideMenu mResideMenu;
	private ResideMenuItem mRitemCalendar;
	private ResideMenuItem mRitemSettings;
	private ResideMenuItem mRitemShoucang;
	private ResideMenuItem mRitemXiangce;
	private ResideMenuItem mRitemFile;
	/**
	 * 左侧menu 状态
	 */
	private Boolean mBlnis_closed;
	private AppContext app;

	private Context mContext;

	/**
	 * First-run overlay; isNextSoupon shows it only in the ResideMenu branch of initView.
	 */
	private RelativeLayout mRet_Fuceng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seek_durg_detail);
		app = (AppContext) getApplication();
		app.addActivity(this);
		// Any exception from here on, such as a missing extra or a malformed Level string, is only
		// printed, so every step after the failing one is skipped and the screen stays partly set
		// up.
		try {
			mContext = this;
			// initView runs before the extras are read because it sets mRadiogroup and
			// mStrself_scroll, which initRadioGroup and initViewPager use below.
			initView();
			initLog();
			mStrBirthYear = getIntent().getExtras().getString("age");
			mStrmonth = getIntent().getExtras().getString("month");
			// The month extra is overwritten with the current month, so the birthMonth stored
			// below is always today's two-digit month.
			SimpleDateFormat sdf = new SimpleDateFormat("MM");
			Date dd = Calendar.getInstance().getTime();
			mStrmonth = sdf.format(dd);
			// For example an age extra of "1990" in July gives "1990-07".
			mStrage = getIntent().getExtras().getString("age") + "-" + mStrmonth;
			mBlnsex = getIntent().getExtras().getBoolean("sex");
			mIntflag = getIntent().getExtras().getInt("flag");
			mStrself_id = getIntent().getExtras().getString("self_id");
			biaoji = getIntent().getExtras().getString("biaoji");
			mStrLevel = getIntent().getExtras().getString("Level");
			mStrPersonainformation = getIntent().getExtras().getString("Personainformation");
			mStrdiseaseAnswers = getIntent().getExtras().getString("diseaseAnswers");
			// 疾病名称
			mStrname = getIntent().getStringExtra("self_name");
			mTxt_title.setText(mStrname);
			// 疾病编码
			mStr_id = getIntent().getExtras().getString("_id");
			// true maps to "Y" and false to "M"; this string is what gets stored as gender.
			final String Asex = mBlnsex ? "Y" : "M";
			SPUtil.set(this, "birthMonth", mStrmonth);
			SPUtil.set(this, "birthYear", mStrBirthYear);
			SPUtil.set(this, "gender", Asex);
			SPUtil.set(this, "type", mIntflag + "");
			SPUtil.set(this, "diseaseCode", mStr_id);
			// entity comes from the application-wide AppContext and is read by getMedicinelist
			// without a null check; a null value throws there and is caught below.
			entity = AppContext.getEntity();
			initViewPager();
			initRadioGroup();
			// The result is uploaded only when a non-empty userId is stored.
			if (!(SPUtil.get(SelfDrugResultActivity.this, "userId").equals(""))) {
				sendLeve(entity);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// collectLog
	private void initLog() {
		// Without a stored userId the page log is sent with "0" as the user id.
		if (!(SPUtil.get(mContext, "userId").equals(""))) {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "oldselfresults", "allpages",
					SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:"
							+ Build.MANUFACTURER + ",phoneModel:" + Build.MODEL + ",phoneVersion:"
							+ Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, null);
		} else {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "oldselfresults", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile", "AhoneName:" + Build.MANUFACTURER
							+ ",phoneModel:" + Build.MODEL + ",phoneVersion:" + Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
	}

	private void isNextSoupon() {// 判断是否有下一步流程动画
		// isSoupon1 defaults to true, so the overlay keeps showing until the user taps it once.
		SharedPreferences share = getSharedPreferences("fristrun1", MODE_PRIVATE);
		Boolean isSoupon1 = share.getBoolean("isSoupon1", true);
		if (isSoupon1) {
			mRet_Fuceng.setVisibility(View.VISIBLE);
		} else {
			mRet_Fuceng.setVisibility(View.GONE);
		}
		// 关闭
		mRet_Fuceng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mRet_Fuceng.setVisibility(View.GONE);

				// Tapping the overlay hides it and writes false synchronously with commit, so
				// later visits skip it.
				SharedPreferences.Editor sharedata = getSharedPreferences("fristrun1", MODE_PRIVATE).edit();
				sharedata.putBoolean("isSoupon1", false);
				sharedata.commit();
			}
		});
	}

	private void initView() throws Exception {
		mRadiogroup = (RadioGroup) findViewById(R.id.RadioGroupMain);
		// 头布局赋值
		findViewById(R.id.app_headview_back_reside).setOnClickListener(this);// 返回
		mTxt_title = (TextView) findViewById(R.id.app_headview_title);// 疾病名称
		mTxt_leftMenu = (TextView) findViewById(R.id.title_bar_left_menu);// 疾病程序
		mBln_leftMenuButton = (Button) findViewById(R.id.title_bar_left_menu_button);
		mViewpager = (ViewPager) findViewById(R.id.viewpager);
		mRet_Fuceng = (RelativeLayout) findViewById(R.id.dialog_layo);
		// Read here rather than in onCreate because it picks the header layout; a missing extra
		// throws at equals, and onCreate's catch then skips the rest of setup.
		mStrself_scroll = getIntent().getExtras().getString("self_scroll");
		// Value "0" gives only the text link to MesicineProgramActivity; any other value gets the
		// button-opened ResideMenu and the overlay.
		if (mStrself_scroll.equals("0")) {
			mTxt_leftMenu.setVisibility(View.VISIBLE);
			mTxt_leftMenu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent itt = new Intent(SelfDrugResultActivity.this, MesicineProgramActivity.class);
					// mStr_id is read at click time, after onCreate has filled it, even though
					// this listener is attached before that extra is read.
					itt.putExtra("_logoid", mStr_id);
					startActivity(itt);
				}
			});
		} else {
			mBln_leftMenuButton.setVisibility(View.VISIBLE);
			isNextSoupon();
			// 左侧导航栏 初始化
			mResideMenu = new ResideMenu(this);
			mResideMenu.setBackground(R.drawable.bg_da);// 左侧导航栏背景
			mResideMenu.attachToActivity(this);
			// 状态监听begin
			mResideMenu.setMenuListener(menuListener);

			mResideMenu.setScaleValue(0.87f);// 主界面缩放比例
			mResideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);// 禁止向右侧滑动
			mBln_leftMenuButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					mResideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);// 点击弹出左侧菜单
				}
			});
			// 菜单选项初始化begin
			mRitemCalendar = new ResideMenuItem(this, R.drawable.one, "症状说明");
			mRitemSettings = new ResideMenuItem(this, R.drawable.toe, "综合用药");
			mRitemShoucang = new ResideMenuItem(this, R.drawable.three, "辅助调理");
			mRitemXiangce = new ResideMenuItem(this, R.drawable.four, "药师提醒");
			mRitemFile = new ResideMenuItem(this, R.drawable.five, "健康贴士");

			mRitemCalendar.setOnClickListener(this);
			mRitemSettings.setOnClickListener(this);
			mRitemShoucang.setOnClickListener(this);
			mRitemXiangce.setOnClickListener(this);
			mRitemFile.setOnClickListener(this);
			// 添加左侧导航菜单
			mResideMenu.addMenuItem(mRitemCalendar, ResideMenu.DIRECTION_RIGHT);
			mResideMenu.addMenuItem(mRitemSettings, ResideMenu.DIRECTION_RIGHT);
			mResideMenu.addMenuItem(mRitemShoucang, ResideMenu.DIRECTION_RIGHT);
			mResideMenu.addMenuItem(mRitemXiangce, ResideMenu.DIRECTION_RIGHT);
			mResideMenu.addMenuItem(mRitemFile, ResideMenu.DIRECTION_RIGHT);
		}
	}

	/**
	 * viewpager 处理
	 */
	private void initViewPager() {
		// Page order 0, 1, 2 must match the order of the radio buttons, because a page change
		// checks the RadioGroup child at the same index and each button jumps to a fixed page
		// number.
		mlist.add(new ChinaMedicineFragment(mStrname, mStr_id, mStrself_scroll, mStrBirthYear, mStrmonth, mBlnsex,
				mIntflag, mStrself_id, mStrLevel, false, mStrPersonainformation, mStrdiseaseAnswers, mStrname, mStr_id));
		mlist.add(new WesternMedicineFragment(mStrname, mStr_id, mStrself_scroll, mStrBirthYear, mStrmonth, mBlnsex,
				mIntflag, mStrself_id, mStrLevel, false, mStrPersonainformation, mStrdiseaseAnswers, mStrname, mStr_id));
		mlist.add(new AssistMedicineFragment(mStrname, mStr_id, mStrself_scroll, mStrBirthYear, mStrmonth, mBlnsex,
				mIntflag, mStrself_id, mStrLevel, false, mStrPersonainformation, mStrdiseaseAnswers, mStrname, mStr_id));

		mAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mlist);
		mViewpager.setAdapter(mAdapter);
		mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Checking the button fires onCheckedChanged, which asks for the page already
				// shown, so the two listeners settle without looping.
				mViewpager.requestDisallowInterceptTouchEvent(true);
				((RadioButton) mRadiogroup.getChildAt(arg0)).setChecked(true);// 监听滑动重置Radiobutton默认背景
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	private RadioGroup mRadiogroup;

	/**
	 * 设置changeradiobutton按钮
	 */
	private void initRadioGroup() {
		mRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the three known button ids move the pager; any other id is ignored.
				switch (checkedId) {
				case R.id.seek_durg_detail_curretitle1: {
					mViewpager.setCurrentItem(0);
				}
					break;
				case R.id.seek_durg_detail_curretitle2: {
					mViewpager.setCurrentItem(1);
				}
					break;
				case R.id.seek_durg_detail_nexttitle3: {
					mViewpager.setCurrentItem(2);
				}
					break;

				default:
					break;
				}

			}
		});
	}

	/**
	 * 返回键及左侧导航栏点击监听
	 */
	@Override
	public void onClick(View v) {
		// The back button is matched by id and the menu items by identity below; a view matches at
		// most one of the two.
		switch (v.getId()) {
		case R.id.app_headview_back_reside:// 返回
			DialogUtils.showQuestionDialog(mContext, "是否关闭报告页面？", listenerYes, listenerNo);
			break;
		default:

			break;
		}
		if (v == mRitemCalendar) {
			Intent it1 = new Intent(this, ShuoMingActivity.class);
			startActivity(it1);

		} else if (v == mRitemSettings) {
			Intent it2 = new Intent(this, ZongHeActivity.class);
			startActivity(it2);

		} else if (v == mRitemShoucang) {
			Intent it3 = new Intent(this, FuzhuActivity.class);
			startActivity(it3);

		} else if (v == mRitemXiangce) {
			Intent it4 = new Intent(this, TixingActivity.class);
			startActivity(it4);

		} else if (v == mRitemFile) {
			Intent it5 = new Intent(this, TieshiActivity.class);
			startActivity(it5);
		}
	}

	/**
	 * 初始化数据
	 */
	private SelfReportEntity entity;

	private void sendLeve(SelfReportEntity entity) {
		getMedicinelist(entity);// 处理个人征测量结果
	}

	/**
	 * 推荐用药处理 成集合传值 begin
	 */
	private void getMedicinelist(SelfReportEntity entity) {
		// Keeps at most three medicines per type, in score-list order, for types "0", "1" and "2";
		// other types are dropped. Each counter starts at 1, so the check <= 3 admits exactly
		// three.
		SelfDetailResultEntity enti = entity.getData();
		List<MedicineScores> list0 = enti.getMedicineScores();
		List<ZCLSMedicine> list = new ArrayList<ZCLSMedicine>();
		List<ZCLSMedicine> list01 = new ArrayList<ZCLSMedicine>();
		List<ZCLSMedicine> list02 = new ArrayList<ZCLSMedicine>();
		List<ZCLSMedicine> list03 = new ArrayList<ZCLSMedicine>();
		int i = 1;
		int b = 1;
		int c = 1;
		for (MedicineScores mee : list0) {
			DiseaseMedicine mde = mee.getDiseaseMedicine();
			// Once a type has three entries, further items of that type fall through the other
			// branches and are skipped.
			if (i <= 3 && mde.getType().equals("0")) {
				// Descriptions lose their <p> and </p> tags and surrounding spaces before being
				// stored.
				list01.add(new ZCLSMedicine(0, 0, mde.getName().trim(), mde.getDetailLink(), mde.getDescription()
						.replace("<p>", "").replace("</p>", "").trim(), mde.getPictureLink().trim()));
				i++;
			} else if (b <= 3 && mde.getType().equals("1")) {
				list02.add(new ZCLSMedicine(0, 0, mde.getName().trim(), mde.getDetailLink(), mde.getDescription()
						.replace("<p>", "").replace("</p>", "").trim(), mde.getPictureLink().trim()));
				b++;
			} else if (c <= 3 && mde.getType().equals("2")) {
				list03.add(new ZCLSMedicine(0, 0, mde.getName().trim(), mde.getDetailLink(), mde.getDescription()
						.replace("<p>", "").replace("</p>", "").trim(), mde.getPictureLink().trim()));
				c++;
			}
		}
		// Concatenation puts the groups in type order whatever their mix in the score list.
		list.addAll(list01);
		list.addAll(list02);
		list.addAll(list03);
		List<ZCLSSymptom> listss = new ArrayList<ZCLSSymptom>();
		// Drops the last character, the trailing '#', then splits the pairs: "a:1#b:2#" becomes
		// ZCLSSymptom("1","a") and ZCLSSymptom("2","b"), with the part after the colon passed
		// first.
		String str = mStrLevel.substring(0, mStrLevel.length() - 1);
		String[] sst = str.split("[#]");
		for (String s : sst) {
			String[] ss = s.split("[:]");
			listss.add(new ZCLSSymptom(ss[1], ss[0]));
		}
		// Hands both lists to the background upload.
		sendhostor("https://service.example/ghjh/zcls/saveZcls.html", list, listss);
	}

	/**
	 * 数据传递接口
	 */
	public static final int SAVE_SUCCESS = 1324;
	public static final int SAVE_ERROR = 1244;

	/**
	 * Posts on a new thread so the network call stays off the UI thread; the response is not read
	 * and every failure is only printed.
	 */
	private void sendhostor(final String url, final List<ZCLSMedicine> list, final List<ZCLSSymptom> listss) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// userId is checked again here and parsed as a number for ZCLSTest; a
					// non-numeric userId or disease code throws NumberFormatException, which the
					// catch swallows.
					if (!(SPUtil.get(SelfDrugResultActivity.this, "userId").equals(""))) {
						List<NameValuePair> params = new ArrayList<NameValuePair>();

						// testData is the string form of a ZCLSTest built from the user id, flag,
						// disease code and name, both lists, answers, personal information,
						// self_scroll and self_id.
						params.add(new BasicNameValuePair("testData", new ZCLSTest(Integer.parseInt(SPUtil.get(
								SelfDrugResultActivity.this, "userId")), mIntflag, Integer.parseInt(mStr_id), mStrname,
								list, listss, mStrdiseaseAnswers, mStrPersonainformation, mStrself_scroll, mStrself_id)
								.toString()));
						params.add(new BasicNameValuePair("clientId", SPUtil.get(SelfDrugResultActivity.this, "cid")));
						params.add(new BasicNameValuePair("deviceToken", PhoneUtils.getPhoneDeviceID()));
						ApiClient.Post(url, params);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private DialogUtils.OnClickYesListener listenerYes = new DialogUtils.OnClickYesListener() {

		@Override
		public void onClickYes() {
			// Also finishes the detail page held in a static field, so confirming closes both
			// screens.
			if (null != SelfDrugDetailActivity.selfdrugdetail) {
				SelfDrugDetailActivity.selfdrugdetail.finish();
			}
			finish();
		}
	};

	private DialogUtils.OnClickNoListener listenerNo = new DialogUtils.OnClickNoListener() {

		// Declining does nothing, leaving the report open.
		@Override
		public void onClickNo() {

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a press asks for confirmation and is consumed; repeats of a
		// held key go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			DialogUtils.showQuestionDialog(mContext, "是否关闭报告页面？", listenerYes, listenerNo);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 左侧导航栏 状态监听
	 */
	private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {

		@Override
		public void openMenu() {
			// mBlnis_closed is only written here; the button icon switches to show whether the
			// menu is open.
			mBlnis_closed = false;
			mBln_leftMenuButton.setBackgroundResource(R.drawable.brighness1);
		}

		@Override
		public void closeMenu() {
			mBlnis_closed = true;
			mBln_leftMenuButton.setBackgroundResource(R.drawable.brighness);
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Both analytics services are told of the resume here and of the pause in onPause, so the
		// calls stay in pairs.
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
