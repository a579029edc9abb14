/*
 * Shows the user's orders in a pull-to-refresh, load-more XListView, ten orders per request. Every
 * onStart calls onRefresh, which waits two seconds, resets to page 1 and calls getOrderList. That
 * method fetches on a worker thread, parses the JSON with Gson and sends handler a message, 1001
 * on success or 1000 on failure. On the main thread, handler stores totalPage and passes the rows
 * to initData, which builds the adapter once and afterwards replaces or appends rows by
 * mIntpageNo. onLoadMore advances the page until totalPage is reached, and the header link opens a
 * FAQ web page.
 */
package com.symetro.ui;

import android.content.Context;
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
import com.symetro.adapter.AllOrderListAdapter;
import com.symetro.entity.GetOrderListEntity;
import com.symetro.entity.NoPaidItem;
import com.symetro.utils.ApiClient;
import com.symetro.utils.SPUtil;
import com.symetro.view.XListView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

//我的订单
public class MyOrderActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener{

	private RelativeLayout mRet_hand_back;//左上方的返回
    private TextView mTxt_hand_text;//显示的titter
    private TextView mtextview_bianji;//常见问题
    private XListView mListVi_myorder;
    /**
     * Set to this activity in onCreate and used by the worker thread, the handler and the delayed
     * runnables.
     */
    private Context mContext;
    /**
     * The current page, starting at 1, is read and changed by refresh, load-more and the failure
     * branch of handler.
     */
    private int mIntpageNo = 1;
    /**
     * This handler only schedules the two-second delays; responses arrive through the separate
     * handler field.
     */
    private Handler mHandler;
    private AllOrderListAdapter mAdapter;
    /**
     * Stays 0 until the first successful response, so a load-more before then closes the footer,
     * because 1 < 0 is false.
     */
    private int totalPage = 0;
    /**
     * Holds the last successful response.
     */
    private GetOrderListEntity entity;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.myorderactivity_layout);

        // Created on the main thread, so the delayed runnables may touch the list view.
        mHandler = new Handler();
		initView();
	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    // Because onStart runs on first show and on every return, the list reloads from page 1
	    // each time the page becomes visible.
	    onRefresh(); 
	}

    // 初始化布局，给控件实例化
    private void initView() {
        // 左上方的返回
        mRet_hand_back = (RelativeLayout) findViewById(R.id.hand_back);
        mRet_hand_back.setOnClickListener(this);
        // 显示的titter
        mTxt_hand_text = (TextView) findViewById(R.id.hand_text);
        //常见问题
        mtextview_bianji = (TextView) findViewById(R.id.textview_bianji);
        mTxt_hand_text.setText("我的订单");
        mtextview_bianji.setText("常见问题");
        mtextview_bianji.setOnClickListener(this);
        mListVi_myorder = (XListView) findViewById(R.id.listview_myorder);

    }
    
    //解析数据并初始化listview
    private void initData(List<NoPaidItem> mlist){
        // The pull-load setting is decided only here, from the totalPage of the first successful
        // response.
        if(mAdapter == null){
            //把数据放到Adapter里面进行加载
            mAdapter = new AllOrderListAdapter((MyOrderActivity)mContext,mlist);
            // With exactly one page the footer is closed and load-more is disabled.
            if(totalPage == 1){
                mListVi_myorder.closeBottomView();
                mListVi_myorder.setPullLoadEnable(false);
            }else{
                mListVi_myorder.setPullLoadEnable(true);
            }
            //为listView添加Adapter
            mListVi_myorder.setAdapter(mAdapter);
            // 设置监听
            mListVi_myorder.setXListViewListener(this);
        }else{
            // 第一页
            if(mIntpageNo==1){
                //把数据清空并加载
                mAdapter.clear(mlist);
            }else{
                mAdapter.addAll(mlist);
            }
        }
    }
    
    //获取服务器我买到的宝贝数据单元
    /**
     * @param pageNo
     * 页码
     */
    private void getOrderList(final String pageNo){
        // The request runs off the main thread, and its outcome reaches the UI only through
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    // The query carries the stored userId, the requested page and a fixed page
                    // size of 10, so page 3 asks for orders 21 to 30.
                    String url2 = "http://shop.example/j/myshop/productOrder/getOrderList?userId="+SPUtil.get(mContext, "userId")+"&pageNo="+pageNo+"&pageSize=10&appName=test";
                    String result = ApiClient.Get(url2);
                    // An empty response is treated as a failure.
                    if(!result.equals("")){
                        Gson mgson = new Gson();
                        GetOrderListEntity entity = mgson.fromJson(result, GetOrderListEntity.class);
                        // Only a status of "0" counts as success; any other status sends 1000, and
                        // handler ignores the entity attached to it.
                        if(entity != null && entity.getStatus().equals("0")){
                            msg.what = 1001;
                            msg.obj = entity;
                        }else{
                            msg.obj = entity;
                            msg.what = 1000;
                        }
                    }else{
                        msg.what = 1000;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = 1000;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }
    /**
     * Built during field initialisation on the main thread, so handleMessage may update views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            try {
                if (what == 1001) {
                    entity = (GetOrderListEntity) msg.obj;
                    // The page count is refreshed on every success, which keeps onLoadMore's limit
                    // current.
                    totalPage = entity.getData().getTotalPage();
                    initData(entity.getData().getList());
                }else if(what == 1000){
                    // A failed load-more steps the page back, so the next load-more retries the
                    // same page; for example, a failed page 3 leaves mIntpageNo at 2. Page 1 is
                    // never lowered.
                    if (mIntpageNo > 1) {
                        mIntpageNo--;
                    }
                    Toast.makeText(mContext, "获取失败！", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
    };
    
    @Override
    public void onRefresh() {
            // Connectivity is checked when the refresh is requested, not when the delayed request
            // actually starts.
            if(ApiClient.isNetworkConnected(mContext)){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 从新设置为第一页
                    mIntpageNo = 1;
                    // onLoad is called before the request is sent, not when its response arrives.
                    mListVi_myorder.onLoad();
                    getOrderList(mIntpageNo+"");
                }
            }, 2000);
            }else{
                Toast.makeText(mContext, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
            }
    }

    @Override
    public void onLoadMore() {
            if(ApiClient.isNetworkConnected(mContext)){
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 如果当前的页码小于最大的页码
                        if (mIntpageNo < totalPage) {
                            mIntpageNo++;
                            getOrderList(mIntpageNo + "");
                        } else {
                            // 如果没有更多
                            mListVi_myorder.closeView();
                        }
                        // stopLoadMore runs in both branches immediately, without waiting for the
                        // response.
                        mListVi_myorder.stopLoadMore();
                    }
                }, 2000);
            }else{
                Toast.makeText(mContext, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
            }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        //点击返回
        case R.id.hand_back:
            onBackPressed();
            break;
        //常见问题
        case R.id.textview_bianji:
            // 打开常见问题网页
            Intent intent = new Intent();
            intent.setClass(mContext, HaoYaoShiWebViewActiviy.class);
            intent.putExtra("url", "http://shop.example/m/webshop/mall/faqforapp");
            intent.putExtra("title", "常见问题");
            mContext.startActivity(intent);
            break;
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // 百度统计
        StatService.onResume(this);
        // 友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 百度统计
        StatService.onPause(this);
        // 友盟统计
        MobclickAgent.onPause(this);
    }

}
