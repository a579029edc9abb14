/*
 * Shows a symptom lookup screen with three swipeable tabs and a free-text search box, and sends
 * each pick on to a results screen. The radio group and the ViewPager drive each other: a checked
 * button sets the page, and a selected page checks the matching button and slides an underline
 * image under it. Each tab fragment reports taps through a listener that builds an Intent for
 * SearchSymptomListActivity, carrying a query string, a title and an endpoint, or an id for
 * SearchSymptomDetailActivity. Page views and searches are logged with the stored user id, or "0"
 * when none is stored.
 */
package com.symetro.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.fragment.BodyPartFragment;
import com.symetro.fragment.DepartmentFragment;
import com.symetro.fragment.FragPagerAdapter;
import com.symetro.fragment.PreBuyFragment;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.symetro.utils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QuerySymptomV2Activity extends BaceFragmentActivity {
	private Context mContext;
	private RadioGroup mRadioGroup;
	private ViewPager mViewpaPager;//页卡内容
	private List<Fragment> mList;
	
	private ImageView mDownLineImg;// 动画图片
	/**
	 * Left margin that centres the underline inside one third of the screen; it is also half the
	 * gap between neighbouring tab positions.
	 */
	private int mOffset = 0;// 动画图片偏移量
	/**
	 * Page index the underline currently sits under, used as the start point of the next slide
	 * animation.
	 */
	private int mCurrIndex = 0;// 当前页卡编号
	private int mBmpW;// 动画图片宽度
	private MyPageListener myPageListener;
	
	public static View mWinView;
	public static WindowManager wm = null;
	private RelativeLayout mRet_Back;
	private EditText mEtInput;
	private RelativeLayout mRet_TvSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_querysymptomone);
		mContext=this;
		initView();
		initLog();//添加统计
	}
	private void initView() {
		mRet_Back = (RelativeLayout) findViewById(R.id.baklateBackBg);
		mEtInput  = (EditText)findViewById(R.id.querySymptomInput);
		mRet_TvSearch = (RelativeLayout) findViewById(R.id.shareBg2);
		// Must run after the three lookups above, because it attaches listeners to those views.
		ClickEvent();
		mDownLineImg = (ImageView) findViewById(R.id.downLine_iv);
		// 获取图片宽度
		mBmpW = BitmapFactory.decodeResource(getResources(), R.drawable.www).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Example: a 1080 px wide screen and a 60 px image give (360 - 60) / 2 = 150, so the line
		// starts centred under the first tab; integer division rounds down.
		mOffset = (screenW / 3 - mBmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(mOffset, 0);
		mDownLineImg.setImageMatrix(matrix);
		
		mRadioGroup = (RadioGroup) findViewById(R.id.radiogro_loveshop);
	    mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Button ids map to page indexes 0, 1 and 2, matching the order in which
				// initViewPager adds the fragments; an unknown id is ignored.
				switch (checkedId) {
				case R.id.selection_radiobtn:
					mViewpaPager.setCurrentItem(0);
					break;
				case R.id.match_radiobtn:
					mViewpaPager.setCurrentItem(1);
					break;
				case R.id.groupbuy_radiobtn:
					mViewpaPager.setCurrentItem(2);
					break;
				}
			}
		});
	    // The listener above reads mViewpaPager only when a button is checked, and by then this
	    // call has assigned it.
	    initViewPager();//初始化适配器
	}
	private void ClickEvent(){
		mRet_Back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		mEtInput.setHint("疾病/症状搜索");
		// While the field has focus its hint is cleared and the old hint text is kept in the
		// view's tag; when focus leaves, the fixed hint text is put back.
		mEtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                	mEtInput.setHint("疾病/症状搜索");
                } else {
                    String hint = mEtInput.getHint().toString();
                    mEtInput.setTag(hint);
                    mEtInput.setHint("");
                }
            }
        });
	}
	/**
	 * 添加统计
	 */
	private void initLog(){
		// An empty stored user id is logged as user "0"; otherwise the stored id is sent.
		if(!SPUtil.get(mContext, "userId").equals("")){
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog",
					"test", "Diseasequery", "allpages", SPUtil.get(mContext, "userId"), 
					PhoneUtils.getPhoneDeviceID(), "Android_mobile","phoneName:"+android.os.Build.MANUFACTURER+","+
					"phoneModel:"+android.os.Build.MODEL+","+"phoneVersion:"+android.os.Build.VERSION.RELEASE, 
					PhoneUtils.getVersion(mContext),null, null);
		}else{
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog",
					"test", "Diseasequery", "allpages", "0", 
					PhoneUtils.getPhoneDeviceID(), "android_mobile", "AhoneName:"+android.os.Build.MANUFACTURER+","+
					"phoneModel:"+android.os.Build.MODEL+","+"phoneVersion:"+android.os.Build.VERSION.RELEASE, 
					PhoneUtils.getVersion(mContext), null, null);
		}
	}
	/***
	 * viewPage的适配器
	 */
	private void initViewPager() {
		mList = new ArrayList<Fragment>();
		PreBuyFragment prebuy = new PreBuyFragment();
		DepartmentFragment Department = new DepartmentFragment();
		BodyPartFragment body = new BodyPartFragment();
		
		// List order sets the page index (0 pre-buy, 1 department, 2 body part), which both the
		// radio buttons and getChildAt(index) in onPageSelected rely on.
		mList.add(prebuy);
		mList.add(Department);
		mList.add(body);
		
		mViewpaPager = (ViewPager) findViewById(R.id.viewpager_loveshop);
		// ViewPager raises an offscreen limit below 1 to its default of 1, so the adjacent pages
		// stay loaded.
		mViewpaPager.setOffscreenPageLimit(0);
		myPageListener = new MyPageListener();
		FragPagerAdapter mFragmentPagerAdapter = new FragPagerAdapter(getSupportFragmentManager(), mList);
		mViewpaPager.setAdapter(mFragmentPagerAdapter);
		mViewpaPager.setOnPageChangeListener(myPageListener);
		
		mRet_TvSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Blank input shows a toast instead of searching. A name search passes the string
				// s=<text> with type true, while the tab taps below send false.
				if(!ViewUtils.justEditEmpty(mEtInput)){
					Intent it=new Intent(QuerySymptomV2Activity.this,SearchSymptomListActivity.class);
					List<NameValuePair> params=new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("s", mEtInput.getText().toString()));
					String paramsStr="s="+mEtInput.getText().toString();
					it.putExtra("SearchSymptomListActivity.params", paramsStr);
					it.putExtra("SearchSymptomListActivity.type", true);
					it.putExtra("SearchSymptomListActivity.title", mEtInput.getText().toString());
					it.putExtra("SearchSymptomListActivity.url","http://symptoms.example/SearchByName.ashx");
					/***
					 * 添加统计
					 */
					if(!SPUtil.get(QuerySymptomV2Activity.this, "userId").equals("")){
						CollectInfoUtil.SearchLogUtils(QuerySymptomV2Activity.this, "searchLog", "search",
								"test", "Diseasequery", "head",SPUtil.get(QuerySymptomV2Activity.this, "userId"),
								PhoneUtils.getPhoneDeviceID(), "android_mobile","phoneName:"+android.os.Build.MANUFACTURER+","+
								"phoneModel:"+android.os.Build.MODEL+","+"phoneVersion:"+android.os.Build.VERSION.RELEASE, 
								PhoneUtils.getVersion(QuerySymptomV2Activity.this),mEtInput.getText().toString());
					}else {
						CollectInfoUtil.SearchLogUtils(QuerySymptomV2Activity.this, "searchLog", "search",
								"test", "Diseasequery", "head","0",
								PhoneUtils.getPhoneDeviceID(), "android_mobile","phoneName:"+android.os.Build.MANUFACTURER+","+
								"phoneModel:"+android.os.Build.MODEL+","+"phoneVersion:"+android.os.Build.VERSION.RELEASE, 
								PhoneUtils.getVersion(QuerySymptomV2Activity.this),mEtInput.getText().toString());
					}
					startActivity(it);	
				}else{
					ToastUtil.TextToast(QuerySymptomV2Activity.this, "请输入搜索内容！");
				}
			}
		});
		// The pre-buy tab opens the detail screen directly with the tapped id; the second value is
		// used only as the title.
		prebuy.setOnItemClickListener(new PreBuyFragment.OnItemClickListener() {
			@Override
			public void onClick(String id, String childDepart) {
				Intent it=new Intent(QuerySymptomV2Activity.this,SearchSymptomDetailActivity.class);
				it.putExtra("com.symetro.ui.SearchSymptomDetailActivity.id", id);
				it.putExtra("com.symetro.ui.SearchSymptomDetailActivity.title", childDepart);//标题
				startActivity(it);
			}
		});
		Department.setOnItemClickListener(new DepartmentFragment.OnItemClickListener() {
			@Override
			public void onClick(String parentDepart, String childDepart) {
				Intent it=new Intent(QuerySymptomV2Activity.this,SearchSymptomListActivity.class);
				// Example: parent "A" and child "B" give "Keshi=A,ZiKeshi=B", and the child name
				// also becomes the list title.
				String paramsStr="Keshi="+parentDepart+",ZiKeshi="+childDepart;
				it.putExtra("SearchSymptomListActivity.params", paramsStr);
				it.putExtra("SearchSymptomListActivity.type", false);
				it.putExtra("SearchSymptomListActivity.title", childDepart);
				it.putExtra("SearchSymptomListActivity.url","http://symptoms.example/SearchByKeShi.ashx");
				startActivity(it);
			}
		});
		body.setOnItemClickListener(new BodyPartFragment.OnItemClickListener() {
			@Override
			public void onClick(String parentDepart, String childDepart) {
				Intent it=new Intent(QuerySymptomV2Activity.this,SearchSymptomListActivity.class);
				// Same shape as the department query, but with body-part keys and the body-part
				// endpoint.
				String paramsStr="ShenTiBuWei="+parentDepart+",JuTiBuWei="+childDepart;
				it.putExtra("SearchSymptomListActivity.params", paramsStr);
				it.putExtra("SearchSymptomListActivity.type", false);
				it.putExtra("SearchSymptomListActivity.title", childDepart);
				it.putExtra("SearchSymptomListActivity.url","http://symptoms.example/SearchByBuWei.ashx");
				startActivity(it);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
			//百度统计
			StatService.onResume(this);
			//友盟统计
			MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
			//百度统计
			StatService.onPause(this);
			//友盟统计
			MobclickAgent.onPause(this);
	}

	/***
	 * 底部动画变化
	 */
	class MyPageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * Keeps the radio buttons and the underline in step with the page that was selected by
		 * swiping or by a button.
		 */
		@Override
		public void onPageSelected(int index) {
			//设置页卡被选中
			RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(index);
			// Assumes the radio group's children are the buttons in page order. Checking one fires
			// onCheckedChanged again, which asks for the page that is already shown.
			radioButton.setChecked(true);

			// With the 1080 px numbers above, one = 150 * 2 + 60 = 360, a third of the screen;
			// going from page 0 to page 2 slides the line from x 0 to 720.
			int one = mOffset * 2 + mBmpW;// 页卡1 -> 页卡2 偏移量
			Animation animation = new TranslateAnimation(mCurrIndex * one, one * index, 0, 0);
			// Updated only after the animation is built, so the old index serves as its start
			// point.
			mCurrIndex = index;
			// Without fill-after the line would snap back to the first tab when the 100 ms
			// animation ends.
			animation.setFillAfter(true);// 图片停在动画结束位置
			animation.setDuration(100);
			mDownLineImg.startAnimation(animation);
		}
	}
}
