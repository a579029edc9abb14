package com.symetro.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.TabActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.VersionEntity;
import com.symetro.config.AppContext;
import com.symetro.entity.InfoCenter;
import com.symetro.entity.VersionUpDate;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CacheUtils;
import com.symetro.utils.CrashUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ShareUtils;
import com.symetro.utils.SystemBarTintManager;
import com.symetro.view.MarkAppDialog;
import com.symetro.view.NoticeDialog;
import com.symetro.view.ShareUpdateDialog;
import com.symetro.view.VersionUpdateDialog;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TabTransformctivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {
    private TabHost mTabHost;
    public static RadioGroup mRdoGro_meun;
    private InfoCenter mEntity;
    public AppContext app;
    public boolean mBlnfalge = false;
    private Context mContext;
    private String mStrfalge;
    private TextView mTxt_mainhong;
    private long mLngExitTime;
    private boolean mBlnisDialog;
    private boolean mBlnisMark;//判断是否是评论
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private static final int N_SUCCESS = 1110;
    private static final int UPDATE_SUCCESS = 1008;
    private static final int UPDATETWO_SUCCESS = 1009;
    private static final int SUCCESS = 11001;
    private static final int ERROR = 1012;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case UPDATETWO_SUCCESS:
                        VersionUpDate sion = (VersionUpDate) msg.obj;
                        if (sion != null && sion.getData() != null) {
                            Intent update = new Intent(mContext, AppUpDateActiviy.class);
                            update.putExtra("updateType", sion.getData().getUpdateType());
                            update.putExtra("title", sion.getData().getTitle());
                            update.putExtra("content", sion.getData().getContent());
                            update.putExtra("version", sion.getData().getVersion());
                            update.putExtra("updateUrl", sion.getData().getUpdateUrl());
                            startActivity(update);
                        }

                        break;

                    case UPDATE_SUCCESS:
                        VersionEntity version = (VersionEntity) msg.obj;
                        if (version != null) {
                            try {
                                if (version.getVerisonCode() > PhoneUtils.getInstance(TabTransformctivity.this)
                                        .getVersion()) {
                                    if (ApiClient.isNetworkConnected(TabTransformctivity.this)) {
                                        @SuppressWarnings("static-access")
                                        VersionUpdateDialog dialog = new VersionUpdateDialog(TabTransformctivity.this,
                                                R.style.CustormDialog);
                                        dialog.initData(version);
                                        dialog.show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case N_SUCCESS:
                        String noticeJsonStr = (String) msg.obj;
                        JSONObject obj;
                        try {
                            obj = new JSONObject(noticeJsonStr);
                            String title = obj.getString("tittle");
                            String note = obj.getString("note");
                            String contentStr = "";
                            String contentName = "";
                            if (title != null && !title.equals("")) {
                                contentName = contentName + title;
                            }
                            if (note != null && !note.equals("")) {
                                contentStr = contentStr + note;
                            }
                            if (!contentStr.equals("")) {
                                NoticeDialog noticeDialog = new NoticeDialog(TabTransformctivity.this, R.style.CustormDialog);
                                noticeDialog.setContent(contentStr, contentName);
                                noticeDialog.show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case SUCCESS:
                        if (mEntity.data.notReadMessageCount > 0) {
                            mTxt_mainhong.setVisibility(View.VISIBLE);
                        } else {
                            mTxt_mainhong.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.home_new_layout);
        mContext = this;
        app = (AppContext) getApplication();
        app.addActivity(this);
        sendVersionUpdate();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            mStrfalge = intent.getExtras().getString("falge", "0");
            mBlnfalge = intent.getExtras().getBoolean("ltfalge", false);
        }
        try {
            sendVersionUpdateRequest();
            ApiClient.getNetworkData(
                    "http://app.healthapp.example/notice.html",
                    N_SUCCESS, handler);
            initView();
            setStatusBarColor(TabTransformctivity.this);
            displayLogin();
        } catch (Exception e) {
            if (mContext != null) {

                CrashUtil.sendObjInfo(mContext, "页面异常", e, "RoundTextView");
            }
        }

    }

    @TargetApi(21)
    public static void setStatusBarColor(Activity mActivity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            Window win = mActivity.getWindow();

            WindowManager.LayoutParams winParams = win.getAttributes();

            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

            winParams.flags |= bits;

            win.setAttributes(winParams);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                win.getDecorView().setSystemUiVisibility(

                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                win.setStatusBarColor(Color.parseColor("#1BBC9B"));

            }

        }
        SystemBarTintManager tintManager = new SystemBarTintManager(mActivity);

        tintManager.setStatusBarTintEnabled(true);// 设置状态栏可用

        // 自定义颜色
        tintManager.setTintColor(Color.parseColor("#1BBC9B"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            getInfoCenter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initView() throws Exception {


        mTabHost = getTabHost();
        Intent intent = new Intent(this, DiscoveryActivity.class);
        intent.putExtra("ltfalge", mBlnfalge);
        mTabHost.addTab(mTabHost.newTabSpec("1").setIndicator("1")
                .setContent(new Intent(this, MedicationsActivity.class)));
        mTabHost.addTab(mTabHost.newTabSpec("2").setIndicator("2")
                .setContent(new Intent(this, NewHealthyActivity.class)));
        mTabHost.addTab(mTabHost.newTabSpec("3").setIndicator("3")
                .setContent(new Intent(this, HYHome.class)));
        mTabHost.addTab(mTabHost.newTabSpec("4").setIndicator("4")
                .setContent(intent));
        mTabHost.addTab(mTabHost.newTabSpec("5").setIndicator("5")
                .setContent(new Intent(this, HaoYaoWodeActivity.class)));
        mTxt_mainhong = (TextView) findViewById(R.id.txt_mainhong);

        mRdoGro_meun = (RadioGroup) findViewById(R.id.main_bottom_group);
        mRdoGro_meun.setOnCheckedChangeListener(this);
        if (mStrfalge != null && mStrfalge.equals("4")) {
            mRdoGro_meun.check(R.id.main_bottom_jiank);
        } else if (mStrfalge != null && mStrfalge.equals("2")) {
            mRdoGro_meun.check(R.id.main_bottom_ceshi);
        } else {
            mRdoGro_meun.check(R.id.main_bottom_home);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.main_bottom_home:
                mTabHost.setCurrentTabByTag("1");
                break;
            case R.id.main_bottom_ceshi:
                mTabHost.setCurrentTabByTag("2");
                break;
            case R.id.main_bottom_bijia:
                mTabHost.setCurrentTabByTag("3");
                break;
            case R.id.main_bottom_jiank:
                mTabHost.setCurrentTabByTag("4");
                break;
            case R.id.main_bottom_log:
                mTabHost.setCurrentTabByTag("5");
                break;
            default:
                break;
        }
    }

    private void getInfoCenter() throws Exception {

        new Thread(new Runnable() {

            @Override
            public void run() {
                String json = "";
                Message msg = new Message();
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                try {
                    JSONObject req = new JSONObject();
                    if (SPUtil.get(TabTransformctivity.this, "userId").equals("")) {
                        req.put("userId", 0);
                    } else {
                        req.put("userId", SPUtil.get(TabTransformctivity.this, "userId"));
                    }

                    params.add(new BasicNameValuePair("userCenter", req.toString()));
                    params.add(new BasicNameValuePair("interfaceVersion", "1"));
                    params.add(new BasicNameValuePair("baseInfo", AppContext.getInstance().getBaseInfo()));

                    json = ApiClient.Post(
                            "http://user.healthapp.example/portal/user/center.html",
                            params);
                    if (!json.equals("")) {
                        mEntity = new Gson().fromJson(json, InfoCenter.class);
                        if (mEntity != null &&
                                mEntity.getStatus().equals("SUCCESS")) {
                            msg.what = SUCCESS;
                        } else {
                            msg.what = ERROR;
                        }
                    } else {
                        msg.what = ERROR;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = ERROR;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig()
                .getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 发版本更新请求
     */
    private void sendVersionUpdateRequest() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String json = ApiClient
                        .Get("http://pms.drugupdate.example/update.jsp");
                if (!json.equals("")) {
                    try {
                        VersionEntity entity = new Gson().fromJson(json,
                                VersionEntity.class);
                        if (entity != null) {
                            app.setVerison(entity);
                            Message msg = new Message();
                            msg.what = UPDATE_SUCCESS;
                            msg.obj = entity;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void sendVersionUpdate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                if (SPUtil.get(mContext, "userId").equals("")) {
                    params.add(new BasicNameValuePair("userId", "0"));
                } else {
                    params.add(new BasicNameValuePair("userId", SPUtil.get(mContext, "userId")));
                }

                params.add(new BasicNameValuePair("imem", PhoneUtils.getPhoneDeviceID()));
                params.add(new BasicNameValuePair("osType", "2"));
                params.add(new BasicNameValuePair("clientId", SPUtil.get(mContext, "cid")));
                params.add(new BasicNameValuePair("deviceToken", PhoneUtils.getPhoneDeviceID()));
                params.add(new BasicNameValuePair("version", PhoneUtils.getVersion(mContext)));

                String json = ApiClient.Post("http://api.healthapp.example/ghjh/version/appUpdate.html", params);
                if (json != null && !json.equals("")) {
                    try {
                        VersionUpDate entity = new Gson().fromJson(json, VersionUpDate.class);
                        if (entity != null && entity.getStatus() != null && entity.getStatus().equals("SUCCESS")) {
                            Message msg = new Message();
                            msg.what = UPDATETWO_SUCCESS;
                            msg.obj = entity;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    displayShare();
                }

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashUtil.sendObjInfo(mContext, "页面正在抢救中", e, "TabTransformctivity");
        }

        return super.dispatchKeyEvent(event);
    }

    private void displayShare() {
        String json = CacheUtils.getCacheString("self_share", this);
        if (json != null && !json.equals("")) {
            int count = Integer.valueOf(json).intValue();
            switch (count) {
                case 2:
                case 4:
                case 8:
                case 10:
                    if (!mBlnisDialog) {
                        final ShareUpdateDialog dialog = new ShareUpdateDialog(this, R.style.CustormDialog);
                        dialog.setOnShareListener(new ShareUpdateDialog.OnShareListener() {

                            @Override
                            public void onShare() {
                                mController.getConfig().cleanListeners();
                                ShareUtils share = new ShareUtils(
                                        TabTransformctivity.this);
                                share.postShare();
                                dialog.dismiss();

                            }
                        });
                        dialog.show();
                        mBlnisDialog = true;

                    } else {
                        exitOpear();
                    }
                    break;
                case 3:
                case 6:
                case 9:
                case 12:
                    if (!mBlnisMark) {
                        final MarkAppDialog dialog = new MarkAppDialog(this, R.style.CustormDialog);
                        dialog.setOnMarkListener(new MarkAppDialog.OnMarkListener() {

                            @Override
                            public void onShare() {
                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(TabTransformctivity.this, "没有安装应用商店!",
                                            Toast.LENGTH_SHORT).show();
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                        mBlnisMark = true;

                    } else {
                        exitOpear();
                    }
                    break;

                default:
                    exitOpear();
                    break;
            }
        } else {
            exitOpear();
        }
    }

    private void exitOpear() {
        if ((System.currentTimeMillis() - mLngExitTime) > 2000) {
            Toast.makeText(TabTransformctivity.this, "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            mLngExitTime = System.currentTimeMillis();
        } else {
            AppContext.removeAllActivity();
            AppContext.getInstance().exit();

        }
    }

    private void displayLogin() throws Exception {
        String json1;
        if (CacheUtils.getCacheString("self_login", this).equals("")) {
            json1 = "1";
        } else {
            json1 = CacheUtils.getCacheString("self_login", this);
        }
        int count1 = Integer.valueOf(json1).intValue();
        switch (count1) {
            case 3:
            case 6:
            case 9:
            case 12:
            case 15:
            case 18:
            case 21:
            case 24:
            case 27:
            case 30:

                if (!mBlnisDialog) {
                    if (SPUtil.get(this, "userId").equals("")) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    }
                    mBlnisDialog = true;
                }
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
