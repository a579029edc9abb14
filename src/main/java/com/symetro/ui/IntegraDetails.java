/*
 * Shows one points-exchange commodity: the commodity id and title come from the launching intent,
 * and the details are fetched on a background thread each time the activity starts. The result
 * goes to a main-thread handler, which fills the text views, loads the HTML description into a
 * WebView, wires the quantity, exchange and buy buttons, and builds an auto-advancing photo
 * carousel with indicator dots. The carousel runnable posts the next page index to viewHandler,
 * which moves the pager, and the page-change listener re-arms the timer. The quantity field num is
 * shared by the plus/minus listeners and the exchange button, which passes it on.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.DytIntegraAdapter;
import com.symetro.adapter.ViewPagerAdapter;
import com.symetro.entity.CommodityDetails;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.DialogUtils.OnClickNoListener;
import com.symetro.utils.DialogUtils.OnClickYesListener;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class IntegraDetails extends BaseActivity {
	private Context mContext;
	private TextView mTxt_Sp_name,mTxt_title, mTxt_Sp_jifen, mTxt_Sp_remain,
			mTxt_Sp_shic;
	private WebView mWebVi_Sp_html;
	private RelativeLayout mRet_Back;
	private TextView mSp_edit_number;
	
	private Button mBtn_Sp_ok,mBtn_Sp_add, mBtn_Sp_Subtract, mBtn_Sp_yse;;
	private ProgressBar mBar;
	/**
	 * Quantity to exchange, starting at 1; it is re-read from the quantity text view whenever a
	 * SUCCESS message arrives.
	 */
	int num = 1;
	/**
	 * Values of Message.what that the background fetch sends to handler.
	 */
	private static final int SUCCESS = 1111;
	private static final int ERROR = 1112;
	private static final int FAIL=1113;
	private String mStrcommodityId, mStrcommoditytitle;
	/**
	 * Written by the fetch thread; the handler reads its own copy from msg.obj instead.
	 */
	private CommodityDetails details;
	private ViewPager mViewpager;
	private Runnable runnable;
	private ViewPagerAdapter mAdapter;
	/**
	 * Index of the highlighted dot, or -1 before any dot has been highlighted.
	 */
	private int oldindex = -1;
	/**
	 * Delay in milliseconds between automatic carousel page changes.
	 */
	private int autoChangeTime = 3000;
	/**
	 * One indicator per carousel page, in the same order as the pages.
	 */
	private ArrayList<ImageView> dots = new ArrayList<ImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integra_layout);
		mContext = this;
		// initView must run first, because initData writes the title into a view that initView
		// looks up.
		initView();
		initData();
		initLog();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Fetching here rather than in onCreate reloads the details, including the user's score,
		// whenever the screen comes back into view, for example after login.
		sevnDetails();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressLint("SetJavaScriptEnabled")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				mBar.setVisibility(View.GONE);
				// The quantity text must parse as an int here, otherwise Integer.valueOf throws on
				// the UI thread.
				num = Integer.valueOf(mSp_edit_number.getText().toString());
				final CommodityDetails details = (CommodityDetails) msg.obj;
				mBtn_Sp_add.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The upper bound is the stock count. With a stock of 3, presses take num
						// from 1 to 2 to 3; the next press shows a toast and disables the plus
						// button until minus re-enables it.
						if (num < details.getData().commodityRepertoryCount) {
							num = num + 1;
							mSp_edit_number.setText(Integer.toString(num));
							mBtn_Sp_Subtract.setClickable(true);

						}else {
							ToastUtil.TextToast(mContext, "库存不足");
							mBtn_Sp_add.setClickable(false);
						}
					}
				});
				mBtn_Sp_Subtract.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The lower bound is 1; pressing at 1 disables the minus button until plus
						// re-enables it.
						if (num > 1) {
							num = num - 1;
							mSp_edit_number.setText(Integer.toString(num));
							mBtn_Sp_add.setClickable(true);
						}else {
							mBtn_Sp_Subtract.setClickable(false);
							ToastUtil.TextToast(mContext, "最少只能有一件商品");
						}
					}
				});
				mBtn_Sp_ok.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// An empty stored userId means no one is logged in, so a dialog offers the
						// login screen; choosing no does nothing.
						if (SPUtil.get(mContext, "userId").equals("")) {
							DialogUtils.showQuestionDialog(mContext,
									"亲，需要登录哦~",
									new OnClickYesListener() {

										@Override
										public void onClickYes() {
											Intent intent = new Intent(
													mContext,
													LoginActivity.class);
											mContext.startActivity(intent);

										}
									}, new OnClickNoListener() {

										@Override
										public void onClickNo() {
											
										}
									});
						} else if (details.getData().getCommodityScore() <= details
						.getData().getUserScore()){
						// Reached only when the commodity's score is at most the user's score; the
						// id and the chosen quantity go to the address screen.
						Intent intent=new Intent(mContext, ReceivingAddress.class);
						intent.putExtra("commodityId", mStrcommodityId);
						intent.putExtra("exchangeCount", num);
						mContext.startActivity(intent);
				
						
						}else {
							ToastUtil.TextToast(mContext, "您的积分不够");
						}
					}
				});

				mBtn_Sp_yse.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Opens the commodity's pay URL in whatever app handles ACTION_VIEW for
						// it.
						Uri uri = Uri.parse(details.getData().commodityPayUrl);
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(it);
					}
				});
				mTxt_Sp_name.setText(details.getData().commodityName);
				mTxt_Sp_jifen.setText(details.getData().score);
				String str = details.getData().repertoryCount;
				mTxt_Sp_remain.setText("还剩" + str);
				mTxt_Sp_shic.setText("市场价:" + details.getData().price);
				// The base URL lets relative links and resources in the HTML resolve; only the
				// first entry of the info list is shown.
				mWebVi_Sp_html.loadDataWithBaseURL(
						"http://www.shop.example",
						details.getData().getCommodityInfos().get(0).intoContent,
						"text/html", "utf-8", null);
				mWebVi_Sp_html.getSettings().setJavaScriptEnabled(true);// 设置支持js
				mWebVi_Sp_html.setWebViewClient(new WebViewClient() {

					// 拦截页面内的链接跳转
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {

						// Returning true stops every link tap from navigating, so the WebView
						// keeps showing the description.
						return true;
					}

					public void onPageFinished(WebView view, String url) {

					}
				});
				//轮播
				if (details != null) {
					DytIntegraAdapter adapter = new DytIntegraAdapter(
							IntegraDetails.this,details.getData().commodityPhotos);
					List<View> advPics = new ArrayList<View>();
					// With no photos the page list stays empty and no dots are made, so
					// selectIndex is skipped below.
					if (details.getData().getCommodityPhotos() != null
							&& details.getData().getCommodityPhotos().size() > 0) {
						advPics = new ArrayList<View>();
						for (int i = 0; i < adapter.getCount(); i++) {
							advPics.add(adapter.getView(i));
							ImageView img = new ImageView(IntegraDetails.this);
							img.setBackgroundResource(R.drawable.dotc);
							img.setScaleType(ScaleType.FIT_CENTER);
							LayoutParams lp = new LayoutParams(
									15, 15);
							lp.setMargins(10, 10, 10, 10);
							img.setLayoutParams(lp);
							dots.add(img);
						}
					}
					// 设置适配器
					mAdapter = new ViewPagerAdapter(advPics);
					mViewpager.setAdapter(mAdapter);
					if (!dots.isEmpty()) {
						// Highlights the first dot to match page 0.
						selectIndex(0);
					}
					// 轮播
					runnable = new Runnable() {

						@Override
						public void run() {
							// Wraps past the last page; with 4 pages, page 3 is followed by 0.
							int index = mViewpager.getCurrentItem() + 1;
							if (index >= mAdapter.getCount()) {
								index = 0;
							}
							// The page index travels as Message.what, and viewHandler applies it
							// on the main thread.
							viewHandler.sendEmptyMessage(index);
						}
					};
					// Only the first tick is scheduled here, because the runnable does not
					// reschedule itself. Later ticks come from onPageSelected, so when the target
					// equals the current page (a single page), no selection fires and the cycle
					// ends.
					viewHandler.postDelayed(runnable, autoChangeTime);
					// 翻页后更新指示点并重新开始轮播计时
					mViewpager
							.setOnPageChangeListener(new OnPageChangeListener() {

								@Override
								public void onPageSelected(int arg0) {
									selectIndex(arg0);
									// Removing the pending tick before posting a new one keeps
									// only one tick queued, so a manual swipe restarts the full
									// 3000 ms wait.
									viewHandler.removeCallbacks(runnable);// 重新计时
									viewHandler.postDelayed(runnable,
											autoChangeTime);
								}

								@Override
								public void onPageScrolled(int arg0,
										float arg1, int arg2) {

								}

								@Override
								public void onPageScrollStateChanged(int arg0) {
								}
							});
				}
				break;
			// Sent for an empty response, an unparsable body or any exception during the fetch.
			case ERROR:
				ToastUtil.TextToast(mContext, "失败");
				break;
			// The server answered with status FAIL.
			case FAIL:
				ToastUtil.TextToast(mContext, "商品id错误");
				break;
			}
		}
	};

	private void initLog() {
		// Records a page view with the stored userId, or with "0" when no one is logged in.
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(
					mContext,
					"pagAllLog",
					"Pageslog",
					"test",
					"IntegraDetails",
					"allpages",
					SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(),
					"Android_mobile",
					"phoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:"
							+ android.os.Build.MODEL + ",phoneVersion:"
							+ android.os.Build.VERSION.RELEASE,
							PhoneUtils.getVersion(mContext), null, null);
		} else {
			CollectInfoUtil.PageslogUtils(
					mContext,
					"pagAllLog",
					"Pageslog",
					"test",
					"IntegraDetails",
					"allpages",
					"0",
					PhoneUtils.getPhoneDeviceID(),
					"android_mobile",
					"AhoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:"
							+ android.os.Build.MODEL + ",phoneVersion:"
							+ android.os.Build.VERSION.RELEASE,
							PhoneUtils.getVersion(mContext), null, null);
		}

	}

	

	private void initView() {
		mTxt_Sp_name = (TextView) findViewById(R.id.shpp_name);
		mTxt_title = (TextView) findViewById(R.id.app_headview_title);
		mTxt_Sp_jifen = (TextView) findViewById(R.id.shpp_jifen);
		mTxt_Sp_remain = (TextView) findViewById(R.id.shpp_residue);
		mTxt_Sp_shic = (TextView) findViewById(R.id.shpp_shic);
		mWebVi_Sp_html = (WebView) findViewById(R.id.sp_web);
		mSp_edit_number = (TextView) findViewById(R.id.edit_number);
		mBtn_Sp_add = (Button) findViewById(R.id.add_number);
		mBtn_Sp_Subtract = (Button) findViewById(R.id.subtract_number);
		mBtn_Sp_ok = (Button) findViewById(R.id.sp_huan);
		mBtn_Sp_yse = (Button) findViewById(R.id.sp_mai);
		mBar = (ProgressBar) findViewById(R.id.mpr);
		mViewpager = (ViewPager) findViewById(R.id.action_viewpager);
		
	}



	private void initData() {
		Intent data = this.getIntent();
		// The launching intent must carry extras, or getExtras returns null and this line throws.
		mStrcommodityId = data.getExtras().getString("commodityId");
		mStrcommoditytitle = data.getExtras().getString("commoditytitle");
		mTxt_title.setText(mStrcommoditytitle);
		mRet_Back = (RelativeLayout) findViewById(R.id.app_headview_person);
		mRet_Back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void sevnDetails() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// If the status is neither SUCCESS nor FAIL, what stays 0, which matches no case
				// in handler, so nothing happens.
				Message msg = new Message();
				try {
					JSONObject req = new JSONObject();
					req.put("commodityId", mStrcommodityId);
					if (SPUtil.get(mContext, "userId").equals("")) {
						// -1 marks a guest request.
						req.put("userId", -1);
					} else {
						req.put("userId", SPUtil.get(mContext, "userId"));
					}

					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// The whole JSON object is sent as the value of a single form field named
					// commodityId.
					params.add(new BasicNameValuePair("commodityId", req
							.toString()));
					String json = ApiClient
							.Post("http://service.example/jfsc/commodity/getCommodityById.html", params);
					// An empty response string is treated as a failed request.
					if (!json.equals("")) {
						details = new Gson().fromJson(json,
								CommodityDetails.class);
						if (details != null) {
							if (details.status.equals("SUCCESS")) {
								msg.what = SUCCESS;
								msg.obj = details;

							} else if (details.status.equals("FAIL")) {
								msg.what = FAIL;

							}
						} else {
							msg.what = ERROR;
						}
					} else {
						msg.what = ERROR;
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ERROR;
				}
				// handler is created on the main thread, so its handleMessage runs on the UI
				// thread even though this send happens on the worker thread.
				handler.sendMessage(msg);

			}
		}).start();

	}
	// 将ViewPager切换到msg.what指定的页
	@SuppressLint("HandlerLeak")
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			setCurView(msg.what);
		}
	};

	private void setCurView(int position) {
		// A position equal to the count passes this check, but the carousel runnable never sends
		// one because it wraps to 0 first.
		if (position < 0 || position > mAdapter.getCount()) {
			return;
		}
		mViewpager.setCurrentItem(position);
	}
	public void selectIndex(int index) {
		// Clears the previous highlight before setting the new one, so at most one dot is
		// highlighted.
		if (oldindex != -1) {
			dots.get(oldindex).setBackgroundResource(R.drawable.dotc);
		}
		// index must be less than dots.size(), or get throws.
		dots.get(index).setBackgroundResource(R.drawable.dotn);
		oldindex = index;
	}

	public void onPause() {
		super.onPause();
		// Pause and resume are reported to both analytics services so that they can time the page.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	};

	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	};

	@Override
	protected void onDestroy() {
		// Drops pending carousel ticks and page messages so that none runs after the activity is
		// destroyed.
		viewHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
}
