/*
 * Shows a disease self-test result in two requests chained through one Handler. onCreate reads
 * diseaseId and surveyResultId from the "sp_json" preferences and, when online, posts them to the
 * survey-finish endpoint on a worker thread. A SUCCESS reply makes the handler post diseaseId to
 * the report endpoint. A P_SUCCESS reply hides the progress bar, stores the report in AppContext
 * and renders its text as HTML in web1. Each failure code shows a toast and ends the chain.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.SelfReportEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ConsequenceActivity extends BaseActivity {
     WebView web1;
     WebView web2;
     String Choosestr;
     String Choosestr1;
     private TextView mHead_title;
     private RelativeLayout back;
     private ProgressBar mProgress;

     /**
      * SUCCESS/ERROR belong to the finish request and P_SUCCESS/P_ERROR to the report request;
      * both worker threads post to the same handler, so the four codes must stay distinct.
      */
     private static final int SUCCESS = 1001;
     private static final int ERROR = 1000;

     private static final int P_ERROR = 1011;
     private static final int P_SUCCESS = 1010;
     private String id;
     private String self_id;
     private String self_name;
     private String mReportId;
     private String mDetailId;
     protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);

	  setContentView(R.layout.consequence_layout);
	  initData();
	  initLog();
	  // Preferences are read after initData, so the views exist before any reply can arrive; an
	  // absent key gives null.
	  mReportId = getSharedPreferences("sp_json", MODE_PRIVATE).getString("surveyResultId", null);
	  mDetailId = getSharedPreferences("sp_json", MODE_PRIVATE).getString("diseaseId", null);

	  // When offline, no request is sent and nothing is shown, so the progress bar stays as laid
	  // out.
	  if (ApiClient.isNetworkConnected(this)) {
	       // A null or empty diseaseId shows a network-error toast instead of sending the request.
	       if (mDetailId != null && !mDetailId.equals("")) {
		    sendSelfDrugResultRequest("http://survey.example/app/disease/diseaseSurveyFinish", mDetailId, mReportId);
	       } else {
		    ToastUtil.TextToast(mContext, "网路链接错误");
	       }
	  }
     }

     private void initLog() {
	  if (!SPUtil.get(mContext, "userId").equals("")) {
	       CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "IntegraDetails", "allpages",
		       SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:"
			       + android.os.Build.MANUFACTURER + ",phoneModel:" + android.os.Build.MODEL
			       + ",phoneVersion:" + android.os.Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null,
		       null);
	  } else {
	       CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "IntegraDetails", "allpages", "0",
		       PhoneUtils.getPhoneDeviceID(), "android_mobile", "AhoneName:" + android.os.Build.MANUFACTURER
			       + ",phoneModel:" + android.os.Build.MODEL + ",phoneVersion:"
			       + android.os.Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, null);
	  }
     }

     private void initData() {
	  web1 = (WebView) findViewById(R.id.webview1);
	  web2 = (WebView) findViewById(R.id.webview2);
	  mHead_title = (TextView) findViewById(R.id.head_title);
	  back = (RelativeLayout) findViewById(R.id.head_back);
	  mProgress = (ProgressBar) findViewById(R.id.common_pro);
	  mHead_title.setText("推荐药品");
	  back.setOnClickListener(new View.OnClickListener() {

	       @Override
	       public void onClick(View arg0) {
		    ConsequenceActivity.this.finish();
	       }

	  });
     }


     /**
      * Posts uuid and diseaseId and turns the reply into one handler message: P_SUCCESS with the
      * SelfReportEntity in obj when status is "0", otherwise P_ERROR. It is started only from the
      * handler's SUCCESS case.
      */
     private void getReportResult(final String url, final String id) {
	  new Thread(new Runnable() {

	       @Override
	       public void run() {
		    Message msg = new Message();
		    List<NameValuePair> params = new ArrayList<NameValuePair>();
		    params.add(new BasicNameValuePair("uuid", app.getUuid()));
		    params.add(new BasicNameValuePair("diseaseId", id));
		    String json = ApiClient.Post(url, params);
		    // An empty reply from ApiClient.Post counts as failure and is never handed to Gson.
		    if (!json.equals("")) {
			 try {
			      SelfReportEntity selfentity = new Gson().fromJson(json, SelfReportEntity.class);
			      // If getStatus() returns null, equals throws, and the catch below turns that
			      // into P_ERROR.
			      if (selfentity != null && selfentity.getStatus().equals("0")) {
				   msg.what = P_SUCCESS;
				   msg.obj = selfentity;
			      } else {
				   msg.what = P_ERROR;
			      }
			 } catch (Exception e) {
			      e.printStackTrace();
			      msg.what = P_ERROR;
			 }
		    } else {
			 msg.what = P_ERROR;
		    }
		    // The worker thread only builds the message; sendMessage queues it for the handler's
		    // thread, where the views are touched.
		    handler.sendMessage(msg);
	       }
	  }).start();
     }

     /**
      * Same pattern as getReportResult, but also sends surveyResultId and answers with SUCCESS or
      * ERROR.
      */
     private void sendSelfDrugResultRequest(final String url, final String diseaseId, final String surveyResultId) {
	  new Thread(new Runnable() {

	       @Override
	       public void run() {
		    Message msg = new Message();
		    List<NameValuePair> params = new ArrayList<NameValuePair>();
		    params.add(new BasicNameValuePair("uuid", app.getUuid()));
		    params.add(new BasicNameValuePair("diseaseId", diseaseId));
		    params.add(new BasicNameValuePair("surveyResultId", surveyResultId));
		    String json = ApiClient.Post(url, params);
		    if (!json.equals("")) {
			 try {
			      SelfReportEntity entity = new Gson().fromJson(json, SelfReportEntity.class);
			      if (entity != null && entity.getStatus().equals("0")) {
				   msg.what = SUCCESS;
				   msg.obj = entity;

			      } else {
				   msg.what = ERROR;
			      }
			 } catch (Exception e) {
			      e.printStackTrace();
			      msg.what = ERROR;
			 }
		    } else {
			 msg.what = ERROR;
		    }
		    handler.sendMessage(msg);
	       }
	  }).start();
     }

     /**
      * Built with the no-argument constructor while the activity is constructed on the main
      * thread, so handleMessage runs there and may update views.
      */
     @SuppressLint("HandlerLeak")
     Handler handler = new Handler() {
	  @Override
	  public void handleMessage(Message msg) {
	       super.handleMessage(msg);
	       switch (msg.what) {
	       case ERROR:
		    Toast.makeText(ConsequenceActivity.this, "获取测评报告失败", Toast.LENGTH_SHORT).show();
		    break;
	       case SUCCESS:
		    // Survey finished; now fetch the generated report
		    if (mDetailId != null && !mDetailId.equals("")) {
			 getReportResult("http://survey.example/app/disease/diseaseSurveyReport", mDetailId);
		    } else {
			 ToastUtil.TextToast(mContext, "网路链接错误");
		    }
		    break;
	       case P_ERROR:
		    Toast.makeText(ConsequenceActivity.this, "生成报告失败", Toast.LENGTH_SHORT).show();
		    break;
	       case P_SUCCESS:
		    // Both web views are revealed and the progress bar removed only once a report has
		    // parsed.
		    web1.setVisibility(View.VISIBLE);
		    web2.setVisibility(View.VISIBLE);
		    mProgress.setVisibility(View.GONE);
		    SelfReportEntity selfReportEntity = (SelfReportEntity) msg.obj;
		    AppContext.setEntity(selfReportEntity);
		    // Only the first disease item's suggestion is used and is appended to the subtype
		    // description; for example, "<p>A</p>" and "<p>B</p>" render as "<p>A</p><p>B</p>".
		    Choosestr = selfReportEntity.getData().getDiseaseSubType().getDescription();
		    Choosestr1 = selfReportEntity.getData().getDiseaseItems().get(0).getRecuperateItem()
			    .getSuggestion();
		    ConsequenceActivity.this.web1.loadDataWithBaseURL(null, Choosestr + Choosestr1, "text/html", "utf-8",
			    null);
		    break;

	       default:
		    break;
	       }
	  }

     };
}
