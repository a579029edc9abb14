/*
 * Shows a health-advice page in a WebView, assembled from the report entity held by AppContext. Up
 * to two type "0" and two type "1" medicines that pass score thresholds are rendered through a
 * server-supplied format template. That block is placed between the first disease item's
 * suggestion and those of the second and third. Taps on links in the page are intercepted and sent
 * to an external viewer, to PreferentialActivity, or, for one URL prefix, to PreferentialActivity
 * with the user id appended after a login check.
 */
package com.symetro.residemenu.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.DiseaseItems;
import com.symetro.entity.DiseaseMedicine;
import com.symetro.entity.MedicineScores;
import com.symetro.entity.SelfReportEntity;
import com.symetro.ui.BaseActivity;
import com.symetro.ui.LoginActivity;
import com.symetro.utils.SPUtil;
import com.symetro.view.ViewPagerScrollView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CheshiActivity extends BaseActivity implements OnClickListener{

        WebView mTextView,mTextView1,mTextView2,zonghe,shuoming;

        private LinearLayout other;
        private String _logoid;
        SelfReportEntity entity;
        String name;
        List<DiseaseItems>itmeD;

        private Boolean is_closed;
        /**
         * Medicines chosen for display, in page order: qualifying type "0" entries first, then
         * type "1" entries; filled once in onCreate.
         */
        private List<MedicineScores> mList =   new ArrayList<MedicineScores>();
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_layout);

            findViewById(R.id.app_headview_back_bg).setOnClickListener(this);
            TextView textViewTetle = (TextView) findViewById(R.id.app_headview_title);
            mTextView = (WebView) findViewById(R.id.seek_durg_detail_item_contenttt);
            ViewPagerScrollView scrollView = (ViewPagerScrollView) findViewById(R.id.seek_durg_detail_item_scrollview);
            scrollView.scrollTo(0, 0);
            textViewTetle.setText("调理方案");
            int i = 0;
            // The report comes from AppContext rather than the intent, so it must already be
            // stored there when this activity starts.
            entity = AppContext.getEntity();
            List<MedicineScores> Chinese = filter(entity.getData().getMedicineScores(), "0");
            List<MedicineScores> Western = filter(entity.getData().getMedicineScores(), "1");
            int count = 0;
            // Only the first two entries of each type can qualify: position 0 needs a score above
            // 0.50 and position 1 above 0.60, while position 2 is only counted before the loop
            // breaks. For scores 0.55, 0.58 and 0.9, only the first is added: 0.58 misses the
            // second threshold and 0.9 is never tested.
            for (MedicineScores medic : Chinese) {
                if(i ==0){
                    if((medic.getScore() > 0.50)){
                        mList.add(medic);
                        count ++;
                    }
                }else if(i == 1){
                    if(medic.getScore() > 0.60){
                        mList.add(medic);
                        count ++;
                    }
                }
                if(++i > 2){
                    break;
                }
            }
            i = 0;
            // Same thresholds applied to type "1", appended after the type "0" picks so they
            // appear below them.
            for (MedicineScores medic : Western) {
                if(i ==0){
                    if((medic.getScore() > 0.50)){
                        mList.add(medic);
                        count ++;
                    }
                }else if(i == 1){
                    if(medic.getScore() > 0.60){
                        mList.add(medic);
                        count ++;
                    }
                }
                if(++i > 2){
                    break;
                }
            }
            Intent intent = getIntent();
            _logoid = intent.getStringExtra("_logoid");
            String content1 = "";
            // count equals the size of mList here; when nothing qualifies, the whole medicine
            // block, heading included, is left out.
            if(count>0) {
                content1 = content1 + "<div class=\"yaopin\"><p class=\"title\"><span class=\"blue\">适</span>宜药品</p>";
                // The template is a String.format pattern that receives seven arguments in this
                // order: picture link, name, detail link, promotion URL, logo id, name again,
                // description.
                String data = entity.getData().getDiseaseSubType().getMedicalAdvise();
                // Only the logo id from the intent is HTML-escaped before going into the markup;
                // it stays null when the extra is absent.
                String logoid = _logoid == null ? null : TextUtils.htmlEncode(_logoid);
                for (MedicineScores medic : mList) {
                    DiseaseMedicine diseaseMedicine = medic.getDiseaseMedicine();
                    String str = String.format(data, diseaseMedicine.getPictureLink(), diseaseMedicine.getName(),
                            diseaseMedicine.getDetailLink(), diseaseMedicine.getPromotionUrl(), logoid, diseaseMedicine.getName(),
                            diseaseMedicine.getDescription());
                    content1 = content1 + str;
                }
                content1 = content1 + "</div>";
            }
            // The page needs at least three disease items, since items 1 and 2 are read directly;
            // fewer items throw IndexOutOfBoundsException here.
            String content = "<body>"+ entity.getData().getDiseaseItems().get(0).getRecuperateItem().getSuggestion()+content1+entity.getData().getDiseaseItems().get(1).getRecuperateItem().getSuggestion()+entity.getData().getDiseaseItems().get(2).getRecuperateItem().getSuggestion()+"</body>";

            refreshWebView(content);
        }

        /**
         * Returns a new list of the entries whose medicine type string equals type, keeping their
         * order; an empty input gives an empty list.
         */
        private List<MedicineScores> filter(List<MedicineScores> medicines, String type) {
            List<MedicineScores> mList = new ArrayList<MedicineScores>();
            for (MedicineScores diseaseMedicine : medicines) {
                if(diseaseMedicine.getDiseaseMedicine().getType().equals(type)){
                    mList.add(diseaseMedicine);
                }
            }
            return mList;
        }


        @SuppressLint("SetJavaScriptEnabled")
        private void refreshWebView(String content) {

            mTextView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            mTextView.getSettings().setJavaScriptEnabled(true);
            mTextView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if(url != null){
                        // Links ending in this path segment, with or without a trailing slash,
                        // open in whatever app handles ACTION_VIEW for them.
                        if(url.endsWith("tbjxkyt/") || url.endsWith("tbjxkyt")){

                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            startActivity(i);
                        }else if(!url.startsWith("http://bbs.example")){
                            Intent itt = new Intent(CheshiActivity.this,PreferentialActivity.class);
                            itt.putExtra("PreferentialActivity.title", "网上药店");
                            itt.putExtra("PreferentialActivity.url", url);
                            startActivity(itt);
                        }

                    }
                    if(url != null){
                        // For links with this prefix, the title is built by decoding the URL,
                        // splitting on "=" and taking the last piece, so a link ending in "name=X"
                        // gives "X评价". A link with no "=" uses the whole decoded URL.
                        if(url.startsWith("http://bbs.example")){
                            String titleString ="";
                            try {
                                String strUTF8;
                                strUTF8 = URLDecoder.decode(url, "UTF-8");

                                String pattern = "=";

                                Pattern pat = Pattern.compile(pattern);
                                String[] rs = pat.split(strUTF8);
                                titleString = rs[rs.length-1]+"评价";

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                titleString = "药品评价";
                            }
                            // An empty stored userId means no login: the prompt is shown and the
                            // tap goes no further.
                            if(SPUtil.get(CheshiActivity.this, "userId").equals("")){
                                showPhotoDialog();
                            }else{
                                Intent itt = new Intent(CheshiActivity.this,PreferentialActivity.class);
                                itt.putExtra("PreferentialActivity.title", titleString);
                                // Parameters are added with "&", so the link is expected to
                                // already carry a query string.
                                itt.putExtra("PreferentialActivity.url", url+"&funcName=test&optUserId="+SPUtil.get(CheshiActivity.this, "userId"));
                                startActivity(itt);
                            }

                        }
                    }

                    return true;
                }
            });
        }
        /**
         * Shows a two-button login prompt; the custom layout is set on the window after show() so
         * it replaces the dialog's default content. Cancel only dismisses, while confirm opens
         * LoginActivity and leaves this activity on the back stack.
         */
        private void showPhotoDialog() {
            // 自定义的提示的dialog
            final AlertDialog dlg = new AlertDialog.Builder(CheshiActivity.this).create();
            dlg.show();
            Window window = dlg.getWindow();
            window.setContentView(R.layout.dio_login);

            TextView tvt = (TextView) window.findViewById(R.id.teltes);
            tvt.setText("亲，需要登陆哦~");

            TextView tv_paizhao = (TextView) window.findViewById(R.id.quxiao);
            tv_paizhao.setOnClickListener(new OnClickListener() {
                @SuppressLint("SdCardPath")
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
            TextView tv_xiangce = (TextView) window.findViewById(R.id.qued);
            tv_xiangce.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CheshiActivity.this,LoginActivity.class);
                    startActivity(intent);
                    dlg.dismiss();
                }
            });

        }


        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.app_headview_back_bg:
                    finish();
                    break;

                default:
                    break;
            }

        }


        @Override
        public void onResume() {
            super.onResume();
            StatService.onResume(this);//百度
            MobclickAgent.onResume(this);//友盟
        }

        @Override
        public void onPause() {
            super.onPause();
            StatService.onPause(this);//百度
            MobclickAgent.onPause(this);//友盟
        }
}
