/*
 * Shows the result of a health test passed in through Intent extras and prepares sharing of that
 * result. onCreate reads the extras and configures the share platforms. When a connection exists,
 * it fetches on a worker thread either a score-based result ("tree" type) or a result based on the
 * result string. handler receives the parsed response on the main thread, fills the list and
 * replaces the default share URL and text with the server's; initShare then builds the content for
 * each share platform. The menu button opens the share board, and the back area closes the screen.
 */
package com.symetro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.NewHealthyResultAdapter;
import com.symetro.entity.NewHealthyResultEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CustomShareBoard;
import com.symetro.utils.GetBaseUrl;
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

/**
 * 健康测试结果
 *
 */
public class NewHealthyResultActivity extends BaseActivity implements OnClickListener {
    /**
     * Message.what codes sent by the request threads to handler.
     */
    private int ERROR = 1001;
    private int SUCCESS = 1022;
    /**
     * Copied from the launching Intent; id goes into both requests, score only into the "tree"
     * request and result only into the other.
     */
    private String id, score, type, result;
    private Intent intent;
    private ListView mList_view;
    private RelativeLayout mRet_app_headview_bg;
    private TextView mTxt_headview_title;
    private ImageView mImage_share;

    private Context mContext;
    /**
     * Defaults used for sharing; onCreate replaces the title with the "mStr_name" extra, and
     * handler replaces the URL and content when the server supplies them.
     */
    public String mStrshareTitle = "家庭必备，常见病合理用药指导APP";
    public String mStrshareUrl = "http://cms.healthapp.example/wap/201.html";
    public String mStrshareContent = "吃药凭经验有风险，“自测用药”来帮您，真正意义的用药指导APP，帮您和家人用药更合理，更安全，更有效，http://cms.healthapp.example/wap/201.html";
    /**
     * Image used for every share entry, taken from the "ImgList" extra.
     */
    private String mStrshareImg = "";
    /**
     * Set only by initShare, so it is null until a successful response has arrived.
     */
    private UMSocialService mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_health_result_layout);
        mContext = NewHealthyResultActivity.this;
        intent = getIntent();
        // getExtras() must be non-null; a launch without extras throws here.
        id = intent.getExtras().getString("id");
        score = intent.getExtras().getString("score");
        type = intent.getExtras().getString("type");
        result = intent.getExtras().getString("result");
        mStrshareImg = intent.getExtras().getString("ImgList");
        mStrshareTitle = intent.getExtras().getString("mStr_name");
        initView();
        // Platform setup runs before any share content is built.
        ShareDate share = new ShareDate(this);
        share.configPlatforms();
        if ((ApiClient.isNetworkConnected(this))) {

            // Any type other than "tree", including an unexpected string, takes the mapResult
            // request; a null type throws.
            if (type.equals("tree")) {
                sendNewResultRequest();
            } else {
                sendMapRequest();
            }

        } else {
            Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 控件初始化
     */
    private void initView() {
        mList_view = (ListView) findViewById(R.id.healthy_list);
        mRet_app_headview_bg = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
        mRet_app_headview_bg.setOnClickListener(this);
        mImage_share = (ImageView) findViewById(R.id.app_headview_menu);
        mImage_share.setOnClickListener(this);
        mTxt_headview_title = (TextView) findViewById(R.id.app_headview_title);
        mTxt_headview_title.setText("测试结果");
    }


    /**
     * 获取网络数据
     */
    private void sendNewResultRequest() {

        new Thread(new Runnable() {

            public void run() {
                Message msg = new Message();
                String objString = "";
                try {

                    // GetBaseUrl starts the query with "?", so id and score follow "&"; both are
                    // appended exactly as they were passed in.
                    String url = "http://shop.healthapp.example/m/surveytest/surveyTestForApp/treeResult" + GetBaseUrl.getBaseUrl(mContext, "?") + "&" + "id=" + id + "&" + "score=" + score;
                    objString = ApiClient.Get(url);
                    // Preset to ERROR so an empty response, which skips the parse, still reports
                    // failure.
                    msg.what = ERROR;
                    if (!TextUtils.isEmpty(objString)) {
                        NewHealthyResultEntity morentry = new Gson().fromJson(objString, NewHealthyResultEntity.class);
                        if ((morentry.getStatus()).equals("0")) {
                            msg.what = SUCCESS;
                            msg.obj = morentry;
                        } else {
                            msg.what = ERROR;
                        }
                    }
                } catch (Exception e) {
                    // 捕捉异常将异常直接停掉
                    e.printStackTrace();
                    msg.what = ERROR;
                }
                // One message is sent per request, whatever the outcome.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取网络数据，
     */
    private void sendMapRequest() {

        new Thread(new Runnable() {

            public void run() {
                Message msg = new Message();
                String objString = "";
                try {
                    // Builds the same request as the tree one, but sends the result string in
                    // place of score.
                    String url = "http://shop.healthapp.example/m/surveytest/surveyTestForApp/mapResult" + GetBaseUrl.getBaseUrl(mContext, "?") + "&" + "id=" + id + "&" + "result=" + result;
                    objString = ApiClient.Get(url);
                    msg.what = ERROR;
                    if (!TextUtils.isEmpty(objString)) {
                        NewHealthyResultEntity morentry = new Gson().fromJson(objString, NewHealthyResultEntity.class);
                        if ((morentry.getStatus()).equals("0")) {
                            msg.what = SUCCESS;
                            msg.obj = morentry;
                        } else {
                            msg.what = ERROR;
                        }
                    }
                } catch (Exception e) {
                    // 捕捉异常将异常直接停掉
                    e.printStackTrace();
                    msg.what = ERROR;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    // 处理信息
    private Handler handler = new Handler() {
        // Runs on the main thread; a SUCCESS without data leaves the list and the share content
        // unchanged.
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            try {
                if (msg.what == ERROR) {
                    Toast.makeText(NewHealthyResultActivity.this, "获取数据失败，请稍后重试", Toast.LENGTH_SHORT).show();
                } else if (msg.what == SUCCESS) {
                    NewHealthyResultEntity entrty = (NewHealthyResultEntity) msg.obj;

                    if (entrty != null && entrty.getData() != null) {
                        NewHealthyResultAdapter mAdpter = new NewHealthyResultAdapter(NewHealthyResultActivity.this, entrty.getData());
                        mList_view.setAdapter(mAdpter);
                        if (entrty.getData().getShareResult() != null) {
                            // Server values replace the defaults only when present; a null keeps
                            // the field's earlier value.
                            mStrshareUrl = entrty.getData().getShareResult();
                        }
                        if (entrty.getData().getContent() != null) {
                            mStrshareContent = entrty.getData().getContent();
                        }
                        // Runs only after the share fields hold their final values, because
                        // initShare copies them into each platform's content.
                        initShare();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        ;
    };

    /**
     * 分享
     */
    public void shareMethed() {
        // Requires initShare to have run, since mController is null before then.
        mController.getConfig().cleanListeners();
        postShare();
    }

    /**
     * 弹出分享面板
     */
    private void postShare() {
        // 自定义面板
        CustomShareBoard shareBoard = new CustomShareBoard(NewHealthyResultActivity.this);
        shareBoard.showAtLocation(NewHealthyResultActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 初始化分享数据
     */
    public void initShare() {
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        mController.setShareContent(mStrshareContent);
        // Built from the image extra, and the same object is reused for every platform below.
        UMImage localImage = new UMImage(mContext, mStrshareImg);
        localImage.setTitle(mStrshareTitle);
        localImage.setMediaUrl(mStrshareUrl);
        mController.setShareImage(localImage);
        // Each platform gets its own content object with the same text and title, plus the target
        // URL and image where set. SinaShareContent gets no image, TencentWbShareContent gets text
        // only, and mail and SMS get no target URL.
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(mStrshareContent);
        qzone.setTargetUrl(mStrshareUrl);
        qzone.setTitle(mStrshareTitle);
        qzone.setShareImage(localImage);
        mController.setShareMedia(qzone);
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(mStrshareContent);
        qqShareContent.setTargetUrl(mStrshareUrl);
        qqShareContent.setTitle(mStrshareTitle);
        qqShareContent.setShareImage(localImage);
        mController.setShareMedia(qqShareContent);
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(mStrshareContent);
        weixinContent.setTargetUrl(mStrshareUrl);
        weixinContent.setTitle(mStrshareTitle);
        weixinContent.setShareImage(localImage);
        mController.setShareMedia(weixinContent);
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(mStrshareContent);
        circleMedia.setTargetUrl(mStrshareUrl);
        circleMedia.setTitle(mStrshareTitle);
        circleMedia.setShareImage(localImage);
        mController.setShareMedia(circleMedia);
        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setShareContent(mStrshareContent);
        sinaContent.setTitle(mStrshareTitle);
        sinaContent.setTargetUrl(mStrshareUrl);
        mController.setShareMedia(sinaContent);
        TencentWbShareContent tencent = new TencentWbShareContent();
        tencent.setShareContent(mStrshareContent);
        mController.setShareMedia(tencent);

        MailShareContent mailShareContent = new MailShareContent(localImage);
        mailShareContent.setTitle(mStrshareTitle);
        mailShareContent.setShareContent(mStrshareContent);
        mController.setShareMedia(mailShareContent);
        SmsShareContent sms = new SmsShareContent();
        sms.setShareContent(mStrshareContent);
        sms.setShareImage(localImage);
        mController.setShareMedia(sms);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // The menu opens the share board directly rather than through shareMethed, so listeners
        // are not cleared first.
        switch (v.getId()) {
            case R.id.app_headview_menu:
                postShare();
                break;

            case R.id.app_headview_back_bg:
                onBackPressed();
                break;
        }
    }

    /**
     * The analytics session calls here and in onPause are paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(mContext);
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(mContext);
        MobclickAgent.onPause(mContext);
    }


}
