/*
 * Runs the registration screen, which takes a phone number, a password, an SMS code and agreement
 * to a protocol. The send-code button checks the number and posts only while no countdown runs. On
 * SUCCESS, startCutDown starts a Timer that ticks timeHandler once per second to count the button
 * label down. The confirm button checks every field and the checkbox, disables itself and posts
 * the registration on a worker thread. Each worker thread reports only through a Message code to
 * handler. The handler shows toasts, re-enables the confirm button after any registration outcome,
 * and on success opens RrgBridgeActivity and finishes.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.UserEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.StringUtils;
import com.symetro.utils.ViewUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 注册
 */
@SuppressLint("HandlerLeak")
public class RegActivity extends BaseActivity {

	private RelativeLayout back;
	private Button ok, send_code;
	private EditText user, pwd, recode;
	private CheckBox mCheck;// 协议
	private LinearLayout mWeb;// 协议

	/**
	 * A new Timer is made by each startCutDown call. It is cancelled when the countdown reaches
	 * zero, on a restart, and in onDestroy.
	 */
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * A value equal to SEND_AGIN_TIME means no countdown is running, and sendCode only sends then.
	 * The forward reference compiles because the constant is static final.
	 */
	private int currentTime = SEND_AGIN_TIME;
	private static final int SEND_AGIN_TIME = 60;

	/**
	 * These codes, with 1000 for registration failure and 1001 for success, are the what values
	 * that handler switches on.
	 */
	public static final int USER_EXIST = 1111;// 手机号已存在
	public static final int CODE_ERROR = 1112;// 发送失败
	public static final int CODE_SUCCESS = 1113;// 发送成功
	public static final int REG_CODE_ERROR = 1114;// 注册时验证码不正确
	public static final int REG_USER_EXIST = 1115;// 注册时用户已存在

