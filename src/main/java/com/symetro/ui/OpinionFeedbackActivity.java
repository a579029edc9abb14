/*
 * Collects free-text feedback, keeps it to at most 500 characters with a live counter, and posts
 * it to a feedback service on a worker thread. Tapping submit first checks the stored userId: if
 * it is empty, a dialog offers to open LoginActivity; otherwise a non-empty message disables the
 * submit view and sendFeedback runs. The worker builds form parameters, posts them, parses the
 * JSON reply into Feedback and hands a result code to the main-thread handler. The handler
 * re-enables the button, shows a toast and closes the screen only on success.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.Feedback;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.symetro.utils.ViewUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 意见反馈
 */
public class OpinionFeedbackActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText mEdtTxt_Message;
	private TextView mTxt_FeedbackText;
	private TextView mTxt_Button;
	private Context mContext;
	/**
	 * Last parsed server reply; it is written on the worker thread and only read there.
	 */
	private Feedback feedback;
	/**
	 * Created while the activity is being constructed on the main thread, so messages from
	 * sendFeedback are handled on the UI thread. 1000 means failure and 1001 means success; any
	 * other code is ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1000:
				mTxt_Button.setClickable(true);
				ToastUtil.TextToast(mContext, "提交失败");
				break;
			case 1001:
				mTxt_Button.setClickable(true);
				ToastUtil.TextToast(mContext, "提交成功");
				// Only success closes the screen, so after a failure the typed text stays in place
				// for another attempt.
				finish();
				break;
			default:
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.opinion_feedback_layout);
		initView();
		initLog();
	}

	/**
	 * Records a page-view event; a logged-in user is sent with their stored userId, and anyone
	 * else is sent as "0".
	 */
	private void initLog() {
		if(!SPUtil.get(mContext, "userId").equals("")){
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test",
					"OpinionFeedback", "allpages",
					SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile",
					"phoneName:" + Build.MANUFACTURER + ",phoneModel:"
							+ Build.MODEL + ",phoneVersion:"
							+ Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}else{
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test",
					"OpinionFeedback", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:" + Build.MANUFACTURER + ",phoneModel:"
							+ Build.MODEL + ",phoneVersion:"
							+ Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
		
	}

	private void initView() {
		mEdtTxt_Message = (EditText) findViewById(R.id.opinion_feedback);
		mTxt_FeedbackText = (TextView) findViewById(R.id.feedback_text);
		findViewById(R.id.feedback_back).setOnClickListener(this);
		mTxt_Button = (TextView) findViewById(R.id.feedback_next);
		mTxt_Button.setOnClickListener(this);
		// The watcher keeps the counter and the 500-character limit in step with every edit, typed
		// or pasted.
		mEdtTxt_Message.addTextChangedListener(mTextWatcher);
	}

	/**
	 * onTextChanged runs before afterTextChanged for each edit, so temp already holds the current
	 * text when the limit is checked.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {

		private CharSequence temp;
		private int editStart;
		private int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = mEdtTxt_Message.getSelectionStart();
			editEnd = mEdtTxt_Message.getSelectionEnd();
			// The counter is refreshed on each edit, even when the text is about to be trimmed.
			mTxt_FeedbackText.setText(temp.length() + "/500 字");

			if (temp.length() > 500) {
				ToastUtil.TextToast(mContext, "您输入的字数已经超过了限制！");
				// The excess is cut from just before the caret, so the newest input is removed.
				// With 503 characters and the caret at 503, excess is 3 and delEnd is 503, so
				// characters 500 to 502 are deleted and the caret goes to 500. With the caret at
				// 10, characters 7 to 9 are deleted and the caret goes to 7.
				int excess = s.length() - 500;
				int delEnd = Math.max(editEnd, excess);
				s.delete(delEnd - excess, delEnd);
				int tempSelection = delEnd - excess;
				// setText fires this watcher again; the text is now at most 500 long, so that pass
				// only updates the counter.
				mEdtTxt_Message.setText(s);
				mEdtTxt_Message.setSelection(tempSelection);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_back:
			finish();
			break;
		case R.id.feedback_next:
			// 点击登录操作
			if (SPUtil.get(mContext, "userId").equals("")) {
				
				// An empty userId means the user is not logged in, so submission is replaced by a
				// login prompt. Choosing no does nothing.
				DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",new DialogUtils.OnClickYesListener() {
					@Override
					public void onClickYes() {
						// 跳转到登录界面
						Intent intent = new Intent(mContext,
								LoginActivity.class);
						mContext.startActivity(intent);
					}
				}, new DialogUtils.OnClickNoListener() {
					@Override
					public void onClickNo() {

					}
				});
			}else{
				// 提交反馈信息
				boolean mboolean = ViewUtils.justEditEmpty(mEdtTxt_Message);
				if (!mboolean) {
					// 发送意见
					mTxt_Button.setClickable(false);
					sendFeedback();
				} else {
					ToastUtil.TextToast(mContext, "请输入意见内容再提交，谢谢^_^");
				}
			}
			 
			break;
		default:
			break;
		}
	}

	private void sendFeedback() {
		// The request runs off the main thread; its only way back to the UI is handler.
		new Thread(new Runnable() {
			@SuppressLint("SimpleDateFormat")
			public void run() {
				// Each path below sets what to 1000 or 1001, so the handler always gets a code it
				// acts on.
				Message msg = new Message();
				try {
					String Content = mEdtTxt_Message.getText().toString();

					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("version",PhoneUtils.getVersion(mContext)));
					params.add(new BasicNameValuePair("osType","Android"));
					params.add(new BasicNameValuePair("deviceType","Android_mobile"));
					params.add(new BasicNameValuePair("userId",SPUtil.get(mContext, "userId")));
					params.add(new BasicNameValuePair("content", Content));
					params.add(new BasicNameValuePair("definedType","test"));
					params.add(new BasicNameValuePair("osVersion",Build.VERSION.SDK));
					String content = ApiClient.Post("http://bbs.feedback-server.example/j/app/userfeedback", params);
					// An empty response string counts as failure without parsing.
					if (!content.equals("")) {
						feedback = new Gson().fromJson(content,Feedback.class);
						// Only a reply whose status is "0" counts as success; a null parse result
						// or any other status is a failure.
						if (feedback != null && feedback.getStatus().equals("0")) {
							msg.what = 1001;
						} else {
							msg.what = 1000;
						}
					} else {
						msg.what = 1000;
					}
				
				} catch (Exception e) {
					// Any exception, from the network or from parsing, is reported to the user as
					// a failed submission.
					e.printStackTrace();
					msg.what = 1000;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override 
	public void onResume() {
	    super.onResume();
	    // Both analytics SDKs get matching resume and pause calls so time spent on this page is
	    // tracked.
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
