/*
 * Shows one health-product category as two ViewPager pages, a type fragment and a product-list
 * fragment, both built from the category id. The category arrives as the Serializable extra
 * "health_entity". onCreate runs initView, which sets up the header and pager, before initData,
 * which reads the entity, sets the title and installs the populated adapter. It then logs the page
 * visit through CollectInfoUtil. A RadioGroup and the pager drive each other: checking a button
 * moves to its page, and selecting a page checks the button at that index.
 */
package com.symetro.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.SeekDurgFragmentAdapter;
import com.symetro.entity.HealthProEntity;
import com.symetro.fragment.FragPagerAdapter;
import com.symetro.fragment.HealthDetailListFragment;
import com.symetro.fragment.HealthDetailTypeFragment;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 保健品箱子
 */
public class HealthDetailActivity extends BaceFragmentActivity implements View.OnClickListener {

    private Context mContext;
    private ViewPager mViewpaPager;
    private RadioGroup mRadioGroup;
    /**
     * Fragments shown after initData. onClick uses its size to find the last page.
     */
    private List<Fragment> list;
    private HealthProEntity mEntity;
    private TextView mTxt_titile;
    private MyPageListener myPageListener;
    private ProgressBar mBar;
    /**
     * Backs the adapter that initViewPager installs and initData later replaces.
     */
    private List<Fragment> mList;
    private List<String> mTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_detail);
        mContext = this;

        initView();

        initData();

        initLog();
    }

    private void initLog() {
        // The stored user id is sent when it is not the empty string, and "0" is sent otherwise.
        // Both calls name the page "health_detail" and pass the device id, build details and app
        // version.
        if (!SPUtil.get(mContext, "userId").equals("")) {
            CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test",
                    "health_detail", "allpages", SPUtil.get(mContext, "userId"),
                    PhoneUtils.getPhoneDeviceID(), "Android_mobile",
                    "phoneName:" + android.os.Build.MANUFACTURER + "," + "phoneModel:"
                            + android.os.Build.MODEL + "," + "phoneVersion:"
                            + android.os.Build.VERSION.RELEASE,
                    PhoneUtils.getVersion(mContext), null, null);
        } else {
            CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test",
                    "health_detail", "allpages", "0",
                    PhoneUtils.getPhoneDeviceID(), "android_mobile",
                    "AhoneName:" + android.os.Build.MANUFACTURER + "," + "phoneModel:"
                            + android.os.Build.MODEL + "," + "phoneVersion:"
                            + android.os.Build.VERSION.RELEASE,
                    PhoneUtils.getVersion(mContext), null, null);
        }
    }

    private void initView() {
        findViewById(R.id.app_headview_back_bg).setOnClickListener(this);
        mTxt_titile = (TextView) findViewById(R.id.app_headview_title);
        mBar = (ProgressBar) findViewById(R.id.seek_durg_detail_bar);
        mViewpaPager = (ViewPager) findViewById(R.id.seek_durg_detail_viewpager);
        mRadioGroup = (RadioGroup) findViewById(R.id.radiogro_SeekDurg);
        // Button ids map to page indexes, selection_1 to 0 and groupbuy_2 to 1, matching the order
        // in which initData adds the fragments.
        mRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.selection_1:
                                mViewpaPager.setCurrentItem(0);
                                break;
                            case R.id.groupbuy_2:
                                mViewpaPager.setCurrentItem(1);
                                break;
                            default:
                                break;
                        }
                    }
                });

        // The pager gets a first adapter here over an empty list, before initData installs the
        // populated one.
        initViewPager();

    }

    private void initViewPager() {
        mList = new ArrayList<Fragment>();

        // ViewPager raises limits below 1 to 1, so with two pages the neighbouring page stays
        // created.
        mViewpaPager.setOffscreenPageLimit(0);
        myPageListener = new MyPageListener();
        mViewpaPager.setAdapter(new FragPagerAdapter(getSupportFragmentManager(),
                mList));
        mViewpaPager.setOnPageChangeListener(myPageListener);
    }

    private void initData() {
        // The launching Intent must carry this extra, because getCategoryName is called on it
        // directly and a missing entity throws here.
        mEntity = (HealthProEntity) getIntent().getSerializableExtra("health_entity");
        mTxt_titile.setText(mEntity.getCategoryName());

        list = new ArrayList<Fragment>();
        List<String> titles = new ArrayList<String>();
        // The order of the add calls sets the page indexes: the type fragment is page 0 and the
        // list fragment, which also gets the category name, is page 1.
        list.add(HealthDetailTypeFragment.getInstance(mEntity.getCategoryId(), this, "保健品指南---主流产品种类"));
        list.add(HealthDetailListFragment.getInstance(mEntity.getCategoryId(), this, "保健品指南---热门产品推荐", mEntity.getCategoryName()));
        mViewpaPager.setAdapter(new SeekDurgFragmentAdapter(getSupportFragmentManager(),
                list, titles));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_headview_back_bg:
                finish();
                break;
            case R.id.selection_1:
                // Steps one page back unless the pager is already on the first page.
                if (mViewpaPager.getCurrentItem() != 0) {
                    mViewpaPager.setCurrentItem(mViewpaPager
                            .getCurrentItem() - 1);
                }
                break;
            case R.id.groupbuy_2:
                // Steps forward unless the pager is on the last page. With two fragments, on page
                // 1 the check 1 != 1 fails and nothing moves.
                if (mViewpaPager.getCurrentItem() != (list.size() - 1)) {
                    mViewpaPager.setCurrentItem(mViewpaPager.getCurrentItem() + 1);
                }
                break;
            default:
                break;
        }
    }

    class MyPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        /**
         * Checks the RadioGroup child at the selected index, so each child must be a RadioButton
         * in page order. Checking it fires the group listener, which sets the same page again.
         */
        @Override
        public void onPageSelected(int position) {
            ((RadioButton) mRadioGroup.getChildAt(position)).setChecked(true);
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


}
