/*
 * Shows a paged list of survey tests, first from a JSON copy cached in the local database and then
 * from the server. onCreate renders the cache through preInitData. sendNewHealthtyRequest and
 * sendAddMoreList then fetch pages on worker threads and post a Message whose what code tells
 * handler, on the main thread, how to update the view. The list view's refresh and load-more
 * callbacks start those requests after a two-second delay, using mIntpageNo and totalPage to
 * decide whether another page exists. mAllList is the one list shared with the adapter: first-page
 * results replace it and later pages are appended to it.
 */
package com.symetro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.NewHealthyListAdapter;
import com.symetro.entity.NewHealthyEntity;
import com.symetro.entity.SurveyTest;
import com.symetro.sqlite.DataBaseManager;
import com.symetro.utils.ApiClient;
import com.symetro.utils.GetBaseUrl;
import com.symetro.utils.JudgeUtils;
import com.symetro.view.XListView;
import com.symetro.view.XListView.IXListViewListener;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康传递
 *
 */
public class NewHealthyActivity extends Activity implements OnClickListener, IXListViewListener {
    /**
     * Codes placed in Message.what by the worker threads and matched in handler; the first-page
     * request uses ERROR and SUCCESS, the load-more request ADDERROR and ADDSUCCESS.
     */
    private int ERROR = 1001;
    private int SUCCESS = 1022;
    private int ADDERROR = 1033;
    private int ADDSUCCESS = 1044;

    private DataBaseManager mBaseManager;