	private UserEntity entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app.addActivity(this);
		setContentView(R.layout.reg);
		initView();
	}

	private void initView() {
		back = (RelativeLayout) findViewById(R.id.app_headview_bg);
		ok = (Button) findViewById(R.id.login_ok);
		user = (EditText) findViewById(R.id.login_name_input);
		pwd = (EditText) findViewById(R.id.login_pwd_input);
		recode = (EditText) findViewById(R.id.reg_code);
		send_code = (Button) findViewById(R.id.send_code);
		mWeb = (LinearLayout) findViewById(R.id.tvProtocol);// 协议
		mCheck = (CheckBox) findViewById(R.id.cbLogil);// 协议
		// Starts unchecked, so loginOpear refuses to submit until the user ticks the box.
		mCheck.setChecked(false);
		mWeb.setOnClickListener(clickListener);
		back.setOnClickListener(clickListener);
		ok.setOnClickListener(clickListener);
		send_code.setOnClickListener(clickListener);
	}

	/**
	 * One listener serves four views and dispatches on the view id. Each of the three network
	 * actions first checks connectivity and shows no_network when offline.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvProtocol:// 注册协议
				if (ApiClient.isNetworkConnected(RegActivity.this)) {
					Intent it = new Intent(RegActivity.this,
							WebViewActivity.class);
					it.putExtra("webview_title", "注册协议");
					it.putExtra("webview_url",
							"http://app.example/yytj/register.html");
					startActivity(it);
				} else {
					Toast.makeText(RegActivity.this,
							getResources().getString(R.string.no_network),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.send_code:// 发送验证码
				if (ApiClient.isNetworkConnected(RegActivity.this)) {
					sendCode();
				} else {
					Toast.makeText(RegActivity.this,
							getResources().getString(R.string.no_network),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.login_ok:// 确定
				if (ApiClient.isNetworkConnected(RegActivity.this)) {
					loginOpear();
				} else {
					Toast.makeText(RegActivity.this,
							getResources().getString(R.string.no_network),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.app_headview_bg:// 返回
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Every registration outcome re-enables ok, which loginOpear disabled, so the user can retry.
	 * The send-code outcomes never touch ok.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case USER_EXIST:// 已存在
				ViewUtils.getInstance().createToast(RegActivity.this,
						"手机号已存在！");
				break;
			case CODE_ERROR:
				ViewUtils.getInstance().createToast(RegActivity.this,
						"验证码发送失败！");
				break;
			case CODE_SUCCESS:
				// Only a successful send starts the countdown. USER_EXIST and FAIL leave the
				// button free for an immediate retry.
				startCutDown();
				ViewUtils.getInstance().createToast(RegActivity.this,
						"验证码发送成功！");
				break;
			case REG_USER_EXIST:
				ok.setEnabled(true);
				ViewUtils.getInstance().createToast(RegActivity.this,
						"用户名已经存在！");
				break;
			case REG_CODE_ERROR:
				ok.setEnabled(true);
				ViewUtils.getInstance()
						.createToast(RegActivity.this, "验证码不正确！");
				break;
			case 1000:
				ok.setEnabled(true);
				ViewUtils.getInstance().createToast(RegActivity.this, "注册失败！");
				break;
			case 1001:
				ok.setEnabled(true);
				Intent intent = new Intent(RegActivity.this,
						RrgBridgeActivity.class);
				startActivity(intent);
				// Finishing here removes the form from the back stack, so Back from the next
				// screen does not return to it.
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 
	 * 描述：发送验证码
	 * 
	 */
	private void sendCode() {
		if (!ViewUtils.getInstance().justEditEmpty(user)) {
			if (StringUtils.isMobileNO(user.getText().toString())) {
				// A tap during the countdown, when currentTime is below 60, is ignored without any
				// message.
				if (currentTime >= SEND_AGIN_TIME) {
					if (app.isChangeInterFace()) {
						sendCodeRequest(
								"http://user.example/portal/sms/sendCode.html",
								user.getText().toString().trim());
					} else {
						sendCodeRequest(
								"http://user.example/portal/sms/sendCode.html",
								user.getText().toString().trim());
					}
				}
			} else {
				ViewUtils.getInstance().createToast(RegActivity.this,
						"请输入正确的手机号");
			}
		} else {
			ViewUtils.getInstance().createToast(RegActivity.this,
					"请输入手机号");
		}
	}

	/**
	 * 
	 * 描述：请求发送验证码
	 * 
	 */
	private void sendCodeRequest(final String url, final String mobilephone) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// what stays 0 when the status matches none of the three strings, and the
				// handler's default case ignores 0.
				Message msg = new Message();
				String mStrContent = null;
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				try {
					JSONObject data = new JSONObject();
					data.put("mobile", mobilephone);
					data.put("use", 1);
					params.add(new BasicNameValuePair("mobileData", data
							.toString()));

					mStrContent = ApiClient.Post(url, params);
					// An empty reply counts as a send failure. Any exception, including a JSON
					// parse error or a missing status key, also maps to CODE_ERROR.
					if (!mStrContent.equals("")) {

						JSONObject json = new JSONObject(mStrContent);
						String status = json.getString("status");
						if ("USER_EXIST".equals(status)) {// 用户存在
							msg.what = USER_EXIST;
						} else if ("FAIL".equals(status)) {// 验证码发送失败
							msg.what = CODE_ERROR;
						} else if ("SUCCESS".equals(status)) {// 成功
							msg.what = CODE_SUCCESS;
						}
					} else {
						msg.what = CODE_ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = CODE_ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	private void loginOpear() {
		if (!ViewUtils.getInstance().justEditEmpty(user)) {
			if (!ViewUtils.getInstance().justEditEmpty(pwd)) {
				if (!ViewUtils.getInstance().justEditEmpty(recode)) {
					// The agreement is checked only after the three fields, so empty fields are
					// reported first. No toast names a missing field once all are filled.
					if (!mCheck.isChecked()) {
						Toast.makeText(RegActivity.this, "请阅读并同意《示例用户注册协议》",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// Disabled to block a second submission until the handler receives an outcome
					// and enables it again.
					ok.setEnabled(false);
					if (app.isChangeInterFace()) {
						sendLoginRequest(
								"https://user.example/portal/user/register.html",
								user.getText().toString(), pwd.getText()
										.toString(), recode.getText()
										.toString());
					} else {
						sendLoginRequest(
								"https://user.example/portal/user/register.html",
								user.getText().toString(), pwd.getText()
										.toString(), recode.getText()
										.toString());
					}
				} else {
					ViewUtils.getInstance().createToast(RegActivity.this,
							"请输入验证码");
				}
			} else {
				ViewUtils.getInstance().createToast(RegActivity.this,
						"请输入密码");
			}
		} else {
			ViewUtils.getInstance().createToast(RegActivity.this,
					"请输入手机号");
		}

	}

	private void sendLoginRequest(final String url, final String user,
			final String pwd, final String code) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				String mStrContent = null;
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				try {
					JSONObject data = new JSONObject();
					data.put("checkCode", code);
					data.put("type", 2);
					data.put("channelId", 1);
					data.put("username", user);
					data.put("password", pwd);
					data.put("pushId", "");
					// All registration fields go as one JSON string under registerData, with
					// baseInfo sent alongside as its own parameter.
					params.add(new BasicNameValuePair("registerData", data
							.toString()));
					params.add(new BasicNameValuePair("baseInfo", AppContext
							.getInstance().getBaseInfo()));
					mStrContent = ApiClient.Post(url, params);

					if (!mStrContent.equals("")) {

						Gson gson = new Gson();
						entity = gson.fromJson(mStrContent, UserEntity.class);
						// The statuses are tested in order. A null entity or any other status
						// falls through to 1000, the generic failure.
						if (entity != null
								&& entity.status.equals("SUCCESS")) {// 注册成功
							msg.what = 1001;
						} else if (entity != null
								&& entity.status.equals("CODE_ERROR")) {
							msg.what = REG_CODE_ERROR;
						} else if (entity != null
								&& entity.status.equals("USER_EXIST")) {
							msg.what = REG_USER_EXIST;
						} else {
							msg.what = 1000;
						}
					} else {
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
	 * 
	 * 描述：倒计时刷新验证码按钮文字
	 * 
	 */
	@SuppressLint("HandlerLeak")
	private Handler timeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The first tick fires at once because the delay is 0, so the label shows 59秒
			// immediately. The 60th tick, about 59 seconds later, brings the value to 0, which
			// resets it to 60, stops the timer and restores the label.
			currentTime--;
			if (currentTime == 0) {
				currentTime = SEND_AGIN_TIME;
				timer.cancel();
				send_code.setText("发送验证码");
			} else {
				send_code.setText(currentTime + "秒");
			}
		}
	};

	/**
	 * 
	 * 描述：开始倒计时
	 * 
	 */
	private void startCutDown() {
		// Cancelling the old timer keeps two timers from decrementing currentTime at the same
		// time.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timerTask = new TimerTask() {

			@Override
			public void run() {
				// The task runs on the Timer's own thread, so it only signals the handler, and the
				// label is changed on the main thread.
				timeHandler.sendEmptyMessage(0);
			}
		};
		timer.schedule(timerTask, 0, 1000);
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

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// The timer is cancelled first so no new ticks arrive. This call then drops ticks already
		// queued, so none update the button after destroy.
		timeHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
