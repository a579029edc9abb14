/*
 * Shows a user's points history in a list with pull-to-refresh and paging. onStart fires the
 * request for the current page and sets up the list listener, the adapter and mHandler.
 * sendScoreRequest runs on a background thread and posts the userId and page number. It parses a
 * SUCCESS reply with Gson into mEntity and hands the result to handler on the main thread. The
 * refresh and load-more callbacks wait two seconds through mHandler, then reset or advance
 * curretlyPage and request again. Load-more stops once the page reaches the total recorded in
 * mEntity.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.ScoreRecordAdapter;
import com.symetro.entity.ScoreRecordEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.XListView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 积分记录
 */
@SuppressLint("HandlerLeak")
public class ScoreRecordActivity extends BaseActivity implements
		XListView.IXListViewListener {

	private ImageView ImgVi_Rule;// 积分规则
	private RelativeLayout mRet_Back;// 返回按钮
	private TextView mTxt_title;// 标题
	private XListView mListView;// 列表
	private ScoreRecordAdapter mScoreRecord;// 适配器
	private Context mContext;// 上下文
	private ProgressBar mPgB_Bar;// 加载
	private Handler mHandler;// 消息队列

	/* 消息类型 */
	private final static int SUCCESS = 1112;
	private final static int FAIL = 1111;
	private final static int EMPTY = 1113;
	private final static int ERROR = 1114;
	/**
	 * Last successful response, written on the request thread. onLoadMore reads its total page
	 * count, so it stays null until the first SUCCESS arrives.
	 */
	private ScoreRecordEntity mEntity;// 返回对象
	/**
	 * Page index that starts at 1. Refresh resets it to 1, and load-more increments it before each
	 * request.
	 */
	private int curretlyPage = 1;// 当前页数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_score_recor_layout);
		mContext = this;
		initCiew();
		initLog();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The request starts before the adapter exists. This works because its reply is handled on
		// the main thread only after onStart returns, by which time mScoreRecord is set. onStart
		// runs each time the screen becomes visible, so the request and a new adapter are repeated
		// each time.
		sendScoreRequest(curretlyPage);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mScoreRecord = new ScoreRecordAdapter(mContext);
		mListView.setAdapter(mScoreRecord);
		mHandler = new Handler();
	}

	/**
	 * @Method initLog
	 * @TODO 智能采集数据
	 */
	private void initLog() {
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog",
					"Pageslog", "test", "ScoreRecord", "allpages",
					SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:"
							+ android.os.Build.MANUFACTURER + ",phoneModel:"
							+ android.os.Build.MODEL + ",phoneVersion:"
							+ android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		} else {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog",
					"Pageslog", "test", "ScoreRecord", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
	}

	// 初始化控件
	private void initCiew() {
		mListView = (XListView) findViewById(R.id.listview);
		mTxt_title = (TextView) findViewById(R.id.app_headview_title);
		mPgB_Bar = (ProgressBar) findViewById(R.id.address_pro);
		ImgVi_Rule = (ImageView) findViewById(R.id.app_headviewwen);
		mRet_Back = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		mTxt_title.setText("积分记录");

		/**
		 * 返回键 监听事件
		 */
		mRet_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/**
		 * 积分规则 监听事件
		 */
		ImgVi_Rule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CommonWebWive.class);
				intent.putExtra("url", "http://203.0.113.10/portal/scoreRole.jsp");
				intent.putExtra("title", "积分规则");
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * @Method sendScoreRequest
	 * @TODO 发送请求
	 */
	private void sendScoreRequest(int curretlyPage) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				/* 发送json数据格式 */
				try {
					JSONObject obj = new JSONObject();
					obj.put("userId",
							SPUtil.get(ScoreRecordActivity.this, "userId"));
					// The page number is sent as a string, for example "2".
					obj.put("curretlyPage", curretlyPage + "");
					/* 组装参数 */
					List<NameValuePair> parameters = new ArrayList<NameValuePair>();
					parameters.add(new BasicNameValuePair("scoreRecoredLogsData",
							obj.toString()));
					String jsonString = ApiClient.Post(
							"http://user.example/portal/score/scoreRecoredLogs.html",
							parameters);
					/* 转换json数据 */
					if (!TextUtils.isEmpty(jsonString)) {
						JSONObject json = new JSONObject(jsonString);
						String status = json
								.getString("status");
						if (status.equals("SUCCESS")) {
							mEntity = new Gson().fromJson(jsonString,
									ScoreRecordEntity.class);
							msg.what = SUCCESS;
							msg.obj = mEntity;
						} else if (status.equals("EMPTY")) {
							msg.what = EMPTY;
						} else if (status.equals("FAIL")) {
							msg.what = FAIL;
						} else {
							msg.what = ERROR;
						}
					}
				} catch (Exception e) {
					// Any exception, including unparsable JSON or a Gson mapping failure, is
					// reported as ERROR.
					e.printStackTrace();
					msg.what = ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 消息队列
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The progress bar is hidden for every reply, whatever its outcome.
			mPgB_Bar.setVisibility(View.GONE);
			switch (msg.what) {
			case ERROR:
				Toast.makeText(mContext, "列表获取失败", Toast.LENGTH_SHORT).show();
				break;
			case SUCCESS:
				ScoreRecordEntity entity = (ScoreRecordEntity) msg.obj;
				// Only a non-empty list is passed to the adapter. A null or empty list leaves the
				// list view as it was.
				if (entity.getData().getDataList() != null) {
					if (entity.getData().getDataList().size() > 0) {
						mListView.setVisibility(View.VISIBLE);
						// 设置列表数据
						mScoreRecord.setList(entity.getData().getDataList());
					}
				}
				break;
			case EMPTY:
				Toast.makeText(mContext, "列表为空", Toast.LENGTH_SHORT).show();
				break;
			case FAIL:
				Toast.makeText(mContext, "json格式不正确", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * 刷新事件
	 */
	@Override
	public void onRefresh() {
		// Runs after a 2000 ms delay on mHandler, which onStart creates. It resets paging to page
		// 1 and calls onLoad2 before checking the network and requesting.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				curretlyPage = 1;
				mListView.onLoad2();
				if (ApiClient.isNetworkConnected(mContext)) {
					sendScoreRequest(curretlyPage);
				} else {
					Toast.makeText(mContext, "请检查网络是否连接",
							Toast.LENGTH_SHORT).show();
				}

			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// If mEntity is still null, reading the total page count throws. The catch then
				// still calls stopLoadMore. For example, with totalPage 3 and curretlyPage 3, no
				// request is made and closeView is called.
				try {
					if (curretlyPage < mEntity.getData().getTotalPage()) {
						if (ApiClient.isNetworkConnected(mContext)) {
							curretlyPage++;
							sendScoreRequest(curretlyPage);
						} else {
							Toast.makeText(mContext, "请检查网络是否连接",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						mListView.closeView();
					}
					mListView.stopLoadMore();
				} catch (Exception e) {
					e.printStackTrace();
					mListView.stopLoadMore();
				}
			}
		}, 2000);

	}

	@Override
	public void onResume() {
		super.onResume();
		/**
		 * 统计
		 */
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
