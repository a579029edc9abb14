/*
 * Channel management screen. The user list is loaded from ChannelManage's saved channels, while a
 * background thread fetches every server channel and the handler adds each one whose name is not
 * already a user channel to the other list. Tapping a cell moves that channel between the two
 * lists; both adapters hold the list objects themselves, so a notify is all the grids need. finish
 * persists the user list and sets the result code before closing.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.Channel;
import com.symetro.entity.ChannelItem;
import com.symetro.entity.ChannelManage;
import com.symetro.entity.WenZhang;
import com.symetro.utils.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目管理（发现页“更多栏目”）：上面是我的栏目，下面是服务器其余的栏目，点击在两者间移动。
 * 返回时把我的栏目存入 ChannelManage，并以 DiscoveryActivity.CHANNELRESULT 返回，发现页据此重建栏目。
 */
@SuppressLint("HandlerLeak")
public class ChannelActivity extends BaseActivity {
	private static final int SUCCESS = 1001;

	/**
	 * Each adapter keeps a reference to one of these lists rather than a copy, so removing and
	 * adding here changes what the grids show.
	 */
	private List<Channel> mUserList = new ArrayList<Channel>();
	private List<Channel> mOtherList = new ArrayList<Channel>();
	private ChannelAdapter mUserAdapter;
	private ChannelAdapter mOtherAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.channel);
		title = (TextView) findViewById(R.id.app_headview_title);
		title.setText("栏目管理");
		findViewById(R.id.app_headview_back_bg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Only the name and url are copied from each saved ChannelItem into a new Channel, the
		// same shape the server list uses.
		for (ChannelItem item : ChannelManage.getManage(AppContext.getApp().getSQLHelper()).getUserChannel()) {
			Channel channel = new Channel();
			channel.setName(item.getName());
			channel.setUrl(item.getUrl());
			mUserList.add(channel);
		}
		GridView mUserGridView = (GridView) findViewById(R.id.userGridView);
		GridView mOtherGridView = (GridView) findViewById(R.id.otherGridView);
		mUserAdapter = new ChannelAdapter(this, mUserList);
		mOtherAdapter = new ChannelAdapter(this, mOtherList);
		mUserGridView.setAdapter(mUserAdapter);
		mOtherGridView.setAdapter(mOtherAdapter);
		mUserGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// remove returns the tapped channel, which is appended to the end of the other
				// list; both grids are notified because both lists changed.
				mOtherList.add(mUserList.remove(position));
				mUserAdapter.notifyDataSetChanged();
				mOtherAdapter.notifyDataSetChanged();
			}
		});
		mOtherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mUserList.add(mOtherList.remove(position));
				mUserAdapter.notifyDataSetChanged();
				mOtherAdapter.notifyDataSetChanged();
			}
		});
		sendChannelRequest();
	}

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == SUCCESS) {
				// 服务器栏目中不在“我的栏目”里的，列为其余栏目
				for (Channel channel : (List<Channel>) msg.obj) {
					boolean isUser = false;
					// Matching is by name only: a server channel with the same name as a user
					// channel is skipped even if its url differs, and the inner loop keeps
					// scanning after a match.
					for (Channel user : mUserList) {
						if (user.getName().equals(channel.getName())) {
							isUser = true;
						}
					}
					if (!isUser) {
						mOtherList.add(channel);
					}
				}
				mOtherAdapter.notifyDataSetChanged();
			}
		}
	};

	/** 取服务器的全部栏目 */
	private void sendChannelRequest() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result = ApiClient.Get("http://app.health.example/hdzt/find_apk.aspx");
					if (!result.equals("")) {
						WenZhang date = new Gson().fromJson(result, WenZhang.class);
						// Nothing is posted on an empty body, a null parse, a missing list or an
						// exception, so the other list simply stays empty.
						if (date != null && date.getList() != null) {
							Message msg = new Message();
							msg.what = SUCCESS;
							msg.obj = date.getList();
							handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void finish() {
		// 保存我的栏目并通知发现页刷新
		new ChannelManage(mUserList);
		// The result code is set on every exit, including the header back button and the system
		// back key, because both go through finish.
		setResult(DiscoveryActivity.CHANNELRESULT);
		super.finish();
	}

	private class ChannelAdapter extends BaseAdapter {
		private Context context;
		private List<Channel> list;

		ChannelAdapter(Context context, List<Channel> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions double as ids, so a channel's id changes when it moves between lists.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.channel_item, null);
			}
			((TextView) convertView.findViewById(R.id.text_item)).setText(list.get(position).getName());
			return convertView;
		}
	}
}
