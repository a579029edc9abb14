/*
 * Collects the birth year, birth month and gender of the person being assessed, then runs a chain
 * of three server requests that ends on one of three result screens. Tapping either OK button
 * posts mEntity through sendPersonalInfoCommitRequest. A 1001 reply on handler makes
 * sendReportResult finish the survey; P_SUCCESS on handler1 then makes sendSelfDrugResultRequest
 * fetch the report, and PER_SUCCESS picks the next activity from the report's contents. Each
 * request runs on its own thread and reads the shared fields mEntity, mStrMM and mIntflag, so the
 * UI keeps both OK buttons unclickable until a handler outcome re-enables them. app.getI() chooses
 * one of three hosts for every call.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.AnalyJsonEntity;
import com.symetro.entity.PersonalDirEntity;
import com.symetro.entity.PersonalEntity;
import com.symetro.entity.SelfReportEntity;
import com.symetro.residemenu.fragment.MescineProgramNew02Activity;
import com.symetro.sqlite.DataBaseManager;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.Utils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as its own click listener, so every button and both spinner labels are handled by the
 * single switch in onClick.
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Drop-down lists for birth year and birth month; each sits inside its own LinearLayout, which
	 * is shown or hidden to open and close it.
	 */
	private ListView mListVi_list_year;
	private ListView mListVi_list_month;
	private TextView mTxt_Boy;
	private TextView mTxt_Grid;
	private TextView mTxt_My;
	private TextView mTxt_Relative;
	private TextView mTxt_YearSpinner;
	private TextView mTxt_MonthSpinner;
	private TextView mTxt_Ok;
	private TextView mTxt_Ok2;
	private RelativeLayout mImagVi_Back;
	private TextView mTxt_Title;
	private LinearLayout mLin_linear_list_year;
	private LinearLayout personal_info_new_child_one;
	private LinearLayout mLin_linear_list_month;
	private RelativeLayout mRet_new_content;
	/**
	 * One adapter class serves both lists; its constructor flag selects year rows or month rows.
	 */
	private SpnnerAddpter yearAdapter;
	private SpnnerAddpter monthAdapter;
	private ScrollView ScrollView;

	/**
	 * Local database; a successful commit records mStrself_id through it before the UI is told.
	 */
	private DataBaseManager mBaseManager;
	/**
	 * Survey result id from the intent extra "id"; sendReportResult needs it, and an empty or null
	 * value ends the screen with a toast.
	 */
	private String id;
	private String mStrLevel;
	/**
	 * Disease code from the intent extra "_id"; it must be non-null because equals is called on it
	 * directly in initData and onClick.
	 */
	private String mStr_id;
	private String mStrdiseaseAnswers;
	private String mStrself_name;
	private String mStrself_id;
	private String mStrself_scroll;
	
	/**
	 * 1 while the "my" option is selected, 2 for a relative; it is sent as the "type" parameter
	 * and only 1 lets handler1 cache year, month and sex.
	 */
	private int mIntflag = 1;
	private boolean yhxx;

	private PersonalEntity mEntity;
	//判断什么时候显示年
	private boolean mBlnflagyear = false;
	 //判断什么时候显示月
	private boolean mBlflagmonth = false;
	
	//定位年的位置
	private int mIntprepositionyear = 69;
	//定位月的位置
	private int mIntprepositionmonth = 0;

	private TextView nmTxt_v;
	private TextView mTxt_nan;
	GifView gf1;
	private RelativeLayout mContent;
	
	/**
	 * What codes for handler1: the P_ pair reports the survey-finish call and the PER_ pair
	 * reports the report fetch. The commit call uses plain 1000 and 1001 on handler instead.
	 */
	private static final int P_ERROR = 1011;
	private static final int P_SUCCESS = 1010;
	private static final int PER_ERROR = 1214;
	private static final int PER_SUCCESS = 1212;
	private boolean flag = false;
	
	private String mStrmonth;
	private String mStrage;
	/**
	 * Gender code sent as the "gender" parameter and cached as "sex". "1" goes with the boy button
	 * and mEntity gender false, "2" with the girl button and true.
	 */
	private String mStrMM = "1";
	private int XXSUCCESS = 110;
	/* 获取用户选中的Item的性别
	 * 
	 */
	private String gender = "";
	/**
	 * Label shown together with the gif only after a successful commit, while the report is being
	 * produced.
	 */
	private TextView wenfutext;

	/**
	 * initView must run before initData because initData attaches listeners to the views bound
	 * there. initLog runs last so that mStrself_id is already read from the intent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.personal_info);
		
		initView();
		initData();

		initLog();
		
	}

	private void initView() {
		// The gif is loaded here, but it stays hidden until handler receives 1001.
		gf1 = ((GifView) findViewById(R.id.gif1));
		gf1.setGifImage(R.drawable.tiwenji);
		mImagVi_Back = (RelativeLayout) findViewById(R.id.app_personal_back_bg);
		mTxt_Title = (TextView) findViewById(R.id.app_headview_title);
		mTxt_Boy = (TextView) findViewById(R.id.personal_info_boy);
		mTxt_Grid = (TextView) findViewById(R.id.personal_info_grid);
		
		wenfutext = (TextView) findViewById(R.id.wenfutext);
		nmTxt_v = (TextView) findViewById(R.id.nv);
		mTxt_nan = (TextView) findViewById(R.id.nan);
		mTxt_My = (TextView) findViewById(R.id.personal_info_my);
		mTxt_Relative = (TextView) findViewById(R.id.personal_info_relative);
		mTxt_YearSpinner = (TextView) findViewById(R.id.personal_info_new_year);
		mTxt_YearSpinner.setOnClickListener(this);
		mTxt_MonthSpinner = (TextView) findViewById(R.id.personal_info_new_month);
		mTxt_MonthSpinner.setOnClickListener(this);
		
		mListVi_list_year = (ListView) findViewById(R.id.list_year);
		mListVi_list_month = (ListView) findViewById(R.id.list_month);
		
		
		// The month label is bound a second time here, after its click listener has already been
		// attached above.
		mTxt_MonthSpinner = (TextView) findViewById(R.id.personal_info_new_month);
		mTxt_Ok = (TextView) findViewById(R.id.personal_info_new_ok);
		mTxt_Ok2 = (TextView) findViewById(R.id.app_headview_long);
		mLin_linear_list_year = (LinearLayout) findViewById(R.id.linear_list_year);
		personal_info_new_child_one = (LinearLayout) findViewById(R.id.personal_info_new_child_one);
		mLin_linear_list_month = (LinearLayout) findViewById(R.id.linear_list_month);
		mRet_new_content = (RelativeLayout) findViewById(R.id.personal_info_new_content);
		
		ScrollView= (ScrollView) findViewById(R.id.scroll);
		// Tapping the content background closes both open drop-down lists (see the
		// personal_info_new_content case).
		mRet_new_content.setOnClickListener(this);
	}
	
	/*
	 * 页面跳转流转日志
	 */
	private void initLog(){
		// An empty stored userId means nobody is logged in; the page view is then logged under
		// user "0" instead of the real id.
		if(!SPUtil.get(mContext, "userId").equals("")){
			//登录用户
			CollectInfoUtil.PageslogUtils(mContext, 
					"pagAllLog", 
					"Pageslog", 
					"test", 
					"PersonalInfo", 
					"allpages", 
					SPUtil.get(mContext, "userId"), 
					PhoneUtils.getPhoneDeviceID(), 
					"Android_mobile", 
					"phoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:" + Build.VERSION.RELEASE, 
					PhoneUtils.getVersion(mContext),
					null,
					mStrself_id
					);
		}else{
			//未登录用户
			CollectInfoUtil.PageslogUtils(mContext, 
					"pagAllLog", 
					"Pageslog", 
					"test", 
					"PersonalInfo", 
					"allpages", 
					"0", 
					PhoneUtils.getPhoneDeviceID(), 
					"android_mobile", 
					"AhoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:" + Build.VERSION.RELEASE, 
					PhoneUtils.getVersion(mContext),
					null,
					mStrself_id
					);
		}
		
	}

	/**
	 * Reads the intent extras and restores the cached year, month and gender into both mEntity and
	 * the labels. getExtras() must be non-null. It also hides one gender button for the restricted
	 * disease codes and wires the two lists.
	 */
	private void initData() {
		mBaseManager=new DataBaseManager(this);
		mImagVi_Back.setOnClickListener(this);
		mTxt_Ok.setOnClickListener(this);
		mTxt_Ok2.setOnClickListener(this);
		mTxt_Boy.setOnClickListener(this);
		mTxt_Grid.setOnClickListener(this);
		mTxt_My.setOnClickListener(this);
		mTxt_Relative.setOnClickListener(this);
		mTxt_Title.setText(getResources().getString(R.string.persona));
		id = getIntent().getExtras().getString("id");
		mStrself_id = getIntent().getExtras().getString("self_id");
		mStr_id = getIntent().getExtras().getString("_id");
		mStrdiseaseAnswers = getIntent().getExtras().getString("diseaseAnswers");
		mStrself_name = getIntent().getExtras().getString("self_name");
		
		mStrself_scroll = getIntent().getExtras().getString("self_scroll");
		mStrLevel = getIntent().getExtras().getString("Level");
		mEntity = new PersonalEntity();
		// In the "year" preferences, the key "Asex" holds the birth year and "age" holds the birth
		// month, as handler1 writes them. On first run both are empty, so the labels start blank.
		SharedPreferences settings = getSharedPreferences("year", MODE_PRIVATE);
		mStrage = settings.getString("Asex", "");
		mStrmonth = settings.getString("age", "");
		// Any stored gender other than "1", including an empty one, becomes "2".
		mStrMM = SPUtil.get(mContext, "gender").equals("1") ? "1" : "2";
		
		flag=false;
		mEntity.setBirthYear(mStrage);
		mEntity.setBirthMonth(mStrmonth);
		mTxt_YearSpinner.setText(mStrage);
		mTxt_MonthSpinner.setText(mStrmonth);
		if (SPUtil.get(mContext, "gender").equals("1")) {
			mTxt_Boy.setBackgroundResource(R.drawable.xingbnax2x);
			mTxt_Grid.setBackgroundResource(R.drawable.xingbn2x);
		} else {
			mTxt_Boy.setBackgroundResource(R.drawable.xingbna2x);
			mTxt_Grid.setBackgroundResource(R.drawable.xingbnx2x);
		}
		// 发送所画的性别（女 true）
		mEntity.setGender(!SPUtil.get(mContext, "gender").equals("1"));
		// For these seven codes only the girl option is offered: the boy button and its label are
		// hidden. onClick later forces gender "2" for them.
		if(mStr_id.equals("123") || mStr_id.equals("231") || mStr_id.equals("230") || mStr_id.equals("228") || mStr_id.equals("490")|| mStr_id.equals("691") || mStr_id.equals("701")){
			
			mTxt_Boy.setVisibility(View.GONE);
			mTxt_nan.setVisibility(View.GONE);
			mTxt_Grid.setBackgroundResource(R.drawable.xingbnx2x);
			
		}else if (mStr_id.equals("233") || mStr_id.equals("265") || mStr_id.equals("242")){
			mTxt_Grid.setVisibility(View.GONE);
			nmTxt_v.setVisibility(View.GONE);
			mTxt_Boy.setBackgroundResource(R.drawable.xingbnax2x);
		}

		
		// Year list has 100 rows starting at 1916; month list has 12 rows starting at 1.
		yearAdapter = new SpnnerAddpter(true);
		monthAdapter = new SpnnerAddpter(false);
		mListVi_list_year.setAdapter(yearAdapter);
		mListVi_list_month.setAdapter(monthAdapter);
		//定位年
		mListVi_list_year.setSelection(mIntprepositionyear);
		// Row position maps to year by adding 1916: position 0 gives 1916 and position 69 (the
		// initial selection) gives 1985. The position is kept so that reopening the list scrolls
		// back to it.
		mListVi_list_year.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mEntity.setBirthYear(position + 1916 + "");
				mTxt_YearSpinner.setText((position + 1916) + "");
				mLin_linear_list_year.setVisibility(View.GONE);
				mIntprepositionyear = position;
			}

		});
		
		mListVi_list_month.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 01 is just the int 1, so position 0 stores "1". Months are stored without zero
				// padding.
				mEntity.setBirthMonth((position + 01) + "");
				mTxt_MonthSpinner.setText((position + 1) + "");
				mLin_linear_list_month.setVisibility(View.GONE);
				mIntprepositionmonth = position;
			}

		});

		
	}

	/**
	 * The rows have no backing data; each label is computed from the row position, so getItem and
	 * getItemId simply return the position.
	 */
	class SpnnerAddpter extends BaseAdapter {
		boolean isYear;
		public SpnnerAddpter(boolean yearOrmonth) {
			isYear = yearOrmonth;
		}

		@Override
		public int getCount() {
			// 100 years (1916 to 2015) or 12 months.
			return isYear ? 100 : 12;
		}
		
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row when the list supplies one, taking its TextView from the
		 * ViewHolder tag instead of looking it up again.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			if(convertView != null){
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}else{
				view = View.inflate(getApplicationContext(), R.layout.search_year_item, null);
				holder = new ViewHolder();
				holder.search_name = (TextView) view
						.findViewById(R.id.search_name);
				view.setTag(holder);
			}
			if (isYear) {
				holder.search_name.setText((position + 1916) + "");
			} else {
				holder.search_name.setText((position + 1) + "");
			}
			return view;
		}
		
	}
	
	/**
	 * Caches the row's TextView so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView search_name;
	}

	/**
	 * Posts the current selections to a statistics endpoint on a background thread. The response
	 * is not read and exceptions are only printed, so this call never affects the UI flow.
	 */
	private void sendInforRequest(final String url) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				final Message msg = new Message();
				//封装请求参数
				List<NameValuePair> lists=new ArrayList<NameValuePair>();
				// An empty stored userId is sent as "0", matching the anonymous case in initLog.
				lists.add(new BasicNameValuePair("userId",SPUtil.get(PersonalInfoActivity.this, "userId").equals("")? "0" : SPUtil.get(PersonalInfoActivity.this, "userId")));
				lists.add(new BasicNameValuePair("type",mIntflag+""));
				// Gender goes out here as the "1"/"2" code, while the commit request sends the
				// boolean from mEntity.
				lists.add(new BasicNameValuePair("gender",mStrMM));
				lists.add(new BasicNameValuePair("birthMonth",mEntity.getBirthMonth()));
				lists.add(new BasicNameValuePair("birthYear",mEntity.getBirthYear()));
				lists.add(new BasicNameValuePair("osType","2"));
				lists.add(new BasicNameValuePair("diseaseCode",mStr_id));
				lists.add(new BasicNameValuePair("clientId",SPUtil.get(PersonalInfoActivity.this,"cid")));
				lists.add(new BasicNameValuePair("deviceToken",PhoneUtils.getPhoneDeviceID()));
				lists.add(new BasicNameValuePair("version",PhoneUtils.getVersion(PersonalInfoActivity.this)));
				try {
					//发送请求进行数据获取
					ApiClient.Post(url, lists);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Posts gender, birth month and birth year under the user's uuid and parses the reply as
	 * PersonalDirEntity. Status "0" sends 1001 carrying the parsed entity. A non-"0" status, an
	 * empty body or a parse exception sends 1000.
	 */
	private void sendPersonalInfoCommitRequest(final String url,
			final PersonalEntity entity) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				// 子线程中定义一个Message对象，它是用来接收子线程消息的
				final Message msg = new Message();
				List<NameValuePair> lists = new ArrayList<NameValuePair>();
				lists.add(new BasicNameValuePair("uuid", app.getUuid()));
				// Sent as the string "true" or "false"; true means female, following the comment
				// in initData.
				lists.add(new BasicNameValuePair("person.gender", entity
						.isGender() + ""));
				lists.add(new BasicNameValuePair("person.birthMonth", entity
						.getBirthMonth()));
				lists.add(new BasicNameValuePair("person.birthYear", entity
						.getBirthYear()));
				String JSON = ApiClient.Post(url, lists);
				// An empty response body is treated as a failure without attempting to parse it.
				if (!JSON.equals("")) {
					try {
						PersonalDirEntity mentity = new Gson().fromJson(JSON,
								PersonalDirEntity.class);

						if (mentity != null
								&& mentity.getStatus().equals("0")) {
							// The seek id is written to the database on this worker thread, before
							// the main thread learns that the commit succeeded.
							mBaseManager.addSeek(mStrself_id);
							msg.what = 1001;
							msg.obj = mentity;
						} else {
							msg.what = 1000;
						}

					} catch (Exception e) {
						e.printStackTrace();
						msg.what = 1000;
					}
				} else {
					msg.what = 1000;
				}
				// handler was created on the main thread together with the activity, so
				// handleMessage and its UI changes run there.
				handler.sendMessage(msg);
			}

		}).start();

	}

	
	/*
	 * 测评的数据请求
	 * surveyResultId
	 */
	
	private void sendReportResult(final String url, final String id) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				// 子线程中定义一个Message对象，它是用来接收子线程消息的
				Message msg = new Message();
				List<NameValuePair> lists = new ArrayList<NameValuePair>();
				lists.add(new BasicNameValuePair("uuid", app.getUuid()));
				lists.add(new BasicNameValuePair("surveyResultId", id));
				String JSON = ApiClient.Post(url, lists);
				if (!JSON.equals("")) {
					try {
						AnalyJsonEntity entity = new Gson().fromJson(JSON,
								AnalyJsonEntity.class);

						if (entity != null
								&& entity.getStatus().equals("0")) {

							msg.what = P_SUCCESS;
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
				handler1.sendMessage(msg);
			}

		}).start();
	}
	
	/*
	 * 自测的数据请求
	 * diseaseId
	 */
	
	private void sendSelfDrugResultRequest(final String url, final String diseaseId) {

		new Thread(new Runnable() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void run() {
				// 子线程中定义一个Message对象，它是用来接收子线程消息的
				final Message msg = new Message();
				List<NameValuePair> lists = new ArrayList<NameValuePair>();
				lists.add(new BasicNameValuePair("uuid", app.getUuid()));
				lists.add(new BasicNameValuePair("diseaseId", diseaseId));
				String JSON = ApiClient.Post(url, lists);
				if (!JSON.equals("")) {
					try {
						SelfReportEntity mentity = new Gson().fromJson(JSON,
								SelfReportEntity.class);

						if (mentity != null
								&& mentity.getStatus().equals("0")) {

							msg.what = PER_SUCCESS;
							msg.obj = mentity;
						} else {
							msg.what = PER_ERROR;
						}

					} catch (Exception e) {
						e.printStackTrace();
						msg.what = PER_ERROR;
					}

				} else {
					msg.what = PER_ERROR;
				}
				handler1.sendMessage(msg);
			}

		}).start();
	}

	/**
	 * Handles the commit outcome. 1000 re-enables both buttons and asks the user to complete the
	 * form. 1001 replaces the form with the progress animation and starts the survey-finish
	 * request.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 1000:
				mTxt_Ok.setClickable(true);
				mTxt_Ok2.setClickable(true);
				Toast.makeText(PersonalInfoActivity.this, "请完善信息！", Toast.LENGTH_SHORT).show();
				
				break;
			case 1001:
				mTxt_Ok.setClickable(true);
				mTxt_Ok2.setClickable(true);
				
				
				
				// Hides the form, both OK buttons and the scroll area, so the user cannot resubmit
				// while the report is produced.
				personal_info_new_child_one.setVisibility(View.GONE);
				mTxt_Ok.setVisibility(View.GONE);
				mTxt_Ok2.setVisibility(View.GONE);
				
				ScrollView.setVisibility(View.GONE);
				//检测动画
				wenfutext.setVisibility(View.VISIBLE);
				gf1.setVisibility(View.VISIBLE);
				gf1.setGifImageType(GifView.GifImageType.SYNC_DECODER);
				if (ApiClient.isNetworkConnected(PersonalInfoActivity.this) ) {
					// Without a survey result id no report can be made, so the screen closes
					// straight away.
					if(id == null || id.equals("")){
						Toast.makeText(PersonalInfoActivity.this, "无法生成报告", Toast.LENGTH_SHORT).show();
						finish();
					}else{
						//app.getI()=0,1,2
						if(app.getI() == 0) {
							sendReportResult("http://api-a.example/app/disease/diseaseSurveyFinish",id);
						} else if(app.getI() == 1) { 
							sendReportResult("http://api-b.example/app/disease/diseaseSurveyFinish",id);
						} else if(app.getI() == 2) {
							sendReportResult("http://api-c.example/app/disease/diseaseSurveyFinish",id);
						}
					}
				} else {
					Toast.makeText(PersonalInfoActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
					finish();
				}
				
				
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Handles the last two steps. P_SUCCESS starts the report fetch, P_ERROR closes the screen,
	 * PER_SUCCESS navigates to a result screen, and PER_ERROR shows a toast.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent;
			switch (msg.what) {
			case P_SUCCESS:
				
				mTxt_Ok.setClickable(true);
				mTxt_Ok2.setClickable(true);
				// The report is looked up by mStrself_id, so an empty value stops the chain here
				// with a toast and leaves the screen open.
				if(mStrself_id == null || mStrself_id.equals("")){
					Toast.makeText(PersonalInfoActivity.this, getResources().getString(R.string.no_seekid), Toast.LENGTH_SHORT).show();
				}else{
					//获取报告
					//app.getI()=0,1,2
					if(app.getI() == 0) {
						sendSelfDrugResultRequest("http://api-a.example/app/disease/diseaseSurveyReport",mStrself_id);
					} else if(app.getI() == 1) { 
						sendSelfDrugResultRequest("http://api-b.example/app/disease/diseaseSurveyReport",mStrself_id);
					} else if(app.getI() == 2) {
						sendSelfDrugResultRequest("http://api-c.example/app/disease/diseaseSurveyReport",mStrself_id);
					}
				}
				
				
				break;
			case P_ERROR:
				mTxt_Ok.setClickable(true);
				mTxt_Ok2.setClickable(true);
				Toast.makeText(PersonalInfoActivity.this, "生成报告失败", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case PER_SUCCESS:
				flag=true;
				// gender is non-empty only after a gender tap or a forced restricted code. The
				// choice is saved only once a report has arrived, so initData preselects it next
				// time.
				if (!gender.equals("")) {
					SPUtil.set(mContext, "gender", gender);
				}
				SelfReportEntity mentity = (SelfReportEntity) msg.obj;
				
				// Stores the report globally for the next screens before this activity finishes.
				AppContext.setEntity(mentity);
				String suggestion1 = null;
				String diseaseContent1 = null;
				
				// Reads the suggestions of diseaseItems entries 7 and 10. A short list or a null
				// link throws, and the catch leaves whatever was read so far. For example, with 8
				// items entry 7 is read, entry 10 throws, and diseaseContent1 stays null.
				try {
					suggestion1 = mentity.getData().getDiseaseItems().get(7).getRecuperateItem().getSuggestion();
					diseaseContent1 = mentity.getData().getDiseaseItems().get(10).getRecuperateItem().getSuggestion();
					
					if(diseaseContent1 != null){
						// Newlines are stripped first, so a suggestion made only of line breaks
						// counts as empty at the check below.
						diseaseContent1 = diseaseContent1.replaceAll("\n", "");
					}
					
				} catch (Exception e) {
					// 报告中缺少对应条目时按无方案处理
				}
				

				// Picks the destination. No entry-7 suggestion goes to SelfDrugResultActivity. A
				// suggestion with an empty entry 10 goes to MescineProgramNew02Activity. Both
				// present goes to SelfDrugDiseaseResultActivity.
				if(suggestion1 == null || suggestion1.equals("")){
					//无方案结果页
						intent = new Intent(PersonalInfoActivity.this, SelfDrugResultActivity.class);
						// The incoming extras are copied first, so the putExtra calls that follow
						// override any keys with the same name.
						intent.putExtras(getIntent().getExtras());
						intent.putExtra("self_name", mStrself_name);
						intent.putExtra("age", mEntity.getBirthYear());
						intent.putExtra("month", mEntity.getBirthMonth());
						intent.putExtra("sex", mEntity.isGender());
						intent.putExtra("flag", mIntflag);
						//传递diseaseAnswers
						intent.putExtra("diseaseAnswers", mStrdiseaseAnswers);
						// Repeats the commit request's form fields as a single query-style string
						// for the next screen.
						intent.putExtra("Personainformation","person.gender="+ mEntity.isGender() + "&person.birthMonth=" + mEntity.getBirthMonth() + "&person.birthYear=" + mEntity.getBirthYear());
						intent.putExtra("biaoji", "2");
						intent.putExtra("self_id", mStrself_id);
						intent.putExtra("self_scroll", mStrself_scroll);
						
						intent.putExtra("Level", mStrLevel);
						intent.putExtra("_id", mStr_id);
						startActivity(intent);
						//缓存年龄
						SharedPreferences settings = getSharedPreferences(
								"year", MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						// Only the "my" selection (mIntflag 1) is cached, so a relative's details
						// never replace the user's own defaults.
						if (mIntflag == 1) {
							editor.putString("Asex", mEntity.getBirthYear());
							editor.putString("age", mEntity.getBirthMonth());
							editor.putString("sex", mStrMM);
						}
						editor.commit();
					finish();
					
				}else{
					if(diseaseContent1 == null || diseaseContent1.equals("")){
						//有解决方案
							intent = new Intent(mContext, MescineProgramNew02Activity.class);
							intent.putExtra("self_name", mStrself_name);
							intent.putExtra("age", mEntity.getBirthYear());
							intent.putExtra("month", mEntity.getBirthMonth());
							intent.putExtra("sex", mEntity.isGender());
							intent.putExtra("flag", mIntflag);
							intent.putExtra("yhxx", yhxx);
							intent.putExtra("self_id", mStrself_id);
							intent.putExtra("self_scroll", mStrself_scroll);
							
							intent.putExtra("Level", mStrLevel);
							intent.putExtra("_id", mStr_id);
							// diseaseAnswers
							intent.putExtra("diseaseAnswers", mStrdiseaseAnswers);
							// Personainformation
							intent.putExtra("Personainformation","person.gender="+ mEntity.isGender() + "&person.birthMonth=" + mEntity.getBirthMonth() + "&person.birthYear=" + mEntity.getBirthYear());

							intent.putExtra("self_id", mStrself_id);
							startActivity(intent);
							finish();
							
					}else{
						intent = new Intent(PersonalInfoActivity.this, SelfDrugDiseaseResultActivity.class);
						intent.putExtras(getIntent().getExtras());
						intent.putExtra("self_name", mStrself_name);
						intent.putExtra("age", mEntity.getBirthYear());
						intent.putExtra("month", mEntity.getBirthMonth());
						intent.putExtra("sex", mEntity.isGender());
						intent.putExtra("flag", mIntflag);
						intent.putExtra("yhxx", yhxx);
						//传递diseaseAnswers
						intent.putExtra("diseaseAnswers", mStrdiseaseAnswers);
						intent.putExtra("Personainformation","person.gender="+ mEntity.isGender() + "&person.birthMonth=" + mEntity.getBirthMonth() + "&person.birthYear=" + mEntity.getBirthYear());
						intent.putExtra("biaoji", "2");
						intent.putExtra("self_id", mStrself_id);
						intent.putExtra("self_scroll", mStrself_scroll);
						
						intent.putExtra("Level", mStrLevel);
						intent.putExtra("_logoid", mStr_id);
						startActivity(intent);
						//缓存年龄
						SharedPreferences settings = getSharedPreferences(
								"year", MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						if (mIntflag == 1) {
							editor.putString("Asex", mEntity.getBirthYear());
							editor.putString("age", mEntity.getBirthMonth());
							editor.putString("sex", mStrMM);
						}
						editor.commit();
					finish();
					}
				}
				
				// Both buttons are re-enabled on every PER_SUCCESS path, even after finish() has
				// been called.
				mTxt_Ok.setClickable(true);
				mTxt_Ok2.setClickable(true);
				
				break;
			case PER_ERROR:
				// Unlike P_ERROR, this outcome does not finish the activity.
				mTxt_Ok.setClickable(true);
				mTxt_Ok2.setClickable(true);
				Toast.makeText(PersonalInfoActivity.this, "获取测评报告失败", Toast.LENGTH_SHORT).show();
				
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Handles every tap. The gender buttons set mStrMM, gender and mEntity together, and the list
	 * labels toggle their drop-downs. The two OK buttons submit, and the my/relative buttons swap
	 * in cached or blank data.
	 */
	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// All three gender fields move together: "1", "1" and false for boy; "2", "2" and true for
		// girl.
		case R.id.personal_info_boy:
			mStrMM = "1";
			gender = "1";
			mEntity.setGender(false);
			mTxt_Boy.setBackgroundResource(R.drawable.xingbnax2x);
			mTxt_Grid.setBackgroundResource(R.drawable.xingbn2x);
			break;

		case R.id.personal_info_grid:
			mStrMM = "2";
			gender = "2";
			mEntity.setGender(true);
			mTxt_Boy.setBackgroundResource(R.drawable.xingbna2x);
			mTxt_Grid.setBackgroundResource(R.drawable.xingbnx2x);
			break;

		// mBlnflagyear tracks whether the year list is open. Each tap flips it and scrolls back to
		// the last picked year.
		case R.id.personal_info_new_year:
			if (!mBlnflagyear) {
				mLin_linear_list_year.setVisibility(View.VISIBLE);
				mBlnflagyear = true;
			} else {
				mLin_linear_list_year.setVisibility(View.GONE);
				mBlnflagyear = false;
			}
			yearAdapter.notifyDataSetChanged();
			mListVi_list_year.setSelection(mIntprepositionyear);
			break;
		case R.id.personal_info_new_ok:
			// For the restricted codes, gender is forced regardless of what the user tapped,
			// because the other button is hidden.
			if(mStr_id.equals("123") || mStr_id.equals("231") || mStr_id.equals("230") || mStr_id.equals("228") || mStr_id.equals("490")|| mStr_id.equals("691") || mStr_id.equals("701")){
				gender = mStrMM = "2";
				mEntity.setGender(true);
			}else if(mStr_id.equals("233") || mStr_id.equals("265") || mStr_id.equals("242")){
				gender = mStrMM = "1";
				mEntity.setGender(false);
			}
			mLin_linear_list_year.setVisibility(View.GONE);
			mLin_linear_list_month.setVisibility(View.GONE);
			
			// Both OK buttons stay unclickable until a handler outcome or the offline branch below
			// re-enables them, which blocks duplicate commits.
			mTxt_Ok.setClickable(false);
			mTxt_Ok2.setClickable(false);
			//点击问诊问题请求
			if (ApiClient.isNetworkConnected(PersonalInfoActivity.this)) {
				// Utils.sendSwitchInterFace is called before app.getI() is read to choose the
				// host.
				Utils.sendSwitchInterFace();
				if (app.getI() == 0) {
					sendPersonalInfoCommitRequest("https://api-a.example/app/disease/personalEssentialInfoUpdateForDisease",mEntity);
				} else if(app.getI() == 1) { 
					sendPersonalInfoCommitRequest("https://api-b.example/app/disease/personalEssentialInfoUpdateForDisease",mEntity);
				} else if(app.getI() == 2) {
					sendPersonalInfoCommitRequest("https://api-c.example/app/disease/personalEssentialInfoUpdateForDisease",mEntity);
				}
			} else {
				Toast.makeText(PersonalInfoActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT)
						.show();
				mTxt_Ok.setClickable(true);
				mTxt_Ok2.setClickable(true);
			}
			
			// The statistics post is sent whether or not the network check passed.
			sendInforRequest("http://stats.example/cpjl/save.html");
			break;
		case R.id.app_personal_back_bg:
			onBackPressed();
			break;
		// The header OK button does the same as the form OK button, except that it sends the
		// statistics post before the network check.
		case R.id.app_headview_long:
			if(mStr_id.equals("123") || mStr_id.equals("231") || mStr_id.equals("230") || mStr_id.equals("228") || mStr_id.equals("490")|| mStr_id.equals("691") || mStr_id.equals("701")){
				gender = mStrMM = "2";
				mEntity.setGender(true);
			}else if(mStr_id.equals("233") || mStr_id.equals("265") || mStr_id.equals("242")){
				gender = mStrMM = "1";
				mEntity.setGender(false);
			}
			mLin_linear_list_year.setVisibility(View.GONE);
			mLin_linear_list_month.setVisibility(View.GONE);
			mTxt_Ok.setClickable(false);
			mTxt_Ok2.setClickable(false);
			sendInforRequest("http://stats.example/cpjl/save.html");
			
			if (ApiClient.isNetworkConnected(PersonalInfoActivity.this)) {
				Utils.sendSwitchInterFace();
				if (app.getI() == 0) {
					sendPersonalInfoCommitRequest("https://api-a.example/app/disease/personalEssentialInfoUpdateForDisease",mEntity);
				} else if(app.getI() == 1) { 
					sendPersonalInfoCommitRequest("https://api-b.example/app/disease/personalEssentialInfoUpdateForDisease",mEntity);
				} else if(app.getI() == 2) {
					sendPersonalInfoCommitRequest("https://api-c.example/app/disease/personalEssentialInfoUpdateForDisease",mEntity);
				}
			} else {
				Toast.makeText(PersonalInfoActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT)
						.show();
				mTxt_Ok.setClickable(true);
				mTxt_Ok2.setClickable(true);
			}
			break;
		case R.id.personal_info_new_content:
			mLin_linear_list_year.setVisibility(View.GONE);
			mLin_linear_list_month.setVisibility(View.GONE);
			break;
			//我
		case R.id.personal_info_my: {
			mIntflag = 1;
			boolean onlyFemale = mStr_id.equals("123") || mStr_id.equals("231") || mStr_id.equals("230") || mStr_id.equals("228") || mStr_id.equals("490")|| mStr_id.equals("691") || mStr_id.equals("701");
			boolean onlyMale = !onlyFemale && (mStr_id.equals("233") || mStr_id.equals("265") || mStr_id.equals("242"));
			if(onlyFemale){
				mTxt_Boy.setVisibility(View.GONE);
				mTxt_nan.setVisibility(View.GONE);
				mTxt_Grid.setBackgroundResource(R.drawable.xingbnx2x);
			}else if(onlyMale){
				mTxt_Boy.setBackgroundResource(R.drawable.xingbnax2x);
			}else{
				mTxt_Boy.setBackgroundResource(R.drawable.xingbna2x);
				mTxt_Grid.setBackgroundResource(R.drawable.xingbnx2x);
			}
			mTxt_My.setBackgroundResource(R.drawable.xingbnx2x);
			mTxt_Relative.setBackgroundResource(R.drawable.xingbna2x);
			
			SharedPreferences settings = getSharedPreferences(
					"year", MODE_PRIVATE);
			// Unlike initData, missing cache entries fall back to 1985 and 1 here, which matches
			// the year list's initial position 69.
			mStrage = settings.getString("Asex", "1985");
			mStrmonth = settings.getString("age", "1");
			//默认性别
			mStrMM = settings.getString("sex", mStrMM);
			
			mEntity.setBirthYear(mStrage);
			mEntity.setBirthMonth(mStrmonth);
			mTxt_YearSpinner.setText(mStrage);
			mTxt_MonthSpinner.setText(mStrmonth);
			if (!onlyFemale && !onlyMale) {
				// 发送所画的性别（女 true）
				mEntity.setGender(!mStrMM.equals("1"));
				if (mStrMM.equals("1")) {
					mTxt_Boy.setBackgroundResource(R.drawable.xingbnax2x);
					mTxt_Grid.setBackgroundResource(R.drawable.xingbn2x);
				} else {
					mTxt_Boy.setBackgroundResource(R.drawable.xingbna2x);
					mTxt_Grid.setBackgroundResource(R.drawable.xingbnx2x);
				}
			}
			
			
			}
			break;
		case R.id.personal_info_relative:
			// Switches to a relative: mIntflag becomes 2 and year and month are cleared, so the
			// user must pick them again (the toast asks for this). Each branch highlights the
			// relative button and, where the code allows, the remaining gender button.
			mIntflag = 2;
			if(mStr_id.equals("123") || mStr_id.equals("231") || mStr_id.equals("230") || mStr_id.equals("228") || mStr_id.equals("490")|| mStr_id.equals("691") || mStr_id.equals("701")){
				
				 mTxt_Relative.setBackgroundResource(R.drawable.xingbnax2x);
				 mTxt_Grid.setBackgroundResource(R.drawable.xingbnx2x);
				 mTxt_My.setBackgroundResource(R.drawable.xingbn2x);
				 mEntity.setBirthYear("");
				 mEntity.setBirthMonth("");
				 mTxt_YearSpinner.setText("");
				 mTxt_MonthSpinner.setText("");
				 Toast.makeText(getBaseContext(), "请填写性别与年龄", Toast.LENGTH_SHORT).show();
				
			}else if(mStr_id.equals("233") || mStr_id.equals("265") || mStr_id.equals("242")){
				mTxt_Relative.setBackgroundResource(R.drawable.xingbnax2x);
				 mTxt_Boy.setBackgroundResource(R.drawable.xingbnax2x);
				 mTxt_My.setBackgroundResource(R.drawable.xingbn2x);
				 mEntity.setBirthYear("");
				 mEntity.setBirthMonth("");
				 mTxt_YearSpinner.setText("");
				 mTxt_MonthSpinner.setText("");
				 Toast.makeText(getBaseContext(), "请填写性别与年龄", Toast.LENGTH_SHORT).show();
				
			}else{
				mTxt_Grid.setBackgroundResource(R.drawable.xingbn2x);
				mTxt_My.setBackgroundResource(R.drawable.xingbn2x);
				mTxt_Relative.setBackgroundResource(R.drawable.xingbnax2x);
				 mEntity.setBirthYear("");
				 mEntity.setBirthMonth("");
				 mTxt_YearSpinner.setText("");
				 mTxt_MonthSpinner.setText("");
				 Toast.makeText(getBaseContext(), "请填写性别与年龄", Toast.LENGTH_SHORT).show();
			}
			break;
			
		//月
		case R.id.personal_info_new_month:
			mLin_linear_list_month.setVisibility(View.VISIBLE);
			if (!mBlflagmonth) {
				mLin_linear_list_month.setVisibility(View.VISIBLE);
				mBlflagmonth = true;
			} else {
				mLin_linear_list_month.setVisibility(View.GONE);
				mBlflagmonth = false;
			}
			//定位到当前选中的月
			mListVi_list_month.setSelection(mIntprepositionmonth);
			monthAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	/**
	 * Reports the page resume to both analytics services; onPause reports the matching pause.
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
