/*
 * Hosts a web page in a ProgressWebView, taking its title, URL and source-page tag from the
 * launching Intent. onCreate wires the views and starts loading. When both the URL and the tag are
 * present, it reports the URL's host part and the tag through CollectInfoUtil. A WebViewClient
 * sends some link prefixes to native screens or closes this screen, and loads other links in
 * place. The hardware back key and the header back button both go through back(), which walks the
 * WebView history before finishing.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.view.webView.ProgressWebView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 好药师的网页页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class HaoYaoShiWebViewActiviy extends BaseActivity implements View.OnClickListener
{
    private TextView mTxt_title;
    private RelativeLayout mRet_back;
    private ImageView mImgVi_menu;
    private ProgressWebView mWebView;
    private ProgressBar mPgBar_Linear;
    /**
     * These come from the Intent extras "title", "url" and "frompager", and any of them is null
     * when the caller omits it.
     */
    private String title_str,url_str,frompager;

    // 友盟社会化分享服务
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    // 分享的标题
    public String mStrshareTitle = "家庭必备，常见病合理用药指导APP";
    // 内容跳转的网址
    public String mStrshareUrl = "http://cms.healthapp.example/wap/jkxz/201.html";
    // 分享的内容
    public String mStrshareContent = "吃药凭经验有风险，“自测用药”来帮您，真正意义的用药指导APP，帮您和家人用药更合理，更安全，更有效，http://cms.healthapp.example/wap/201.html";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_webview_tow);

        // 添加Activity到集合中
        app.addActivity(this);

        title_str = getIntent().getStringExtra("title");
        url_str = getIntent().getStringExtra("url");
        frompager = getIntent().getStringExtra("frompager");
        initView();
        initData();

        // Reporting needs both the URL and the source tag, so nothing is collected if either is
        // missing.
        if (url_str != null && frompager != null) {
            // 提取网址中的域名用于统计
            Pattern p = Pattern.compile(
                    "[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)", Pattern.CASE_INSENSITIVE);
            Matcher matcher=p.matcher(url_str);
            if (matcher.find()) {
                CollectInfoUtil.Collection(mContext, "test_liu_liang", matcher.group().toString(),
                        frompager);
            }
        }
    }

    private void initView()
    {
        mTxt_title = (TextView) findViewById(R.id.app_headview_title);
        mRet_back = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
        mImgVi_menu = (ImageView) findViewById(R.id.app_headview_menu);
        mPgBar_Linear = (ProgressBar) findViewById(R.id.self_guide_bar);
        mWebView = (ProgressWebView) findViewById(R.id.check_webview);
        mRet_back.setOnClickListener(HaoYaoShiWebViewActiviy.this);

    }

    private void initData()
    {
        mImgVi_menu.setBackgroundResource(R.drawable.share);
        if (title_str != null) {
            mTxt_title.setText(title_str);
        }
        mWebView.setVisibility(View.VISIBLE);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.loadUrl(url_str);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Prefixes are checked in order. The order-page prefix opens MyOrderActivity and
                // closes this screen, and the home prefix only closes it. The third prefix opens
                // SelfDrugDirActivity but leaves this screen on the back stack.
                if (url.startsWith("http://client/show/productOrder?productOrderId")) {
                    Intent intentorder = new Intent(getApplicationContext(), MyOrderActivity.class);
                    startActivity(intentorder);
                    finish();
                } else if (url.startsWith("http://client/show/home")) {
                    finish();
                } else if (url.startsWith("http://h2h.jd.com/zc")) {
                    Intent it = new Intent(mContext,SelfDrugDirActivity.class);
                    mContext.startActivity(it);
                } else {
                    // Any other link is loaded into this same view.
                    mWebView.loadUrl(url);
                }
                // Every branch returns false, which tells the WebView to go on handling the URL
                // itself.
                return false;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

        });
        // The menu view is hidden, so the share icon set at the top of this method is not shown.
        mImgVi_menu.setVisibility(View.GONE);
    }

    /**
     * Passes a download URL to whichever app handles ACTION_VIEW for it, so the file is fetched
     * outside this WebView.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            //使用系统内置浏览器下载
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /** 使用sso授权必须添加如下代码 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /** 根据requestCode获取对应的SsoHandler */
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        // A null handler means the request code does not belong to an SSO login of the share SDK,
        // so the result is ignored here.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean ret = false ;
        // Only the first back-key event is handled, and auto-repeats from a held key fall through
        // to the default handling. Returning true blocks the default back action, which would
        // finish the activity even when the page has history.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            back() ;
            ret = true ;
        }
        else
        {
            ret = super.onKeyDown(keyCode, event) ;
        }

        return ret ;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.app_headview_back_bg:
                back() ;
                break;

        }
    }
    private void back()
    {
        // With no history the activity finishes. Otherwise one page is popped, so repeated back
        // presses step through the visited pages before leaving.
        if (!mWebView.canGoBack())
        {
            finish();
        } else
        {
            mWebView.goBack();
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
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }
}
