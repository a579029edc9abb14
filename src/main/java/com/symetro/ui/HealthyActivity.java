/*
 * Shows a health-management menu: three entry buttons that open other pages, a header button, a
 * message icon, and a grid of recommended tests loaded from the server. onCreate binds the views,
 * requests the recommendations when the network is connected, and logs the page view. sendrequst
 * parses the reply on a worker thread and passes a Recommends object to handler, which sizes and
 * fills the grid on the main thread. Clicks on the three entries are logged through initLog before
 * navigating, and onResume/onPause report to both analytics services.
 */
package com.symetro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.TestMoreAdapter;
import com.symetro.entity.Recommends;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.MyGridView;
import com.symetro.view.MyScrollView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

/**
 * 健康管理
 */
public class HealthyActivity extends Activity implements View.OnClickListener, MyScrollView.OnGetBottomListener {

	private MyGridView mGridview;
	private LinearLayout mLin_zhongyi, mLin_baojian, mLin_quwei;
	private RelativeLayout mRet_back;
	private Context mContext;
	/**
	 * Message codes shared by sendrequst and handler; only SUCCESS changes the screen.
	 */
	private int ERROR = 1001, SUCCESS = 1022, MESUCCESS = 1023;
	private MyScrollView mMainScroll;
	private ImageView mess_imageview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bottom_health_layout);
		mContext = this;
		initView();
		initDate();
		initLog("pagAllLog", "Pageslog", "jiankang", null);
	}

	/**
	 * Like a page-view log but with a label and value, sending the saved userId, or "0" when none
	 * is stored.
	 */
	private void initLog(String mCategory, String mAction, String mLabel, String mValue) {
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, mCategory, mAction, "test", "jiankangall", "allpages",
					SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile",
					"phoneName" + ":" + android.os.Build.MANUFACTURER + ",phoneModel" + ":" + android.os.Build.MODEL
							+ ",phoneVersion" + ":" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), mLabel, mValue);
		} else {
			CollectInfoUtil.PageslogUtils(mContext, mCategory, mAction, "test", "jiankangall", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"A" + "honeName" + ":" + android.os.Build.MANUFACTURER + ",phoneModel" + ":" + android.os.Build.MODEL
							+ ",phoneVersion" + ":" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), mLabel, mValue);
		}

	}

	private void initDate() {
		// Offline, no request is made; a toast is shown instead and the grid stays empty.
		if (ApiClient.isNetworkConnected(this)) {
			sendrequst("http://app.example/wdcp/recommends.html");
		} else {
			Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
	}

	private void initView() {
		mess_imageview = (ImageView) findViewById(R.id.mess_imageview);
		mess_imageview.setOnClickListener(this);
		mGridview = (MyGridView) findViewById(R.id.gridview);
		mLin_zhongyi = (LinearLayout) findViewById(R.id.zhongyi);
		mLin_zhongyi.setOnClickListener(this);
		mLin_baojian = (LinearLayout) findViewById(R.id.baojian);
		mLin_baojian.setOnClickListener(this);
		mLin_quwei = (LinearLayout) findViewById(R.id.quwei);
		mLin_quwei.setOnClickListener(this);
		mRet_back = (RelativeLayout) findViewById(R.id.app_headview_back1);
		mRet_back.setOnClickListener(this);
		mMainScroll = (MyScrollView) findViewById(R.id.main_scroll);
		mMainScroll.setBottomListener(this);
	}

	/**
	 * 获取健康管理测试
	 * 
	 */
	private void sendrequst(final String url) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = ApiClient.Get(url);
				// A non-empty body with status SUCCESS yields SUCCESS with the Recommends as obj,
				// and an empty body or any other status yields ERROR; if parsing throws, the
				// exception is printed and no message is sent.
				try {
					Message mMessage = new Message();
					if (!result.equals("")) {
						Recommends mRecommends = new Gson().fromJson(result, Recommends.class);
						if (mRecommends != null && mRecommends.getStatus().equals("SUCCESS")) {
							mMessage.what = SUCCESS;
							mMessage.obj = mRecommends;
						} else {
							mMessage.what = ERROR;
						}
					} else {
						mMessage.what = ERROR;
					}
					handler.sendMessage(mMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zhongyi:
			initLog("pagClickLog", "zhonguotizhi", "zhonguotizhi", null);
			Intent mIntent = new Intent(HealthyActivity.this, HealthyGuideActivity.class);
			startActivity(mIntent);
			break;
		case R.id.baojian:
			initLog("pagClickLog", "baojian", "baojian", null);
			Intent baojian = new Intent(getApplicationContext(), HealthTextActivity.class);
			startActivity(baojian);
			break;
		case R.id.quwei:
			initLog("pagClickLog", "quwei", "quwei", null);
			Intent intent = new Intent(mContext, EvaluationActivity.class);
			startActivity(intent);
			break;
		// The header button here opens AboutActivity instead of going back.
		case R.id.app_headview_back1:
			startActivity(new Intent(HealthyActivity.this, AboutActivity.class));
			break;
		case R.id.mess_imageview:
			// The web share page opens only while the network is connected.
			if (ApiClient.isNetworkConnected(HealthyActivity.this)) {
				startShareActivity();
			} else {
				Toast.makeText(HealthyActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}

	private void startShareActivity() {
		Intent intent = new Intent(mContext, WebViewTitleShareActivity.class);
		// The page title and URL are passed as extras under the keys webview_title and
		// webview_url.
		intent.putExtra("webview_title", "健康传递");
		intent.putExtra("webview_url", "http://cms.example/wap/jkxz/201.html");
		startActivity(intent);
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// ERROR and MESUCCESS leave the screen unchanged.
				if (msg.what == ERROR) {

				} else if (msg.what == SUCCESS) {
					Recommends mRecommends = (Recommends) msg.obj;
					TestMoreAdapter adapter = new TestMoreAdapter(mContext, mRecommends.getData());
					// The row count is the item count halved and rounded up; 5 items give 3 rows,
					// so the grid is 3 × 80 dp tall and shows every item inside the scroll view.
					int size = mRecommends.getData().size();
					// two items per grid row
					if (size % 2 == 0) {
						size = size / 2;
					} else {
						size = size / 2 + 1;
					}
					LinearLayout.LayoutParams listparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							size * DensityUtil.getInstance(mContext).dip2px(80));
					mGridview.setLayoutParams(listparams);
					mGridview.setAdapter(adapter);
				} else if (msg.what == MESUCCESS) {

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	@Override
	public void onBottom() {
		// Called from mMainScroll through the listener registered in initView.
		mGridview.setBottomFlag(true);
	}

	public void onResume() {
		super.onResume();
		// Both analytics SDKs get matching resume and pause calls.
		StatService.onResume(mContext);
		MobclickAgent.onResume(mContext);
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(mContext);
		MobclickAgent.onPause(mContext);
	}

}
