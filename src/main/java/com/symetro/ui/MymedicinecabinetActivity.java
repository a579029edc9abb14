/*
 * Shows the logged-in user's favourite medicines in a paged list with pull-to-refresh and
 * pull-to-load-more, and logs a page visit when created. Each page request runs on a worker thread
 * and returns a Message to a main-thread Handler. The Handler either builds the adapter on the
 * first success or, later, replaces or appends the adapter's items. The current page number is
 * shared by the list listener, which moves it, and the Handler, which reads it and rolls it back
 * when a later page fails.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.MymedicinecabinetAdapter;
import com.symetro.entity.FavoriteMedicine;
import com.symetro.entity.MedicineData;
import com.symetro.entity.MedicinesJson;
import com.symetro.service.MyInstalledReceiver;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 我的收藏页面
 */
public class MymedicinecabinetActivity extends BaseActivity implements View.OnClickListener
{
    private XListView mListview;
    private ProgressBar mprogr;
    private MymedicinecabinetAdapter mAdapter;
    private MyInstalledReceiver mInstalledReceiver;
    private Context mContext;
    private RelativeLayout mRet_back;
    private TextView mTxt_titlename;
    private TextView mText;
    private List<FavoriteMedicine> list;
    /**
     * Total page count from the latest successful response; onLoadMore uses it as the upper limit
     * for the page number.
     */
    private int mInttotalPage;
    /**
     * Current page, starting at 1. Load-more increments it before requesting, refresh resets it to
     * 1, and a failed later page decrements it.
     */
    private int mIntpageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_medicine_cabinet);
        mContext = this;
        // initView must run before initData, because initData uses mListview, which initView
        // assigns.
        initView();
        initData();
        initLog();
    }

    /**
     * 描述： 访问的埋点
     */
    private void initLog()
    {
        // 访问埋点
        if (!SPUtil.get(mContext, "userId").equals(""))
        {// 先判断有没有登陆

            // When a user id is stored, it is sent with the visit log.
            CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog",
                    "test", "mycollection", "allpages",
                    SPUtil.get(mContext, "userId"),
                    PhoneUtils.getPhoneDeviceID(), "Android_mobile",
                    "phoneName:" + Build.MANUFACTURER + ",phoneModel:"
                            + Build.MODEL + ",phoneVersion:"
                            + Build.VERSION.RELEASE,
                    PhoneUtils.getVersion(mContext), null, null);

        } else
        {
            // When no user id is stored, "0" is sent in place of the id.
            CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog",
                    "test", "mycollection", "allpages", "0",
                    PhoneUtils.getPhoneDeviceID(), "android_mobile",
                    "AhoneName:" + Build.MANUFACTURER + ",phoneModel:"
                            + Build.MODEL + ",phoneVersion:"
                            + Build.VERSION.RELEASE,
                    PhoneUtils.getVersion(mContext), null, null);
        }
    }

    @SuppressLint("ShowToast")
    private void initData()
    {
        // Without a connection only a toast is shown; nothing retries the load.
        if (ApiClient.isNetworkConnected(this))
        { // 联网的情况下加载数据

            mListview.setVisibility(View.VISIBLE);
            // The first request is always page 1, since mIntpageNo has not yet moved.
            sendForumRequest(mStrUrl, mIntpageNo);
        } else
        { // 没有网络的情况下
            // 用Toast显示网络加载失败
            Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
        }
    }

    private void initView()
    {
        mListview = (XListView) findViewById(R.id.listview);
        mprogr = (ProgressBar) findViewById(R.id.progr);
        mText = (TextView) findViewById(R.id.w_title);
        // 标题
        mTxt_titlename = (TextView) findViewById(R.id.app_headview_title);
        mTxt_titlename.setText("我的收藏");
        // 返回按钮
        mRet_back = (RelativeLayout) findViewById(R.id.app_headview_bg);
        mRet_back.setOnClickListener(this);
    }

    /**
     * 请求收藏药品信息
     */
    private String mStrUrl = "http://app.example/ypsc/medicines.html";

    private void sendForumRequest(final String url, final int pageNo)
    {
        // The request runs off the main thread, so the result reaches the views only through
        // handler.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Message message = new Message();
                // arg1 carries the requested page so the Handler can tell whether a failure
                // belongs to the current page.
                message.arg1 = pageNo;
                try
                {
                    // Asks for 25 items per page for the user id held in shared preferences.
                    MedicinesJson entity = ApiClient.getMymedicinecabinet(url,
                            SPUtil.get(mContext, "userId"), pageNo,
                            25);
                    // Only code "10000" counts as success. Any other code, or any exception,
                    // including one from a null entity, becomes ERROR.
                    if (entity.getCode().equals("10000"))
                    {
                        message.obj = entity;
                        message.what = SUCCESS;
                    } else
                    {
                        message.what = ERROR;
                    }

                } catch (Exception e)
                {
                    e.printStackTrace();
                    message.what = ERROR;
                }
                // 发送消息
                handler.sendMessage(message);
            }
        }).start();

    }

    /**
     * The two message codes only need to differ; handleMessage compares msg.what against them.
     */
    int SUCCESS = 110;
    int ERROR = 100;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            if (msg.what == ERROR)
            {
                mprogr.setVisibility(View.GONE);
                mText.setVisibility(View.VISIBLE);
                // Example: with mIntpageNo at 3, a failure with arg1 3 sets it back to 2, so the
                // next load-more asks for page 3 again. A failed page 1, or a failure for a page
                // that is no longer current, leaves the number unchanged.
                if (msg.arg1 > 1 && msg.arg1 == mIntpageNo)
                {
                    mIntpageNo--;
                }

            } else if (msg.what == SUCCESS)
            {
                mprogr.setVisibility(View.GONE);
                mListview.setVisibility(View.VISIBLE);
                mText.setVisibility(View.GONE);
                MedicinesJson entry = (MedicinesJson) msg.obj;
                MedicineData page = entry.getData();
                // Holds only this page's items; replacing or appending happens in initDatas.
                list = page.getDataList();
                mInttotalPage = page.getTotalPage();
                initDatas(list, mInttotalPage, mStrUrl);
            }
        }
    };

    /**
     * 加载显示数据
     * 
     * @param favoriteList
     */

    private void initDatas(List<FavoriteMedicine> favoriteList,
            final int totalPage, final String url)
    {
        mListview.setVisibility(View.VISIBLE);
        // The first successful load builds the adapter and registers the listener once. Later
        // loads change the adapter's contents and the pull-to-load state.
        if (mAdapter == null)
        {
            mAdapter = new MymedicinecabinetAdapter(this, mInstalledReceiver,
                    favoriteList);
            // Only a total of exactly 1 turns load-more off. Any other count, including 0, leaves
            // it on.
            if (totalPage == 1)
            {
                mListview.closeBottomView();
                mListview.setPullLoadEnable(false);
            } else
            {
                mListview.setPullLoadEnable(true);
            }
            mListview.setAdapter(mAdapter);

            // The listener keeps the url from the first load; the load-more limit is read from
            // the latest response's page count.
            mListview.setXListViewListener(new XListView.IXListViewListener()
            {

                @Override
                public void onRefresh()
                {
                    mIntpageNo = 1;
                    // mIntpageNo is reset before the request, so the response's page-1 branch
                    // clears the adapter instead of appending.
                    mListview.onLoad();
                    // 异步加载数据的请求
                    sendForumRequest(url, mIntpageNo);
                }

                @Override
                public void onLoadMore()
                {
                    // The page number only advances while below mInttotalPage. With 3 pages, pages 2
                    // and 3 are requested, then the footer is closed.
                    if (mIntpageNo < mInttotalPage)
                    {
                        // 加载更多
                        mIntpageNo++;
                        // 异步加载数据的请求
                        sendForumRequest(url, mIntpageNo);
                    } else
                    {
                        // 关闭脚布局的显示
                        mListview.closeView();
                    }
                    // Runs in both branches, so the footer leaves its loading state before the
                    // request returns.
                    mListview.stopLoadMore();
                }
            });
        } else
        {
            // Rechecked on every later response, so a change in page count can re-enable or
            // disable load-more.
            mListview.setPullLoadEnable(totalPage != 1);
            // mIntpageNo is read when the response arrives. Page 1 replaces the list, and any
            // higher page is appended.
            if (mIntpageNo == 1)
            {
                // 当第一页的时候，必须调用的清空方法
                mAdapter.clear(favoriteList);
            } else
            {
                // 追加数据
                mAdapter.addAll(favoriteList);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only the header's back area is handled; other ids fall through.
        switch (v.getId())
        {
            case R.id.app_headview_bg:
                this.onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pairs with onResume so both analytics agents record the time spent on this page.
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(this);
    }
}
