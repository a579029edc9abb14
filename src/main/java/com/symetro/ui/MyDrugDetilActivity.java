/*
 * Shows one saved self-test: it loads the test's medicines and symptoms on a worker thread and
 * renders them, then on a tap of the view button it runs a chain of four POST requests (survey
 * submit, personal info update, survey finish, report fetch). Each request runs on its own thread
 * and posts a Message to a main-thread Handler, which starts the next request only on success.
 * Values from the load step (mEntit, tempPersonalData, diseaseCodeId, ReportType, diseaseData) and
 * the submit step (mStrResultId) are kept in fields and read by later steps. The load must succeed
 * before the chain starts, because the submit reads mEntit. The report decides which of three
 * result screens is opened; this activity then finishes.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.MyzicilisiAdapter;
import com.symetro.config.AppContext;
import com.symetro.entity.AnalyJsonEntity;
import com.symetro.entity.PersonalDirEntity;
import com.symetro.entity.SelfDirCommitEntity;
import com.symetro.entity.SelfReportEntity;
import com.symetro.entity.ZclsMedicines;
import com.symetro.entity.ZclsSymptoms;
import com.symetro.entity.ZiCeJson;
import com.symetro.residemenu.fragment.MescineProgramNew02Activity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.ToastUtil;
import com.symetro.utils.Utils;
import com.symetro.view.FlowLayout;
import com.symetro.view.MyListView;
import com.symetro.view.MyScrollView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我的子测详情
 */
