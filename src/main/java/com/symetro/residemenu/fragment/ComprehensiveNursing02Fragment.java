/*
 * Builds a screen that shows a self-report's conditioning suggestions in two WebViews and turns
 * taps on their links into app actions. onCreateView reads the shared report entity. It loads one
 * suggestion as HTML after swapping product placeholders for promotion text from medicine scores
 * grouped by type, and loads the other as a URL. Each WebView gets a client whose
 * shouldOverrideUrlLoading decodes the tapped URL and, by the type marker it contains, opens
 * product detail, cart, buy-now or search screens. Both clients write the same orderId and
 * orderId1 fields, and add-to-cart requests run on a worker thread that reports back through the
 * Handler, which shows a toast.
 */
package com.symetro.residemenu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.AddShopEntity;
import com.symetro.entity.MedicineScores;
import com.symetro.entity.SelfReportEntity;
import com.symetro.ui.DrugDetailActivity;
import com.symetro.ui.NoPaidOrderActivity;
import com.symetro.ui.ShoppingCartActivity;
import com.symetro.ui.ShoppingWebViewOrFindActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.JudgeUtils;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 综合调理中的调理建议
 */
public class ComprehensiveNursing02Fragment extends Fragment {
    /**
     * Activity the fragment is attached to when its view is created; used for intents, toasts and
     * reading the stored user id in the background request.
     */
    private Context mContext;
    private View mView;

    /**
     * Second suggestion after its paragraph tags are stripped; it holds a page address loaded into
     * mWebView1 rather than HTML.
     */
    private String strContent1;
    /**
     * Shows the first suggestion as HTML with placeholders filled in; hidden when that suggestion
     * is null.
     */
    private WebView mWebView;
    /**
     * Loads the second suggestion as a page address; hidden when it is null.
     */
    private WebView mWebView1;
    private SelfReportEntity entity;
    /**
     * Reset to empty and rebuilt on each fallback link tap, so it only holds the search address of
     * the latest tap.
     */
    String mUrlJD;
    /**
     * Holds the matcher from the latest fallback tap; each tap compiles a new pattern and replaces
     * it.
     */
    private Matcher matcher;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = this.getActivity();

