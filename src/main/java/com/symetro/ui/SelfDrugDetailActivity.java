/*
 * Shows a symptom questionnaire for one disease and submits the answers. The question list comes
 * from a cached JSON string or, failing that, from a background POST whose result reaches the main
 * thread through the Handler, and each question becomes a tappable chip in a FlowLayout. Tapping a
 * chip raises its level, recolors it and shows its description in an overlay. Submitting posts one
 * weight per question, chosen by level % 3, and the success message opens PersonalInfoActivity
 * with the answers and levels. Both network threads report back only through Handler messages, so
 * initDatas and displaySelfCommitResult run on the UI thread.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.SelfDetailEntity;
import com.symetro.entity.SelfDirCommitEntity;
import com.symetro.entity.SelfDrugEntity;
import com.symetro.sqlite.DataBaseManager;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CacheUtils;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.FlowLayout;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 自查药品详情
 */
public class SelfDrugDetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	/**
	 * Message codes for the submit reply; the detail request uses the literals 1000 (failure) and
	 * 1001 (success) instead.
	 */
	private static final int C_SUCCESS = 1009;
	private static final int C_ERROR = 1008;
	private RelativeLayout mImgVi_Back, mRet_dialog_layout;
	private TextView mTxt_view, mTxt_text, mTxt_Ok, mTxt_Ok2, mTxt_Name, mTxt_dialog_tv;
	private List<SelfDrugEntity> mList_result, questionList;
	private DataBaseManager mBaseManager;
	/**
	 * Set to the running instance in onCreate and cleared in onDestroy only if it still refers to
	 * this instance, so an older instance's destruction cannot null out a newer one.
	 */
	public static SelfDrugDetailActivity selfdrugdetail;
	private ScrollView mScrollView;
	private String mStrid, mStr_id, mStrname, mStrself_scroll;
	private LinearLayout mLin_layout_01;
	private FlowLayout mFlayout;
	RelativeLayout mRet_Bar;
	RelativeLayout mRet_realivebg;
	/**
	 * True once a chip tap has opened the description overlay; onTouch reads it so the first drag
	 * on the scroll view hides the overlay once.
	 */
	private Boolean mBtnmove = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selfdrug_detail);
		app.addActivity(this);
	    selfdrugdetail = this;
		// findView must run before initData and isNextSoupon, since both attach listeners to the
		// views it looks up; initLog comes after initData because it sends mStrid, read from the
		// intent there.
		findView();
		initData();
		initLog();
		isNextSoupon();
		mScrollView.setOnTouchListener(this); 
		
	}
	// 打埋点日志
	private void initLog() {
		// A stored userId of "" means no logged-in user, so the page log is sent with "0" as the
		// user id; otherwise the stored id is sent.
		if(!SPUtil.get(mContext, "userId").equals("")){
			//调用封装的工具 
			CollectInfoUtil.PageslogUtils(mContext,"pagAllLog","Pageslog","test","Symptomschoice","allpages",SPUtil.get(mContext, "userId"),PhoneUtils.getPhoneDeviceID(),"Android_mobile","phoneName:"+
					Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE,PhoneUtils.getVersion(mContext),null,mStrid);
		}else{
			//调用封装的工具 
			CollectInfoUtil.PageslogUtils(mContext,"pagAllLog","Pageslog","test","Symptomschoice","allpages","0",PhoneUtils.getPhoneDeviceID(),"android_mobile","AhoneName:"+
					Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE,PhoneUtils.getVersion(mContext),null,mStrid);
		}
	}
	/**
	 * 是否跳过优惠券
	 */
	private void isNextSoupon() {
		// The "isSoupon" flag defaults to true, so the bar shows on first run; tapping it hides
		// the bar and writes false, so later openings keep it hidden.
		SharedPreferences sharedata =getSharedPreferences("fristrun", MODE_PRIVATE);
        Boolean isSoupon = sharedata.getBoolean("isSoupon", true);
        if (isSoupon) {
        	mRet_Bar.setVisibility(View.VISIBLE);
        }else{
        	mRet_Bar.setVisibility(View.GONE);
        }
		mRet_Bar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mRet_Bar.setVisibility(View.GONE);
				SharedPreferences oksoupon =getSharedPreferences("fristrun", MODE_PRIVATE);
				SharedPreferences.Editor ok = oksoupon.edit();
				ok.putBoolean("isSoupon", false);
				// commit() writes the flag synchronously before the click handler returns.
				ok.commit();
			}
		});
	}
	private void findView() {
		mRet_dialog_layout = (RelativeLayout) findViewById(R.id.dialog_layout);
		mLin_layout_01 = (LinearLayout) findViewById(R.id.LinearLayout_01);
		mTxt_dialog_tv = (TextView)findViewById(R.id.dialog_tv);
		mImgVi_Back = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		mTxt_Ok = (TextView) findViewById(R.id.selfdrug_detail_ok);
		mTxt_Ok2 = (TextView) findViewById(R.id.app_headview_ok);
		mTxt_Name = (TextView) findViewById(R.id.selfdrug_detail_name);
		mRet_Bar=(RelativeLayout) findViewById(R.id.dialog_layo);
		mScrollView=(ScrollView) findViewById(R.id.selfdrug_detail_content);
		mRet_realivebg=(RelativeLayout) findViewById(R.id.realivebg);
		mFlayout =(FlowLayout) findViewById(R.id.selfdrug_detail_gridview);
		mFlayout.setGravity(Gravity.CENTER);
	}
	private void initData() {
		mBaseManager = new DataBaseManager(this);
		mLin_layout_01.setOnClickListener(this);
		mRet_dialog_layout.setOnClickListener(this);
		mScrollView.setOnClickListener(this);
		mImgVi_Back.setOnClickListener(this);
		mTxt_Ok.setOnClickListener(this);
		mTxt_Ok2.setOnClickListener(this);
		Intent it = getIntent();
		mStrid = it.getStringExtra("self_id");
		mStr_id = it.getStringExtra("_id");
		mStrname = it.getStringExtra("self_name");
		mStrself_scroll = it.getStringExtra("self_scroll");
		mTxt_Name.setText(mStrname);
		// A non-empty cached "self_guide" string is parsed directly and no request is made;
		// otherwise app.getI() picks one of three servers, and any other value sends no request,
		// leaving the chip area empty.
		String json = CacheUtils.getCacheString("self_guide",SelfDrugDetailActivity.this);
		if (json != null && !json.equals("")) {
			mScrollView.setVisibility(View.VISIBLE);
			SelfDetailEntity entity = new Gson().fromJson(json, SelfDetailEntity.class);
			initDatas(entity);
		}else {
			if(app.getI() == 0){
				sendSelfDetailRequest("http://api-one.example/app/disease/diseaseSurveyInit", mStrid);
			}else if(app.getI() == 1){
				sendSelfDetailRequest("http://api-two.example/app/disease/diseaseSurveyInit", mStrid);
			}else if (app.getI() == 2) {
				sendSelfDetailRequest("http://api-three.example/app/disease/diseaseSurveyInit", mStrid);
			}
			
		}
	}
	
	/**
	 * 加载详细内容
	 * @param entity
	 */
	private void initDatas(SelfDetailEntity entity) {
		LayoutInflater mInflater = LayoutInflater.from(this);
		questionList = entity.getData().getQuestionList();
		// Each question becomes a TextView whose tag is its index as a string; tvListener parses
		// the tag back to index questionList, so that list must keep its order while the chips
		// exist.
		for (int i = 0; i < questionList.size(); i++) {
			// Inflated with attachToRoot false because the view is added to the FlowLayout
			// explicitly below.
			mTxt_view =  (TextView) mInflater.inflate(R.layout.text, mFlayout,false);
			mTxt_text =(TextView) mTxt_view.findViewById(R.id.textview);
			mTxt_text.setText(questionList.get(i).getName());
			mTxt_text.setTag(i+"");
			mTxt_text.setOnClickListener(tvListener);
			mFlayout.addView(mTxt_text);
		}
	}
	View.OnClickListener tvListener = new View.OnClickListener(){  
	  
        @Override  
        public void onClick(View v) {  
        	String idStr = (String)v.getTag();
        	int id = Integer.valueOf(idStr);
        	TextView  tr= (TextView) v;
        	// The color is chosen from the level before the increment: if the next level is a
        	// multiple of 3 (for example level 2 becoming 3), the text turns grey (102,102,102);
        	// otherwise it turns white.
        	if ((questionList.get(id).getLevel()+1) %3 ==0) {
        		tr.setTextColor(Color.rgb(102, 102, 102));
        	}else{
        		tr.setTextColor(Color.rgb(255, 255, 255));
        	}
        	// The level only ever grows, and every reader uses level % 3, so repeated taps cycle
        	// through 1, 2, 0; a level of 5, for example, acts as state 2.
        	questionList.get(id).setLevel(questionList.get(id).getLevel()+1);
    		displaySelfLevel(v, questionList.get(id).getLevel());
    		if (mList_result == null) { // 保存点击的对象
    			mList_result = new ArrayList<SelfDrugEntity>();
    		}
    		// Removing and re-adding the same entity object moves it to the end, so mList_result
    		// holds each tapped question once, ordered by its latest tap.
    		if (!mList_result.contains(questionList.get(id))) {
    			mList_result.add(questionList.get(id));
    		}else {//更新一下
    			mList_result.remove(questionList.get(id));
    			mList_result.add(questionList.get(id));
			}
    		
    		// Strips paragraph tags from the description and trims it before it is shown in the
    		// overlay.
    		String str = questionList.get(id).getDescription().replaceAll("<p>","");
    		String str2 = str.replaceAll("</p>","");
    		String str3 = str2.trim();
    		mRet_dialog_layout.setVisibility(View.VISIBLE);
    		mBtnmove =true;
    		mTxt_dialog_tv.setText(str3);
    		// The overlay is shown first and then hidden when the chip's state returns to 0, so
    		// cycling a chip back closes its description.
    		if ((questionList.get(id).getLevel() % 3) == 0) {
    			mRet_dialog_layout.setVisibility(View.GONE);
    		}
        }  
    }; 

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mScrollView.setVisibility(View.VISIBLE);
			try {
				switch (msg.what) {
				case 1000:
					Toast.makeText(SelfDrugDetailActivity.this, "网络超时!", Toast.LENGTH_SHORT).show();
					break;
				case 1001:
					SelfDetailEntity detailEntity = (SelfDetailEntity) msg.obj;
					initDatas(detailEntity);
					break;
				case C_ERROR:
					Toast.makeText(SelfDrugDetailActivity.this, "提交失败!", Toast.LENGTH_SHORT).show();
					// The header OK button is re-enabled on both submit outcomes.
					mTxt_Ok2.setClickable(true);
					break;
				case C_SUCCESS:
					SelfDirCommitEntity entity = (SelfDirCommitEntity) msg.obj;
					displaySelfCommitResult(entity);
					mTxt_Ok2.setClickable(true);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	private void displaySelfLevel(View bg, int level) {
		// The background is chosen by level % 3; the default branch is reached only by a negative
		// level.
		switch (level %3) {
		case 0:
			bg.setBackgroundResource(R.drawable.xiaohui);
			break;
		case 1:
			bg.setBackgroundResource(R.drawable.xiaolv);
			break;
		case 2:
			bg.setBackgroundResource(R.drawable.xiaohong);
			break;
		default:
			break;
		}
	}

	private void sendSelfDetailRequest(final String url, final String id) {
		new Thread(new Runnable() {
			public void run() {
				// Every path below sets what to either 1001, with the parsed entity as obj, or
				// 1000.
				Message msg = new Message();
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("uuid", app.getUuid()));
					params.add(new BasicNameValuePair("diseaseId", id));
					String json = ApiClient.Post(url, params);
					if (!json.equals("")) {
						SelfDetailEntity entity = new Gson().fromJson(json, SelfDetailEntity.class);
						// Only a status of "0" counts as success; a null entity, any other status,
						// an empty body or any exception all end in the 1000 timeout toast.
						if (entity != null && entity.getStatus().equals("0")) {
							msg.what = 1001;
							msg.obj = entity;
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
	 * The callers pass questionList, so questions that were never tapped are sent too, at level 0
	 * with their WeightNo value.
	 */
	private void sendSelfCommitRequest(final String url, final String diseaseId, final String uuid, final List<SelfDrugEntity> results) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				
				List<NameValuePair> params = new ArrayList<NameValuePair>();		
				params.add(new BasicNameValuePair("uuid", uuid));
				for (SelfDrugEntity selfDrugEntity : results) {
					// The key embeds the question id; for example, id 12 at level 4 (4 % 3 = 1)
					// posts diseaseAnswers[12] with its WeightYes value.
					params.add(new BasicNameValuePair("diseaseAnswers["+selfDrugEntity.getId()+"]", getSelfDrugWeight(selfDrugEntity)));
				}
					params.add(new BasicNameValuePair("diseaseId", diseaseId));
				String json = ApiClient.Post(url, params);
				try {
					if (!json.equals("")) {
						SelfDirCommitEntity entity = new Gson().fromJson(json, SelfDirCommitEntity.class);
						if (entity != null && entity.getStatus().equals("0")) {
							msg.what = C_SUCCESS;
							msg.obj = entity;
						} else {
							msg.what = C_ERROR;
						}
					} else {
						msg.what = C_ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = C_ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	private String getSelfDrugWeight(SelfDrugEntity entity) {
		String weight = "";
		// Maps the tap state to the weight string: 0, or any multiple of 3, gives WeightNo; 1
		// gives WeightYes; 2 gives WeightSevere.
		switch (entity.getLevel() %3) {
		case 0:
			weight = entity.getWeightNo();
			break;
		case 1:
			weight = entity.getWeightYes();
			break;
		case 2:
			weight = entity.getWeightSevere();
			break;
		default:
			break;
		}
		return weight;
	}

	private void displaySelfCommitResult(SelfDirCommitEntity entity) {
		StringBuilder  sb = new StringBuilder ();
		StringBuilder  sbb = new StringBuilder ();
		// The Level extra lists only tapped questions whose state is not 0, each as name:state#; a
		// question at level 5 adds "name:2#".
		if(mList_result != null){
		for (SelfDrugEntity sd :mList_result) {
			if (sd.getLevel() %3 != 0) {
				sb.append(new StringBuilder(String.valueOf(sd.getName())).append(":").append(sd.getLevel() %3).append("#").toString());
			}
		  }
		}
		Intent it = new Intent(SelfDrugDetailActivity.this, PersonalInfoActivity.class);
		it.putExtra("id", entity.getData().getSurveyResultId());
		// The diseaseAnswers extra rebuilds the posted payload as a query string covering every
		// question, starting with diseaseId and ending with a trailing "&".
		if (questionList != null) {
			for (SelfDrugEntity sd :questionList) {
				sbb.append("diseaseAnswers["+sd.getId()+"]="+getSelfDrugWeight(sd) +"&");
			}
			it.putExtra("diseaseAnswers", "diseaseId="+mStrid +"&"+sbb.toString());
		}
		// self_id is taken from the server response, while _id, self_name and self_scroll are
		// passed on from the incoming intent.
		it.putExtra("self_id", entity.getData().getDiseaseId());
		it.putExtra("_id", mStr_id);
		it.putExtra("self_name", mStrname);
		it.putExtra("self_scroll", mStrself_scroll);
		it.putExtra("Level", sb.toString());
		it.putExtra("history", false);
		startActivity(it);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back_bg:
			finish();
			break;
		case R.id.app_headview_ok: {
			// A submit needs at least one question whose level % 3 is not 0; a chip cycled back to
			// state 0 stays in mList_result but does not count.
			if(mList_result == null || mList_result.size() < 1){
				Toast.makeText(SelfDrugDetailActivity.this, "没有选择症状!",Toast.LENGTH_SHORT).show();
			}else{
				int i =0;
				for(SelfDrugEntity  self : mList_result ){
					if ((self.getLevel() % 3) != 0) {
						  i++;
					  }
				}
				if (i != 0) {
					// The scroll view stays hidden while the request runs, and the handler shows
					// it again when any message arrives.
					mScrollView.setVisibility(View.GONE);
					
					if(app.getI()==0 ){
						sendSelfCommitRequest("https://api-one.example/app/disease/diseaseSurvey", mStrid, app.getUuid(), questionList);
					}else if(app.getI() == 1){
						sendSelfCommitRequest("https://api-two.example/app/disease/diseaseSurvey", mStrid, app.getUuid(), questionList);
					}else 	if (app.getI() == 2) {
						sendSelfCommitRequest("https://api-three.example/app/disease/diseaseSurvey", mStrid, app.getUuid(), questionList);
						}
					// Only the header button is disabled here; the handler re-enables it on either
					// submit result.
					mTxt_Ok2.setClickable(false);
				}else{
					Toast.makeText(SelfDrugDetailActivity.this, "没有选择症状!",Toast.LENGTH_SHORT).show();
				}
			}
				
			break;
		}
		case R.id.LinearLayout_01:
			mRet_dialog_layout.setVisibility(View.GONE);
			break;
		// Performs the same check and submission as the header button, but leaves this button
		// clickable.
		case R.id.selfdrug_detail_ok: {
			if(mList_result == null || mList_result.size() < 1){
				Toast.makeText(SelfDrugDetailActivity.this, "没有选择症状!",Toast.LENGTH_SHORT).show();
				return;
			}
				int i =0;
				for(SelfDrugEntity  self : mList_result ){
					if ((self.getLevel() % 3) != 0) {
						  i++;
					  }
				}
				if (i != 0) {
					mScrollView.setVisibility(View.GONE);
					
					if(app.getI()==0 ){
						sendSelfCommitRequest("https://api-one.example/app/disease/diseaseSurvey", mStrid, app.getUuid(), questionList);
					}else if(app.getI() == 1){
						sendSelfCommitRequest("https://api-two.example/app/disease/diseaseSurvey", mStrid, app.getUuid(), questionList);
					}else 	if (app.getI() == 2) {
						sendSelfCommitRequest("https://api-three.example/app/disease/diseaseSurvey", mStrid, app.getUuid(), questionList);
					}
				}else{
					Toast.makeText(SelfDrugDetailActivity.this, "没有选择症状!",Toast.LENGTH_SHORT).show();
				}
			break;
		}
		case R.id.dialog_layout:
			mRet_dialog_layout.setVisibility(View.GONE);
			break;
		}
	}

		// 统计
		@Override
		public void onResume() {
			// Forwards the resume and pause lifecycle events to the two analytics libraries for
			// page statistics.
			super.onResume();
	        StatService.onResume(this);
	        MobclickAgent.onResume(this);
		}
	       public void onPause() {
	           super.onPause();
	           StatService.onPause(this);
	           MobclickAgent.onPause(this);
	       }
	       @Override
	       public void onDestroy() {
	           super.onDestroy();
	           if (selfdrugdetail == this) {
	               selfdrugdetail = null;
	           }
	       }
	       @Override
	       public boolean onTouch(View v, MotionEvent event) {
	    	   // While the overlay is open, the first move event on the scroll view hides it and
	    	   // returns true, so that event is consumed; every other event returns false and is
	    	   // handled normally.
	    	   if(mBtnmove && event.getAction()== MotionEvent.ACTION_MOVE){ 
	               mRet_dialog_layout.setVisibility(View.GONE);
	               mBtnmove =false;
	               return true;
	           }else{ 
	               return false;
	           }
	       }
}