@SuppressLint("HandlerLeak")
public class MyDrugDetilActivity extends BaseActivity implements View.OnClickListener, MyScrollView.OnGetBottomListener {
	private MyScrollView mScroll;
	private TextView mTxt_chakan;
	private TextView mTxt_title;
	private RelativeLayout mRet_back;
	private MyListView mListview;
	private String mStr_id;
	private String mStrtestId;
	private String mStrtitle;
	private ProgressBar mCircularProgress;
	private ZiCeJson mEntit;
	private FlowLayout mFlow_layout; 
	private GifView gifView;
	private TextView mTxt_wenfutext;
	private RelativeLayout mLayout;
	String diseaseCodeId;
	String ReportType;
	String diseaseData;
	String[] personalParts;
	String[] sexParts;
	private String mStrResultId;
	/**
	 * Message codes: handler2 gets C_SUCCESS/C_ERROR, handler3 gets the PS, P and PP pairs, and
	 * the load handler uses the literal 1001 and ERROR.
	 */
	private final static int C_SUCCESS = 1009;
	private final static int C_ERROR = 1008;
	private final static int PS_ERROR = 1012;
	private final static int PS_SUCCESS = 1011;
	private final static int P_SUCCESS = 1010;
	private final static int PP_SUCCESS = 1007;
	private final static int P_ERROR = 1015;
	private final static int PP_ERROR = 1117;
	private final static int ERROR = 1112;
	/**
	 * Filled from the load response. It is posted as-is by the personal info step and later split
	 * into sex, month and age when the result screen is opened.
	 */
	String tempPersonalData;
	String tempDiseaseData;
	/**
	 * Stays 1 in this class and is forwarded to every result screen as "flag".
	 */
	private int mIntflag = 1;
	private boolean yhxx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myzicidetil);
		Intent intent = getIntent();
		// getExtras() must be non-null here. title is shown in the header, testId selects the
		// record to load, and _id is only forwarded to the result screens.
		mStrtitle = intent.getExtras().getString("title");
		mStrtestId = intent.getExtras().getString("testId");
		mStr_id = intent.getExtras().getString("_id");
		initView();
		initData();
	}


	/**
	 * @param zclsMedicines
	 * （listview） 来填充数据
	 */
	private void inidate(List<ZclsMedicines> zclsMedicines) {
		// The list lives inside a scroll view, so its height is fixed to 125dp per item to show
		// every row; e.g. 3 medicines give 375dp converted to pixels, and an empty list gives
		// height 0.
		int i = zclsMedicines.size();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.getInstance(this).dip2px(125.0F) * i);
		lp.setMargins(0, 5, 0, 5);
		mListview.setLayoutParams(lp);
		MyzicilisiAdapter adpter = new MyzicilisiAdapter(this, zclsMedicines);
		mListview.setAdapter(adpter);
	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.app_headview_title);
		mTxt_title.setText(mStrtitle);
		mRet_back = (RelativeLayout) findViewById(R.id.app_headview_menu_bg);
		mLayout = (RelativeLayout) findViewById(R.id.relativrlyout);
		mListview = (MyListView) findViewById(R.id.listview);
		mScroll = (MyScrollView) findViewById(R.id.main_scroll);
		mCircularProgress = (ProgressBar) findViewById(R.id.common_pro);
		mListview.setFocusable(false);
		mTxt_chakan = (TextView) findViewById(R.id.chakan);
		mTxt_wenfutext = (TextView) findViewById(R.id.wenfutext);
		gifView = (GifView) findViewById(R.id.gif1);
		mTxt_chakan.setTextColor(Color.rgb(255, 255, 255));
		mTxt_chakan.setOnClickListener(this);
		mRet_back.setOnClickListener(this);
		mFlow_layout = (FlowLayout) findViewById(R.id.selfdrug_detail_gridview);
		mFlow_layout.setGravity(Gravity.CENTER);
	}

	/**
	 * Adds one inflated text chip per symptom to the flow layout. A symptomType of 1 gets the
	 * xiaolv background and any other value gets xiaohong; a null symptomType throws on
	 * intValue().
	 */
	private void initDatas(List<ZclsSymptoms> list) {
		LayoutInflater mInflater = LayoutInflater.from(this);
		for (int i = 0; i < list.size(); i++) {
			TextView view = (TextView) mInflater.inflate(R.layout.text,
					mFlow_layout, false);
			view.setText(list.get(i).getSymptomName());
			if (list.get(i).getSymptomType().intValue() == 1) {
				view.setBackgroundResource(R.drawable.xiaolv);
			} else {
				view.setBackgroundResource(R.drawable.xiaohong);
			}
			view.setTextColor(Color.rgb(255, 255, 255));
			mFlow_layout.addView(view);
		}
	}

	@SuppressLint("ShowToast")
	private void initData() {
		// Without a network only a toast is shown; the progress bar stays and nothing is loaded,
		// so the submit chain cannot be started meaningfully.
		if (ApiClient.isNetworkConnected(this)) {

			sendSelfHistory("http://data-host.example/ghjh/zcls/symptomAndMedicines.html", mStrtestId);

		} else {
			Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_menu_bg:
			finish();
			break;
		case R.id.chakan:
			// Disabled so repeated taps cannot start parallel submission chains. It becomes
			// clickable again on C_SUCCESS or C_ERROR.
			mTxt_chakan.setClickable(false);
			mTxt_chakan.setTextColor(Color.rgb(174, 174, 174));
			sendSelfCommitRequest("https://api-host.example/app/disease/diseaseSurvey");

			break;
		default:
			break;
		}
	}

	/**
	 * First step of the chain, run off the main thread. The diseaseData string from the loaded
	 * record is expanded into form params after the uuid. An empty reply, a status other than "0"
	 * or any parse exception all become C_ERROR, so handler2 always receives exactly one message.
	 */
	private void sendSelfCommitRequest(final String url) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("uuid", app.getUuid()));
				tempDiseaseData = mEntit.getData().getDiseaseData();
				Utils.String2NameValuePairList(params, tempDiseaseData);
				String json = ApiClient.Post(url, params);
				try {
					if (!json.equals("")) {
						SelfDirCommitEntity subjects = new Gson().fromJson(json, SelfDirCommitEntity.class);
						// Status "0" is treated as success by every request in this class.
						if (subjects != null && subjects.getStatus().equals("0")) {
							msg.what = C_SUCCESS;
							msg.obj = subjects;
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
				handler2.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Created as a field during construction on the main thread, so handleMessage runs on the UI
	 * thread and may touch views.
	 */
	Handler handler2 = new Handler() {

		@Override
		@SuppressLint("InlinedApi")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				case C_SUCCESS:
					// C_SUCCESS and C_ERROR are acted on. The scroll content is swapped for the animated
					// waiting view while the remaining requests run.
					mScroll.setVisibility(View.GONE);
					mCircularProgress.setVisibility(View.GONE);
					mLayout.setBackgroundColor(Color.WHITE);
					gifView.setVisibility(View.VISIBLE);
					mTxt_wenfutext.setVisibility(View.VISIBLE);
					gifView.setGifImage(R.drawable.tiwenji);
					gifView.setGifImageType(GifView.GifImageType.COVER);
					mTxt_chakan.setClickable(true);

					// The survey result id is kept for the finish step, and only then is the
					// personal info request sent; a missing obj leaves the waiting view up with no
					// further request.
					if (msg != null && msg.obj != null) {
						SelfDirCommitEntity subjects = (SelfDirCommitEntity) msg.obj;
						mStrResultId = subjects.getData().getSurveyResultId();
						sendPersonalInfoCommitRequest("https://api-host.example/app/disease/personalEssentialInfoUpdateForDisease");
					}
					break;
				case C_ERROR:
					mTxt_chakan.setClickable(true);
					mTxt_chakan.setTextColor(Color.rgb(255, 255, 255));
					Toast.makeText(MyDrugDetilActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * Second step: posts uuid plus the personal data string from the load step, and reports
	 * PS_SUCCESS or PS_ERROR to handler3 using the same empty/status/exception rules as the
	 * submit.
	 */
	private void sendPersonalInfoCommitRequest(final String url) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();

				List<NameValuePair> params = new ArrayList<NameValuePair>();

				params.add(new BasicNameValuePair("uuid", app.getUuid()));

				Utils.String2NameValuePairList(params, tempPersonalData);

				String json = ApiClient.Post(url, params);

				if (!json.equals("")) {
					try {
						PersonalDirEntity subjects = new Gson().fromJson(json, PersonalDirEntity.class);
						if (subjects != null && subjects.getStatus().equals("0")) {
							msg.what = PS_SUCCESS;
							msg.obj = subjects;
						} else {
							msg.what = PS_ERROR;
						}
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = PS_ERROR;
					}
				} else {
					msg.what = PS_ERROR;
				}
				handler3.sendMessage(msg);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	Handler handler3 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case PS_SUCCESS:
				// With no result id the chain stops here silently, leaving the waiting animation
				// on screen.
				if (mStrResultId != null && !mStrResultId.equals("")) {
					sendReportResult("http://api-host.example/app/disease/diseaseSurveyFinish", mStrResultId);
				}
				break;
			case PS_ERROR:
				Toast.makeText(MyDrugDetilActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case P_ERROR:
				Toast.makeText(MyDrugDetilActivity.this, "生成报告失败", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case P_SUCCESS:
				// The disease code came from the load response; without it the report is not
				// requested.
				if (diseaseCodeId != null && !diseaseCodeId.equals("")) {
					sendSelfDrugResultRequest("http://api-host.example/app/disease/diseaseSurveyReport", diseaseCodeId);
				} else {
					Toast.makeText(MyDrugDetilActivity.this, getResources().getString(R.string.no_seekid), Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case PP_ERROR:
				Toast.makeText(MyDrugDetilActivity.this, "获取测评报告失败", Toast.LENGTH_SHORT).show();
				break;
			case PP_SUCCESS:
				// The report is stored in AppContext before any screen is opened. The suggestions
				// come from disease items at index 7 and 10; if the list is shorter or a value is
				// null, the exception is swallowed and the unset suggestion stays null.
				SelfReportEntity subjects = (SelfReportEntity) msg.obj;
				AppContext.setEntity(subjects);
				String suggestion=null;
				String suggestion1 = null;
				try {
					suggestion = subjects.getData().getDiseaseItems().get(7).getRecuperateItem()
							.getSuggestion();
					suggestion1 = subjects.getData().getDiseaseItems().get(10).getRecuperateItem()
							.getSuggestion();
					suggestion1 = suggestion1.replaceAll("\n", "");
				} catch (Exception e) {
				}
				// Three outcomes: both suggestions non-empty opens SelfDrugDiseaseResultActivity,
				// only the first opens MescineProgramNew02Activity, and an empty first one opens
				// SelfDrugResultActivity; e.g. a report with 9 items leaves suggestion null and
				// takes the last branch.
				if (suggestion != null && !suggestion.equals("")) {
					if (suggestion1 != null && !suggestion1.equals("")) {
						Intent it1 = new Intent(MyDrugDetilActivity.this,
								SelfDrugDiseaseResultActivity.class);
						it1.putExtras(getIntent().getExtras());
						// personal data: sex, month and age as key=value pairs joined by '&'
						personalParts = tempPersonalData.split("&");
						// For a value like "sex=true&month=3&age=5", sexParts[1] is "true", month
						// is "3" and age is "5". Fewer than three parts or a part without "="
						// throws here, outside any try block.
						String sts1 = personalParts[0];
						String sts2 = personalParts[1];
						String sts3 = personalParts[2];
						sexParts = sts1.split("=");
						if (sexParts[1].equals("true")) {
							it1.putExtra("sex", true);
						} else {
							it1.putExtra("sex", false);
						}
						it1.putExtra("self_name", mStrtitle);
						it1.putExtra("age", sts3.split("=")[1]);
						it1.putExtra("month", sts2.split("=")[1]);
						it1.putExtra("flag", mIntflag);
						it1.putExtra("yhxx", yhxx);
						it1.putExtra("diseaseAnswers", mStrResultId);
						it1.putExtra("Personainformation", tempPersonalData);
						it1.putExtra("biaoji", "2");
						it1.putExtra("self_id", diseaseCodeId);
						it1.putExtra("self_scroll", ReportType);
						it1.putExtra("Level", diseaseData);
						it1.putExtra("_logoid", mStr_id);
						startActivity(it1);
						finish();
					} else {
						// Unlike the other two branches, this one does not copy the incoming
						// intent extras.
						Intent it = new Intent(mContext, MescineProgramNew02Activity.class);
						personalParts = tempPersonalData.split("&");
						String sts1 = personalParts[0];
						String sts2 = personalParts[1];
						String sts3 = personalParts[2];
						sexParts = sts1.split("=");
						if (sexParts[1].equals("true")) {
							it.putExtra("sex", true);
						} else {
							it.putExtra("sex", false);
						}
						it.putExtra("self_name", mStrtitle);
						it.putExtra("age", sts3.split("=")[1]);
						it.putExtra("month", sts2.split("=")[1]);
						it.putExtra("flag", mIntflag);
						it.putExtra("yhxx", yhxx);
						it.putExtra("self_id", diseaseCodeId);
						it.putExtra("self_scroll", ReportType);
						it.putExtra("Level", diseaseData);
						it.putExtra("_id", mStr_id);
						it.putExtra("diseaseAnswers", mStrResultId);
						it.putExtra("Personainformation", tempPersonalData);
						// Intent extras keep the last value per key, so in this branch self_id
						// carries mStr_id rather than diseaseCodeId.
						it.putExtra("self_id", mStr_id);
						startActivity(it);
						finish();
					}
				} else {
					Intent it = new Intent(MyDrugDetilActivity.this, SelfDrugResultActivity.class);
					it.putExtras(getIntent().getExtras());
					personalParts = tempPersonalData.split("&");
					String sts1 = personalParts[0];
					String sts2 = personalParts[1];
					String sts3 = personalParts[2];
					sexParts = sts1.split("=");
					if (sexParts[1].equals("true")) {
						it.putExtra("sex", true);
					} else {
						it.putExtra("sex", false);
					}
					it.putExtra("self_name", mStrtitle);
					it.putExtra("age", sts3.split("=")[1]);
					it.putExtra("month", sts2.split("=")[1]);
					it.putExtra("flag", mIntflag);
					it.putExtra("diseaseAnswers", mStrResultId);
					it.putExtra("Personainformation", tempPersonalData);
					it.putExtra("biaoji", "2");
					it.putExtra("self_id", diseaseCodeId);
					it.putExtra("self_scroll", ReportType);
					it.putExtra("Level", diseaseData);
					it.putExtra("_id", mStr_id);
					startActivity(it);
					finish();
				}
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Final step: fetches the report for the disease code; a parsed report with status "0" goes to
	 * handler3 as PP_SUCCESS with the entity attached.
	 */
	private void sendSelfDrugResultRequest(final String url, final String diseaseId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("uuid", app.getUuid()));
				params.add(new BasicNameValuePair("diseaseId", diseaseId));
				String json = ApiClient.Post(url, params);
				if (!json.equals("")) {
					try {
						SelfReportEntity subjects = new Gson().fromJson(json, SelfReportEntity.class);
						if (subjects != null && subjects.getStatus().equals("0")) {
							msg.what = PP_SUCCESS;
							msg.obj = subjects;
						} else {
							msg.what = PP_ERROR;
						}
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = PP_ERROR;
					}
				} else {
					msg.what = PP_ERROR;
				}
				handler3.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Third step: marks the survey result finished. Only the status is checked; no object is
	 * attached to P_SUCCESS.
	 */
	private void sendReportResult(final String url, final String id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("uuid", app.getUuid()));
				params.add(new BasicNameValuePair("surveyResultId", id));
				String json = ApiClient.Post(url, params);
				if (!json.equals("")) {
					try {
						AnalyJsonEntity subjects = new Gson().fromJson(json, AnalyJsonEntity.class);
						if (subjects != null && subjects.getStatus().equals("0")) {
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
				handler3.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Loads the record by test id. A reply with a non-"0" status is still attached to ERROR so its
	 * description can be shown; a parse failure or an empty reply sends ERROR with no object.
	 */
	private void sendSelfHistory(final String url, final String testId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message m = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("uuid", app.getUuid()));
				params.add(new BasicNameValuePair("id", testId));
				String json = ApiClient.Post(url, params);
				if (!json.equals("")) {
					try {
						Gson gson = new Gson();
						ZiCeJson entity = gson.fromJson(json, ZiCeJson.class);
						if (entity.getStatus() != null && entity.getStatus().equals("0")) {
							m.what = 1001;
							m.obj = entity;
						} else {
							m.what = ERROR;
							m.obj = entity;
						}
					} catch (Exception e) {
						e.printStackTrace();
						m.what = ERROR;
					}
				} else {
					m.what = ERROR;
				}
				handler.sendMessage(m);
			}
		}).start();
	}

	/**
	 * Handles only the load result. 1001 stores the entity and copies the values the later chain
	 * steps need before the list and chips are built.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
				mCircularProgress.setVisibility(View.GONE);
				mScroll.setVisibility(View.VISIBLE);
				mEntit = (ZiCeJson) msg.obj;
				tempPersonalData = mEntit.getData().getPersonalData();
				diseaseCodeId = mEntit.getData().getDiseaseCode();
				ReportType = mEntit.getData().getReportType();
				diseaseData = mEntit.getData().getDiseaseData();
				// The view button is hidden when the record has no disease code, since the final
				// report request needs one.
				if (mEntit.getData().getDiseaseCode() == null
						|| mEntit.getData().getDiseaseCode().equals("")) {
					mTxt_chakan.setVisibility(View.GONE);
				} else {
					mTxt_chakan.setVisibility(View.VISIBLE);
				}
				inidate(mEntit.getData().getZclsMedicines());
				initDatas(mEntit.getData().getZclsSymptoms());
				break;
			case ERROR:
				// A null obj means an empty reply or a parse failure, so a generic network message
				// is shown instead of the server's description.
				if (msg.obj != null) {
					ZiCeJson entity = (ZiCeJson) msg.obj;
					if (entity != null && entity.getDescription() != null) {
						ToastUtil.TextToast(mContext, entity.getDescription());
					} else {
						ToastUtil.TextToast(mContext, "网络异常请稍后再试！");
					}
				} else {
					ToastUtil.TextToast(mContext, "网络异常请稍后再试！");
				}
				break;
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores the view button's white text when returning, for example from a result screen;
		// its clickable state is left unchanged.
		mTxt_chakan.setTextColor(Color.rgb(255, 255, 255));
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onBottom() {
		// Scroll-to-bottom callback; it only sets the list's bottom flag.
		mListview.setBottomFlag(true);

	}


}
