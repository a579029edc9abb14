/*
 * Shows a health-products page: a banner ViewPager with dot indicators above a list of articles,
 * both filled from one JSON response. onCreate binds the views, then sendViewpagr fetches and
 * parses the data on a worker thread and posts the result to handler, which calls initviewpager
 * and initlist on the main thread. The banner advances on its own through viewHandler: runnable
 * picks the next page, setCurView shows it, and onPageSelected reschedules runnable, so a manual
 * swipe also restarts the delay. Page views and clicks are reported through initLog.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.adapter.BaojianAdapter;
import com.symetro.adapter.BaojianMoreAdapter;
import com.symetro.adapter.ViewPagerAdapter;
import com.symetro.entity.BaojianBean;
import com.symetro.entity.BaojianBeanmore;
import com.symetro.entity.BaojianJson;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ShareUtils;
import com.symetro.utils.ToastUtil;
import com.symetro.view.MyListView;
import com.symetro.view.MyScrollView;
import com.google.gson.Gson;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

public class HealthTextActivity extends BaseActivity implements MyScrollView.OnGetBottomListener {

	private Context mContext;
	private TextView mHead_title;
	private RelativeLayout mRet_back;
	/**
	 * Social-share controller whose config listeners are cleared before each share started from
	 * the header button.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private ViewPager mViewpager;
	private LinearLayout mLin_bottom;

	private ViewPagerAdapter mAdapter;

	private ArrayList<ImageView> dots = new ArrayList<ImageView>(); // 存储小点
	/**
	 * Delay in milliseconds before each automatic banner advance, restarted after every page
	 * selection.
	 */
	private int mIntautoChangeTime = 3000;
	/**
	 * Index of the highlighted dot, or -1 before any dot has been highlighted, so the first
	 * selectIndex call has no previous dot to reset.
	 */
	private int mIntoldindex = -1;
	private Runnable runnable;
	/**
	 * Reused by every navigation click; only its target class is changed before each
	 * startActivity.
	 */
	public Intent intent;
	private MyListView mListview;
	private MyScrollView my_scrollview;
	private TextView more;

	/**
	 * Runs on the main thread and receives the one message sent by sendViewpagr: 1000 shows a
	 * network-error toast, and 1001 carries the parsed BaojianJson.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 1000:
				ToastUtil.TextToast(mContext, "网络异常，请稍后再试！");
				break;
			case 1001:
				BaojianJson details = (BaojianJson) msg.obj;
				// The banner and the article list are checked and built in separate try blocks, so
				// a missing or failing banner part still lets the articles appear.
				if (details != null && details.getData() != null && details.getData().getLbts() != null) {
					try {
						initviewpager(details.getData().getLbts());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (details != null && details.getData() != null && details.getData().getArticles() != null) {
					try {
						initlist(details.getData().getArticles());
					} catch (Exception mE) {
						mE.printStackTrace();
					}
				}
				mViewpager.setFocusable(true);
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main1);
		mContext = this;
		intent = new Intent();
		initView();
		sendViewpagr();
		initLog("pagAllLog", "Pageslog");
	}

	/**
	 * Reports a page event through CollectInfoUtil, sending the saved userId when one is stored
	 * and "0" otherwise, along with the device id, a manufacturer/model/OS-release string and the
	 * app version.
	 */
	private void initLog(String mCategory, String mAction) {
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, mCategory, mAction, "test", "baojianpinall", "allpages",
					SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile",
					"phoneName" + ":" + android.os.Build.MANUFACTURER + ",phoneModel" + ":" + android.os.Build.MODEL
							+ ",phoneVersion" + ":" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		} else {
			CollectInfoUtil.PageslogUtils(mContext, mCategory, mAction, "test", "baojianpinall", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"A" + "honeName" + ":" + android.os.Build.MANUFACTURER + ",phoneModel" + ":" + android.os.Build.MODEL
							+ ",phoneVersion" + ":" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}

	}

	private void initView() {

		my_scrollview = (MyScrollView) findViewById(R.id.my_scrollview);
		// Lets the scroll view call onBottom when it reaches the end of its content.
		my_scrollview.setBottomListener(this);
		mViewpager = (ViewPager) findViewById(R.id.bao_viewpager);
		mLin_bottom = (LinearLayout) findViewById(R.id.img_play_ricon);
		mHead_title = (TextView) findViewById(R.id.head_title);
		mRet_back = (RelativeLayout) findViewById(R.id.head_back);
		mListview = (MyListView) findViewById(R.id.listview);
		mRet_back.setOnClickListener(onClick);
		ImageView share = (ImageView) findViewById(R.id.head_share);
		findViewById(R.id.vitamin).setOnClickListener(onClick);
		findViewById(R.id.home).setOnClickListener(onClick);
		findViewById(R.id.action).setOnClickListener(onClick);
		findViewById(R.id.moreabout).setOnClickListener(onClick);
		mListview.setFocusable(false);
		mHead_title.setText("保健品");
		share.setVisibility(View.VISIBLE);
		share.setOnClickListener(onClick);
	}

	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.head_back:
				onBackPressed();
				break;
			case R.id.vitamin:
				initLog("pagClickLog", "weishengsu");
				intent.setClass(mContext, VitaminLectActivity.class);
				startActivity(intent);
				break;
			case R.id.home:
				initLog("pagClickLog", "baongjiaren");
				intent.setClass(mContext, PersonActivity.class);
				startActivity(intent);
				break;
			case R.id.action:
				initLog("pagClickLog", "angongnneg");
				intent.setClass(mContext, VitaminTowActivity.class);
				startActivity(intent);
				break;
			case R.id.moreabout:
				initLog("pagClickLog", "gengduo");
				intent.setClass(mContext, BarChartActivity.class);
				startActivity(intent);
				break;
			case R.id.head_share:
				// Clears listeners left on the shared controller config before ShareUtils starts a
				// new share.
				mController.getConfig().cleanListeners();
				ShareUtils mShareUtils = new ShareUtils(mContext);
				mShareUtils.postShare();
				break;

			default:
				break;
			}
		}

	};

	/**
	 * 选中当前的指示点
	 * 
	 * @param index
	 */
	public void selectIndex(int index) {

		// Resets the previous dot to the unselected drawable before marking the new one; moving
		// from page 0 to page 1 turns dot 0 to dotc and dot 1 to dotn.
		if (mIntoldindex != -1) {
			dots.get(mIntoldindex).setBackgroundResource(R.drawable.dotc); // 未选中
		}
		dots.get(index).setBackgroundResource(R.drawable.dotn); // 选中
		mIntoldindex = index;
	}

	/**
	 * 设置当前页的view
	 * 
	 * @param position
	 * @throws Exception
	 */
	private void setCurView(int position) throws Exception {
		if (position < 0 || position > mAdapter.getCount()) {
			return;
		}
		mViewpager.setCurrentItem(position);
	}

	/**
	 * 初始化viewpager 设置适配器
	 */

	private void initviewpager(List<BaojianBean> lbtlist) throws Exception {
		// 初始化数据
		BaojianAdapter adapter = new BaojianAdapter(mContext, lbtlist);
		List<View> views = null;
		// Page views and dots are created only for a non-empty list, one dot per page and in the
		// same order, so dot i tracks page i.
		if (lbtlist != null && lbtlist.size() > 0) {
			views = new ArrayList<View>();
			for (int i = 0; i < adapter.getCount(); i++) {
				views.add(adapter.getView(i));
				ImageView image_dot = new ImageView(mContext);
				image_dot.setBackgroundResource(R.drawable.dotc);
				image_dot.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// Dot size and margins are in raw pixels, not dp.
				LinearLayout.LayoutParams dotparams = new LinearLayout.LayoutParams(15, 15);
				dotparams.setMargins(10, 10, 10, 10);
				image_dot.setLayoutParams(dotparams);
				mLin_bottom.addView(image_dot);
				dots.add(image_dot);
			}
		}
		// 设置Viewpager的大小
		RelativeLayout.LayoutParams layoutview = new RelativeLayout.LayoutParams(
				DensityUtil.getScreenWidth(mContext), DensityUtil.getScreenWidth(mContext) / 2);
		// The banner is as wide as the screen and half as tall; a 1080 px wide screen gives a
		// 1080×540 banner.
		mViewpager.setLayoutParams(layoutview);
		mAdapter = new ViewPagerAdapter(views);
		mViewpager.setAdapter(mAdapter);
		// Highlights the first dot to match the pager's initial page.
		selectIndex(0);
		runnable = new Runnable() {
			public void run() {
				// Wraps past the last page back to the first; with 3 banners, current item 2 gives
				// 3, which becomes 0.
				int index = mViewpager.getCurrentItem() + 1;
				if (index >= mAdapter.getCount()) {
					index = 0;
				}
				// Sends the target page as the message code so viewHandler moves the pager on the
				// main thread.
				viewHandler.sendEmptyMessage(index);
			}

		};
		// Schedules the first automatic advance; each later one is scheduled from onPageSelected.
		viewHandler.postDelayed(runnable, mIntautoChangeTime);
		mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				selectIndex(arg0);
				// Removing before re-posting keeps a single pending advance, so a manual swipe
				// restarts the full delay instead of adding a second timer.
				viewHandler.removeCallbacks(runnable);
				viewHandler.postDelayed(runnable, mIntautoChangeTime);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});

	}

	/**
	 * Turns each message code into a page index for setCurView; runnable is posted to this same
	 * handler, so clearing it in onDestroy stops the cycle.
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				setCurView(msg.what);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void initlist(List<BaojianBeanmore> list) throws Exception {
		// The list is given a fixed height of 90 dp per article plus 5 dp top and bottom margins
		// so every row shows inside the scroll view; 4 articles give 360 dp, converted to pixels.
		int count = list.size();
		LinearLayout.LayoutParams listparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				count * DensityUtil.getInstance(mContext).dip2px(90));
		listparams.setMargins(0, DensityUtil.getInstance(mContext).dip2px(5),0,DensityUtil.getInstance(mContext).dip2px(5));
		mListview.setLayoutParams(listparams);
		BaojianMoreAdapter baoadpter = new BaojianMoreAdapter(mContext, list);
		mListview.setAdapter(baoadpter);
	}

	private void sendViewpagr() {
		// Fetches on a new thread and posts exactly one message to handler: 1001 with the parsed
		// object only when the body is non-empty and its status is SUCCESS, otherwise 1000,
		// including when the request or parsing throws.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message message = new Message();

				try {

					String result = ApiClient.Get("http://app.example/bjcs/shouYe.html");
					if (!result.equals("")) {
						BaojianJson json;
						json = new Gson().fromJson(result, BaojianJson.class);
						if (json != null
								&& json.getStatus().equals("SUCCESS")) {
							message.what = 1001;
							message.obj = json;
						}else {
							message.what = 1000;
						}
					} else {
						message.what = 1000;
					}
				} catch (Exception e) {
					e.printStackTrace();
					message.what = 1000;
				}
				handler.sendMessage(message);
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		// Drops pending advances and page messages so the banner cycle stops once the activity is
		// destroyed.
		viewHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onBottom() {
		 // Called from my_scrollview through the listener registered in initView.
		 mListview.setBottomFlag(true);
	}

}