    private ImageView mImageVi_image_share;
    private RelativeLayout mRet_about;
    private RelativeLayout mRet_relativi_nowifi;
    private XListView mList_view;
    private Context mContext;
    private Handler mHandler;
    private NewHealthyEntity morentry;
    private NewHealthyListAdapter mAdpter;
    /**
     * One-based number of the last page requested; onLoadMore raises it before each page request
     * and handler lowers it again when that request fails.
     */
    private Integer mIntpageNo = 1;
    /**
     * Page count reported by the latest response; it stays zero until one is parsed, so onLoadMore
     * requests nothing before then.
     */
    private Integer totalPage = 0;
    /**
     * All rows shown so far, in page order; the adapter is built over this list, so changes appear
     * after notifyDataSetChanged or a new adapter.
     */
    private List<SurveyTest> mAllList = new ArrayList<SurveyTest>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_health_layout);
        mContext = NewHealthyActivity.this;
        // Runs the delayed refresh and load-more tasks; created on the main thread, so those tasks
        // run there.
        mHandler = new Handler();
        initView();
        // Runs before the network check so cached rows appear even when offline.
        preInitData();
        if ((ApiClient.isNetworkConnected(this))) {
            sendNewHealthtyRequest();
        } else {
            Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 初始化数据
     */
    private void preInitData() {
        // 获取数据DataBaseManager
        try {
            mBaseManager = new DataBaseManager(this.mContext);
            // Raw JSON saved under the "healthdata" key by the last successful network fetch; null
            // or empty means nothing is cached yet.
            String act_json = mBaseManager.querydeisedate("healthdata");
            if (act_json != null && !act_json.equals("")) {
                NewHealthyEntity act_entrty = new Gson().fromJson(act_json, NewHealthyEntity.class);
                initHanderData(act_entrty);
            }
            if (!ApiClient.isNetworkConnected(this)) {
                // 手机网络异常
                mRet_relativi_nowifi.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 控件初始化
     */
    private void initView() {
        mList_view = (XListView) findViewById(R.id.healthy_list);
        mImageVi_image_share = (ImageView) findViewById(R.id.mess_imageview);
        mImageVi_image_share.setOnClickListener(this);
        mRet_about = (RelativeLayout) findViewById(R.id.app_headview_back1);
        mRet_about.setOnClickListener(this);
        mRet_relativi_nowifi = (RelativeLayout) findViewById(R.id.relativi_nowifi);
        mRet_relativi_nowifi.setOnClickListener(this);
    }

    /**
     * 首次进入 加载数据
     *
     * @param morentry
     */
    private void initHanderData(NewHealthyEntity morentry) {
        // Appends rather than replaces, so callers clear mAllList first when the rows should be
        // replaced; a new adapter is built each time over the same list.
        try {
            if (morentry != null) {
                totalPage = morentry.getData().getSurveyTest().getTotalPage();
                mAllList.addAll(morentry.getData().getSurveyTest().getList());
                mAdpter = new NewHealthyListAdapter(mContext, morentry.getData(), mAllList);
                mList_view.setAdapter(mAdpter);
                // 判断是否有更多页面
                if (totalPage == 1) {
                    // A single page leaves nothing to load, so the footer is hidden and
                    // pull-to-load is off; for example totalPage 1 disables it and totalPage 3
                    // enables it.
                    mList_view.closeBottomView();
                    mList_view.setPullLoadEnable(false);
                } else {
                    mList_view.setPullLoadEnable(true);
                }
                mList_view.setXListViewListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A missing nested field in the response lands here and shows the no-network banner.
            mRet_relativi_nowifi.setVisibility(View.VISIBLE);
        }
    }


    //XList更多加载
    private void initData(List<SurveyTest> list) {

        // Called after a later page was appended to mAllList; it refreshes the existing adapter
        // instead of building one, so mAdpter must already exist from initHanderData.
        try {

            if (totalPage == 1) {
                mList_view.closeBottomView();
                mList_view.setPullLoadEnable(false);
            } else {
                mList_view.setPullLoadEnable(true);
            }
            mAdpter.setmSurveyList(list);
            mAdpter.notifyDataSetChanged();
            mList_view.setXListViewListener(this);
        } catch (Exception e) {
        }
    }

    /**
     * 获取网络数据
     */
    private void sendNewHealthtyRequest() {

        // Network and database work run off the main thread, and the result reaches the views only
        // through handler.
        new Thread(new Runnable() {
            private DataBaseManager db;

            public void run() {
                Message msg = new Message();
                String objString = "";
                try {
                    // GetBaseUrl supplies the query string, with "?" as its first separator.
                    String url = "http://shop.healthapp.example/m/surveytest/surveyTestForApp/home" + GetBaseUrl.getBaseUrl(mContext, "?");
                    db = new DataBaseManager(mContext);
                    boolean fromNetwork = ApiClient.isNetworkConnected(mContext);
                    // When offline the cached copy is parsed instead, so the user still gets
                    // SUCCESS with the last saved data.
                    if (fromNetwork) {
                        objString = ApiClient.Get(url);
                    } else {
                        objString = db.querydeisedate("healthdata");
                    }
                    if (!TextUtils.isEmpty(objString)) {
                        NewHealthyEntity morentry = new Gson().fromJson(objString, NewHealthyEntity.class);
                        // Only a status of "0" counts as success; any other status, or a null
                        // status that throws, ends as ERROR.
                        if ((morentry.getStatus()).equals("0")) {
                            //保存数据到本地
                            if (fromNetwork) {
                                // Only fresh server data overwrites the cache; a reply read back
                                // from the cache is not written again.
                                db.adddeise("healthdata", objString);
                            }
                            msg.what = SUCCESS;
                            msg.obj = morentry;
                        } else {
                            msg.what = ERROR;
                        }
                    } else {
                        msg.what = ERROR;
                    }
                } catch (Exception e) {
                    // 捕捉异常将异常直接停掉
                    e.printStackTrace();
                    msg.what = ERROR;
                }
                // Sent whatever the outcome, so handler hears back once per request.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 上拉加载更多
     *
     * @param pageNO
     */
    private void sendAddMoreList(final Integer pageNO) {
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                String objString = "";
                try {
                    // Pages hold ten rows each (pageSize=10); GetBaseUrl's parameters follow "&"
                    // because the query string has already started.
                    String url = "http://shop.healthapp.example/m/surveytest/surveyTestForApp/list" + "?" + "pageNo=" + String.valueOf(pageNO) + "&" + "pageSize=10&appName=test" + GetBaseUrl.getBaseUrl(mContext, "&");
                    objString = ApiClient.Get(url);
                    if (!TextUtils.isEmpty(objString)) {
                        NewHealthyEntity morentry = new Gson().fromJson(objString, NewHealthyEntity.class);
                        if ((morentry.getStatus()).equals("0")) {
                            msg.what = ADDSUCCESS;
                            msg.obj = morentry;
                        } else {
                            msg.what = ADDERROR;
                        }
                    } else {
                        msg.what = ADDERROR;
                    }
                } catch (Exception e) {
                    // 捕捉异常将异常直接停掉
                    e.printStackTrace();
                    msg.what = ADDERROR;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    // 处理信息
    private Handler handler = new Handler() {
        // Runs on the main thread, where the views may be touched; any exception while applying a
        // result shows the no-network banner.
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            try {
                if (msg.what == ERROR) {
                    mRet_relativi_nowifi.setVisibility(View.VISIBLE);
                } else if (msg.what == SUCCESS) {
                    NewHealthyEntity morentry = (NewHealthyEntity) msg.obj;
                    mRet_relativi_nowifi.setVisibility(View.GONE);
                    // First-page results replace everything, so the list is cleared before
                    // initHanderData appends to it.
                    mAllList.clear();
                    initHanderData(morentry);
                } else if (msg.what == ADDSUCCESS) {
                    morentry = (NewHealthyEntity) msg.obj;
                    // Taken from each new page, so the bound that onLoadMore checks follows the
                    // server's latest count.
                    totalPage = morentry.getData().getSurveyTest().getTotalPage();
                    mAllList.addAll(morentry.getData().getSurveyTest().getList());
                    initData(mAllList);
                } else if (msg.what == ADDERROR) {
                    // Undoes onLoadMore's increment so the next pull asks for the same page again;
                    // page 1 is never lowered.
                    if (mIntpageNo > 1) {
                        mIntpageNo--;
                    }
                }
            } catch (Exception e) {
                mRet_relativi_nowifi.setVisibility(View.VISIBLE);
            }

        }

        ;
    };

	/*
     * @see
	 * com.symetro.view.XListView.IXListViewListener#onRefresh()下拉刷新
	 */

    @Override
    public void onRefresh() {
        if (ApiClient.isNetworkConnected(mContext)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 刷新全部数据

                    mIntpageNo = 1;
                    // Resetting to zero keeps load-more from requesting anything until the fresh
                    // first page sets totalPage again.
                    totalPage = 0;
                    mList_view.onLoad();
                    mAllList.clear();
                    sendNewHealthtyRequest();
                }
            }, 2000);
        } else {
            Toast.makeText(mContext, "请链接网络！", Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * @see
     * com.symetro.view.XListView.IXListViewListener#onLoadMore()上拉加载更多
     */

    @Override
    public void onLoadMore() {

        if (ApiClient.isNetworkConnected(mContext)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // For example, with page 2 of 3 loaded it requests page 3; at page 3 of 3 the
                    // footer is closed instead.
                    if (mIntpageNo < totalPage) {
                        // 刷新局部数据
                        mIntpageNo++;
                        sendAddMoreList(mIntpageNo);
                    } else {
                        mList_view.closeView();
                    }
                    // Called as soon as the request is dispatched, before the page arrives.
                    mList_view.stopLoadMore();
                }
            }, 2000);
        } else {
            Toast.makeText(mContext, "请链接网络！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 点击事件
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_headview_back1:
                startActivity(new Intent(NewHealthyActivity.this, AboutActivity.class));
                break;
            case R.id.mess_imageview:
                Intent intent = new Intent(mContext, WebViewTitleShareActivity.class);
                intent.putExtra("webview_title", "健康传递");
                intent.putExtra("webview_url", "http://cms.healthapp.example/wap/jkxz/201.html");
                startActivity(intent);
                break;
            case R.id.relativi_nowifi:
                // Retries the first-page request only when a connection exists; otherwise the tap
                // does nothing.
                if (JudgeUtils.isNetworkConnected(mContext)) {
                    sendNewHealthtyRequest();
                }
                break;
        }
    }

    /**
     * The analytics session calls here and in onPause are paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(mContext);
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(mContext);
        MobclickAgent.onPause(mContext);
    }

}