        // The layout supplies both WebViews; a missing view or a null report entity throws inside
        // the try below, and the view is then returned without the remaining setup.
        mView = inflater.inflate(R.layout.symptoms_parsing_new, container, false);
        try {
            mWebView = (WebView) mView.findViewById(R.id.seek_durg_detail_item_contenttt);
            mWebView1 = (WebView) mView.findViewById(R.id.seek_durg_detail_item_contenttt2);
            entity= AppContext.getEntity();

            // JavaScript is enabled before any content loads, so scripts in the suggestion markup
            // run on first load.
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.requestFocus();
            mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

            mWebView1.getSettings().setJavaScriptEnabled(true);
            mWebView1.requestFocus();
            mWebView1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // Suggestions come from fixed positions 6 and 9 of the disease item list; a shorter
            // list throws here, and both link handlers are then never set.
            String strContent =entity.getData().getDiseaseItems().get(6).getRecuperateItem().getSuggestion();
            strContent1=entity.getData().getDiseaseItems().get(9).getRecuperateItem().getSuggestion();

            if (strContent1 != null) {
                strContent1 = strContent1.replaceAll("<p>", "");
                strContent1 = strContent1.replaceAll("</p>", "").trim();
                mWebView1.loadUrl(strContent1);
            } else {
                mWebView1.setVisibility(View.GONE);
            }
            // Starts empty and is set to the raw content only when a placeholder is found; each
            // replacement then builds on it.
            String sstr="";
            // Splits the report's medicine scores into three lists by type code "0", "1" and "2",
            // keeping their order, so entries 0 and 1 of each list feed that group's 00 and 01
            // placeholders.
            List<MedicineScores> Chinese=filter(entity.getData().getMedicineScores(),"0");
            List<MedicineScores> Western=filter(entity.getData().getMedicineScores(),"1");
            List<MedicineScores> Assist=filter(entity.getData().getMedicineScores(),"2");
            /**
             * 查询产品联动
             */
            if(strContent!=null){
                try {
                    // The placeholder path runs only if at least one of the six tokens is present;
                    // otherwise the content is loaded unchanged.
                    if(strContent.contains("##chinese00##")||strContent.contains("##chinese01##")||strContent.contains("##western00##")||strContent.contains("##western01##")||strContent.contains("##health00##")||strContent.contains("##health01##")){
                        sstr=strContent;
                        // The first replacement reads from strContent and later ones chain on
                        // sstr, so all matched tokens end up in one string. Each check tests the
                        // original content and the list size: with one Chinese entry and both
                        // Chinese tokens present, "##chinese00##" gets that entry's promotion
                        // while "##chinese01##" stays in the page as literal text.
                        if(strContent.contains("##chinese00##")&&Chinese.size()>0){
                            sstr=strContent.replace("##chinese00##", promotionOf(Chinese.get(0)));
                        }
                        if(strContent.contains("##chinese01##")&&Chinese.size()>1){
                            sstr=sstr.replace("##chinese01##", promotionOf(Chinese.get(1)));
                        }
                        if(strContent.contains("##western00##")&&Western.size()>0){
                            sstr=sstr.replace("##western00##", promotionOf(Western.get(0)));
                        }
                        if(strContent.contains("##western01##")&&Western.size()>1){
                            sstr=sstr.replace("##western01##", promotionOf(Western.get(1)));
                        }
                        if(strContent.contains("##health00##")&&Assist.size()>0){
                            sstr=sstr.replace("##health00##", promotionOf(Assist.get(0)));
                        }
                        if(strContent.contains("##health01##")&&Assist.size()>1){
                            sstr=sstr.replace("##health01##", promotionOf(Assist.get(1)));
                        }

                        // A null base URL loads the markup without an origin; taps on its links go
                        // to the client set on mWebView below.
                        mWebView.loadDataWithBaseURL(null, sstr, "text/html", "utf-8", null);
                    }else{
                        mWebView.loadDataWithBaseURL(null, strContent, "text/html", "utf-8", null);
                    }

                } catch (Exception e) {
                }
            } else {
                mWebView.setVisibility(View.GONE);
            }

                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView1.getSettings().setJavaScriptEnabled(true);
                // Link handler for the URL-loaded suggestion. Every path ends in return true, so
                // the WebView never navigates itself and each tap becomes an app action. It has no
                // view-cart branch, so such a link here falls to the search fallback.
                mWebView1.setWebViewClient(new WebViewClient() {
                    public void onPageFinished(WebView view, String url) {

                    }
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        try {
                            // Decoding first lets the type checks and the "&&" split match text
                            // that was percent-encoded in the link.
                            String mNAME = URLDecoder.decode(url, "UTF-8");
                            /**
                             * @param 药品详情跳转
                             */
                            if (mNAME.contains("http://bbs.medtopic.example/j/app/medicineTopic/medicinePieChart?type=productDetail")) {
                                // Product id extraction: the piece containing "productId" is
                                // stripped of its prefix, e.g.
                                // "...type=productDetail&&productId=42" gives "42". The inner
                                // split on the same separator returns that piece unchanged. If
                                // several pieces carry productId, the last one wins; with none,
                                // orderId1 keeps whatever an earlier tap stored.
                                String[] sst = mNAME.split("&&");
                                String SS = "";
                                for (String s : sst) {
                                    if (s.contains("productId")) {
                                        orderId = s.split("&&");
                                        for (String SS1 : orderId) {
                                            SS = SS1.replace("productId=", "");
                                            orderId1 = SS;
                                        }
                                    }
                                }
                                // Opens product detail with the id under the "id" extra and
                                // returns at once, so the type chain below is not reached.
                                Intent intent = new Intent(mContext,
                                        DrugDetailActivity.class);
                                intent.putExtra("id", orderId1);
                                mContext.startActivity(intent);
                                return true;
                            }
                            /**
                             * @param 加入购物车
                             */
                            if (mNAME.contains("http://bbs.medtopic.example/j/app/medicineTopic/medicinePieChart?type=productCart")) {
                                // Add to cart is tried only after JudgeUtils.isLoad passes;
                                // addShop runs once per productId piece, each call on its own
                                // thread. The tap is consumed either way.
                                if (JudgeUtils.isLoad(mContext)) {
                                    String[] sst = mNAME.split("&&");
                                    String SS = "";
                                    for (String s : sst) {
                                        if (s.contains("productId")) {
                                            orderId = s.split("&&");
                                            for (String SS1 : orderId) {
                                                SS = SS1.replace("productId=", "");
                                                orderId1 = SS;
                                                addShop(orderId1);
                                            }
                                        }
                                    }
                                }
                                return true;
                            } /**
                             * @param 立即购买
                             */
                            else if (mNAME.contains("http://bbs.medtopic.example/j/app/medicineTopic/medicinePieChart?type=productGoBuy")) {

                                // Buy-now passes the id as "productId" to the unpaid order screen;
                                // if the isLoad check fails, nothing opens and control reaches the
                                // final return true.
                                if (JudgeUtils.isLoad(mContext)) {
                                    String[] sst = mNAME.split("&&");
                                    String SS = "";
                                    for (String s : sst) {
                                        if (s.contains("productId")) {
                                            orderId = s.split("&&");
                                            for (String SS1 : orderId) {
                                                SS = SS1.replace("productId=", "");
                                                orderId1 = SS;

                                            }
                                        }
                                    }
                                    /**
                                     * 立即购买
                                     */
                                    Intent noPaidIntent = new Intent(mContext,
                                            NoPaidOrderActivity.class);
                                    noPaidIntent.putExtra("productId", orderId1);
                                    startActivity(noPaidIntent);
                                    return true;
                                }
                            }
                            /**
                             * 查询联动
                             */
                            else if (mNAME.contains("http://bbs.medtopic.example/j/app/medicineTopic/medicinePieChart?type=searchProduct")) {
                                // Search links are handed on whole, already decoded, as the page
                                // address for the shop web screen.
                                Intent intent = new Intent(mContext,
                                        ShoppingWebViewOrFindActivity.class);
                                intent.putExtra("webview_url", mNAME);
                                mContext.startActivity(intent);
                            }
                            else {
                                // Fallback for any other link: the first run of CJK ideographs in
                                // the decoded URL becomes a keyword, and two shop search addresses
                                // are built from it. With no such run both stay empty, and the
                                // screen still opens with empty addresses.
                                String mUrl = "";
                                mUrlJD = "";
                                String regex = "([\u4e00-\u9fa5]+)";
                                matcher = Pattern.compile(regex).matcher(mNAME);
                                if (matcher.find()) {

                                    mUrlJD = "https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\"" + matcher.group(0) + "\"";
                                    mUrl = "http://m.easyhealth580.com/prosearch-" + matcher.group(0) + "-n-n-n-0-0-0-0-1.html";

                                }
                                Intent it = new Intent(mContext,
                                        ShoppingWebViewOrFindActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("webview_url", mUrl);
                                bundle.putString("webview_url_jingdong", mUrlJD);
                                // The "frompager" extra tells the shop screen which page opened
                                // it.
                                bundle.putString("frompager", "自测_系统调理");
                                it.putExtras(bundle);
                                mContext.startActivity(it);

                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
            // Link handler for the HTML suggestion. It uses the same routing as the one above plus
            // a view-cart type, and it also returns true for every link.
            mWebView.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {

                }
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        String mNAME = URLDecoder.decode(url, "UTF-8");
                        /**
                         * @param 药品详情跳转
                         */
                        if (mNAME.contains("http://bbs.medtopic.example/j/app/medicineTopic/medicinePieChart?type=productDetail")) {
                            String[] sst = mNAME.split("&&");
                            String SS = "";
                            for (String s : sst) {
                                if (s.contains("productId")) {
                                    orderId = s.split("&&");
                                    for (String SS1 : orderId) {
                                        SS = SS1.replace("productId=", "");
                                        orderId1 = SS;

                                    }
                                }
                            }
                            Intent intent = new Intent(mContext,
                                    DrugDetailActivity.class);
                            intent.putExtra("id", orderId1);
                            mContext.startActivity(intent);
                            return true;
                        }
                        /**
                         * @param 查看购物车
                         */
                        if (mNAME.contains("http://bbs.medtopic.example/j/app/medicineTopic/medicinePieChart?type=seeMyCart")) {
                            // View cart opens the cart screen after the isLoad check; this branch
                            // has no return of its own and ends at the final return true.
                            if (JudgeUtils.isLoad(mContext)) {
                                Intent intentorder = new Intent(mContext, ShoppingCartActivity.class);
                                startActivity(intentorder);
                            }
                        }/**
                         * @param 加入购物车
                         */
                        else if (mNAME.contains("http://bbs.medtopic.example/j/app/medicineTopic/medicinePieChart?type=productCart")) {
                            if (JudgeUtils.isLoad(mContext)) {
                                String[] sst = mNAME.split("&&");
                                String SS = "";
                                for (String s : sst) {
                                    if (s.contains("productId")) {
                                        orderId = s.split("&&");
                                        for (String SS1 : orderId) {
                                            SS = SS1.replace("productId=", "");
                                            orderId1 = SS;
                                            addShop(orderId1);
                                        }
                                    }
                                }
                            }
                            return true;
                        } /**
                         * @param 立即购买
                         */
                        else if (mNAME.contains("http://bbs.medtopic.example/j/app/medicineTopic/medicinePieChart?type=productGoBuy")) {

                            if (JudgeUtils.isLoad(mContext)) {
                                String[] sst = mNAME.split("&&");
                                String SS = "";
                                for (String s : sst) {
                                    if (s.contains("productId")) {
                                        orderId = s.split("&&");
                                        for (String SS1 : orderId) {
                                            SS = SS1.replace("productId=", "");
                                            orderId1 = SS;

                                        }
                                    }
                                }
                                /**
                                 * 立即购买
                                 */
                                Intent noPaidIntent = new Intent(mContext,
                                        NoPaidOrderActivity.class);
                                noPaidIntent.putExtra("productId", orderId1);
                                startActivity(noPaidIntent);
                                return true;
                            }
                        }
                        /**
                         * 查询联动
                         */
                        else if (mNAME.contains("http://bbs.medtopic.example/j/app/medicineTopic/medicinePieChart?type=searchProduct")) {
                            Intent intent = new Intent(mContext,
                                    ShoppingWebViewOrFindActivity.class);
                            intent.putExtra("webview_url", mNAME);
                            mContext.startActivity(intent);
                        }
                        else {
                            String mUrl = "";
                            mUrlJD = "";
                            String regex = "([\u4e00-\u9fa5]+)";
                            matcher = Pattern.compile(regex).matcher(mNAME);
                            if (matcher.find()) {

                                mUrlJD = "https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\"" + matcher.group(0) + "\"";
                                mUrl = "http://m.easyhealth580.com/prosearch-" + matcher.group(0) + "-n-n-n-0-0-0-0-1.html";

                            }

                            Intent it = new Intent(mContext,
                                    ShoppingWebViewOrFindActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("webview_url", mUrl);
                            bundle.putString("webview_url_jingdong", mUrlJD);
                            bundle.putString("frompager", "自测_系统调理");
                            it.putExtras(bundle);
                            mContext.startActivity(it);

                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
        } catch (Exception e) {
        }

        // Returned even when setup threw partway; settings after the failing step are then not
        // applied.
        return mView;
    }
    /**
     * 用于跳转购买或者推荐产品的 orderId用于id
     */
    String[] orderId;
    /**
     * Product id from the most recent link tap; both handlers write it, and it stays empty until
     * one does.
     */
    String orderId1 = "";


    /**
     * 加入购物车
     *
     * @param id
     */
    private void addShop(final String id) {

        // The network call runs off the main thread, and its result goes back as a Message so the
        // Handler shows the toast.
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                try {
                    // userId is read from saved preferences and the id is URL-encoded; each call
                    // adds a quantity of 1.
                    String strUrl = "http://shop.healthmall.example/j/myshop/mycart/add?userId=" + SPUtil.get(mContext, "userId") + "&productId=" + URLEncoder.encode(id, "UTF-8") + "&num=1&appName=test";
                    String json = ApiClient.Get(strUrl);
                    // Only a non-empty reply whose parsed status is "0" counts as success. An
                    // empty reply, any other status, or any exception thrown while fetching or
                    // parsing ends as ADDERROR.
                    if (!json.equals("")) {
                        AddShopEntity entity1 = new Gson().fromJson(json, AddShopEntity.class);
                        if (entity1 != null && entity1.getStatus().equals("0")) {
                            msg.what = ADDSUCCESS;
                            msg.obj = entity1;
                        } else {
                            msg.obj = entity1;
                            msg.what = ADDERROR;
                        }
                    } else {
                        msg.what = ADDERROR;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = ADDERROR;
                }
                // Exactly one message is sent per call, so each add attempt yields one toast.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Message codes compared in handleMessage; they only need to differ from each other.
     */
    private int ADDSUCCESS = 1400;
    private int ADDERROR = 1500;

    /**
     * Built with no Looper argument, the Handler runs handleMessage on the Looper of the thread
     * that constructs the fragment, and the toasts appear there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Success and failure each show a short toast; any other what value is ignored.
                if (msg.what == ADDSUCCESS) {
                    Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
                } else if (msg.what == ADDERROR) {
                    Toast.makeText(mContext, "添加失败！", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Promotion text for one medicine, with null turned into an empty string, because
     * String.replace throws on a null replacement.
     */
    private CharSequence promotionOf(MedicineScores m) {
        CharSequence p = m.getDiseaseMedicine().getPromotion();
        return p == null ? "" : p;
    }
    /**
     * Keeps medicines whose DiseaseMedicine type equals the given code, in input order; an empty
     * result makes the size checks skip that group's placeholders.
     */
    private List<MedicineScores> filter(List<MedicineScores> medicines, String type) {

        List<MedicineScores> newarraylist = new ArrayList<>();
        for (MedicineScores medicine : medicines) {
            if (medicine.getDiseaseMedicine().getType().equals(type)) {
                newarraylist.add(medicine);
            }
        }
        return newarraylist;
    }
}
