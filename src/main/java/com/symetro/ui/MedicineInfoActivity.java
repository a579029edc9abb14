/*
 * Loads survey questions for one disease and shows each as a tappable tag in a dialog-sized
 * window. A tap raises that question's level, which flips its colours. "Next" posts every
 * question's answer, then stores the returned survey ids and posts the user's basic personal data.
 * Three worker threads do the network calls and report to one main-thread Handler by message code.
 * The handler starts the next step, so the order is always load, commit, personal-info post, and
 * only a successful last step finishes the activity.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.PersonalDirEntity;
import com.symetro.entity.SelfDirCommitEntity;
import com.symetro.entity.VitaminBean;
import com.symetro.entity.VitaminMax;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.FlowLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/***
 * 症状选择对话框
 * 
 */
public class MedicineInfoActivity extends Activity {
	/**
	 * Message codes for the handler. SUCCESS and ERROR come from the personal-info post, the S_
	 * pair below from the question load, and the C_ pair from the answer commit. All six values
	 * differ, so one switch can route them.
	 */
	private static final int SUCCESS = 1014;
	private static final int ERROR = 1015;
	private FlowLayout mFlow_layout;
	private String mStrid;
	private int mIntwidth;
	private TextView mTextView;
	private String mStrname;
	public AppContext app;
	private TextView mTxt_view, mTxt_text, mTxt_next, mTxt_quxiao;
	private RelativeLayout mRet_bg;
	/**
	 * Questions from the load response, in display order. Each tag's view tag is its index here.
	 * Stays null until the load succeeds, which is what keeps the next button inert.
	 */
	private List<VitaminBean> questionList;
	/**
	 * Created on the first tap. Holds each tapped question once, and a repeated tap moves that
	 * question to the end.
	 */
	private List<VitaminBean> result;

	private static final int S_ERROR = 1011;
	private static final int S_SUCCESS = 1012;
	private static final int C_ERROR = 1008;
	private static final int C_SUCCESS = 1009;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		app = (AppContext) getApplication();
		app.addActivity(this);
		setContentView(R.layout.grape_dialog_list2);
		// The id is sent as diseaseId with both survey requests, and the name becomes the title.
		mStrid = getIntent().getStringExtra("id");
		mStrname = getIntent().getStringExtra("name");
		mFlow_layout = (FlowLayout) findViewById(R.id.selfdrug_detail_gridview);
		mTextView = (TextView) findViewById(R.id.textname);
		mTxt_quxiao = (TextView) findViewById(R.id.quxiao);
		mTxt_next = (TextView) findViewById(R.id.next);
		mTextView.setText(mStrname);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		mIntwidth = wm.getDefaultDisplay().getWidth();

		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.height = (int) (d.getHeight() * 0.6); // 高度设置为屏幕的0.6
		p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		getWindow().setAttributes(p); // 设置生效

		// Starts the question load in the background. Tags appear only when the handler receives
		// S_SUCCESS.
		sendSelfC(mStrid);

		mFlow_layout.setGravity(Gravity.CENTER);

		initLog("pagAllLog", "xuanzezhengzhuang", null, null);

