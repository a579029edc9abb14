/*
 * Shows the report page for a self-test. onCreate pulls report item 3 from the shared AppContext
 * entity, wraps it in a body tag and hands it to refreshWebView, which renders the HTML and sends
 * every link tap to another activity. Links with the forum prefix open PieChartActivity, titled
 * with the text after the last "="; all other links open ShoppingWebViewOrFindActivity with the
 * raw URL plus a shop search built from the first Chinese run in it. The prescription button and
 * both back paths lead on to the result or directory activities.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.SelfReportEntity;
import com.symetro.residemenu.fragment.PieChartActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 疾病自测页结果
 */
public class SelfDrugDiseaseResultNewActivity extends BaseActivity implements View.OnClickListener{
	private WebView mTextView;
	private SelfReportEntity entity;
	private String mStrage;
	private String mStrmonth;
	private Boolean mBlnsex;
	private int mIntflag;
	private String mStrself_id;
	private String mStr_id;
	private String mStrLevel;
	private String mStrname;
	private String mStrBirthYear;
	private String self_scroll;
	private String mStrdiseaseAnswers;
	private String mStrPersonainformation;
	private boolean yhxx;
	private String biaoji;
	private Matcher matcher;
	 String mUrlJD;
	String titleString="";
	private String mLogin;
	
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disease_result_layout);
		// Everything, including the back-button listener, sits in one try, so a missing entity or
		// fewer than 4 report items stops setup at that point and only prints the stack trace.
		try {
		findViewById(R.id.app_headview_back_bg).setOnClickListener(this);
		TextView textViewTetle = (TextView) findViewById(R.id.app_headview_title);
		TextView seek_etail=(TextView) findViewById(R.id.seek_etail_textview);//查看处方
		mTextView=(WebView) findViewById(R.id.seek_durg_detail_item_contenttt);//内容
		textViewTetle.setText("测评报告");
		entity = AppContext.getEntity();	
		mStrBirthYear=getIntent().getExtras().getString("age");//年龄
		mStrmonth=getIntent().getExtras().getString("month");//月份
		SimpleDateFormat sdf =new SimpleDateFormat("MM");
	    Date dd = Calendar.getInstance().getTime();      
		biaoji=getIntent().getExtras().getString("biaoji");
        // The month extra is discarded for the current month as two digits, e.g. October gives
        // "10".
        mStrmonth = sdf.format(dd);
		mStrage=getIntent().getExtras().getString("age")+"-"+mStrmonth;
		mBlnsex=getIntent().getExtras().getBoolean("sex");
		mIntflag=getIntent().getExtras().getInt("flag");
		mStrself_id=getIntent().getExtras().getString("self_id");
		mStrLevel=getIntent().getExtras().getString("Level");
		mStrname=getIntent().getStringExtra("self_name");
		mStr_id=getIntent().getExtras().getString("_id");
		yhxx = getIntent().getExtras().getBoolean("yhxx");
		mStrPersonainformation=getIntent().getExtras().getString("Personainformation");
		mStrdiseaseAnswers=getIntent().getExtras().getString("diseaseAnswers");
		mStrname=getIntent().getStringExtra("self_name");
		String	content = entity.getData().getDiseaseItems().get(3).getRecuperateItem().getSuggestion();//字符串
		    // The HTML is wrapped in a body element before rendering; a null suggestion becomes
		    // the text "null" inside it.
		    content = "<body>"+content+"</body>";
		    refreshWebView(content);   
			seek_etail.setOnClickListener(new View.OnClickListener() {//调药品方案
				    	@Override
				    	public void onClick(View v) {
					    	         Intent it = new Intent(mContext,SelfDrugResultNewActivity.class);
					    	         it.putExtra("self_name", mStrname);
									 it.putExtra("age", mStrBirthYear);
									 it.putExtra("month", mStrmonth);
									 it.putExtra("sex", mBlnsex);
									 it.putExtra("flag", mIntflag);
									 it.putExtra("yhxx", yhxx);
									 it.putExtra("self_id", mStrself_id);
									 it.putExtra("self_scroll",self_scroll);
									 it.putExtra("Level", mStrLevel);
									 it.putExtra("_id",mStr_id);
									 it.putExtra("diseaseAnswers", mStrdiseaseAnswers);
									 it.putExtra("Personainformation",mStrPersonainformation);
									 it.putExtra("self_id", mStrself_id);
									 startActivity(it);
				    	             }
				         });	
		}catch (Exception e) {
			e.printStackTrace();
		}	
	}

	   @SuppressLint("SetJavaScriptEnabled")
		private void refreshWebView(String content) {
			// A null base URL and a null history URL render the string as a standalone UTF-8 HTML
			// page.
			mTextView.loadDataWithBaseURL(null,content, "text/html", "utf-8",  null);//重新加载
			mTextView.getSettings().setJavaScriptEnabled(true);//获取webview设置
			mTextView.setWebViewClient(new WebViewClient() {//重写onPageFinished和shouldOverrideUrlLoading
				public void onPageFinished(WebView view, String url) {
				}
				
				/**
				 * @param view web控件
				 * @param url  请求的url地址
				 * @return  为true表示自己处理, 如果为false交给系统处理
				 */
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Intent   itt=null;
				// Forum links are percent-decoded so Chinese text is readable, then split on every
				// "=", and the last piece becomes the title; e.g. a decoded "...?a=1&name=Cold"
				// gives "Cold".
				if(url!=null&&url.startsWith("http://forum.example")){			
					try {
						String str=URLDecoder.decode(url,"UTF-8");//之所以要解析是因为包含了中文字符串
						String pattern="=";
						Pattern pat = Pattern.compile(pattern);
						String str2[]=pat.split(str);//解析取值对象
						titleString=str2[str2.length-1];					
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						// If UTF-8 decoding is unsupported, a fixed title is used instead.
						titleString="药品评价";
					}
					itt=new Intent(SelfDrugDiseaseResultNewActivity.this,PieChartActivity.class);
					itt.putExtra("name", titleString);
					itt.putExtra("disease", mLogin);
					startActivity(itt);
				}else{
					try {
						String regex="([\\u4e00-\\u9fa5]+)";//中文字符串
						// Reset on each tap so that a keyword from an earlier link is not reused
						// when this URL has no Chinese text.
						mUrlJD=null;
						String str=URLDecoder.decode(url,"UTF-8");//之所以要解析是因为包含了中文字符串
					    matcher = Pattern.compile(regex).matcher(str);
						// mUrlJD is a field. When nothing matches, null is passed on.
						if(matcher.find()){
			                    // The keyword is wrapped in double quotes and appended to the
			                    // search URL's hash path.
			                    mUrlJD="https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:"+"\""+matcher.group(0)+"\"";
			    	      }
						} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}				
					itt=new Intent(SelfDrugDiseaseResultNewActivity.this,ShoppingWebViewOrFindActivity.class);
					itt.putExtra("webview_url", url);		
					itt.putExtra("webview_url_jingdong",mUrlJD);
					itt.putExtra("frompager", "自测_搜索");
					startActivity(itt);
				    }
					// Returning true for every URL keeps the WebView on the report, so navigation
					// happens only through the activities started above.
					return true;
				}			
			});
		}
	
	/***
	 * 返回键进行监听
	 */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the first back press, unless biaoji is "1", the directory page is started before
		// finishing so it is shown next; with "1" the activity just finishes. biaoji must be
		// non-null for the equals call.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if(!biaoji.equals("1")){
				Intent  ittent=new  Intent(this,SelfDrugDirActivity.class);
				startActivity(ittent);
				finish();
			}else{
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	

		/**
		 * The header back button follows the same biaoji rule as the back key.
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.app_headview_back_bg:				    
					 if(!biaoji.equals("1")){
						 Intent  ittent=new  Intent(this,SelfDrugDirActivity.class);
							startActivity(ittent);
							finish();
			        }else {		
			        	finish();
						
			        }				 
			    break;			
			default:
				break;
			}
		}
	
		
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
