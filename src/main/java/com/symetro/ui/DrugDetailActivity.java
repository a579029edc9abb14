/*
 * Shows one product's detail page: it reads a product id from the launching intent, fetches the
 * product on a worker thread, and renders images, prices, labels, HTML descriptions and
 * recommendations on the main thread. Network threads never touch views; they pack a result code
 * and the parsed entity into a Message for handler, which stores the entity in a field that the
 * click handlers later read. The image carousel is driven by a second handler that reposts a
 * runnable every three seconds, and the page-change listener resets that timer and the dot
 * indicators. Adding to the cart follows the same thread-to-handler pattern and plays a
 * fly-to-cart animation on success, while page views and clicks are reported through
 * CollectInfoUtil.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.DrugRecommendAdapter;
import com.symetro.adapter.DytIntegraAdapter;
import com.symetro.adapter.ViewPagerAdapter;
import com.symetro.entity.AddShopEntity;
import com.symetro.entity.DaoYaoTuDrugData;
import com.symetro.entity.DaolYaoTuDrugEntity;
import com.symetro.entity.DrugListItem;
import com.symetro.entity.Product;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.GetBaseUrl;
import com.symetro.utils.JudgeUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.WebviewLoadDate;
import com.symetro.view.CircleImageView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that owns every view on the detail page and acts as the click listener for the header
 * back area, the cart icon, add-to-cart, buy-now and the supplier introduction overlay.
 */
