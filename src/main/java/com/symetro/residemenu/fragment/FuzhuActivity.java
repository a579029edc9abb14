/*
 * Shows the "辅助调理" suggestion from a self-report inside a web view, with a right-side ResideMenu
 * that links to the sibling report screens. onCreate first tries the report cached in AppContext.
 * If none is cached, it starts a background POST. That request parses a SelfReportEntity, records
 * a history row once per disease id, and posts SUCCESS or ERROR to the main-thread handler. The
 * handler caches the report and renders the matching suggestion through refreshWebView.
 * refreshWebView keeps some link prefixes in WebViewActivity and loads every other link in place.
 */
package com.symetro.residemenu.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.DiseaseItems;
import com.symetro.entity.HistoryEntity;
import com.symetro.entity.SelfReportEntity;
import com.symetro.residemenu.ResideMenu;
import com.symetro.residemenu.ResideMenuItem;
import com.symetro.sqlite.DataBaseManager;
import com.symetro.ui.BaseActivity;
import com.symetro.ui.WebViewActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.ViewPagerScrollView;
import com.symetro.view.webView.ProgressWebView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 辅助调理
 */

public class FuzhuActivity extends BaseActivity implements View.OnClickListener {


    private ResideMenu resideMenu;
    private ResideMenuItem itemCalendar;
    private ResideMenuItem itemSettings;
    private ResideMenuItem itemShoucang;
    private ResideMenuItem itemXiangce;
    private ResideMenuItem itemFile;
    private ProgressWebView mTextView;
    private Button leftMenu;
    /**
     * Set to false by menuListener when the menu opens and to true when it closes; it stays null
     * until the first menu event.
     */
    private Boolean mBtn_closed;
    /**
     * Message codes sent from the request thread to the handler, in msg.what.
     */
    private static final int ERROR = 1000; //接口错误
    private static final int SUCCESS = 1001;//接口返回数据成功
    private DataBaseManager mBaseManager;
    /**
     * Report being shown; it comes from AppContext or from a parsed network response, and is
     * written back to AppContext on SUCCESS.
     */
    private SelfReportEntity entity;//传递过来的entity

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    entity = (SelfReportEntity) msg.obj;
                    // Caching the report in AppContext lets the next screen that reads
                    // AppContext.getEntity() skip the network request.
                    AppContext.setEntity(entity);
                    // the first 辅助调理 item is shown
                    for (DiseaseItems items : entity.getData().getDiseaseItems()) {
                        if (items.getRecuperateItem().getRecuperateCategory().getName().contains("辅助调理")) {
                            String content = items.getRecuperateItem().getSuggestion();
                            refreshWebView(content);
                            break;
                        }
                    }
                    break;

