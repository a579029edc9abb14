/*
 * Loads a health evaluation list, plus an optional auto-advancing banner, from a URL passed in the
 * launching intent. onCreate binds the views and reads the URL and title extras. It then starts a
 * background thread that POSTs to that URL, parses the reply with Gson into a HealthEntity, and
 * reports SUCCESS or ERROR to `handler` on the main thread. On success `handler` fills the list.
 * If banners exist it also builds one page view and one dot per banner and starts a timer. Each
 * tick of the timer sends the next page index to `viewHandler`, which moves the pager, and every
 * page change highlights its dot and restarts the timer. onDestroy clears `viewHandler` so no tick
 * outlives the screen.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.HealthBannerAdapter;
import com.symetro.adapter.HealthEvaAdapter;
import com.symetro.adapter.ViewPagerAdapter;
import com.symetro.entity.HealthEntity;
import com.symetro.utils.ApiClient;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class HealthEvaluationActivity extends BaseActivity {
	private RelativeLayout mRet_back,mRet_seekbottom;
	private TextView mTxt_title;
	private ListView mLiVilistview;
	private ProgressBar mPgB_bar;
	private String mStrurl,mStrtitle;
	private Context mContext;
	/**
	 * Message codes passed to handler. readFileData only ever sets SUCCESS or ERROR.
	 */
	private static final int SUCCESS = 0x457;
	private static final int A_SUCCESS = 1011;
	private static final int ERROR = 0x459;
	private static final int ERROR1 = 0x45A;
	//viewpager
	private ViewPager mViewpager;
	private ViewPagerAdapter mAdapter;
	/**
	 * Index of the highlighted dot. A value of -1 means none has been highlighted yet, so
	 * selectIndex has no old dot to restore.
	 */
	private int mIntoldindex=-1;
	/**
	 * Delay in milliseconds before each automatic banner page change.
	 */
	private int mIntautoChangeTime=3000;
	private Runnable runnable;
	/**
	 * One dot per banner page, in page order, so a page index is also a dot index.
	 */
	private ArrayList<ImageView> mArrListdots = new ArrayList<ImageView>();
	HealthEntity mEntity;
	//友盟统计
	ApplicationInfo appInfo;
	String mStrmsgappInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_layout);
		mContext = this;
		initView();
		initData();
		// Must run after initData, because the fetch thread reads mStrurl, which initData sets.
		readFileData();
		try {
			appInfo = this.getPackageManager()
					.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reads the channel name from the manifest meta-data of this application.
		mStrmsgappInfo = appInfo.metaData.getString("UMENG_CHANNEL");

	}

	private void initView() {
		mRet_back=(RelativeLayout)findViewById(R.id.app_headview_back_bg);
		mRet_seekbottom=(RelativeLayout)findViewById(R.id.seek_durg_bottom);
		mTxt_title = (TextView) findViewById(R.id.app_headview_title);
		mLiVilistview=(ListView) findViewById(R.id.address_list);
		mPgB_bar=(ProgressBar)findViewById(R.id.address_pro);
	}
	private void initData() {
		Intent data = getIntent();
		mStrurl=data.getExtras().getString("webview_url");
		mStrtitle=data.getExtras().getString("webview_title");
		mTxt_title.setText(mStrtitle);
		mRet_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void  readFileData(){
		new Thread(new Runnable() {
			@Override
			public void run() {
					// Exactly one message is sent per fetch: SUCCESS with the entity, or ERROR
					// when the reply is empty, its status is not "0", or any exception occurs.
					Message msg = new Message();
					try {
						List<NameValuePair> mlist = new ArrayList<NameValuePair>();
						// The parameter list is empty, so the POST carries no form fields.
						String json = ApiClient.Post(mStrurl,mlist);
						if(!json.equals("")){
							Gson gson=new Gson();
							mEntity=gson.fromJson(json,HealthEntity.class);
							if(mEntity!=null&&mEntity.getStatue().equals("0")){
								msg.what = SUCCESS;
								msg.obj = mEntity;
							}else{
								msg.what = ERROR;
							}

						}else{
							msg.what = ERROR;
						}
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = ERROR;
					}
					// Results go through handler because the views may only be touched on the main
					// thread.
					handler.sendMessage(msg);
			}
		}).start();
	}
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SUCCESS:
					mPgB_bar.setVisibility(View.GONE);
					HealthEntity entity= (HealthEntity) msg.obj;
					HealthEvaAdapter adapter=new HealthEvaAdapter(mContext, entity.getList());
					mLiVilistview.setAdapter(adapter);
					// The banner strip is shown only when the entity has at least one banner;
					// otherwise the bottom area is hidden.
					if(entity.getBanner()!=null&&entity.getBanner().size()>0){
						mRet_seekbottom.setVisibility(View.VISIBLE);
						 mViewpager=(ViewPager)findViewById(R.id.bao_viewpager);
						HealthBannerAdapter mbadapter=new HealthBannerAdapter(mContext,entity.getBanner());
						List<View> views = new ArrayList<View>();
						// Every dot starts as dotc, at 15x15 px with 10 px margins. selectIndex
						// later switches one dot to dotn.
						for (int i = 0; i < mbadapter.getCount(); i++) {
							views.add(mbadapter.getView(i));
							ImageView img = new ImageView(mContext);
							img.setBackgroundResource(R.drawable.dotc);
							img.setScaleType(ImageView.ScaleType.FIT_CENTER);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15,
									15);
							params.setMargins(10, 10, 10, 10);
							img.setLayoutParams(params);
							mArrListdots.add(img);
						}
						mAdapter = new ViewPagerAdapter(views);
						mViewpager.setAdapter(mAdapter);
                        runnable = new Runnable() {
							@Override
							public void run() {
								// The index wraps to the first page, e.g. with 3 pages the index
								// after 2 is 3, which is >= 3, so it becomes 0.
								int currentItem = mViewpager.getCurrentItem() + 1;
								if (currentItem >= mAdapter.getCount()) {
									currentItem = 0;
								}
								// The target page travels in msg.what, so viewHandler can change
								// the pager on the main thread.
								viewHandler.sendEmptyMessage(currentItem);
							}
						};
						// The runnable does not repost itself. Only this first post and
						// onPageSelected schedule it, so each page change, automatic or swiped,
						// restarts the 3000 ms countdown.
						viewHandler.postDelayed(runnable, mIntautoChangeTime);
						mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
							@Override
							public void onPageScrolled(int arg0, float arg1, int arg2) {
							}

							@Override
							public void onPageSelected(int arg0) {
								selectIndex(arg0);
								// Removing the pending callback first keeps only one countdown
								// queued at a time.
								viewHandler.removeCallbacks(runnable);
								viewHandler.postDelayed(runnable, mIntautoChangeTime);
							}

							@Override
							public void onPageScrollStateChanged(int arg0) {
							}

						});
					}else{
						mRet_seekbottom.setVisibility(View.GONE);
					}
					break;
				case ERROR:
				case ERROR1:
					mPgB_bar.setVisibility(View.GONE);
					Toast.makeText(mContext, "列表获取失败", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	@SuppressLint("HandlerLeak")
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what is the page index chosen by the banner runnable.
			setCurView(msg.what);
		}
	};
	private void setCurView(int position) {
		// Negative indices are ignored, and the pager is left where it is.
		if (position < 0 || position > mAdapter.getCount()) {
			return;
		}
		mViewpager.setCurrentItem(position);
	}
	public void selectIndex(int index){
		// Restores the previously highlighted dot before marking the new one, so only one dot
		// shows dotn.
		if (mIntoldindex != -1) {
			mArrListdots.get(mIntoldindex).setBackgroundResource(R.drawable.dotc);
		}
		mArrListdots.get(index).setBackgroundResource(R.drawable.dotn);
		mIntoldindex = index;
	}

	@Override
	public void onResume() {
		super.onResume();
		//百度用户统计
		StatService.onResume(this);
		//友盟
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause (){
		super.onPause();
		//百度用户统计
		StatService.onPause(this);
		//友盟
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		// Drops any queued banner runnable and page messages so none runs after the activity is
		// gone.
		viewHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
