package com.symetro.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.SeekDurgFragmentAdapter;
import com.symetro.entity.SearchChildEntity;
import com.symetro.fragment.FragPagerAdapter;
import com.symetro.fragment.WebFragment;
import com.symetro.utils.ApiClient;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * This screen loads one record by the id extra and shows each non-empty section as its own page in
 * the pager.
 */
public class SearchSymptomDetailActivity extends BaceFragmentActivity implements View.OnClickListener {

	private RadioGroup mRadioGroup;
	private ViewPager mViewpaPager;
	private TextView mTxt_title;
	private List<String> mTitles;
	private List<Fragment> mFragments;
	private SeekDurgFragmentAdapter mFragmentAdapter;
	private MyPageListener myPageListener;
	private List<Fragment> mList;
	private HorizontalScrollView hscrollview;
	private ProgressBar mPgBar;
	public static WindowManager wm = null;
	public static View mWinView;
	private static final int CODE = 1000;
	public static final String EXTRA_ID = "com.symetro.ui.SearchSymptomDetailActivity.id";
	public static final String EXTRA_TITLE = "com.symetro.ui.SearchSymptomDetailActivity.title";
	/**
	 * Because the Callback returns false, the Handler's own handleMessage also runs, but it does
	 * nothing here.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == CODE) {
				// The bar is hidden before the null check, so it stops even when no entity came
				// back.
				mPgBar.setVisibility(View.GONE);
				if (msg.obj != null) {
					SearchChildEntity entity = (SearchChildEntity) msg.obj;
					display(entity);
				}
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchsymptom_detail2);
		// initView must run first, because initData writes the title and the reply is shown in the
		// pager built there.
		initView();
		initData();
	}

	private void initView() {
		findViewById(R.id.app_headview_back_bg).setOnClickListener(this);
		mTxt_title = (TextView) findViewById(R.id.app_headview_title);
		mPgBar = (ProgressBar)findViewById(R.id.seek_durg_detail_bar);
		mRadioGroup = (RadioGroup) findViewById(R.id.radiogro_0);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.selection_1:
					mViewpaPager.setCurrentItem(0);
					break;
				case R.id.groupbuy_2:
					mViewpaPager.setCurrentItem(1);
					break;
				case R.id.match_3:
					mViewpaPager.setCurrentItem(2);
					break;
				case R.id.match_4:
					mViewpaPager.setCurrentItem(3);
					break;
				case R.id.match_5:
					mViewpaPager.setCurrentItem(4);
					break;
				case R.id.match_6:
					mViewpaPager.setCurrentItem(5);
					break;
				case R.id.match_7:
					mViewpaPager.setCurrentItem(6);
					break;
				case R.id.match_8:
					mViewpaPager.setCurrentItem(7);
					break;
				case R.id.match_9:
					mViewpaPager.setCurrentItem(8);
					break;
				default:
					break;
				}
			}
		});
		initViewPager();
	}

	/**
	 * 页面内容
	 */
	private void initViewPager() {
		mList = new ArrayList<Fragment>();
		// mViewpaPager is assigned here, at the end of initView. The radio listener reads it only
		// on user taps, which come later.
		mViewpaPager = (ViewPager) findViewById(R.id.viewpager_loveshop);
		hscrollview = (HorizontalScrollView) findViewById(R.id.hscrollview);
		// ViewPager raises limits below 1 to 1.
		mViewpaPager.setOffscreenPageLimit(0);
		myPageListener = new MyPageListener();
		// This empty adapter stands in until display installs the section pages.
		mViewpaPager.setAdapter(new FragPagerAdapter(getSupportFragmentManager(), mList));
		mViewpaPager.setOnPageChangeListener(myPageListener);
	}

	private void initData() {
		mTxt_title.setText(getResources().getString(R.string.self_test));
		String id = getIntent().getStringExtra(EXTRA_ID);
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		// The title falls back to self_test when the title extra is null or empty.
		if (title != null && !title.equals("")) {
			mTxt_title.setText(title);
		} else {
			mTxt_title.setText(getResources().getString(R.string.self_test));
		}
		// Nothing is requested while offline. The reply is expected on handler under CODE, the
		// only message code it acts on.
		if (ApiClient.isNetworkConnected(this)) {
			sendRequest(id);
		}
	}

	private void sendRequest(String id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", id));
		String url = "http://api-two.example/GetJiBing.ashx";
		// The entity class and CODE passed here must match the cast and check in the handler.
		ApiClient.loadNetworkData(url, params, SearchChildEntity.class, CODE, handler);
	}

	private void display(SearchChildEntity entity) {
		if (entity != null) {
			mTitles = new ArrayList<String>();
			mFragments = new ArrayList<Fragment>();
			// The nine sections are added in a fixed order, and null or empty ones get no page, so
			// page positions depend on the content received.
			if (entity.getGaiShu()==null||entity.getGaiShu().equals("")) {
				
			} else {
				mFragments.add(WebFragment.instance("概述", entity.getGaiShu()));
			}
			if (entity.getBingYin()==null||entity.getBingYin().equals("")) {
				
			} else {
				mFragments.add(WebFragment.instance("病因", entity.getBingYin()));
			}
			if (entity.getZhengZhuang()==null||entity.getZhengZhuang().equals("")) {
				
			} else {
				mFragments.add(WebFragment.instance("症状", entity.getZhengZhuang()));
			}
			if (entity.getJianBieZhenDuan()==null||entity.getJianBieZhenDuan().equals("")) {
				
			} else {
				mFragments.add(WebFragment.instance("鉴别诊断", entity.getJianBieZhenDuan()));
			}
			if (entity.getJianCha()==null||entity.getJianCha().equals("")) {
				
			} else {
				mFragments.add(WebFragment.instance("检查", entity.getJianCha()));
			}
			if (entity.getZhiLiao()==null||entity.getZhiLiao().equals("")) {
				
			} else {
				mFragments.add(WebFragment.instance("治疗", entity.getZhiLiao()));
			}
			if (entity.getYinShi()==null||entity.getYinShi().equals("")) {
				
			} else {
				mFragments.add(WebFragment.instance("饮食", entity.getYinShi()));
			}
			if (entity.getYuFang()==null||entity.getYuFang().equals("")) {
				
			} else {
				mFragments.add(WebFragment.instance("预防", entity.getYuFang()));
			}
			if (entity.getBingFaZheng()==null||entity.getBingFaZheng().equals("")) {
				
			} else {
				mFragments.add(WebFragment.instance("并发症", entity.getBingFaZheng()));
			}
			// When no section is present, the empty adapter from initViewPager stays in place.
			if (mFragments.size() < 1) {

			} else {
				mFragmentAdapter = new SeekDurgFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
				mViewpaPager.setAdapter(mFragmentAdapter);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back_bg:
			finish();
			break;
		default:
			break;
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
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	class MyPageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// The position maps to the radio child at the same index, and each tab is taken as 160
			// px wide, so page 2 scrolls the strip to 320.
			RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(position);
			radioButton.setChecked(true);
			hscrollview.scrollTo(position * 160, 0);
		}
	}

}
