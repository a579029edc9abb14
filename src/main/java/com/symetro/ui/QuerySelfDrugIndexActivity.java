/*
 * Entry screen for looking up medicine by disease, with a search box, a back button and two
 * fragments (by person, by letter) in a ViewPager. Tabs in a RadioGroup and an animated arrow
 * image below them follow the pager. initView measures the screen and the arrow bitmap to place
 * the arrow, and it wires the tabs to the pager. initData builds the fragment list, sets the pager
 * adapter and listener, and sets up the search box. A search logs the query and opens
 * QuerySelfDrugActivity with the typed text as EXTRA_TITLE. MyPageListener moves the arrow and
 * checks the matching tab whenever the page changes.
 */
package com.symetro.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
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
import com.symetro.fragment.FragPagerAdapter;
import com.symetro.fragment.SearchByLetterFragment;
import com.symetro.fragment.SearchByPersonFragment;
import com.symetro.utils.CacheUtils;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.symetro.utils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName QuerySelfDrugIndexActivity
 * @Description 用药查询按照疾病--主页--Fragment 2使用及切换 Viewpager 输入搜索
 */
public class QuerySelfDrugIndexActivity extends BaceFragmentActivity {
	
	private ViewPager mViewpaPager;
	private List<Fragment> mList;
	private RadioGroup mRadioGroup;
	private ImageView mDownLineImg;    //Viewpager  切换游动箭头
	/**动画图片偏移量*/  
	private int mOffset = 0;        //根据手机分辨率来调控位移 
	private int mBmpW;                 //图片宽度  (箭头)
	/**
	 * The page the arrow sits under, which serves as the start point of the next arrow animation.
	 */
	private int mCurrIndex = 0;      //当前页卡 的标记

	private EditText mEtInput;
	private RelativeLayout mRet_TvSearch;   //搜索
	private RelativeLayout mRet_Back;            //返回键
	
	private MyPageListener myPageListener;
	private String cacheAutoJson = "";
	