public class DrugDetailActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Sharing controller; only onActivityResult reads it, to hand sign-on results to the matching
     * handler.
     */
    private UMSocialService mController;
    /**
     * WebView for the product description HTML, filled by initProduct with a null base URL.
     */
    private WebView mTxt_desc;
    private TextView mTxt_xaingguan, mTxt_guige_textview, mTxt_isOtcString, mTxt_isInsuranceString, mTxt_typeString,
            mTxt_keywords, mTxt_name, mTxt_company, mTxt_price, mTxt_add_shop, mTxt_buy_it_now, mTxt_number_,
            mTxt_old_price;
    private HorizontalScrollView mHorizonteal_scrollview;
    private GridView mGridview;
    private ViewPager mViewpager;
    private LinearLayout mLin_Bottom, mLin_linearlayout_all;
    /**
     * Main-thread receiver for both worker threads. Codes: 1000 means the detail request failed,
     * 1001 means it loaded, and ADDSUCCESS or ADDERROR report the cart request. It is created
     * during field initialization of the activity, so it is bound to the main looper and every
     * view update below runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception while rendering, for example a reply whose nested data is missing, is
            // caught and only printed, so a malformed reply leaves the page partly filled instead
            // of crashing.
            try {
                // Detail failure: the server's description is shown when present, otherwise a
                // generic network message. The field is overwritten with whatever arrived,
                // including null when the reply was empty or threw.
                if (msg.what == 1000) {
                    entity = (DaolYaoTuDrugEntity) msg.obj;
                    if (entity != null && entity.getDescription() != null) {
                        Toast.makeText(mContext, entity.getDescription(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                } else if (msg.what == 1001) {
                    // Success: the parsed entity is kept in the field because onClick later reads
                    // the product's target, title and stock from it.
                    entity = (DaolYaoTuDrugEntity) msg.obj;
                    if (entity != null) {
                        initDate(entity.getData());
                    }
                } else if (msg.what == ADDSUCCESS) {
                    // Cart add succeeded: the reply's data is the new cart count, shown as a
                    // badge, or the badge is hidden when it is absent.
                    AddShopEntity addentity = (AddShopEntity) msg.obj;
                    if (addentity != null && addentity.getData() != null) {
                        mTxt_number_.setVisibility(View.VISIBLE);
                        mTxt_number_.setText(addentity.getData());
                    } else {
                        mTxt_number_.setVisibility(View.GONE);
                    }
                    // The circle view holds the first product image set in initProduct; it is
                    // visible only while it flies, and onAnimationEnd hides it again.
                    mCircle_anmin.setVisibility(View.VISIBLE);
                    // 绑定动画
                    myAnimation = new TranslateAnimation(
                            DensityUtil.dip2px(mContext, 20),
                            DensityUtil.getScreenWidth(mContext)
                                    - DensityUtil.dip2px(mContext, 80),
                            DensityUtil.dip2px(mContext, 70),
                            DensityUtil.getScreenHeight(mContext)
                                    - DensityUtil.dip2px(mContext, 140));
                    // Logs the add-to-cart click with the product's target link, read from the
                    // detail entity stored by the 1001 branch.
                    initLog("pagClickLog", "jiarugouwucha", null, entity.getData().getProduct().getTarget());
                    // 设置动画持续周期
                    myAnimation.setDuration(1000);
                    // 是否反馈到动画开始状态
                    myAnimation.setFillAfter(false);
                    // 为动画设置监听器，AnimationListener为动画的监听接口
                    myAnimation
                            .setAnimationListener(new Animation.AnimationListener() {
                                // 动画开始
                                public void onAnimationStart(
                                        Animation animation) {
                                }

                                // 动画重复
                                public void onAnimationRepeat(
                                        Animation animation) {
                                }

                                // 动画结束
                                public void onAnimationEnd(Animation animation) {
                                    // Hides the flying image first, then plays the shake animation
                                    // on the cart icon.
                                    mCircle_anmin
                                            .setVisibility(View.GONE);
                                    Animation anima = AnimationUtils
                                            .loadAnimation(mContext, R.anim.shake_shoping);
                                    mRet_hand_buycar.startAnimation(anima);
                                }
                            });
                    mCircle_anmin.startAnimation(myAnimation);
                } else if (msg.what == ADDERROR) {
                    // This local variable shadows the entity field, so the stored product detail
                    // is left untouched by a failed add.
                    AddShopEntity entity = (AddShopEntity) msg.obj;
                    if (entity != null && entity.getDescription() != null) {
                        Toast.makeText(mContext, entity.getDescription(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "添加失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Image used only for the add-to-cart flight animation.
     */
    private CircleImageView mCircle_anmin;
    /**
     * True when the product can go into the cart (jump equals "0"); false turns the add button
     * into a link to the product's target page. It stays true until initProduct runs.
     */
    private boolean ismy = true;
    /**
     * Message codes for the cart request, kept apart from 1000 and 1001 so one handler can tell
     * the two requests apart.
     */
    private int ADDSUCCESS = 1400;
    private int ADDERROR = 1500;
    /**
     * WebView for the extra introduction HTML; its client injects a bundled font into every loaded
     * page.
     */
    private WebView mWebview;
    private ImageView mImg_haoyaoshi_jianjie, mImg_haiwaizhiguo, mRet_hand_buycar;
    private TranslateAnimation myAnimation;
    private DaolYaoTuDrugEntity entity;
    private Context mContext;
    /**
     * id is the product id from the launching intent, used in every request and in buy-now;
     * gowhere keeps the product's goWhere label.
     */
    private String id, gowhere;
    private RelativeLayout mRet_haoyaoshi_jianjie, mRet_ret_zpbz, mRet_ret_baoyou, mRet_old_price, mRet_hand_back;
    private TextView mTxt_txt_zpbz, mTxt_txt_baoyou, mTxt_txt_haiwaizhigou, mTxt_txt_fromMsgString;
    private ScrollView mScr_main_scroll;
    private ViewPagerAdapter mAdapter;
    /**
     * Indicator dots, one per carousel page in page order; selectIndex indexes into this list.
     */
    private ArrayList<ImageView> dots = new ArrayList<ImageView>();
    /**
     * Carousel step that advances to the next page; created in initviewpager and posted on
     * viewHandler.
     */
    private Runnable runnable;
    // 上一个选中位置
    private int mIntoldindex = -1;
    /**
     * Delay in milliseconds before an automatic page change, counted again after each page change.
     */
    private int mIntautoChangeTime = 3000;
    /**
     * Receives the target page index as msg.what from the carousel runnable and moves the pager
     * there on the main thread.
     */
    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setCurView(msg.what);
        }
    };

    /**
     * getExtras() must be non-null or reading "id" throws. Views are bound before the request
     * starts, and the product is requested only when a network is connected; otherwise the page
     * stays empty and a toast is shown.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drug_detail_layout);
        // Kept as a field because worker threads and anonymous listeners below use mContext.
        mContext = this;
        id = getIntent().getExtras().getString("id");
        initView();
        initLog();
        if (ApiClient.isNetworkConnected(mContext)) {
            sendDrugDetail();
        } else {
            Toast.makeText(mContext, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reports a page view for this screen. A stored userId identifies logged-in users; when it is
     * empty the id "0" is sent instead, along with the device id, a platform tag, a
     * manufacturer/model/release string and the app version.
     */
    @SuppressWarnings("deprecation")
    private void initLog() {
        if (!SPUtil.get(mContext, "userId").equals("")) {
            CollectInfoUtil.PageslogUtils(
                    mContext,
                    "pagAllLog",
                    "Pageslog",
                    "test",
                    "DrugDetail",
                    "allpages",
                    SPUtil.get(mContext, "userId"),
                    PhoneUtils.getPhoneDeviceID(),
                    "Android_mobile",
                    "phoneName:" + android.os.Build.MANUFACTURER + ","
                            + "phoneModel:" + android.os.Build.MODEL + ","
                            + "phoneVersion:" + android.os.Build.VERSION.RELEASE,
                    PhoneUtils.getVersion(mContext), "DrugDetail",
                    null);
        } else {
            CollectInfoUtil.PageslogUtils(
                    mContext,
                    "pagAllLog",
                    "Pageslog",
                    "test",
                    "DrugDetail",
                    "allpages",
                    "0",
                    PhoneUtils.getPhoneDeviceID(),
                    "android_mobile",
                    "AhoneName:" + android.os.Build.MANUFACTURER + ","
                            + "phoneModel:" + Build.MODEL + ","
                            + "phoneVersion:" + android.os.Build.VERSION.RELEASE,
                    PhoneUtils.getVersion(mContext), "DrugDetail",
                    null);
        }
    }

    /**
     * Binds every view by id and wires click listeners; it runs before the request starts because
     * handler callbacks write to these fields.
     */
    private void initView() {
        mRet_haoyaoshi_jianjie = (RelativeLayout) findViewById(R.id.Ret_haoyaoshi_jianjie);
        mRet_haoyaoshi_jianjie.setOnClickListener(this);
        mImg_haoyaoshi_jianjie = (ImageView) findViewById(R.id.image_haoyaoshi_jianjie);
        mImg_haoyaoshi_jianjie.setOnClickListener(this);
        mScr_main_scroll = (ScrollView) findViewById(R.id.main_scroll);
        mRet_hand_back = (RelativeLayout) findViewById(R.id.app_headview_bg);
        mRet_hand_back.setOnClickListener(this);
        mRet_hand_buycar = (ImageView) findViewById(R.id.shopping_cart);
        mRet_hand_buycar.setOnClickListener(this);
        mTxt_name = (TextView) findViewById(R.id.textview_name);
        mTxt_keywords = (TextView) findViewById(R.id.textview_keywords);
        mTxt_company = (TextView) findViewById(R.id.company);
        mTxt_price = (TextView) findViewById(R.id.textview_price);
        mTxt_desc = (WebView) findViewById(R.id.textview_desc);
        mTxt_isOtcString = (TextView) findViewById(R.id.isOtcString);
        mTxt_isInsuranceString = (TextView) findViewById(R.id.isInsuranceString);
        mTxt_typeString = (TextView) findViewById(R.id.typeString);
        mTxt_number_ = (TextView) findViewById(R.id.txt_number_);
        mLin_linearlayout_all = (LinearLayout) findViewById(R.id.linearlayout_all);
        mLin_Bottom = (LinearLayout) findViewById(R.id.img_play_ricon);
        mViewpager = (ViewPager) findViewById(R.id.action_viewpager);
        mGridview = (GridView) findViewById(R.id.grid);
        mTxt_xaingguan = (TextView) findViewById(R.id.textview_xaingguan);
        mHorizonteal_scrollview = (HorizontalScrollView) findViewById(R.id.horizonteal_scrollview);
        mWebview = (WebView) findViewById(R.id.webview_drug_detail);
        // The client injects a font into each finished page and serves that font from app assets
        // when the page asks for it.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.loadUrl("javascript:!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:myhyqh;src:url('**injection**/FZLTXHK.ttf');}*{font-family:myhyqh !important;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\";}()");
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Starts from the default response so URLs without the marker load as usual.
                WebResourceResponse response = super.shouldInterceptRequest(view, url);
                if (url != null && url.contains("**injection**/")) {
                    String assertPath = url.substring(url.indexOf("**injection**/") + "**injection**/".length(), url.length());
                    // Paths that fail the check fall back to the default response instead of
                    // opening an asset.
                    if (!isFontAssetPath(assertPath)) {
                        return response;
                    }
                    try {
                        // Streams the asset as the response body; if the file cannot be opened,
                        // the IOException is printed and the default response is returned.
                        response = new WebResourceResponse("application/x-font-ttf", "UTF8", getAssets().open(assertPath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }
        });
        mTxt_add_shop = (TextView) findViewById(R.id.add_shop);
        mTxt_add_shop.setOnClickListener(this);
        mTxt_buy_it_now = (TextView) findViewById(R.id.buy_it_now);
        mTxt_buy_it_now.setOnClickListener(this);
        mTxt_guige_textview = (TextView) findViewById(R.id.guige_textview);
        mCircle_anmin = (CircleImageView) findViewById(R.id.circleimageview_anmin);
        mTxt_old_price = (TextView) findViewById(R.id.textview_old_price);
        mRet_old_price = (RelativeLayout) findViewById(R.id.ret_old_price);
        mRet_ret_zpbz = (RelativeLayout) findViewById(R.id.ret_zpbz);
        mTxt_txt_zpbz = (TextView) findViewById(R.id.txt_zpbz);
        mRet_ret_baoyou = (RelativeLayout) findViewById(R.id.ret_baoyou);
        mTxt_txt_baoyou = (TextView) findViewById(R.id.txt_baoyou);
        mTxt_txt_fromMsgString = (TextView) findViewById(R.id.txt_fromMsgString);
        mImg_haiwaizhiguo = (ImageView) findViewById(R.id.image_haiwaizhiguo);
        mTxt_txt_haiwaizhigou = (TextView) findViewById(R.id.txt_haiwaizhigou);

    }

    /**
     * Accepts only a relative .ttf path made of ordinary segments. "fonts/A.TTF" passes because
     * the suffix check ignores case; "", "/a.ttf", "a\\b.ttf", "a//b.ttf", "./a.ttf" and
     * "../a.ttf" are all rejected, so an accepted path only descends through named folders.
     */
    private static boolean isFontAssetPath(String path) {
        if (path.isEmpty() || path.startsWith("/") || path.contains("\\")
                || !path.toLowerCase().endsWith(".ttf")) {
            return false;
        }
        // A leading slash is already rejected and a trailing slash fails the ".ttf" suffix test,
        // so empty segments found here come from doubled slashes.
        for (String segment : path.split("/")) {
            if (segment.isEmpty() || segment.equals(".") || segment.equals("..")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Applies the data part of a successful reply: cart count badge first, then the product. A
     * null data object leaves the page unchanged.
     */
    private void initDate(DaoYaoTuDrugData data) {
        if (data != null) {
            if (data.getMyCartSize() != null) {
                mTxt_number_.setVisibility(View.VISIBLE);
                mTxt_number_.setText(data.getMyCartSize());
            } else {
                mTxt_number_.setVisibility(View.GONE);
            }
            initProduct(data.getProduct());
        }
    }

    /**
     * Measured pixel widths of the name (length0), spec (length1) and overseas-purchase text
     * (length2), compared at the end of initProduct to decide whether the name must be narrowed. A
     * width stays 0 when its text is hidden.
     */
    private int length1 = 0, length2 = 0, length0 = 0;

    /**
     * Fills the whole page from one product. Any exception is swallowed, so a failure midway keeps
     * the views set so far and skips the rest, including the recommendations.
     */
    private void initProduct(Product product) {
        try {
            if (product != null) {
                // UNSPECIFIED specs let measure() report each text's natural width before layout
                // has happened.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                initviewpager(product.getImgUrlList());
                mTxt_name.setText(product.getName());
                mTxt_name.measure(w, h);
                length0 = mTxt_name.getMeasuredWidth();
                // Prices arrive in hundredths; a payPrice of 1999 becomes "19.99" through the
                // float division and the "0.00" pattern.
                DecimalFormat df = new DecimalFormat("0.00");
                mTxt_price
                        .setText(df.format((float) product.getPayPrice() / 100));
                // The old-price row is shown only for a positive list price; otherwise it keeps
                // its layout visibility.
                if (product.getPrice() > 0) {
                    mRet_old_price.setVisibility(View.VISIBLE);
                    mTxt_old_price.setText("￥" + df.format((float) product.getPrice() / 100));
                }
                if (product.getFromMsgString() != null) {
                    mTxt_txt_fromMsgString.setText(product.getFromMsgString());
                    // The supplier introduction icon appears only when the source text matches
                    // this exact string.
                    if (product.getFromMsgString().equals("本品由好药师提供")) {
                        mImg_haoyaoshi_jianjie.setVisibility(View.VISIBLE);
                    }
                }
                if (product.getZpbz() != null) {
                    mRet_ret_zpbz.setVisibility(View.VISIBLE);
                    mTxt_txt_zpbz.setText(product.getZpbz());
                }
                if (product.getByxx() != null) {
                    mRet_ret_baoyou.setVisibility(View.VISIBLE);
                    mTxt_txt_baoyou.setText(product.getByxx());
                }
                // 副标题
                if (product.getEfficacy() != null) {
                    mTxt_keywords.setText(product.getEfficacy());
                } else {
                    mTxt_keywords.setVisibility(View.GONE);
                }
                gowhere = product.getGoWhere();
                // jump "0" means the product can be added. Any other value, or null, labels the
                // add button with goWhere (or an out-of-stock text) and hides buy-now; onClick
                // reads ismy to choose the action.
                if (product.getJump() != null && product.getJump().equals("0")) {// 0
                    // 能添加
                    ismy = true;
                } else {// 不能添加
                    ismy = false;
                    if (product.getGoWhere() != null) {
                        mTxt_add_shop.setText(product.getGoWhere());
                    } else {
                        mTxt_add_shop.setText("商品缺货");
                    }
                    mTxt_buy_it_now.setVisibility(View.GONE);
                }
                // 规格
                if (product.getGuige() != null
                        && !product.getGuige().equals("")) {
                    mTxt_guige_textview.setText(product.getGuige());
                    mTxt_guige_textview.measure(w, h);
                    length1 = mTxt_guige_textview.getMeasuredWidth();
                } else {
                    mTxt_guige_textview.setVisibility(View.GONE);
                }

                // Counts how many of the three tag labels have text; when none do, their shared
                // row is hidden.
                int i = 0;
                if (product.getIsOtcString() != null) {
                    mTxt_isOtcString.setVisibility(View.VISIBLE);
                    mTxt_isOtcString.setText(product.getIsOtcString());
                    i++;
                }
                if (product.getIsInsuranceString() != null) {
                    i++;
                    mTxt_isInsuranceString.setVisibility(View.VISIBLE);
                    mTxt_isInsuranceString.setText(product
                            .getIsInsuranceString());
                }
                if (product.getTypeString() != null) {
                    i++;
                    mTxt_typeString.setText(product.getTypeString());
                    mTxt_typeString.setVisibility(View.VISIBLE);
                }
                if (i == 0) {
                    mLin_linearlayout_all.setVisibility(View.GONE);
                }
                if (product.getManufacturer() != null) {
                    mTxt_company.setText(product.getManufacturer());
                } else {
                    mTxt_company.setVisibility(View.GONE);
                }
                // The overseas-purchase icon and text show only when isHaiTao is "Y" in any case.
                if (product.getIsHaiTao() != null
                        && product.getIsHaiTao().equalsIgnoreCase("Y")) {
                    mImg_haiwaizhiguo.setVisibility(View.VISIBLE);

                    if (product.getHaiTaoMsgString() != null) {
                        mTxt_txt_haiwaizhigou.setVisibility(View.VISIBLE);
                        mTxt_txt_haiwaizhigou.setText(product
                                .getHaiTaoMsgString());
                        mTxt_txt_haiwaizhigou.measure(w, h);
                        length2 = mTxt_txt_haiwaizhigou.getMeasuredWidth();
                    } else {
                        mTxt_txt_haiwaizhigou.setVisibility(View.GONE);
                    }
                } else {
                    mImg_haiwaizhiguo.setVisibility(View.GONE);
                    mTxt_txt_haiwaizhigou.setVisibility(View.GONE);
                }

                mTxt_desc.loadDataWithBaseURL(null,
                        WebviewLoadDate.LoadDate(product.getDescription()),
                        "text/html", "utf-8", null);
                if (product.getDomIntroduce() != null) {
                    // "sttle" is replaced with "style" in the introduction HTML before it is
                    // loaded.
                    mWebview.loadDataWithBaseURL(
                            null,
                            WebviewLoadDate.LoadDate(product.getDomIntroduce()
                                    .replace("sttle", "style")), "text/html",
                            "utf-8", null);
                }

                // The first carousel image also becomes the picture that flies into the cart.
                if (product.getImgUrlList() != null && !product.getImgUrlList().isEmpty()) {
                    ImageLoader.getInstance().displayImage(
                            product.getImgUrlList().get(0), mCircle_anmin);
                }
                int screenwith = DensityUtil.getScreenWidth(mContext);
                // If name, spec and overseas text together are wider than the screen, the name
                // gets a fixed width so the others keep theirs. For a 1080 px screen, spec 200,
                // overseas 0 and 10dp = 30 px, the width is 1080 − 200 − 0 − 4×30 = 760 px with a
                // 30 px left margin.
                if (length0 + length1 + length2 > screenwith) {
                    int marin = DensityUtil.dip2px(mContext, 10);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            (screenwith - length1 - length2 - marin * 4),
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(marin, 0, 0, 0);
                    mTxt_name.setLayoutParams(lp);
                }
                // Header for the horizontal list: combination items when isZuHe is "Y", related
                // recommendations otherwise.
                if (product.getIsZuHe() != null
                        && product.getIsZuHe().equalsIgnoreCase("Y")) {
                    mTxt_xaingguan.setText("组合产品:");
                } else {
                    mTxt_xaingguan.setText("相关推荐:");
                }
                initRecomment(product.getItemList());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds the carousel pages and one dot per page, sizes the pager, highlights page 0 and
     * starts the auto-advance timer. A null list does nothing, and exceptions are swallowed.
     */
    private void initviewpager(List<String> list) {
        try {
            if (list != null) {
                DytIntegraAdapter adapter = new DytIntegraAdapter(mContext,
                        list);
                List<View> views = null;
                if (list != null && list.size() > 0) {
                    views = new ArrayList<View>();
                    // Dots are 15×15 raw pixels with 10 px margins, added to the bottom bar in
                    // page order so dot i matches page i.
                    for (int i = 0; i < adapter.getCount(); i++) {
                        views.add(adapter.getView(i));
                        ImageView img = new ImageView(mContext);
                        img.setBackgroundResource(R.drawable.quan2);
                        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                15, 15);
                        lp.setMargins(10, 10, 10, 10);
                        img.setLayoutParams(lp);
                        mLin_Bottom.addView(img);
                        dots.add(img);
                    }
                }
                // The pager is full width with a 750:526 aspect; a 1080 px wide screen gives
                // 1080×526/750 = 757 px after integer division.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        DensityUtil.getScreenWidth(mContext),
                        DensityUtil.getScreenWidth(mContext) * 526 / 750);
                mViewpager.setLayoutParams(lp);
                mAdapter = new ViewPagerAdapter(views);
                mViewpager.setAdapter(mAdapter);
                // Needs at least one dot; with an empty list get(0) throws and the catch ends the
                // method before the timer is posted.
                selectIndex(0);
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Wraps around: with 3 pages and page 2 showing, next becomes 0.
                        int next = mViewpager.getCurrentItem() + 1;
                        if (next >= mAdapter.getCount())
                            next = 0;
                        // The runnable does not repost itself; the next post comes from
                        // onPageSelected when the page actually changes, so with a single page the
                        // loop stops after one tick.
                        viewHandler.sendEmptyMessage(next);
                    }
                };
                viewHandler.postDelayed(runnable, mIntautoChangeTime);
                mViewpager
                        .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int arg0) {
                                selectIndex(arg0);
                                // Removing before reposting keeps one pending step, so a manual
                                // swipe restarts the full 3000 ms wait.
                                viewHandler.removeCallbacks(runnable);
                                viewHandler.postDelayed(runnable,
                                        mIntautoChangeTime);
                            }

                            @Override
                            public void onPageScrolled(int arg0, float arg1,
                                                       int arg2) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int arg0) {
                            }
                        });
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置当前要显示的View
     *
     * @param position
     */
    private void setCurView(int position) {
        // Runs on the main thread through viewHandler; negative indexes and those above the page
        // count are ignored.
        if (position < 0 || position > mAdapter.getCount()) {
            return;
        }
        mViewpager.setCurrentItem(position);

    }

    /**
     * Moves the highlight: the previous dot returns to quan2 and the new one gets quan1. The index
     * must lie within dots.
     */
    public void selectIndex(int index) {
        if (mIntoldindex != -1) {
            dots.get(mIntoldindex).setBackgroundResource(R.drawable.quan2);
        }
        dots.get(index).setBackgroundResource(R.drawable.quan1);
        mIntoldindex = index;
    }

    /**
     * Shows the recommendation strip as one row: as many columns as items, 140dp columns with 10
     * px spacing, and 150dp of width per item, so 4 items give a 600dp wide grid inside the
     * horizontal scroll view, 185dp high. A null list hides the header and strip.
     */
    private void initRecomment(List<DrugListItem> recommend) {
        try {
            if (recommend != null) {
                mTxt_xaingguan.setVisibility(View.VISIBLE);
                mHorizonteal_scrollview.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        recommend.size()
                                * DensityUtil.dip2px(mContext, 150),
                        DensityUtil.dip2px(mContext, 185));
                mGridview.setLayoutParams(params);
                mGridview.setColumnWidth(DensityUtil.dip2px(mContext, 140));
                mGridview.setHorizontalSpacing(10);
                mGridview.setStretchMode(GridView.NO_STRETCH);
                mGridview.setNumColumns(recommend.size());
                DrugRecommendAdapter adapter = new DrugRecommendAdapter(
                        mContext, recommend);
                mGridview.setAdapter(adapter);
            } else {
                mTxt_xaingguan.setVisibility(View.GONE);
                mHorizonteal_scrollview.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 刀牙图商品请求
    private void sendDrugDetail() {
        // Runs the request off the main thread; the result always reaches handler as one Message,
        // with code 1001 only when the reply parses and its status is "0".
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                try {
                    // Joins the product id and the stored userId (used twice) into the query;
                    // GetBaseUrl then appends further parameters with "&".
                    String strurl = "http://shop.example/j/myshop/product/getProduct?productId="
                            + id
                            + "&optUserId="
                            + SPUtil.get(mContext, "userId")
                            + "&userId="
                            + SPUtil.get(mContext, "userId")
                            + "&appName=test"
                            + GetBaseUrl.getBaseUrl(
                            mContext,
                            "&");
                    String json = ApiClient.Get(strurl);
                    // An empty body counts as failure with no entity attached, which the handler
                    // reports as a network error.
                    if (!json.equals("")) {
                        DaolYaoTuDrugEntity entity = new Gson().fromJson(json,
                                DaolYaoTuDrugEntity.class);
                        // A parsed reply with any status other than "0" is still passed along so
                        // its description can be shown.
                        if (entity != null && entity.getStatus().equals("0")) {
                            msg.what = 1001;
                            msg.obj = entity;
                        } else {
                            msg.what = 1000;
                            msg.obj = entity;
                        }
                    } else {
                        msg.what = 1000;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = 1000;
                }
                // Sent on every path, including exceptions, so the handler always receives a
                // result code.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Adds one unit (num=1) of this product to the user's cart on a worker thread, like
     * sendDrugDetail: status "0" yields ADDSUCCESS with the reply, anything else ADDERROR.
     */
    private void addShop() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    String strUrl = "http://shop.example/j/myshop/mycart/add?userId="
                            + SPUtil.get(mContext, "userId")
                            + "&productId="
                            + id
                            + "&num=1&appName=test"
                            + GetBaseUrl.getBaseUrl(
                            mContext,
                            "&");
                    String json = ApiClient.Get(strUrl);
                    if (!json.equals("")) {
                        AddShopEntity entity = new Gson().fromJson(json, AddShopEntity.class);
                        if (entity != null && entity.getStatus().equals("0")) {
                            msg.what = ADDSUCCESS;

                            msg.obj = entity;
                        } else {
                            msg.obj = entity;
                            msg.what = ADDERROR;
                        }
                    } else {
                        msg.what = ADDERROR;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = ADDERROR;
                }
                handler.sendMessage(msg);

            }
        }).start();
    }

    /**
     * The back key finishes the activity only on its first press event; repeats from a held key go
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean is;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            is = true;
        } else {
            is = super.onKeyDown(keyCode, event);
        }
        return is;

    }

    /**
     * Passes activity results to the sharing controller's sign-on handler for that request code,
     * when one exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Routes clicks by view id. Every branch runs inside a try whose catch is empty, so an
     * exception ends the click silently.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.app_headview_bg:
                    onBackPressed();
                    break;
                case R.id.shopping_cart:
                    // JudgeUtils.isLoad gates the actions that need a signed-in user: cart, add
                    // and buy-now.
                    if (JudgeUtils.isLoad(mContext)) {
                        initLog("pagClickLog", "gouwucha", null, null);
                        Intent intentt = new Intent(mContext,
                                ShoppingCartActivity.class);
                        startActivity(intentt);
                    }
                    break;
                case R.id.image_haoyaoshi_jianjie:
                    mRet_haoyaoshi_jianjie.setVisibility(View.VISIBLE);
                    break;
                case R.id.add_shop:
                    // When ismy is true the product is added after the login check; otherwise the
                    // product's target page is opened instead.
                    if (ismy) {
                        if (JudgeUtils.isLoad(mContext)) {
                            addShop();
                        }
                    } else {
                        initLog("pagClickLog", "shangpinxiangqing", null, entity.getData().getProduct().getTarget());
                        if (entity.getData().getProduct().getGoWhere() != null && entity.getData().getProduct().getTarget() != null) {
                            mTxt_add_shop.setText(entity.getData().getProduct().getGoWhere());
                            String url = entity.getData().getProduct().getTarget();
                            // The target's "type" query parameter picks the screen:
                            // "searchProduct" opens the shopping web view with the URL, any other
                            // value opens the other web view with the product title.
                            String type = Uri.parse(url).getQueryParameter("type");

                            if (type != null && type.equals("searchProduct")) {
                                Intent intentt = new Intent(mContext,
                                        ShoppingWebViewOrFindActivity.class);
                                intentt.putExtra("webview_url", url);
                                intentt.putExtra("frompager", "商品详情");
                                startActivity(intentt);
                            } else {
                                Intent intentt = new Intent(mContext,
                                        HaoYaoShiWebViewActiviy.class);
                                intentt.putExtra("url",
                                        url);
                                intentt.putExtra(
                                        "title",
                                        entity.getData().getProduct()
                                                .getTitle());
                                intentt.putExtra("frompager", "商品详情");
                                startActivity(intentt);
                            }
                        }
                    }
                    break;
                case R.id.buy_it_now:
                    // Logs the buy-now click with the product id before the login check.
                    initLog("pagClickLog", "lijigoumai", null, id);
                    if (JudgeUtils.isLoad(mContext)) {
                        // Buy-now needs loaded product data and a positive stock count; the order
                        // screen receives only the product id.
                        if (entity == null || entity.getData() == null || entity.getData().getProduct() == null) {
                            Toast.makeText(mContext, "商品信息未加载，请稍后再试", Toast.LENGTH_SHORT).show();
                        } else if (entity.getData().getProduct().getStockNum() != null && entity.getData().getProduct().getStockNum() > 0) {
                            Intent intent0 = new Intent(mContext,
                                    NoPaidOrderActivity.class);
                            intent0.putExtra("productId", id);
                            startActivity(intent0);
                        } else {
                            Toast.makeText(mContext, "库存不足，无法立即购买！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // Tapping the overlay hides it again; the icon case above shows it.
                case R.id.Ret_haoyaoshi_jianjie:
                    mRet_haoyaoshi_jianjie.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Click logging variant: the caller supplies the log name, event name, type and an item id,
     * while the page tag is fixed. The id parameter shadows the product-id field, and the same "0"
     * fallback applies when userId is empty.
     */
    @SuppressWarnings("deprecation")
    private void initLog(String log, String str, String type, String id) {
        if (!SPUtil.get(mContext, "userId").equals("")) {
            CollectInfoUtil.PageslogUtils(
                    mContext,
                    log,
                    str,
                    "test",
                    "shangpinxiangqi",
                    "allpages",
                    SPUtil.get(mContext, "userId"),
                    PhoneUtils.getPhoneDeviceID(),
                    "Android_mobile",
                    "phoneName:" + android.os.Build.MANUFACTURER + ","
                            + "phoneModel:" + android.os.Build.MODEL + ","
                            + "phoneVersion:" + android.os.Build.VERSION.RELEASE,
                    PhoneUtils.getVersion(mContext),
                    type,
                    id);
        } else {
            CollectInfoUtil.PageslogUtils(
                    mContext,
                    log,
                    str,
                    "test",
                    "shangpinxiangqi",
                    "allpages",
                    "0",
                    PhoneUtils.getPhoneDeviceID(),
                    "android_mobile",
                    "AhoneName:" + android.os.Build.MANUFACTURER + ","
                            + "phoneModel:" + Build.MODEL + ","
                            + "phoneVersion:" + android.os.Build.VERSION.RELEASE,
                    PhoneUtils.getVersion(mContext), type,
                    id);

        }
    }

    /**
     * Resume and pause are forwarded to both analytics libraries so they can time the page.
     */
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

    @Override
    protected void onDestroy() {
        // Stops the carousel by clearing the pending runnable and any queued page messages before
        // the activity is torn down.
        viewHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