		mTxt_quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mTxt_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps before the questions load are ignored. After that, every question in
				// questionList is sent, tapped or not, each weighted by the parity of its level.
				if (questionList == null) {
					return;
				}
				sendSelfCommitRequest(
						"https://api.survey.example/app/disease/diseaseSurvey",
						mStrid, questionList);
			}
		});
	}

	/**
	 * Runs on the main thread from the handler. Tags each text view with its list index as a
	 * string so the shared tap listener can find its question.
	 */
	private void initDatas(VitaminMax entity) {

		LayoutInflater mInflater = LayoutInflater.from(this);
		questionList = entity.getData().getQuestionList();
		for (int i = 0; i < questionList.size(); i++) {
			mTxt_view = (TextView) mInflater.inflate(R.layout.dialog_item,
					mFlow_layout, false);
			mTxt_text = (TextView) mTxt_view.findViewById(R.id.textview);
			mTxt_text.setText(questionList.get(i).getName());
			mTxt_text.setTag(i + "");
			mTxt_text.setOnClickListener(tvListener);
			mFlow_layout.addView(mTxt_text);
		}
	}

	/******************************* 页面打点方法 ***********************************/
	private void initLog(String pageTag, String actionName, String type,
			String id) {
		// Sends the stored userId when one is present, otherwise "0", along with device id, build
		// details and app version.
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, pageTag, actionName, "test",
					"all", "allpages", SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile",
					"phoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext),type,id);
		} else {
			CollectInfoUtil.PageslogUtils(mContext, pageTag, actionName, "test",
					"all", "allpages", "0", PhoneUtils.getPhoneDeviceID(),
					"android_mobile", "AhoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext),type,id);
		}

	}

	View.OnClickListener tvListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Parses the index string set in initDatas back into a list position.
			String idStr = (String) v.getTag();
			int id = Integer.valueOf(idStr);
			TextView tr = (TextView) v;

			// The colour follows the level this tap produces. Level 0 becomes 1, which is odd, so
			// the text turns white. A second tap makes it 2, and the text turns grey
			// (203,203,203).
			if ((questionList.get(id).getLevel() + 1) % 2 == 0) {
				tr.setTextColor(Color.rgb(203, 203, 203));
			} else {
				tr.setTextColor(Color.rgb(255, 255, 255));
			}
			questionList.get(id).setLevel(questionList.get(id).getLevel() + 1);

			// The background uses the same parity as the colour. The same parity later picks
			// weightYes for odd levels and weightNo for even ones at submission.
			displaySelfLevel(v, questionList.get(id).getLevel());
			if (result == null) {
				result = new ArrayList<VitaminBean>();
			}
			if (!result.contains(questionList.get(id))) {
				result.add(questionList.get(id));
			} else {
				result.remove(questionList.get(id));
				result.add(questionList.get(id));
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Runs on the main thread, so view updates requested by all three worker threads
			// happen here.
			case S_ERROR:
				Toast.makeText(mContext, "亲，您失败了，稍等片刻！！！",
						Toast.LENGTH_LONG).show();
				break;
			case S_SUCCESS:
				initDatas((VitaminMax) msg.obj);
				break;
			case C_ERROR:
				Toast.makeText(MedicineInfoActivity.this, "提交失败!",
						Toast.LENGTH_SHORT).show();
				break;
			// The ids are written synchronously with commit before the personal-info post starts,
			// so they stay stored even if that step fails.
			case C_SUCCESS:
				SelfDirCommitEntity entity = (SelfDirCommitEntity) msg.obj;
				SharedPreferences preference = getSharedPreferences(
						"sp_json", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preference.edit();
				editor.putString("surveyResultId", entity.getData()
						.getSurveyResultId());
				editor.putString("diseaseId", entity.getData().getDiseaseId());
				editor.commit();
				displaySelfCommitResult(entity);
				break;
			// Only a successful personal-info post closes the screen. Failures leave it open with
			// a toast.
			case SUCCESS:
				finish();
				break;
			case ERROR:
				Toast.makeText(mContext, "填写资料失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	private void displaySelfLevel(View bg, int index) {
		// A negative level gives a negative remainder and matches no case, so the background is
		// left unchanged.
		switch (index % 2) {
		case 0:
			bg.setBackgroundResource(R.drawable.jbght2x);
			break;
		case 1:
			bg.setBackgroundResource(R.drawable.jbgl22x);
			break;

		default:
			break;
		}
	}

	/**
	 * Posts uuid and disease id on a worker thread. Success needs a non-empty body that parses and
	 * has status "0". Any other status, an empty body, a parse error, or any exception (including
	 * a null body failing the equals check) yields S_ERROR.
	 */
	private void sendSelfC(final String id) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("uuid", app.getUuid()));
				params.add(new BasicNameValuePair("diseaseId", id));
				String json = ApiClient.Post(
						"http://api.survey.example/app/disease/diseaseSurveyInit",
						params);

				try {
					if (!json.equals("")) {
						VitaminMax entity = new Gson().fromJson(json,
								VitaminMax.class);
						if (entity != null && entity.getStatus().equals("0")) {
							msg.what = S_SUCCESS;
							msg.obj = entity;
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
				handler.sendMessage(msg);
			}
		}).start();
	}

	/****************** 评估结果提交 ******************/
	private void sendSelfCommitRequest(final String url,
			final String diseaseId, final List<VitaminBean> results) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("uuid", app.getUuid()));
				params.add(new BasicNameValuePair("diseaseId", diseaseId));
				// Adds one parameter per question. For example, a question with id 7 at level 1
				// sends diseaseAnswers[7] with its weightYes.
				for (VitaminBean selfDrugEntity : results) {
					params.add(new BasicNameValuePair("diseaseAnswers["
							+ selfDrugEntity.getId() + "]",
							getSelfDrugWeight(selfDrugEntity)));
				}
				String json = ApiClient.Post(url, params);
				try {
					if (!json.equals("")) {
						SelfDirCommitEntity entity = new Gson().fromJson(json,
								SelfDirCommitEntity.class);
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

	/**
	 * Even levels, including an untapped 0, give weightNo, and odd levels give weightYes. A
	 * negative level matches neither case and returns the empty string.
	 */
	private String getSelfDrugWeight(VitaminBean entity) {
		String weight = "";
		switch (entity.getLevel() % 2) {
		case 0:// 偶数
			weight = entity.getWeightNo();
			break;
		case 1:
			weight = entity.getWeightYes();
			break;
		}
		return weight;
	}

	/****************** 评估结果结果显示 ******************/
	private void displaySelfCommitResult(SelfDirCommitEntity entity) {

		// The commit entity is not read here. A successful commit simply chains into the
		// personal-info post.
		sendPersonalInfoCommitRequest("https://api.survey.example/app/disease/personalEssentialInfoUpdateForDisease");

	}

	/****************** 个人资料提交 ******************/
	private void sendPersonalInfoCommitRequest(final String url) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("uuid", app.getUuid()));
				// Gender and birth year come from stored values, while the birth month is always
				// sent as 5.
				params.add(new BasicNameValuePair("person.gender", SPUtil.get(
						mContext, "sextow")));
				params.add(new BasicNameValuePair("person.birthMonth", "5"));
				params.add(new BasicNameValuePair("person.birthYear", SPUtil
						.get(mContext, "agetow")));
				String json = ApiClient.Post(url, params);
				// An empty body, a non-"0" status or a parse failure all give ERROR.
				if (!json.equals("")) {
					try {
						PersonalDirEntity entity = new Gson().fromJson(json,
								PersonalDirEntity.class);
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
}
