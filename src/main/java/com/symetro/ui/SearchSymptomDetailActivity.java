/*
 * Shows a disease or symptom entry as swipeable web pages. The ID and optional title come from
 * intent extras, and ApiClient.loadNetworkData fetches the entry and posts it back to the handler
 * field under CODE. display turns each non-empty field of SearchChildEntity into one WebFragment
 * page, in a fixed order of nine sections, and records each page's section number in mPageTabs.
 * The radio group listener and MyPageListener use that list to map between radio buttons and
 * pages, since sections without content get no page.
 */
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
import android.widget.Toast;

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

public class SearchSymptomDetailActivity extends BaceFragmentActivity implements View.OnClickListener {

	private RadioGroup mRadioGroup;
	private ViewPager mViewpaPager;
	private TextView mTxt_title;
	private List<String> mTitles;
	private List<Fragment> mFragments;
	private List<Integer> mPageTabs;
	private SeekDurgFragmentAdapter mFragmentAdapter;
	private MyPageListener myPageListener;
	private List<Fragment> mList;
	private HorizontalScrollView hscrollview;
	private ProgressBar mPgBar;
	public static WindowManager wm = null;
	public static View mWinView;
	/**
	 * The one message code the handler acts on; any other message is ignored.
	 */
	private static final int CODE = 1000;
	public static final String EXTRA_ID = "com.symetro.ui.SearchSymptomDetailActivity.id";
	public static final String EXTRA_TITLE = "com.symetro.ui.SearchSymptomDetailActivity.title";
	/**
	 * The callback runs on the thread that created the handler, which is the main thread here.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == CODE) {
				// The progress bar is hidden on any CODE message, even when no entity came back.
				mPgBar.setVisibility(View.GONE);
				if (msg.obj != null) {
					SearchChildEntity entity = (SearchChildEntity) msg.obj;
					display(entity);
				}
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchsymptom_detail2);
		initView();
		initData();
	}

	private void initView() {
		findViewById(R.id.app_headview_back_bg).setOnClickListener(this);
		mTxt_title = (TextView) findViewById(R.id.app_headview_title);
		mPgBar = (ProgressBar)findViewById(R.id.seek_durg_detail_bar);
		mRadioGroup = (RadioGroup) findViewById(R.id.radiogro_0);
		// Radio buttons name sections 0 to 8 in layout order; selectTab converts a section to its
		// page.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.selection_1:
					selectTab(0);
					break;
				case R.id.groupbuy_2:
					selectTab(1);
					break;
				case R.id.match_3:
					selectTab(2);
					break;
				case R.id.match_4:
					selectTab(3);
					break;
				case R.id.match_5:
					selectTab(4);
					break;
				case R.id.match_6:
					selectTab(5);
					break;
				case R.id.match_7:
					selectTab(6);
					break;
				case R.id.match_8:
					selectTab(7);
					break;
				case R.id.match_9:
					selectTab(8);
					break;
				default:
					break;
				}
			}
		});
		initViewPager();
	}

	private void selectTab(int tab) {
		// Gives -1, and so no page change, for a section that was empty in the loaded entry;
		// before any entry loads, the section number is used directly as the page.
		int page = mPageTabs == null ? tab : mPageTabs.indexOf(tab);
		if (page >= 0) {
			mViewpaPager.setCurrentItem(page);
		}
	}

	/**
	 * 页面内容
	 */
	private void initViewPager() {
		mList = new ArrayList<Fragment>();
		mViewpaPager = (ViewPager) findViewById(R.id.viewpager_loveshop);
		hscrollview = (HorizontalScrollView) findViewById(R.id.hscrollview);
		mViewpaPager.setOffscreenPageLimit(0);
		myPageListener = new MyPageListener();
		// An adapter over an empty list keeps the pager usable until display installs the real
		// one.
		mViewpaPager.setAdapter(new FragPagerAdapter(getSupportFragmentManager(), mList));
		mViewpaPager.setOnPageChangeListener(myPageListener);
	}

