/*
 * Loads a list from a fixed URL on a background thread and parses it with Gson into ListBaojian.
 * The result goes to a main-thread Handler as message 1001, or as 1000 on any failure, which shows
 * a toast. On success the list is bound to the ListView through a BaojianMoreAdapter. The back
 * header only closes the screen.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.symetro.R;
import com.symetro.adapter.BaojianMoreAdapter;
import com.symetro.entity.ListBaojian;
import com.symetro.utils.ApiClient;
import com.symetro.utils.ToastUtil;
import com.google.gson.Gson;

public class BarChartActivity extends BaseActivity implements View.OnClickListener {
	private ListView mListView;
	private RelativeLayout mBack;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				case 1000:
					ToastUtil.TextToast(mContext, "网络异常，请稍后再试！");
					break;
				case 1001:
					ListBaojian details = (ListBaojian) msg.obj;
					if (details != null && details.getData() != null) {
						BaojianMoreAdapter baoadpter = new BaojianMoreAdapter(mContext, details.getData());
						mListView.setAdapter(baoadpter);
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_xcl_layout);
		initView();
		// initView runs first so mListView exists before the handler can set its adapter.
		sendlist();
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.listview);
		mBack = (RelativeLayout) findViewById(R.id.app_headview_back1);
		mBack.setOnClickListener(this);
	}

	private void sendlist() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					String json = ApiClient.Get("http://lists.example/ghjh/bjcs/articles.html");
					// An empty response or a null parse result becomes 1000; the data inside is
					// only checked later, in the handler.
					if (!json.equals("")) {
						Gson gson = new Gson();
						ListBaojian entity = gson.fromJson(json, ListBaojian.class);
						if (entity != null) {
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back1:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
