/*
 * Shows a health article in a WebView, loaded from a web address or from inline HTML passed in the
 * launching intent, and lets the user share it or mark it as a favourite. onCreate runs initView,
 * initData and initShare in that order: initData reads the intent extras into the title, URL,
 * intro and image fields, and initShare builds share content from those same fields and sets the
 * favourite icon from the local database. Toggling the favourite updates the local database first,
 * then posts an add or delete request on a background thread, which sends its result as a Message
 * to the handler on the main thread.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.Response;
import com.symetro.entity.ScrapEntity;
import com.symetro.entity.ShareEntity;
import com.symetro.sqlite.DataBaseManager;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CustomShareBoard;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ShareDate;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WebViewHealthEvaluationActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout back;
    private TextView title;
    private WebView webView;
    private ImageView menu, mCollect;
    private ProgressBar mLinear;
    /**
     * These fields are filled from intent extras and read by the share setup and by the favourite
     * requests; a CODE message can overwrite them later.
     */
    private String title_str, intro, image, url_str;
    /**
     * isCollect is the current favourite state and decides what the next tap on the favourite icon
     * does; falge comes from the "FALGE" extra and, when true, forces the favourite state on at
     * start.
     */
    private boolean isCollect, falge;
    private DataBaseManager baseManager;

    /**
     * The request threads send SCSUCCESS, QXSCSUCCESS or ERROR to the handler; CODE carries a
     * ShareEntity.
     */
    private static final int CODE = 1111, SCSUCCESS = 1112, QXSCSUCCESS = 1113, ERROR = 1114;
    private String url;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only CODE changes any state; the success and error codes from the request threads
            // fall to default and nothing happens.
            switch (msg.what) {

                case CODE:
                    if (msg.obj != null) {
                        ShareEntity entity = (ShareEntity) msg.obj;
                        title_str = entity.getShare_title();
                        // The intro is replaced only by a non-empty share intro, so a null or
                        // empty one keeps the intro from the intent, while title and image are
                        // replaced even when null.
                        if (entity.getShare_intro() != null && !entity.getShare_intro().equals("")) {
                            intro = entity.getShare_intro();
                        }
                        image = entity.getShare_img();
                        url_str = url;
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_webview_collec);
        initView();
        initData();
        initShare();
        ShareDate share = new ShareDate(WebViewHealthEvaluationActivity.this);
        share.configPlatforms();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.app_headview_title);
        back = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
        menu = (ImageView) findViewById(R.id.app_headview_menu);
        mCollect = (ImageView) findViewById(R.id.app_collec);
        mLinear = (ProgressBar) findViewById(R.id.self_guide_bar);
        webView = (WebView) findViewById(R.id.check_webview);

        back.setOnClickListener(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        // getExtras() returns null when the intent has no extras, so launching this screen without
        // any makes these calls throw.
        title_str = getIntent().getExtras().getString("title");
        url_str = getIntent().getExtras().getString("url");
        intro = getIntent().getExtras().getString("intro");
        image = getIntent().getExtras().getString("img");
        // A missing FALGE extra counts as false.
        falge = getIntent().getExtras().getBoolean("FALGE", false);
        if (title_str != null) {
            title.setText(title_str);
        }

        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Returning true after loading the link in this same WebView keeps every followed link
        // inside this screen.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前的webview中跳转到新的url
                webView.loadUrl(url);
                return true;
            }
        });

        // A WebView keeps one chrome client, so this replaces the plain one set above; it drives
        // the progress bar, e.g. progress 40 shows the bar at 40 and progress 100 hides it.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mLinear.setProgress(newProgress);
                if (newProgress == 100) {
                    mLinear.setVisibility(View.INVISIBLE);
                } else {
                    // Only an INVISIBLE bar is shown again, so the bar set to GONE before the
                    // first load stays hidden during it; once progress reaches 100 it becomes
                    // INVISIBLE, and a later link at progress 20 shows it again.
                    if (View.INVISIBLE == mLinear.getVisibility()) {
                        mLinear.setVisibility(View.VISIBLE);
                    }
                    mLinear.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // With no url extra nothing is loaded and the WebView stays empty.
        if (url_str != null) {
            mLinear.setVisibility(View.GONE);
            // Anything that is not a web address is treated as HTML content
            if (!url_str.startsWith("http://") && !url_str.startsWith("https://")) {
                // The fixed base URL lets relative links and resources inside the inline HTML
                // resolve against that site.
                webView.loadDataWithBaseURL("http://www.healthsite.example", url_str, "text/html", "utf-8", null);
            } else {
                webView.loadUrl(url_str);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener; the menu and favourite icons get their own
        // listeners in initShare.
        switch (v.getId()) {
            case R.id.app_headview_back_bg:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 您可以通过getUMSocialService()获取友盟的操作管理对象，该对象中集成了所有的社会化操作接口。例如：获取授权/取消授权、获取用户信息、发表评论、点赞等等。一行代码让你的应用轻松拥有社会化功能。
     **/
    private UMSocialService mController;

    /**
     * Builds one content object per share platform from intro, title_str, url_str and image as
     * they stand at this call, so a later CODE message that reassigns those fields does not change
     * the content already registered.
     */
    public void initShare() {
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        // 预设置分享内容
        mController.setShareContent(intro);
        // This single image, titled with the page title, is attached to most of the platform
        // entries below.
        UMImage img = new UMImage(WebViewHealthEvaluationActivity.this, image);
        img.setTitle(title_str);
        mController.setShareImage(img);

        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(intro);
        // 获取分享URL
        qzone.setTargetUrl(url_str);
        // 设置标题
        qzone.setTitle(title_str);
        // 设置分享图片
        qzone.setShareImage(img);
        mController.setShareMedia(qzone);

        QQShareContent qq = new QQShareContent();
        qq.setShareContent(intro);
        // 获取分享URL
        qq.setTargetUrl(url_str);
        // 设置标题
        qq.setTitle(title_str);
        // 设置分享图片
        qq.setShareImage(img);
        mController.setShareMedia(qq);

        // 设置微信好友分享内容
        WeiXinShareContent weixin = new WeiXinShareContent();
        // 设置分享文字
        weixin.setShareContent(intro);
        weixin.setTargetUrl(url_str);
        // 设置标题
        weixin.setTitle(title_str);
        // 设置分享图片
        weixin.setShareImage(img);
        mController.setShareMedia(weixin);

        // 设置朋友圈分享的内容
        CircleShareContent circle = new CircleShareContent();
        circle.setShareContent(intro);
        circle.setTargetUrl(url_str);
        circle.setTitle(title_str);
        // 设置分享图片
        circle.setShareMedia(img);
        mController.setShareMedia(circle);

        // Sina gets text, title and link but no image of its own.
        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setShareContent(intro);
        sinaContent.setTitle(title_str);
        sinaContent.setTargetUrl(url_str);
        mController.setShareMedia(sinaContent);

        // 设置腾讯微博分享内容
        TencentWbShareContent tencent = new TencentWbShareContent();
        tencent.setShareContent(intro);
        mController.setShareMedia(tencent);

        // 邮件分享
        MailShareContent mail = new MailShareContent(img);
        mail.setTitle(title_str);
        mail.setShareContent(intro);
        mController.setShareMedia(mail);

        // 短信分享
        SmsShareContent sms = new SmsShareContent();
        sms.setShareContent(intro);
        sms.setShareImage(img);
        mController.setShareMedia(sms);

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners left from an earlier share are cleared before the board opens, so each
                // tap starts without them.
                mController.getConfig().cleanListeners();
                postShare();
            }
        });

        // Created once here and reused by the favourite listener below.
        if (baseManager == null) {
            baseManager = new DataBaseManager(this);
        }
        ScrapEntity scrapEntity = baseManager.queryScrap(url_str);
        // The page counts as a favourite when a stored record with a non-empty URL exists or FALGE
        // is true; e.g. no record but FALGE true shows the filled icon, and the first tap then
        // tries to delete.
        isCollect = !(scrapEntity == null || scrapEntity.getUrl().equals(""));
        isCollect = isCollect || falge;

        if (isCollect) {
            mCollect.setBackgroundResource(R.drawable.collect_s);
        } else {
            mCollect.setBackgroundResource(R.drawable.collect);
        }

        mCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCollect) {

                    // Removal counts as done only when delScrap returns -1; any other value keeps
                    // the favourite, shows the failure toast and sends no server request.
                    if (baseManager.delScrap(url_str) == -1) {
                        mCollect.setBackgroundResource(R.drawable.collect);
                        isCollect = false;
                        sendQxScRequest(url_str, title_str, image);
                        Toast.makeText(WebViewHealthEvaluationActivity.this, "取消收藏！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(WebViewHealthEvaluationActivity.this, "取消收藏失败！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Adding does not check the result of addScrap: the icon, the flag and the
                    // server request always follow.
                    ScrapEntity scrapEntity = new ScrapEntity();
                    scrapEntity.setImage(image);
                    scrapEntity.setTitle(title_str);
                    scrapEntity.setUrl(url_str);
                    baseManager.addScrap(scrapEntity);

                    mCollect.setBackgroundResource(R.drawable.collect_s);
                    isCollect = true;
                    // The server call runs after the local change, so the icon and toast do not
                    // wait for the network.
                    sendScRequest(url_str, title_str, image);
                    Toast.makeText(WebViewHealthEvaluationActivity.this, "收藏成功！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void postShare() {
        CustomShareBoard shareBoard = new CustomShareBoard(this);
        // The share board is anchored to the bottom of the whole window.
        shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Posts the favourite to the server on a new thread so the network call stays off the main
     * thread; the user id is read from preferences and sent twice, along with device id, OS, app
     * version and the page url, title and image.
     */
    private void sendScRequest(final String url, final String title, final String image) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("optUserId", SPUtil.get(WebViewHealthEvaluationActivity.this, "userId")));
                params.add(new BasicNameValuePair("userId", SPUtil.get(WebViewHealthEvaluationActivity.this, "userId")));
                params.add(new BasicNameValuePair("imem", PhoneUtils.getInstance(WebViewHealthEvaluationActivity.this)
                        .getPhoneDeviceID()));
                params.add(new BasicNameValuePair("osType", "android"));
                params.add(new BasicNameValuePair("deviceType", "android_mobile"));
                params.add(new BasicNameValuePair("version", PhoneUtils.getVersion(WebViewHealthEvaluationActivity.this)));
                params.add(new BasicNameValuePair("url", url));
                params.add(new BasicNameValuePair("type", "zixun"));
                params.add(new BasicNameValuePair("title", title));
                params.add(new BasicNameValuePair("image", image));

                // ApiClient.Post is called synchronously on this thread; if it returns null,
                // json.equals throws inside the try and is caught, so no message is sent.
                String json = ApiClient.Post("http://bbs.healthapp.example/j/app/collection/add", params);

                try {
                    Message msg = new Message();
                    Response entity;
                    if (!json.equals("")) {
                        Gson gson = new Gson();
                        entity = gson.fromJson(json, Response.class);
                        // A status of "0" counts as success; an empty reply, a null parse result
                        // or any other status sends ERROR, and a null status throws and is caught.
                        if (entity != null && entity.getStatus().equals("0")) {
                            msg.what = SCSUCCESS;
                        } else {
                            msg.what = ERROR;
                        }
                    } else {
                        msg.what = ERROR;
                    }
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sends the same parameters as sendScRequest to the delete endpoint, and on success also
     * attaches the parsed Response to the message.
     */
    private void sendQxScRequest(final String url, final String title, final String image) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("optUserId", SPUtil.get(WebViewHealthEvaluationActivity.this, "userId")));
                params.add(new BasicNameValuePair("userId", SPUtil.get(WebViewHealthEvaluationActivity.this, "userId")));
                params.add(new BasicNameValuePair("imem", PhoneUtils.getInstance(WebViewHealthEvaluationActivity.this).getPhoneDeviceID()));
                params.add(new BasicNameValuePair("osType", "android"));
                params.add(new BasicNameValuePair("deviceType", "android_mobile"));
                params.add(new BasicNameValuePair("version", PhoneUtils.getVersion(WebViewHealthEvaluationActivity.this)));
                params.add(new BasicNameValuePair("url", url));
                params.add(new BasicNameValuePair("type", "zixun"));
                params.add(new BasicNameValuePair("title", title));
                params.add(new BasicNameValuePair("image", image));

                String json = ApiClient.Post("http://bbs.healthapp.example/j/app/collection/delete", params);

                try {
                    Message msg = new Message();
                    Response entity;
                    if (!json.equals("")) {
                        Gson gson = new Gson();
                        entity = gson.fromJson(json, Response.class);
                        if (entity != null && entity.getStatus().equals("0")) {
                            msg.what = QXSCSUCCESS;
                            msg.obj = entity;
                        } else {
                            msg.what = ERROR;
                        }
                    } else {
                        msg.what = ERROR;
                    }
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both analytics services are resumed and paused with the activity so their session time
        // matches when the screen is visible.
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
