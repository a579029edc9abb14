/*
 * Shows a paged list of topics ("专题") that supports pull-to-refresh and load-more. `onCreate`
 * checks connectivity and requests page 1. Each request runs on a worker thread and posts 1001
 * with the parsed entity, or 1000 on any failure, to `handler`. On success the handler stores
 * `totalPage` and the page's `list`, then calls `initHanderData`. That method builds the adapter
 * chain on the first success; afterwards it replaces the rows for page 1 or appends rows for later
 * pages. `mIntpageNo` is advanced before each load and rolled back if the load fails.
 */
package com.symetro.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.OnDismissCallback;
import com.symetro.adapter.SubjectsAdapter;
import com.symetro.adapter.SwingBottomInAnimationAdapter;
import com.symetro.adapter.SwipeDismissAdapter;
import com.symetro.entity.HomeList;
import com.symetro.entity.SubjectEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.SPUtil;
import com.symetro.view.XListView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/***
 * 专题列表界面
 * ***/
public class HaoYaoFaxianActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener, OnDismissCallback {
	private XListView mListVi_subject;// 列表
	private SubjectsAdapter mAdapter;// 适配器
	/**
	 * Used only to delay the refresh and load-more work. Results come back through `handler`.
	 */
	private Handler mHandler;
	private TextView mTxt_hand_text;// 标题
	/**
	 * Page number of the latest request. It starts at 1, so the first load is page 1.
	 */
	private Integer mIntpageNo = 1;// 页码
	/**
	 * Stays 0 until the first successful response.
	 */
	private Integer totalPage = 0;// 总页数
	private SubjectEntity entity;
	private List<HomeList> list;
	private RelativeLayout mRet_back;// 返回

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_fanlei);
		mContext = this;
		mHandler = new Handler();
		initView();
		if (ApiClient.isNetworkConnected(mContext)) {
			sendSubjectList(1);
		} else {
			Toast.makeText(mContext, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
	};

	/** 初始化 **/
	private void initView() {
		mListVi_subject = (XListView) findViewById(R.id.listview_subject);
		mRet_back = (RelativeLayout) findViewById(R.id.relative_layout_back);
		mRet_back.setOnClickListener(this);
		mTxt_hand_text = (TextView) findViewById(R.id.hand_text);
		mTxt_hand_text.setText("专题");
	}

	/** 列表适配器 **/
	private void initHanderData() {
		// The first successful load builds the adapters. When `totalPage` is 1, load-more is
		// turned off because no second page exists.
		if (mAdapter == null) {
			mAdapter = new SubjectsAdapter(mContext, list);
			if (totalPage == 1) {
				mListVi_subject.closeBottomView();
				mListVi_subject.setPullLoadEnable(false);
			} else {
				mListVi_subject.setPullLoadEnable(true);
			}
			// 分页动态浏览效果
			SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
					new SwipeDismissAdapter(mAdapter, this));
			swingBottomInAnimationAdapter.setAbsListView(mListVi_subject);
			mListVi_subject.setAdapter(swingBottomInAnimationAdapter);
			// Attached only after the first successful load, so refresh and load-more gestures
			// have no listener before that.
			mListVi_subject.setXListViewListener(this);
		} else {
			// A refresh has reset the page to 1, so the new page goes to `clear`. Later pages go
			// to `addAll`.
			if (mIntpageNo == 1) {
				mAdapter.clear(list);
			} else {
				mAdapter.addAll(list);
			}
		}
	}

	/** 请求专题列表 **/
	private void sendSubjectList( final int pageNo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					String url = "http://shop.example/j/myshop/home/subject?userId="
							+ SPUtil.get(mContext, "userId")
							+ "&optUserId="
							+ SPUtil.get(mContext, "userId")
							+ "&pageNo="	+ pageNo + "&pageSize=10&appName=test" ;
							
					String jsonStr = ApiClient.Get(url);
					// A null response throws here, and the catch turns it into 1000.
					if (!jsonStr.equals("")) {
						SubjectEntity entity = new Gson().fromJson(jsonStr, SubjectEntity.class);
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

	@Override
	public void onRefresh() {
		// After 2000 ms, resets to page 1, ends the pull header via `onLoad`, and requests page 1
		// again.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mIntpageNo = 1;
				mListVi_subject.onLoad();
				sendSubjectList(mIntpageNo);
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// For example, with `totalPage` 3: page 2 becomes 3 and is requested, while on
				// page 3 the footer is closed and no request is sent.
				if (mIntpageNo < totalPage) {
					mIntpageNo++;
					sendSubjectList(mIntpageNo);
				} else {
					mListVi_subject.closeView();
				}
				// Called in both branches, so the footer spinner always stops.
				mListVi_subject.stopLoadMore();
			}
		}, 2000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_layout_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == 1000) {
					Toast.makeText(mContext, "网络异常，请稍后再试",
							Toast.LENGTH_SHORT).show();
					// Undoes the load-more increment, so a failed page-3 load leaves the counter
					// at 2 and the next load-more retries page 3. Page 1 is never decremented.
					if (mIntpageNo > 1) {
						mIntpageNo--;
					}
					return;
				} else if (msg.what == 1001) {
					entity = (SubjectEntity) msg.obj;
					// If `getData` returns null, the exception is caught and the current rows
					// stay.
					totalPage = entity.getData().getTotalPage();
					list = entity.getData().getList();
					initHanderData();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	public void onResume() {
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
	public void onDismiss(AbsListView listView, int[] reverseSortedPositions) {
		// Positions come in descending order, so removing the higher index first keeps the lower
		// indices valid.
		for (int position : reverseSortedPositions) {
			mAdapter.remove(position);
		}
	}
}
