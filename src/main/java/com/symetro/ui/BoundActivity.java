/*
 * Binds a mobile number to the stored user in two steps: first request an SMS code, then submit
 * the number together with that code. Each button click checks connectivity and the input fields,
 * then starts a worker thread that posts JSON form data through ApiClient. The worker turns the
 * reply into a message code and sends it to the main-thread handler. The handler shows toasts,
 * starts or cancels the countdown, and closes the screen after a successful bind. The timer field
 * is shared by the handler and startTimerDown and stays null until a code has been sent.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.os.Build;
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
import com.symetro.utils.TimerDown;
import com.symetro.utils.ToastUtil;
import com.symetro.utils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 绑定用户手机号
 */
public class BoundActivity extends BaseActivity {
	private Button mResetBut,mCode;
	private EditText mResetphone,mResetCode;
	private RelativeLayout mBack;

	/**
	 * These are message codes for the handler: CODE_SUCCESS starts the countdown, FIND_CODE_ERROR
	 * and BIND_ERROR only show toasts, and SUCCESS closes the screen. A failed code send uses the
	 * literal 1000 rather than a named constant.
	 */
	public static final int  CODE_SUCCESS          = 1112;
	public static final int  FIND_CODE_ERROR       = 1113;
	public static final int  SUCCESS               = 1114;
	public static final int  BIND_ERROR            = 1115;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bound_phone);
		
		// This must run after setContentView, because findViewById only finds views in the
		// inflated layout.
		initViewData();
		
		// When no userId is stored, the page view is logged with user "0" instead of a real id.
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "boundphone", "allpages", SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:" + Build.MANUFACTURER + ",phoneModel:" + android.os.Build.MODEL + ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		} else {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "boundphone", "allpages", "0", PhoneUtils.getPhoneDeviceID(), "android_mobile", "AhoneName:" + Build.MANUFACTURER + ",phoneModel:" + android.os.Build.MODEL + ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
	
}
	/**
	 * All three clickable views share one listener, which dispatches on the view id.
	 */
	private void initViewData(){
		mResetBut=(Button) findViewById(R.id.reset_ok);
		mResetphone=(EditText) findViewById(R.id.reset_name_input);
		mResetCode=(EditText) findViewById(R.id.reset_code);
		mCode=(Button) findViewById(R.id.send_reset_code);
		mBack=(RelativeLayout) findViewById(R.id.app_headview_bg);
		
		mResetBut.setOnClickListener(clickListener);
		mCode.setOnClickListener(clickListener);
		mBack.setOnClickListener(clickListener);
	}
	/**
	 * 点击事件
	 * */
	private android.view.View.OnClickListener clickListener =new android.view.View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.reset_ok:
				// Both requests are guarded by a connectivity check; when there is no network,
				// only a toast is shown and no thread starts.
				if (ApiClient.isNetworkConnected(BoundActivity.this)) {
					bindingTel();
                        } else {
                            Toast.makeText(BoundActivity.this,getResources().getString(R.string.no_network),
                                            Toast.LENGTH_SHORT).show();
                        }
				break;
			case R.id.send_reset_code:
				if (ApiClient.isNetworkConnected(BoundActivity.this)) {
                    onteCode();
            } else {
                    Toast.makeText(BoundActivity.this,getResources().getString(R.string.no_network),
                                    Toast.LENGTH_SHORT).show();
            }
				break;
			case R.id.app_headview_bg: 

				finish();
				break;
				}
			
		}
	};

	/**
	 * 获取验证码
	 **/
	private TimerDown timer;

	/**
	 * The phone field must be non-empty and pass StringUtils.isMobileNO before a code is
	 * requested. The format check runs on the untrimmed text, while the trimmed number is what
	 * gets sent.
	 */
	private void onteCode() {
		if (!ViewUtils.justEditEmpty(mResetphone)) {
			if (StringUtils.isMobileNO(mResetphone.getText().toString())) {
					if (app.isChangeInterFace()) {
							sendCodeRequest("http://user.appservice.example/portal/sms/sendCode.html",mResetphone.getText().toString().trim(),timer);
					} else {
							sendCodeRequest("http://user.appservice.example/portal/sms/sendCode.html",mResetphone.getText().toString().trim(),timer);
					}
			} else {
					ToastUtil.TextToast(this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
			}
		} else {
			ToastUtil.TextToast(this, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
		}
	}
	/**
	 * Runs on a new thread and posts a mobileData JSON with the phone and "use" 3, plus baseInfo.
	 * A "FAIL" status, an empty reply or any exception gives 1000, and "SUCCESS" gives
	 * CODE_SUCCESS. Any other status leaves what at 0, which the handler's default branch ignores.
	 */
	private void sendCodeRequest(final String url, final String phone,final TimerDown timer) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				String code = "";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				try {
					JSONObject jsonMobileData = new JSONObject();
					jsonMobileData.put("mobile", phone);
					jsonMobileData.put("use", 3);

					params.add(new BasicNameValuePair("mobileData", jsonMobileData.toString()));
					params.add(new BasicNameValuePair("baseInfo", AppContext.getInstance().getBaseInfo()));
					
					code = ApiClient.Post(url, params);
					if (!code.equals("")) {
						JSONObject jb = new JSONObject(code);
						String status = jb.getString("status");
						if ("FAIL".equals(status)) {
							msg.what = 1000;
						} else if ("SUCCESS".equals(status)) {
							msg.what = CODE_SUCCESS;
						}
					} else {
						msg.what = 1000;
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1000;
				}
				// The handler was created on the main thread with the activity, so handleMessage
				// runs there and can safely touch views.
				handler.sendMessage(msg);
			}
		}).start();
	}
