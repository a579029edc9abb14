/*
 * Shows the user's collected items in a two-tab pull-to-refresh list, with knowledge articles on
 * the left tab and forum topics on the right. Each load starts a worker thread that POSTs a JSON
 * page request, maps the reply with Jackson and sends a SUCCESS, WZSUCCESS or ERROR message to the
 * handler, which updates the adapters on the main thread. mBlnfalge selects the active tab, and
 * mIntpageNo and mIntpageNo1 are the page counters for topics and articles. Tab clicks, refresh,
 * load-more and onStart all read this state before sending a request. Articles load on creation;
 * topics are requested only once the right tab is chosen.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.ArticleAdapter;
import com.symetro.entity.Article;
import com.symetro.entity.JsonResult;
import com.symetro.entity.JsonWzResult;
import com.symetro.entity.Page;
import com.symetro.entity.Topic;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.CircleImageView;
import com.symetro.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我收藏的话题
 */
public class ForumMyCollectionActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private XListView mLvi_view;
	private RelativeLayout mRet_back;
	private LinearLayout mLin_left_tu, mLin_right_tu;
	private TextView mTxt_right_huifu, mTxt_left_topic;

	/**
	 * Latest page of topics from the server, replaced on every SUCCESS message rather than
	 * accumulated; the adapter holds the accumulated rows.
	 */
	private List<Topic> list;
	private List<Article> listwz;

	private MyCollectionAddpter mAdapter;
	private ArticleAdapter mAdapterwz;

	/**
	 * Total page counts reported by the last topic reply and the last article reply; onLoadMore
	 * compares the current page against them.
	 */
	private int mInttotalPage, mTnttotalPage1;
	String mStrUrl;

	/**
	 * Values for Message.what, shared by both request threads and the handler.
	 */
	int SUCCESS = 110, WZSUCCESS = 111, ERROR = 100;
	/** 记录收藏话题第几页 */
	int mIntpageNo = 1;
	/** 知识库知识文章的页数 */
	private int mIntpageNo1 = 1;
	/** 判断是收藏话题OR知识文章 */
	private boolean mBlnfalge = false;
	/**
	 * Sent unchanged as diseaseId in every article request.
	 */
	String mStrdiseaseId = "343";

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * views that the worker threads must not.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == ERROR) {
				// Rolls a failed load-more back so it can be retried: if topics went from page 2
				// to 3 and page 3 fails with arg1 = 3, mIntpageNo drops to 2. Topic errors carry
				// the page in arg1 and article errors in arg2, with 0 in the other slot, so only
				// the matching counter moves; page 1 is never decremented.
				if (msg.arg1 > 1 && msg.arg1 == mIntpageNo) {
					mIntpageNo--;
				}
				if (msg.arg2 > 1 && msg.arg2 == mIntpageNo1) {
					mIntpageNo1--;
				}
				Toast.makeText(ForumMyCollectionActivity.this, "网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == SUCCESS) {

				// The tab flag follows the last reply that arrived, so onStart and onRefresh
				// reload that list.
				mBlnfalge = true;

				@SuppressWarnings("unchecked")
				JsonResult<Page<Topic>> entry = (JsonResult<Page<Topic>>) msg.obj;
				Page<Topic> datas = entry.getData();
				list = datas.getList();
				mInttotalPage = datas.getTotalPage();
				initDatas(list, listwz, mInttotalPage, mStrUrl);

			} else if (msg.what == WZSUCCESS) {

				mBlnfalge = false;

				@SuppressWarnings("unchecked")
				JsonWzResult<Page<Article>> entry = (JsonWzResult<Page<Article>>) msg.obj;
				Page<Article> articles = entry.getData();
				listwz = articles.getList();
				mTnttotalPage1 = articles.getTotalPage();

				// The first article reply builds the adapter and turns on load-more; later replies
				// replace the rows when the page is 1 (refresh or tab switch) or append them for
				// higher pages.
				if (mAdapterwz == null) {
					mAdapterwz = new ArticleAdapter(
							ForumMyCollectionActivity.this, listwz);
					mLvi_view.setPullLoadEnable(true);
					mLvi_view.setAdapter(mAdapterwz);
					mLvi_view.setXListViewListener(ForumMyCollectionActivity.this);
				} else {
					if (mIntpageNo1 == 1) {
						mAdapterwz.clear(listwz);
					} else {
						mAdapterwz.addAll(listwz);
					}

				}
			}
		}
	};

	/**
	 * Binds topic rows: the first reply creates the adapter and disables load-more when there is
	 * only one page; later replies on page 1 replace the rows and replies on higher pages append
	 * them.
	 */
	private void initDatas(List<Topic> list, List<Article> listwz,
			int totalPage, String url) {
		if (mAdapter == null) {
			mAdapter = new MyCollectionAddpter(list);
			if (totalPage == 1) {
				mLvi_view.closeBottomView();
				mLvi_view.setPullLoadEnable(false);
			} else {
				mLvi_view.setPullLoadEnable(true);
			}
			mLvi_view.setAdapter(mAdapter);
			mLvi_view.setXListViewListener(ForumMyCollectionActivity.this);
		} else {
			if (mIntpageNo == 1) {
				mAdapter.clear(list);
			} else {
				mAdapter.addAll(list);
			}
		}
	}

	/**
	 * The layout must be inflated before initView looks up views, and initView must run before any
	 * reply can reach the handler, which uses mLvi_view.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_mycollection_layout);
		mStrUrl = "http://bbs.forum.example/j/app/collection/list";
		initView();	
		initData();
		initLog();
	}

	/**
	 * Records a page view for this screen with the stored user id, or "0" when none is stored,
	 * together with device id, maker, model, OS release and app version.
	 */
	private void initLog() {
		if (!SPUtil.get(mContext, "userId").equals("")) {
			
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog",
					"test", "luntanshoucang", "allpages",
					SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile",
					"phoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+android.os.Build.VERSION.RELEASE,PhoneUtils.getVersion(mContext), null, null);
		} else {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog",
					"test", "luntanshoucang", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
	}

	
	/**
	 * Runs after onCreate and again each time the screen becomes visible, such as on return from a
	 * topic's detail screen. It reloads page 1 of the active tab, so rows are not carried over
	 * from before.
	 */
	@Override
	protected void onStart() {
		if (ApiClient.isNetworkConnected(ForumMyCollectionActivity.this)) {
			if (mBlnfalge) {
				mIntpageNo = 1;
				sendCollectionRequest();
			} else {
				mIntpageNo1 = 1;
				sendwzRequest();
			}
		} else {
			Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
		super.onStart();
	}

	/**
	 * Initial load, which is always the article tab since mBlnfalge starts false.
	 */
	private void initData() {
		if (ApiClient.isNetworkConnected(ForumMyCollectionActivity.this)) {
			sendwzRequest();
		} else {
			Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Both tab containers and the back bar get this activity as their click listener; onClick
	 * tells them apart by view id.
	 */
	private void initView() {
		mLvi_view = (XListView) findViewById(R.id.listview);
		mRet_back = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		mRet_back.setOnClickListener(this);
		mLin_left_tu = (LinearLayout) findViewById(R.id.left_tu);
		mLin_left_tu.setOnClickListener(this);
		mLin_right_tu = (LinearLayout) findViewById(R.id.right_tu);
		mLin_right_tu.setOnClickListener(this);
		mTxt_left_topic = (TextView) findViewById(R.id.left_topic);
		mTxt_right_huifu = (TextView) findViewById(R.id.right_huifu);
	}

	/**
	 * Requests one page of collected topics, 10 per page, with the stored userId and sign.
	 */
	private void sendCollectionRequest() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Snapshots the page counter when the thread starts, so an error message reports
				// the page that was asked for even if the counter changes meanwhile.
				int pageNo = mIntpageNo;
				HttpClient httpClient = new DefaultHttpClient();
				try {
					String requestUrl = mStrUrl;
					JSONObject object = new JSONObject();
					object.put("userId", SPUtil.get(
							ForumMyCollectionActivity.this, "userId"));
					object.put("page", pageNo);
					object.put("size", 10);
					object.put("sign", SPUtil.get(
							ForumMyCollectionActivity.this, "sign"));
					HttpPost httpPost = new HttpPost(requestUrl);
					httpPost.setHeader("Content-Type", "application/json");
					StringEntity stringEntity = new StringEntity(object
							.toString(), HTTP.UTF_8);
					httpPost.setEntity(stringEntity);
					HttpResponse httpResponse = httpClient.execute(httpPost);
					// Only HTTP 200 is parsed; any other status, or any exception from networking,
					// JSON or mapping, becomes an ERROR message.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						HttpEntity entity = httpResponse.getEntity();
						String response = EntityUtils.toString(entity,
								HTTP.UTF_8);
						JSONObject jsonObject = new JSONObject(response);
						ObjectMapper mapper = new ObjectMapper();
						JsonResult<Page<Topic>> entry = mapper
								.readValue(
										jsonObject.toString(),
										new TypeReference<JsonResult<Page<Topic>>>() {
										});
						Message msg = handler.obtainMessage();
						msg.what = SUCCESS;
						msg.obj = entry;
						handler.sendMessage(msg);
					} else {
						handler.obtainMessage(ERROR, pageNo, 0).sendToTarget();
					}
				} catch (Exception e) {
					Message msg = handler.obtainMessage();
					msg.what = ERROR;
					msg.arg1 = pageNo;
					handler.sendMessage(msg);
					e.printStackTrace();
				} finally {
					// Each request builds its own client, so its connection manager is shut down
					// on every path to release the connection.
					httpClient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

	/**
	 * Requests one page of collected articles, 10 per page; unlike the topic request it uses the
	 * keys user_id and pagesize and sends diseaseId but no sign.
	 */
	private void sendwzRequest() {

		new Thread(new Runnable() {
			@Override
			public void run() {

				int pageNo1 = mIntpageNo1;
				HttpClient httpClient = new DefaultHttpClient();
				try {
					String requestUrl = "http://bbs.forum.example/j/app/collection/list/list";
					JSONObject object2 = new JSONObject();
					object2.put("user_id", SPUtil.get(
							ForumMyCollectionActivity.this, "userId"));
					object2.put("diseaseId", mStrdiseaseId);
					object2.put("page", pageNo1);
					object2.put("pagesize", 10);
					HttpPost httpPost = new HttpPost(requestUrl);
					httpPost.setHeader("Content-Type", "application/json");
					StringEntity stringEntity = new StringEntity(object2
							.toString(), HTTP.UTF_8);
					httpPost.setEntity(stringEntity);
					HttpResponse httpResponse = httpClient.execute(httpPost);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						HttpEntity entity = httpResponse.getEntity();
						String response = EntityUtils.toString(entity,
								HTTP.UTF_8);
						JSONObject jsonObject = new JSONObject(response);
						ObjectMapper mapper = new ObjectMapper();
						JsonWzResult<Page<Article>> jsonWz = mapper
								.readValue(
										jsonObject.toString(),
										new TypeReference<JsonWzResult<Page<Article>>>() {
										});
						Message msg = handler.obtainMessage();
						msg.what = WZSUCCESS;
						msg.obj = jsonWz;
						handler.sendMessage(msg);
					} else {
						// Article failures put the page in arg2, leaving arg1 as 0 so the handler
						// leaves the topic counter alone.
						handler.obtainMessage(ERROR, 0, pageNo1).sendToTarget();
					}
				} catch (Exception e) {
					handler.obtainMessage(ERROR, 0, pageNo1).sendToTarget();
					e.printStackTrace();
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}).start();

	}

	/**
	 * Tab switches toggle clickable so the active tab cannot be tapped again, and swap backgrounds
	 * and text colours to mark the selection.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_tu:
			mBlnfalge = false;
			mIntpageNo1 = 1;
			mLin_left_tu.setClickable(false);
			mLin_right_tu.setClickable(true);
			mLin_left_tu.setBackgroundResource(R.drawable.xuanzuos);
			mLin_right_tu.setBackgroundResource(R.drawable.xuanyouk);
			mTxt_left_topic.setTextColor(Color.rgb(27, 188, 155));
			mTxt_right_huifu.setTextColor(Color.rgb(255, 255, 255));
			if (ApiClient.isNetworkConnected(ForumMyCollectionActivity.this)) {
				sendwzRequest();

				// The list shows the existing article adapter at once; because mIntpageNo1 was
				// reset to 1, the reply then replaces its rows instead of appending.
				mLvi_view.setAdapter(mAdapterwz);
			} else {
				Toast.makeText(ForumMyCollectionActivity.this, "请检查网络是否连接",
						Toast.LENGTH_SHORT).show();
			}
			break;
		// The topic counter is not reset here, so the request asks for whatever page mIntpageNo
		// holds.
		case R.id.right_tu:
			mBlnfalge = true;
			mLin_left_tu.setClickable(true);
			mLin_right_tu.setClickable(false);

			mLvi_view.setAdapter(mAdapter);
			refrush();
			mLin_left_tu.setBackgroundResource(R.drawable.xuanzuok);
			mLin_right_tu.setBackgroundResource(R.drawable.xuanyous);

			mTxt_left_topic.setTextColor(Color.rgb(255, 255, 255));
			mTxt_right_huifu.setTextColor(Color.rgb(27, 188, 155));
			break;
		case R.id.app_headview_back_bg:
			onBackPressed();
			break;
		}
	}

	/**
	 * Topic request guarded by a connectivity check, with a short toast when offline.
	 */
	private void refrush() {
		if (ApiClient.isNetworkConnected(ForumMyCollectionActivity.this)) {
			sendCollectionRequest();
		} else {
			Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Pull-to-refresh resets both page counters to 1, so the reply for the active tab replaces its
	 * rows.
	 */
	@Override
	public void onRefresh() {
		mIntpageNo = 1;
		mIntpageNo1 = 1;
		mLvi_view.onLoad();
		if (mBlnfalge) {
			sendCollectionRequest();
		} else {
			sendwzRequest();
		}
	}

	/**
	 * Requests the next page only while the current page is below the total. With mInttotalPage =
	 * 3 and mIntpageNo = 3 no request is sent and the list's closeView is called instead.
	 */
	@Override
	public void onLoadMore() {
		if (mBlnfalge ? mIntpageNo < mInttotalPage : mIntpageNo1 < mTnttotalPage1) {
			if (mBlnfalge) {
				mIntpageNo++;
				sendCollectionRequest();
			} else {
				mIntpageNo1++;
				sendwzRequest();
			}
		} else {
			mLvi_view.closeView();
		}
		// Called on both branches, so the load-more state ends even when nothing was requested.
		mLvi_view.stopLoadMore();
	}

	/**
	 * Adapter for collected topics that keeps the list passed in and changes it in place when
	 * pages are replaced or appended.
	 */
	class MyCollectionAddpter extends BaseAdapter {
		private List<Topic> mlist;

		public MyCollectionAddpter(List<Topic> list) {
			super();
			this.mlist = list;
		}

		/**
		 * Appends a page and redraws the list.
		 */
		public void addAll(List<Topic> list) {
			mlist.addAll(list);
			notifyDataSetChanged();
		}

		/**
		 * Empties the held list, then adds the new page, so a page-1 reply replaces all rows.
		 */
		public void clear(List<Topic> list) {
			mlist.clear();
			addAll(list);
		}

		@Override
		public int getCount() {
			return mlist == null ? 0 : mlist.size();
		}

		/**
		 * Returns the position itself rather than the Topic; callers needing the topic must read
		 * the list.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row and its cached ViewHolder when one is given, and inflates a new
		 * row and fills the holder otherwise. A null topic leaves the recycled row's old text and
		 * click listener in place.
		 */
		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Topic topic = mlist.get(position);
			View rootView = null;
			ViewHolder holder;
			if (convertView != null) {
				rootView = convertView;
				holder = (ViewHolder) rootView.getTag();
			} else {
				rootView = View.inflate(ForumMyCollectionActivity.this,
						R.layout.forum_mytopic_item, null);

				holder = new ViewHolder();

				holder.layout = (LinearLayout) rootView
						.findViewById(R.id.layout);
				holder.touxiang = (CircleImageView) rootView
						.findViewById(R.id.touxiang);
				holder.mytopictitle = (TextView) rootView
						.findViewById(R.id.mytopictitle);
				holder.time = (TextView) rootView.findViewById(R.id.time);
				holder.content = (TextView) rootView.findViewById(R.id.content);
				holder.username = (TextView) rootView
						.findViewById(R.id.username);
				holder.pinglunshu = (TextView) rootView
						.findViewById(R.id.pinglunshu);
				holder.zhanshu = (TextView) rootView.findViewById(R.id.zhanshu);
				rootView.setTag(holder);
			}
			if (topic != null) {
				// 用户头像
				ImageLoader.getInstance().displayImage(topic.getHeadImg(),
						holder.touxiang);
				// 话题标题
				holder.mytopictitle.setText(topic.getTitle());
				// 时间
				long time = topic.getCreateTime();
				// createTime is epoch milliseconds, shown as a date only, for example
				// 1500000000000 becomes 2017-07-14 in UTC.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				java.util.Date d2 = new Date(time);
				String format = sdf.format(d2);
				holder.time.setText(format);
				// 内容
				holder.content.setText(topic.getContent());
				// 用户名
				holder.username.setText(topic.getCreateUserName());

				// 评论数量
				holder.pinglunshu.setText(topic.getCount() + "");
				// 赞数量
				holder.zhanshu.setText(topic.getPraiseNum() + "");
				final String topicId = topic.getId();
				final String disease = topic.getDisease();
				final String contetn = topic.getContent();
				// Tapping a row opens the topic's detail screen with its disease, id, content and
				// a fixed title.
				holder.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(ForumMyCollectionActivity.this,
								ForumDetailedActivity.class);
						intent.putExtra("disease", disease);
						intent.putExtra("topicId", topicId);
						intent.putExtra("contetn", contetn);
						intent.putExtra("title", "收藏的话题");
						startActivity(intent);
					}
				});
			}
			return rootView;
		}

	}

	/**
	 * Caches a row's child views from forum_mytopic_item so getView can skip findViewById when a
	 * row is reused.
	 */
	class ViewHolder {
		LinearLayout layout;
		CircleImageView touxiang;
		TextView mytopictitle;
		TextView time;
		TextView content;
		TextView username;
		TextView pinglunshu;
		TextView zhanshu;
	}

	/**
	 * Tells both analytics libraries this screen is paused, paired with onResume, so they can
	 * measure time on screen.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		  MobclickAgent.onPause(this);
	}
	  
	  
	/**
	 * Tells both analytics libraries this screen is visible again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		  MobclickAgent.onResume(this);
	}

}
