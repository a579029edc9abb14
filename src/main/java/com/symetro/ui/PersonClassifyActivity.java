/*
 * Loads product recommendations for one audience group and shows them in a selectable grid.
 * onCreate reads the group name from the Intent and sets it as the title. readFileData then posts
 * that name from a worker thread, and the parsed result comes back to the main thread through
 * handler as S_SUCCESS or S_ERROR. The next button goes on to MyBaojianActity only once a
 * productRecommendId is stored in preferences, which PerssonInfoActivity does when it opens.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.adapter.Persondapater;
import com.symetro.entity.PersonClassifyJson;
import com.symetro.utils.ApiClient;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PersonClassifyActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout mRet_head_back;
	private GridView mGridView;
	private LinearLayout mLin_linear_year02;
	private ProgressBar mProgress;
	private String mStrjson, mStrname, mStrsex;
	private Persondapater mAdapter;
	/**
	 * Message codes passed from the worker thread to handler.
	 */
	private static final int S_SUCCESS = 1012;
	private static final int S_ERROR = 1011;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_classify_layout);
		mStrname = getIntent().getStringExtra("name");
		mStrsex = getIntent().getStringExtra("sex");
		initView();
		readFileData();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.head_title);
		title.setOnClickListener(this);
		mRet_head_back = (RelativeLayout) findViewById(R.id.head_back);
		mRet_head_back.setOnClickListener(this);
		mGridView = (GridView) findViewById(R.id.person_grid);
		findViewById(R.id.next_btn).setOnClickListener(this);
		mProgress = (ProgressBar) findViewById(R.id.common_pro);
		title.setText(mStrname);
	}

	/**
	 * The handler is created during construction on the main thread, so handleMessage runs on the
	 * UI thread and may touch views, which the worker thread must not do.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case S_ERROR:
				mProgress.setVisibility(View.GONE);
				Toast.makeText(mContext, "加载失败，没有数据！！", Toast.LENGTH_LONG).show();
				break;
			case S_SUCCESS:
				// The grid is shown and the spinner hidden even when data turns out null; in that
				// case only the toast explains the empty grid.
				mGridView.setVisibility(View.VISIBLE);
				mProgress.setVisibility(View.GONE);
				PersonClassifyJson entity = (PersonClassifyJson) msg.obj;
				if (entity.getData() != null) {
					mAdapter = new Persondapater(mContext, entity.getData());
					mGridView.setAdapter(mAdapter);
					// Selection state lives in the adapter: a tap records the position and redraws
					// every cell so the highlight moves.
					mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							mAdapter.setCurrentItem(arg2);
							mAdapter.notifyDataSetChanged();
						}
					});
				} else {
					Toast.makeText(mContext, "加载失败，没有数据！！", Toast.LENGTH_LONG).show();
				}
				break;
			}
		};
	};

	int mIntPostion;

	private void readFileData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Every path below sets msg.what, so each load sends exactly one message.
				Message msg = new Message();
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// While offline no request is made and mStrjson keeps its earlier value; while
					// that value is null, the equals call below throws and the catch reports
					// S_ERROR.
					if (ApiClient.isNetworkConnected(PersonClassifyActivity.this)) {
						params.add(new BasicNameValuePair("personType", mStrname));
						mStrjson = com.symetro.utils.ApiClient.Post(
								"http://bbs.shop.example/j/app/productRecommend/list", params);
					}
					if (!mStrjson.equals("")) {
						PersonClassifyJson entity = new Gson().fromJson(
								mStrjson, PersonClassifyJson.class);
						// Only status "0" counts as success. A body that is not valid JSON, or
						// that has no status, throws, and the catch turns that into S_ERROR.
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
			// Sent after the try so that failures and successes both reach the UI, which hides the
			// spinner in either case.
			handler.sendMessage(msg);
		}
	}).start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			finish();
			break;
		case R.id.next_btn:
			// productRecommendId is written when PerssonInfoActivity starts. finish() removes this
			// screen, so back from the next one skips it.
			if (SPUtil.get(this, "productRecommendId") != null&&!SPUtil.get(this, "productRecommendId").equals("")) {
				Intent intent = new Intent(this, MyBaojianActity.class);
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(mContext, "提交内容不能为空！！", Toast.LENGTH_LONG)
						.show();
			}
			break;
		}
	}

}
