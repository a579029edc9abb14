/*
 * Shows the user's personal page: a header image that stretches when the scroll view is pulled
 * down at its top and springs back on release, the user's avatar, name, points and sign-in state,
 * and a set of entries that open other screens. Each onStart runs a worker thread that posts the
 * stored user id to the user-center endpoint. Tapping the sign-in entry runs a second worker
 * thread. Both threads store the parsed Gson entity in a field and send a message code to the
 * main-thread handler, which reads that field and updates the views.
 */
package com.symetro.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.InfoCenter;
import com.symetro.entity.ScoreEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.JudgeUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.symetro.utils.Utils;
import com.symetro.view.CircleImageView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/*
 * 我的界面
 */
@SuppressWarnings("deprecation")
public class HaoYaoWodeActivity extends Activity {

	/**
	 * Message codes sent from the two worker threads to handler; each value only needs to differ
	 * from the other four.
	 */
	private static final int SIGN_SUCCESS = 1111;
	private static final int SIGN_FAIL = 1112;
	private static final int SUCCESS = 1113;
	private static final int ERROR = 1114;
	private static final int NET_ERROR = 1115;
	private Context mContext;

	/**
	 * Screen size is read once in imagViewBig. The touch listener and replyImage use its width as
	 * the at-rest image width, so imagViewBig must run before either of them.
	 */
	private DisplayMetrics mMetric;
	private ImageView mImgVi;
	/**
	 * Finger Y at which the current pull began; the stretch distance is measured from here.
	 */
	private float mFirstPosition = 0;
	/**
	 * True once a pull has started resizing the image, and while it is true the anchor is not
	 * reset. Cleared on ACTION_UP.
	 */
	private Boolean mScaling = false;
	private ScrollView mScrollView;
	private TextView mTxt_score, mTxt_signBtn, mTxt_login;
	private ImageView mImgMessage, mImgSeeting;
	private CircleImageView mCirImagVi_head;
	private LinearLayout mjifen_lin, mqiandao_lin, mdingdan_lin, mkefu_lin,
			mhuati, mshangcheng, mzicelis_lin, myingyong_tuijan, mfrument,
			mtixing, mzhoubian, mLin_Collectibles,mLin_adress_info;
	private ImageView MessageCount;
	/**
	 * Written by the getInfoCenter thread before it sends SUCCESS, then read by handler, so the
	 * handler sees the parsed reply.
	 */
	private InfoCenter mEntity;
	/**
	 * Written by the sign-in thread before it sends SIGN_SUCCESS, and read by handler for the new
	 * total score.
	 */
	private ScoreEntity mScoreentity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.haoyao_wode);
		mContext = this;
		initView();
		// A sign-in state other than 1 gives the button the same drawable that SIGN_SUCCESS sets.
		// The user-center reply later overwrites it.
		if (AppContext.getApplication().getIsSign() != 1) {
			mTxt_signBtn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.qiandh));
		}
		imagViewBig();
		// Records the page view of this screen, with type "wode" and no id.
		initLog("pagClickLog", "Pageslog", "wode", null);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, including the return from LoginActivity or UserInfoActivity, so the
		// header picks up any login or profile change.
		getInfoCenter();
		// Shows the login prompt at once when no user id is stored, before the server reply
		// arrives.
		if (SPUtil.get(mContext, "userId").equals("")) {
			mTxt_login.setText("请登录");
		}
	}

	/**
	 * Binds the views and routes every clickable entry to the single clickLis listener, which
	 * dispatches on the view id.
	 */
	private void initView() {
		mTxt_score = (TextView) findViewById(R.id.textintegral);
		mTxt_login = (TextView) findViewById(R.id.textname);
		mCirImagVi_head = (CircleImageView) findViewById(R.id.head_view);
		mjifen_lin = (LinearLayout) findViewById(R.id.jifen_lin);
		mqiandao_lin = (LinearLayout) findViewById(R.id.qiandao_lin);
		mdingdan_lin = (LinearLayout) findViewById(R.id.dingdan_lin);
		mkefu_lin = (LinearLayout) findViewById(R.id.kefu_lin);
		mzicelis_lin = (LinearLayout) findViewById(R.id.zicelis);
		mhuati = (LinearLayout) findViewById(R.id.huati);
		mshangcheng = (LinearLayout) findViewById(R.id.shangcheng);
		myingyong_tuijan = (LinearLayout) findViewById(R.id.yingyong_tuijan);
		mfrument = (LinearLayout) findViewById(R.id.frument);
		mtixing = (LinearLayout) findViewById(R.id.tixing);
		mzhoubian = (LinearLayout) findViewById(R.id.zhoubian);
		mImgMessage = (ImageView) findViewById(R.id.imgmessage);
		mImgSeeting = (ImageView) findViewById(R.id.imgsetting);
		MessageCount = (ImageView) findViewById(R.id.MessageCount);
		mLin_Collectibles = (LinearLayout) findViewById(R.id.collectibles);
		mLin_adress_info = (LinearLayout) findViewById(R.id.adress_info);
		mTxt_signBtn = (TextView) findViewById(R.id.signBtn);
		myingyong_tuijan.setOnClickListener(clickLis);
		mCirImagVi_head.setOnClickListener(clickLis); 
		mfrument.setOnClickListener(clickLis);
		mzicelis_lin.setOnClickListener(clickLis);
		mImgMessage.setOnClickListener(clickLis);
		mImgSeeting.setOnClickListener(clickLis);
		mzhoubian.setOnClickListener(clickLis);
		mtixing.setOnClickListener(clickLis);
		mshangcheng.setOnClickListener(clickLis);
		mhuati.setOnClickListener(clickLis);
		mkefu_lin.setOnClickListener(clickLis);
		mdingdan_lin.setOnClickListener(clickLis);
		mqiandao_lin.setOnClickListener(clickLis);
		mjifen_lin.setOnClickListener(clickLis);
		mLin_Collectibles.setOnClickListener(clickLis);
		mLin_adress_info.setOnClickListener(clickLis);
	}

	// 点击事件
	private View.OnClickListener clickLis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each case first logs a click event. The event is logged whether or not the later
			// check lets the screen open.
			switch (v.getId()) {
			// 头像
			case R.id.head_view:
				initLog("pagClickLog", "UserInfo", null, null);
				// With no stored user id, LoginActivity is opened for a result. onActivityResult
				// only calls super, so the header refresh comes from onStart when this screen
				// returns.
				if (SPUtil.get(mContext, "userId").equals("")) {
					Intent intent = new Intent(mContext, LoginActivity.class);
					 startActivityForResult(intent, 0);
				} else {
					Intent intent = new Intent(mContext,
							UserInfoActivity.class);
					startActivity(intent);
				}

				break;
			// 应用推荐
			case R.id.yingyong_tuijan:
				initLog("pagClickLog", "yingyongtuijian", null, null);
				Intent yingyong_tuijan = new Intent(getApplicationContext(),
						AppRecommend.class);
				startActivity(yingyong_tuijan);
				break;
			// 我的收藏
			case R.id.collectibles:
				initLog("pagClickLog", "collectibles", null, null);
				// Screens tied to the user's own data open only when JudgeUtils.isLoad returns
				// true.
				if (JudgeUtils.isLoad(mContext)) {
					Intent intentcl = new Intent(mContext,
							ForumMyCollectionActivity.class);
					startActivity(intentcl);
				}
				break;
			// 消息
			case R.id.information:
				initLog("pagClickLog", "xiaoxi", null, null);
				if (JudgeUtils.isLoad(mContext)) {
					Intent intentxx = new Intent(mContext,
							ForumMyMessageActivity.class);
					intentxx.putExtra("userId",
							SPUtil.get(mContext, "userId"));
					startActivity(intentxx);
				}
				break;
			// 论坛
			case R.id.frument:
				initLog("pagClickLog", "frument", null, null);
				// The forum needs a connection; without one, only a toast is shown.
				if (ApiClient.isNetworkConnected(mContext)) {
					Intent frumenti = new Intent(mContext,
							ForumAccessActivity.class);
					startActivity(frumenti);
				} else {
					Toast.makeText(mContext,
							getResources().getString(R.string.no_network),
							Toast.LENGTH_SHORT).show();
				}

				break;
			// 右上角消息
			case R.id.imgmessage:
				initLog("pagClickLog", "xiaoxi", null, null);
				if (JudgeUtils.isLoad(mContext)) {
					Intent intentxx = new Intent(mContext,
							ForumMyMessageActivity.class);
					intentxx.putExtra("userId",
							SPUtil.get(mContext, "userId"));
					startActivity(intentxx);
				}
				break;
			// 设置
			case R.id.imgsetting:
				initLog("pagClickLog", "imgsetting", null, null);
				Intent intentstting = new Intent(getApplicationContext(),
						SettingActivity.class);
				startActivity(intentstting);
				break;
			// 积分记录
			case R.id.jifen_lin:
				initLog("pagClickLog", "jifen", null, null);
				if (JudgeUtils.isLoad(mContext)) {
					Intent intentscore = new Intent(mContext,
							ScoreRecordActivity.class);
					startActivity(intentscore);
				}
				break;
			// 签到
			case R.id.qiandao_lin:
				initLog("pagClickLog", "qiandao", null, null);
				if (JudgeUtils.isLoad(mContext)) {
					// Starts the sign-in request. Its outcome reaches handler as SIGN_SUCCESS,
					// SIGN_FAIL or NET_ERROR.
					sendLoginRequest();
				}
				break;
			// 订单
			case R.id.dingdan_lin:
				initLog("pagClickLog", "dingdan", null, null);
				if (JudgeUtils.isLoad(mContext)) {
					Intent intentorder = new Intent(getApplicationContext(),
							MyOrderActivity.class);
					startActivity(intentorder);

				}
				break;
			// 购物车
			case R.id.kefu_lin:
				initLog("pagClickLog", "Cart", null, null);
				if (JudgeUtils.isLoad(mContext)) {
					Intent intentorder = new Intent(getApplicationContext(),
							ShoppingCartActivity.class);
					startActivity(intentorder);

				}
				break;
			// 话题
			case R.id.huati:
				initLog("pagClickLog", "huati", null, null);
				if (JudgeUtils.isLoad(mContext)) {
					Intent intent = new Intent(mContext,
							ForumMyTopicActivity.class);
					startActivity(intent);
				}
				break;
			// 积分商城
			case R.id.shangcheng:
				initLog("pagClickLog", "jifenshangcheng", null, null);
				if (ApiClient.isNetworkConnected(mContext)) {
					Intent intent1 = new Intent(mContext,
							IntegralmallActivity.class);
					startActivity(intent1);
				} else {
					Toast.makeText(
							mContext,
							"程序需要连网使用，请检查您的网络",
							Toast.LENGTH_SHORT).show();
				}

				break;
			// 我的提醒
			case R.id.tixing:
				initLog("pagClickLog", "tixing", null, null);
				Intent mdca = new Intent(getApplicationContext(),
						MyDrugmedicinetActivity.class);
				startActivity(mdca);
				break;
			// 自测用药
			case R.id.zicelis:
				initLog("pagClickLog", "zicelis", null, null);
				Intent intentselfdrug = new Intent(getApplicationContext(),
						MyDrugpersonActivity.class);
				startActivity(intentselfdrug);
				break;
			// 周边药店
			case R.id.zhoubian:
				initLog("pagClickLog", "zhoubiao", null, null);
				if (ApiClient.isNetworkConnected(mContext)) {
					Utils.sendSwitchInterFace();
					startActivity(new Intent(mContext, NearbyDrugActivity.class));
				} else {
					Toast.makeText(mContext,
							getResources().getString(R.string.no_network),
							Toast.LENGTH_SHORT).show();
				}
				break;
			//地址信息
			case R.id.adress_info:
				initLog("pagClickLog", "adress_info", null, null);
				if (JudgeUtils.isLoad(mContext)) {
					Intent intentcl = new Intent(mContext,
							AddessesListActivity.class);
					startActivity(intentcl);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Sizes the header image to the full screen width at a 13:7 ratio and installs the
	 * pull-to-stretch handling. For example, 1080 px wide gives 1080*7/13 = 581 px high with
	 * integer division.
	 */
	private void imagViewBig() {
		mMetric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mMetric);
		mScrollView = (ScrollView) findViewById(R.id.scollview);
		mImgVi = (ImageView) findViewById(R.id.img);
		ImageLoader.getInstance().displayImage(
				"http://images.example/zcyy%2Fbejing-xin.jpg",
				mImgVi);
		ViewGroup.LayoutParams lp = mImgVi.getLayoutParams();
		lp.width = mMetric.widthPixels;
		lp.height = mMetric.widthPixels * 7 / 13;
		mImgVi.setLayoutParams(lp);
		// The listener resizes the image only while the scroll view sits at its top. Otherwise it
		// returns false and lets the scroll view scroll normally.
		mScrollView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint({ "ClickableViewAccessibility", "NewApi" })
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 获取imageView的布局
				ViewGroup.LayoutParams lp = mImgVi.getLayoutParams();

				switch (event.getAction()) {
				// 松开后调用回弹动画
				case MotionEvent.ACTION_UP:
					// Releasing ends the pull and always runs the rebound. If the image is already
					// at rest size, the animation moves between equal values.
					mScaling = false;
					replyImage();
					break;
				// While not scaling, every move at scroll 0 resets the anchor to the current Y.
				// The first such move therefore yields distance 0 and starts scaling.
				case MotionEvent.ACTION_MOVE:
					// 判断是否往下拉如果是则调用图片缩放
					if (!mScaling) {
						// 如果未缩放且滚动条滚动了，则exit
						if (mScrollView.getScrollY() != 0)
							break;

						// 记录起始位置
						mFirstPosition = event.getY();
					}

					// 计算手指拉动距离
					int distance = (int) ((event.getY() - mFirstPosition) * 0.8);
					// 对图片进行缩放
					if (distance >= 0) {
						// Example: a move 100 px below the anchor gives distance 80, so the width
						// becomes 1080+80 = 1160 and the height 1160*7/13 = 624.
						mScaling = true;
						lp.width = mMetric.widthPixels + distance;
						lp.height = (mMetric.widthPixels + distance) * 7 / 13;
						mImgVi.setLayoutParams(lp);
						// Consuming the event stops the scroll view from scrolling while the image
						// is being stretched.
						return true;
					}
					// An upward pull (negative distance) falls through and returns false, so the
					// scroll view scrolls as usual.
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Animates the image from its current size back to the rest size over 300 ms. It linearly
	 * interpolates both dimensions by the animated fraction from 0 to 1.
	 */
	@SuppressLint("NewApi")
	public void replyImage() {
		// 获取Imageview的布局
		final ViewGroup.LayoutParams lp = mImgVi.getLayoutParams();

		// 设置开始时的宽度与高度
		final float startWidth = mImgVi.getLayoutParams().width;
		final float startHeight = mImgVi.getLayoutParams().height;

		// 手指松开后图片固定的宽度与高度
		final float newW = mMetric.widthPixels;
		// The integer division happens before the float conversion, so newH equals the height set
		// in imagViewBig.
		final float newH = mMetric.widthPixels * 7 / 13;

		// 通过ValueAnimator在一段动画时间内实现两个数值之间的平滑过渡，并通过addUpdateListener获取这些数值实现回弹效果。
		ValueAnimator anim = ObjectAnimator.ofFloat(0.0f, 1.0f).setDuration(300);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// cVal动画过渡值
				float cVal = (Float) animation.getAnimatedValue();
				// 设置图片新的宽度与高度
				lp.width = (int) (startWidth - (startWidth - newW) * cVal);
				// Example: going from 1160 wide back to 1080, a fraction of 0.5 gives 1160 -
				// 80*0.5 = 1120. A fraction of 1.0 gives exactly the rest size.
				lp.height = (int) (startHeight - (startHeight - newH) * cVal);
				// 从新设置图片的布局
				mImgVi.setLayoutParams(lp);
			}
		});
		anim.start();
	}

	/**
	 * Created in a field initializer while the activity is built on the main thread, so
	 * handleMessage runs there and may touch views. The worker threads only send it messages.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// An exception while applying a reply, such as a null nested field, is printed and the
			// remaining view updates are skipped.
			try {
				switch (msg.what) {
				case SIGN_SUCCESS:
					ToastUtil.TextToast(mContext, "签到成功");
					mTxt_signBtn.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.qiandh));
					// Shows the total from the sign-in reply, taken from mScoreentity.
					mTxt_score.setText("积分："
							+ mScoreentity.data.totalScore);
					break;
				case SIGN_FAIL:
					// Any reply whose status is not SUCCESS lands here. Both dialog callbacks are
					// empty.
					DialogUtils.showQuestionDialog(mContext, "一天只能签到一次哦~",
							new DialogUtils.OnClickYesListener() {

								@Override
								public void onClickYes() {
							
								}
							}, new DialogUtils.OnClickNoListener() {

								@Override
								public void onClickNo() {
									
								}
							});
					break;
				case SUCCESS:
					ImageLoader.getInstance().displayImage(
							mEntity.data.photo, mCirImagVi_head);
					// The stored user id, not the reply, decides between the login prompt and the
					// name with points.
					if (SPUtil.get(mContext, "userId").equals("")) {
						mTxt_login.setText("请登录");
					} else {
						mTxt_login.setText(mEntity.data.realName);
						mTxt_score.setText("积分："
								+ mEntity.data.score);
					}
					// signIn values other than YES or NO leave the button unchanged. Only YES is
					// written to SPUtil.
					if (mEntity.data.signIn.equals("YES")) {
						mTxt_signBtn.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.qiandh));
						SPUtil.set(mContext, "signIn", mEntity.data.signIn);
					} else if (mEntity.data.signIn.equals("NO")) {
						mTxt_signBtn.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.qiandoa1));
					}
					
					// The unread marker shows only for a count above zero.
					if(mEntity.data.notReadMessageCount>0){
						MessageCount.setVisibility(View.VISIBLE);
					}else{
						MessageCount.setVisibility(View.GONE);
					}
					break;
				// Resets the header when the user-center status is not SUCCESS.
				case ERROR:
					mTxt_login.setText("请点击登录!");
					ImageLoader.getInstance().displayImage(
							"", mCirImagVi_head);
					mTxt_score.setText("");
					mTxt_signBtn.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.qiandoa1));
					break;
				// Raised for an empty response or for any exception in either worker thread.
				case NET_ERROR:
					ToastUtil.TextToast(mContext, "网络异常，请稍后重试");
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// 签到
	private void sendLoginRequest() {
		// The network call runs off the main thread, and the result goes back through handler.
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				try {
					JSONObject req = new JSONObject();
					req.put("userId", SPUtil.get(mContext, "userId"));
					params.add(new BasicNameValuePair("singInData", req
							.toString()));
					params.add(new BasicNameValuePair("baseInfo", AppContext
							.getInstance().getBaseInfo()));
					String json = ApiClient
							.Post("http://user.example/portal/score/signIn.html",
									params);
					// An empty string from ApiClient.Post counts as a network failure. A parse
					// exception or a null status ends in the catch and also becomes NET_ERROR.
					if (!json.equals("")) {
						mScoreentity = new Gson().fromJson(json,
								ScoreEntity.class);
						if (mScoreentity != null
								&& mScoreentity.status.equals("SUCCESS")) {
							msg.what = SIGN_SUCCESS;
						} else {
							msg.what = SIGN_FAIL;
						}
					} else {
						msg.what = NET_ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = NET_ERROR;
				}
				// Every path assigns msg.what, so exactly one message is sent per request.
				handler.sendMessage(msg);
			}
		}).start();
	}

	// 用户信息
	private void getInfoCenter() {
		// Same pattern as sendLoginRequest, but against the user-center endpoint with an extra
		// interfaceVersion parameter.
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				try {
					JSONObject req = new JSONObject();
					req.put("userId", SPUtil.get(mContext, "userId"));
					params.add(new BasicNameValuePair("userCenter", req
							.toString()));
					params.add(new BasicNameValuePair("baseInfo", AppContext
							.getInstance().getBaseInfo()));
					params.add(new BasicNameValuePair("interfaceVersion", "1"));
					String json = ApiClient
							.Post("http://user.example/portal/user/center.html",
									params);
					if (!json.equals("")) {
						// A reply with status SUCCESS yields SUCCESS; any other status yields
						// ERROR, which resets the header to the logged-out look.
						mEntity = new Gson().fromJson(json, InfoCenter.class);
						if (mEntity != null
								&& mEntity.status.equals("SUCCESS")) {
							msg.what = SUCCESS;
						} else {
							msg.what = ERROR;
						}
					} else {
						msg.what = NET_ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = NET_ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 日志统计
	 */
	private void initLog(String eventType, String pageName, String type,
			String id) {
		// A logged-in user is logged with the stored id, otherwise with "0". The device string
		// joins manufacturer, model and OS release.
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, eventType, pageName,
					"test", "wode", "allpages", SPUtil.get(
							mContext, "userId"), PhoneUtils
							.getPhoneDeviceID(), "Android_mobile",
					"phoneName:" + Build.MANUFACTURER
							+ ",phoneModel:" + Build.MODEL
							+ ",phoneVersion:" + Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), type, id);
		} else {
			CollectInfoUtil.PageslogUtils(mContext, eventType, pageName,
					"test", "wode", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(),
					"android_mobile",
					"AhoneName:" + Build.MANUFACTURER
							+ ",phoneModel:" + Build.MODEL
							+ ",phoneVersion:" + Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), type, id);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Forwards resume to both statistics libraries so each can time the page session. It must
		// stay paired with the calls in onPause.
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page session started in onResume for both statistics libraries.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

}
