/*
 * Shows symptom categories in a left list and the symptoms of the selected category in a right
 * list. When a network is connected, onCreate starts a worker thread that downloads the category
 * JSON and parses it with Gson into a MenuEntity. The thread then posts a SUCCESS or ERROR message
 * to the main-thread handler. The handler fills both lists and installs the item-click listener.
 * The shared list field and mIntpoison tie the highlighted left row to the adapter shown on the
 * right.
 */
package com.symetro.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.HaoyaoshiListAdapter;
import com.symetro.adapter.HaoyaoshiListtwoAdapter;
import com.symetro.entity.MenuDetil;
import com.symetro.entity.MenuEntity;
import com.symetro.utils.ApiClient;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 好药师找药
 */

public class HaoyaoshiZhaoyaoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These message codes carry the worker thread's outcome to the handler in msg.what.
     */
    private static final int ERROR = 1001;
    private static final int SUCCESS = 1000;
    private ListView mLVi_01, mLVi_02;
    private HaoyaoshiListAdapter mAdapter;
    private HaoyaoshiListtwoAdapter mAdapterlt;
    /**
     * Index of the selected category in list. It starts at 0, matching the first category, whose
     * symptoms are shown on load.
     */
    private int mIntpoison = 0;
    private List<MenuDetil> list;
    boolean mBlnisFirstIn = false;
    private String mStrUrl = "http://bbs.forum.example/j/app/bigCatalog/list";
    private LinearLayout mLin_layout;

    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there and can touch views that the worker thread must not.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            try {
                if (msg.what == ERROR) {
                    // The linearlay view is hidden on both outcomes, so it does not stay on screen
                    // once a result arrives.
                    if (mLin_layout != null) {
                        mLin_layout.setVisibility(View.GONE);
                    }
                    Toast.makeText(HaoyaoshiZhaoyaoActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                } else if (msg.what == SUCCESS) {
                    MenuEntity entry = (MenuEntity) msg.obj;

                    List<MenuDetil> menudetil = entry.getData();
                    // A missing data array becomes an empty list, so the left adapter always gets
                    // a non-null list.
                    if (menudetil == null) {
                        list = new ArrayList<MenuDetil>();
                    } else {
                        list = menudetil;
                    }
                    mAdapter = new HaoyaoshiListAdapter(HaoyaoshiZhaoyaoActivity.this, list, mLVi_01);
                    mLVi_01.setAdapter(mAdapter);
                    if (mLin_layout != null) {
                        mLin_layout.setVisibility(View.GONE);
                    }

                    // The right pane starts with the first category's symptoms. If the list is
                    // empty, get(0) throws and the catch below swallows it. The right pane then
                    // gets no adapter and the left list gets no click listener.
                    mAdapterlt = new HaoyaoshiListtwoAdapter(HaoyaoshiZhaoyaoActivity.this, list.get(0).getSymptom());
                    mLVi_02.setAdapter(mAdapterlt);

                    mLVi_01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // The highlight moves to the tapped row, then a new right adapter is
                            // built from that category's symptoms.
                            mAdapter.setSelectItem(position);
                            mIntpoison = position;
                            mAdapter.notifyDataSetChanged();

                            mAdapterlt = new HaoyaoshiListtwoAdapter(HaoyaoshiZhaoyaoActivity.this, list.get(mIntpoison)
                                    .getSymptom());
                            mLVi_02.setAdapter(mAdapterlt);

                        }
                    });
                }
            } catch (Exception e) {
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.haoyaoshizhaoyao_layout);
        initview();
        initDate();
    }

    private void initDate() {
        // Without a connection only a toast appears, no request is made and both lists stay empty.
        if (ApiClient.isNetworkConnected(HaoyaoshiZhaoyaoActivity.this)) {

            sendListData();

        } else {
            Toast.makeText(HaoyaoshiZhaoyaoActivity.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
        }

    }

    private void initview() {
        mLin_layout = (LinearLayout) findViewById(R.id.linearlay);
        mLVi_01 = (ListView) findViewById(R.id.listview_01);
        mLVi_02 = (ListView) findViewById(R.id.listview_02);

        findViewById(R.id.app_headview_person).setOnClickListener(HaoyaoshiZhaoyaoActivity.this);

    }

    private void sendListData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Exactly one path below fills msg, and it is always sent. The handler therefore
                // receives either SUCCESS with the entity in obj, or ERROR.
                Message msg = new Message();

                try {
                    String mClassJson = ApiClient.Get("http://shop.healthapp.example/j/myshop/symptom/getSymptomCategory?appName=test");
                    if (!mClassJson.equals("")) {
                        Gson mGson = new Gson();
                        MenuEntity entry = mGson.fromJson(mClassJson, MenuEntity.class);
                        // Success needs a parsed entity whose status equals the string "0". A null
                        // status or unreadable JSON throws, and the catch turns that into ERROR. A
                        // null response does the same when equals is called on it.
                        if (entry == null || !entry.getStatus().equals("0")) {
                            msg.what = ERROR;
                        } else {

                            msg.what = SUCCESS;
                            msg.obj = entry;
                        }
                    } else {
                        msg.what = ERROR;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = ERROR;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_headview_person:
                // The header person view works as a back button.
                this.onBackPressed();
                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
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
