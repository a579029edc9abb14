/*
 * Loads a list from a remote service on a background thread and shows it in a grid, while three
 * radio buttons and two text toggles save the user's choices to shared preferences. onCreate
 * builds the views through initView, then readFileData starts the network call. The worker thread
 * parses the JSON with Gson and passes the outcome to handler as an S_SUCCESS or S_ERROR message.
 * On the main thread, handler then swaps the progress bar for the scroll view and binds a
 * VitaminAdapter. Selection state lives only in the drawables, the text colours and the
 * "agetow"/"sextow" preference keys.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.adapter.VitaminAdapter;
import com.symetro.entity.VitaminTow;
import com.symetro.utils.ApiClient;
import com.symetro.utils.SPUtil;
import com.symetro.view.CustormGridView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

@SuppressLint("NewApi")
public class VitaminTowActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	/**
	 * Message codes the worker thread sends to handler; they only need to differ from each other.
	 */
	private static final int S_SUCCESS = 1012;
	private static final int S_ERROR = 1011;
	private TextView mTxt_head_title;
	private RelativeLayout mRet_back;
	private TextView mTxt_Nan,mTxt_Nv;
	private RadioButton mRb1, mRb2, mRb3;
	private CustormGridView mGridView;
	private VitaminAdapter mAdapter;
	/**
	 * Raw response body; the worker thread writes it and reads it straight after, on that same
	 * thread.
	 */
	private String mStrjson;
	private ScrollView mScrollView;
	private ProgressBar mCircularProgress;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case S_SUCCESS:
				// On success the content becomes visible and the grid gets a new adapter built
				// from the parsed entity's list, replacing any earlier one.
				mScrollView.setVisibility(View.VISIBLE);
				mCircularProgress.setVisibility(View.GONE);
				VitaminTow entity = (VitaminTow) msg.obj;
				mAdapter = new VitaminAdapter(mContext, entity.getData()
						.getList());
				mGridView.setAdapter(mAdapter);
				break;
			case S_ERROR:
				// On failure the scroll view is left as it was, so only the spinner disappears and
				// a short toast is shown.
				mCircularProgress.setVisibility(View.GONE);
				Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.symptom_layout);
		initView();
		readFileData();
	}

	private void initView() {
		mTxt_head_title = (TextView) findViewById(R.id.head_title);
		mRet_back = (RelativeLayout) findViewById(R.id.head_back);
		mGridView = (CustormGridView) findViewById(R.id.sys_grid);
		mScrollView = (ScrollView) findViewById(R.id.scroll);
		mCircularProgress=(ProgressBar) findViewById(R.id.common_pro);
		mTxt_head_title.setText("按功能选用");
		mRb1 = (RadioButton) findViewById(R.id.rb_1);
		mRb2 = (RadioButton) findViewById(R.id.rb_2);
		mRb3 = (RadioButton) findViewById(R.id.rb_3);
		mTxt_Nan=(TextView) findViewById(R.id.rb_n);
		mTxt_Nv=(TextView) findViewById(R.id.rb_nv);
		mRb1.setOnCheckedChangeListener(this);
		mRb2.setOnCheckedChangeListener(this);
		mRb3.setOnCheckedChangeListener(this);
		// Highlights the first age option at startup; "agetow" is written only from
		// onCheckedChanged, not here.
		mRb1.setSelected(true);
		mRb1.setBackgroundResource(R.drawable.jbgl22x);
		mRb1.setTextColor(Color.rgb(255, 255, 255));
		mRet_back.setOnClickListener(this);
		
		mTxt_Nan.setOnClickListener(this);
		mTxt_Nv.setOnClickListener(this);
		mTxt_Nan.setBackgroundResource(R.drawable.jbgl22x);
		mTxt_Nan.setTextColor(Color.rgb(255, 255, 255));
		mTxt_Nv.setBackgroundResource(R.drawable.jbght2x);
		mTxt_Nv.setTextColor(Color.rgb(174, 174, 174));
		// Default written at startup so "sextow" matches the first text toggle, which is
		// highlighted above.
		SPUtil.set(mContext, "sextow", "true");
	}

	private void readFileData() {
		new Thread(new Runnable() {
			public void run() {
				// One Message per load; whichever branch runs, it is sent once at the end.
				Message msg = new Message();
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();

					// The request is posted only when a connection exists; otherwise mStrjson
					// keeps whatever it held, and the checks below decide the message.
					if (ApiClient.isNetworkConnected(VitaminTowActivity.this)) {
						mStrjson = ApiClient.Post(
								"http://app.service.example/hdzt/wsufunction.aspx",
								params);
					}
					if (!mStrjson.equals("")) {
						VitaminTow entity = new Gson().fromJson(mStrjson,
								VitaminTow.class);
						// A null parse result or any status other than 0 counts as failure; for
						// example, status 3 gives S_ERROR, and status 0 gives S_SUCCESS with the
						// entity attached as obj.
						if (entity == null
								|| entity.getStatus().intValue() != 0) {
							msg.what = S_ERROR;
						} else {
							msg.what = S_SUCCESS;
							msg.obj = entity;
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

	@SuppressLint("NewApi")
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The three buttons form an exclusive group by hand: checking one unchecks the other two
		// and restyles all three. The resulting unchecks call this listener again with isChecked
		// false, and those calls change nothing.
		switch (buttonView.getId()) {
		case R.id.rb_1:
			if (isChecked) {
				mRb2.setChecked(false);
				mRb3.setChecked(false);
				mRb1.setBackgroundResource(R.drawable.jbgl22x);
				mRb1.setTextColor(Color.rgb(255, 255, 255));
				mRb2.setBackgroundResource(R.drawable.jbght2x);
				mRb2.setTextColor(Color.rgb(174, 174, 174));
				mRb3.setBackgroundResource(R.drawable.jbght2x);
				mRb3.setTextColor(Color.rgb(174, 174, 174));
				// Each option stores its own fixed string under "agetow", passed on as is.
				SPUtil.set(mContext, "agetow", "2000");
			}
			break;
		case R.id.rb_2:
			if (isChecked) {
				mRb1.setChecked(false);
				mRb3.setChecked(false);
				mRb2.setBackgroundResource(R.drawable.jbgl22x);
				mRb2.setTextColor(Color.rgb(255, 255, 255));
				mRb1.setBackgroundResource(R.drawable.jbght2x);
				mRb1.setTextColor(Color.rgb(174, 174, 174));
				mRb3.setBackgroundResource(R.drawable.jbght2x);
				mRb3.setTextColor(Color.rgb(174, 174, 174));
				SPUtil.set(mContext, "agetow", "1980");
			}
			break;
		case R.id.rb_3:
			if (isChecked) {
				mRb2.setChecked(false);
				mRb1.setChecked(false);
				mRb3.setBackgroundResource(R.drawable.jbgl22x);
				mRb3.setTextColor(Color.rgb(255, 255, 255));
				mRb2.setBackgroundResource(R.drawable.jbght2x);
				mRb2.setTextColor(Color.rgb(174, 174, 174));
				mRb1.setBackgroundResource(R.drawable.jbght2x);
				mRb1.setTextColor(Color.rgb(174, 174, 174));
				SPUtil.set(mContext, "agetow", "1960");
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;
		// The two text views work as a two-way toggle: the clicked one is highlighted, the other
		// is greyed, and "true" or "false" is stored under "sextow".
		case R.id.rb_n:
			mTxt_Nan.setBackgroundResource(R.drawable.jbgl22x);
			mTxt_Nan.setTextColor(Color.rgb(255, 255, 255));
			mTxt_Nv.setBackgroundResource(R.drawable.jbght2x);
			mTxt_Nv.setTextColor(Color.rgb(174, 174, 174));
			SPUtil.set(mContext, "sextow", "true");
			break;
		case R.id.rb_nv:
			mTxt_Nv.setBackgroundResource(R.drawable.jbgl22x);
			mTxt_Nv.setTextColor(Color.rgb(255, 255, 255));
				
			mTxt_Nan.setBackgroundResource(R.drawable.jbght2x);
			mTxt_Nan.setTextColor(Color.rgb(174, 174, 174));
			SPUtil.set(mContext, "sextow", "false");
			break;
		}
	}
}