	private void initData() {
		// This default title stays when the title extra is null or empty.
		mTxt_title.setText(getResources().getString(R.string.self_test));
		String id = getIntent().getStringExtra(EXTRA_ID);
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		if (title != null && !title.equals("")) {
			mTxt_title.setText(title);
		} else {
			mTxt_title.setText(getResources().getString(R.string.self_test));
		}
		if (ApiClient.isNetworkConnected(this)) {
			sendRequest(id);
		} else {
			// Offline, no request is made and the spinner is hidden, leaving the empty pager.
			mPgBar.setVisibility(View.GONE);
			Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
		}
	}

	private void sendRequest(String id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", id));
		String url = "http://api-two.example/GetJiBing.ashx";
		// The handler expects a message whose what is CODE and whose obj is a SearchChildEntity or
		// null.
		ApiClient.loadNetworkData(url, params, SearchChildEntity.class, CODE, handler);
	}

	private void display(SearchChildEntity entity) {
		if (entity != null) {
			// mFragments and mPageTabs grow in step in section order 0 to 8. For example, with
			// only GaiShu, ZhengZhuang and ZhiLiao filled, mPageTabs is [0, 2, 5] and the ZhiLiao
			// section is page 2.
			mTitles = new ArrayList<String>();
			mFragments = new ArrayList<Fragment>();
			mPageTabs = new ArrayList<Integer>();
			if (entity.getGaiShu()==null||entity.getGaiShu().equals("")) {
				
			} else {
				mFragments.add(WebFragment.instance("概述", entity.getGaiShu()));
				mPageTabs.add(0);
			}
			if (entity.getBingYin()==null||entity.getBingYin().equals("")) {
				
			} else {
				mFragments.add(WebFragment.instance("病因", entity.getBingYin()));
				mPageTabs.add(1);
			}
			if (entity.getZhengZhuang()==null||entity.getZhengZhuang().equals("")) {
				
			} else {
				mFragments.add(WebFragment.instance("症状", entity.getZhengZhuang()));
				mPageTabs.add(2);
			}
			if (entity.getJianBieZhenDuan()==null||entity.getJianBieZhenDuan().equals("")) {
				
			} else {
				mFragments.add(WebFragment.instance("鉴别诊断", entity.getJianBieZhenDuan()));
				mPageTabs.add(3);
			}
			if (entity.getJianCha()==null||entity.getJianCha().equals("")) {
				
			} else {
				mFragments.add(WebFragment.instance("检查", entity.getJianCha()));
				mPageTabs.add(4);
			}
			if (entity.getZhiLiao()==null||entity.getZhiLiao().equals("")) {
				
			} else {
				mFragments.add(WebFragment.instance("治疗", entity.getZhiLiao()));
				mPageTabs.add(5);
			}
			if (entity.getYinShi()==null||entity.getYinShi().equals("")) {
				
			} else {
				mFragments.add(WebFragment.instance("饮食", entity.getYinShi()));
				mPageTabs.add(6);
			}
			if (entity.getYuFang()==null||entity.getYuFang().equals("")) {
				
			} else {
				mFragments.add(WebFragment.instance("预防", entity.getYuFang()));
				mPageTabs.add(7);
			}
			if (entity.getBingFaZheng()==null||entity.getBingFaZheng().equals("")) {
				
			} else {
				mFragments.add(WebFragment.instance("并发症", entity.getBingFaZheng()));
				mPageTabs.add(8);
			}
			// With no filled section the empty adapter stays, and every radio click maps to -1 and
			// is ignored.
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
		// Paired with the onPause calls so both analytics libraries record the visit.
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
			// The position maps to the radio child of its section, and each tab is taken as 160
			// px wide, so the tab at index 2 scrolls the strip to 320.
			int tab = mPageTabs == null ? position : mPageTabs.get(position);
			RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(tab);
			radioButton.setChecked(true);
			hscrollview.scrollTo(tab * 160, 0);
		}
	}

}
