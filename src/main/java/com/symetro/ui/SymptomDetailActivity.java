/*
 * Shows one symptom's details as swipeable pages. initData puts the intent title in the header
 * and, only when a network is available, sendRequest posts the symptom id with request code CODE
 * and the handler. The handler hides the progress bar and passes the parsed SymptomDirEntity to
 * display. display builds up to two fragment pages with matching header titles, installs a
 * ChangeViewCallback and registers this activity as the pager's listener. From then on, the page
 * callbacks below track swipe direction and move the header underline through that callback.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.SeekDurgFragmentAdapter;
import com.symetro.entity.SymptomDirEntity;
import com.symetro.fragment.MaybeSickFragment;
import com.symetro.fragment.SymptomDetailFragment;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("HandlerLeak")
public class SymptomDetailActivity extends BaceFragmentActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {

	// 标题栏容器
	private LinearLayout mTitleContent;
	// 包含viewpager滑动的类
	private ViewPager mViewPager;
	// 进度条
	private ProgressBar mPgBar;
	// 当前标题
	private TextView mTxt_currTitle;
	// 适配器
	private SeekDurgFragmentAdapter mFragmentAdapter;
	// 下一个标题
	private TextView mTxt_nextTitle;
	/**
	 * Header underline bars: the left one is visible while the first page is shown, the right one
	 * on the last page.
	 */
	private LinearLayout mLeft_line;
	private LinearLayout mRight_line;
	/**
	 * Request code passed to ApiClient.loadNetworkData; handleMessage ignores messages with any
	 * other what value.
	 */
	private static final int CODE = 1000;

	private Context mContext;
	private TextView mTxt_title;

	/**
	 * Intent extra keys read in initData: the id is sent as the "id" request parameter, and the
	 * title replaces the header text unless it is null or empty.
	 */
	public static final String EXTRA_ID = "com.symetro.ui.SymptomDetailActivity.id";
	public static final String EXTRA_TITLE = "com.symetro.ui.SymptomDetailActivity.title";

	// fragment页面
	private List<Fragment> mFragments;
	/**
	 * Parallel to mFragments: index i holds the header title of page i; both lists are rebuilt on
	 * each display call.
	 */
	private List<String> mTitles;
	// 是否是正在滑动的标识
	private boolean mBlnisScrolling;
	/**
	 * Stays null until display runs, so page events before a response arrives are ignored.
	 */
	private ChangeViewCallback mChangeViewCallback = null;
	// 左滑标识
	private boolean mBlnleft = false;
	// 右滑标识
	private boolean mBlnright = false;
	/**
	 * Previous positionOffsetPixels, compared with the next one to get swipe direction; starting
	 * at -1 means the first offset seen while dragging (0 or more) counts as leftward.
	 */
	private int mIntlastValue = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchsymptom_detail);
		mContext = this;
		initView();
		initData();
		
		initLog();
	}

	
	
	/**
	 * Logs the page visit through CollectInfoUtil with the stored userId, or with "0" when no user
	 * id is stored.
	 */
	private void initLog(){
		if(!SPUtil.get(mContext, "userId").equals("")){
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "SymptomDetail", 
					"allpages", SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile", 
					"phoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE, 
					PhoneUtils.getVersion(mContext), null, null);
		}else{
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "SymptomDetail",
					"allpages", "0", PhoneUtils.getPhoneDeviceID(),"android_mobile", 
					"AhoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
	}
	
	
	/**
	 * Binds header and pager views; only the back button gets a click listener here.
	 */
	private void initView() {
		findViewById(R.id.app_headview_back).setOnClickListener(this);
		mTxt_title = (TextView) findViewById(R.id.app_headview_title);
		mPgBar = (ProgressBar) findViewById(R.id.seek_durg_detail_bar);
		mTitleContent = (LinearLayout) findViewById(R.id.seek_durg_detail_title_content);
		mViewPager = (ViewPager) findViewById(R.id.seek_durg_detail_viewpager);
		mTxt_currTitle = (TextView) findViewById(R.id.seek_durg_detail_curretitle);
		mTxt_nextTitle = (TextView) findViewById(R.id.seek_durg_detail_nexttitle);
		mLeft_line = (LinearLayout) findViewById(R.id.seek_durg_detail_left);
		mRight_line = (LinearLayout) findViewById(R.id.seek_durg_detail_right);
	}

	private void initData() {
		String id = getIntent().getStringExtra(EXTRA_ID);
		String title = getIntent().getStringExtra(EXTRA_TITLE);
		if(title!= null && !title.equals("")){
			mTxt_title.setText(title);
		}else{
			mTxt_title.setText(getResources().getString(R.string.self_test));
		}

		// Without a connection no request is sent, so no pages are ever built and the title bar
		// stays hidden.
		if (ApiClient.isNetworkConnected(SymptomDetailActivity.this)) {
			this.sendRequest(id);
		}
	}

	/**
	 * The handler below expects the answer as a message whose what is CODE and whose obj is a
	 * SymptomDirEntity or null.
	 */
	private void sendRequest(String id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", id));// 症状ID
		ApiClient.loadNetworkData("http://symptom.example/GetZhengZhuang.ashx", params,
				SymptomDirEntity.class, CODE, handler);
	}

	/**
	 * Created on the main thread, so display runs where views may be touched; the progress bar is
	 * hidden even when obj is null, and returning false leaves the message unconsumed.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == CODE) {
				mPgBar.setVisibility(View.GONE);
				if (msg.obj != null) {
					SymptomDirEntity entity = (SymptomDirEntity) msg.obj;
					display(entity);
				}
			}
			return false;
		}
	});

	/**
	 * Adds a page only for each part the entity carries: with both info and related diseases the
	 * titles are [basic info, possible diseases]; with only diseases, one page at index 0.
	 */
	private void display(SymptomDirEntity entity) {
		if (entity != null) {
			mTitles = new ArrayList<String>();
			mFragments = new ArrayList<Fragment>();
			if (entity != null && entity.getZhengZhuang() != null) {
				mTitles.add("症状基本信息");
				mFragments.add(new SymptomDetailFragment(entity));
			}
			if (entity != null && entity.getXiangGuanJiBing() != null) {
				mTitles.add("可能患有疾病");
				mFragments.add(new MaybeSickFragment(entity));
			}
			
			// With no pages no adapter or listener is set and the title bar stays hidden.
			if (mFragments.size() >= 1) {
				mFragmentAdapter = new SeekDurgFragmentAdapter(
						getSupportFragmentManager(), mFragments, mTitles);
				mViewPager.setAdapter(mFragmentAdapter);

				// For two titles: index 0 passes 0+1 <= 1, so current=title0, next=title1 and the
				// left bar shows; index 1 fails it, so next=title1, current=title0 and the right
				// bar shows. Both titles stay put and only the underline moves.
				setChangeViewCallback(new ChangeViewCallback() {
					@Override
					public void getCurrentPageIndex(int index) {
						// 判断当前页之后是否还有下一页
						if (index + 1 <= mTitles.size() - 1) {
							mTxt_currTitle.setText(mTitles.get(index));
							mTxt_nextTitle.setText(mTitles.get(index + 1));
							mLeft_line.setVisibility(View.VISIBLE);
							mRight_line.setVisibility(View.GONE);
						} else {
							mTxt_nextTitle.setText(mTitles.get(index));
							mTxt_currTitle.setText(mTitles.get(index - 1));
							mRight_line.setVisibility(View.VISIBLE);
							mLeft_line.setVisibility(View.GONE);
						}
					}

					@Override
					public void changeView(boolean left, boolean right) {
					}
				});

				// Registered after the callback exists, so onPageSelected always finds it set.
				mViewPager.setOnPageChangeListener(this);
				// Initial header for page 0; the next title is filled only when a second page
				// exists.
				mTxt_currTitle.setText(mTitles.get(0));
				if (mTitles.size() > 1) {
					mTxt_nextTitle.setText(mTitles.get(1));
				}
				mLeft_line.setVisibility(View.VISIBLE);
				mRight_line.setVisibility(View.GONE);
				mTitleContent.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 定义滑动页面获取时的要调用的回调函数
	 * 
	 * @param callback
	 */
	public void setChangeViewCallback(ChangeViewCallback callback) {
		mChangeViewCallback = callback;
	}

	/**
	 * DRAGGING turns on direction tracking and nothing here turns it off. SETTLING reports the
	 * last direction to the callback, then clears both flags for the next swipe.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		// 检测是否正在滑动
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			mBlnisScrolling = true;
		}

		if (state == ViewPager.SCROLL_STATE_SETTLING) {
			// 判断是否存在回调函数的导入
			if (mChangeViewCallback != null) {
				// 进行回调函数的调用
				mChangeViewCallback.changeView(mBlnleft, mBlnright);
			}
			// 重置滑动方向
			mBlnleft = false;
			mBlnright = false;
		}
	}

	/**
	 * Direction comes from the change in pixel offset. For example, 120 then 80 sets right, 80
	 * then 120 sets left, and equal values clear both. The last value is stored even when not
	 * dragging.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (mBlnisScrolling) {
			// 向右滑动中
			if (mIntlastValue > positionOffsetPixels) {
				mBlnright = true;
				mBlnleft = false;
				// 向左滑动中
			} else if (mIntlastValue < positionOffsetPixels) {
				mBlnright = false;
				mBlnleft = true;
				// 停止滑动
			} else if (mIntlastValue == positionOffsetPixels) {
				mBlnleft = false;
				mBlnright = false;
			}
		}
		mIntlastValue = positionOffsetPixels;

	}

	/**
	 * Forwards the settled page index to the callback, which updates the header.
	 */
	@Override
	public void onPageSelected(int arg0) {
		if (mChangeViewCallback != null) {
			// 进行回调函数的调用
			mChangeViewCallback.getCurrentPageIndex(arg0);
		}
	}

	/**
	 * Callback from the pager listener methods to the header logic set in display.
	 */
	public interface ChangeViewCallback {
		public void changeView(boolean leftVisible, boolean rightVisible);

		public void getCurrentPageIndex(int index);
	}
	
	/**
	 * Resumes and pauses are reported in pairs to the Baidu and Umeng analytics services.
	 */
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