/**
 * 绑定手机号
 * */
	private void bindingTel() {
		// Only checks that both fields are non-empty; unlike the code request, there is no
		// phone-format check here.
		if (!ViewUtils.justEditEmpty(mResetphone)) {
			if (!ViewUtils.justEditEmpty(mResetCode)) {
					sendLoginRequest("https://user.appservice.example/portal/user/bindingMobile.html",SPUtil.get(this, "userId"),mResetphone.getText().toString(),mResetCode.getText().toString());
							
                       } else {
                    	 ToastUtil.TextToast(this, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                       }

                 } else {
                    	 ToastUtil.TextToast(this, "\u8bf7\u8f93\u5165\u7528\u6237\u540d");
                 }

	}
	/**
	 * The bindingData JSON takes userId from SPUtil at send time. "CODE_ERROR" gives
	 * FIND_CODE_ERROR and "SUCCESS" gives SUCCESS. An empty reply or any exception gives
	 * BIND_ERROR, and any other status leaves what at 0.
	 */
	private void sendLoginRequest(final String url, final String userId,final String username, final String checkCode) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				String code = "";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				try {
					JSONObject jsonMobileData = new JSONObject();
					jsonMobileData.put("userId",SPUtil.get(BoundActivity.this, "userId"));
					jsonMobileData.put("mobile", username);
					jsonMobileData.put("checkCode", checkCode);
					params.add(new BasicNameValuePair("bindingData", jsonMobileData.toString()));
					params.add(new BasicNameValuePair("baseInfo", AppContext.getInstance().getBaseInfo()));
					code = ApiClient.Post(url, params);
					// If the reply is not JSON or has no "status" key, the JSONException lands in
					// the catch block, so the user sees the bind-failed toast.
					if (!code.equals("")) {
						JSONObject jb = new JSONObject(code);
						String status = jb.getString("status");
						if (status.equals("CODE_ERROR")) {
							msg.what = FIND_CODE_ERROR;
						} else if (status.equals("SUCCESS")) {
							msg.what = SUCCESS;
						}

					} else {
						msg.what = BIND_ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = BIND_ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
/**
 * Processes results from both worker threads on the main thread. SUCCESS cancels any running
 * countdown before finish, so ticks stop updating the button after the screen closes.
 */
@SuppressLint("HandlerLeak")
private android.os.Handler handler = new android.os.Handler() {
public void handleMessage(android.os.Message msg) {

	super.handleMessage(msg);
	switch (msg.what) {
	case 1000: 
		// the countdown only exists once a code was sent successfully
		if (timer != null) {
			timer.cancel();
		}
		ToastUtil.TextToast(BoundActivity.this, "\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25\uff01");
		break;
	case CODE_SUCCESS:
	
		// Starts a new countdown on each successful send; the send button stays disabled until
		// that countdown ends.
		startTimerDown();
		
		ToastUtil.TextToast(BoundActivity.this, "\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f\uff01");
		break;
	case FIND_CODE_ERROR:
		ToastUtil.TextToast(BoundActivity.this, "\u9a8c\u8bc1\u7801\u4e0d\u6b63\u786e\uff01");
		break;
	case BIND_ERROR:
		ToastUtil.TextToast(BoundActivity.this, "\u7ed1\u5b9a\u5931\u8d25\uff01");
		break;
	case SUCCESS:
		ToastUtil.TextToast(BoundActivity.this, "\u6210\u529f\u7ed1\u5b9a\u624b\u673a\u53f7");
		if (timer != null) {
			timer.cancel();
		}
		finish();
		break;

	default:
		break;
	}
}
};
/**
 * 获取验证码倒计时
 * 
 * */
private void startTimerDown() {

	mCode.setEnabled(false);
	// TimerDown reports through this handler: what 1 carries the remaining count in arg1, so an
	// arg1 of 45 is formatted into the down_timer string. What 2 restores the label and re-enables
	// the button.
	timer = new TimerDown(new android.os.Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				int arg1 = msg.arg1;
			
				mCode.setText(getString(R.string.down_timer, arg1));
				break;
			case 2:
				mCode.setText(getString(R.string.get_authenticode));
				mCode.setEnabled(true);
				break;

			default:
				break;
			}
		};
	});
	timer.start();

}


/**
 * Forwards lifecycle events to both analytics SDKs; each onResume call here is matched by one in
 * onPause.
 */
public void onResume() {
	super.onResume();
	StatService.onResume(this);
	MobclickAgent.onResume(this);
	}

public void onPause() {
	super.onPause();
	StatService.onPause(this);
	MobclickAgent.onPause(this);
	}
}
