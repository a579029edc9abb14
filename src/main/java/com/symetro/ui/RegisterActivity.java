/*
 * Drives the phone-number registration screen: the user asks for an SMS code, fills in number,
 * password and code, ticks the agreement box and submits. Each network call runs on a plain
 * background thread. The thread builds a JSON form field, posts it through ApiClient, maps the
 * server's status string to a message code and hands it to the main-thread handler, which shows a
 * toast or moves on. A successful code send starts a one-second Timer whose ticks pass through
 * timeHandler to count down on the send button. While that countdown runs, or while a send is
 * pending, further send taps are ignored.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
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
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.StringUtils;
import com.symetro.utils.ToastUtil;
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

@SuppressLint("HandlerLeak")
public class RegisterActivity extends BaseActivity {
	/**
	 * Message codes shared by the request threads and the handler; registration failure and
	 * success use the bare values 1000 and 1001 instead.
	 */
	public static final int USER_EXIST = 1111;
	public static final int CODE_ERROR = 1112;
	public static final int CODE_SUCCESS = 1113;
	public static final int REG_CODE_ERROR = 1114;
	public static final int REG_USER_EXIST = 1115;

	private Button mBtn_OK;
	private Button mBtn_Sendcode;
	private EditText mEtTxt_User;
	private EditText mEtTxt_Pwd;
	private EditText mEtTxt_Recode;
	private RelativeLayout mRet_Back;
	private LinearLayout mLin_Web;
	
	private UserEntity mEntity;
	
	/**
	 * Seconds before another code can be requested. currentTime equals this value only when no
	 * countdown is running, which is what sendCode checks.
	 */
	private static final int SEND_AGIN_TIME = 60;
	private int currentTime = SEND_AGIN_TIME;
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * Set before a code request starts and cleared by the handler when its reply arrives, so
	 * repeated taps during the request send only one.
	 */
	private boolean mCodeSending;
	private CheckBox mCheck;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app.addActivity(this);
		setContentView(R.layout.activity_register_layout);
		initView();
		
		
		initLog();
	}
	/**
	 * Records a page visit for this screen. It passes the stored user id when one exists and "0"
	 * when none does, along with the device id, manufacturer, model, OS release and app version.
	 */
	private  void initLog(){
		
		if (!SPUtil.get(mContext,"userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "Registe", "allpages", SPUtil.get(mContext,"userId"), PhoneUtils.getPhoneDeviceID(),"Android_mobile", "phoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:" + android.os.Build.MODEL+",phoneVersion:" + android.os.Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext),null,null);
    	} else {
    		CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "Registe", "allpages", "0", PhoneUtils.getPhoneDeviceID(),"android_mobile","AhoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:" + android.os.Build.MODEL+",phoneVersion:" + android.os.Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext),null,null);
    	}
	}
	private void initView(){
		mRet_Back = (RelativeLayout) findViewById(R.id.app_headview_bg);
		mBtn_OK =  (Button) findViewById(R.id.login_ok);
		mEtTxt_User = (EditText) findViewById(R.id.login_name_input);
		mEtTxt_Pwd = (EditText) findViewById(R.id.login_pwd_input);
		mEtTxt_Recode = (EditText) findViewById(R.id.reg_code);
		mBtn_Sendcode = (Button) findViewById(R.id.send_code);
		mLin_Web = (LinearLayout) findViewById(R.id.tvProtocol);
		mCheck = (CheckBox) findViewById(R.id.cbLogil);
		// The agreement box starts unchecked every time the screen is built, so loginOpear refuses
		// to submit until the user ticks it.
		mCheck.setChecked(false);
		mLin_Web.setOnClickListener(clickListener);
		mRet_Back.setOnClickListener(clickListener);
		mBtn_OK.setOnClickListener(clickListener);
		mBtn_Sendcode.setOnClickListener(clickListener);
	}
	
	/**
	 * One listener serves all four clickable views and dispatches on the view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.app_headview_bg:
				finish();
				break;
			
			case R.id.send_code://发送验证码
				// Connectivity is checked on the UI thread before the request starts; the request
				// thread still handles a failed post on its own.
				if (ApiClient.isNetworkConnected(RegisterActivity.this)) {
					sendCode();
				}else{
					Toast.makeText(RegisterActivity.this,getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
				break;
				
			case R.id.tvProtocol:
				if (ApiClient.isNetworkConnected(RegisterActivity.this)) {
					Intent it = new Intent(RegisterActivity.this,WebViewActivity.class);
					it.putExtra("webview_title", "注册协议");
					it.putExtra("webview_url", "http://app.service.example/yytj/register.html");
					startActivity(it);
				}else{
					Toast.makeText(RegisterActivity.this,getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
				
				break;
				
			case R.id.login_ok:
				loginOpear();
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Runs on the main thread and turns the result codes posted by the worker threads into UI
	 * actions. Only the code-send outcomes clear mCodeSending, since registration never sets it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
				
				// On success it opens the next registration step and finishes this screen, so
				// pressing back does not return here.
				Intent intent = new Intent(RegisterActivity.this, RrgBridgeActivity.class);
				startActivity(intent);
				RegisterActivity.this.finish();
				break;
			case 1000:
				ToastUtil.TextToast(RegisterActivity.this, "注册失败！");
				break;
			case USER_EXIST://手机号已存在
				mCodeSending = false;
				ToastUtil.TextToast(RegisterActivity.this, "手机号已存在！");
				break;
			case CODE_ERROR://验证码发送失败
				mCodeSending = false;
				ToastUtil.TextToast(RegisterActivity.this, "验证码发送失败！");
				break;
			case CODE_SUCCESS://发送验证码成功
				mCodeSending = false;
				startCutDown();
				ToastUtil.TextToast(RegisterActivity.this, "验证码发送成功！");
				break;
				
			case REG_CODE_ERROR://注册的时候验证码错误
				ToastUtil.TextToast(RegisterActivity.this, "验证码不正确！");
				break;
				
			case REG_USER_EXIST:
				ToastUtil.TextToast(RegisterActivity.this, "用户名已经存在！");
				break;
			// A send-code reply whose status matches none of the three known strings leaves what
			// at 0 and lands here. This still clears the pending flag, so the send button works
			// again.
			default:
				mCodeSending = false;
				break;
			}
		};
	};
	
	/***
	 * 发送验证码点击事件
	 */
	private void sendCode(){
		if(!ViewUtils.justEditEmpty(mEtTxt_User)){
			if(StringUtils.isMobileNO(mEtTxt_User.getText().toString())){
				// Sends only when no countdown is running (currentTime is back at 60) and no
				// request is pending; otherwise the tap is ignored without a message.
				if (currentTime>=SEND_AGIN_TIME && !mCodeSending) {
				mCodeSending = true;
				sendCodeRequest("http://user.service.example/portal/sms/sendCode.html", mEtTxt_User.getText().toString().trim());
				}
			}else{
				ToastUtil.TextToast(RegisterActivity.this, "请输入正确的手机号");	
			}
		}else{
			ToastUtil.TextToast(RegisterActivity.this, "请输入手机号");	
		}
	}
	
	/***
	 * 发送验证码请求
	 * @param url
	 */
	private void sendCodeRequest(final String url,final String phone){
		// Runs off the UI thread because ApiClient.Post blocks; results reach the UI only through
		// handler.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				try {
					JSONObject mobileData = new JSONObject();
					mobileData.put("mobile", phone);
					// The phone number and a use value of 1 travel as one JSON string in the
					// mobileData form field.
					mobileData.put("use", 1);
					params.add(new BasicNameValuePair("mobileData", mobileData.toString()));
					String resault = ApiClient.Post(url, params);
					// An empty reply, a missing status key or malformed JSON all end as
					// CODE_ERROR. For example, a reply without status makes getString throw, and
					// the catch then sets CODE_ERROR.
					if (!resault.equals("")) {
						JSONObject data = new JSONObject(resault);
						String strRes = data.getString("status");
						
						if ("USER_EXIST".equals(strRes)) {
							msg.what = USER_EXIST;
						}else if ("FAIL".equals(strRes)) {
							msg.what = CODE_ERROR;
						}else if ("SUCCESS".equals(strRes)){
							msg.what = CODE_SUCCESS;
						}
					}else{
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
	
	/***
	 * 确定点击事件
	 */
	
	private void loginOpear() {
		if(!ViewUtils.justEditEmpty(mEtTxt_User)){
			if (!ViewUtils.justEditEmpty(mEtTxt_Pwd)) {
				if (!ViewUtils.justEditEmpty(mEtTxt_Recode)) {
					// Fields are checked in the order number, password, code, and only the first
					// empty one is reported; the agreement check comes after all three.
					if(!mCheck.isChecked()){
						Toast.makeText(RegisterActivity.this, "请阅读并同意《安泰用户注册协议》", Toast.LENGTH_SHORT).show();
						return;
					}
					sendLoginRequest("https://user.service.example/portal/user/register.html", mEtTxt_User.getText().toString(),mEtTxt_Pwd.getText().toString(),mEtTxt_Recode.getText().toString());
				}else{
					ToastUtil.TextToast(RegisterActivity.this, "请输入验证码");
				}
			}else{
				ToastUtil.TextToast(RegisterActivity.this, "请输入密码");
			}
		}else{
			ToastUtil.TextToast(RegisterActivity.this, "请输入手机号");
		}
	}
	
	/***
	 * 发送注册请求
	 */
	private void sendLoginRequest(final String url,final String user,final String pwd,final String code){
		// Same pattern as sendCodeRequest. The form carries registerData as a JSON string plus the
		// shared baseInfo string from AppContext.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>(); 
				try {
					JSONObject rigisterData = new JSONObject();
					rigisterData.put("checkCode", code);
					rigisterData.put("type", 2); 
					rigisterData.put("channelId",1); 
					rigisterData.put("username",user); 
					rigisterData.put("password", pwd); 
					rigisterData.put("pushId", "");
					params.add(new BasicNameValuePair("registerData", rigisterData.toString()));
					params.add(new BasicNameValuePair("baseInfo", AppContext.getInstance().getBaseInfo()));
					String resault = ApiClient.Post(url, params);
					if (!resault.equals("")) {
						 Gson gson=new Gson();
						 // The parsed entity is stored in a field written from this worker thread.
						 // Any status other than the three known strings is reported as failure
						 // code 1000. A null status makes equals throw, and the catch also yields
						 // 1000.
						 mEntity = gson.fromJson(resault, UserEntity.class);
						if (mEntity!=null&&mEntity.status.equals("SUCCESS")) {
							msg.what = 1001;
						}else if(mEntity!=null&&mEntity.status.equals("CODE_ERROR")){
							msg.what = REG_CODE_ERROR;
						}else if(mEntity!=null&&mEntity.status.equals("USER_EXIST")){
							msg.what = REG_USER_EXIST;
						}else{
							msg.what = 1000;
						}
					}else{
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
	 * 验证码开始倒计时。
	 */
	
	private void startCutDown(){
		// A new Timer is created for each successful send. The first tick fires at once and then
		// every 1000 ms. Each tick only posts an empty message, so the button change happens on
		// the main thread.
		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			
			@Override
			public void run() {
				timeHandler.sendEmptyMessage(0);
			}
		};
		mTimer.schedule(mTimerTask,0, 1000);
	}
	
	private Handler timeHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Worked example: the first tick moves 60 to 59 and shows "59秒". After sixty ticks the
			// value reaches 0; it is reset to 60, the timer is cancelled and the label is
			// restored, which lets sendCode send again.
			currentTime--;
			if (currentTime==0) {
				currentTime = SEND_AGIN_TIME;
				mTimer.cancel();
				mBtn_Sendcode.setText("发送验证码");
			}else{
				mBtn_Sendcode.setText(currentTime+"秒");
			}
		};
	};
	/**
	 * Reports the screen as visible to both analytics services.
	 */
	@Override  
    public void onResume() {  
        super.onResume();  
        //baidu
        StatService.onResume(this); 
      //umeng
        MobclickAgent.onResume(this);
    }  
    /**
     * Reports the matching exit to the same two services.
     */
    @Override  
    public void onPause() {  
        super.onPause();   
        //baidu
        StatService.onPause(this);
        //umeng
        MobclickAgent.onPause(this);
    } 
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown and drops queued ticks, so timeHandler does not touch the
        // button after the screen is gone. mTimer is null if no code was ever sent.
        if (mTimer != null) {
            mTimer.cancel();
        }
        timeHandler.removeMessages(0);
    }

}
