/*
 * Watches for newly installed packages and, when the added package matches the app name given
 * through setName, reports the install to the server for the logged-in user. onReceive builds a
 * list of non-system installed apps and compares each one's label and package name with the
 * broadcast. On a match it either starts a background request or, if no user is stored, shows a
 * login reminder. The request thread posts SUCCESS or ERROR to the handler, which shows a dialog
 * or a toast. setName and setAppId must be called on the same receiver instance before the
 * broadcast arrives.
 */
package com.symetro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.symetro.entity.AppInfo;
import com.symetro.entity.Huifu;
import com.symetro.utils.ApiClient;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 监听安装
 *
 */
public class MyInstalledReceiver extends BroadcastReceiver {
	/**
	 * Each getAppList call appends to this list, but the match loop returns at the first hit, so
	 * repeated entries never cause more than one request per broadcast.
	 */
	private ArrayList<AppInfo> mAppList = new ArrayList<AppInfo>();
	private String mStrname;
	/**
	 * Kept from the last onReceive so the handler can still show toasts and dialogs after the
	 * background request has finished.
	 */
	private Context mContext;
	private int mIntappId;
	/**
	 * Message codes shared by the request thread and the handler; both sides must use these same
	 * values.
	 */
	private int SUCCESS =110;
	private int ERROR = 100;
	/**
	 * 软件的名称
	 * @param strname
	 */
	public void setName(String strname){
		this.mStrname = strname;
	}
	public void setAppId(int intappId){
		this.mIntappId = intappId;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		try {
			// 有新软件安装时，查找是否为指定的软件
			if (intent.getAction().equals( "android.intent.action.PACKAGE_ADDED" )) {
				getAppList(context);
				// The package name is the scheme-specific part of the data URI, so "package:com.x"
				// gives "com.x"; with no URI it stays null and matches no listed package.
				String addedPkg = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
				for (AppInfo obj : mAppList) {
					if(obj.getAppName().equals(mStrname) && obj.pkgName.equals(addedPkg)){
						// An empty stored userId means nobody is logged in, so no request is sent
						// and only the reminder toast is shown.
						if(!SPUtil.get(context, "userId").equals("")){
							sendForumRequest(context);
						}else{
							Toast.makeText(context,"亲，登录后下载才能把积分送给您！", Toast.LENGTH_LONG).show();
						}
						return;
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}


	}
	/**
	 * A no-argument Handler is bound to the looper of the thread that constructs the receiver, so
	 * the UI work below runs there rather than on the request thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == ERROR) {
					// An ERROR carrying a parsed reply shows the server's description plus data;
					// an ERROR with no object (empty reply or exception) shows the generic network
					// message.
					if(msg.obj != null){
						Huifu entity = (Huifu) msg.obj;
						Toast.makeText(mContext, entity.getDescription()+entity.getData(), Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(mContext, "网络异常，请稍后再试",
								Toast.LENGTH_SHORT).show();	
					}
				}else if (msg.what == SUCCESS) {
					// SUCCESS is only sent together with the parsed reply, so the cast has an
					// object to work on.
					Huifu entity = (Huifu) msg.obj;
					DialogUtils loginUtil = new DialogUtils(mContext);
					loginUtil.showSeeIntegralDialog(entity.getDescription()+entity.getData());
				}
			}  catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	private void sendForumRequest(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();	
				// Falls back to "0" when no user is stored, although onReceive only calls this
				// after finding a non-empty userId.
				if(SPUtil.get(context, "userId").equals("")){
					params.add(new BasicNameValuePair("userId","0"));
				}else{
					String userId = SPUtil.get(context, "userId");
					params.add(new BasicNameValuePair("userId",userId));
				}
				String strappId = String.valueOf(mIntappId);
				params.add(new BasicNameValuePair("appId",strappId));
				// Reads the "cid" value that the push receiver stores when it gets a client id.
				String cid = SPUtil.get(context, "cid");
				params.add(new BasicNameValuePair("clientId",cid));
				PhoneUtils.getInstance(context);
				String phoneDeviceID = PhoneUtils.getPhoneDeviceID();
				params.add(new BasicNameValuePair("imem",phoneDeviceID));
				params.add(new BasicNameValuePair("osType","2"));
				params.add(new BasicNameValuePair("deviceType","android_mobile"));
				String appVersion = PhoneUtils.getVersion(context);
				params.add(new BasicNameValuePair("version",appVersion));
				String jsonStr;
				Message msg = new Message();
				jsonStr = ApiClient.Post(
						"http://user.host-a.example/portal/jsxz/downLoadAddScore.html?", params);
				try {
					// An empty reply becomes ERROR with no object; a null reply throws here and
					// reaches the catch, which also sends ERROR.
					if (!jsonStr.equals("")) {
						Huifu entity = new Gson().fromJson(jsonStr,
								Huifu.class);
						// Only the exact status "SUCCESS" counts as success; any other status
						// still passes the entity so the server's own message is shown.
						if (entity.getStatus().equals("SUCCESS")) {
							msg.what = SUCCESS;
							msg.obj = entity;
						}else{
							msg.what = ERROR;
							msg.obj = entity;
						}

					}else{
						msg.what = ERROR;
					}
					handler.sendMessage(msg);	
				} catch (Exception e) {
					msg.what = ERROR;
					handler.sendMessage(msg);						
					e.printStackTrace();
				}

			}
		}).start();
	}
	private void getAppList(Context context) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (PackageInfo packageInfo : packages) {
			// Skips apps whose flags have the FLAG_SYSTEM bit set, since the AND is then non-zero.
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				AppInfo tmpInfo = new AppInfo();
				// This label is the value compared with mStrname in onReceive.
				tmpInfo.appName = packageInfo.applicationInfo.loadLabel(pm)
						.toString();
				tmpInfo.pkgName = packageInfo.packageName;
				tmpInfo.appIcon = packageInfo.applicationInfo.loadIcon(pm);
				tmpInfo.appIntent = pm
						.getLaunchIntentForPackage(packageInfo.packageName);
				mAppList.add(tmpInfo);
			}
		}
	}


}
