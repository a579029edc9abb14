/*
 * Lists system messages page by page and lets the user clear them all. Each request runs on a new
 * thread that POSTs through ApiClient and reports to the handler by what code: 1001 for a parsed
 * page, 1002 for an empty body, 1000 for an exception, CLEARSUCCESS or CLEARERROR for the delete.
 * mIntpageNo is shared state: onStart and pull-to-refresh set it to 1, onLoadMore raises it, and
 * the handler lowers it again when the requested page fails. The first successful page creates the
 * adapter; later pages replace the list (page 1) or extend it.
 */
package com.symetro.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.SystemMessageAdapter;
import com.symetro.entity.Huifu;
import com.symetro.entity.JsonPager;
import com.symetro.entity.SystemMessageEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.XListView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SystemMessageActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	Context mContext;
	private RelativeLayout mRet_systemMessage_back;
	private TextView mTxt_clearall;
	/**
	 * Original text colors of the clear-all button, captured in initView so they can be restored
	 * after a clear has dimmed it.
	 */
	private ColorStateList mClearallColors;
	private XListView mListview;
	private String mStrUrl;
	/**
	 * 1-based number of the page most recently requested.
	 */
	private int mIntpageNo = 1;
	private SystemMessageAdapter mAdapter;
	/**
	 * Total pages from the last successful response; it is 0 until then, so onLoadMore before any
	 * response only closes the footer.
	 */
	private int mTnttotalPage;
	private String mStrUrlDeleall;
	/**
	 * Handler codes for the delete-all result, kept apart from the list codes 1000 to 1002.
	 */
	int CLEARSUCCESS = 110;
	int CLEARERROR = 111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_message_layout);
		mContext = SystemMessageActivity.this;
		mStrUrl = "http://messages.example/j/app/systemmessage/list";
		mStrUrlDeleall = "http://messages.example/j/app/systemmessage/deleteAll";
		initView();
		initLog();
	}

	private void initLog(){
		if(!SPUtil.get(mContext, "userId").equals("")){
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "SystemMessage", 
					"allpages", SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile", 
					"phoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE, 
					PhoneUtils.getVersion(mContext), null, null);
		}else{
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "SystemMessage",
					"allpages", "0", PhoneUtils.getPhoneDeviceID(),"android_mobile", 
					"AhoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
	}
	
	
	

	/**
	 * Reloads page 1 every time the screen becomes visible, not only on first creation.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		initDate();

	}

	private void initDate() {
		if (ApiClient.isNetworkConnected(SystemMessageActivity.this)) {
			mIntpageNo = 1;
			systemListRequest(mStrUrl, mIntpageNo);
		} else {
			Toast.makeText(SystemMessageActivity.this, "请检查网络是否连接",
					Toast.LENGTH_SHORT).show();
		}

	}

	private void initView() {
		mRet_systemMessage_back = (RelativeLayout) findViewById(R.id.mSystemMessage_back);
		mRet_systemMessage_back.setOnClickListener(this);

		mTxt_clearall = (TextView) findViewById(R.id.mTxt_clearall);
		mTxt_clearall.setOnClickListener(this);
		mClearallColors = mTxt_clearall.getTextColors();
		mListview = (XListView) findViewById(R.id.mSystemMessage_listview);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mSystemMessage_back:
			onBackPressed();
			break;
		// Clearing needs a connection and a confirmation in the dialog before any request is sent.
		case R.id.mTxt_clearall:
			if (ApiClient.isNetworkConnected(SystemMessageActivity.this)) {
				showDeleteDialog();
			} else {
				Toast
						.makeText(SystemMessageActivity.this, "请检查网络是否连接",
								Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	// 网络请求
	private void systemListRequest(final String url, final int pageNo) {
		// The POST runs on a background thread and reaches the UI only through handler. Any
		// network or JSON exception is printed and 1000 is sent.
		new Thread(new Runnable() {
			public void run() {
				try {
					// 创建请求参数
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("PageIndex", pageNo + ""));
					// 执行post网络请求
					String postResult = ApiClient.post(url, params,
							SystemMessageActivity.this);
					// A non-empty body is parsed into JsonPager<SystemMessageEntity> and sent as
					// 1001. An empty body sends 1002 with the page number in arg1, so the handler
					// can roll the counter back.
					Message mesg = new Message();
					if (postResult != null && !postResult.equals("")) {
						mesg.obj = new Gson().fromJson(postResult,
								new SystemMessageListTypeToken().getType());
						mesg.what = 1001;
						handler.sendMessage(mesg);
					} else {
						mesg.what = 1002;
						mesg.arg1 = pageNo;
						handler.sendMessage(mesg);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					// arg1 carries the failed page number and obj stays null.
					handler.obtainMessage(1000, pageNo, 0).sendToTarget();
				}
			}
		}).start();
	}

	// 网络请求
	private void systemDeleRequest(final String url) {
		// Posts with no parameters. Only a parsed Huifu whose status is "0" counts as success; any
		// other status sends CLEARERROR with the Huifu attached so its description can be shown.
		new Thread(new Runnable() {
			public void run() {
				try {
					// 创建请求参数
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// 执行post网络请求
					String postResult = ApiClient.post(url, params,
							SystemMessageActivity.this);
					Message msg = new Message();
					if (postResult != null && !postResult.equals("")) {
						Huifu entity = new Gson().fromJson(postResult, Huifu.class);
						msg.obj = entity;
						msg.what = entity != null && "0".equals(entity.getStatus()) ? CLEARSUCCESS : CLEARERROR;
						handler.sendMessage(msg);
					} else {
						msg.what = CLEARERROR;
						handler.sendMessage(msg);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					// Sent with no obj, so the handler falls back to the generic clear-failed
					// toast.
					handler.sendEmptyMessage(CLEARERROR);
				}
			}
		}).start();
	}

	/**
	 * Built by field initialization on the main thread, so every message from the worker threads
	 * is handled on the UI thread.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// Rolls back a failed load-more. For example, pages 2 to 3 were requested and page
				// 3 fails with arg1=3, so the counter returns to 2 and the next load-more asks for
				// 3 again. Page 1 and failures for a page no longer current are left alone.
				if ((msg.what == 1000 || msg.what == 1002) && msg.arg1 > 1
						&& msg.arg1 == mIntpageNo) {
					mIntpageNo--;
				}

				if (msg.what == 1000) {
					// systemListRequest never sets obj for 1000, so for its messages the generic
					// network-error toast is shown.
					Huifu entity = (Huifu) msg.obj;
					if (entity != null && entity.getDescription() != null) {
						Toast.makeText(mContext, entity.getDescription(),
								Toast.LENGTH_SHORT).show();
					} else
						Toast.makeText(mContext, "网络异常，请稍后再试",
								Toast.LENGTH_SHORT).show();
				} else if (msg.what == 1001) {
					JsonPager<SystemMessageEntity> entity = (JsonPager<SystemMessageEntity>) msg.obj;

					initHandlerDate(entity);
				} else if (msg.what == CLEARSUCCESS) {
					if (mAdapter != null) {
						mAdapter.reMoveAll();
						mAdapter.notifyDataSetChanged();
					}
					// Disables and dims clear-all until the next page with data re-enables it in
					// initHandlerDate.
					mTxt_clearall.setClickable(false);
					mTxt_clearall.setTextColor(Color.parseColor("#66ffffff"));
					Toast.makeText(mContext, "清空成功！", Toast.LENGTH_SHORT).show();
				} else if (msg.what == CLEARERROR) {
					Huifu entity = (Huifu) msg.obj;
					if (entity != null && entity.getDescription() != null) {
						Toast.makeText(mContext, entity.getDescription(),
								Toast.LENGTH_SHORT).show();
					} else
						Toast.makeText(mContext, "清空失败！", Toast.LENGTH_SHORT)
								.show();
				}
			} catch (Exception e) {
				// Any exception, such as a cast of an unexpected obj, is only printed.
				e.printStackTrace();
			}
		}

		// Any page with data re-enables clear-all and updates the total page count. Pull-load is
		// set only when the adapter is first made, and is turned off when the total is 1.
		// Afterwards, page 1 goes to clear and any other page to addAll.
		private void initHandlerDate(JsonPager<SystemMessageEntity> entity)
				throws Exception {
			if (entity != null && entity.getData() != null) {
				mTxt_clearall.setClickable(true);
				mTxt_clearall.setTextColor(mClearallColors);
				mTnttotalPage = entity.getData().getTotalPage();
				if (mAdapter == null) {
					mAdapter = new SystemMessageAdapter(mContext, entity.getData().getList());
					if (mTnttotalPage == 1) {
						mListview.closeBottomView();
						mListview.setPullLoadEnable(false);
					} else {
						mListview.setPullLoadEnable(true);
					}
					mListview.setAdapter(mAdapter);
					// The list listener is registered only after the first page, so refresh and
					// load-more cannot fire before data exists.
					mListview.setXListViewListener(SystemMessageActivity.this);
				} else {
					if (mIntpageNo == 1) {
						mAdapter.clear(entity.getData().getList());
					} else {
						mAdapter.addAll(entity.getData().getList());
					}

				}
			}
		}
	};

	/**
	 * Pull-to-refresh restarts from page 1; its result then reaches the adapter through the clear
	 * path in initHandlerDate.
	 */
	@Override
	public void onRefresh() {
		if (ApiClient.isNetworkConnected(SystemMessageActivity.this)) {
			mIntpageNo = 1;
			mListview.onLoad();
			systemListRequest(mStrUrl, mIntpageNo);
		} else {
			Toast.makeText(SystemMessageActivity.this, "请检查网络是否连接",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * With totalPage 3 and page 3 loaded, no request is sent and the footer is closed;
	 * stopLoadMore runs in both cases.
	 */
	@Override
	public void onLoadMore() {
		if (ApiClient.isNetworkConnected(SystemMessageActivity.this)) {
			if (mIntpageNo < mTnttotalPage) {
				mIntpageNo++;
				systemListRequest(mStrUrl, mIntpageNo);
			} else {
				mListview.closeView();
			}
			mListview.stopLoadMore();
		} else {
			Toast.makeText(SystemMessageActivity.this, "请检查网络是否连接",
					Toast.LENGTH_SHORT).show();
		}

	}

	// 弹出警告窗体
	private void showDeleteDialog() {

		// Yes starts the delete-all request; no does nothing.
		DialogUtils.showQuestionDialog(mContext,"亲，你确定要清空系统消息吗？", new DialogUtils.OnClickYesListener() {

			@Override
			public void onClickYes() {
				systemDeleRequest(mStrUrlDeleall);
				
			}
		}, new DialogUtils.OnClickNoListener() {

			@Override
			public void onClickNo() {
			}
		});
	}

	/**
	 * Each pause and resume is reported to both analytics services.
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
