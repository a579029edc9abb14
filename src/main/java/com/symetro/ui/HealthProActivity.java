/*
 * Shows health categories in an expandable list, loaded from the network or, when offline, from a
 * local cache. onCreate registers the activity with app, binds the views, starts loading, and logs
 * the page visit. When online, initData picks one of three category endpoints by app.getI(); when
 * offline it shows a toast and calls readCache. Both loaders run on a background thread and parse
 * a JSON array into HealthDirEntity objects. Each loader sends handler either 1001 with the list
 * or 1000 with a message to toast. A successful network load stores its raw JSON under the key
 * "HEALTH_C", and readCache reads it back from there later.
 */
package com.symetro.ui;

import android.os.Build;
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
import com.symetro.adapter.HealthAdapter;
import com.symetro.entity.HealthDirEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CacheUtils;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HealthProActivity extends BaseActivity implements View.OnClickListener{
    private ExpandableListView mListView;
    private TextView mTitle;
    private HealthAdapter mAdapter;
    private ProgressBar mBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_health_layout);
        app.addActivity(this);
        initView();
        initData();
        initLog();
    }

    private void initLog() {
        // 非空
        if (!SPUtil.get(mContext, "userId").equals("")) {
            CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test",
                    "homeHealthPro", "allpages", SPUtil.get(mContext, "userId"),
                    PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:" + Build.MANUFACTURER
                            + ",phoneModel:" + Build.MODEL + ",phoneVersion:" + Build.VERSION.RELEASE,
                    PhoneUtils.getVersion(mContext), null, null);
        } else {
            CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test",
                    "homeHealthPro", "allpages", "0",
                    PhoneUtils.getPhoneDeviceID(), "android_mobile", "AhoneName:" + Build.MANUFACTURER
                            + ",phoneModel:" + Build.MODEL + ",phoneVersion:" + Build.VERSION.RELEASE,
                    PhoneUtils.getVersion(mContext), null, null);
        }
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        findViewById(R.id.app_headview_heal_bg).setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.app_headview_title);
        mBar = (ProgressBar) findViewById(R.id.seek_durg_bar);
        mListView = (ExpandableListView) findViewById(R.id.seek_durg_exlistview);
    }
    
    private void initData() {
    	mTitle.setText(getResources().getString(R.string.health_pro));
    	if (ApiClient.isNetworkConnected(this)) {
			// app.getI() selects the host. For any value other than 0, 1 or 2 no request is sent,
			// so the progress bar stays visible.
			if (app.getI() == 0) {
				sendHealthList("http://api.health-a.example/healthjson!getCategory.action");
			} else if (app.getI() == 1) {
				sendHealthList("http://api.health-b.example/healthjson!getCategory.action");
			} else if (app.getI() == 2) {
				sendHealthList("http://api.health-c.example/healthjson!getCategory.action");
			}
		} else {
			Toast.makeText(this, "请检查网络连接，程序需连网使用", Toast.LENGTH_SHORT).show();
			// Offline, the list comes from the JSON saved by the last successful network load.
			readCache();
		}
    }
    
    private void sendHealthList(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the JSON parses to null or to an empty list, msg.what stays 0. handler then
                // only hides the progress bar.
                Message msg = new Message();
                String json = ApiClient.Get(url);
                if (json != null && !json.equals("")) {
                    try {
                        // The anonymous TypeToken subclass keeps the generic element type that
                        // Gson needs to build HealthDirEntity items.
                        Type listType = new TypeToken<LinkedList<HealthDirEntity>>() {
                        }.getType();
                        Gson gson = new Gson();
                        LinkedList<HealthDirEntity> seeks = gson.fromJson(json,
                                listType);
                        if (seeks != null && seeks.size() >= 1) {
                            List<HealthDirEntity> list = new ArrayList<HealthDirEntity>();
                            for (HealthDirEntity healthDirEntity : seeks) {
                                list.add(healthDirEntity);
                            }
                            String oldJson = CacheUtils.getCacheString("HEALTH_C", HealthProActivity.this);
                            // The cache is rewritten only when the new response differs from the
                            // stored one.
                            if (oldJson == null || !json.equals(oldJson)) {
                                CacheUtils.saveCacheString("HEALTH_C", json, HealthProActivity.this);
                            }
                            msg.what = 1001;
                            msg.obj = list;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg.what = 1000;
                        // The error text is resolved here and carried in msg.obj for handler to
                        // toast.
                        msg.obj = getResources().getString(R.string.no_data);
                    }
                } else {
                	// A null or empty response is reported with the network_time message.
                	msg.what = 1000;
					msg.obj = getResources().getString(R.string.network_time);
				}
                handler.sendMessage(msg);
            }
        }).start();
    }
    
    private void readCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                String json = CacheUtils.getCacheString("HEALTH_C", HealthProActivity.this);
                // Every path below sends either 1001 with a non-empty list or 1000 with the
                // no_network text. An empty cached list counts as no data.
                if (json != null && !json.equals("")) {
                    try {
                        Type listType = new TypeToken<LinkedList<HealthDirEntity>>() {
                        }.getType();
                        Gson gson = new Gson();
                        LinkedList<HealthDirEntity> seeks = gson.fromJson(json,
                                listType);
                        if (seeks != null && seeks.size() >= 1) {
                            List<HealthDirEntity> list = new ArrayList<HealthDirEntity>();
                            for (HealthDirEntity healthDirEntity : seeks) {
                                list.add(healthDirEntity);
                            }
                            message.what = 1001;
                            message.obj = list;
                        } else {
                        	message.what = 1000;
        					message.obj = getResources().getString(R.string.no_network);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        message.what = 1000;
    					message.obj = getResources().getString(R.string.no_network);
                    }
                } else {
                	message.what = 1000;
					message.obj = getResources().getString(R.string.no_network);
				}
                handler.sendMessage(message);
            }
        }).start();
    }
    
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The bar is hidden for every message, including one with code 0.
			mBar.setVisibility(View.GONE);
			switch (msg.what) {
			case 1001:
				@SuppressWarnings("unchecked")
				List<HealthDirEntity> list = (List<HealthDirEntity>)msg.obj;
				display(list);
				break;
			case 1000:
				String temp = (String)msg.obj;
				Toast.makeText(HealthProActivity.this, temp, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	/**
	 * 显示数据
	 * @param list
	 */
	private void display(List<HealthDirEntity> list) {
		// The adapter is built only once. A later call with a new list leaves the shown data
		// unchanged.
		if (mAdapter == null) {
			mAdapter = new HealthAdapter(HealthProActivity.this, list);
			mListView.setGroupIndicator(null);
			mListView.setAdapter(mAdapter);
			//只让一个group打开
			mListView.expandGroup(0); // 设置第一个
			mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
				@Override
				public void onGroupExpand(int groupPosition) {
					// Collapses every group other than the one just expanded, so at most one group
					// stays open.
					for (int i = 0; i < mListView.getCount(); i++) {
						if (groupPosition != i) {
							mListView.collapseGroup(i);
						}
					}
				}
			});
		}
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The header back area closes the screen.
            case R.id.app_headview_heal_bg:
                finish();
                break;
        }
    }

	@Override
	public void onResume() {
		// Starts the page session for both analytics services; onPause ends it.
		super.onResume();
		//百度用户统计
		StatService.onResume(this);
		//友盟
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause (){
		super.onPause();
		//百度用户统计
		StatService.onPause(this);
		//友盟
		MobclickAgent.onPause(this);
	}

}
