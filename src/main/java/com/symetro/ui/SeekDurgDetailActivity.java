/*
 * Shows the detail for one symptom category as swipeable pages, one per non-empty section, with a
 * row of six radio buttons kept in step with the pager. initData reads the category id and name
 * from the launching Intent. It then either posts a request to one of three fixed servers or, when
 * offline, loads the JSON cached under that id. Both run on worker threads and report to handler
 * as SUCCESS with a parsed entity or as ERROR with a message string. displayDetail turns the
 * entity into fragments plus mPageTabs, the page-to-button map that selectTab and MyPageListener
 * use to translate between button index and page index.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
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
import com.symetro.config.AppContext;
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

public class SeekDurgDetailActivity extends BaceFragmentActivity implements
		View.OnClickListener {
	private String mStrtitle;
	private String mStrDetailId;
	private String mStrname;
	/**
	 * Set in onDestroy so that handler drops replies from worker threads that finish after the
	 * screen is gone.
	 */
	private boolean mDestroyed;
	private List<String> mTitles;
	private List<Fragment> mFragments;
	/**
	 * mPageTabs.get(page) is the radio button index of that page; while it is null, before
	 * displayDetail runs, both directions treat page and button index as equal.
	 */
	private List<Integer> mPageTabs;
	private List<Fragment> mList;
	private HorizontalScrollView hscrollview;
	private TextView mTxt_title;// title 顶部加载
	private RadioGroup mRadioGroup;
	private ViewPager mViewpaPager;// detail 滑动页面
	
	private AppContext app;

	private ProgressBar mPgBar;

	private SeekDurgFragmentAdapter mFragmentAdapter;
	private MyPageListener myPageListener;

	/**
	 * These are the what codes for handler; every ERROR message carries a String in obj, which
	 * handleMessage casts.
	 */
	public static final int ERROR = 1000;
	public static final int SUCCESS = 1001;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seekfurgdetail_layout);
		initView();
		initData();
	}

	private void initData() {
		
		app = (AppContext) this.getApplication();
		
		// getExtras() must be non-null, so the launching Intent has to carry these extras.
		mStrDetailId = this.getIntent().getExtras()
				.getString("seekdetail_id");
		mStrname = this.getIntent().getExtras()
				.getString("seekdetail_name");
		mStrtitle = this.getIntent().getExtras()
				.getString("title");

		mTxt_title.setText(mStrname);

		// 判断网络以及配置下载内容
		if (ApiClient.isNetworkConnected(this)) {

			// A missing id shows a toast and starts no request, so the progress bar stays visible.
			if(mStrDetailId==null||mStrDetailId.equals(""))
				Toast.makeText(this, getResources().getString(R.string.no_seekid),Toast.LENGTH_SHORT).show();
			else
			{
				// Every branch asks for page 1, size 6 and ismajor "1"; the host is chosen by
				// app.getI() being 0, 1 or 2, and any other value sends no request.
				if(app.getI()==0)
					sendSeekDurgDetailPageRequest(
						"http://pms.site-a.example/"+"json!getCategoryByCategoryIdAndParam.action",
						mStrDetailId, 1, 6, "1");
				else if(app.getI()==1)
					sendSeekDurgDetailPageRequest(
							"http://pms.site-b.example/"+"json!getCategoryByCategoryIdAndParam.action",
							mStrDetailId, 1, 6, "1");
				else if(app.getI()==2)
					sendSeekDurgDetailPageRequest(
							"http://pms.site-c.example/"+"json!getCategoryByCategoryIdAndParam.action",
							mStrDetailId, 1, 6, "1");
			}
				
		} else {
			Toast.makeText(this, getResources().getString(R.string.no_network),
					Toast.LENGTH_SHORT).show();
			// Offline, the last reply saved under this category id is shown instead; with no
			// cached copy the handler shows the no_data text.
			getDetailCache(mStrDetailId);// 读取缓存
		}

	}

	/**
	 * 请求分类详情内容
	 * 
	 * @param url
	 *            请求地址
	 * @param id
	 *            分类id
	 * @param page
	 *            页面index，-1 表示不传
	 * @param size
	 *            一页大小，-1 表示不传
	 * @param isMarjoy
	 *            是否是主要分类
	 */
	private void sendSeekDurgDetailPageRequest(final String url,final String id,final int page,
			final int size, final String isMarjoy) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// cid is always sent, while the other three are left out when isMarjoy is null or
				// page or size is -1; for example, page 1 and size 6 send cid, ismajor, pageNum=1
				// and pageSize=6.
				params.add(new BasicNameValuePair("cid", id));
				if (isMarjoy != null)
					params.add(new BasicNameValuePair("ismajor", isMarjoy));
				if (page != -1)
					params.add(new BasicNameValuePair("pageNum", page + ""));
				if (size != -1)
					params.add(new BasicNameValuePair("pageSize", size + ""));

				String json = ApiClient.Post(url, params);
				if (json != null && !json.equals("")) {
					try {
						
						SeekDurgDetailEntity entity = new Gson().fromJson(json,
								SeekDurgDetailEntity.class);
						if (entity != null) {
							// The cache key is the category id itself, so each category keeps its
							// own copy, rewritten only when the reply text changes.
							String oldJson = CacheUtils.getCacheString(
									id,SeekDurgDetailActivity.this);
							if (oldJson == null || !json.equals(oldJson)) {
								CacheUtils.saveCacheString(id, json,
										SeekDurgDetailActivity.this);
							}
							message.what = SUCCESS;
							message.obj =  entity;
						} else {
							message.what = ERROR;
							// Each failure picks its own text: a null entity gives no_network, a
							// parse exception gives no_data, and an empty body gives network_time.
							message.obj =  message.obj = getResources().getString(
									R.string.no_network);
						}
					} catch (Exception e) {
						e.printStackTrace();
						message.what = ERROR;
						message.obj =  getResources()
								.getString(R.string.no_data);
					}
				} else {
					message.what = ERROR;
					message.obj =  getResources()
							.getString(R.string.network_time);
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	/** 获取缓存 */
	private void getDetailCache(final String id) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message message = new Message();
				String json = CacheUtils.getCacheString(id,SeekDurgDetailActivity.this);
				if (json != null && !json.equals("")) {
					try {
						SeekDurgDetailEntity entity = new Gson().fromJson(json,
								SeekDurgDetailEntity.class);
						if (entity != null) {
							message.what = SUCCESS;
							message.obj = entity;
						} else {
							message.what =ERROR ;
							message.obj =  message.obj =getResources().getString(
									R.string.no_network);
						}
					} catch (Exception e) {
						e.printStackTrace();
						message.what =ERROR ;
						message.obj =  getResources()
								.getString(R.string.no_data);
					}
				} else {
					message.what =ERROR ;
					message.obj = getResources().getString(R.string.no_data);
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views. Both the SUCCESS
	 * and ERROR cases hide the progress bar.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Posted messages can still arrive after onDestroy; this check keeps them from
			// touching views.
			if (mDestroyed) {
				return;
			}
			switch (msg.what) {
			case SUCCESS:
				mPgBar.setVisibility(View.GONE);
				displayDetail((SeekDurgDetailEntity)msg.obj);
				break;
			case ERROR:
				mPgBar.setVisibility(View.GONE);
				String errorText = (String) msg.obj;
				Toast.makeText(SeekDurgDetailActivity.this, errorText,
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};

	/** 显示页卡的标题的界面设置 */
	private void initView() {
		findViewById(R.id.app_headview_back_bg).setOnClickListener(this);
		mTxt_title = (TextView) findViewById(R.id.app_headview_title);
		mPgBar = (ProgressBar) findViewById(R.id.seek_durg_detail_bar);
		mViewpaPager = (ViewPager) findViewById(R.id.seek_durg_detail_viewpager);
		mRadioGroup = (RadioGroup) findViewById(R.id.radiogro_SeekDurg);

		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						// Button n selects the page of section n-1, if it has one.
						case R.id.selection_1:// 第1个
							selectTab(0);
							break;
						case R.id.groupbuy_2:// 第2个
							selectTab(1);
							break;
						case R.id.match_3:// 第3个
							selectTab(2);
							break;
						case R.id.match_4:// 第4个
							selectTab(3);
							break;
						case R.id.match_5:// 第5个
							selectTab(4);
							break;
						case R.id.match_6:// 第6个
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
		// Maps a button index to a page: with tabs [1,5] (symptom and guide only), button 6 calls
		// selectTab(5), indexOf returns 1 and page 1 shows; button 1 gives -1 and the pager stays
		// put.
		int page = mPageTabs == null ? tab : mPageTabs.indexOf(tab);
		if (page >= 0) {
			mViewpaPager.setCurrentItem(page);
		}
	}

	private void initViewPager() {
		mList = new ArrayList<Fragment>();
		hscrollview = (HorizontalScrollView) findViewById(R.id.hscrollview);
		// ViewPager raises any limit under 1 to its default of 1, so the neighbours of the current
		// page are still created.
		mViewpaPager.setOffscreenPageLimit(0);// 预加载的界面

		// 设置PagerAdapter
		myPageListener = new MyPageListener();
		// An empty adapter lets the pager exist before data arrives; displayDetail replaces it.
		mViewpaPager.setAdapter(new FragPagerAdapter(getSupportFragmentManager(), mList));
		mViewpaPager.setOnPageChangeListener(myPageListener);
	}

	/**
	 * 将对象展示在fragment中
	 * 
	 * @param entity
	 */
	private void displayDetail(SeekDurgDetailEntity entity){
		mTitles = new ArrayList<String>();
		mFragments = new ArrayList<Fragment>();
		mPageTabs = new ArrayList<Integer>();
		// Pages are added in a fixed order, and empty sections are skipped. If there are no
		// medicines, page 0 is the symptom text; mPageTabs keeps each page's radio button. Each text section
		// must be non-null, because equals is called on it.
		if (entity.getMeicineList() != null
				&& entity.getMeicineList().size() >= 1) {
			mFragments.add(ContentOtherFragment.getInstance(entity
					.getMeicineList(), this, mStrDetailId, "按症找药---药品列表",mStrname));
			mPageTabs.add(0);
		}
		if (!entity.getSymptomDesc().equals("")) {
			mFragments.add(ContentFragment.getInstance(entity.getSymptomDesc(),
					R.drawable.seek_durg_item_bg1, this, "按症找药---症状鉴别"));
			mPageTabs.add(1);
		}
		if (!entity.getChineseMedicalScience().equals("")) {
			mFragments
					.add(ContentFragment.getInstance(entity
							.getChineseMedicalScience(),
							R.drawable.seek_durg_item_bg2, this, "按症找药---用药指导"));
			mPageTabs.add(2);
		}
		if (!entity.getWestMedicalScience().equals("")) {
			mFragments.add(ContentFragment.getInstance(entity
					.getWestMedicalScience(), R.drawable.seek_durg_item_bg3,
					this, "按症找药---中医调理"));
			mPageTabs.add(3);
		}

		if (!entity.getClinicalTreatment().equals("")) {
			mFragments.add(ContentFragment.getInstance(entity
					.getClinicalTreatment(), R.drawable.seek_durg_item_bg4,
					this, "按症找药---日常生活指导"));
			mPageTabs.add(4);
		}
		if (!entity.getGuide().equals("")) {
			mFragments.add(ContentFragment.getInstance(entity.getGuide(),
					R.drawable.seek_durg_item_bg5, this, "按症找药---就医指南"));
			mPageTabs.add(5);
		}

		// With no non-empty section the empty adapter from initViewPager stays and no page shows;
		// mTitles is passed as an empty list.
		if (mFragments.size() >= 1) {
			mFragmentAdapter = new SeekDurgFragmentAdapter(
					getSupportFragmentManager(), mFragments, mTitles);
			mViewpaPager.setAdapter(mFragmentAdapter);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent it) {
		// Results with this result code go to the first page only, which is the medicine list when
		// medicines exist; before displayDetail, mFragments is null and nothing is forwarded.
		if (resultCode == AppConfig.SelectDurgReSULT_CODE && mFragments != null && !mFragments.isEmpty()) {
			mFragments.get(0).onActivityResult(requestCode, resultCode, it);
		}
	}

	@Override
	protected void onDestroy() {
		mDestroyed = true;
		// Clears messages already queued; together with mDestroyed, this keeps handler away from
		// the views of a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back_bg:
			this.finish();
			break;
		case R.id.seek_durg_detail_curretitle:// 向左移动
			// The arrows step one page at a time and stop at the first and last page; the right
			// arrow reads mFragments, which displayDetail sets.
			if (mViewpaPager.getCurrentItem() != 0)
				mViewpaPager.setCurrentItem(mViewpaPager.getCurrentItem() - 1);
			break;
		case R.id.seek_durg_detail_nexttitle:// 向右移动
			if (mViewpaPager.getCurrentItem() != mFragments.size() - 1)
				mViewpaPager.setCurrentItem(mViewpaPager.getCurrentItem() + 1);
			break;

		default:
			break;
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
		public void onPageSelected(int arg0) {
			// This is the reverse of selectTab: page 1 with tabs [1,5] gives tab 5, checks the
			// sixth child of mRadioGroup and scrolls the strip to x=600, at 120 pixels per tab; it
			// relies on the buttons being the group's children in tab order.
			int tab = mPageTabs == null ? arg0 : mPageTabs.get(arg0);
			((RadioButton) mRadioGroup.getChildAt(tab)).setChecked(true);
			hscrollview.scrollTo(tab * 120, 0);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Both analytics services are paired with the matching calls in onPause.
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
