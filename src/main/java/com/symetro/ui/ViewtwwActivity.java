/*
 * Shows either a web page or raw HTML, taken from the "webview_title" and "webview_url" intent
 * extras, in a WebView under a header with a back button and a progress bar. initView binds the
 * views; initData sets the title and loads the content. It also installs a client that keeps
 * navigation inside the WebView and a chrome client that drives the progress bar. Links ending in
 * "tbjxkyt" are sent out as a view intent instead. onPause finishes the activity, so leaving the
 * screen closes it.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("SetJavaScriptEnabled")public class ViewtwwActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView title;
    private WebView webView;
    private RelativeLayout back;
    private ProgressBar mLinear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_webview_three);

        this.initView();
        this.initData();
    }

    private void initView() {
        title = (TextView) this.findViewById(R.id.app_headview_title_web);
        back = (RelativeLayout) this.findViewById(R.id.app_headview_back);
        mLinear = (ProgressBar) this.findViewById(R.id.self_guide_bar);
        webView = (WebView) this.findViewById(R.id.check_webview);

        back.setOnClickListener(this);
    }

    private void initData() {
        // The intent must carry extras, since getExtras() returns null otherwise and this call
        // would throw; a missing title simply leaves the header text unchanged.
        String title_str = getIntent().getExtras().getString("webview_title");
        String url_str = getIntent().getExtras().getString("webview_url");
        if (title_str != null) {
            title.setText(title_str);
        }
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url_str);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // Returning true stops the WebView from navigating on its own, so the code
                // decides. Example: ".../tbjxkyt/" goes to an ACTION_VIEW intent, while every
                // other URL is loaded again in the same WebView.
                if (url.endsWith("tbjxkyt/") || url.endsWith("tbjxkyt")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } else
                    webView.loadUrl(url);
                return true;
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Below 100 it is made visible again if hidden, so a new
                // page load that starts at 10 brings the bar back.
                mLinear.setProgress(newProgress);
                if (newProgress == 100) {
                    mLinear.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == mLinear.getVisibility())
                        mLinear.setVisibility(View.VISIBLE);
                    mLinear.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // Content that is not an http or https URL is treated as raw HTML
        if (url_str != null)
            if (!url_str.startsWith("http://") && !url_str.startsWith("https://"))
                webView.loadDataWithBaseURL("http://www.webbase.example",
                        url_str, "text/html", "utf-8", null);
            else if (url_str.startsWith("http://") || url_str.startsWith("https://"))
                webView.loadUrl(url_str);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header back view closes the page.
            case R.id.app_headview_back:
                this.finish();
                break;

            default:
                break;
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
        // Finishing here means the page closes whenever it loses the foreground, for example when
        // the external intent above opens another app.
        this.finish();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }


}
