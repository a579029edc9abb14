/*
 * Runs the splash screen: it plays a logo animation, starts push setup and background network
 * tasks, and then opens either the guide or the main tab screen. Each launch asks a server for
 * splash data. If the first item is inside its date window and the request was quick, its image is
 * shown as a skippable, clickable advert with its own countdown. The static flags isjump01,
 * isjump02 and nonexecution are shared by the animation timer, the advert timer and the lifecycle
 * callbacks. Whichever timer fires first with its flag still set navigates, and navigating clears
 * every flag so that no other path navigates again.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.WelcomeEntity;
import com.symetro.service.PushService;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CacheUtils;
import com.symetro.utils.CrashUtil;
import com.symetro.utils.FileUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * APP启动界面
 */
public class AppStartActivity extends Activity {
	// 启动图的展示起止时间
	static long startTime, endTime;
	/**
	 * Static so the static handler, timers and animation listener can start activities and read
	 * views. It is reassigned on each onCreate.
	 */
	static AppStartActivity mContext;
	private static ImageView mAdvertising, img, mSkip, mLogo;
	private static FrameLayout center_fram;
	static String imgurl = "", imgLink = "", mTitleNam = "";
	/**
	 * Advert countdown in seconds. It is static, so a value computed in success() carries into the
	 * next comparison there.
	 */
	static int time = 2;
	static String type;
	private MyHandler mHandler = new MyHandler(this);
	private long lSysTime;// 当前系统时间
	private static boolean isjump01 = true, nonexecution = true;
	static boolean falg = true, isjump02 = true;
	public static final int SUCCESS = 1001;
	public static final int ERROR = 1000;
	private long wstarttime = 0, wendtime = 0;
	private static Animation animation;
	private AppContext app;
	WelcomeEntity entity;

	/**
	 * Runs on the main thread and turns the splash image into a clickable advert. The activity is
	 * held weakly, and views are touched only while it is still reachable.
	 */
	static class MyHandler extends Handler {
		WeakReference<Activity> mActivityReference;

		MyHandler(Activity activity) {
			mActivityReference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final Activity activity = mActivityReference.get();
			if (activity != null) {
				try {
					// Shows the skip button; clicking it cancels the advert timer and goes
					// straight to the tab screen.
					mSkip.setBackgroundResource(R.drawable.tiaoguo);
					mAdvertising.setVisibility(View.GONE);
					center_fram.setVisibility(View.GONE);
					mLogo.setImageBitmap((Bitmap) msg.obj);
					mSkip.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							isjump02 = false;
							mContext.startActivity(new Intent(mContext, TabTransformctivity.class));
							mContext.finish();
						}
					});

