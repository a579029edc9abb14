/*
 * Shows a self-test report page. onCreate reads the assessment extras and the shared report entity
 * from AppContext, loads a URL taken from one report item into the WebView, and wires the
 * prescription button to one of two follow-up activities depending on another item. The click
 * handlers copy the fields that onCreate filled into the next Intent, so onCreate must complete
 * before the button is pressed. initLog records the page visit, and onResume/onPause report to
 * both analytics agents.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.SelfReportEntity;
import com.symetro.residemenu.fragment.MescineProgramNew02Activity;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;

/**
 * 疾病自测页结果
 */
public class SelfDrugDiseaseResultActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Shows the page whose URL comes from report item 10; nothing is loaded when that text is not
	 * a network URL.
	 */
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
	String content;
	String titleString="";
	private String mLogin;
	
	@SuppressLint({ "SimpleDateFormat", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disease_result_layout);
		findViewById(R.id.app_headview_back_bg).setOnClickListener(this);
		TextView textViewTetle = (TextView) findViewById(R.id.app_headview_title);
		TextView seek_etail=(TextView) findViewById(R.id.seek_etail_textview);//查看处方
		mTextView=(WebView) findViewById(R.id.seek_durg_detail_item_contenttt);//内容
		textViewTetle.setText("测评报告");
		// The report must already be stored in AppContext; a null entity makes the try block below
		// fail before any button listener is set.
		entity = AppContext.getEntity();	
		mStrBirthYear=getIntent().getExtras().getString("age");//年龄
		mStrmonth=getIntent().getExtras().getString("month");//月份
		SimpleDateFormat sdf =new SimpleDateFormat("MM");
	    Date dd = Calendar.getInstance().getTime();      
		biaoji=getIntent().getExtras().getString("biaoji");
        // The month extra read above is replaced by the current month as two digits, so March
        // gives "03", and that value is what gets forwarded.
        mStrmonth = sdf.format(dd);
		// Age and current month joined with a hyphen, e.g. age "30" in March gives "30-03".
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
		// JavaScript is switched on before any page is loaded below.
		mTextView.getSettings().setJavaScriptEnabled(true);
		initLog();
		try {
			// Item index 10 must exist; with fewer than 11 items the IndexOutOfBoundsException is
			// swallowed by the empty catch, and the prescription button gets no listener.
			content = entity.getData().getDiseaseItems().get(10).getRecuperateItem().getSuggestion();//字符串
			 // Paragraph tags are stripped and the text trimmed, so a suggestion stored as "<p>
			 // url </p>" becomes a bare URL that the check below can accept.
			 content = content.replaceAll("<p>", "");
			 content = content.replaceAll("</p>", "").trim();//得到老的字符串
		    // URLUtil.isNetworkUrl accepts only http or https text; any other suggestion leaves
		    // the WebView blank, and the button is still wired.
		    if (URLUtil.isNetworkUrl(content)) {
		        mTextView.loadUrl(content);
		    }
		    // A non-null suggestion on item 7 sends the button to MescineProgramNew02Activity; a
		    // null one sends it to SelfDrugResultNewActivity. Both intents carry the same extras,
		    // so a new key must be added to both.
		    if(entity.getData().getDiseaseItems().get(7).getRecuperateItem().getSuggestion()!=null){
		    seek_etail.setOnClickListener(new View.OnClickListener() {//调药品方案
		    	@Override
		    	public void onClick(View v) {
		    		            Intent it = new Intent(mContext,MescineProgramNew02Activity.class);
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
		    }else{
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
		    }

		}catch (Exception e) {}	
	}
	
	
	
	/**
	 * 页面访问日志
	 */
	private void initLog() {
		// Visits are logged under the stored userId, or under "0" when that stored value is the
		// empty string.
		if(!SPUtil.get(mContext, "userId").equals("")){
		 CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "selfreportinstructions", "allpages",
			 		SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, mStrself_id);
		}else{
		 CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "selfreportinstructions", "allpages",
		    	    "0", PhoneUtils.getPhoneDeviceID(), "android_mobile", "AhoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, mStrself_id);
		}	  		
		}
	 
	 
	 
		@Override
		protected void onStart() {
			super.onStart();
		}
		
		
		/***
		 * 返回键进行监听
		 */
	    @Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Only the first press of a held back key is handled here, and repeats go to the
	        // default handling. The activity finishes whatever biaoji holds, but biaoji must be
	        // non-null for the equals call.
	        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
	        	if(!biaoji.equals("1")){
	        		finish();
	            }else{
	            	finish();
	            }
	            return true;
	        } else {
	            return super.onKeyDown(keyCode, event);
	        }
	    }

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The header back button uses the same biaoji check as the back key and also just
			// finishes.
			case R.id.app_headview_back_bg:				 
					 if(!biaoji.equals("1")){
						 finish();
			        }else {
			        	finish();
			        }				 
			    break;			
			default:
				break;
			}
		}
	
		/**
		 * Each resume is paired with the onPause report below so both analytics agents see when
		 * the page is shown and hidden.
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