	private Context mContext;
	public static WindowManager wm = null;
	public static View mWinView;
    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.activity_querysymptom3); 
        mContext = this;
        initView();
        initData();
        initLog();
    }


	/**
	 * mBmpW and mOffset must be computed here before any page change, since MyPageListener derives
	 * its step from both.
	 */
	private void initView() {
		mRet_Back = (RelativeLayout) findViewById(R.id.baklateBackB);
		mEtInput = (EditText) findViewById(R.id.querySymptomInput);
		mRet_TvSearch = (RelativeLayout) findViewById(R.id.shareBg2);
		ClickEvent();
		mDownLineImg = (ImageView) findViewById(R.id.querySy_iv);
	
		//获得箭头图片宽度及手机分辨率的宽度
		mBmpW = BitmapFactory.decodeResource(getResources(), R.drawable.colos).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;  //分辨率的宽度
		//偏移量
		mOffset = (screenW / 2 - mBmpW) / 2;//所以计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(mOffset, 0);//将图片平移至初始位置
		mDownLineImg.setImageMatrix(matrix);//初始化时下划线那个图片的位置

		mRadioGroup = (RadioGroup) findViewById(R.id.radiogro_love);
		mViewpaPager= (ViewPager) findViewById(R.id.viewpager_loveshop);

		// Tapping a tab moves the pager; the reverse direction, page to tab, is handled in
		// MyPageListener.onPageSelected.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.querySymptomRigRadio:
					mViewpaPager.setCurrentItem(0);
					break;
				case R.id.querySymptomRightLine:
					mViewpaPager.setCurrentItem(1);
					break;
				default:break;
				}
			}
		});
	}
	
	private void ClickEvent() {
		mRet_Back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});		
	}

	//搜索
	private void initData() {
		cacheAutoJson = CacheUtils.getCacheString("serchauto_cache", this);

		mList = new ArrayList<Fragment>();
		SearchByPersonFragment mFrag1 = new SearchByPersonFragment();
		SearchByLetterFragment mFrag2= new SearchByLetterFragment();
		
		//设置搜索界面List数据
		mList.add(mFrag1);
		mList.add(mFrag2);
		
		
		// This finds the same pager view that initView already looked up.
		mViewpaPager=(ViewPager) findViewById(R.id.viewpager_loveshop);
		mViewpaPager.setOffscreenPageLimit(0); //预加载0 先加载不进入
		
		myPageListener = new MyPageListener();
		mViewpaPager.setAdapter(new FragPagerAdapter(getSupportFragmentManager(), mList));
		mViewpaPager.setOnPageChangeListener(myPageListener);//监听
		
		//输入框
		mEtInput.setHint("  请输入需要查询的症状");
		// Clears the hint while the box has focus, so it does not sit beside typed text, and keeps
		// the old hint in the view's tag; on losing focus the fixed hint is set again.
		mEtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
				if(!hasFocus){
					mEtInput.setHint("  请输入需要查询的症状");
				}else{
					String status=mEtInput.getHint().toString();
					mEtInput.setTag(status);
					mEtInput.setHint("");
				}
			}
		});
	    mRet_TvSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only non-empty input starts a search; the typed text becomes both the title and
				// the filter on the result screen.
				if(!ViewUtils.justEditEmpty(mEtInput)){
					Intent it = new Intent(QuerySelfDrugIndexActivity.this, QuerySelfDrugActivity.class);
					it.putExtra(QuerySelfDrugActivity.EXTRA_TITLE, mEtInput.getText().toString());
					// The search is logged before the result screen starts, with "0" as the user
					// id when no userId is stored.
					if (!SPUtil.get(QuerySelfDrugIndexActivity.this, "userId").equals("")) {
						CollectInfoUtil.SearchLogUtils(QuerySelfDrugIndexActivity.this, "searchLog", "search","test", "Lookingmedicine", "head", SPUtil.get(QuerySelfDrugIndexActivity.this, "userId"),
								PhoneUtils.getPhoneDeviceID(), "android_mobile", "phoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE,
								PhoneUtils.getVersion(QuerySelfDrugIndexActivity.this), mEtInput.getText().toString());
					}else{
						CollectInfoUtil.SearchLogUtils(QuerySelfDrugIndexActivity.this, "searchLog", "search","test", "Lookingmedicine", "head", "0",
								PhoneUtils.getPhoneDeviceID(), "android_mobile", "phoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE,
								PhoneUtils.getVersion(QuerySelfDrugIndexActivity.this), mEtInput.getText().toString());
					}
					startActivity(it);
				}else{
					ToastUtil.TextToast(QuerySelfDrugIndexActivity.this, "请输入搜索内容！");	
				}
			}
		});
	}

	//页面访问日志
	private void initLog() {
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog","test", "Accordingdisease", "allpages", SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}else{
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog","test", "Accordingdisease", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile", "AhoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
	}

   
    /**
     * Keeps the tab checks and the arrow in step with swipes; it relies on the RadioGroup children
     * being in the same order as the pages.
     */
    class MyPageListener implements ViewPager.OnPageChangeListener {     
        @Override     
        public void onPageSelected(int arg0) 
        { 	            
         	((RadioButton)mRadioGroup.getChildAt(arg0)).setChecked(true);
            // One step spans a full tab: margin, arrow, margin. With 220 and 100 that is 540 px,
            // half the 1080 px screen, so page 1 sits 540 px to the right of page 0.
            int one = mOffset * 2 + mBmpW; //一个偏移单元     
            // The animation runs from the old page's position to the new one, both measured from
            // the arrow's starting point, so jumps of more than one page also land correctly.
            Animation animation = new TranslateAnimation(mCurrIndex * one, arg0 * one, 0, 0); //箭头的平移
            // The index is updated before the animation starts, so the next change begins from
            // where this one ends.
            mCurrIndex = arg0; 
            // Without fill-after, the arrow would snap back to its starting point when the
            // animation ends.
            animation.setFillAfter(true); //True:图片停在动画结束位置     
            animation.setDuration(100);//平移时间
            mDownLineImg.startAnimation(animation);     
                           
        }         
      
        @Override         
        public void onPageScrolled(int arg0, float arg1, int arg2) {         
              
        }         
      
        @Override         
        public void onPageScrollStateChanged(int arg0) {         
         
        }         
    }     
	/**
	 * As on the result screen, analytics are resumed here and paused in onPause so the visit time
	 * on this screen is recorded.
	 */
	@Override
	public void onResume() {
		super.onResume();
		//百度统计
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		//百度统计
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
		
}
