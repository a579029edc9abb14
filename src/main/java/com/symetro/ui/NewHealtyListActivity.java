/*
 * Shows a paged, pull-to-refresh list of survey tests whose type comes from the starting intent.
 * Each page is fetched on a background thread, parsed from JSON with Gson and posted as a Message
 * to a main-thread handler: what 1001 carries the parsed entity, what 1000 signals failure, and
 * arg1 always holds the requested page. The handler stores the total page count, the page's items
 * and its number, then hands off to initHanderData to fill the list. mIntpageNo is the shared page
 * cursor: refresh resets it to 1, load-more advances it, and a failed fetch of the current page
 * rolls it back.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.NewHealthyListItemAdapter;
import com.symetro.entity.NewHealthyEntity;
import com.symetro.entity.SurveyTest;
import com.symetro.utils.ApiClient;
import com.symetro.utils.GetBaseUrl;
import com.symetro.view.XListView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/*
 *滚动分类量表列表
 * */
public class NewHealtyListActivity extends BaseActivity implements
        XListView.IXListViewListener, View.OnClickListener {
    private RelativeLayout mRet_back;
    private TextView mTxt_hand_text;
    private XListView mListVi_subject;
    private Handler mHandler;
    private Integer mIntpageNo = 1;
    private Integer totalPage = 0;
    private int mResultPageNo = 1;
    private Intent intent;
    private NewHealthyListItemAdapter mAdapter;
    private NewHealthyEntity entity;
    private List<SurveyTest> list;
    private String titlet;
    private String target;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_fanlei);
        mContext = this;
        mHandler = new Handler();
        intent = getIntent();
        // The intent must carry extras. "title" becomes the header text and "target" is sent as
        // the testType query parameter.
        titlet = intent.getExtras().getString("title");
        target = intent.getExtras().getString("target");
        initView();
        // Only page 1 is requested here. Without a connection the list stays empty until the user
        // pulls to refresh.
        if (ApiClient.isNetworkConnected(mContext)) {
            sendHealtyList(1);
        } else {
            Toast.makeText(mContext, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
        }
    }

    private void initView() {
        mListVi_subject = (XListView) findViewById(R.id.listview_subject);
        mRet_back = (RelativeLayout) findViewById(R.id.relative_layout_back);
        mRet_back.setOnClickListener(this);
        mTxt_hand_text = (TextView) findViewById(R.id.hand_text);
        mTxt_hand_text.setText(titlet);

    }

    /**
     * Runs on the main thread after each successful response. The first call builds the adapter
     * and decides whether pull-to-load is offered; a single page (totalPage == 1) closes the
     * footer and disables it.
     */
    private void initHanderData() {
        try {
            if (mAdapter == null) {
                mAdapter = new NewHealthyListItemAdapter(mContext, list);
                if (totalPage == 1) {
                    mListVi_subject.closeBottomView();
                    mListVi_subject.setPullLoadEnable(false);
                } else {
                    mListVi_subject.setPullLoadEnable(true);
                }
                mListVi_subject.setAdapter(mAdapter);
                mListVi_subject.setXListViewListener(this);

            } else {
                // A page-1 result comes from the first load or a refresh and goes to clear(list);
                // any later page is appended. For example, a page-2 result goes to addAll.
                if (mResultPageNo == 1) {
                    mAdapter.clear(list);
                } else {
                    mAdapter.addAll(list);
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * The handler is created during activity construction on the main thread, so handleMessage
     * runs on the UI thread and may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                if (msg.what == 1000) {
                    // Rolls back only if the failed page is still the current cursor and is past
                    // page 1. For example, if load-more moved the cursor from 2 to 3 and page 3
                    // failed, the cursor returns to 2 so the next load-more asks for page 3 again.
                    if (msg.arg1 > 1 && msg.arg1 == mIntpageNo) {
                        mIntpageNo = msg.arg1 - 1;
                    }
                    Toast.makeText(mContext, "网络异常，请稍后再试", Toast.LENGTH_SHORT)
                            .show();
                } else if (msg.what == 1001) {
                    entity = (NewHealthyEntity) msg.obj;
                    // totalPage bounds onLoadMore; items and page number are stored before
                    // initHanderData reads them.
                    totalPage = entity.getData().getSurveyTest().getTotalPage();
                    list = entity.getData().getSurveyTest().getList();
                    mResultPageNo = msg.arg1;
                    initHanderData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void sendHealtyList(final int pageNo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String str = "";
                Message msg = new Message();
                NewHealthyEntity entity;
                try {
                    // 设置请求的参数
                    str = "http://shop.example/m/surveytest/surveyTestForApp/list?" + "pageNo=" + pageNo
                            + "&pageSize=10" + "&appName=test" + "&testType=" + target + GetBaseUrl.getBaseUrl(mContext, "&");
                    String result = ApiClient.Get(str);
                    // An empty body, a null parse, a status other than "0" or any exception all
                    // end as what 1000.
                    if (!result.equals("")) {
                        entity = new Gson().fromJson(result,
                                NewHealthyEntity.class);
                        if (entity != null) {
                            if (entity.getStatus().equals("0")) {
                                msg.what = 1001;
                                msg.obj = entity;
                            } else {
                                msg.what = 1000;
                            }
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
                // Set after the try so that success and failure both report which page was asked
                // for.
                msg.arg1 = pageNo;
                handler.sendMessage(msg);
            }
        }).start();

    }

    @Override
    public void onRefresh() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Refresh restarts paging at page 1 after a two-second delay.
                mIntpageNo = 1;
                mListVi_subject.onLoad();
                sendHealtyList(mIntpageNo);
            }
        }, 2000);

    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with totalPage 3 and the cursor at 3, no request is sent and the footer
                // is closed. The cursor advances before the response arrives; the handler undoes
                // this if the fetch fails.
                if (mIntpageNo < totalPage) {
                    mIntpageNo = mIntpageNo + 1;
                    sendHealtyList(mIntpageNo);
                } else {
                    mListVi_subject.closeView();
                }
                mListVi_subject.stopLoadMore();
            }
        }, 2000);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_layout_back:
                onBackPressed();
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Both analytics services are told when the screen resumes and pauses.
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
