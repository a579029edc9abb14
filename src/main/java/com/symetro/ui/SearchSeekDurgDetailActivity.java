/*
 * Shows the detail of one symptom entry as swipeable pages. The ID and name arrive as intent
 * extras, and the detail JSON is fetched by POST on a worker thread, or read from a local cache
 * when offline. Worker threads report back through the handler field with SUCCESS or ERROR, so all
 * view changes happen on the main thread. displayDetail builds one page per non-empty section and
 * records each page's section number in mPageTabs. The radio group listener and MyPageListener
 * both use that list to translate between radio buttons and pages. A fresh response overwrites the
 * cached copy, so the offline path shows the last loaded data.
 */
package com.symetro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.config.AppConfig;
import com.symetro.R;
import com.symetro.adapter.SeekDurgFragmentAdapter;
import com.symetro.entity.SeekDurgDetailEntity;
import com.symetro.fragment.ContentFragment;
import com.symetro.fragment.ContentOtherFragment;
import com.symetro.fragment.FragPagerAdapter;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CacheUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 按症找药详细页面
 * 
 */
public class SearchSeekDurgDetailActivity extends BaceFragmentActivity implements
		View.OnClickListener {

	/**
	 * Message codes for the handler: ERROR carries a message string in obj, SUCCESS a parsed
	 * SeekDurgDetailEntity.
	 */
	public static final int ERROR = 1000;
	public static final int SUCCESS = 1001;
	private RadioGroup mRadioGroup;
	private ViewPager mViewpaPager;
	private TextView mTxt_title;
	private ProgressBar mPgBar;
	private String mStrDetailId;
	private SeekDurgFragmentAdapter mFragmentAdapter;
	private List<Fragment> mFragments;
	/**
	 * Section number (0 to 5, one per radio button) of each page, in the same order as mFragments;
	 * while null, page and section indexes are treated as equal.
	 */
	private List<Integer> mPageTabs;
	private List<Fragment> mList;
	private MyPageListener myPageListener;
	private HorizontalScrollView hscrollview;
	private String mStrname;
	/**
	 * Set in onDestroy so the handler can drop results that a worker thread posts after the
	 * activity is gone.
	 */
	private boolean mDestroyed;
	/**
	 * Created on the main thread during construction, so messages sent from the worker threads are
	 * handled on the UI thread.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// removeCallbacksAndMessages in onDestroy clears only queued messages; a thread still
			// running can post afterwards, and touching views then would act on a finished
			// activity.
			if (mDestroyed) {
				return;
			}
			switch (msg.what) {
			case SUCCESS:
				mPgBar.setVisibility(View.GONE);
				SeekDurgDetailEntity detailEntity = (SeekDurgDetailEntity)msg.obj;
				displayDetail(detailEntity);
				break;
			case ERROR:
				mPgBar.setVisibility(View.GONE);
				String strmes = (String)msg.obj;
				Toast.makeText(SearchSeekDurgDetailActivity.this, strmes, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up views, and initView must run before
		// initData, which writes the title and needs the pager.
		setContentView(R.layout.seekfurgdetail_layout);
		initView();
		initData();
	}

	private void initData() {
		// getExtras() must be non-null here, so callers have to put the extras on the intent.
		mStrDetailId = getIntent().getExtras().getString("seekdetail_id");
		mStrname = getIntent().getExtras().getString("seekdetail_name");
		mTxt_title.setText(mStrname);
		if (ApiClient.isNetworkConnected(this)) {
			// Online with an empty or missing ID, only a toast is shown and no request is made.
			if (mStrDetailId != null && !mStrDetailId.equals("")) {
				sendSeekDurgDetailPageRequest(
						"http://api-one.example/json!getCategoryByCategoryId.action",
						mStrDetailId);
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.no_seekid),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, getResources().getString(R.string.no_network),
					Toast.LENGTH_SHORT).show();
			// Offline, the last response saved for this ID is shown instead, if one exists.
			getDetailCache(mStrDetailId);
		}
	}

	/**
	 * 按症找药获取数据：联网请求
	 * @param url
	 * @param strId
	 * 		按症找药列表页对应的ID值
	 */
	private void sendSeekDurgDetailPageRequest(final String url, final String strId) {
		// Network work runs off the main thread; every path below ends in exactly one handler
		// message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("cid", strId));
				String response = ApiClient.Post(url, params);
				if (response != null && !response.equals("")) {
					try {
						SeekDurgDetailEntity detailEntity = new Gson()
								.fromJson(response, SeekDurgDetailEntity.class);
						if (detailEntity != null) {
							message.what = SUCCESS;
							message.obj = detailEntity;
							String cacheResponse = CacheUtils
									.getCacheString(strId,SearchSeekDurgDetailActivity.this);
							// A missing cache also makes isChange true, since equals(null) is
							// false, so the raw JSON is written whenever it differs from what is
							// stored under this ID.
							boolean isnull = cacheResponse == null;
							boolean isChange = !response.equals(cacheResponse);
							if (isnull | isChange) {
								CacheUtils.saveCacheString(strId, response,SearchSeekDurgDetailActivity.this);
							}
						} else {
							message.what = ERROR;
							message.obj = message.obj = getResources().getString(
									R.string.no_network);
						}
					} catch (Exception e) {
						e.printStackTrace();
						message.what = ERROR;
						message.obj = getResources().getString(
								R.string.no_data);
					}
				} else {
					// A null or empty response is reported as a timeout.
					message.what = ERROR;
					message.obj = getResources().getString(R.string.network_time);
				}
				handler.sendMessage(message);
			}

		}).start();
	}
	
	/**
	 * 获得缓存
	 * @param id
	 * 		按症找药列表页对应的ID值
	 */
	private void getDetailCache(final String id){
		// Reads the cached JSON on a worker thread and parses it like a fresh response, leaving
		// the cache unchanged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				String cacheResponse = CacheUtils
						.getCacheString(id,SearchSeekDurgDetailActivity.this);
				if(cacheResponse != null && !cacheResponse.equals("")){
					try {
						SeekDurgDetailEntity detailEntity = new Gson()
								.fromJson(cacheResponse, SeekDurgDetailEntity.class);
						if (detailEntity != null) {
							message.what = SUCCESS;
							message.obj = detailEntity;
						} else {
							message.what = ERROR;
							message.obj = message.obj = getResources().getString(
									R.string.no_network);
						}
					} catch (Exception e) {
						e.printStackTrace();
						message.what = ERROR;
						message.obj = getResources().getString(
								R.string.no_data);
					}
				} else {
					// No stored entry for this ID is reported as no_data.
					message.what = ERROR;
					message.obj = getResources().getString(R.string.no_data);
				}
				handler.sendMessage(message);
			}

		}).start();
	}

	private void initView() {
		findViewById(R.id.app_headview_back).setOnClickListener(this);
		mTxt_title = (TextView) findViewById(R.id.app_headview_title);
		mPgBar = (ProgressBar)findViewById(R.id.seek_durg_detail_bar);
		mViewpaPager = (ViewPager) findViewById(R.id.seek_durg_detail_viewpager);
		mRadioGroup = (RadioGroup)findViewById(R.id.radiogro_SeekDurg);
		// Radio buttons name sections 0 to 5 in layout order; selectTab turns a section into a
		// page, because absent sections have no page.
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
				default:
					break;
				}
			}
		});
		initViewPager();
	}

	private void selectTab(int tab) {
		// indexOf gives -1 for a section with no page, and the click is then ignored. For example,
		// with mPageTabs [1, 2, 5], checking match_6 (section 5) moves to page 2, while checking
		// selection_1 (section 0) does nothing.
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
		hscrollview = (HorizontalScrollView) findViewById(R.id.hscrollview);
		mViewpaPager.setOffscreenPageLimit(0);
		myPageListener = new MyPageListener();
		// An adapter over an empty list gives the pager an adapter before the detail arrives;
		// displayDetail replaces it.
		mViewpaPager
				.setAdapter(new FragPagerAdapter(getSupportFragmentManager(),
						mList));
		mViewpaPager.setOnPageChangeListener(myPageListener);
	}

	/**
	 * 在每个页面中设置数据
	 * @param detailEntity
	 * 		实体类
	 */
	private void displayDetail(SeekDurgDetailEntity detailEntity) {
		// The three lists grow in step: each present section appends a title, a fragment and its
		// section number, in section order 0 to 5. A section's page index therefore equals the
		// count of earlier sections that were present.
		List<String> mTitles = new ArrayList<String>();
		mFragments = new ArrayList<Fragment>();
		mPageTabs = new ArrayList<Integer>();
		// The medicine section needs at least one item; each other section needs a non-null,
		// non-empty string.
		if (detailEntity.getMeicineList() == null||detailEntity.getMeicineList().size()<1) {
			
		}else{
			mTitles.add(getResources().getString(R.string.medication));
			mFragments.add(ContentOtherFragment.getInstance(
					detailEntity.getMeicineList(), SearchSeekDurgDetailActivity.this,
					mStrDetailId, "按症找药---药品列表", mStrname));
			mPageTabs.add(0);
		}
		if (detailEntity.getSymptomDesc() == null||detailEntity.getSymptomDesc().equals("")) {

		} else {
			mTitles.add(getResources().getString(R.string.identify));
			mFragments.add(ContentFragment.getInstance(
					detailEntity.getSymptomDesc(),
					R.drawable.seek_durg_item_bg1,
					SearchSeekDurgDetailActivity.this,"按症找药---症状鉴别"));
			mPageTabs.add(1);
		}
		if (detailEntity.getChineseMedicalScience() == null||detailEntity.getChineseMedicalScience().equals("")) {

		} else {
			mTitles.add(getResources().getString(R.string.pharmacist));
			mFragments.add(ContentFragment.getInstance(
					detailEntity.getChineseMedicalScience(),
					R.drawable.seek_durg_item_bg2,
					SearchSeekDurgDetailActivity.this,"按症找药---用药指导"));
			mPageTabs.add(2);
		}
		if (detailEntity.getWestMedicalScience() == null||detailEntity.getWestMedicalScience().equals("")) {

		} else {
			mTitles.add(getResources().getString(R.string.chinesemedicine));
			mFragments.add(ContentFragment.getInstance(
					detailEntity.getWestMedicalScience(),
					R.drawable.seek_durg_item_bg3,
					SearchSeekDurgDetailActivity.this,"按症找药---中医调理"));
			mPageTabs.add(3);
		}
		if (detailEntity.getClinicalTreatment() == null||detailEntity.getClinicalTreatment().equals("")) {

		} else {
			mTitles.add(getResources().getString(R.string.clinical));
			mFragments.add(ContentFragment.getInstance(
					detailEntity.getClinicalTreatment(),
					R.drawable.seek_durg_item_bg4,
					SearchSeekDurgDetailActivity.this,"按症找药---日常生活指导"));
			mPageTabs.add(4);
		}
		if (detailEntity.getGuide() == null||detailEntity.getGuide().equals("")) {

		} else {
			mTitles.add(getResources().getString(R.string.guide));
			mFragments.add(ContentFragment
					.getInstance(detailEntity.getGuide(),
							R.drawable.seek_durg_item_bg5,
							SearchSeekDurgDetailActivity.this,"按症找药---就医指南"));
			mPageTabs.add(5);
		}
		// With no section present the empty adapter stays, while mPageTabs is now an empty list,
		// so every radio click maps to -1 and is ignored.
		if (mFragments.size() < 1 || mTitles.size() < 1) {

		} else {
			mFragmentAdapter = new SeekDurgFragmentAdapter(
					getSupportFragmentManager(), mFragments, mTitles);
			mViewpaPager.setAdapter(mFragmentAdapter);
		}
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
			// The page maps to the radio button of its section. Checking the button fires
			// onCheckedChanged, which selects the page already shown.
			int tab = mPageTabs == null ? position : mPageTabs.get(position);
			RadioButton radioButton = (RadioButton) mRadioGroup
					.getChildAt(tab);
			radioButton.setChecked(true);
			// Each tab is taken as 120 px wide, so the tab at index 3 scrolls the strip to 360.
			hscrollview.scrollTo(tab * 120, 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded only for this result code and once pages exist, and only to the page-0
		// fragment, which is the medicine list whenever that section was present.
		if(resultCode == AppConfig.SelectDurgReSULT_CODE && mFragments != null && !mFragments.isEmpty()){
			mFragments.get(0).onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy() {
		// The flag is set before the queue is cleared, so a message a worker posts in between is
		// still dropped.
		mDestroyed = true;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back:
			finish();
			break;
		case R.id.seek_durg_detail_curretitle:
			// Previous and next stay within page 0 and the last page, so tapping at either end
			// does nothing.
			if (mViewpaPager.getCurrentItem() != 0) {
				mViewpaPager.setCurrentItem(mViewpaPager.getCurrentItem() - 1);
			}
			break;
		case R.id.seek_durg_detail_nexttitle:
			if (mViewpaPager.getCurrentItem() != (mFragments.size()) - 1) {
				mViewpaPager.setCurrentItem(mViewpaPager.getCurrentItem() + 1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume is paired with the pause calls below so both analytics libraries can time
		// the visit.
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
