/*
 * Home screen that shows a list of shop home data. It first fills the list from the JSON last
 * cached under the key "shopdata", so content appears without waiting for the network. If a
 * connection is available, it then fetches fresh JSON on a worker thread, caches it when the
 * status is "0", and posts SUCCESS or ERROR to a main-thread Handler. The Handler rebuilds the
 * list and shows or hides the no-network banner, and tapping that banner retries the request.
 * Other header views open the about, share, search and barcode screens, and onResume/onPause
 * report to two analytics SDKs.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.HomeListAdapter;
import com.symetro.entity.HYRoot;
import com.symetro.sqlite.DataBaseManager;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.GetBaseUrl;
import com.symetro.utils.JudgeUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

/**
 * 好药首页
 */
public class HYHome extends Activity implements View.OnClickListener {

	/**
	 * Set by the worker thread to the last parsed response; the same object reaches the handler
	 * through msg.obj.
	 */
	private HYRoot entity;

	/**
	 * Codes in Message.what that the worker thread sends to the handler; a message left at the
	 * default 0 matches neither and is ignored.
	 */
	private static final int SUCCESS = 1118;
	private static final int ERROR = 1117;

	private TextView mEdtTxt_Input;
	private String mstrTitle;
	private ListView mListVi_hy_home;
    private RelativeLayout mRet_relativi_nowifi;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.hy_home);
		mContext = HYHome.this ;

		// initView must run first, because preInitData uses the list view and the banner that it
		// looks up.
		initView();
		preInitData();
		if (JudgeUtils.isNetworkConnected(mContext)) {
            sendCommercialvoucherRequest();
            initLog("Pageslog", null, null);
        }

	}
	private DataBaseManager mBaseManager ;
	/**
	 * Any exception, such as malformed cached JSON, is printed and swallowed, so the screen then
	 * stays empty until the network result arrives.
	 */
	private void preInitData() {
		try {
			mBaseManager = new DataBaseManager(mContext);
			String json =  mBaseManager.querydeisedate("shopdata");
			//先加载数据
			if(json != null && !json.equals("")){
				Gson gson = new Gson() ;
				// This local variable shadows the field, so the field keeps its previous value
				// here.
				HYRoot entity = gson.fromJson(json, HYRoot.class);
				inithanderDate(entity);
			}
			// The banner only becomes visible here; it is hidden again only after a successful
			// network load.
			if(!ApiClient.isNetworkConnected(this)){
				mRet_relativi_nowifi.setVisibility(View.VISIBLE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * When no userId is stored (empty string), the log is sent with "0" as the user id; both
	 * branches pass the page name str with the given type and id.
	 */
	private void initLog(String str, String type, String id) {
		if(!SPUtil.get(mContext, "userId").equals("")){
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", str, "test",
					"all", "allpages", SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile",
					"phoneName:" + Build.MANUFACTURER + ",phoneModel:"
							+ Build.MODEL + ",phoneVersion:"
							+ Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext),  type,  id);
		}else{
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", str, "test",
					"all", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:" + Build.MANUFACTURER + ",phoneModel:"
							+ Build.MODEL + ",phoneVersion:"
							+ Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext),  type, id);
		}
	}

	/**
	 * 初始化布局view
	 */
	private void initView() {

		findViewById(R.id.aboutrigth).setOnClickListener(this);//关于页面
		findViewById(R.id.app_headview_share).setOnClickListener(this);// 分享
        findViewById(R.id.app_search_imgz_tow).setOnClickListener(this);
        findViewById(R.id.barcode).setOnClickListener(this);
        mListVi_hy_home = (ListView) findViewById(R.id.listview_hy_home) ;
        mEdtTxt_Input = (TextView) findViewById(R.id.app_search_img);
        mEdtTxt_Input.setOnClickListener(this);
        mRet_relativi_nowifi = (RelativeLayout) findViewById(R.id.relativi_nowifi);
        mRet_relativi_nowifi.setOnClickListener(this);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
					case SUCCESS:
						HYRoot entrty = (HYRoot) msg.obj;
						inithanderDate(entrty);
						mRet_relativi_nowifi.setVisibility(View.GONE);
						break;

					case ERROR:
                        mRet_relativi_nowifi.setVisibility(View.VISIBLE);
						ToastUtil.TextToast(mContext,"失败");
						break;

					default:
						break;
				}
			} catch (Exception e) {
			}
		}
	};

	/**
	 * A null entity is ignored. Otherwise a new HomeListAdapter replaces the old one on every
	 * call, whether the data comes from the cache or from the network.
	 */
	private void inithanderDate(HYRoot entrty){
		if (entrty != null) {
			try {
				mListVi_hy_home.setAdapter(new HomeListAdapter(mContext,entrty.getData()));
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 获取网络数据
	 */
	private void sendCommercialvoucherRequest() {
		// Each call starts its own thread, so repeated banner taps each run a separate request.
		new Thread(new Runnable() {
			private DataBaseManager db ;
			@Override
			public void run() {
				Message msg = new Message();
				String url = "";
				try {
					url = "http://shop.healthmall.example/j/myshop/testShopHome/home" + GetBaseUrl.getBaseUrl(mContext,"?");
					db = new DataBaseManager(mContext);
					String json = "" ;
					boolean fromNetwork = ApiClient.isNetworkConnected(mContext);
					if(fromNetwork){
						json = ApiClient.Get(url);
						//走网络
					}else {
						//走本地缓存
						json =  db.querydeisedate("shopdata");
					}

					// An empty response leaves msg.what at 0, so the handler does nothing and the
					// banner keeps its current state.
					if (!TextUtils.isEmpty(json)) {
						entity = new Gson().fromJson(json, HYRoot.class);
						// Status "0" means success. A null status throws here, and the catch below
						// turns that into ERROR.
						if (entity.getStatus().equals("0")) {
							if (fromNetwork) {
								// Only fresh network JSON is saved, so preInitData can show it on
								// the next launch.
								db.adddeise("shopdata",json);
							}
							msg.what = SUCCESS;
							msg.obj = entity;
						} else {
							msg.what = ERROR;
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ERROR;
				}
				// The message is always sent, so every request ends with a handler callback, even
				// when the case is a no-op.
				handler.sendMessage(msg);
			}
		}).start();
	}

    /**
     * 跳转页面
     */
    private void startShareActivity() {
        Intent share = new Intent(mContext,WebViewTitleShareActivity.class);
        share.putExtra("webview_title", "健康传递");
        // Fixed title and page address passed to the web view screen.
        share.putExtra("webview_url", "http://cms.healthmall.example/wap/jkxz/201.html");
        startActivity(share);
    }

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.app_headview_share:	// 分享
				// Sharing needs a connection; when offline, only the no_network toast is shown.
				if(ApiClient.isNetworkConnected(this)){
					startShareActivity() ;
				}else{
					Toast.makeText(this, this.getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.aboutrigth:// 关于
				startActivity(new Intent(this, AboutActivity.class));
				break;
			// Both search views fall through to the same branch.
			case R.id.app_search_img:
			case R.id.app_search_imgz_tow://搜索
				if (ApiClient.isNetworkConnected(this)) {
					Intent it = new Intent(mContext, SearchViewActivity.class);
                    if(!SPUtil.get(this, "userId").equals("")){
                        // The search log records the current text of the search view; as in
                        // initLog, "0" stands in for an empty userId.
                        CollectInfoUtil.SearchLogUtils(
                                this,
                                "searchLog",
                                "search",
                                "test",
                                "mall",
                                "head",
                                SPUtil.get(this, "userId"), PhoneUtils
                                        .getPhoneDeviceID(),
                                "android_mobile",
                                "phoneName:" + Build.MANUFACTURER
                                        + ",phoneModel:" + Build.MODEL
                                        + ",phoneVersion:"
                                        + Build.VERSION.RELEASE,
                                PhoneUtils.getVersion(this), mEdtTxt_Input
                                        .getText().toString());
                    }else{
                        CollectInfoUtil.SearchLogUtils(
                                this,
                                "searchLog",
                                "search",
                                "test",
                                "mall",
                                "head",
                                "0", PhoneUtils
                                        .getPhoneDeviceID(),
                                "android_mobile",
                                "phoneName:" + Build.MANUFACTURER
                                        + ",phoneModel:" + Build.MODEL
                                        + ",phoneVersion:"
                                        + Build.VERSION.RELEASE,
                                PhoneUtils.getVersion(this), mEdtTxt_Input
                                        .getText().toString());
                    }
					startActivity(it);
				}else{
					Toast.makeText(this, this.getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
                break;
			case R.id.barcode:
				startActivity(new Intent(this, CaptureActivity.class));
				break;
			case R.id.relativi_nowifi:
				// A banner tap retries only when connected; when offline it does nothing.
				if (JudgeUtils.isNetworkConnected(mContext))
					sendCommercialvoucherRequest();
                break;
			default:
                break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so both analytics SDKs see the page start and stop.
		StatService.onResume(this);
		// 友盟
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		// 友盟
		MobclickAgent.onPause(this);
	}

}
