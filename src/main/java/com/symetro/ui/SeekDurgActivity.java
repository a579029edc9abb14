/*
 * Shows a two-level expandable list of drug categories, filled from a locally cached JSON copy and
 * from a fresh server reply. onCreate wires the views, then initData starts readCache and, when
 * the device is online, sendSeekDurgRequest. Each runs on its own thread, parses the same JSON
 * shape with Gson, keeps only groups that have children, and posts the list to handler as what
 * 1001. The handler runs on the main thread, hides the progress bar and passes the list to
 * displayListView, which installs the adapter once, so the first 1001 message to arrive decides
 * what is shown.
 */
package com.symetro.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.SeekDurgAdapter;
import com.symetro.entity.SeekDurgChildEntity;
import com.symetro.entity.SeekDurgEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CacheUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SeekDurgActivity extends BaseActivity implements View.OnClickListener {
	private ProgressBar mPgBar;

	private TextView mTxt_title;// title
	private ExpandableListView mExListView;
	private SeekDurgAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findseek_durg);
		initView();
		initData();
	}

	private void initView() {
		this.findViewById(R.id.app_headview_back).setOnClickListener(this);
		mTxt_title = (TextView) findViewById(R.id.app_headview_title);
		mPgBar = (ProgressBar) findViewById(R.id.seek_durg_bar);
		mExListView = (ExpandableListView) findViewById(R.id.seek_durg_exlistview);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		mTxt_title.setText(R.string.seek_durg);

		// The cache is read even when online so the list can appear before the network reply; an
		// empty or unparsable cache still posts a message with what 0, which only hides the
		// progress bar.
		readCache();

		if (ApiClient.isNetworkConnected(this))
			sendSeekDurgRequest();
		else
			Toast.makeText(this, "请检查网络连接，程序需连网使用", Toast.LENGTH_SHORT)
					.show();

	}

	/**
	 * 读取缓存
	 */
	private void readCache() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message message = new Message();
				String json = CacheUtils.getCacheString("SEEK_DRUG_C",
						SeekDurgActivity.this);
				if (json != null && !json.equals("")) {
					try {
						Type listType = new TypeToken<LinkedList<SeekDurgEntity>>() {
						}.getType();
						LinkedList<SeekDurgEntity> seeks = new Gson().fromJson(
								json, listType);
						if (seeks != null && seeks.size() >= 1) {
							ArrayList<SeekDurgEntity> list = new ArrayList<SeekDurgEntity>();
							// Categories whose child list is null or empty are dropped; for
							// example, three parsed groups where one has no children yield a
							// two-element list.
							for (SeekDurgEntity seekDurgEntity : seeks) {
								List<SeekDurgChildEntity> childs = seekDurgEntity
										.getCategoryList();
								if (childs != null && childs.size() >= 1) {
									list.add(seekDurgEntity);
								} else {
									continue;
								}
							}
							message.what = 1001;
							message.obj = list;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				handler.sendMessage(message);

			}
		}).start();
	}

	/**
	 * 搜索找药
	 */
	private void sendSeekDurgRequest() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message message = new Message();
				String json = "";

				// The host is picked by app.getI(): 0, 1 and 2 each map to a fixed host, and any
				// other value leaves json empty so the request ends as what 1000.
				if (app.getI() == 0)
					json = ApiClient.Get("http://pms.site-a.example/"
							+ "json!getCategoryByChinesePY.action");
				else if (app.getI() == 1)
					json = ApiClient.Get("http://pms.site-b.example/"
							+ "json!getCategoryByChinesePY.action");
				else if (app.getI() == 2)
					json = ApiClient.Get("http://pms.site-c.example/"
							+ "json!getCategoryByChinesePY.action");

				if (json != null && !json.equals("")) {
					try {
						Type listType = new TypeToken<LinkedList<SeekDurgEntity>>() {
						}.getType();
						LinkedList<SeekDurgEntity> seeks = new Gson().fromJson(
								json, listType);
						if (seeks != null && seeks.size() >= 1) {
							ArrayList<SeekDurgEntity> list = new ArrayList<SeekDurgEntity>();
							for (SeekDurgEntity seekDurgEntity : seeks) {
								List<SeekDurgChildEntity> childs = seekDurgEntity
										.getCategoryList();
								if (childs != null && childs.size() >= 1) {
									list.add(seekDurgEntity);
								} else {
									continue;
								}
							}
							// The raw server JSON, not the filtered list, is cached, and it is
							// written only when no copy exists or the text differs; readCache then
							// reapplies the same filtering.
							String oldJson = CacheUtils.getCacheString(
									"SEEK_DRUG_C", SeekDurgActivity.this);
							if (oldJson == null || !json.equals(oldJson)) {
								CacheUtils.saveCacheString("SEEK_DRUG_C",
										json, SeekDurgActivity.this);
							}
							message.what = 1001;
							message.obj = list;
						} else {
							// A reply that parses to null or an empty array counts as failure, the
							// same as a Gson exception or an empty body.
							message.what = 1000;
						}
					} catch (Exception e) {
						e.printStackTrace();
						message.what = 1000;
					}
				} else {
					message.what = 1000;
				}
				handler.sendMessage(message);

			}
		}).start();
	}

	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Hidden for every message, including the what 0 posted by an empty cache read, even
			// if the network request is still running.
			mPgBar.setVisibility(View.GONE);
			switch (msg.what) {
			case 1000:
				// 网络异常或者返回为空
				Toast.makeText(SeekDurgActivity.this,
						"可能是当前在线人数太多，部分功能暂时无法使用，请稍后再试",
						Toast.LENGTH_SHORT).show();
				break;
			case 1001:
				ArrayList<SeekDurgEntity> list = (ArrayList<SeekDurgEntity>) (msg.obj);
				displayListView(list);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 展示列表
	 * 
	 * @param list
	 */
	private void displayListView(ArrayList<SeekDurgEntity> list) {
		// Only the first list builds the adapter; later lists, such as a server reply arriving
		// after the cached one, are not shown on this screen.
		if (mAdapter == null) {
			mAdapter = new SeekDurgAdapter(this, list);
			// The default expand arrow is removed, and the first group is opened once the adapter
			// is attached.
			mExListView.setGroupIndicator(null);

			mExListView.setAdapter(mAdapter);

			mExListView.expandGroup(0);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Both analytics services are paired with the matching calls in onPause.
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
