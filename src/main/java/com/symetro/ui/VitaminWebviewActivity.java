/*
 * Shows a web page named in the intent extras and takes over every link the page tries to follow.
 * When the decoded link contains "type=drugCollect", it becomes a favourite-save request. With no
 * stored user id a login dialog appears instead; otherwise the link's "&&"-separated fields are
 * parsed and sendRequest posts them from a background thread. The reply reaches handler as
 * SUCCESSC or ERROR and ends in a toast. butMed opens any other link in one of two web activities,
 * chosen by the link's prefix, and onPause/onResume forward lifecycle events to two analytics
 * SDKs.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.Huifu;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.symetro.view.webView.ProgressWebView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
@SuppressWarnings("deprecation")
public class VitaminWebviewActivity extends BaseActivity implements
		View.OnClickListener {
	private ProgressWebView mWebView;
	private ProgressBar mPgBar;
	private TextView mTxt_title;
	private RelativeLayout mRet_back;
	private String mStrurl,mStrName;
	Context mContext;
	/**
	 * Message codes shared by sendRequest and handler; they are plain instance fields.
	 */
	int SUCCESSC=110;
	int ERROR=112;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vatmin_layout);
		// getExtras() must not be null here; a missing key falls back to an empty string.
		mStrurl=getIntent().getExtras().getString("url","");
		mStrName=getIntent().getExtras().getString("name","");
		// Set before initView because the link callbacks and dialogs created there read mContext.
		mContext = this;
		initView();
	}

	private void initView() {
		mPgBar = (ProgressBar) findViewById(R.id.self_guide_bar);
		mTxt_title = (TextView) findViewById(R.id.app_headview_title);
		mTxt_title.setText(mStrName);
		mWebView = (ProgressWebView) findViewById(R.id.webview);
		mRet_back = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		mRet_back.setOnClickListener(this);
		WebSettings websettings = mWebView.getSettings();
		// JavaScript is turned on before the first load so scripts on the initial page run.
		websettings.setJavaScriptEnabled(true);
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.loadUrl(mStrurl);
		mWebView.setWebViewClient(new WebViewClient() {
			// Returning true for every URL keeps the WebView itself from ever navigating; each
			// link is handled only by this method.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String uurl;
				try {
					// Matching uses the decoded form so encoded separators and keys are found, but
					// butMed still receives the original encoded url.
					uurl = URLDecoder.decode(url, "UTF-8");

					if (uurl.contains("type=drugCollect")) {
						// An empty stored user id means nobody is logged in: the dialog's yes
						// button opens LoginActivity, and the link is dropped either way.
						if (SPUtil.get(mContext, "userId").equals("") ) {
							DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",new DialogUtils.OnClickYesListener() {
										@Override
										public void onClickYes() {
											Intent intent = new Intent(mContext,
													LoginActivity.class);
											mContext.startActivity(intent);
										}
									}, new DialogUtils.OnClickNoListener() {
										@Override
										public void onClickNo() {
										}
									});
							return true;
						}
						String xurl = "http://ghjh.service.example/ghjh/ypsc/favoriteMedicine.html";
						String[] str;
						try {
							// Fields 1 to 4 of the "&&" split are taken by position. Name and
							// intro keep the text after their first "=", while the photo and pay
							// URLs only lose their key prefix, so any "=" inside them survives.
							// For example,
							// "x&&medicineName=A&&medicinePhotoUrl=p?i=1&&medicinePayUrl=q&&diseaseIntro=B"
							// sends A, p?i=1, q and B.
							str = uurl.split("&&");
							String[] medicineName = str[1].split("=");
							String medicinePhotoUrl = str[2].replace(
									"medicinePhotoUrl=", "").trim();
							String medicinePayUrl = str[3].replace(
									"medicinePayUrl=", "").trim();
							String[] diseaseIntro = str[4].split("=");
							sendRequest(xurl,medicineName[1], medicinePhotoUrl,
									medicinePayUrl, diseaseIntro[1].trim());
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						butMed(url);
					}

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return true;
			}
		});
	}

	/**
	 * Links on the pharmacy host go to WebViewActivity and all others to ViewWebActivity; both get
	 * the same title, url and source-page extras, and a null url does nothing.
	 */
	private void butMed(String url) {
		if (url != null) {
			if (url.startsWith("http://m.pharmacy.example/")) {
				Intent it = new Intent(mContext, WebViewActivity.class);
				it.putExtra("webview_title", "网上药店");
				it.putExtra("webview_url", url);
				it.putExtra("frompager", "维生素");
				mContext.startActivity(it);
			} else {
				Intent it = new Intent(mContext, ViewWebActivity.class);
				it.putExtra("webview_title", "网上药店");
				it.putExtra("webview_url", url);
				it.putExtra("frompager", "维生素");
				mContext.startActivity(it);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back_bg:
			onBackPressed();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity at once instead of stepping through web history; repeated key
		// events are passed to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void sendRequest(final String url, final String medicineName,final String medicinePhotoUrl,
			final String medicinePayUrl,final String diseaseIntro) {
	
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg=new Message();
				// A new client per request, shut down in finally so its connections are released
				// whether the post succeeds or throws.
				HttpClient httpClient = new DefaultHttpClient();
				try {
					// 创建实例,既是请求地址
					HttpPost httpPost = new HttpPost(url);
					// 设置发送请求参数NameValuePair包
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// The form sends the parsed link values together with the user id, app
					// version, device id, model and fixed identifiers, encoded as UTF-8 form data.
					params.add(new BasicNameValuePair(
							"type", "drugCollect"));
					params.add(new BasicNameValuePair(
							"diseaseIntro", diseaseIntro));
					params.add(new BasicNameValuePair(
							"versionNum", PhoneUtils.getVersion(mContext)));
					params.add(new BasicNameValuePair(
							"medicineName", medicineName));
					params.add(new BasicNameValuePair(
							"agent", "795"));
					params.add(new BasicNameValuePair(
							"medicinePhotoUrl",medicinePhotoUrl));
					params.add(new BasicNameValuePair(
							"userId", SPUtil.get(mContext, "userId")));
					params.add(new BasicNameValuePair(
							"logType", "wsu_function"));
					params.add(new BasicNameValuePair(
							"terminalId",
							PhoneUtils.getPhoneDeviceID()));
					params.add(new BasicNameValuePair(
							"phoneName", "android_mobile"));
					params.add(new BasicNameValuePair(
							"phoneModel",Build.MODEL));
					params.add(new BasicNameValuePair("appId", "2"));
					params.add(new BasicNameValuePair("medicinePayUrl", medicinePayUrl));
					params.add(new BasicNameValuePair("typeNameState", "0"));
					// 添加请求参数到请求对象
					HttpEntity httpentity = new UrlEncodedFormEntity(params,
							HTTP.UTF_8);
					httpPost.setEntity(httpentity);
					// 获取HttpResponse实例发送请求并获取返回值
					HttpResponse httpResponse = httpClient.execute(httpPost);
					// 判断是否请求成功
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						// 获取返回的字符
						String result = EntityUtils.toString(httpResponse
								.getEntity());
						// 将返回的JSON字符用JSONObject封装
						JSONObject jsonObject = new JSONObject(result);
						// Success needs HTTP 200 and both "code" and "status" equal to the string
						// "0". A missing key makes JSONObject.get throw, and the catch turns that
						// into ERROR.
						if (!jsonObject.get("code").equals(null)) {
							if (jsonObject.get("code").equals("0")
									&& jsonObject.get("status").equals("0")) {
								msg.what=SUCCESSC;
								// The whole body is parsed again with Gson so handler can show its
								// description.
								msg.obj=new Gson().fromJson(result, Huifu.class);
							}else{
								msg.what=ERROR;
							}				
						} else {
							msg.what=ERROR;
						}
					} else {
						msg.what=ERROR;
				}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what=ERROR;
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
				// Sent once per request, after the client has been shut down.
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		// Every outcome ends in a toast: the server's description when there is one, otherwise a
		// fixed save-failed text.
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// sendRequest sets no obj on ERROR messages, so they take the fixed-text branch.
			if(msg.what==ERROR){
				if(msg.obj!=null){
					Huifu entity=(Huifu) msg.obj;
					if(entity==null||entity.getDescription()==null){
						ToastUtil.TextToast(mContext, "收藏失败！");
					}else{
						ToastUtil.TextToast(mContext,entity.getDescription());
					}
				}else{
					ToastUtil.TextToast(mContext, "收藏失败！");
				}
			}else if(msg.what==SUCCESSC){
				Huifu entit=(Huifu) msg.obj;
				if(entit==null||entit.getDescription()==null){
					ToastUtil.TextToast(mContext, "收藏失败！");
				}else{
					ToastUtil.TextToast(mContext,entit.getDescription());
				}
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Both analytics SDKs need matching pause and resume calls for this screen.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

}
