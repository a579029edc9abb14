/*
 * Drives a password-reset screen: the user enters a phone number, asks for an SMS code, then
 * submits that code with a new password. Every button click goes through one listener, which
 * checks connectivity before calling sendCode or ResteOpear. Those methods check the fields, then
 * start a background thread that posts form parameters and turns the JSON status into a message
 * code for handler. When a code is sent, handler starts a one-second timer whose ticks reach
 * timeHandler and count mIntcurrentTime down. sendCode only requests a new code once that counter
 * is back at its full value, so a resend must wait for the countdown.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.StringUtils;
import com.symetro.utils.ToastUtil;
import com.symetro.utils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 找回登录密码窗体
 */
public class RestePassActivity extends BaseActivity {
	private Button mBtn_Code, mBtn_OK;// 验证码
	private EditText mEdtTxt_resetphone, mEdtTxt_resetpass, mEdtTxt_resetCode;// 手机号码、密码、验证码
	private RelativeLayout mRet_Back;// 返回按钮
	/**
	 * Seconds left before another code may be requested. Holding SEND_AGIN_TIME means no countdown
	 * is running, which sendCode treats as permission to send.
	 */
	private int mIntcurrentTime = SEND_AGIN_TIME;// 默认时间
	private static final int SEND_AGIN_TIME = 60;
	/**
	 * Message codes the request threads pass to handler. Both threads use 1000 for any failure, so
	 * new codes must stay distinct from it and from each other for the switch to route them.
	 */
	public final static int CODE_SUCCESS = 1112;
	public final static int USER_NOT_EXIST = 1113;
	public final static int FIND_CODE_ERROR = 1114;
	public final static int SUCCESS = 1115;
	private static final int RESET_FAIL = 1116;
	/**
	 * A new timer is created on each successful send. startCutDown cancels the previous one first,
	 * so only one timer ticks at a time.
	 */
	private Timer mTimer;
	private TimerTask mTimerTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_register);
		initViewData();
		initLog();
	}

	/**
	 * @Method initLog
	 * @TODO 智能采集数据
	 */
	private void initLog() {
		// When the stored userId is empty, the visit is logged with user id "0" in its place.
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog",
					"Pageslog", "test", "findpass", "allpages",
					SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:"
							+ android.os.Build.MANUFACTURER + ",phoneModel:"
							+ android.os.Build.MODEL + ",phoneVersion:"
							+ android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		} else {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog",
					"Pageslog", "test", "findpass", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
	}

	// 初始化控件
	private void initViewData() {
		mEdtTxt_resetphone = (EditText) findViewById(R.id.reset_name_input);
		mEdtTxt_resetpass = (EditText) findViewById(R.id.reset_pwd_input);
		mEdtTxt_resetCode = (EditText) findViewById(R.id.reset_code);
		mBtn_Code = (Button) findViewById(R.id.send_reset_code);
		mBtn_OK = (Button) findViewById(R.id.reset_ok);
		mRet_Back = (RelativeLayout) findViewById(R.id.app_headview_bg);

		// 点击事件
		mRet_Back.setOnClickListener(clickListener);
		mBtn_Code.setOnClickListener(clickListener);
		mRet_Back.setOnClickListener(clickListener);
		mBtn_OK.setOnClickListener(clickListener);

	}

	// 点击事件
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both network actions check connectivity first and stop with a toast, so no request
			// thread is started while offline.
			switch (v.getId()) {
			case R.id.app_headview_bg:
				// 点击返回按钮 返回上一个界面
				finish();
				break;
			case R.id.send_reset_code:
				// 验证网络是否链接
				if (!ApiClient.isNetworkConnected(RestePassActivity.this)) {
					Toast.makeText(
							RestePassActivity.this,
							getResources().getString(R.string.no_network),
							Toast.LENGTH_SHORT).show();
					break;
				}
				// 点击发送按钮 发送验证码
				sendCode();

				break;
			case R.id.reset_ok:
				// 验证网络是否链接
				if (!ApiClient.isNetworkConnected(RestePassActivity.this)) {
					Toast.makeText(
							RestePassActivity.this,
							getResources().getString(R.string.no_network),
							Toast.LENGTH_SHORT).show();
					break;
				}
				// 进行重置登录密码操作
				ResteOpear();

				break;
			}
		}
	};

	/**
	 * @Method sendCode
	 * @TODO 验证手机号码发送验证码
	 */
	private void sendCode() {
		if (!ViewUtils.justEditEmpty(mEdtTxt_resetphone)) {
			if (StringUtils.isMobileNO(mEdtTxt_resetphone.getText().toString())) {
				// 倒计时结束后才能再次发送验证码
				if (mIntcurrentTime >= SEND_AGIN_TIME) {
					// 切换接口
					if (app.isChangeInterFace()) {
						sendCodeRequest(
								"http://user.example/portal/sms/sendCode.html",
								mEdtTxt_resetphone.getText().toString().trim());
					} else {
						sendCodeRequest(
								"http://user.example/portal/sms/sendCode.html",
								mEdtTxt_resetphone.getText().toString().trim());
					}

				}
			} else {
				// 手机号码不正确
				ToastUtil.TextToast(RestePassActivity.this, "请输入正确的手机号");
			}
		} else {
			// 请输入手机号
			ToastUtil.TextToast(RestePassActivity.this, "请输入手机号");
		}
	}

	/**
	 * @Method sendCodeRequest
	 * @param url
	 * @param textNum
	 * @TODO 发送验证码请求
	 */
	private void sendCodeRequest(final String url, final String textNum) {
		// The network call runs off the UI thread. Its result reaches the screen only through
		// handler, because views must not be touched from this thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				// 组装参数
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// 组装json数据
				try {
					JSONObject obj = new JSONObject();
					obj.put("mobile", textNum);
					obj.put("use", 2);
					params.add(new BasicNameValuePair("mobileData", obj
							.toString()));
					params.add(new BasicNameValuePair("baseInfo", AppContext
							.getInstance().getBaseInfo()));
					String jsonString = ApiClient.Post(url, params);
					// An empty response counts as a failed request. A status other than the three
					// known ones leaves msg.what at 0, which handler's default case ignores, so
					// the user sees nothing.
					if (!jsonString.equals("")) {
						JSONObject json = new JSONObject(jsonString);
						String status = json
								.getString("status");
						if ("USER_NOT_EXIST".equals(status)) {
							// 用户不存在
							msg.what = USER_NOT_EXIST;

						} else if ("FAIL".equals(status)) {
							// 发送验证码失败！(验证码次数太多！)
							msg.what = 1000;

						} else if ("SUCCESS".equals(status)) {
							// 验证码发送成功！
							msg.what = CODE_SUCCESS;
						}
					} else {
						// 请求失败
						msg.what = 1000;
					}

				} catch (Exception e) {
					// Any exception, such as unparsable JSON or a missing status field, is
					// reported with failure code 1000.
					e.printStackTrace();
					msg.what = 1000;
				}

				// Both the try path and the catch path reach this send, so each request ends in
				// one handler call.
				handler.sendMessage(msg);
			}

		}).start();
	}

	// 处理消息队列
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			// Runs on the main thread. Code 1000 shows the same too-many-codes text for every
			// failure from either thread, including a failed reset request.
			switch (message.what) {
			case 1000:
				ToastUtil.TextToast(RestePassActivity.this, "验证码发送失败！(验证码次数太多！)");
				break;
			case CODE_SUCCESS:// 验证码发送成功
				// The countdown starts only after the server confirms the send, so a failed
				// request leaves the button free for an immediate retry.
				startCutDown();
				ToastUtil.TextToast(RestePassActivity.this, "验证码发送成功！");
				break;
			case USER_NOT_EXIST:// 用户不存在
				ToastUtil.TextToast(RestePassActivity.this, "手机号不存在！");
				break;
			case FIND_CODE_ERROR:// 验证码不正确
				ToastUtil.TextToast(RestePassActivity.this, "验证码不正确！");
				break;
			case SUCCESS:// 找回密码成功
				ToastUtil.TextToast(RestePassActivity.this, "成功的找回密码,请登录");
				finish();
				break;
			case RESET_FAIL:// 找回密码失败
				ToastUtil.TextToast(RestePassActivity.this, "找回密码失败！");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * @Method ResteOpear
	 * @TODO 重置登录密码 判断是否是正确的手机号码
	 */
	private void ResteOpear() {
		// Checks phone, then password, then code, and reports only the first problem. The password
		// must be 6 to 14 characters: 5 shows the too-short toast, and 15 shows the too-long one.
		if (!ViewUtils.justEditEmpty(mEdtTxt_resetphone)) {
			if (!ViewUtils.justEditEmpty(mEdtTxt_resetpass)) {
				if (mEdtTxt_resetpass.length() < 6) {
					// 判断密码是否少于6位
					Toast.makeText(RestePassActivity.this, "密码不能少于6位！",
							Toast.LENGTH_SHORT).show();
				} else if (mEdtTxt_resetpass.length() > 14) {
					// 判断密码是否大于14位
					Toast.makeText(RestePassActivity.this, "密码不能大于14位！",
							Toast.LENGTH_SHORT).show();
				} else if (!ViewUtils.justEditEmpty(mEdtTxt_resetCode)) {
					sendLoginRequest(
							"https://user.example/portal/user/findPassword.html",
							mEdtTxt_resetphone.getText().toString(),
							mEdtTxt_resetCode.getText().toString(),
							mEdtTxt_resetpass.getText().toString());
				} else {
					// 请输入验证码
					ToastUtil.TextToast(RestePassActivity.this, "请输入验证码");
				}

			} else {
				// 请输入密码
				ToastUtil.TextToast(RestePassActivity.this, "请输入密码");
			}
		} else {
			// 请输入用户名
			ToastUtil.TextToast(RestePassActivity.this, "请输入用户名");
		}
	}

	/**
	 * @Method sendLoginRequest
	 * @param url
	 * @param username
	 * @param checkCode
	 * @param password
	 * @TODO 发送找回密码请求
	 */
	private void sendLoginRequest(final String url, final String username,
			final String checkCode, final String password) {
		// Same thread-and-handler pattern as sendCodeRequest, but the fields go as a findData JSON
		// string.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				// 组装参数
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// 组装json数据
				try {
					JSONObject obj = new JSONObject();
					obj.put("username", username);
					obj.put("checkCode", checkCode);
					obj.put("password", password);
					params.add(new BasicNameValuePair("findData", obj
							.toString()));
					params.add(new BasicNameValuePair("baseInfo", AppContext
							.getInstance().getBaseInfo()));
					String jsonString = ApiClient.Post(url, params);
					if (!jsonString.equals("")) {
						JSONObject json = new JSONObject(jsonString);
						String status = json
								.getString("status");
						// Any status other than CODE_ERROR or SUCCESS maps to RESET_FAIL. An
						// absent status field throws instead, which becomes 1000.
						if (status.equals("CODE_ERROR")) {
							// 验证码不正确
							msg.what = FIND_CODE_ERROR;
						} else if (status.equals("SUCCESS")) {
							// 返回成功
							msg.what = SUCCESS;
						} else {
							// 找回密码失败
							msg.what = RESET_FAIL;
						}
					} else {
						// 请求失败
						msg.what = 1000;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1000;
				}

				handler.sendMessage(msg);
			}

		}).start();
	}

	/**
	 * @Method startCutDown
	 * @TODO 开始倒计时
	 */
	private void startCutDown() {
		// A cancelled java.util.Timer cannot be scheduled again, so the old one is cancelled and a
		// fresh instance is built.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				// The TimerTask runs on the timer's own thread, so it only sends an empty message.
				// The counting and the button text change happen in timeHandler on the main
				// thread.
				timeHandler.sendEmptyMessage(0);
			}
		};
		// With zero delay and a 1000 ms period, the first tick fires at once, so the button shows
		// 59秒 right after a send.
		mTimer.schedule(mTimerTask, 0, 1000);

	}

	@SuppressLint("HandlerLeak")
	private Handler timeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Starting from 60, the counter goes 59, 58, … down to 0 after 60 ticks. At 0 it is
			// set back to 60 and the timer is cancelled, which lets sendCode send again and
			// restores the button label.
			mIntcurrentTime--;
			if (mIntcurrentTime == 0) {
				mIntcurrentTime = SEND_AGIN_TIME;
				mTimer.cancel();
				mBtn_Code.setText("发送验证码");
			} else {
				mBtn_Code.setText(mIntcurrentTime + "秒");
			}

		};
	};

	@Override
	public void onResume() {
		super.onResume();
		/**
		 * 统计
		 */
		StatService.onResume(this);// 百度
		// Pairs with the onPause calls below, so both analytics services see each visible period
		// of this screen.
		MobclickAgent.onResume(this);// 友盟

	}

	@Override
	public void onPause() {
		super.onPause();
		/**
		 * 统计
		 */
		StatService.onPause(this);
		MobclickAgent.onPause(this);// 友盟

	}
}