                // ERROR lands here and changes nothing, so a failed request leaves the page empty.
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reside_fuzhu);
        try {
            findViewById(R.id.app_headview_back_bg).setOnClickListener(this);
            leftMenu = (Button) findViewById(R.id.title_bar_left_menu);
            TextView textViewTetle = (TextView) findViewById(R.id.app_headview_title);
            mTextView = (ProgressWebView) findViewById(R.id.seek_durg_detail_item_content);
            ViewPagerScrollView screnView = (ViewPagerScrollView) findViewById(R.id.seek_durg_detail_item_scrollview);
            screnView.scrollTo(0, 0);
            textViewTetle.setText("辅助调理");
            mBaseManager = new DataBaseManager(this);
            // A non-null cached report avoids the request; only a null one triggers
            // sendSelfDrugResultRequest.
            entity = AppContext.getEntity();
            if (entity == null) {
                // The value of app.getI() selects one of three hosts for the same path; any value
                // other than 0, 1 or 2 sends no request and leaves the page empty.
                if (app.getI() == 0) {
                    // "5" is sent as diseaseId and is also the key used for the history row.
                    sendSelfDrugResultRequest("http://mb.service-a.example/app/disease/diseaseSurveyFinish", "5");

                } else if (app.getI() == 1) {
                    sendSelfDrugResultRequest("http://mb.service-b.example/app/disease/diseaseSurveyFinish", "5");
                } else if (app.getI() == 2) {
                    sendSelfDrugResultRequest("http://mb.service-c.example/app/disease/diseaseSurveyFinish", "5");
                }

            } else {
                // This loop has no break, so each item whose category contains "辅助调理" is loaded in
                // turn and the last one loaded is what remains.
                for (DiseaseItems items : entity.getData().getDiseaseItems()) {
                    if (items.getRecuperateItem().getRecuperateCategory().getName().contains("辅助调理")) {
                        String content = items.getRecuperateItem().getSuggestion();
                        refreshWebView(content);
                    }
                }
            }
            initLog();
            resideMenu = new ResideMenu(this);
            resideMenu.setBackground(R.drawable.bg_da);
            resideMenu.attachToActivity(this);
            resideMenu.setMenuListener(menuListener);
            resideMenu.setScaleValue(0.87f);

            // disable swipe gesture
            resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);

            findViewById(R.id.title_bar_left_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
                }
            });

            itemCalendar = new ResideMenuItem(this, R.drawable.one, "症状说明");
            itemSettings = new ResideMenuItem(this, R.drawable.toe, "综合用药");
            itemShoucang = new ResideMenuItem(this, R.drawable.three, "辅助调理");
            itemXiangce = new ResideMenuItem(this, R.drawable.four, "药师提醒");
            itemFile = new ResideMenuItem(this, R.drawable.five, "健康贴士");

            itemCalendar.setOnClickListener(this);
            itemSettings.setOnClickListener(this);
            itemShoucang.setOnClickListener(this);
            itemXiangce.setOnClickListener(this);
            itemFile.setOnClickListener(this);
            // Items appear in the menu in the order they are added here.
            resideMenu.addMenuItem(itemCalendar, ResideMenu.DIRECTION_RIGHT);
            resideMenu.addMenuItem(itemSettings, ResideMenu.DIRECTION_RIGHT);
            resideMenu.addMenuItem(itemShoucang, ResideMenu.DIRECTION_RIGHT);
            resideMenu.addMenuItem(itemXiangce, ResideMenu.DIRECTION_RIGHT);
            resideMenu.addMenuItem(itemFile, ResideMenu.DIRECTION_RIGHT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the title-bar button background to match the menu state and records that state in
     * mBtn_closed.
     */
    private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {

        public void openMenu() {
            mBtn_closed = false;
            leftMenu.setBackgroundResource(R.drawable.brighness1);
        }


        public void closeMenu() {
            mBtn_closed = true;
            leftMenu.setBackgroundResource(R.drawable.brighness);
        }
    };

    private void initLog() {
        //辅助调理
        if (!SPUtil.get(mContext, "userId").equals("")) {
            CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "selfresultsslidingAuxiliarycontrol", "allpages", SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:" + Build.MANUFACTURER + ",phoneModel:" +
                    Build.MODEL + ",phoneVersion:" + Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, null);
        } else {
            CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "selfresultsslidingAuxiliarycontrol", "allpages", "0", PhoneUtils.getPhoneDeviceID(), "android_mobile", "A" + "honeName:"
                    + Build.MANUFACTURER + ",phoneModel:" + Build.MODEL + ",phoneVersion:" + Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, null);

        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void refreshWebView(String html) {
        // The HTML is loaded against a fixed base URL, so relative links in the suggestion resolve
        // against that host.
        mTextView.loadDataWithBaseURL("http://www.health-site.example", html, "text/html",
                "utf-8", null);
        // The view is looked up again and the scroll view is reset to the top so each new
        // suggestion starts at its first line.
        mTextView = (ProgressWebView) findViewById(R.id.seek_durg_detail_item_content);
        ViewPagerScrollView screnView = (ViewPagerScrollView) findViewById(R.id.seek_durg_detail_item_scrollview);
        screnView.scrollTo(0, 0);
        // JavaScript and the client are set after loadDataWithBaseURL; the client governs link
        // taps made in the loaded page.
        mTextView.getSettings().setJavaScriptEnabled(true);
        mTextView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {
                    // Links starting with any of these prefixes open WebViewActivity with a fixed
                    // title and a "frompager" tag, leaving this page as it is.
                    if (url.startsWith("http://m.health-site.example/") || url.startsWith("http://cms.service-c.example/") || url.startsWith("http://st.service-c.example/") || url.startsWith("http://ask.service-c.example/") || url.startsWith("http://wxcj.forum-site.example/") || url.startsWith("http://app.service-c.example/") || url.startsWith("http://mp.weixin.qq.com/")) {
                        Intent it = new Intent(getApplicationContext(),
                                WebViewActivity.class);
                        it.putExtra("webview_title", "辅助调理");
                        it.putExtra("webview_url", url);
                        it.putExtra("frompager", "自测辅助");
                        startActivity(it);
                    } else {
                        // Any other link replaces the content of this same web view.
                        mTextView.loadUrl(url);
                    }
                }
                // Returning true tells the WebView not to load the URL itself, since each branch
                // above has already handled it; a null URL is simply ignored.
                return true;
            }
        });
    }

    //联网，发送请求
    private void sendSelfDrugResultRequest(final String url, final String tagId) {
        // Network work runs on a new thread; the result goes back only through handler, never by
        // touching views here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // The request carries the application's uuid and the disease id as form fields.
                nameValuePairs.add(new BasicNameValuePair("uuid", ((AppContext) FuzhuActivity.this.getApplication()).getUuid()));
                nameValuePairs.add(new BasicNameValuePair("diseaseId", tagId));
                String result = ApiClient.Post(url, nameValuePairs);
                // An empty response is treated as ERROR without attempting to parse it.
                if (!result.equals("")) {
                    try {
                        Gson gson = new Gson();
                        SelfReportEntity receiveResultEntity = gson.fromJson(result, SelfReportEntity.class);
                        if (receiveResultEntity != null) {
                            // Only status "0" counts as success; any other status, or a null parse
                            // result, yields ERROR.
                            if (receiveResultEntity.getStatus().equals("0")) {
                                HistoryEntity temp = mBaseManager.queryHistory(tagId);
                                // A history row is added only when none exists for this tagId, so
                                // repeated visits do not duplicate it.
                                if (temp == null) {
                                    HistoryEntity historyEntity = new HistoryEntity();
                                    historyEntity.setId(tagId);
                                    historyEntity.setName(receiveResultEntity.getData().getDiseaseSubType().getDisease().getName());
                                    mBaseManager.addHistory(historyEntity);
                                }

                                msg.what = SUCCESS;
                                msg.obj = receiveResultEntity;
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
                } else {
                    msg.what = ERROR;
                }
                // Each branch above sets msg.what before this point, so the handler gets exactly
                // one message per request.
                handler.sendMessage(msg);
            }
        }).start();
    }


    @Override
    public void onClick(View view) {
        // The header back area closes the screen; the menu items below are matched by object
        // identity, not by id.
        switch (view.getId()) {
            case R.id.app_headview_back_bg:
                finish();
                break;
        }
        if (view == itemCalendar) {
            Intent itent = new Intent(this, ShuoMingActivity.class);
            startActivity(itent);
        } else if (view == itemSettings) {
            Intent itent = new Intent(this, ZongHeActivity.class);
            startActivity(itent);
        } else if (view == itemShoucang) {
            // Choosing "辅助调理" starts a new instance of this same activity.
            Intent itent = new Intent(this, FuzhuActivity.class);
            startActivity(itent);
        } else if (view == itemXiangce) {
            Intent itent = new Intent(this, TixingActivity.class);
            startActivity(itent);
        } else if (view == itemFile) {
            Intent itent = new Intent(this, TieshiActivity.class);
            startActivity(itent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The activity finishes on every pause, so leaving it, even to a screen opened from a
        // link, removes it from the back stack.
        finish();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }
}
