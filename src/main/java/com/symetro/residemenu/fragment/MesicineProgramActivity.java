/*
 * Builds the "调理方案" page as a single HTML document and shows it in a web view. initWebViewData
 * reads the report cached in AppContext and splits its medicine scores into types "0" and "1".
 * From each list it keeps up to two medicines by position and score. Each kept medicine is
 * formatted through the sub-type's medical-advice template. The medicine block is placed between
 * the first three disease-item suggestions. Link taps go to PieChartActivity for forum links and
 * to PreferentialActivity for all others.
 */
package com.symetro.residemenu.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.DiseaseMedicine;
import com.symetro.entity.MedicineScores;
import com.symetro.entity.SelfReportEntity;
import com.symetro.ui.BaseActivity;
import com.symetro.view.webView.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 调理方案
 */
public class MesicineProgramActivity extends BaseActivity implements View.OnClickListener {
    private SelfReportEntity entity;
    /**
     * Value of the "_logoid" intent extra; it fills the fifth template argument and is passed on
     * as "disease" to PieChartActivity.
     */
    private String mLogin;
    private ProgressWebView mWebView;

    /**
     * Medicines chosen for display, collected from both type lists in order: first type "0", then
     * type "1".
     */
    private List<MedicineScores> mList = new ArrayList<MedicineScores>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        try {

            findViewById(R.id.app_headview_back_bg).setOnClickListener(this);
            TextView textViewTetle = (TextView) findViewById(R.id.app_headview_title);
            mWebView = (ProgressWebView) findViewById(R.id.seek_durg_detail_item_contenttt);
            textViewTetle.setText("调理方案");

            // If no report is cached, initWebViewData throws inside this try, the exception is
            // only printed, and the page stays empty.
            entity = AppContext.getEntity();
            initWebViewData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWebViewData() {
        List<MedicineScores> Chinese = filter(entity
                .getData().getMedicineScores(), "0");
        List<MedicineScores> Western = filter(entity
                .getData().getMedicineScores(), "1");
        // Position i counts entries within one list, and count totals the medicines added across
        // both lists.
        int i = 0;
        String str = "";
        int count = 0;
        for (MedicineScores medic : Chinese) {
            // Only the first two positions can qualify: position 0 needs a score above 0.5 and
            // position 1 above 0.6. For scores [0.7, 0.55, 0.9], only 0.7 is added, since 0.55 is
            // not above 0.6 and the third entry is never added.
            if (i == 0 && medic.getScore() > 0.5) {
                mList.add(medic);
                count++;
            } else if (i == 1 && medic.getScore() > 0.6) {
                mList.add(medic);
                count++;
            }
            i++;
            // The loop stops after three entries, because i reaches 3 and is greater than 2, so at
            // most two medicines per type are added.
            if (i > 2) {
                break;
            }
        }
        // The position counter is reset so the type "1" list uses the same first-two-positions
        // rule.
        i = 0;
        for (MedicineScores medic : Western) {
            if (i == 0 && medic.getScore() > 0.5) {
                mList.add(medic);
                count++;
            } else if (i == 1 && medic.getScore() > 0.6) {
                mList.add(medic);
                count++;
            }
            i++;
            if (i > 2) {
                break;
            }
        }

        mLogin = getIntent().getStringExtra("_logoid");
        // The "适宜药品" block is emitted only when at least one medicine was kept; otherwise str
        // stays empty.
        if (count > 0) {
            str += "<div class=\"yaopin\"><p class=\"title\"><span class=\"blue\">适</span>宜药品</p>";
            String value = entity.getData().getDiseaseSubType()
                    .getMedicalAdvise();
            for (MedicineScores medic : mList) {
                DiseaseMedicine diseaseMedicine = medic.getDiseaseMedicine();
                // The medical advice string is used as a format template filled with seven values
                // in this order: picture link, name, detail link, promotion URL, mLogin, name
                // again, description.
                String html = String.format(value, diseaseMedicine.getPictureLink(),
                        diseaseMedicine.getName(),diseaseMedicine.getDetailLink(),
                        diseaseMedicine.getPromotionUrl(),mLogin,
                        diseaseMedicine.getName(), diseaseMedicine.getDescription());
                str += html;
            }

            str += "</div>";
        }

        // The page needs at least three disease items: the first item's suggestion comes before
        // the medicine block, and the second and third come after it.
        String accumulate = "<body>"
                + entity.getData().getDiseaseItems().get(0)
                .getRecuperateItem().getSuggestion() + str
                + entity.getData().getDiseaseItems().get(1)
                .getRecuperateItem().getSuggestion()
                + entity.getData().getDiseaseItems().get(2)
                .getRecuperateItem().getSuggestion() + "</body>";
        refreshWebView(accumulate);
    }

    /**
     * Keeps the entries whose medicine type equals the given code, preserving their original
     * order.
     */
    private List<MedicineScores> filter(List<MedicineScores> medicines,
                                        String type) {
        List<MedicineScores> mList = new ArrayList<MedicineScores>();
        for (MedicineScores diseaseMedicine : medicines) {
            if (diseaseMedicine.getDiseaseMedicine().getType().equals(type)) {
                mList.add(diseaseMedicine);
            }
        }
        return mList;
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void refreshWebView(String html) {
        mWebView.loadDataWithBaseURL(null, html, "text/html",
                "utf-8", null);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
            }

            // Every tap is handled here and true is returned, so the web view never navigates away
            // from the composed page.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String titleString = "";
                if (url != null && url.startsWith("http://bbs.forum-site.example")) {
                    try {
                        String strUTF8 = URLDecoder.decode(url, "UTF-8");
                        String pattern = "=";
                        Pattern pat = Pattern.compile(pattern);
                        // The decoded URL is split on "=" and the last piece becomes the chart
                        // title; for "...?a=1&name=X" the title is "X", and a URL without "="
                        // yields the whole decoded URL.
                        String[] rs = pat.split(strUTF8);
                        titleString = rs[rs.length - 1];
                    } catch (UnsupportedEncodingException e) {
                        titleString = "药品评价";
                        e.printStackTrace();
                    }
                    Intent itt = new Intent(MesicineProgramActivity.this, PieChartActivity.class);
                    itt.putExtra("name", titleString);
                    itt.putExtra("disease", mLogin);
                    startActivity(itt);
                } else {
                    Intent itt = new Intent(MesicineProgramActivity.this,
                            PreferentialActivity.class);
                    itt.putExtra("PreferentialActivity.title", "网上药店");
                    itt.putExtra("PreferentialActivity.url", url);
                    startActivity(itt);
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_headview_back_bg:
                finish();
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
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

}
