package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.DiseaseMedicine;
import com.symetro.entity.Huifu;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.FromJson;
import com.symetro.utils.SPUtil;
import com.symetro.view.webView.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;

/*
 * 家庭药箱页面传值跳转
 * */
@SuppressLint("SetJavaScriptEnabled") public class FamilyTransformWebActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView title;
	private ProgressBar mLinear;
	private ProgressWebView webView;
	private RelativeLayout back;
	static FamilyTransformWebActivity majiang = null;
	String title_str;
	public String url_str; // 加载的url
	/**
	 * Message codes for the handler; sendRequest picks between them from the request URL, not from
	 * whether the request succeeded.
	 */
	public static final int YPSCERROR = 1109;
	public static final int YPSCSUCCESS = 1110;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.check_webview_three);
		// initView must run first because initData writes to the title view and configures
		// webView.
		initView();
		initData();
	}
	
	
	/*
	 * 初始化控件
	 * */
	private void initView() {
		title =(TextView)findViewById(R.id.app_headview_title_web);
		back = (RelativeLayout)findViewById(R.id.app_headview_back);
		mLinear = (ProgressBar)findViewById(R.id.self_guide_bar);
		webView = (ProgressWebView)findViewById(R.id.check_webview);	
		back.setOnClickListener(this);
	}
	
	private void initData() {
		// 得出的title,url
		title_str = this.getIntent().getExtras().getString("webview_title");
    		url_str =  this.getIntent().getExtras().getString("webview_url");
        
        // When no title was passed, the layout's default header text stays.
        if(title_str!=null){
        	title.setText(title_str);
        }
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true); // 设置是否支持缩放
		webView.getSettings().setBuiltInZoomControls(true); // 设置是否支持变焦
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.requestFocus();
		// Every path through this callback returns true, so the WebView never follows a link
		// itself; navigation happens only through the explicit routes below.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(url!=null){
					// Only URLs containing exactly "type=drugCollect&medicineName" are treated as
					// a collect request.
					if(url.contains("type=drugCollect&medicineName")){

						String uurl;
						try {
							// The whole URL is decoded, then split on "&". Each piece containing a
							// key name yields the text between its first and second "=". For
							// example, "medicineName=X" sets the name to "X", and a piece with no
							// "=" throws and lands in the catch below.
							uurl = URLDecoder.decode(url, "UTF-8");
							DiseaseMedicine dis = new DiseaseMedicine();
							String sst[] = uurl.split("&");
								for(String s :sst){
									if( s.contains("medicineName")){
										dis.setName(s.split("=")[1]);
									}else if(s.contains("medicinePhotoUrl")){
										dis.setPictureLink(s.split("=")[1]);
									}else if(s.contains("medicinePayUrl")){
										dis.setDetailLink(s.split("=")[1]);
									}else if(s.contains("diseaseIntro")){
										dis.setDescription(s.split("=")[1]);
									}

								}
							// An empty stored userId means not logged in. The parsed medicine is
							// then discarded, and the dialog only offers to open LoginActivity.
							if(SPUtil.get(FamilyTransformWebActivity.this, "userId").equals("")){
		   						
		   						DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~", new DialogUtils.OnClickYesListener() {						
		   							@Override
		   							public void onClickYes() {
		   								//跳转到登录界面
		   								Intent intent = new Intent( mContext, LoginActivity.class);
		   				                mContext.startActivity(intent);
		   							}
		   						}, new DialogUtils.OnClickNoListener() {
		   							
		   							@Override
		   							public void onClickNo() {
		   							}
		   						});
		   						
		   					}else{
		   						// Because this URL contains "favoriteMedicine.html", the outcome
		   						// always reaches the handler as YPSCSUCCESS.
		   						sendRequest("http://ghjh.medkit.example/ghjh/ypsc/favoriteMedicine.html", dis);
		   					}	
							return true;
						} catch (Exception e) {
							e.printStackTrace();
							// Any decoding or parsing failure shows the failure toast, and control
							// falls through to the final return true.
							Toast.makeText(FamilyTransformWebActivity.this, "收藏失败！", Toast.LENGTH_SHORT).show();
						}
						
						
					}else if ( url.startsWith( "http://m.healthpartner.example/" )||url.startsWith( "http://cms.medkit.example/" )
							||url.startsWith( "http://st.medkit.example/" )||url.startsWith( "http://ask.medkit.example/" )||url.startsWith( "http://wxcj.partnerb.example/" )
							||url.startsWith( "http://app.medkit.example/")||url.startsWith( "http://mp.weixin.qq.com/") ) {
						Intent it = new Intent(FamilyTransformWebActivity.this, WebViewActivity.class);
						it.putExtra("webview_title",title_str );
						it.putExtra("webview_url",url );
						it.putExtra("frompager", "家庭小药箱");
						startActivity(it);
					}
				}			
				return true;
			}
		});
		// A null url_str leaves the WebView empty.
		if(url_str!=null){
		if(!url_str.startsWith("http://") && !url_str.startsWith("https://")){
			// Text without an http(s) scheme is treated as an HTML string in UTF-8, with no base
			// URL.
			webView.loadDataWithBaseURL(null, url_str, "text/html", "utf-8", null);
		}else{
			webView.loadUrl(url_str);
		}
		}
	}
	 //添加收藏
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){		
		private String uurl;

		@Override
		public void handleMessage(Message msg) {			
			super.handleMessage(msg);
			// Both codes show the reply's description when present, falling back to the generic
			// failure text.
			switch (msg.what) {
			case YPSCERROR:
				if(msg.obj!=null){    				
					Huifu entity = (Huifu)msg.obj;	
					if(entity!=null && entity.getDescription()!=null){
						Toast.makeText(FamilyTransformWebActivity.this, entity.getDescription(), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(FamilyTransformWebActivity.this, "收藏失败！", Toast.LENGTH_SHORT).show();	
					}				
				}else{
					Toast.makeText(FamilyTransformWebActivity.this, "收藏失败！", Toast.LENGTH_SHORT).show();
				}
				break;
			case YPSCSUCCESS:
				
				Huifu entit = (Huifu)msg.obj;	
				if(entit!=null && entit.getDescription()!=null){
					Toast.makeText(FamilyTransformWebActivity.this, entit.getDescription(), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(FamilyTransformWebActivity.this, "收藏失败！", Toast.LENGTH_SHORT).show();	
				}
			default:
				break;
			}		
		};
	};

	/**
	 * Runs the POST on a new thread with its own HttpClient. The body is a JSON object holding the
	 * stored userId and the medicine's name, picture link, description and detail link. Every
	 * outcome is delivered as a single message to the handler.
	 */
	private void sendRequest(final String url, final DiseaseMedicine yaopin) {
		new Thread(new Runnable() {			
			    @Override
			    public void run() {
			    	HttpClient httpClient = new DefaultHttpClient();
			    	try {
					    HttpPost httpPost = new HttpPost(url);
					    httpPost.setHeader("Accept", "text/json");
					    httpPost.setHeader("Accept-Encoding", "identity");
					    httpPost.setHeader("Content-Type", "application/json");

					    JSONObject obj = new JSONObject();
					    try {
					    // A JSONException here is only printed, so whatever fields were already
					    // put are still sent.
					    obj.put("userId", SPUtil.get(FamilyTransformWebActivity.this, "userId"));
					    obj.put("name", yaopin.getName());
					    obj.put("pictureLink", yaopin.getPictureLink());
					    obj.put("description", yaopin.getDescription());
					    obj.put("detailLink", yaopin.getDetailLink());
						} catch (JSONException e) {
						e.printStackTrace();
					} 


					    StringEntity entitys;
					   entitys = new StringEntity(obj.toString(), HTTP.UTF_8);
					    // set the serialized incident entity as the request's entity 
					    httpPost.setEntity(entitys);
					    HttpResponse response = httpClient.execute(httpPost);
			    	
				
					    // Only status 200 is parsed into a Huifu. For any other status the body is
					    // read and discarded, and a Huifu with the failure text is sent instead.
					    if (response.getStatusLine().getStatusCode() == 200) {
					    	String json = EntityUtils.toString(response.getEntity(), "utf-8");
					    	Huifu entityt = FromJson.fromJson2Object(json, Huifu.class);
							if(!url.contains("favoriteMedicine.html")){
								Message mes = new Message();
								mes.what = YPSCERROR;
								mes.obj = entityt;
								handler.sendMessage(mes);
							}else{
								Message mes = new Message();
								mes.what = YPSCSUCCESS;
								mes.obj = entityt;							
								handler.sendMessage(mes);
							}
					    }else{
					    	EntityUtils.toString(response.getEntity(), "utf-8");
					    	
					    	Huifu h = new Huifu();
							Message mes = new Message();
							if(!url.contains("favoriteMedicine.html")){
								mes.what = YPSCERROR;
								h.setDescription("收藏失败！");
								mes.obj = h;
								handler.sendMessage(mes);
							}else{
								mes.what = YPSCSUCCESS;
								h.setDescription("收藏失败！");
								mes.obj = h;							
								handler.sendMessage(mes);
							}
					    }
					
			    	}catch(Exception e){
			    		// Network or parsing exceptions produce the same failure Huifu as a
			    		// non-200 status.
			    		Huifu h = new Huifu();
						Message mes = new Message();
						if(!url.contains("favoriteMedicine.html")){
							mes.what = YPSCERROR;
							h.setDescription("收藏失败！");
							mes.obj = h;
							handler.sendMessage(mes);
						}else{
							mes.what = YPSCSUCCESS;
							h.setDescription("收藏失败！");
							mes.obj = h;							
							handler.sendMessage(mes);
						}
			    	}finally{
			    		// Runs after every outcome, releasing the client created for this request.
			    		httpClient.getConnectionManager().shutdown();
			    	}
			    }
		}).start();
		
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only the header back area is handled; other clicks do nothing.
		switch(v.getId()){    				
			case R.id.app_headview_back:
				finish();
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Must stay paired with the onPause calls so the analytics agents can bracket time on
		// screen.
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
