/*
 * Shows a paged list of medication reminders fetched by HTTP GET on a background thread, with
 * pull-to-refresh and load-more. sendForumRequest builds the page query, reads a service code from
 * a response header, parses the JSON body with Gson and posts SUCCESS or ERROR to the handler. The
 * handler updates the empty-state text and passes each page to initDatas. initDatas builds the
 * adapter and list listeners on the first success, then replaces or appends rows. The handler, the
 * listeners and the lifecycle methods share mIntpageNo and mInttotalPage, and onStart resets to
 * page 1 and reloads.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.MedicationremindAdapter;
import com.symetro.entity.Medicinelist;
import com.symetro.entity.MedicinestxJson;
import com.symetro.entity.MedicinetxData;
import com.symetro.service.MyInstalledReceiver;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.StringValue;
import com.symetro.utils.UIUtils;
import com.symetro.utils.UrlUtils;
import com.symetro.view.XListView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

import java.util.List;

public class MedicationRemindActivity extends BaseActivity implements
		OnClickListener {
	private XListView mListVi_view;
	private RelativeLayout mRet_back;
	private TextView mTxt_titlename;
	private String mStrUrl = "http://app.example/app/yytc/membersV2.html";// 请求网址
	private Context mContext;
	private List<Medicinelist> list;
	private Button mBtn_addithem;// 添加按钮
	/**
	 * Codes carried in Message.what between the worker thread and the handler; they only need to
	 * differ from each other.
	 */
	int SUCCESS = 110;
	int ERROR = 100;
	private MedicationremindAdapter mAdapter; // listView 展示适配器
	private TextView mText;
	/**
	 * One-based page being shown or requested; onLoadMore raises it before the request completes,
	 * and the handler lowers it again if that page fails.
	 */
	private int mIntpageNo = 1;
	private MyInstalledReceiver installedReceiver;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == ERROR) {
				mText.setVisibility(View.VISIBLE);
				// Rolls back only when the failed page is the one currently counted and is past
				// page 1. For example, load-more moves 2 to 3, page 3 fails with arg1 = 3, so the
				// counter returns to 2 and the next load-more retries page 3.
				if (msg.arg1 > 1 && msg.arg1 == mIntpageNo) {
					mIntpageNo--;
				}
			} else if (msg.what == SUCCESS) {

				mText.setVisibility(View.GONE);
				mListVi_view.setVisibility(View.VISIBLE);
				// obj holds the parsed MedicinestxJson set by sendForumRequest.
				MedicinestxJson entry = (MedicinestxJson) msg.obj;

				MedicinetxData page = entry.getData();

				list = page.getDataList();

				mInttotalPage = page.getTotalPage();

				initDatas(list, mInttotalPage, mStrUrl);
			}
		};
	};
	/**
	 * Total pages from the last successful response; onLoadMore stops at this value.
	 */
	private int mInttotalPage;

	/**
	 * The first call creates the adapter and listeners; the listeners keep url for later requests.
	 * Later calls reuse the adapter and choose replace or append from mIntpageNo.
	 */
	private void initDatas(final List<Medicinelist> newList,
			final int totalPage, final String url) {
		if (mAdapter == null) {
			mAdapter = new MedicationremindAdapter(MedicationRemindActivity.this,installedReceiver,
					newList);
			// With one page there is nothing more to load, so the footer is closed and pull-up
			// loading is disabled.
			if (totalPage == 1) {
				mListVi_view.closeBottomView();
				mListVi_view.setPullLoadEnable(false);

			} else {
				mListVi_view.setPullLoadEnable(true);
			}

			mListVi_view.setAdapter(mAdapter);
			mListVi_view.setXListViewListener(new XListView.IXListViewListener() {

				@Override
				public void onRefresh() {
					// Refresh restarts at page 1, so its result takes the replace path in
					// initDatas.
					mIntpageNo = 1;
					mListVi_view.onLoad();
					sendForumRequest(url, mIntpageNo);
				}

				@Override
				public void onLoadMore() {
					// At page 2 of 3 this requests page 3. At page 3 of 3 it closes the footer
					// instead.
					if (mIntpageNo < mInttotalPage) {
						mIntpageNo++;
						sendForumRequest(url, mIntpageNo);
					} else {
						mListVi_view.closeView();
					}
					// The loading state ends at once, while the request still runs in the
					// background.
					mListVi_view.stopLoadMore();
				}

			});

		} else {
			// Page 1 replaces the adapter contents with newList; any later page is appended.
			if (mIntpageNo == 1) {

				mAdapter.clear(newList);

			} else {

				mAdapter.addAll(newList);

			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medication_remind);
		mContext = MedicationRemindActivity.this;
		initView();
		initData();
		initLog();
	}

	private void initLog() {
		// A stored user id is logged when present; otherwise the user id "0" is sent.
		if (!SPUtil.get(mContext, "userId").equals("")) {

			CollectInfoUtil
					.PageslogUtils(
							mContext,
							"pagAllLog",
							"Pageslog",
							"test",
							"medicationremind",
							"allpages",
							SPUtil.get(mContext, "userId"),
							PhoneUtils.getPhoneDeviceID(),
							"Android_mobile",
							"phoneName:" + android.os.Build.MANUFACTURER
									+ ",phoneModel:" + android.os.Build.MODEL
									+ ",phoneVersion:"
									+ android.os.Build.VERSION.RELEASE,
							PhoneUtils.getVersion(mContext), null, null);
		} else {
			CollectInfoUtil
					.PageslogUtils(
							mContext,
							"pagAllLog",
							"Pageslog",
							"test",
							"medicationremind",
							"allpages",
							"0",
							PhoneUtils.getPhoneDeviceID(),
							"android_mobile",
							"AhoneName:" + android.os.Build.MANUFACTURER
									+ ",phoneModel:" + android.os.Build.MODEL
									+ ",phoneVersion:"
									+ android.os.Build.VERSION.RELEASE,
							PhoneUtils.getVersion(mContext), null, null);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs after onCreate and on each return to the screen, restarting at page 1 so the
		// reloaded page replaces the list.
		mIntpageNo = 1;
		mListVi_view.onLoad();
		initData();
	}

	private void initData() {
		// With no network only a toast appears; no request is sent and no ERROR message reaches
		// the handler.
		if (ApiClient.isNetworkConnected(MedicationRemindActivity.this)) {
			sendForumRequest(mStrUrl, mIntpageNo);
		} else {
			Toast.makeText(MedicationRemindActivity.this, "请检查网络是否连接",
					Toast.LENGTH_SHORT).show();
		}

	}

	private void initView() {
		mListVi_view = (XListView) findViewById(R.id.listview);
		mTxt_titlename = (TextView) findViewById(R.id.app_headview_title);
		mText = (TextView) findViewById(R.id.w_title);
		mTxt_titlename.setText("用药提醒");
		mRet_back = (RelativeLayout) findViewById(R.id.app_headview_bg);// 返回按钮
		mRet_back.setOnClickListener(this);
		mBtn_addithem = (Button) findViewById(R.id.addithem);
		mBtn_addithem.setOnClickListener(this);

	}

	/**
	 * 请求网络获取数据
	 * 
	 * @param medicineUrl
	 */
	private void sendForumRequest(final String medicineUrl,
			final int intpageNo) {
		new Thread(new Runnable() {

			@Override
			public void run() {

				HttpClient client = null;

				HttpUriRequest request;
				try {
					// For page 2 this gives "?pageNo=2&pageSize=" plus UrlUtils.pageSize and a
					// five-character random value.
					String strjson = "?pageNo=" + intpageNo + "&pageSize="
							+ UrlUtils.pageSize + "&random="
							+ StringValue.getRandom(5);

					String strowerUrl = medicineUrl + strjson;
					client = HttpClientBuilder.create().build();
					request = new HttpGet(strowerUrl);
					HttpResponse response = client.execute(request);
					int state = response.getStatusLine().getStatusCode();
					// The service code is the header text between the first comma and the first
					// '}', trimmed; a value "{x,OK}" yields "OK". If the header is absent, the
					// resulting exception is caught and ERROR is posted.
					String msgService = response
							.getFirstHeader("Status-Line")
							.getValue()
							.substring(

							response.getFirstHeader("Status-Line").getValue()
									.indexOf(",", 0) + 1,
									response.getFirstHeader("Status-Line")
											.getValue().indexOf("}", 0))
							.trim();

					// Any non-200 status is reported as ERROR for this page.
					if (state == 200) {

						String strJson = EntityUtils.toString(
								response.getEntity(), "UTF-8").trim();

						MedicinestxJson entry = new Gson().fromJson(strJson,
								MedicinestxJson.class);

						// Only the success code posts data. A code that matches none of the
						// branches posts nothing, so the list stays as it was.
						if (msgService.equals(UrlUtils.msgService)) {

							// Gson returns null for an empty body, which is treated as a failure.
							if (entry == null) {
								handler.obtainMessage(ERROR, intpageNo, 0).sendToTarget();
							} else {
								Message msg = Message.obtain();
								msg.obj = entry;
								msg.what = SUCCESS;
								handler.sendMessage(msg);
							}
						} else if (msgService
								.equals(UrlUtils.msgServiceNoUserMobilePhone)) {
							// Three service codes each open LoginActivity with a different toast;
							// no message is posted to the handler in these cases.
							Intent intent = new Intent(
									MedicationRemindActivity.this,
									LoginActivity.class);
							UIUtils.showToast("请先绑定手机号!");
							startActivity(intent);
						} else if (msgService.equals(UrlUtils.msgServiceNoLogin)) {
							Intent intent = new Intent(
									MedicationRemindActivity.this,
									LoginActivity.class);
							startActivity(intent);
							UIUtils.showToast("请先登录！");
						} else if (msgService
								.equals(UrlUtils.msgServiceNoUserMobilePhoneOut)) {
							Intent intent = new Intent(
									MedicationRemindActivity.this,
									LoginActivity.class);
							UIUtils.showToast("手机绑定已取消，请重新绑定!");
							startActivity(intent);
						}

					} else {
						handler.obtainMessage(ERROR, intpageNo, 0).sendToTarget();
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(ERROR, intpageNo, 0).sendToTarget();
				} finally {
					// Shuts down the client's connections whether the request succeeded or not; an
					// error during shutdown is only printed.
					try {
						if (client != null) {
							client.getConnectionManager().shutdown();
							client = null;
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}

				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		Intent mdca;
		switch (v.getId()) {
		// The header area acts as the back button.
		case R.id.app_headview_bg:
			onBackPressed();
			break;
		case R.id.addithem:// 添加新的用药提醒
			if (ApiClient.isNetworkConnected(MedicationRemindActivity.this)) {
				mdca = new Intent(getApplicationContext(),
						MedicationremindDetilActivity.class);

				// Both ids are passed as 0 when opening the detail screen from the add button.
				mdca.putExtra("memberId", 0);
				mdca.putExtra("useMedicineRemindId", 0);
				startActivity(mdca);
			} else {
				Toast.makeText(MedicationRemindActivity.this, "请检查网络是否连接",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics page tracking; each pause call is paired with the resume call in onResume.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);

	}
}
