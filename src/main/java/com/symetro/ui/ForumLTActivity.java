/*
 * Shows a two-pane forum catalog: the left list holds big catalogs fetched by POST and the right
 * list shows the disease list of the selected catalog. initDate starts sendLuntanRequest on a
 * worker thread with user and device parameters; the worker parses the reply with Gson and posts
 * SUCCESS or ERROR to handler. On SUCCESS, handler hides linearlay, rebuilds both adapters around
 * poison1 and installs the click listener. poison1 is the shared selected index and is kept across
 * reloads, so a refetch in onStart restores the same selection.
 */
package com.symetro.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.LuntanAdapter;
import com.symetro.adapter.LuntantwoAdapter;
import com.symetro.entity.BigCatalog;
import com.symetro.entity.JsonltResult;
import com.symetro.entity.Page;
import com.symetro.utils.ApiClient;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 论坛
 *
 */
public class ForumLTActivity extends BaseActivity implements View.OnClickListener {
	boolean isFirstIn = false;

	private LinearLayout linearlay;

	private ListView listview_01, listview_02;

	private LuntanAdapter adapter;

	private int SUCCESS = 1000, ERROR = 1001;

	public static final String shareUrl = "http://cms.health.example/wap/jkxz/201.html";// 分享网址
	public static final String shareContent = "吃药凭经验有风险，“自测用药”来帮您，真正意义的用药指导APP，帮您和家人用药更合理，更安全，更有效，" + shareUrl;
	public static final String shareTitle = "家庭必备，常见病合理用药指导APP";

	private List<BigCatalog> list;

	// 适配器
	private LuntantwoAdapter tadapterlt;

	private String Url = "http://bbs.forum.example/j/app/bigCatalog/list";

	/**
	 * Index of the selected left-hand catalog; starts at the first entry and is updated only by
	 * taps on listview_01.
	 */
	private int poison1 = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_lt_layout);
		initview();
		initDate();
	}

	private void initDate() {
		if (ApiClient.isNetworkConnected(this)) {
			sendLuntanRequest(Url);
		} else {
			Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
	}

	private void initview() {
		linearlay = (LinearLayout) findViewById(R.id.linearlay);
		listview_01 = (ListView) findViewById(R.id.listview_01);
		listview_02 = (ListView) findViewById(R.id.listview_02);
		findViewById(R.id.app_headview_person).setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		// Also runs right after onCreate, so the catalog list is fetched again each time the
		// screen becomes visible.
		initDate();
		super.onStart();
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			if (msg.what == ERROR) {
				// linearlay is hidden on both outcomes; on ERROR the lists keep whatever adapters
				// they already had.
				if (linearlay != null)
					linearlay.setVisibility(View.GONE);
				Toast.makeText(ForumLTActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();

			} else if (msg.what == SUCCESS) {
				JsonltResult entry = (JsonltResult) msg.obj;
				Page<BigCatalog> page = entry.getData();
				// A missing page becomes an empty list, so the left adapter still gets a list and
				// the right-pane guard below skips because 0 < 0 is false.
				if (page == null) {
					list = new ArrayList<BigCatalog>();
				} else {
					list = page.getList();
				}
				adapter = new LuntanAdapter(ForumLTActivity.this, list, poison1);
				listview_01.setAdapter(adapter);
				// Scrolls the left list back to the remembered selection after the adapter is
				// replaced.
				listview_01.setSelection(poison1);
				if (linearlay != null)
					linearlay.setVisibility(View.GONE);

				// 右侧显示当前选中分类下的列表
				if (list != null && poison1 < list.size()) {
					tadapterlt = new LuntantwoAdapter(ForumLTActivity.this, list.get(poison1).getDiseaseList());
					listview_02.setAdapter(tadapterlt);
				}
				// Each tap rebuilds the left adapter with the new position so the highlight moves,
				// and points the right list at that catalog's disease list.
				listview_01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						poison1 = position;
						tadapterlt = new LuntantwoAdapter(ForumLTActivity.this, list.get(position).getDiseaseList());
						listview_02.setAdapter(tadapterlt);
						adapter = new LuntanAdapter(ForumLTActivity.this, list, position);
						listview_01.setAdapter(adapter);
					}
				});
			}
		}
	};

	/*
	 * 获取数据
	 */
	private void sendLuntanRequest(final String url) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				// 参数
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The user id comes from stored preferences and the device id and app version from
				// PhoneUtils; they are read on the worker thread before the POST.
				params.add(new BasicNameValuePair("optUserId", SPUtil.get(ForumLTActivity.this, "userId")));
				params.add(new BasicNameValuePair("imem", PhoneUtils.getInstance(ForumLTActivity.this).getPhoneDeviceID()));
				params.add(new BasicNameValuePair("osType", "android"));
				params.add(new BasicNameValuePair("deviceType", "android_mobile"));
				params.add(new BasicNameValuePair("version", PhoneUtils.getVersion(ForumLTActivity.this)));
				// 返回的json数据
				String json = ApiClient.Post(url, params);

				try {
					Message msg = new Message();
					// A null response or status reaches equals and throws, which the catch turns
					// into ERROR; unlike the entry screen, SUCCESS does not require non-null data,
					// so handler copes with a missing page.
					if (!json.equals("")) {

						Gson gson = new Gson();
						JsonltResult entity = gson.fromJson(json, JsonltResult.class);
						if (entity != null && entity.getStatus().equals("0")) {
							msg.what = SUCCESS;
							msg.obj = entity;
						} else {
							msg.what = ERROR;
						}
					} else {
						msg.what = ERROR;
					}
					// 给handler 发送消息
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
		// 返回
		case R.id.app_headview_person:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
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
