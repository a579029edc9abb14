/*
 * Shows a paged list of recommended apps that supports pull-to-refresh and load-more. A worker
 * thread posts each page to the main-thread handler. On the first reply the handler builds the
 * adapter and listener; later replies replace or append rows. An install/uninstall receiver lives
 * from the first onStart to onDestroy and is passed into the adapter. The screen also logs a page
 * view and reports pause and resume to the Baidu and Umeng analytics SDKs.
 */
package com.symetro.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.ApploadAdapter;
import com.symetro.entity.AppJson;
import com.symetro.entity.Application;
import com.symetro.entity.Pagedate;
import com.symetro.service.MyInstalledReceiver;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.XListView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AppRecommend extends BaseActivity implements View.OnClickListener{
	private String Url="http://backend.example/app/application/applications.html";
	private MyInstalledReceiver installedReceiver; // 应用程序安装、卸载接收
	private int SUCCESS=110;
	private int ERROR=100;
	private XListView mListview;
	private List<Application> mList;
	private ApploadAdapter adapter;
	/**
	 * Page currently shown. onLoadMore raises it before its request, and the handler lowers it
	 * again if that request fails.
	 */
	private int pageNo=1;
	private int totalPage;
    private TextView mTitle;
	private RelativeLayout mBack;
    private Context mContext;
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what==ERROR) {
					// Undoes the early increment after a failed load-more. If page 3 fails while
					// pageNo is 3, pageNo returns to 2 so the next load-more asks for page 3
					// again. A failed page 1, or a reply for an older page, leaves pageNo
					// unchanged.
					if (msg.arg1>1 && msg.arg1==pageNo) {
						pageNo--;
					}
					Toast.makeText(AppRecommend.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
				}else if (msg.what==SUCCESS) {
					AppJson entry=(AppJson) msg.obj;
					Pagedate page=entry.getData();
					mList=page.getDataList();
					// Kept in the field so onLoadMore compares against the latest reply's page
					// count, not the count captured when the listener was made.
					totalPage=page.getTotalPage();
					initDatas(mList,totalPage,Url);		
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	};

	private void initDatas(List<Application> list,final int totalPage,final String url) throws Exception {
		
		// The first reply creates the adapter and listener. Load-more is disabled when the server
		// reports a single page.
		if (adapter==null) {
			adapter=new ApploadAdapter(this,installedReceiver,list);
			if (totalPage==1) {
				mListview.closeBottomView();
				mListview.setPullLoadEnable(false);
			}else {
				mListview.setPullLoadEnable(true);
			}
			mListview.setAdapter(adapter);
			mListview.setXListViewListener(new XListView.IXListViewListener() {
				
				@Override
				public void onRefresh() {
					pageNo=1;
					mListview.onLoad();
					sendForumRequest(url, pageNo);
				}
				
				@Override
				public void onLoadMore() {
					// Uses the field, not the totalPage parameter that shadows it. With totalPage
					// 3 and pageNo 3, no request is sent and the footer view closes.
					if (pageNo<AppRecommend.this.totalPage) {
						pageNo++;
						sendForumRequest(url, pageNo);
					}else {
						mListview.closeView();
					}
					mListview.stopLoadMore();
				}
			});
		}else {
			mListview.setPullLoadEnable(totalPage != 1);
			// Judges by the current field, not the page in the reply. Page 1 goes to
			// adapter.clear; later pages go to addAll.
			if (pageNo==1) {
				adapter.clear(list);
			}else {
				adapter.addAll(list);
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apprecommend);
        mContext = this;
		initView();
		initData();
	}
	@Override
	public void onStart() {
		super.onStart();
		// 应用安装、卸载、接受器
		if (installedReceiver == null) {
			installedReceiver = new MyInstalledReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			filter.addDataScheme("package");
			registerReceiver(installedReceiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		if (installedReceiver != null) {
			unregisterReceiver(installedReceiver);
		}
		super.onDestroy();
	}
	private void initData() {
        if (SPUtil.get(mContext, "userId").equals("")) {
            CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test",
                    "apprecommend", "allpages", "0", PhoneUtils.getPhoneDeviceID(),
                    "android_mobile", "AhoneName:" + Build.MANUFACTURER + ",phoneModel:"
                            + Build.MODEL + ",phoneVersion:" + Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext),
                    null, null);
        } else {
            CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test",
                    "apprecommend", "allpages", SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(),
                    "Android_mobile", "phoneName:" + Build.MANUFACTURER + ",phoneModel:"
                            + Build.MODEL + ",phoneVersion:" + Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext),
                    null, null);
        }
		// The first page is requested only when a network is connected; otherwise only a toast
		// appears.
		if (ApiClient.isNetworkConnected(this)) {
			sendForumRequest(Url,pageNo);
		}else {
			Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
	}

	private void initView() {
		mListview = (XListView) findViewById(R.id.listview);
        mTitle = (TextView) findViewById(R.id.app_headview_title);
        mTitle.setText("应用推荐");
		mBack=(RelativeLayout) findViewById(R.id.app_headview_bg);
        mBack.setOnClickListener(this);
	}
	private void sendForumRequest(final String url,final int pageNo) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				List<NameValuePair> params=new ArrayList<NameValuePair>();
				String optUserId;
				// An empty stored userId is sent as "0".
				if(SPUtil.get(AppRecommend.this, "userId").equals("")){
					optUserId="0";
					params.add(new BasicNameValuePair("optUserId", optUserId));
				}else{
					optUserId = SPUtil.get(AppRecommend.this, "userId");
					params.add(new BasicNameValuePair("optUserId", optUserId));
				}
				String clientId;
				clientId=SPUtil.get(AppRecommend.this, "cid");
				params.add(new BasicNameValuePair("clientId", clientId));
				
				String imem;
				// getInstance is called with this activity before getPhoneDeviceID is read.
				PhoneUtils.getInstance(AppRecommend.this);
				imem=PhoneUtils.getPhoneDeviceID();
				params.add(new BasicNameValuePair("imem", imem));
				
				String osType="2";
				params.add(new BasicNameValuePair("osType", osType));
				
				String deviceType="android_mobile";
				params.add(new BasicNameValuePair("deviceType", deviceType));
				
				String version=PhoneUtils.getVersion(AppRecommend.this);
				params.add(new BasicNameValuePair("version", version));
				String page=String.valueOf(pageNo);
				params.add(new BasicNameValuePair("currentlyPage", new StringBuilder(page).toString()));
				String json=ApiClient.Post(url, params);
				Message msg = new Message();
				// Tags the reply with its page so the handler can tell whether a failure belongs
				// to the current page.
				msg.arg1=pageNo;
				try {
					// A null reply or null status throws inside this try, and the catch sends
					// ERROR instead.
					if (!json.equals("")) {
						AppJson entity=new Gson().fromJson(json,AppJson.class);
						if (entity!=null && entity.getStatus().equals("SUCCESS")) {
							msg.what=SUCCESS;
							msg.obj=entity;
						}else {
							msg.what=ERROR;
						}
					}else {
						msg.what=ERROR;
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					msg.what=ERROR;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}).start();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_bg:
			onBackPressed();
			break;

		default:
			break;
		}
		
	}
    @Override
    protected void onPause() {
        super.onPause();
        // Reports pause and resume to both analytics SDKs.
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
