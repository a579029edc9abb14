/*
 * Shows the user's forum messages as a paged pull-to-refresh list, under a header row that shows
 * the unread system-message count. Each network call runs on its own thread, posts form parameters
 * through ApiClient and parses the reply with Gson. It then sends a Message whose what code tells
 * the handler which UI step to run on the main thread. onStart resets paging to page 1 and loads
 * both the count and the first page, while onRefresh and onLoadMore change mIntpageNo before each
 * request. Marking a message read or deleting it reloads page 1 on success.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.Json;
import com.symetro.entity.JsonMessageResult;
import com.symetro.entity.Messageas;
import com.symetro.entity.Page;
import com.symetro.entity.SystemMessageNumberEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ForumMyMessageActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	/**
	 * These are the what codes the worker threads put on each Message so the handler can pick its
	 * branch; for list requests, ERROR carries the requested page number in arg1.
	 */
	int SUCCESS = 110;
	int DELSUCCESS = 111;
	int UPSUCCESS = 112;
	private int SYSTEMSUCCESS = 113;

	int ERROR = 100;
	private TextView mTxt_syste_mnumber;
	private TextView mTxt_content;

	/**
	 * This flag gates the list requests in onRefresh and onLoadMore; it starts true and this class
	 * does not reassign it.
	 */
	private boolean mBlnfalge = true;

	/**
	 * The page number is 1-based; it is sent as currentPage, and initDatas uses it to choose
	 * between replacing and appending rows.
	 */
	private int mIntpageNo = 1;
	/**
	 * This is the total page count from the last successful list reply; onLoadMore stops advancing
	 * once mIntpageNo reaches it.
	 */
	private int mInttotalPage;

	private String mStrSystemurl;
	private String mStrUrl;
	private String mStrUpUrl;
	private String mStrUserId;
	private String mStrdetUrl;

	private RelativeLayout mRet_system_message;
	private XListView mLvi_view;
	private List<Messageas> list;
	/**
	 * This comes from the EXTRA_PUSH extra; when it is true, leaving the screen starts
	 * TabTransformctivity before finishing.
	 */
	private boolean mBlnisPush;

	private RelativeLayout mRet_back;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == ERROR) {
				// Only a failed later page that is still the current page is undone, so the next
				// load-more asks for it again. For example, a page 3 failure while mIntpageNo is 3
				// sets it back to 2, while page 1 failures leave it at 1.
				if (msg.arg1 > 1 && msg.arg1 == mIntpageNo) {
					mIntpageNo--;
				}
				Toast.makeText(ForumMyMessageActivity.this, "网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == SUCCESS) {

				JsonMessageResult entry = (JsonMessageResult) msg.obj;

				Page<Messageas> page = entry.getData();

				// A reply without a page is shown as an empty list treated as one page, which
				// turns pull-to-load off if the adapter is being created.
				if (page != null) {

					list = page.getList();
					mInttotalPage = page.getTotalPage();

					initDatas(list, mInttotalPage);
				} else {
					list = new ArrayList<Messageas>();
					initDatas(list, 1);
				}

			} else if (msg.what == DELSUCCESS) {
				// Reloading page 1 drops the deleted row and re-reads the remaining rows from the
				// server.
				onRefresh();
				Toast.makeText(ForumMyMessageActivity.this, "刪除成功！",
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == UPSUCCESS) {

				// Page 1 is reloaded so the opened message is redrawn with its read background.
				onRefresh();
			} else if (msg.what == SYSTEMSUCCESS) {
				Json<SystemMessageNumberEntity> entry = (Json<SystemMessageNumberEntity>) msg.obj;
				if (entry != null && entry.getData() != null) {
					if (entry.getData().getCount() != null) {
						// The count arrives as a string. Any value other than "0" shows the badge
						// with that text on a white header, while "0" hides the badge and greys
						// the header.
						if (!entry.getData().getCount().equals("0")) {
							mTxt_syste_mnumber.setText(entry.getData()
									.getCount());
							mTxt_syste_mnumber.setVisibility(View.VISIBLE);
							mRet_system_message
									.setBackgroundColor(Color.parseColor("#ffffff"));
							mTxt_content.setText("您还有未读消息，请及时查看。");
						} else {
							mTxt_syste_mnumber.setVisibility(View.GONE);
							mRet_system_message
									.setBackgroundColor(Color.parseColor("#ebebeb"));
							mTxt_content.setText("暂无未读的系统消息!");

						}

					}

				}
			}

		};
	};

	/**
	 * Applies one page reply to the list: it first resizes the list view. On the first call it
	 * builds the adapter and sets pull-to-load from the total page count; on later calls it
	 * replaces the rows for page 1 or appends them for any other page.
	 */
	private void initDatas(List<Messageas> list, int mInttotalPage) {
		// The list is sized to its items, but never shorter than the screen below the header
		int layout_height = list.size()
				* DensityUtil.getInstance(mContext).dip2px(200);
		// For example, if dip2px maps 200 to 400 and 120 to 240, three items need 3 × 400 = 1200
		// px. On a 1920 px screen the floor is 1920 − 240 = 1680 px, so 1680 is used.
		int minheight = DensityUtil.getScreenHeight(mContext)
				- DensityUtil.getInstance(mContext).dip2px(120);
		if (layout_height < minheight) {
			layout_height = minheight;
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, layout_height);
		mLvi_view.setLayoutParams(lp);

		// Pull-to-load is set only when the adapter is first created; afterwards, onLoadMore
		// closes the footer once the last page is reached.
		if (mAdapter == null) {
			mAdapter = new MytopicAddpter(list);
			if (mInttotalPage == 1) {
				mLvi_view.closeBottomView();
				mLvi_view.setPullLoadEnable(false);
			} else {
				mLvi_view.setPullLoadEnable(true);
			}
			mLvi_view.setAdapter(mAdapter);
			mLvi_view.setXListViewListener(this);

		} else {
			// mIntpageNo is read at reply time, so it must still hold the page this reply belongs
			// to.
			if (mIntpageNo == 1) {
				mAdapter.clear(list);

			} else {
				mAdapter.addAll(list);
			}
		}
	}

	private MytopicAddpter mAdapter;;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_mymessage_layout);
		intent = this.getIntent();
		// getExtras() must be non-null here; the userId it holds is sent with every list and count
		// request.
		mStrUserId = intent.getExtras().getString("userId");
		mBlnisPush = intent.getExtras().getBoolean("EXTRA_PUSH", false);

		mStrUrl = "http://bbs.forum.example/j/app/message/list";
		mStrUpUrl = "http://bbs.forum.example/j/app/message/update";
		mStrdetUrl = "http://bbs.forum.example/j/app/message/delete";
		mStrSystemurl = "http://bbs.forum.example/j/app/systemmessage/noSeeCount";
		initView();

		mLvi_view.setFocusable(false);
		mRet_system_message.setFocusable(true);
		initLog();
	}

	private void initLog() {
		// The stored user id is logged when it is present; otherwise "0" is logged in its place.
		if (!(SPUtil.get(mContext, "userId").equals(""))) {
			CollectInfoUtil
					.PageslogUtils(
							mContext,
							"pagAllLog",
							"Pageslog",
							"test",
							"wodexiaoxi",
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
							"wodexiaoxi",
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event acts; repeat events from a held key go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (mBlnisPush) {
				Intent intent = new Intent(this, TabTransformctivity.class);
				startActivity(intent);
				finish();
			} else {
				this.finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onStart() {
		// Each start of the screen returns to page 1, so initDatas replaces the rows rather than
		// appending them.
		mIntpageNo = 1;
		initData();
		super.onStart();
	}

	private void initData() {
		// Without a connection, neither request is sent and the list keeps whatever it already
		// shows.
		if (ApiClient.isNetworkConnected(this)) {
			SystemNumberRequest(mStrSystemurl, mStrUserId);
			sendMytopicRequest(mStrUrl, mStrUserId, mIntpageNo);

		} else
			Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
	}

	private void initView() {
		mLvi_view = (XListView) findViewById(R.id.listview);

		mRet_system_message = (RelativeLayout) findViewById(R.id.mRet_system_message);
		mRet_system_message.setOnClickListener(this);

		mRet_back = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		mRet_back.setOnClickListener(this);

		mTxt_syste_mnumber = (TextView) findViewById(R.id.syste_mnumber);
		mTxt_content = (TextView) findViewById(R.id.text_content);

	}

	private void SystemNumberRequest(final String url, final String userid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", userid));
				params.add(new BasicNameValuePair("messageType", "test"));
				String imem = PhoneUtils.getInstance(
						ForumMyMessageActivity.this).getPhoneDeviceID();
				params.add(new BasicNameValuePair("imem", imem));
				params.add(new BasicNameValuePair("osType", "android"));
				params.add(new BasicNameValuePair("deviceType",
						"android_mobile"));
				String version = PhoneUtils
						.getVersion(ForumMyMessageActivity.this);
				params.add(new BasicNameValuePair("version", version));

				String json = ApiClient.Post(url, params);
				Message msg;
				try {
					msg = new Message();
					// A reply that is empty, or that has a status other than "0", leaves what at
					// 0. That matches no handler branch, so the badge keeps its previous state.
					if (!json.equals("")) {
						Json<SystemMessageNumberEntity> entity = new Gson()
								.fromJson(
										json,
										new TypeToken<Json<SystemMessageNumberEntity>>() {
										}.getType());
						if ((entity != null)
								&& entity.getStatus().equals("0")) {
							msg.what = SYSTEMSUCCESS;
							msg.obj = entity;
						}
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void sendMytopicRequest(final String url, final String userid,
			final int pageNo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", userid));
				params.add(new BasicNameValuePair("messageType", "test"));
				String version = PhoneUtils
						.getVersion(ForumMyMessageActivity.this);
				params.add(new BasicNameValuePair("version", version));
				String imem = PhoneUtils.getInstance(
						ForumMyMessageActivity.this).getPhoneDeviceID();
				params.add(new BasicNameValuePair("imem", imem));
				params.add(new BasicNameValuePair("osType", "android"));
				params.add(new BasicNameValuePair("deviceType",
						"android_mobile"));
				params.add(new BasicNameValuePair("currentPage", pageNo + ""));

				String json = ApiClient.Post(url, params);
				Message msg;
				try {
					msg = new Message();
					// what starts as ERROR so that any non-success reply reaches the handler with
					// pageNo for the rollback; an exception sends the same ERROR and page number.
					msg.what = ERROR;
					msg.arg1 = pageNo;
					if (!json.equals("")) {
						JsonMessageResult entity = new Gson().fromJson(json,
								new TypeToken<JsonMessageResult>() {
								}.getType());
						if (entity.getStatus().equals("0")) {
							msg.what = SUCCESS;
							msg.obj = entity;
						}
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(ERROR, pageNo, 0).sendToTarget();
				}
			}
		}).start();
	}

	private void sendUpdateRequest(final String url, final String messageId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("id", messageId));

				String json = ApiClient.Post(url, params);
				Message msg;
				try {
					msg = new Message();
					// Only a success reply produces UPSUCCESS; any other reply sends a Message
					// with what 0, which the handler ignores, so no refresh happens.
					if (!json.equals("")) {
						Json<String> entry = new Gson().fromJson(json,
								new TypeToken<Json<String>>() {
								}.getType());
						if (entry.getStatus().equals("0")) {
							msg.what = UPSUCCESS;
							msg.obj = entry;
						}
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void sendDelRequest(final String url, final String messageId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("id", messageId));

				String json = ApiClient.Post(url, params);
				Message msg;
				try {
					msg = new Message();
					// Failures are reported as ERROR with arg1 left at 0. The handler therefore
					// shows its toast but leaves mIntpageNo untouched.
					msg.what = ERROR;
					if (!json.equals("")) {
						Json<String> entry = new Gson().fromJson(json,
								new TypeToken<Json<String>>() {
								}.getType());
						if (entry.getStatus().equals("0")) {
							msg.what = DELSUCCESS;
							msg.obj = entry;
						}
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(ERROR);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back_bg:
			if (mBlnisPush) {
				Intent intent = new Intent(this, TabTransformctivity.class);
				startActivity(intent);
				finish();
			} else {
				this.finish();
			}

			break;

		case R.id.mRet_system_message:
			Intent intent = new Intent(this, SystemMessageActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// A refresh always goes back to page 1, so its reply replaces the adapter's rows instead
		// of appending to them.
		mIntpageNo = 1;
		mLvi_view.onLoad();
		if (mBlnfalge) {
			sendMytopicRequest(mStrUrl, mStrUserId, mIntpageNo);
		}

	}

	@Override
	public void onLoadMore() {
		// For example, with 3 total pages and mIntpageNo at 2, the number moves to 3 and page 3 is
		// requested. If mIntpageNo is already 3, the footer is closed instead.
		if (mIntpageNo < mInttotalPage) {
			mIntpageNo++;
			if (mBlnfalge) {
				sendMytopicRequest(mStrUrl, mStrUserId, mIntpageNo);
			}
		} else {
			mLvi_view.closeView();
		}
		mLvi_view.stopLoadMore();
	}

	/**
	 * The adapter holds the rows shown by mLvi_view. The first page's list becomes its backing
	 * list, and later pages are merged into that list.
	 */
	class MytopicAddpter extends BaseAdapter {
		private List<Messageas> mlist;

		public MytopicAddpter(List<Messageas> list) {
			this.mlist = list;
		}

		public void addAll(List<Messageas> list) {
			mlist.addAll(list);
			this.notifyDataSetChanged();
		}

		/**
		 * Empties the backing list and refills it from the new page, so a refreshed page 1
		 * replaces every page loaded before it.
		 */
		public void clear(List<Messageas> list) {
			mlist.clear();
			addAll(list);
		}

		@Override
		public int getCount() {
			return mlist == null ? 0 : mlist.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the Messageas; getView reads row data
			// straight from mlist.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int position, View mView, ViewGroup parent) {
			final Messageas messageas = mlist.get(position);
			ViewHolder holder;
			// Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only
			// when a row is first inflated.
			if (mView != null) {
				holder = (ViewHolder) mView.getTag();
			} else {

				mView = View
						.inflate(
								ForumMyMessageActivity.this,
								R.layout.forum_mymessage_replay_item,
								null);
				holder = new ViewHolder();
				holder.layout = (LinearLayout) mView.findViewById(R.id.layout);
				holder.delete = (RelativeLayout) mView
						.findViewById(R.id.delete);
				holder.realName = (TextView) mView.findViewById(R.id.realName);
				holder.toContent = (TextView) mView
						.findViewById(R.id.toContent);
				holder.fromContent = (TextView) mView
						.findViewById(R.id.fromContent);
				holder.createTime = (TextView) mView
						.findViewById(R.id.createTime);

				mView.setTag(holder);
			}

			// The creation time is taken as epoch milliseconds and formatted in the device's local
			// time zone.
			long time = messageas.getCreateTime();
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date d = new Date(time);
			String dateText = format.format(d);
			if (messageas != null) {
				if (messageas.getFromAppUser() != null)
					holder.realName
							.setText(messageas.getFromAppUser().getRealName());
				else {
					holder.realName.setText("");
				}
				// An isSee value of "1" marks a read message with a grey background, and any other
				// value, including null, gives white. Because every branch sets a color, a
				// recycled row never keeps the previous row's shade.
				if (messageas.getIsSee() != null) {
					if (messageas.getIsSee().equals("1")) {
						holder.layout.setBackgroundColor(Color.rgb(235, 235,
								235));
					} else {
						holder.layout.setBackgroundColor(Color.rgb(255, 255,
								255));
					}
				} else {
					holder.layout.setBackgroundColor(Color.rgb(255, 255, 255));
				}
				holder.toContent.setText(messageas.getToContent());
				holder.fromContent.setText(messageas.getFromContent());
				holder.createTime.setText(dateText);
			}

			final String topicId = messageas.getTopicId();
			final String messageId = messageas.getId();
			final String isee = messageas.getIsSee();

			final String contetn = messageas.getFromContent();
			// Listeners are set again on every bind, so a recycled row acts on the message it
			// currently shows.
			holder.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					DialogUtils.showQuestionDialog(mContext, "亲，你确定要删除吗？",
							new DialogUtils.OnClickYesListener() {

								@Override
								public void onClickYes() {

									// Deletion starts only after the user confirms in the dialog;
									// choosing no does nothing.
									sendDelRequest(mStrdetUrl, messageId);

								}
							}, new DialogUtils.OnClickNoListener() {

								@Override
								public void onClickNo() {

								}
							});
				}
			});
			holder.layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only unread messages are marked read on the server; the detail screen opens
					// either way, with the message id passed under the disease key.
					if (isee == null || !isee.equals("1")) {
						sendUpdateRequest(mStrUpUrl, messageId);
					}
					Intent intent = new Intent(ForumMyMessageActivity.this,
							ForumDetailedActivity.class);
					intent.putExtra("contetn", contetn);
					intent.putExtra("disease", messageId);
					intent.putExtra("title", "我的消息");
					intent.putExtra("topicId", topicId);
					startActivity(intent);

				}
			});
			return mView;
		}
	}

	/**
	 * Caches one row's child views and is stored as that row's tag.
	 */
	class ViewHolder {
		LinearLayout layout;
		TextView realName;
		TextView toContent;
		RelativeLayout delete;
		TextView fromContent;
		TextView createTime;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are both reported to the two analytics services, so each pause pairs
		// with the matching resume in onResume.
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
