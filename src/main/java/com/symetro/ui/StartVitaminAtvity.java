/*
 * Runs a vitamin questionnaire screen: it fetches the question list on a background thread, lays
 * each question out as a check box inside one of several section grids, and submits the answers.
 * Worker threads only build a Message and post it to the handler, which updates views on the main
 * thread. Answers live in a shared map keyed by question id; check box listeners write it and the
 * submit request reads it. A successful answer submission starts a second request that sends
 * personal data, including the birth year picked with the age radio buttons. Only when that
 * request succeeds does the screen open the result activity and close.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.entity.PersonalDirEntity;
import com.symetro.entity.SelfDirCommitEntity;
import com.symetro.entity.VitaminBean;
import com.symetro.entity.VitaminMax;
import com.symetro.utils.ApiClient;
import com.symetro.utils.SPUtil;
import com.symetro.view.FixGridLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Also acts as the check listener for the four age radio buttons, keeping them mutually exclusive
 * by hand in onCheckedChanged.
 */
public class StartVitaminAtvity extends BaseActivity implements
		OnCheckedChangeListener {
	/**
	 * Reused for each inflated question row while the list is built, so afterwards it points at
	 * the last row's label.
	 */
	private TextView mTxt_textView;
	// Page title TextView
	private TextView mTxt_Head_title;
	// Submit button
	private Button mBtn_summit_btn;
	// Back button
	private RelativeLayout mRet_back;

	/**
	 * Header text that doubles as a submit control; its click is wired to the submit handler only
	 * once the questions have loaded.
	 */
	private TextView mTxt_Head_right;
	/**
	 * Section containers; questions are sorted into them by the digit codes found in their
	 * description, and the first one holds the age choice.
	 */
	private FixGridLayout mFixG_first_choose;
	private FixGridLayout mFixG_sec_choose;
	private FixGridLayout mFixG_thi_choose;
	private FixGridLayout mFixG_thi2_choose;
	private FixGridLayout mFixG_thi3_choose;
	private FixGridLayout mFixG_41_choose;
	private FixGridLayout mFixG_42_choose;
	private FixGridLayout mFixG_43_choose;
	private FixGridLayout mFixG_44_choose;
	private FixGridLayout mFixG_45_choose;
	private FixGridLayout mFixG_46_choose;
	private FixGridLayout mFixG_47_choose;
	private FixGridLayout mFixG_fif_choose;

	// Questions loaded from the server
	private List<VitaminBean> list;
	// Age radio buttons
	private RadioButton mRibtn_tb1;
	private RadioButton mRibtn_tb2;
	private RadioButton mRibtn_tb3;
	private RadioButton mRibtn_tb4;
	/**
	 * Screen width in pixels, read once in onCreate and used to size question rows.
	 */
	private int mIntwidth;
	// Answer value per question id
	private Map<String, String> Map;
	// Loading indicator, hidden once the questions are loaded
	private ProgressBar mBar;
	/**
	 * Hidden until the questions arrive, then shown in place of the progress bar.
	 */
	private ScrollView mScroll;
	// Submit OK
	private static final int C_SUCCESS = 1009;
	// Fail to Submit
	private static final int C_ERROR = 1008;
	// Personal info submit OK
	private static final int SUCCESS = 1111;
	// Personal info submit failed
	private static final int ERROR = 1112;
	// Loading the questions failed
	private static final int S_ERROR = 1004;
	// Questions loaded
	private static final int S_SUCCESS = 1003;
	/**
	 * Picks the submit button background after a response: it starts at 1 and either submit click
	 * sets it to 0, so after any submission the summit_btn drawable is used.
	 */
	private int mIntcantopic = 1;
	List<NameValuePair> params = new ArrayList<NameValuePair>();
	/**
	 * Created on the main thread, so handleMessage runs there and may touch views; the three
	 * worker threads report only through it.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@SuppressLint("InlinedApi")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any exception while handling a message, such as a null field in a parsed response,
			// re-enables both submit controls and shows the failure toast.
			try {

				switch (msg.what) {
				case S_SUCCESS:
					mBar.setVisibility(View.GONE);
					mScroll.setVisibility(View.VISIBLE);
					// Put into the bundle under "value" by sendFirstPort.
					VitaminMax val = (VitaminMax) msg.getData()
							.getSerializable("value");
					list = val.getData().getQuestionList();
					for (int i = 0; i < list.size(); i++) {
						final VitaminBean bean = list.get(i);
						final String VitaminId = bean.getId();
						Map = Collections.synchronizedMap(new HashMap<String, String>());
						View viewLayout = LayoutInflater
								.from(mContext)
								.inflate(R.layout.choose, null);
						mTxt_textView = (TextView) viewLayout
								.findViewById(R.id.choose_txt);
						mTxt_textView.setText(bean.getName());
						// Short labels get half the width minus 90 pixels so two rows fit side by
						// side; on a 1080-pixel screen a 4-character label gets a 450-wide row,
						// while a 6-character one takes all 1080.
						if (mTxt_textView.length() < 6) {
							viewLayout.setLayoutParams(new LayoutParams(
									mIntwidth / 2 - 90, LayoutParams.WRAP_CONTENT));
						} else {
							viewLayout.setLayoutParams(new LayoutParams(
									mIntwidth, LayoutParams.WRAP_CONTENT));
						}
						final CheckBox box = (CheckBox) viewLayout
								.findViewById(R.id.answer_check_box);
						// Matching is by substring, so the order of tests matters: two-digit codes
						// come before "5" and "2", since "45" also contains "5" and "32" or "42"
						// contain "2". For example, "42" fails "31" through "41" and lands in
						// mFixG_43_choose. A description that matches none of the codes is added
						// to no grid.
						if (bean.getDescription().contains("31")) {
							mFixG_thi2_choose.addView(viewLayout);
						} else if (bean.getDescription().contains("32")) {
							mFixG_thi3_choose.addView(viewLayout);
						} else if (bean.getDescription().contains("30")) {
							mFixG_thi_choose.addView(viewLayout);
						} else if (bean.getDescription().contains("40")) {
							mFixG_41_choose.addView(viewLayout);
						} else if (bean.getDescription().contains("41")) {
							mFixG_42_choose.addView(viewLayout);
						} else if (bean.getDescription().contains("42")) {
							mFixG_43_choose.addView(viewLayout);
						} else if (bean.getDescription().contains("43")) {
							mFixG_44_choose.addView(viewLayout);
						} else if (bean.getDescription().contains("44")) {
							mFixG_45_choose.addView(viewLayout);
						} else if (bean.getDescription().contains("45")) {
							mFixG_46_choose.addView(viewLayout);
						} else if (bean.getDescription().contains("46")) {
							mFixG_47_choose.addView(viewLayout);
						} else if (bean.getDescription().contains("5")) {
							mFixG_fif_choose.addView(viewLayout);
						}
							else if (bean.getDescription().contains("2")) {
							mFixG_sec_choose.addView(viewLayout);
						}

						// The click toggles the box before the listener is attached, so this first
						// change writes nothing to the map; a question that is never answered is
						// sent as "0" at submission.
						box.performClick();
						box.setOnCheckedChangeListener(new OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton compoundButton, boolean checked) {
								// Checked records "0" and unchecked records "5" for this question
								// id, and the drawable is swapped to show the state.
								if (checked) {
									Map.put(VitaminId, "0");
									box.setButtonDrawable(R.drawable.quan2);
								} else {
									Map.put(VitaminId, "5");
									box.setButtonDrawable(R.drawable.quan1);
								}

							}
						});
					}
					// Submission through the header becomes possible only here, after list has
					// been set.
					mTxt_Head_right.setOnClickListener(onClick);
					break;
				// Loading failed or returned a non-zero status, so the screen shows a toast and
				// closes.
				case S_ERROR:
					mBtn_summit_btn.setClickable(true);
					mTxt_Head_right.setClickable(true);
					Toast.makeText(StartVitaminAtvity.this, "没有数据!", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case C_ERROR:
					mBtn_summit_btn.setClickable(true);
					mTxt_Head_right.setClickable(true);
					Toast.makeText(StartVitaminAtvity.this, "提交失败!", Toast.LENGTH_SHORT)
							.show();
					break;

				// The answers were accepted; the survey result id and disease id go into the
				// "sp_json" preferences before the personal data request starts.
				case C_SUCCESS:
					if (mIntcantopic == 0) {
						mBtn_summit_btn
								.setBackgroundResource(R.drawable.summit_btn);
					} else {
						mBtn_summit_btn
								.setBackgroundResource(R.drawable.summit_btn2);
					}
					final SelfDirCommitEntity entity = (SelfDirCommitEntity) msg.obj;
					Editor edit = getSharedPreferences("sp_json",
							Context.MODE_PRIVATE).edit();
					edit.putString("surveyResultId", entity.getData()
							.getSurveyResultId());
					edit.putString("diseaseId", entity.getData().getDiseaseId());
					// commit writes synchronously, so the ids are stored before the follow-up
					// request is launched.
					edit.commit();
					displaySelfCommitResult(entity);
					break;
				case ERROR:
					mBtn_summit_btn.setClickable(true);
					mTxt_Head_right.setClickable(true);
					Toast.makeText(mContext, "填写资料失败", Toast.LENGTH_SHORT).show();
					break;
				// Last step of the chain: the personal data was accepted, so the result screen
				// opens and this one finishes.
				case SUCCESS:
					if (mIntcantopic == 0) {
						mBtn_summit_btn
								.setBackgroundResource(R.drawable.summit_btn);
					} else {
						mBtn_summit_btn
								.setBackgroundResource(R.drawable.summit_btn2);
					}
					Intent it = new Intent(StartVitaminAtvity.this,
							SelfDrugResultActivity2.class);
					startActivity(it);
					finish();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				mBtn_summit_btn.setClickable(true);
				mTxt_Head_right.setClickable(true);
				Toast.makeText(StartVitaminAtvity.this, "提交失败!", Toast.LENGTH_SHORT).show();
			}

		}
	};
	private View.OnClickListener onClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.head_back:
				finish();
				break;
			case R.id.head_right:
				// Stays disabled until an error path re-enables it, so repeated taps do not start
				// parallel submissions.
				mTxt_Head_right.setClickable(false);
				sendSelfCommitRequest(
						"https://api.survey.example/app/disease/diseaseSurvey?DiseaseId=746",
						list);
				mIntcantopic = 0;
				break;
			case R.id.summit_btn:
				// The bottom button is wired in initView, before the questions load, so taps are
				// ignored until list is set.
				if (list == null) {
					break;
				}
				mBtn_summit_btn.setClickable(false);
				sendSelfCommitRequest(
						"https://api.survey.example/app/disease/diseaseSurvey?DiseaseId=746",
						list);
				mIntcantopic = 0;
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Read before the layout is set, since the rows built when the questions arrive depend on
		// it.
		mIntwidth = wm.getDefaultDisplay().getWidth();
		setContentView(R.layout.vitamin_layout);
		// initView must run first, because setView adds the age row to mFixG_first_choose and the
		// load response fills the other grids.
		initView();
		setView();
	}

	/**
	 * Posts the uuid to the init endpoint on a new thread. Reports S_SUCCESS with the parsed
	 * VitaminMax in the message bundle, or S_ERROR for an empty reply, a status other than "0", or
	 * a parse exception.
	 */
	private void sendFirstPort(final String url) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("uuid", app.getUuid()));
				String json = ApiClient.Post(url, params);
				try {
					if (!json.equals("")) {
						Gson gson = new Gson();
						VitaminMax entity = gson.fromJson(json,
								VitaminMax.class);
						if (entity != null
								&& entity.getStatus().equals("0")) {
							msg.what = S_SUCCESS;
							Bundle d = new Bundle();
							d.putSerializable("value", entity);
							msg.setData(d);
						} else {
							msg.what = S_ERROR;
						}
					} else {
						msg.what = S_ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = S_ERROR;
				}
				// One message is sent per call, whatever the outcome.
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Loads the questions and sets up the age choice
	 */
	private void setView() {

		// The request starts first, and the age row below is built right away while the questions
		// load.
		sendFirstPort(
				"http://api.survey.example/app/disease/diseaseSurveyInit?diseaseId=746");
		final View viewLayout1 = LayoutInflater.from(mContext).inflate(
				R.layout.age_choose, null);

		mRibtn_tb1 = (RadioButton) viewLayout1.findViewById(R.id.rb_1);
		mRibtn_tb2 = (RadioButton) viewLayout1.findViewById(R.id.rb_2);
		mRibtn_tb3 = (RadioButton) viewLayout1.findViewById(R.id.rb_3);
		mRibtn_tb4 = (RadioButton) viewLayout1.findViewById(R.id.rb_4);
		mRibtn_tb1.setOnCheckedChangeListener(this);
		mRibtn_tb2.setOnCheckedChangeListener(this);
		mRibtn_tb3.setOnCheckedChangeListener(this);
		mRibtn_tb4.setOnCheckedChangeListener(this);
		mFixG_first_choose.addView(viewLayout1);
		// Checking the first button fires onCheckedChanged, which clears the other three; the
		// default year is also written directly on the next line.
		mRibtn_tb1.setChecked(true);
		SPUtil.set(mContext, "age", "2000");
	}

	/**
	 * Get view
	 */
	private void initView() {
		mTxt_Head_title = (TextView) findViewById(R.id.head_title);
		mTxt_Head_right = (TextView) findViewById(R.id.head_right);
		mRet_back = (RelativeLayout) findViewById(R.id.head_back);
		mBar = (ProgressBar) findViewById(R.id.common_pro);
		mScroll = (ScrollView) findViewById(R.id.scorll);
		mRet_back.setOnClickListener(onClick);
		mTxt_Head_title.setText("维生素");
		mTxt_Head_right.setText("提交");
		mFixG_first_choose = (FixGridLayout) findViewById(R.id.ll_first_choose);
		mFixG_sec_choose = (FixGridLayout) findViewById(R.id.ll_sec_choose);
		mFixG_thi_choose = (FixGridLayout) findViewById(R.id.ll_thi_choose);
		mFixG_thi2_choose = (FixGridLayout) findViewById(R.id.ll_thi2_choose);
		mFixG_thi3_choose = (FixGridLayout) findViewById(R.id.ll_thi3_choose);
		mFixG_41_choose = (FixGridLayout) findViewById(R.id.ll_41_choose);
		mFixG_42_choose = (FixGridLayout) findViewById(R.id.ll_42_choose);
		mFixG_43_choose = (FixGridLayout) findViewById(R.id.ll_43_choose);
		mFixG_44_choose = (FixGridLayout) findViewById(R.id.ll_44_choose);
		mFixG_45_choose = (FixGridLayout) findViewById(R.id.ll_45_choose);
		mFixG_46_choose = (FixGridLayout) findViewById(R.id.ll_46_choose);
		mFixG_47_choose = (FixGridLayout) findViewById(R.id.ll_47_choose);
		mFixG_fif_choose = (FixGridLayout) findViewById(R.id.ll_fif_choose);
		mBtn_summit_btn = (Button) findViewById(R.id.summit_btn);
		mBtn_summit_btn.setOnClickListener(onClick);
	}

	/**
	 * Submits the answers to the questions
	 */
	private void sendSelfCommitRequest(final String url,
			final List<VitaminBean> results) {
		// Builds the form on a worker thread: the uuid plus one diseaseAnswers[id] pair per
		// question. A question with id 12 whose box last reported checked is sent as
		// diseaseAnswers[12]=0, and one that last reported unchecked is sent as 5.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("uuid", app.getUuid()));
				for (VitaminBean Vitamin : results) {
					// A missing or empty answer defaults to "0", and that default is also stored
					// back in the map.
					if (TextUtils.isEmpty(Map.get(Vitamin.getId()))) {
						Map.put(Vitamin.getId(), "0");

					}
					params.add(new BasicNameValuePair("diseaseAnswers["
							+ Vitamin.getId() + "]", Map.get(Vitamin.getId())));
				}
				String json = ApiClient.Post(url, params);
				try {
					if (!json.equals("")) {
						Gson gson = new Gson();
						SelfDirCommitEntity entity = gson.fromJson(json,
								SelfDirCommitEntity.class);
						// Success needs a parsed entity with status "0"; anything else, including
						// an empty reply or a parse exception, becomes C_ERROR.
						if (entity != null
								&& entity.getStatus().equals("0")) {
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

	/**
	 * Submits the personal info after the answers were accepted
	 */
	private void displaySelfCommitResult(SelfDirCommitEntity entity) {

		// Only the uuid is passed on; the entity is not read here, because the handler has already
		// saved its ids to preferences.
		sendPersonalInfoCommitRequest(
				"https://api.survey.example/app/disease/personalEssentialInfoUpdateForDisease",
				app.getUuid());

	}

	/**
	 * Sends a fixed gender, birth month 5 and target person 0, along with the birth year saved by
	 * the age choice. SUCCESS or ERROR follows the same status "0" rule as the other requests.
	 */
	private void sendPersonalInfoCommitRequest(final String url, String uuid) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("uuid", app.getUuid()));
				params.add(new BasicNameValuePair("person.gender", "true"));
				params.add(new BasicNameValuePair("person.birthMonth", "5"));

				// Reads the year stored by the age buttons, which is "2000" unless another button
				// was chosen.
				params.add(new BasicNameValuePair("person.birthYear", SPUtil
						.get(mContext, "age")));
				params.add(new BasicNameValuePair("targetPerson", "0"));
				String json = ApiClient.Post(url, params);

				if (!json.equals("")) {
					try {
						Gson gson = new Gson();
						PersonalDirEntity entity = gson.fromJson(json,
								PersonalDirEntity.class);
						if (entity != null
								&& entity.getStatus().equals("0")) {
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
	 * Checking a button clears the other three and stores its birth year, with rb_1 to rb_4
	 * mapping to 2000, 1980, 1960 and 1940. Uncheck events do nothing, so clearing the other
	 * buttons leaves the stored year alone.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.rb_1:
			if (isChecked) {
				mRibtn_tb2.setChecked(false);
				mRibtn_tb3.setChecked(false);
				mRibtn_tb4.setChecked(false);
				SPUtil.set(mContext, "age", "2000");
			}
			break;
		case R.id.rb_2:
			if (isChecked) {
				mRibtn_tb1.setChecked(false);
				mRibtn_tb3.setChecked(false);
				mRibtn_tb4.setChecked(false);
				SPUtil.set(mContext, "age", "1980");
			}
			break;
		case R.id.rb_3:
			if (isChecked) {
				mRibtn_tb2.setChecked(false);
				mRibtn_tb1.setChecked(false);
				mRibtn_tb4.setChecked(false);
				SPUtil.set(mContext, "age", "1960");
			}
			break;
		case R.id.rb_4:
			if (isChecked) {
				mRibtn_tb2.setChecked(false);
				mRibtn_tb3.setChecked(false);
				mRibtn_tb1.setChecked(false);
				SPUtil.set(mContext, "age", "1940");
			}
			break;
		default:
			break;
		}

	}

}
