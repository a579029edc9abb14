/*
 * Validates the phone and password fields, posts them with a baseInfo block on a background
 * thread, and hands the outcome to a main-thread Handler through one of three message codes. Only
 * the success path writes the session values and closes the page; the two failure codes just show
 * a toast and leave the form as it was.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.utils.ApiClient;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.symetro.utils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 登录：手机号+密码，登录成功后保存 userId、email、access_token、sex 和登录名（SPConstant.USERNAME），
 * 其余页面据此判断是否登录。
 * 由此进入注册（RegisterActivity）和找回密码（RestePassActivity）。
 * 注册成功后 RrgBridgeActivity 带 "register"=true 回到这里，登录后进入完善资料（RegisterSuccessfullyActivity）。
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Message codes set by the request thread and read by handler; success carries the response's
	 * data object in msg.obj, the other two carry nothing.
	 */
	private static final int LOGIN_SUCCESS = 1001;
	private static final int LOGIN_ERROR = 1000;
	private static final int LOGIN_FAIL = 1002;

	private RelativeLayout mRet_Back;
	private EditText mEtTxt_User;
	private EditText mEtTxt_Pwd;
	private Button mBtn_OK;
	private TextView mTxt_Reg;
	private TextView mTxt_Reset;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_layout);
		initView();
	}

	private void initView() {
		mRet_Back = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		title = (TextView) findViewById(R.id.app_headview_title);
		mEtTxt_User = (EditText) findViewById(R.id.login_name_input);
		mEtTxt_Pwd = (EditText) findViewById(R.id.login_pwd_input);
		mBtn_OK = (Button) findViewById(R.id.login_ok);
		mTxt_Reg = (TextView) findViewById(R.id.login_reg);
		mTxt_Reset = (TextView) findViewById(R.id.login_reset);
		title.setText("登录");
		mRet_Back.setOnClickListener(this);
		mBtn_OK.setOnClickListener(this);
		mTxt_Reg.setOnClickListener(this);
		mTxt_Reset.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back_bg:
			finish();
			break;
		case R.id.login_ok:
			loginOpear();
			break;
		case R.id.login_reg:// 注册
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.login_reset:// 找回密码
			startActivity(new Intent(this, RestePassActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and may touch views and show toasts.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOGIN_SUCCESS:
				JSONObject data = (JSONObject) msg.obj;
				// The login name is read from the field at reply time, not from the response, and
				// trimmed the same way as the value that was sent.
				SPUtil.set(mContext, SPConstant.USERNAME, mEtTxt_User.getText().toString().trim());
				SPUtil.set(mContext, "userId", data.optString("userId"));
				SPUtil.set(mContext, "email", data.optString("email"));
				SPUtil.set(mContext, SPConstant.ACCESSTOKEN, data.optString("access_token"));
				SPUtil.set(mContext, "sex", data.optString("gender"));
				ToastUtil.TextToast(mContext, "登录成功");
				// Only a login reached from RrgBridgeActivity carries register=true and goes on to
				// complete the profile; other logins just close.
				if (getIntent().getBooleanExtra("register", false)) {
					startActivity(new Intent(mContext, RegisterSuccessfullyActivity.class));
				}
				finish();
				break;
			case LOGIN_FAIL:
				ToastUtil.TextToast(mContext, "用户名或密码错误");
				break;
			case LOGIN_ERROR:
				ToastUtil.TextToast(mContext, "登录失败，请稍后再试");
				break;
			default:
				break;
			}
		}
	};

	/***
	 * 登录点击事件
	 */
	private void loginOpear() {
		// The phone field is checked first, so with both fields empty the user sees only the phone
		// prompt.
		if (!ViewUtils.justEditEmpty(mEtTxt_User)) {
			if (!ViewUtils.justEditEmpty(mEtTxt_Pwd)) {
				sendLoginRequest("https://user.service.example/portal/user/login.html",
						mEtTxt_User.getText().toString().trim(), mEtTxt_Pwd.getText().toString());
			} else {
				ToastUtil.TextToast(mContext, "请输入密码");
			}
		} else {
			ToastUtil.TextToast(mContext, "请输入手机号");
		}
	}

	/***
	 * 发送登录请求
	 */
	private void sendLoginRequest(final String url, final String user, final String pwd) {
		// ApiClient.Post blocks on the network, so the request runs off the main thread and
		// reports back through handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				try {
					JSONObject loginData = new JSONObject();
					loginData.put("username", user);
					loginData.put("password", pwd);
					params.add(new BasicNameValuePair("loginData", loginData.toString()));
					params.add(new BasicNameValuePair("baseInfo", AppContext.getInstance().getBaseInfo()));
					String json = ApiClient.Post(url, params);
					// ApiClient returns an empty string for a transport error or a non-2xx reply,
					// which is reported as a general failure rather than a wrong password.
					if (!json.equals("")) {
						JSONObject obj = new JSONObject(json);
						// Any status value other than SUCCESS counts as a wrong name or password;
						// a reply without status makes getString throw, which ends in the catch as
						// LOGIN_ERROR.
						if ("SUCCESS".equals(obj.getString("status"))) {
							msg.what = LOGIN_SUCCESS;
							// getJSONObject throws when data is missing or not an object, so a
							// SUCCESS reply without data is reported as LOGIN_ERROR.
							msg.obj = obj.getJSONObject("data");
						} else {
							msg.what = LOGIN_FAIL;
						}
					} else {
						msg.what = LOGIN_ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = LOGIN_ERROR;
				}
				// Every path above sets what before reaching here, so exactly one message is sent
				// per request.
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * StatService and MobclickAgent are given paired resume and pause calls for page statistics.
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
