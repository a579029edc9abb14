/*
 * Shows a two-page pager of search results, with disease results on page 0 and symptom results on
 * page 1, under a header title and two radio tabs with a sliding underline. Both fragments are
 * built from the same URL and params extras taken from the launching intent. initView must run
 * before initData, because initData writes to mHead and replaces the adapter on mViewpaPager.
 * Tapping a tab moves the pager, and selecting a page checks the matching tab and slides the
 * underline. onResume and onPause report to two analytics services.
 */
package com.symetro.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.SeekDurgFragmentAdapter;
import com.symetro.fragment.FragPagerAdapter;
import com.symetro.fragment.SearchDiseaseFragment;
import com.symetro.fragment.SearchSymptomFragment;
import com.symetro.utils.ApiClient;
import com.symetro.utils.ToastUtil;
import com.symetro.view.HeadView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表（疾病 / 症状）
 */
public class SearchSymptomListActivity extends BaceFragmentActivity {

	public final static String EXTRA_TYPE		= "SearchSymptomListActivity.type";
	public final static String EXTRA_URL		= "SearchSymptomListActivity.url";
	public final static String EXTRA_TITLE 		= "SearchSymptomListActivity.title";
	public final static String EXTRA_PARAMS 	= "SearchSymptomListActivity.params";

	private HeadView					mHead;
	private ImageView 					mImgVi_DownLineImg;		//左右两个tab的下面的下划线
	private List<Fragment> 				mFragments;
	private ViewPager 					mViewpaPager; 
	private int 						mIntOffset				= 0;	//左右两个tab的下面的下划线偏移量
	private int 						mIntBmpW;	//左右两个tab的下面的下划线图的宽
	private int 						mIntCurrIndex			= 1;		//下划线当前所在的页卡索引
	private List<Fragment> 				mList; 
	private MyPageListener 				myPageListener; 
	private boolean 					mBlnisType;
	private String 						mStrurl;
	private String						mStrparams;
	private SeekDurgFragmentAdapter 	mFragmentAdapter;
	private RadioGroup 					mRadioGroup;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_querysymptom);
		
		initView();
		initData();
	}
	
	private void initView() {
		mHead = (HeadView) findViewById(R.id.querySymptomHead);

		mImgVi_DownLineImg = (ImageView) findViewById(R.id.downLine_ss);
		//计算tab下划线的初始位置
		mIntBmpW = BitmapFactory.decodeResource(getResources(), R.drawable.www).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Centers the underline inside one half of the screen: with screenW 1080 and a bitmap 200
		// wide, the offset is (540 - 200) / 2 = 170.
		mIntOffset = (screenW / 2 - mIntBmpW) / 2;
		Matrix matrix = new Matrix();
		// The translation places the underline under the left tab before any page change happens.
		matrix.postTranslate(mIntOffset, 0);
		mImgVi_DownLineImg.setImageMatrix(matrix);

		mRadioGroup = (RadioGroup) findViewById(R.id.querySymptomPagerIndecator);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked tab id to a page index, 0 for disease and 1 for symptom,
				// matching the order fragments are added in initData.
				switch (checkedId) {
				//疾病
				case R.id.querySymptomLeftTitle:
					mViewpaPager.setCurrentItem(0);
					break;
				//症状
				case R.id.querySymptomRightTitle:
					mViewpaPager.setCurrentItem(1);
					break;
				}
			}
		});
		
		initViewPager();
	}

	private void initViewPager() {
		mList = new ArrayList<Fragment>(); 

		mViewpaPager = (ViewPager) findViewById(R.id.viewpager_ss);
		mViewpaPager.setOffscreenPageLimit(0); 

		myPageListener = new MyPageListener(); 
		// Gives the pager an adapter over the still-empty mList; initData swaps in the real
		// adapter once the network and intent checks pass.
		mViewpaPager.setAdapter(new FragPagerAdapter(getSupportFragmentManager(), mList));
		mViewpaPager.setOnPageChangeListener(myPageListener);
	}
	
	private void initData() {
		// Without a network no fragments are built, so the pager keeps the empty adapter and the
		// header keeps its layout title.
		if (!ApiClient.isNetworkConnected(this)) {
			ToastUtil.TextToast(this, "网络不给力");
			
		} else {
			mFragments = new ArrayList<Fragment>();
			
			Intent it = getIntent();
			if (it != null) {
				mBlnisType 		= it.getBooleanExtra(EXTRA_TYPE, false);
				mStrurl 		= it.getStringExtra(EXTRA_URL);
				mStrparams 		= it.getStringExtra(EXTRA_PARAMS);
				String title 	= it.getStringExtra(EXTRA_TITLE);
				
				// A null or empty title falls back to the default header text.
				if (title != null && !title.equals("")) {
					// Longer titles are cut to six characters plus an ellipsis, so "ABCDEFGHI"
					// shows as "ABCDEF...".
					if (title.length() > 6) {
						mHead.setTitle(title.substring(0, 6) + "...");
					} else {
						mHead.setTitle(title);
					}
				} else {
					mHead.setTitle("详情");
				}
						
				// Adding order fixes the page indexes that the radio listener and the underline
				// animation depend on.
				mFragments.add(SearchDiseaseFragment.instance(mStrurl, mStrparams));	//疾病
				mFragments.add(SearchSymptomFragment.instance(mStrurl, mStrparams));	//症状
	
				// One title entry per fragment, both empty, since the tabs are drawn by the radio
				// group instead.
				List<String> mTitle = new ArrayList<String>();
				mTitle.add("");
				mTitle.add("");
			
				mFragmentAdapter = new SeekDurgFragmentAdapter(getSupportFragmentManager(), mFragments, mTitle);
				mViewpaPager.setAdapter(mFragmentAdapter);
			}
		}
	}

	class MyPageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int arg0) {
			// Assumes the radio group's children are RadioButtons in page order; checking one
			// fires onCheckedChanged, which sets the pager to the page that is already current.
			RadioButton mRb = (RadioButton) mRadioGroup.getChildAt(arg0);
			mRb.setChecked(true);

			//设置导航上的动画滑块的位置
			int one = mIntOffset * 2 + mIntBmpW; //左右两个页面之间的间隔
			// Going from page 1 to page 0 animates x from 540 to 0; mIntCurrIndex is updated next
			// so the following animation starts where this one ends.
			Animation animation = new TranslateAnimation(mIntCurrIndex * one, one * arg0, 0, 0);//从当前页位置移动到选中页位置
			mIntCurrIndex = arg0;
			animation.setFillAfter(true);//true:图片停在动画结束位置
			animation.setDuration(100);	//duration:动画持续时间
			mImgVi_DownLineImg.startAnimation(animation);//是用ImageView来显示动画
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	}
	
	// 百度统计与友盟统计
	@Override
	public void onResume() {
		super.onResume();
		// Both analytics services expect each onResume to be paired with an onPause.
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
