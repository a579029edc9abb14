/*
 * Lets the user choose between their own self-test history and that of relatives. On create it
 * binds the back header and two images, shows a toast if no network is connected, and logs one
 * page view under the Selfhistory page name. Both images share onClick. When the stored userId is
 * empty they offer a login dialog; otherwise they start SelfDrugListtwoActivity with a "title"
 * extra and a "myorfimaly" extra. onResume and onPause report to the Baidu and Umeng statistics
 * services.
 */
package com.symetro.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

// 自测历史：选择查看自己或亲友的页面
public class MyDrugpersonActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mRet_menu_bg;// 左上方返回
    private ImageView mImagVi_image01;// 自己的图片
    private ImageView mImagVi_image02;// 亲友的图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since the lookups there search it.
        setContentView(R.layout.myorfimaly);
        initView();
        // The network check only warns; the page and its buttons stay usable when offline.
        initData();

        // One page-view record is written for each creation of this activity.
        initLog();
    }

    // 初始化布局，给控件实例化
    private void initView() {
        // 左上方返回
        mRet_menu_bg = (RelativeLayout) findViewById(R.id.app_headview_menu_bg);
        mRet_menu_bg.setOnClickListener(this);
        // 自己的图片
        mImagVi_image01 = (ImageView) findViewById(R.id.image01);
        mImagVi_image01.setOnClickListener(this);
        // 亲友的图片
        mImagVi_image02 = (ImageView) findViewById(R.id.image02);
        mImagVi_image02.setOnClickListener(this);

    }

    private void initData() {
        // 检查网络是否连接
        if (!ApiClient.isNetworkConnected(this)) {
            Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     *  打点
     */
    private void initLog() {
        // A non-empty stored userId is sent as the user; otherwise the guest branch below sends
        // "0".
        if (!SPUtil.get(mContext, "userId").equals("")) {
            // 自测历史页面访问日志收集
            CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "Selfhistory", "allpages",
                    SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile",
                    "phoneName:" + Build.MANUFACTURER + ",phoneModel:" + Build.MODEL
                            + ",phoneVersion:" + Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, null);

        } else {
            // 自测历史页面访问日志收集
            CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "Selfhistory", "allpages", "0",
                    PhoneUtils.getPhoneDeviceID(), "android_mobile", "AhoneName:" + Build.MANUFACTURER
                            + ",phoneModel:" + Build.MODEL + ",phoneVersion:" + Build.VERSION.RELEASE,
                    PhoneUtils.getVersion(mContext), null, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 点击自己的图片
            case R.id.image01:
                // 未登录时提示登录，否则跳转至个人自测历史页面
                if (SPUtil.get(this, "userId").equals("")) {
                    // Choosing yes opens LoginActivity; declining runs an empty callback and stays
                    // on this page.
                    DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~", new DialogUtils.OnClickYesListener() {

                        @Override
                        public void onClickYes() {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        }
                    }, new DialogUtils.OnClickNoListener() {

                        @Override
                        public void onClickNo() {
                        }
                    });
                    // Leaving the switch here means a guest never starts the history screen.
                    break;
                }
                // Both image branches start the same screen; they differ only in the two extras.
                Intent mdca = new Intent(getApplicationContext(), SelfDrugListtwoActivity.class);
                mdca.putExtra("title", "自己");
                // The self choice sends "1" here with the title 自己, while the relatives branch
                // below sends "2" with 亲友.
                mdca.putExtra("myorfimaly", "1");
                startActivity(mdca);
                break;

            // 点击亲友的图片
            case R.id.image02:
                // 未登录时提示登录，否则跳转至亲友自测历史页面
                if (SPUtil.get(this, "userId").equals("")) {
                    DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~", new DialogUtils.OnClickYesListener() {

                        @Override
                        public void onClickYes() {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(intent);
                        }
                    }, new DialogUtils.OnClickNoListener() {

                        @Override
                        public void onClickNo() {
                        }
                    });
                    // This is the same login gate as the self branch, so neither history opens
                    // without a stored userId.
                    break;
                }
                Intent mdca2 = new Intent(getApplicationContext(), SelfDrugListtwoActivity.class);
                mdca2.putExtra("title", "亲友");
                mdca2.putExtra("myorfimaly", "2");
                startActivity(mdca2);
                break;
            // 点击返回
            case R.id.app_headview_menu_bg:
                // The header area acts like the system back key.
                onBackPressed();
                break;

            // Any other id is ignored.
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 百度统计
        StatService.onResume(this);
        // 友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 百度统计
        StatService.onPause(this);
        // 友盟统计
        MobclickAgent.onPause(this);
    }

}
