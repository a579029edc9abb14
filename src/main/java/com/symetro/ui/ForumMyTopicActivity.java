/*
 * Shows a paged forum list of either the user's own topics or their replies, using the stored user
 * name and token. Refresh, start and pull-up all call sendMytopicRequest, which runs the GET on a
 * worker thread and posts the result to handler on the main thread, tagged with a sequence number.
 * handler passes each page to initDatas, which builds the adapter once, then replaces rows for
 * page 1 or appends later pages. mIntpageNo and mTnttotalPage are shared by onRefresh, onLoadMore
 * and initDatas. The two tabs swap the request address.
 */
package com.symetro.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.JsonResult;
import com.symetro.entity.Page;
import com.symetro.entity.Topic;
import com.symetro.utils.ApiClient;
import com.symetro.view.CircleImageView;
import com.symetro.view.XListView;
import com.symetro.view.XListView.IXListViewListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的话题界面
 */

public class ForumMyTopicActivity extends BaseActivity implements
		OnClickListener, IXListViewListener {
	private XListView mLVi_view;
	private RelativeLayout mRet_back;
	private LinearLayout mLin_left_tu;
	private LinearLayout mLin_right_tu;
	private TextView mTxt_left_topic;
	private TextView mTxt_right_huifu;
	/**
	 * Values used as msg.what, so handler can tell a failed request from a reply.
	 */
	int SUCCESS = 110;
	int ERROR = 100;
	private List<Topic> list;
	private String mStrUrl;
	private MytopicAddpter mAdapter;
	/**
	 * Set from each reply that carries a page, and kept as is when the page is missing. It stays 0
	 * until then, so onLoadMore loads nothing before the first reply.
	 */
	private int mTnttotalPage;
	/**
	 * 当前页数为1
	 */
	private int mIntpageNo = 1;
	/**
	 * 点击我的话题为true 反之，为false
	 */
	private boolean mBlnfalge = true;
	/**
	 * Raised on the main thread for each request. handler applies only the reply whose arg1
	 * matches it. onCreate sends request 1 and onStart sends request 2, so reply 1 is dropped
	 * whenever it arrives.
	 */
	private int mRequestSeq;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_mytopic_layout);
		mStrUrl = "https://bbs.forum.example/j/app/topic/list";
		initView();
		initData();
	}

	@Override
	protected void onStart() {
		// Reset so that returning to the screen reloads page 1, which initDatas then treats as a
		// refresh that replaces the rows.
		mIntpageNo = 1;
		// 校验当前网络是否连接
		if (ApiClient.isNetworkConnected(this)) {
			sendMytopicRequest(mStrUrl, mIntpageNo);
		} else {
			Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
		super.onStart();
	}

	private void initData() {
		// 校验当前网络是否连接
		if (ApiClient.isNetworkConnected(this)) {
			sendMytopicRequest(mStrUrl, mIntpageNo);
		} else {
			Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
	}

	private void initView() {
		mLVi_view = (XListView) findViewById(R.id.listview);
		// 头部返回事件
		mRet_back = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		mRet_back.setOnClickListener(this);
		// 点击我的话题事件
		mLin_left_tu = (LinearLayout) findViewById(R.id.left_tu);
		mLin_left_tu.setOnClickListener(this);
		// 点击我的回复事件
		mLin_right_tu = (LinearLayout) findViewById(R.id.right_tu);
		mLin_right_tu.setOnClickListener(this);
		mTxt_left_topic = (TextView) findViewById(R.id.left_topic);
		mTxt_right_huifu = (TextView) findViewById(R.id.right_huifu);
	}

	/**
	 *
	 * @param url
	 *            请求地址
	 * @param pageNo
	 *            页码
	 */
	private void sendMytopicRequest(final String url, final int pageNo) {
		// Taken before the thread starts, so the reply carries the number of the request that
		// produced it, not a later value.
		final int seq = ++mRequestSeq;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The request asks for pages of 10 rows. pageNo is the captured argument, so later
				// changes to mIntpageNo do not affect this request.
				JsonResult entry = ApiClient.sendGet(url, "topName", mEditor
						.getString(SPConstant.USERNAME, ""), "token",
						mEditor.getString(SPConstant.ACCESSTOKEN, ""), "pageNo",
						String.valueOf(pageNo), "limit", "10");
				// A null result is the only case reported as a network error. Every other result
				// goes to the SUCCESS branch.
				if (entry == null) {
					handler.obtainMessage(ERROR, seq, 0).sendToTarget();
				} else {
					handler.obtainMessage(SUCCESS, seq, 0, entry).sendToTarget();
				}
			}
		}).start();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Stale replies are discarded. After a tab switch, an older in-flight reply cannot
			// overwrite the new list.
			if (msg.arg1 != mRequestSeq) {
				return;
			}
			if (msg.what == ERROR) {
				Toast.makeText(ForumMyTopicActivity.this, "网络异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			} else if (msg.what == SUCCESS) {
				JsonResult entry = (JsonResult) msg.obj;
				// Unchecked cast: the data of every reply is expected to be a Page of Topic.
				Page<Topic> page = (Page<Topic>) entry.getData();
				if (page != null) {
					list = page.getList();
					mTnttotalPage = page.getTotalPage();
					initDatas(list, mTnttotalPage);
				} else {
					// With no page, an empty list and a total of 1 are used, so on page 1 the rows
					// are cleared and pull-up is switched off.
					list = new ArrayList<Topic>();
					initDatas(list, 1);
				}
			}
		};
	};

	/**
	 * 设置adapter
	 */
	private void initDatas(List<Topic> newList, int totalPage) {
		// Pull-up loading is switched on or off when the adapter is first built and on every
		// first-page reply. Later pages only change the rows.
		if (mAdapter == null) {
			mAdapter = new MytopicAddpter(newList);
			if (totalPage == 1) {
				mLVi_view.closeBottomView();
				mLVi_view.setPullLoadEnable(false);
			} else {
				mLVi_view.setPullLoadEnable(true);
			}
			mLVi_view.setAdapter(mAdapter);
			// 设置listview的事件
			mLVi_view.setXListViewListener(this);
		} else {
			// 判断当页是否为第一页，如果为第一页，就是下拉刷新
			if (mIntpageNo == 1) {
				mAdapter.clear(newList);
				if (totalPage == 1) {
					mLVi_view.closeBottomView();
				}
				mLVi_view.setPullLoadEnable(totalPage != 1);
			} else {
				mAdapter.addAll(newList);
			}
		}

	}

	class MytopicAddpter extends BaseAdapter {

		private List<Topic> mlist;

		public MytopicAddpter(List<Topic> list) {
			// Keeps the given list object itself, not a copy. clear and addAll then change that
			// same list in place.
			this.mlist = list;
		}

		public void addAll(List<Topic> newList) {
			mlist.addAll(newList);
			notifyDataSetChanged();
		}

		public void clear(List<Topic> newList) {
			mlist.clear();
			addAll(newList);
		}

		public int getCount() {
			// A null list shows as zero rows.
			return mlist == null ? 0 : mlist.size();
		}

		/**
		 * Returns the position rather than the Topic, so callers must read the row data through
		 * mlist.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			Topic topic = mlist.get(position);
			// A recycled row reuses the holder stored in its tag. Only new rows inflate the layout
			// and look up their views.
			if (convertView != null) {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			} else {
				view = View.inflate(ForumMyTopicActivity.this,
						R.layout.forum_mytopic_item, null);
				holder = new ViewHolder();
				holder.layout = (LinearLayout) view.findViewById(R.id.layout);
				holder.touxiang = (CircleImageView) view
						.findViewById(R.id.touxiang);
				holder.mytopictitle = (TextView) view
						.findViewById(R.id.mytopictitle);
				holder.time = (TextView) view.findViewById(R.id.time);
				holder.content = (TextView) view.findViewById(R.id.content);
				holder.username = (TextView) view.findViewById(R.id.username);
				holder.pinglunshu = (TextView) view.findViewById(R.id.pinglunshu);
				holder.zhanshu = (TextView) view.findViewById(R.id.zhanshu);
				view.setTag(holder);
			}
			if (null != topic) {
				// 为控键Item赋值
				ImageLoader.getInstance().displayImage(topic.getHeadImg(), holder.touxiang);
				holder.mytopictitle.setText(topic.getTitle());
				long time = topic.getCreateTime();
				// createTime is read as epoch milliseconds and shown as a day in the device time
				// zone. For example, 0 shows as 1970-01-01 in UTC.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Date d1 = new Date(time);
				String t1 = format.format(d1);
				holder.time.setText(t1);
				holder.content.setText(topic.getContent());
				holder.username.setText(topic.getCreateUserName());
				holder.pinglunshu.setText((topic.getCount())+"");
				holder.zhanshu.setText(topic.getPraiseNum()+"");

				final String topicId = topic.getId();
				final String disease = topic.getDisease();
				final String contetn = topic.getContent();

				// The listener is set again on every bind, so a recycled row opens the topic it
				// now shows.
				holder.layout.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(ForumMyTopicActivity.this, ForumDetailedActivity.class);
						intent.putExtra("contetn", contetn);
						intent.putExtra("topicId", topicId);
						intent.putExtra("disease", disease);
						// The flag is read when the row is tapped, so the title follows the tab
						// that is active at that moment.
						if(mBlnfalge){
							intent.putExtra("title", "我的话题");
						}else{
							intent.putExtra("title", "我的回复");
						}
						startActivity(intent);
					}
				});
			}
			return view;
		}

	}

	class ViewHolder {
		// 头像
		CircleImageView touxiang;
		// 发帖人的用户名
		TextView username;
		// 我的话题标题
		TextView mytopictitle;
		// 我的活题内容
		TextView content;
		// 评论数
		TextView pinglunshu;
		// 点赞数
		TextView zhanshu;
		// 时间
		TextView time;
		LinearLayout layout;
	}

	@Override
	public void onClick(View v) {
		// Each tab disables clicks on itself, sets its address and refreshes. A repeated tap on
		// the active tab therefore sends no request.
		switch (v.getId()) {
		case R.id.left_tu:
			mBlnfalge = true;
			mLin_left_tu.setClickable(false);
			mLin_right_tu.setClickable(true);
			// 设置地址---> 我发表的主题列表
			mStrUrl = "https://bbs.forum.example/j/app/topic/list";
			onRefresh();
			mLin_left_tu.setBackgroundResource(R.drawable.xuanzuos);
			mLin_right_tu.setBackgroundResource(R.drawable.xuanyouk);
			mTxt_left_topic.setTextColor(Color.rgb(27, 188, 155));
			mTxt_right_huifu.setTextColor(Color.rgb(255, 255, 255));
			break;
		case R.id.right_tu:
			mBlnfalge = false;
			mLin_left_tu.setClickable(true);
			mLin_right_tu.setClickable(false);
			// 设置地址---> 请求的url地址，用户回复的列表
			mStrUrl = "https://bbs.forum.example/j/app/topic/myReply";
			// The adapter is set on the list again before the refresh, but only when switching to
			// the reply tab.
			mLVi_view.setAdapter(mAdapter);
			onRefresh();
			mLin_left_tu.setBackgroundResource(R.drawable.xuanzuok);
			mLin_right_tu.setBackgroundResource(R.drawable.xuanyous);
			mTxt_left_topic.setTextColor(Color.rgb(255, 255, 255));
			mTxt_right_huifu.setTextColor(Color.rgb(27, 188, 155));
			break;
		case R.id.app_headview_back_bg:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// Forces page 1, so the reply goes through the replace branch of initDatas rather than
		// being appended.
		mIntpageNo = 1;
		mLVi_view.onLoad();
		// 校验当前网络是否连接
		if (ApiClient.isNetworkConnected(this)) {
			sendMytopicRequest(mStrUrl, mIntpageNo);
		} else {
			Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
	}

	// 上拉加载
	@Override
	public void onLoadMore() {
		// 当前页数小于总页数，就加载
		if (mIntpageNo < mTnttotalPage) {
			// The page number goes up before the request is sent. When offline it is stepped
			// back, since nothing loads.
			mIntpageNo++;
			// Example: on page 2 of 3, the page becomes 3 and is requested. If offline, it drops
			// back to 2 so the next pull-up asks for page 3 again.
			if (ApiClient.isNetworkConnected(this)) {
				sendMytopicRequest(mStrUrl, mIntpageNo);
			} else {
				Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
				mIntpageNo--;
			}
		} else {
			// Reached once the last page is loaded, or before any reply has set the total.
			mLVi_view.closeView();
		}
		// Called on every path, so the load-more state ends even when nothing was requested.
		mLVi_view.stopLoadMore();
	}

	/**
	 * 友盟统计
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Each analytics pause here pairs with a resume in onResume, keeping session timing for
		// both analytics services in step with the activity.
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
