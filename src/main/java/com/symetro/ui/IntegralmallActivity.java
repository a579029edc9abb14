/*
 * Shows a points-mall screen. On create it logs a page visit, wires the views, and starts a
 * background thread that posts the stored user id (or 0 when none is stored) with category 1 to
 * the server and parses the reply with Gson. The worker sends a SUCCESS or ERROR message to
 * `handler` on the main thread, which hides the progress bar and fills the score, carousel, three
 * feature images, category grid and commodity list. The carousel is advanced through a second
 * handler, `viewHandler`, whose pending work onDestroy clears. Several taps check the stored user
 * id first and offer a login prompt when it is empty.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.IntegraAdapter;
import com.symetro.adapter.JiFenAdapter;
import com.symetro.adapter.JiFenddAdapter;
import com.symetro.adapter.ViewPagerAdapter;
import com.symetro.entity.Categories;
import com.symetro.entity.Commodity;
import com.symetro.entity.CommodityIntegral;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.symetro.view.MyGridView;
import com.symetro.view.MyListView;
import com.symetro.view.MyScrollView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Implements the scroll view's bottom callback so the embedded list can be flagged when scrolling
 * reaches the end.
 */
public class IntegralmallActivity extends BaceFragmentActivity implements
		MyScrollView.OnGetBottomListener {
	/**
	 * Message codes shared by the worker thread and `handler`; they only need to differ from each
	 * other.
	 */
	private static final int SUCCESS = 1111;
	private static final int ERROR = 1112;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points to this instance, so
	 * destroying an older instance cannot wipe a newer one's reference.
	 */
	public static IntegralmallActivity integrals = null;
	public static WindowManager mWidManager = null;
	private MyScrollView mMainScroll;
	private LinearLayout mLin_Bottom;
	private ViewPager mViewpager;
	private ImageView mImagVi_01, mImagVi_02, mImagVi_03;
	private MyGridView mGridview;
	private MyListView mListVi_listview;
	public static View mWinView;
	private TextView mTxt_leibie_name, mTxt_jifen_number, mTxt_duihuajl;
	/**
	 * Index of the highlighted dot; -1 means none yet, which tells selectIndex there is no
	 * previous dot to reset.
	 */
	private int mIntoldindex = -1;
	/**
	 * Carousel delay in milliseconds, used for the first auto-advance and again after every page
	 * change.
	 */
	private int mIntautoChangeTime = 3000;
	/**
	 * Indicator dots, one per carousel page and in the same order, so a page index is also a dot
	 * index.
	 */
	private ArrayList<ImageView> dots = new ArrayList<ImageView>();
	private int mIntoffset;
	private LinearLayout mLin_layout;
	private Context mContext;
	/**
	 * Written by the worker thread and handed to `handler` through the message's obj.
	 */
	private CommodityIntegral mEntity;
	private ViewPagerAdapter mAdapter;
	private DisplayImageOptions options;
	private RelativeLayout mRet_Back;
	private ProgressBar mBar;
	private LinearLayout mLin_grid_linear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_mall_layout);
		integrals = this;
		mContext = this;
		// Integer arithmetic on the screen width in pixels, e.g. a 1084 px screen gives (1084 - 4)
		// / 72 = 15.
		mIntoffset = (DensityUtil.getScreenWidth(mContext) - 4) / 72;
		// Images are cached in memory and on disk, downsampled by whole-number factors and decoded
		// as RGB_565, which has no alpha channel.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		initLog();
		initData();
		deleteNotify();
	}

	private void initLog() {
		// An empty stored userId means no user is logged in; the visit is then logged with the id
		// "0".
		if(!SPUtil.get(mContext, "userId").equals("")){
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "shangchengleibiao", "allpages", SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:"+ Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext),null,null);
		}else{
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "shangchengleibiao", "allpages", "0", PhoneUtils.getPhoneDeviceID(), "android_mobile", "AhoneName:"+ Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext),null,null);
		}
	}

	@SuppressLint("NewApi")
	private void initData() {
		mRet_Back = (RelativeLayout) findViewById(R.id.app_headview_person);
		mListVi_listview = (MyListView) findViewById(R.id.listview);
		mMainScroll = (MyScrollView) findViewById(R.id.main_scroll);
		mBar = (ProgressBar) findViewById(R.id.progres);
		// Registers this activity so onBottom is called when the scroll view reaches its end.
		mMainScroll.setBottomListener(this);
		mImagVi_01 = (ImageView) findViewById(R.id.image01);
		mImagVi_02 = (ImageView) findViewById(R.id.image02);
		mImagVi_03 = (ImageView) findViewById(R.id.image03);
		mLin_grid_linear = (LinearLayout) findViewById(R.id.grid_linear);
		mGridview = (MyGridView) findViewById(R.id.gridview);
		mLin_Bottom = (LinearLayout) findViewById(R.id.img_play_ricon);
		mViewpager = (ViewPager) findViewById(R.id.action_viewpager);
		mTxt_leibie_name = (TextView) findViewById(R.id.leibie_name);
		mTxt_jifen_number = (TextView) findViewById(R.id.jifen_number);
		mTxt_duihuajl = (TextView) findViewById(R.id.duihuajl);
		mLin_layout = (LinearLayout) findViewById(R.id.linearLayout);
		// Keeps the list from taking focus, so it does not pull the enclosing scroll view toward
		// itself when filled.
		mListVi_listview.setFocusable(false);
		mTxt_duihuajl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no stored userId a question dialog asks to log in; "yes" opens
				// LoginActivity and "no" does nothing. Otherwise the exchange-record screen opens
				// directly.
				if (SPUtil.get(IntegralmallActivity.this, "userId").equals("")) {
					DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",
							new DialogUtils.OnClickYesListener() {

								@Override
								public void onClickYes() {
									Intent intent = new Intent(mContext, LoginActivity.class);
									mContext.startActivity(intent);
								}
							}, new DialogUtils.OnClickNoListener() {

								@Override
								public void onClickNo() {

								}
							});
				} else {
					Intent intent = new Intent(IntegralmallActivity.this, DuihuanJLActivity.class);
					startActivity(intent);
				}
			}
		});
		mRet_Back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The request runs on its own thread because Android does not allow network calls on the main
	 * thread. A message is always sent: ERROR for an empty reply, a status other than "SUCCESS",
	 * or any exception, including a parse failure or a null status.
	 */
	private void deleteNotify() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				try {
					JSONObject req = new JSONObject();
					// The body is a JSON object with userId and categoryId 1, sent as the value of
					// a single form field named categoryId.
					if (!SPUtil.get(IntegralmallActivity.this, "userId").equals("")) {
						req.put("userId", SPUtil.get(IntegralmallActivity.this, "userId"));
					}else{
						req.put("userId", 0);
					}
					req.put("categoryId", 1);
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("categoryId",req.toString()));
					String json = ApiClient.Post("http://mall.example/app/jfsc/category/getCommoditiesByCategoryV2.html", params);
					if (!json.equals("")) {
						mEntity = new Gson().fromJson(json, CommodityIntegral.class);
						if (mEntity != null && mEntity.getStatus().equals("SUCCESS")) {
							msg.what = SUCCESS;
							msg.obj = mEntity;
						}else {
							msg.what = ERROR;
						}
					}else {
						msg.what = ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ERROR;
				}
				// The message goes back through `handler`, so the views are touched only on the
				// main thread.
				handler.sendMessage(msg);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				mBar.setVisibility(View.GONE);
				mMainScroll.setVisibility(View.VISIBLE);
				CommodityIntegral details = (CommodityIntegral) msg.obj;
				if (details != null) {
					if (details.getData()!=null && details.getData().getScore()!=null) {
						mTxt_jifen_number.setText(details.getData().getScore());
					}
					initviewpager(details);
					initImage(details.getData().getInnerCommodities());
					initgridview(details.getData().getCategories());
					initlistview(details.getData().getCommodities());
				}
				break;
			case ERROR:
				ToastUtil.TextToast(mContext, "失败");
				break;
			default:
				break;
			}
		}

		// Sizes the list container for two items per row at 170 dp each; e.g. 5 items give 5 / 2 +
		// 1 = 3 rows, 510 dp, and an empty list gives height 0. The margins are 5 raw pixels, not
		// dp.
		private void initlistview(List<Commodity> list) {
			if (list != null) {
				int i = list.size();
				if (i % 2 == 0) {
					i = i / 2;
				} else {
					i = i / 2 + 1;
				}
				android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						DensityUtil.getInstance(mContext).dip2px(170f) * i);
				lp.setMargins(0, 5, 0, 5);
				mLin_layout.setLayoutParams(lp);
				JiFenAdapter detailAdapter = new JiFenAdapter(mContext, list);
				mListVi_listview.setAdapter(detailAdapter);
			}
		}

		// The grid holds four categories per row at 95 dp; e.g. 9 categories give 9 / 4 + 1 = 3
		// rows, 285 dp. The header shows the first category's name when there is one.
		private void initgridview(List<Categories> categories) {
			if (categories != null) {
				if (!categories.isEmpty()) {
					mTxt_leibie_name.setText(categories.get(0).getCategoryName());
				}
				int i = categories.size();
				if (i%4 == 0) {
					i = i/4;
				}else {
					i = i/4+1;
				}
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.getInstance(mContext).dip2px(95f)*i);
				lp.setMargins(0, DensityUtil.getInstance(mContext).dip2px(5f), 0, DensityUtil.getInstance(mContext).dip2px(5f));
				mLin_grid_linear.setLayoutParams(lp);
				final JiFenddAdapter adpter = new JiFenddAdapter(mContext, categories);
				mGridview.setAdapter(adpter);
				mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Looks up the tapped category by position and passes its id as "number"
						// and its name as "title" to the category list screen.
						Categories categor = (Categories) adpter.getItem(arg2);
						Intent intent01 = new Intent(IntegralmallActivity.this, IntegralspLbActivity.class);
						intent01.putExtra("number", categor.getCategoryId());
						intent01.putExtra("title", categor.getCategoryName());
						startActivity(intent01);

					}
				});

			}

		}

		// Builds the carousel pages through IntegraAdapter, gives them to ViewPagerAdapter and
		// starts auto-advance.
		private void initviewpager(CommodityIntegral details) {
			IntegraAdapter adapter = new IntegraAdapter(IntegralmallActivity.this, details.getData().getCarrouselCommodities());
			List<View> views = new ArrayList<View>();
			// Builds one page and one indicator dot per carousel item; with no items, views stays
			// empty and no dots are added.
			if (details.getData().getCarrouselCommodities()!=null && details.getData().getCarrouselCommodities().size() > 0) {
				views = new ArrayList<View>();
				for (int i = 0; i < adapter.getCount(); i++) {
					views.add(adapter.getView(i));
					ImageView img = new ImageView(IntegralmallActivity.this);
					img.setBackgroundResource(R.drawable.dotc);
					img.setScaleType(ImageView.ScaleType.FIT_CENTER);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							15, 15);
					params.setMargins(10, 10, 10, 10);
					img.setLayoutParams(params);
					mLin_Bottom.addView(img);
					dots.add(img);
				}
			}
			// The carousel is as wide as the screen and half as tall, e.g. 1080 px wide gives 540
			// px tall.
			android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					DensityUtil.getScreenWidth(mContext),
					DensityUtil.getScreenWidth(mContext) / 2);
			mViewpager.setLayoutParams(lp);
			mAdapter = new ViewPagerAdapter(views);
			mViewpager.setAdapter(mAdapter);
			// Guarded because selectIndex indexes into dots, which is empty when there are no
			// carousel items.
			if (!dots.isEmpty()) {
				selectIndex(0);
			}
			// Picks the next page and wraps to 0 past the last, e.g. 3 pages with page 2 showing
			// gives 3 >= 3, so 0. It does not repost itself; the cycle continues because changing
			// the page calls onPageSelected, which schedules it again.
			runnable = new Runnable() {

				@Override
				public void run() {
					int next = mViewpager.getCurrentItem() + 1;
					if (next >= mAdapter.getCount()) {
						next = 0;
					}
					viewHandler.sendEmptyMessage(next);
				}
			};
			viewHandler.postDelayed(runnable, mIntautoChangeTime);

			mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					selectIndex(arg0);
					// Removing before posting leaves one pending run, and a manual swipe restarts
					// the full delay.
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
	};
	/**
	 * Assigned in initviewpager and rescheduled from onPageSelected; onDestroy drops any pending
	 * run through viewHandler.
	 */
	private Runnable runnable;

	/**
	 * Positions below zero or above the adapter's count are ignored.
	 */
	private void setCurView(int position) {
		if (position < 0 || position > mAdapter.getCount()) {
			return;
		}
		mViewpager.setCurrentItem(position);
	}

	@SuppressLint("HandlerLeak")
	private final Handler viewHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setCurView(msg.what);
		}

	};

	/**
	 * Photos load only when exactly three commodities arrive, but the listeners are set in every
	 * case and each checks that its own index exists before reading the list.
	 */
	protected void initImage(final List<Commodity> list) {
		if (list != null && list.size() == 3) {
			ImageLoader.getInstance().displayImage(
					list.get(0).getCommodityPhoto(), mImagVi_01, options);
			ImageLoader.getInstance().displayImage(
					list.get(1).getCommodityPhoto(), mImagVi_02, options);
			ImageLoader.getInstance().displayImage(
					list.get(2).getCommodityPhoto(), mImagVi_03, options);

		}
		mImagVi_01.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (list == null || list.size() <= 0) {
					return;
				}
				// A lottery value of "1" opens the detail screen with the commodity's id and name;
				// any other value needs a stored userId and then opens ChouJiangActivity,
				// otherwise the login dialog appears.
				if (list.get(0).getLottery().equals("1")) {
					Intent intent = new Intent(mContext, IntegraDetails.class);
					intent.putExtra("commodityId", list.get(0).getCommodityId());//存商品的id
					intent.putExtra("commoditytitle", list.get(0).getCommodityName());//存商品的名字
					mContext.startActivity(intent);
				}else {
					if (SPUtil.get(IntegralmallActivity.this, "userId").equals("")) {//如果userId是空
						DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~", new DialogUtils.OnClickYesListener() {

							@Override
							public void onClickYes() {
								Intent intent = new Intent(mContext, LoginActivity.class);
								mContext.startActivity(intent);
							}
						}, new DialogUtils.OnClickNoListener() {

							@Override
							public void onClickNo() {

							}
						});
					}else{
						Intent intent = new Intent(mContext, ChouJiangActivity.class);
						mContext.startActivity(intent);
					}
				}
				
			}
		});
		mImagVi_02.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (list == null || list.size() <= 1) {
					return;
				}
				// Same branching as the first image, applied to the second commodity.
				if (list.get(1).getLottery().equals("1")) {
					Intent intent = new Intent(mContext, IntegraDetails.class);
					intent.putExtra("commodityId", list.get(1).getCommodityId());
					intent.putExtra("commoditytitle", list.get(1).getCommodityName());
					mContext.startActivity(intent);
				}else {
					if (SPUtil.get(IntegralmallActivity.this, "userId").equals("")) {
						DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~", new DialogUtils.OnClickYesListener() {

							@Override
							public void onClickYes() {
								Intent intent = new Intent(mContext, LoginActivity.class);
								mContext.startActivity(intent);
							}
						}, new DialogUtils.OnClickNoListener() {

							@Override
							public void onClickNo() {

							}
						});
					}else {
						Intent intent = new Intent(mContext, ChouJiangActivity.class);
						mContext.startActivity(intent);
					}
				}
				
			}
		});
		mImagVi_03.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					if (list == null || list.size() <= 2) {
						return;
					}
					// Same branching as the first image, applied to the third commodity.
					if (list.get(2).getLottery().equals("1")) {
						Intent intent = new Intent(mContext, IntegraDetails.class);
						intent.putExtra("commodityId", list.get(2).getCommodityId());
						intent.putExtra("commoditytitle", list.get(2).getCommodityName());
						mContext.startActivity(intent);
					}else {
						if (SPUtil.get(IntegralmallActivity.this, "userId").equals("")) {
							DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~", new DialogUtils.OnClickYesListener() {

								@Override
								public void onClickYes() {
									Intent intent = new Intent(mContext, LoginActivity.class);
									mContext.startActivity(intent);
								}
							}, new DialogUtils.OnClickNoListener() {

								@Override
								public void onClickNo() {

								}
							});
						}else {
							Intent intent = new Intent(mContext, ChouJiangActivity.class);
							mContext.startActivity(intent);
						}
					}
				
			}
		});
	}

	/**
	 * Resets the previously highlighted dot to dotc and marks the given one with dotn; the index
	 * must be within dots.
	 */
	public void selectIndex(int index) {
		if (mIntoldindex != -1) {
			dots.get(mIntoldindex).setBackgroundResource(R.drawable.dotc);
		}
		dots.get(index).setBackgroundResource(R.drawable.dotn);
		mIntoldindex = index;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Both analytics services are paused here and resumed in onResume, so page time is counted
		// only while the screen is in the foreground.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);// 统计时长
	}

	@Override
	public void onDestroy() {
		// Passing null removes every pending carousel runnable and page message, so none reach the
		// ViewPager after the activity is destroyed.
		viewHandler.removeCallbacksAndMessages(null);
		if (integrals == this) {
			integrals = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBottom() {
		// Only sets a flag on the list; the list itself decides what reaching the bottom means.
		mListVi_listview.setBottomFlag(true);
	}

}
