/*
 * Shows the family medicine-chest menu and sends each tapped row to its own screen. initView
 * registers this activity as the click listener for the header and four rows, and onClick tells
 * them apart by view id. Self-test history and medication topics open for anyone. The collection
 * and reminder rows first read the userId stored through SPUtil and, when it is empty, show a
 * login prompt instead of navigating. initLog records one page view on create and one click event
 * for each row tap, and onResume and onPause forward the lifecycle to the Baidu and Umeng
 * statistics services.
 */
package com.symetro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

public class MyDrugmedicinetActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mRet_back;// 左上方返回
    private TextView mTxt_title;// 标题的文字
    private LinearLayout mLin_zicelishi;
    private LinearLayout mLin_mycellection;
    private LinearLayout mLin_yyzhuanti;
    private LinearLayout mLin_yytixing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there searches this
        // layout and would return null without it.
        setContentView(R.layout.drug_collection);

        initView();

        // This page view is logged once per creation, not on each resume.
        initLog("pagAllLog", "Pageslog");
    }

    // 初始化布局，给控件实例化
    private void initView() {
        // 左上方返回
        mRet_back = (RelativeLayout) findViewById(R.id.app_headview_bg);
        // All five views share the single onClick below, which switches on their ids.
        mRet_back.setOnClickListener(this);
        // 自测历史
        mLin_zicelishi = (LinearLayout) findViewById(R.id.zicelishi);
        mLin_zicelishi.setOnClickListener(this);
        // 我的收藏
        mLin_mycellection = (LinearLayout) findViewById(R.id.mycellection);
        mLin_mycellection.setOnClickListener(this);
        // 用药专题
        mLin_yyzhuanti = (LinearLayout) findViewById(R.id.yyzhuanti);
        mLin_yyzhuanti.setOnClickListener(this);
        // 用药提醒
        mLin_yytixing = (LinearLayout) findViewById(R.id.yytixing);
        mLin_yytixing.setOnClickListener(this);
        // 标题的文字
        mTxt_title = (TextView) findViewById(R.id.app_headview_title);
        mTxt_title.setText("家庭小药箱");
    }

    @Override
    public void onClick(View v) {
        // Declared outside the switch so that the collection and medication-topic branches can
        // reuse the one variable.
        Intent mdca;
        switch (v.getId()) {
            // 点击返回
            case R.id.app_headview_bg:
                // The header back area behaves exactly like the system back key.
                onBackPressed();
                break;

            case R.id.zicelishi:// 自测历史
            {
                // The click event is logged before navigation, so it is recorded on every tap.
                initLog("pagClickLog", "zicelishi");
                Intent intentselfdrug = new Intent(getApplicationContext(), MyDrugpersonActivity.class);
                startActivity(intentselfdrug);
            }
            break;
            case R.id.mycellection: {
                initLog("pagClickLog", "yaopinshoucang");
                // An empty stored userId is treated as not logged in.
                if (SPUtil.get(this, "userId").equals("")) {
                    // Choosing yes opens LoginActivity; the no callback has an empty body, so
                    // declining does nothing more in this code.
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
                    // Leaving the switch here skips the navigation below, so a guest never reaches
                    // the collection screen.
                    break;
                }
                mdca = new Intent(getApplicationContext(), MymedicinecabinetActivity.class);
                startActivity(mdca);
                break;
            }

            case R.id.yyzhuanti:// 用药专题
            {
                initLog("pagClickLog", "yongyaozhuangti");
                mdca = new Intent(getApplicationContext(), FamilyActivity.class);
                startActivity(mdca);
            }
            break;

            case R.id.yytixing:// 用药提醒
            {
                initLog("pagClickLog", "yongyaotixing");
                // 判断是否已经登录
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
                    break;
                }
                Intent yytx;
                yytx = new Intent(getApplicationContext(), MedicationRemindActivity.class);
                startActivity(yytx);
            }
            break;
        }
    }

    /**
     * 页面日志统计
     * @param logType
     * 			日志标记
     * @param logPage
     * 			打点的页面
     */
    private void initLog(String logType, String logPage) {
        // 用戶访问页面量统计
        if (!SPUtil.get(mContext, "userId").equals("")) {
            // A logged-in user is logged with the stored userId and a device string; for example,
            // manufacturer X, model Y and release 9 give
            // "phoneName:X,phoneModel:Y,phoneVersion:9".
            CollectInfoUtil.PageslogUtils(mContext, logType, logPage, "test", "yaoxiang", "allpages",
                    SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile",
                    "phoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:" + android.os.Build.MODEL
                            + ",phoneVersion:" + android.os.Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext),
                    "yaoxiang", null);
        } else {
            // Guests are logged with the fixed user id "0" in place of a userId, with the same
            // page fields as above.
            CollectInfoUtil.PageslogUtils(mContext, logType, logPage, "test",
                    "yaoxiang", "allpages", "0", PhoneUtils.getPhoneDeviceID(),
                    "android_mobile", "AhoneName:" + android.os.Build.MANUFACTURER
                            + ",phoneModel:" + android.os.Build.MODEL
                            + ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
                    PhoneUtils.getVersion(mContext), "yaoxiang", null);
        }
    }

    @Override
    protected void onPause() {
        // The super call comes first, and the two statistics services are then told the page is no
        // longer in the foreground.
        super.onPause();
        // 百度统计
        StatService.onPause(this);
        // 友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // The resume calls pair with the pause calls above, so that both services can measure the
        // time spent on this page.
        super.onResume();
        // 百度统计
        StatService.onResume(this);
        // 友盟统计
        MobclickAgent.onResume(this);
    }
}
