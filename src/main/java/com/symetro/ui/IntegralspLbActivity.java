/*
 * Shows the goods of one points-mall category in a grid. onCreate reads the "title" and "number"
 * extras, sets the header text, starts a background request for that category and sends a
 * page-view log. The worker thread posts the request, parses the reply with Gson and sends SUCCESS
 * or ERROR to the handler field. The handler runs on the main thread, where it hides the progress
 * bar, reveals the grid and either binds a ShoppingAdapter or shows a toast. Pause and resume are
 * reported to the StatService and MobclickAgent analytics.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.ShoppingAdapter;
import com.symetro.entity.CommodityIntegral;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 积分商城分类--商品列表页面
 * 
 * @包名 com.symetro.ui
 * 
 * @类名 IntegralspLbActivity
 */
public class IntegralspLbActivity extends BaceFragmentActivity {

	private Context mContext;
	private RelativeLayout mRet_back;
	/**
	 * Written by the worker thread; the same object is also passed to the handler in msg.obj.
	 */
	private CommodityIntegral mEntity;;
	private GridView mGridView;
	private ShoppingAdapter mShopping;
	private String mStrtitle;
	private TextView mTxt_title;
	private String mStrnumber;
	private ProgressBar mBar;
	private View mVi_view;
	/**
	 * Codes read only by this activity's handler, so they just need to differ from each other.
	 */
	private static final int SUCCESS = 1111;
	private static final int ERROR = 1112;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_fragment);
		mContext = this;
		Intent intent = getIntent();
		// getExtras() is dereferenced directly, so the launching intent must carry an extras
		// bundle.
		mStrtitle = intent.getExtras().getString("title");
		mStrnumber = intent.getExtras().getString("number");

		mRet_back = (RelativeLayout) findViewById(R.id.app_headview_back_bg);

		mGridView = (GridView) findViewById(R.id.shoppinggridview);
		mTxt_title = (TextView) findViewById(R.id.app_headview_title);
		mTxt_title.setText(mStrtitle);
		mBar = (ProgressBar) findViewById(R.id.progr1);
		mGridView.setVerticalScrollBarEnabled(false);
		// Started only after the grid and progress bar are looked up, because the handler reply
		// touches both.
		deleteNotify(mStrnumber);
		initLog();
		mRet_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	private void initLog() {
		// An empty stored userId is the logged-out case, which logs the user id as the string "0".
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(
					mContext,
					"pagAllLog",
					"Pageslog",
					"test",
					"quanbushangpin",
					"allpages",
					SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(),
					"Android_mobile",
					"phoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		} else {
			CollectInfoUtil.PageslogUtils(
					mContext,
					"pagAllLog",
					"Pageslog",
					"test",
					"quanbushangpin",
					"allpages",
					"0",
					PhoneUtils.getPhoneDeviceID(),
					"android_mobile",
					"AhoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);

		}
	}

	/**
	 * 积分商城分类商品列表查询
	 */
	private void deleteNotify(final String number) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					JSONObject req = new JSONObject();
					if (!SPUtil.get(IntegralspLbActivity.this, "userId")
							.equals("")) {
						req.put("userId", SPUtil.get(IntegralspLbActivity.this,
								"userId"));
					} else {
						// When logged out, the request sends the number 0 rather than a string.
						req.put("userId", 0);
					}
					req.put("categoryId", number);

					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// The whole JSON object goes as one form value named categoryId, for example
					// {"userId":"42","categoryId":"7"}.
					params.add(new BasicNameValuePair("categoryId", req
							.toString()));

					String json = ApiClient
							.Post("http://shop.example/app/jfsc/category/getCommoditiesByCategoryV2.html",
									params);
					// An empty reply counts as a failure. Any exception, such as a parse error or
					// a missing status, is caught below and also becomes ERROR.
					if (!json.equals("")) {
						mEntity = new Gson().fromJson(json,
								CommodityIntegral.class);
						if (mEntity != null
								&& mEntity.getStatus().equals("SUCCESS")) {
							msg.what = SUCCESS;
							msg.obj = mEntity;
						} else {
							msg.what = ERROR;
						}
					} else {
						msg.what = ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ERROR;
				}
				// Every path reaches this line with SUCCESS or ERROR set.
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that creates it. That is the
	 * thread building the activity, so handleMessage runs on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				mGridView.setVisibility(View.VISIBLE);
				mBar.setVisibility(View.GONE);
				CommodityIntegral cc = (CommodityIntegral) msg.obj;
				if (cc != null) {
					// The commodity list inside the reply's data object becomes the grid's
					// adapter.
					mShopping = new ShoppingAdapter(IntegralspLbActivity.this, cc.getData().getCommodities());
					mGridView.setAdapter(mShopping);
				} else {
					ToastUtil.TextToast(IntegralspLbActivity.this, "等着新品上架^_^");
				}
				break;
			case ERROR:
				// Failure also hides the spinner and shows the grid, so loading never looks
				// endless.
				mGridView.setVisibility(View.VISIBLE);
				mBar.setVisibility(View.GONE);
				ToastUtil.TextToast(IntegralspLbActivity.this, "网路君不顺畅，稍等片刻");

				break;
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		// Each analytics pause here is paired with the resume call in onResume.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

}
