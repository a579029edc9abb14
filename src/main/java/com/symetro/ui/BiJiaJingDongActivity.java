/*
 * Shows a shopping page in a pull-to-refresh WebView, with a two-button toggle that switches
 * between the page passed in by the intent (left) and a keyword search on a second shopping site
 * (right), plus a dropdown menu of extra actions. The intent's "url" is kept unchanged in fristUrl
 * and is also the starting value of mUrl. The WebViewClient callbacks then refresh mUrl, mNAME and
 * the search URL mUrlJD as pages load, and onClick reads these fields to decide what to load.
 * Loading is also triggered from onResume, and onPause finishes the activity.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.webView.PullableWebView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 比价界面,打开京东
 */
@SuppressLint("SetJavaScriptEnabled")
public class BiJiaJingDongActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mBack1;// 返回的箭头
    private RelativeLayout mImgShare;// 右上角的分享
    private PullableWebView mWebView;// 自定义webview
    private Context mContext;// 上下文
    private WebView m1WebView;// 系统自带的webview
    /**
     * Set only by shouldOverrideUrlLoading; the back button checks it to choose between reloading
     * fristUrl and running the page's own history.
     */
    private String mNAME;// 返回的url
    private LinearLayout lineargon;// 线形布局
    private TextView text_view;// 分类的文字
    private ProgressBar progressbar;// 进度条
    private LinearLayout mLeft_tu_r;// 易药的按钮
    private LinearLayout mRight_tu_r;// 到家的按钮
    private int NUM_OF_VISIBLE_LIST_ROWS = 3;// 弹出框限制显示的个数
    private String[] popString = new String[] { "商城说明", "订单入口", "浏览器打开" };

    private TextView mLeft_text;
    private TextView mRight_text;
    private View popLayout;// 弹出框的布局
    private ListView mListViewPopu;// 弹出框的listview
    private PopupWindow mMyPopWindow;// popuwindow
    int[] popId = { R.drawable.shuoming, R.drawable.dingdan, R.drawable.liulanqi };

    /**
     * Starts as the intent URL and is replaced by each finished page's URL in onPageFinished; the
     * popup and onResume load whatever it holds.
     */
    private String mUrl = "";// 易药的url
    /**
     * Search URL built from the first Chinese word found in a loaded or clicked URL; it keeps its
     * old value when no Chinese text is found.
     */
    private String mUrlJD = "";// 京东的url
    /**
     * Shared by both WebViewClient callbacks, each of which overwrites it before use.
     */
    private Matcher matcher;// 正则
    private URL mDomainNameUrl = null;// Android自带从url的主机
    private String mDomainName = "";// Android自带从url的主机名
    private String frompager;// 上个界面传来的用于统计流量的参数
    /**
     * Assigned only in onCreate, so it stays the entry page that the back button and the left
     * toggle return to.
     */
    private String fristUrl;// 传进来的url

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bijia_jingdong_layout);
        mContext = this;
        // initView must run before initData, because initData changes the visibility of views and
        // loads into the WebView that initView looks up.
        initView();
        fristUrl = getIntent().getStringExtra("url");
        // Both fields read the same extra; only mUrl moves with navigation, so comparing the two
        // later tells whether the user has left the entry page.
        mUrl = getIntent().getStringExtra("url");
        frompager = getIntent().getStringExtra("frompager");
        initData();
        initPopupWindow();

        // SPUtil returns the stored user id as a string; logged-in users are logged with that id,
        // others with "0".
        if (!SPUtil.get(mContext, "userId").equals("")) {// 用于收集用户信息
            CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "JDprice",
                    "allpages", SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile",
                    "phoneName:" + Build.MANUFACTURER + ",phoneModel:" + Build.MODEL + ",phoneVersion:"
                            + Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, null);
        } else {
            CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "JDprice",
                    "allpages", "0", PhoneUtils.getPhoneDeviceID(), "android_mobile",
                    "AhoneName:" + Build.MANUFACTURER + ",phoneModel:" + Build.MODEL + ",phoneVersion:"
                            + Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, null);
        }
    }

    // 初始化控件
    private void initView() {
        mBack1 = (RelativeLayout) findViewById(R.id.app_headview_back1);
        mImgShare = (RelativeLayout) findViewById(R.id.app_imageview);
        lineargon = (LinearLayout) findViewById(R.id.lineargon);
        mRight_tu_r = (LinearLayout) findViewById(R.id.right_tu_r);
        mLeft_tu_r = (LinearLayout) findViewById(R.id.left_tu_r);
        mRight_text = (TextView) findViewById(R.id.right_text);
        mLeft_text = (TextView) findViewById(R.id.left_text);
        text_view = (TextView) findViewById(R.id.text_view);
        mBack1.setOnClickListener(this);
        mImgShare.setOnClickListener(this);
        mLeft_tu_r.setOnClickListener(this);
        mRight_tu_r.setOnClickListener(this);
        mWebView = (PullableWebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);// 使页面支持 JavaScript
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新的页面窗口
        mWebView.getSettings().setDatabaseEnabled(true);// 使用数据库
        // The app-private "database" directory serves as the geolocation database path.
        String dir = this.getApplicationContext()
            .getDir("database", android.content.Context.MODE_PRIVATE)
            .getPath();// 设置浏览器缓存数据位置,以及具备caches缓存数据
        mWebView.getSettings().setGeolocationDatabasePath(dir);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);// 开启DOM storage
    }

    // 弹出框的处理
    private void initPopupWindow() {
        LayoutInflater mPopLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mPopLayout = mPopLayoutInflater.inflate(R.layout.bijia_list_popu, null);
        // 初始化布局
        mListViewPopu = (ListView) mPopLayout.findViewById(R.id.lv_popup_list);
        // 初始化弹出框
        mMyPopWindow = new PopupWindow(mPopLayout);
        // 可以获得焦点
        mMyPopWindow.setFocusable(true);
        // 配置Adapter
        mListViewPopu.setAdapter(new BaseAdapter() {

            @Override
            public long getItemId(int position) {
                // Item ids are unused; the click listener picks the action from position only.
                return 0;
            }

            @SuppressLint("InflateParams")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is inflated on every call; position indexes both popString and popId,
                // so the two arrays must stay the same length and order.
                popLayout = mPopLayoutInflater.inflate(R.layout.list_popu_adapter, null);
                TextView tv_popup_adapter = (TextView) popLayout.findViewById(R.id.tv_list_item);
                tv_popup_adapter.setText(popString[position]);
                ImageView imv = (ImageView) popLayout.findViewById(R.id.tv_list_image);
                imv.setBackgroundResource(popId[position]);
                return popLayout;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public int getCount() {
                return popString.length;
            }
        });

        mListViewPopu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The action is chosen by comparing the row's label text, so renaming an entry in
                // popString also needs the matching string here changed.
                String popUPID = popString[position];
                view.setBackgroundResource(R.color.night); // 选中背景
                if (popUPID.equals("商城说明")) { // 商城说明
                    Intent intent = new Intent(BiJiaJingDongActivity.this, ShareTemplateActivity.class);
                    String weTUrl = "http://cms.portal.example/wap/hdzq/826.html";
                    intent.putExtra("EXTRA_TITLE", "商城说明");
                    intent.putExtra("EXTRA_URL", weTUrl);
                    startActivity(intent);
                } else if (popUPID.equals("订单入口")) { // 订单入口
                    // mUrl is the last finished page, so both this entry and the browser entry
                    // hand the current page to any app that handles ACTION_VIEW.
                    Uri uri = Uri.parse(mUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } else if (popUPID.equals("浏览器打开")) { // 浏览器打开
                    Uri uri = Uri.parse(mUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                // The transition and the dismiss run after every row, including rows that match no
                // branch.
                BiJiaJingDongActivity.this.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                mMyPopWindow.dismiss();
            }
        });

        // 设置触摸外围可以取消弹出框
        mMyPopWindow.setOutsideTouchable(true);
        // 弹出框大小
        mListViewPopu.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 设置弹出框的宽度
        mMyPopWindow.setWidth(mListViewPopu.getMeasuredWidth());
        // 设置弹出框的高度
        mMyPopWindow.setHeight((mListViewPopu.getMeasuredHeight() + 20) * NUM_OF_VISIBLE_LIST_ROWS);
        // 设置背景
        mMyPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bejing));

    }

    // 初始化数据
    private void initData() {
        // Search-result pages show the toggle bar and hide the category text, while gallery pages
        // do the reverse; a URL matching neither pattern is not loaded here and is first loaded by
        // onResume.
        if (mUrl.contains("http://m.shop.example/prosearch-")) {
            lineargon.setVisibility(View.VISIBLE);
            text_view.setVisibility(View.GONE);
            mWebView.loadUrl(mUrl);
            mWebView.setVisibility(View.VISIBLE);
        }
        if (mUrl.contains("http://m.shop.example/gallery-")) {
            text_view.setVisibility(View.VISIBLE);
            mWebView.loadUrl(mUrl);
            mWebView.setVisibility(View.VISIBLE);
            lineargon.setVisibility(View.GONE);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page becomes the current URL, which the back button compares with
                // fristUrl.
                mUrl = url;
                // The right button shows as selected and is disabled only on the search site's
                // home or login page; on any other page the left button is selected.
                if (mUrl.contains("http://pdj.jd.com/html/index.html") || mUrl.contains("https://plogin.m.jd.com")) {
                    mLeft_tu_r.setBackgroundResource(R.drawable.xuanzuok);
                    mRight_tu_r.setBackgroundResource(R.drawable.xuanyous);
                    mRight_tu_r.setClickable(false);
                    mLeft_tu_r.setClickable(true);
                    mLeft_text.setTextColor(Color.rgb(255, 255, 255));
                    mRight_text.setTextColor(Color.rgb(27, 188, 155));
                } else {
                    mLeft_tu_r.setBackgroundResource(R.drawable.xuanzuos);
                    mRight_tu_r.setBackgroundResource(R.drawable.xuanyouk);
                    mRight_tu_r.setClickable(true);
                    mLeft_tu_r.setClickable(false);
                    mLeft_text.setTextColor(Color.rgb(27, 188, 155));
                    mRight_text.setTextColor(Color.rgb(255, 255, 255));
                }
                // This runs after the block above and can override it: shop pages other than
                // gallery pages force the left-selected state, and gallery pages hide the toggle
                // bar instead.
                if (mUrl.contains("http://m.shop.example/") && !mUrl.contains("http://m.shop.example/gallery-")) {
                    mLeft_tu_r.setBackgroundResource(R.drawable.xuanzuos);
                    mRight_tu_r.setBackgroundResource(R.drawable.xuanyouk);
                    mRight_tu_r.setClickable(true);
                    mLeft_tu_r.setClickable(false);
                    mLeft_text.setTextColor(Color.rgb(27, 188, 155));
                    mRight_text.setTextColor(Color.rgb(255, 255, 255));
                } else if (mUrl.contains("http://m.shop.example/gallery-")) {
                    lineargon.setVisibility(View.GONE);
                    text_view.setVisibility(View.VISIBLE);
                }

                try {
                    String key = mUrl;
                    // The class spans the common CJK ideograph block, and find() returns the first
                    // run of consecutive Chinese characters. For example, a URL whose path holds
                    // the percent-encoded form of 感冒 decodes to text containing 感冒, so mUrlJD ends
                    // with keyword:"感冒".
                    String regex = "([\u4e00-\u9fa5]+)";
                    key = URLDecoder.decode(key, "UTF-8");
                    matcher = Pattern.compile(regex).matcher(key);
                    if (matcher.find()) {
                        mUrlJD = "https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\""
                            + matcher.group(0) + "\"";
                    }
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                try {
                    // The page's host is saved in preferences under "mDomainName"; if the URL
                    // cannot be parsed, the earlier saved host is kept.
                    mDomainNameUrl = new URL(mUrl);
                    mDomainName = mDomainNameUrl.getHost();
                    SPUtil.set(mContext, "mDomainName", mDomainName);
                } catch (MalformedURLException e) {

                }
            }

            // Returning true stops the WebView from navigating by itself, so this method loads the
            // URL explicitly. It also records the URL in mNAME and refreshes mUrlJD from any
            // Chinese keyword in it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mNAME = url;
                if (mNAME != null) {
                    // For search-result URLs the page is loaded here and again at the end of the
                    // method, after the toggle bar has been shown.
                    if (mNAME.contains("http://m.shop.example/prosearch-")) {
                        lineargon.setVisibility(View.VISIBLE);
                        text_view.setVisibility(View.GONE);
                        mWebView.loadUrl(url);
                    }
                    try {
                        String key = mNAME;
                        String regex = "([\u4e00-\u9fa5]+)";
                        key = URLDecoder.decode(key, "UTF-8");

                        matcher = Pattern.compile(regex).matcher(key);
                        if (matcher.find()) {
                            mUrlJD =
                                "https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\""
                                    + matcher.group(0) + "\"";
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    mWebView.loadUrl(mNAME);
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_headview_back1:
                // If the current page is still the entry page, the activity closes. Otherwise the
                // entry page is reloaded when the last clicked link was on either of the two
                // listed hosts, and the page's own history steps back one page in every other
                // case.
                if (fristUrl.equals(mUrl)) {// 如果传进来的url和第一次的一样则关闭连接
                    onBackPressed();
                } else {
                    if (mNAME != null
                            && (mNAME.contains("http://buy.111.com.cn") || mNAME.contains("http://m.111.com.cn/"))) {
                        mWebView.loadUrl(fristUrl);
                    } else {
                        mWebView.loadUrl("javascript:history.go(-1)");
                    }

                }

                break;
            case R.id.left_tu_r:
                if (fristUrl != null) {
                    // A value without an http or https prefix is treated as HTML markup and
                    // rendered against a fixed base URL instead of being navigated to.
                    if (!fristUrl.startsWith("http://") && !fristUrl.startsWith("https://")) {
                        mWebView.loadDataWithBaseURL("http://www.shop.example", fristUrl, "text/html", "utf-8",
                            null);
                    } else {
                        mWebView.loadUrl(fristUrl);
                    }
                }
                // The left-selected state is set right away rather than waiting for
                // onPageFinished, which sets it again when the page loads.
                mRight_tu_r.setClickable(true);
                mLeft_tu_r.setClickable(false);
                mLeft_tu_r.setBackgroundResource(R.drawable.xuanzuos);
                mRight_tu_r.setBackgroundResource(R.drawable.xuanyouk);
                mLeft_text.setTextColor(Color.rgb(27, 188, 155));
                mRight_text.setTextColor(Color.rgb(255, 255, 255));
                break;
            case R.id.right_tu_r:
                try {
                    // The right-hand site's host is stored before its page loads, so preferences
                    // already hold that host while the search page is loading.
                    mDomainNameUrl = new URL("https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword");
                    mDomainName = mDomainNameUrl.getHost();
                    SPUtil.set(mContext, "mDomainName", mDomainName);
                    if (mUrlJD != null) {
                        if (!mUrlJD.startsWith("http://") && !mUrlJD.startsWith("https://")) {
                            mWebView.loadDataWithBaseURL("http://www.shop.example", mUrlJD, "text/html", "utf-8",
                                null);
                        } else {
                            mWebView.loadUrl(mUrlJD);
                            if (frompager != null) {
                                // 流量统计之一到家
                                Pattern p = Pattern.compile("[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)",
                                    Pattern.CASE_INSENSITIVE);
                                Matcher matcher = p.matcher(mUrlJD);
                                matcher.find();
                                // Traffic is counted only for an absolute search URL and only when
                                // the previous screen passed "frompager".
                                CollectInfoUtil.Collection(mContext, "test_liu_liang",
                                    matcher.group().toString(), frompager);
                            }
                        }
                    }
                    // This state is set even when no search URL was loaded.
                    mRight_tu_r.setClickable(false);
                    mLeft_tu_r.setClickable(true);
                    mLeft_tu_r.setBackgroundResource(R.drawable.xuanzuok);
                    mRight_tu_r.setBackgroundResource(R.drawable.xuanyous);
                    mLeft_text.setTextColor(Color.rgb(255, 255, 255));
                    mRight_text.setTextColor(Color.rgb(27, 188, 155));
                } catch (MalformedURLException e) {

                }
                break;
            case R.id.app_imageview:
                // The same button both opens the menu and closes it.
                if (mMyPopWindow.isShowing()) {
                    mMyPopWindow.dismiss();
                } else {
                    // 在点击的按钮正下方显示弹出框
                    mMyPopWindow.showAsDropDown(v);
                }

                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
        // Finishing on every pause means that leaving the screen, including through any popup
        // action that starts another activity, ends the activity instead of keeping it in the back
        // stack.
        finish();// 防止界面不销毁刷新
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so this call loads the entry URL even when initData matched
        // neither URL pattern.
        mWebView.loadUrl(mUrl);
        StatService.onResume(this);
        MobclickAgent.onResume(this);
    }
}
