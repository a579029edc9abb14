/*
 * Shows one member's medicine reminders and lets each reminder be switched on or off. onResume
 * shows the progress bar and calls sendMedicineRequest, which posts the member id and base info on
 * a worker thread and turns the reply's status into a message code. The handler runs those codes
 * on the main thread: it hides the bar, then fills the list, shows the empty view or shows a
 * toast. openOrClose posts a status change for one row, and on SUCCESS it records mPosition so the
 * handler can flip that row. The entity field holds the last parsed list, and both openOrClose and
 * the handler read it.
 */
package com.symetro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.MedicineAdapter;
import com.symetro.config.AppContext;
import com.symetro.entity.MedicineEntity;
import com.symetro.utils.ApiClient;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 用药提醒设置
 */

public class MedicineListActivity extends BaseActivity {
	/**
	 * Message code for a successful toggle. The handler reacts by flipping the stored row's
	 * status. The codes 1000 and 1001 are used without names for load failure and load success.
	 */
	public static final int STATUS_SUCCESS = 1112;
	private RelativeLayout back;
	private ImageView right;
	private ListView listview;
	private MedicineAdapter adapter;
	private MedicineEntity entity;
	private ProgressBar bar;
	private String memberId;
	private TextView list_null;
	/**
	 * Message code for a server status of EMPTY, from either request. It hides the list, shows
	 * list_null and clears the adapter.
	 */
	public static final int EMPTY = 1111;
	/**
	 * Row index of the last successful toggle. The worker thread writes it before sending
	 * STATUS_SUCCESS, and the handler reads it.
	 */
	private int mPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app.addActivity(this);
		setContentView(R.layout.medicine_list);
		initView();
	}

	private void initView() {
		back = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		right = (ImageView) findViewById(R.id.app_headview_menu);
		listview = (ListView) findViewById(R.id.medicine_list);
		list_null = (TextView) findViewById(R.id.list_null);
		bar = (ProgressBar) findViewById(R.id.bar);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MedicineListActivity.this.finish();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MedicineListActivity.this,
						MedicineDetailActivity.class);
				intent.putExtra("memberId", memberId);
				startActivity(intent);
			}
		});
		// Read from the launching intent before the adapter is built, because the adapter takes it
		// as an argument. The add button also passes it on to MedicineDetailActivity.
		memberId = getIntent().getStringExtra("memberId");
		adapter = new MedicineAdapter(this, memberId);
		listview.setAdapter(adapter);
	}

	/**
	 * Created on the main thread, so every case below changes views only on the main thread. The
	 * progress bar is hidden for every message, including ones whose what matches no case.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			bar.setVisibility(View.GONE);
			switch (msg.what) {
			case 1001:// 成功
				// A SUCCESS reply with null or empty data changes nothing, so the list keeps
				// whatever it showed before.
				if (entity.data != null && entity.data.size() > 0) {
					listview.setVisibility(View.VISIBLE);
					list_null.setVisibility(View.GONE);
					adapter.setList(entity.data);
				}
				break;
			case 1000:// 失败
				Toast.makeText(MedicineListActivity.this, "加载失败,请重试",
						Toast.LENGTH_SHORT).show();
				break;
			case STATUS_SUCCESS:// 成功
				// Status toggles between 1 and 2, the same values openOrClose sends: a row at 1
				// becomes 2, and any other value becomes 1.
				if (adapter.getList().get(mPosition).status == 1) {
					adapter.getList().get(mPosition).status = 2;
				} else {
					adapter.getList().get(mPosition).status = 1;
				}
				adapter.notifyDataSetChanged();
				break;

			case EMPTY:
				listview.setVisibility(View.GONE);
				list_null.setVisibility(View.VISIBLE);
				adapter.clearList();
				break;
			}
		}
	};

	/**
	 * 
	 * 描述：获取提醒列表信息
	 * 
	 */
	private void sendMedicineRequest() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// what stays 0 when the reply is empty, so no case matches and the handler only
				// hides the bar.
				Message msg = new Message();
				String mStrContent = null;
				try {
					JSONObject data = new JSONObject();
					data.put("memberId", memberId);
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("memberData", data
							.toString()));
					params.add(new BasicNameValuePair("baseInfo", AppContext
							.getInstance().getBaseInfo()));
					mStrContent = ApiClient.Post(
							"http://ghjh.example/ghjh/yytc/remind/show.html",
							params);
					if (!TextUtils.isEmpty(mStrContent)) {
						JSONObject json = new JSONObject(mStrContent);
						// getString throws if the key is absent, and the catch below turns that
						// into code 1000.
						String status = json.getString("status");
						if (status.equals("SUCCESS")) {
							Gson gson = new Gson();
							// The whole list is replaced here; openOrClose later indexes into this
							// same entity.data.
							entity = gson.fromJson(mStrContent,
									MedicineEntity.class);
							msg.what = 1001;
						} else if (status.equals("EMPTY")) {
							msg.what = EMPTY;
						} else {
							msg.what = 1000;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1000;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * A flag of true asks the server for status 1, and false asks for 2. The position indexes
	 * entity.data, so it must fall within the last loaded list.
	 */
	public void openOrClose(final boolean flag, final int position) {
		bar.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				String mStrContent = null;
				try {
					JSONObject data = new JSONObject();
					data.put("memberId", memberId);
					data.put("useMedicineRemindId",
							entity.data.get(position).useMedicineRemindId);
					if (flag) {
						data.put("status", 1);
					} else {
						data.put("status", 2);
					}
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("useMedicineData", data
							.toString()));
					params.add(new BasicNameValuePair("baseInfo", AppContext
							.getInstance().getBaseInfo()));
					mStrContent = ApiClient.Post(
							"http://ghjh.example/ghjh/yytc/remind/openOrShutRemind.html",
							params);
					if (!TextUtils.isEmpty(mStrContent)) {
						JSONObject json = new JSONObject(mStrContent);
						String status = json.getString("status");
						if (status.equals("SUCCESS")) {
							msg.what = STATUS_SUCCESS;
							// Set before sendMessage so that the handler reads the position of
							// this request.
							mPosition = position;
						} else if (status.equals("EMPTY")) {
							msg.what = EMPTY;
						} else {
							msg.what = 1000;
						}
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
	public void onResume() {
		super.onResume();
		// The list reloads on every resume, so it is refreshed on returning from
		// MedicineDetailActivity.
		bar.setVisibility(View.VISIBLE);
		sendMedicineRequest();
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