					// Type "1" leaves the advert unclickable. Other types route by value: two
					// article types open ShareTemplateActivity, "tiezidetail" opens a forum topic
					// using imgLink as the topic id, and anything else opens imgLink with
					// ACTION_VIEW.
					if (!type.equals("1")) {
						mLogo.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (type.equals("zixundetail")) {
									isjump02 = false;
									Intent web = new Intent(mContext, ShareTemplateActivity.class);
									web.putExtra("EXTRA_URL", imgLink);
									web.putExtra("EXTRA_TITLE", mTitleNam);
									web.putExtra("EXTRA_PUSH", true);
									mContext.startActivity(web);
								} else if (type.equals("cepingdetail")) {
									isjump02 = false;
									Intent web = new Intent(mContext, ShareTemplateActivity.class);
									web.putExtra("EXTRA_URL", imgLink);
									web.putExtra("EXTRA_TITLE", mTitleNam);
									web.putExtra("EXTRA_PUSH", true);
									mContext.startActivity(web);
								} else if (type.equals("tiezidetail")) {
									isjump02 = false;
									Intent intent = new Intent(mContext, ForumDetailedActivity.class);
									intent.putExtra("topicId", imgLink);
									intent.putExtra("title", mTitleNam);
									intent.putExtra("falg", "1");
									mContext.startActivity(intent);
								} else {
									// 根据url 打开活动
									isjump02 = false;
									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_VIEW);
									Uri content_url = Uri.parse(imgLink);
									intent.setData(content_url);
									mContext.startActivity(intent);
									mContext.finish();
								}
							}
						});
					}
				} catch (Exception e) {
					// Any failure while wiring the advert, for example a null type, re-enables the
					// advert timer so that it still navigates.
					isjump02 = true;
				}
			}
		}
	}

	@SuppressLint({ "HandlerLeak", "NewApi" })
	private Handler handlerff = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ERROR:
				animationLogo();
				break;
			case SUCCESS:
				WelcomeEntity entity = (WelcomeEntity) msg.obj;
				success(entity);
				break;
			default:
				break;
			}
		}
	};
	String json = "";

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.load);
		mContext = this;
		isjump02 = true;
		isjump01 = true;
		app = (AppContext) this.getApplication();
		app.addActivity(mContext);
		try {
			lSysTime = new Date().getTime();
			center_fram = (FrameLayout) this.findViewById(R.id.center_fram);
			mAdvertising = (ImageView) this.findViewById(R.id.load_img);
			mLogo = (ImageView) this.findViewById(R.id.load_img1);
			mSkip = (ImageView) this.findViewById(R.id.skip);
			img = (ImageView) this.findViewById(R.id.image_loading);
			PushManager.getInstance().initialize(getApplicationContext());
			startService(new Intent(this, PushService.class));
			Date sysTime = new Date();
			// Crash upload, server probe and user refresh run only when a network is reported. The
			// logo animation and launch counters run regardless.
			if (ApiClient.isNetworkConnected(this)) {
				sendcrashInfo();
				sendSwitchInterFace();
				sendInforRequest("http://user.backend-one.example/portal/user/refreshUser.html");
			}
			animationLogo();
			tanChuang();
		} catch (Exception e) {
			// If setup fails, the app still leaves the splash after one second.
			timerIntent();
		}
	}

	/**
	 * The splash fetch runs on every onStart, after onCreate has recorded lSysTime and found the
	 * views.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		WelComeRequest();
	}

	// 累计启动次数
	private void tanChuang() {
		// Two launch counters are stored as strings. A missing value starts at 1; otherwise the
		// stored value is incremented, so "4" becomes "5". A non-numeric value throws, the throw
		// is swallowed, and the counters stay as they are.
		try {
			String json2 = CacheUtils.getCacheString("self_share", AppStartActivity.this);
			int num = 1;
			if (!json2.equals("")) {
				num = Integer.valueOf(json2) + 1;
			}
			CacheUtils.saveCacheString("self_share", num + "", AppStartActivity.this);
			int num2 = 1;

			String json3 = CacheUtils.getCacheString("self_login", AppStartActivity.this);
			if (!json3.equals("")) {
				num2 = Integer.valueOf(json3) + 1;
			}
			CacheUtils.saveCacheString("self_login", num2 + "", AppStartActivity.this);
		} catch (Exception e) {
		}
	}

	private static void animationLogo() {
		try {
			// When the animation ends, the one-second jump timer starts, so the splash lasts for
			// the animation plus one second unless an advert takes over.
			animation = AnimationUtils.loadAnimation(mContext, R.anim.img_translate);
			img.startAnimation(animation);
			animation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					timerIntent();
				}
			});
		} catch (Exception e1) {
			timerIntent();
		}
	}

	// 获取Welcome image
	private void WelComeRequest() {
		// The start and end times measure the request so success() can subtract its duration from
		// the countdown.
		wstarttime = new Date().getTime();
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				try {
					json = ApiClient.Get("http://bbs.backend-three.example/j/app/splashScreen/list?appType=test_android");
					wendtime = new Date().getTime();
					if (!json.equals("")) {
						entity = new Gson().fromJson(json, WelcomeEntity.class);
						if (entity != null) {
							// Only a status of "0" counts as success. An empty body, null parse,
							// other status or exception all send ERROR.
							if (entity.getStatus().equals("0")) {
								msg.what = AppStartActivity.SUCCESS;
								msg.obj = entity;
							} else {
								msg.what = AppStartActivity.ERROR;
							}
						} else {
							msg.what = AppStartActivity.ERROR;
						}
					} else {
						msg.what = AppStartActivity.ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = AppStartActivity.ERROR;
				}
				handlerff.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Each call starts a new Timer thread. After one second it navigates only if no advert has
	 * cleared isjump01.
	 */
	public static void timerIntent() {
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				if (isjump01) {
					toDoJump();
				}
			}
		};
		timer.schedule(task, 1 * 1000);
	}

	public static void isNettimerIntent() {
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				if (isjump02) {
					toDoJump();
				}
			}
		};
		// Waits the advert duration computed in success(), and navigates only if skip, click or
		// pause has not cleared isjump02.
		timer.schedule(task, time * 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAdvertising = null;
	}

	/**
	 * Clears all three flags first, so a second timer firing later does nothing. The first launch
	 * goes to the guide and records that; later launches go to the tab screen.
	 */
	private static void toDoJump() {
		nonexecution = false;
		isjump01 = false;
		isjump02 = false;
		/* 取得相应的值，如果没有该值，说明还未写入，用true作为默认值 */
		SharedPreferences sharedataStart = mContext.getSharedPreferences("Guide", MODE_PRIVATE);
		Boolean isSouponStart = sharedataStart.getBoolean("isSouponStart", true);
		if (isSouponStart) {
			mContext.startActivity(new Intent(mContext, GuideActivity.class));
			mContext.finish();
			Editor editor = sharedataStart.edit();// 获取编辑器
			editor.putBoolean("isSouponStart", false);
			editor.commit();
		} else {
			mContext.startActivity(new Intent(mContext, TabTransformctivity.class));
			mContext.finish();
		}
	}

	// 发送切换接口请求
	public void sendSwitchInterFace() {
		// Probes two backends. Both reachable gives 0, only the first gives 1, only the second
		// gives 2, and neither leaves the app's value unchanged.
		new Thread(new Runnable() {
			public void run() {
				String json = ApiClient.Get("http://mb.backend-two.example/preview8.jsp");
				String json2 = ApiClient.Get("http://mb.backend-one.example/preview8.jsp");
				boolean up1 = !json.equals("");
				boolean up2 = !json2.equals("");
				if (up1 && up2) {
					app.setI(0);
				} else if (up1) {
					app.setI(1);
				} else if (up2) {
					app.setI(2);
				}
			}
		}).start();
	}

	// 刷新UserInfor
	private void sendInforRequest(final String url) {
		new Thread(new Runnable() {
			public void run() {
				try {
					// Builds a refresh request only for a logged-in user, meaning a non-empty
					// stored userId.
					if (!SPUtil.get(AppStartActivity.this, "userId").equals("")) {
						JSONObject req = new JSONObject();
						req.put("userId", SPUtil.get(AppStartActivity.this, "userId"));
						req.put("type", "2");
						req.put("clientId", SPUtil.get(AppStartActivity.this, "cid"));
						req.put("deviceToken", PhoneUtils.getPhoneDeviceID());
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("refreshUserData", req.toString()));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 上传异常日志
	@SuppressLint("SdCardPath")
	private void sendcrashInfo() {
		new Thread(new Runnable() {
			public void run() {
				try {
					// A pending crash log is read, sent and then deleted, but only when external
					// storage is mounted and the crash folder exists.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						// 存放错误日志的文件目录（即文件夹）
						final String path = "/sdcard/crash/";
						File dir = new File(path);
						if (dir.exists()) {
							String information = FileUtils.readFile(path + "symetro_crash.log");
							if (information != null) {
								CrashUtil.sendErrorInfo(AppStartActivity.this, "异常崩溃", information, "errorinfo");
								FileUtils.deleteFile("/crash/" + "symetro_crash.log");
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void success(final WelcomeEntity entity) {
		new Thread(new Runnable() {
			@SuppressLint("NewApi")
			public void run() {
				try {
					// 只处理第一条数据
					int i = 0;
					// Only index 0 is used. An empty list skips the advert, so the animation path
					// navigates.
					if (i < entity.getData().size()) {
						imgLink = entity.getData().get(i).getAndroidLink();
						imgurl = entity.getData().get(i).getAndroidImg();
						// 倒計時時間
						if (wendtime != 0 && wstarttime != 0) {
							// Request seconds are truncated: 1500 ms gives reqtime 1. With time 2
							// and a duration of 5, the countdown becomes 5 - 1 = 4 seconds. If
							// reqtime is at least time, the full duration is used.
							int reqtime = (int) ((wendtime - wstarttime) / 1000);
							if (time > reqtime) {
								time = entity.getData().get(i).getDuration() - reqtime;
							} else {
								time = entity.getData().get(i).getDuration();
							}
						} else {
							time = entity.getData().get(i).getDuration();
						}
						startTime = entity.getData().get(i).getStartDate();
						endTime = entity.getData().get(i).getEndDate();
						type = entity.getData().get(i).getType();
						// 消息的标题
						mTitleNam = entity.getData().get(i).getiOSLink();
						// 下载文件流
						InputStream in = null;
						try {
							// 当前 系统时间大于开始时间，小于截止时间
							if (startTime <= lSysTime && lSysTime <= endTime) {
								URL url = new URL(imgurl);
								in = url.openStream();
								final Bitmap bmp = BitmapFactory.decodeStream(in);
								// The advert shows only if no navigation has happened yet, the
								// image decoded, and the request took under 2 whole seconds. It
								// then cancels the animation jump and starts its own countdown
								// before posting the bitmap.
								if (nonexecution) {
									if (bmp != null) {
										if (wendtime != 0 && wstarttime != 0) {
											if (((wendtime - wstarttime) / 1000) < 2) {
												isjump01 = false;
												isNettimerIntent();
												mHandler.obtainMessage(0, bmp).sendToTarget();
											}
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							try {
								if (in != null) {
									in.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
		// Leaving the splash clears both jump flags and finishes it, so pending timers no longer
		// open another screen.
		isjump01 = false;
		isjump02 = false;
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
}
