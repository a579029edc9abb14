/*
 * Fragment that shows a web page whose first URL it gets from its host
 * MescineProgramNew02Activity, via getUrlJd. On each onStart it loads that URL only if the web
 * view has none yet, then applies web settings and a client that keeps navigation inside the view.
 * The host calls getmWebViewBackJD on back presses. That method steps back through web history, or
 * asks whether to close the report when there is no history. A yes closes the current
 * SelfDrugDetailActivity, if set, and the host activity.
 */
package com.symetro.residemenu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.ui.SelfDrugDetailActivity;
import com.symetro.utils.DialogUtils;
import com.symetro.view.webView.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;

/**
 * 京东首页界面
 */
@SuppressLint("ValidFragment")
public class NearAPharmacy02Fragment extends Fragment {

    private View mView;
    private Context mContext;
    private ProgressWebView mWebView;
    /**
     * stringUrl holds the URL of the last finished page, written in onPageFinished.
     */
    private String stringUrl, url;
    private Matcher matcher;
    private String diseaseid;
    String mUrlJD;
    String titleString = "";
    /**
     * First URL to load, taken from the host's getUrlJd() on each onStart.
     */
    private String fristUrl = "";

    public NearAPharmacy02Fragment() {
    }

    public NearAPharmacy02Fragment(MescineProgramNew02Activity mescineProgramNew02Activity) {
        this.MescinePro = mescineProgramNew02Activity;
    }

    /**
     * 关闭页面对话框的回调监听
     */
    private DialogUtils.OnClickYesListener listenerYes = new DialogUtils.OnClickYesListener() {
        @Override
        public void onClickYes() {
            // SelfDrugDetailActivity.selfdrugdetail is a static reference; it is finished only
            // when non-null, and the host activity is finished in either case.
            if (SelfDrugDetailActivity.selfdrugdetail != null) {
                SelfDrugDetailActivity.selfdrugdetail.finish();
            }
            getActivity().finish();
        }
    };

    private DialogUtils.OnClickNoListener listenerNo = new DialogUtils.OnClickNoListener() {
        @Override
        public void onClickNo() {
        }
    };
    private MescineProgramNew02Activity MescinePro;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        mView = inflater.inflate(R.layout.symptoms_parsing1, container, false);

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // When the no-argument constructor was used, the host is taken from getActivity(); the
            // cast assumes the host is MescineProgramNew02Activity.
            if (MescinePro == null) {
                MescinePro = (MescineProgramNew02Activity) getActivity();
            }
            fristUrl = MescinePro.getUrlJd();
            mWebView = (ProgressWebView) mView.findViewById(R.id.seek_durg_detail_item_contenttt);
            // Loading only when the view has no URL keeps the current page, and its history, when
            // the fragment starts again.
            if (mWebView.getUrl() == null) {
                mWebView.loadUrl(fristUrl);
            }
            initData();
        } catch (Exception e) {


        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        mWebView.getSettings().setJavaScriptEnabled(true);// 支持js
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false
        mWebView.getSettings().setDatabaseEnabled(true);//设置是否启用数据库，默认为false
        // The geolocation database is placed in the app's private "database" directory.
        String dir = getActivity().getDir(
                "database", Context.MODE_PRIVATE).getPath();//设置定位的数据库路径
        mWebView.getSettings().setGeolocationDatabasePath(dir);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);//设置是否启用web local DOM（文档对象模型）storage，默认为false

        mWebView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                stringUrl = url;


            }

            // The client loads the tapped URL in this same web view, so links never leave it for
            // an external browser.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return false;
            }
        });
    }


    /**
     * Back handling for the host: it goes back while web history exists, and otherwise shows the
     * close dialog; if that check throws, the dialog is shown instead.
     */
    public void getmWebViewBackJD() {
        try {
            if (!mWebView.canGoBack()) {
                DialogUtils.showQuestionDialog(mContext, "是否关闭报告页面？", listenerYes, listenerNo);
            } else {
                mWebView.goBack();
            }
        } catch (Exception e) {
            DialogUtils.showQuestionDialog(mContext, "是否关闭报告页面？", listenerYes, listenerNo);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(getActivity());
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(getActivity());
        MobclickAgent.onPause(getActivity());
    }
}
