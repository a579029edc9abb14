/*
 * Shows a self-check medicine directory as an expandable list of nine fixed disease categories.
 * onCreate binds the views, then readFileData fetches JSON on a worker thread, from the network
 * when connected or from a bundled asset otherwise, and posts a success or failure code to the
 * main-thread handler. The handler hides the progress bar and calls display; on failure it first
 * tries a cached copy. display runs filterData once to sort entries by logo id into categories,
 * attaching an icon to each, and then installs the adapter. Header clicks either open a share web
 * page or close the screen, and resume and pause are forwarded to two analytics services.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.SelfDrugDirAdapter;
import com.symetro.entity.SelfDirDrugEntity;
import com.symetro.entity.SelfDrugEntity;
import com.symetro.entity.SelfLocalEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CacheUtils;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.FileUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.CustormExListView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 自查药品页面
 *
 */
public class SelfDrugDirActivity extends BaseActivity implements View.OnClickListener {

    private CustormExListView mListView;
    private ProgressBar mPgBar;
    private SelfDrugDirAdapter mAdapter;

    private ArrayList<ImageView> dots = new ArrayList<>();
    private int mIntoldindex = -1;

    public static final int A_SUCCESS = 1010;
    public static final int A_ERROR = 1011;
    public static final int N_SUCCESS = 1100;
    /**
     * Raw JSON response, written and read only inside the worker thread started by readFileData.
     */
    private String mStrjson;
    public static final String shareTitle = "家庭必备，常见病合理用药指导APP";

    /**
     * shareUrl is a compile-time constant, so this forward reference takes its string value rather
     * than null, and the share text always ends with the share page address.
     */
    public static final String shareContent = "吃药凭经验有风险，“自测用药”来帮您，真正意义的用药指导APP，帮您和家人用药更合理，更安全，更有效，"
            + SelfDrugDirActivity.shareUrl;

    public static final String shareUrl = "http://cms.example/wap/201.html";

    /**
     * Created by a field initializer on the thread that constructs the activity, the main thread,
     * so handleMessage runs there even though readFileData sends from a worker thread; this is
     * what lets it touch the progress bar and list directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Hidden for every message, success or failure, so the spinner never outlives the
            // single message readFileData sends.
            mPgBar.setVisibility(View.GONE);
            try {
                switch (msg.what) {
                // 1001 is only sent when the JSON parsed to a non-null bean whose status is "0".
                case 1001:
                    display((SelfDirDrugEntity) msg.obj);
                    break;
                case 1000:
                    // 加载失败时使用缓存数据
                    String value = CacheUtils.getCacheString("self_durg_dir", SelfDrugDirActivity.this);
                    // A null cache value would throw here and jump to the catch, which also skips
                    // the toast below.
                    if (!value.equals("")) {
                        Gson gson = new Gson();
                        SelfDirDrugEntity bean = gson.fromJson(value, SelfDirDrugEntity.class);
                        display(bean);
                    }
                    // Shown on every failure, whether or not cached data was displayed.
                    Toast.makeText(SelfDrugDirActivity.this, "可能是当前在线人数太多，部分功能暂时无法使用，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seek_durg);
        app.addActivity(this);
        // Enables debug output in the Umeng analytics agent for every launch of this screen.
        MobclickAgent.setDebugMode(true);
        initView();
        StatService.setLogSenderDelayed(10);

        // Must follow initView, because the handler uses mPgBar and mListView; its message is
        // handled only after onCreate returns, since it is queued on the same main thread.
        readFileData();
        initLog();

    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        findViewById(R.id.app_headview_back_bg).setOnClickListener(this);
        findViewById(R.id.app_headview_menu_bg).setOnClickListener(this);

        mPgBar = (ProgressBar) findViewById(R.id.seek_durg_bar);
        mListView = (CustormExListView) findViewById(R.id.seek_durg_exlistview);
    }

    // 统计功能
    private void initLog() {
        // A logged-in user is logged with the stored userId; when it is empty the same page visit
        // is logged with user id "0".
        if (!SPUtil.get(mContext, "userId").equals("")) {
            // 记录用户访问log信息
            CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "Selfdisease", "allpages",
                    SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile",
                    "phoneName:" + android.os.Build.MANUFACTURER + "," + "phoneModel:" + android.os.Build.MODEL + ","
                            + "phoneVersion:" + android.os.Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null,
                    null);
        } else {
            // 记录用户访问log信息
            CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "Selfdisease", "allpages", "0",
                    PhoneUtils.getPhoneDeviceID(), "android_mobile",
                    "AhoneName:" + android.os.Build.MANUFACTURER + "," + "phoneModel:" + android.os.Build.MODEL + ","
                            + "phoneVersion:" + android.os.Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null,
                    null);
        }
    }

    private void readFileData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Created before the try so that every path, including exceptions, ends in exactly
                // one sendMessage.
                Message msg = new Message();
                try {
                    List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                    // Without a network connection the data comes from the bundled asset file, so
                    // the list can still show offline.
                    if (ApiClient.isNetworkConnected(SelfDrugDirActivity.this)) {
                        mStrjson = ApiClient.Post("http://app.example/hdzt/zcyyd.aspx", pairs);
                    } else {
                        mStrjson = FileUtils.readFromAssets(SelfDrugDirActivity.this, "hwal.txt");
                    }
                    // An empty response counts as failure; a null one throws here and is caught
                    // below, which also yields 1000.
                    if (!mStrjson.equals("")) {
                        Gson gson = new Gson();
                        SelfDirDrugEntity bean = gson.fromJson(mStrjson, SelfDirDrugEntity.class);
                        // Status "0" is the only accepted success value; a null status throws and
                        // ends up as 1000 as well.
                        if (bean != null && bean.getStatus().equals("0")) {
                            msg.what = 1001;
                            msg.obj = bean;
                        } else
                            msg.what = 1000;
                    } else
                        msg.what = 1000;
                } catch (Exception e1) {
                    e1.printStackTrace();
                    msg.what = 1000;
                }
                // Posts to the main-thread handler; the worker thread ends right after.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Builds the list only on the first call; once mAdapter exists, later calls return without
     * changing what is shown.
     */
    private void display(SelfDirDrugEntity self_dir_drug_bean) throws Exception {
        if (mAdapter == null) {
            mAdapter = new SelfDrugDirAdapter(filterData(self_dir_drug_bean), this);
            mAdapter.notifyDataSetChanged();
            mListView.setGroupIndicator(null);
            mListView.setAdapter(mAdapter);
            // Opens index 1, which is the women's category because filterData always adds the nine
            // groups in a fixed order.
            mListView.expandGroup(1);
            // Registered after the initial expandGroup, so that first expansion does not run the
            // collapse loop.
            mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                @Override
                public void onGroupExpand(int groupPosition) {
                    // Collapses every index except the one just opened, so a single group stays
                    // expanded at a time.
                    for (int i = 0; i < mListView.getCount(); i++) {
                        if (groupPosition != i) {// 不是选中的group都关闭
                            mListView.collapseGroup(i);
                        }
                    }
                }
            });
        }
    }

    /**
     * Splits the flat server list into nine named categories and sets each entry's icon resource
     * in place on the entity passed in.
     */
    private List<SelfLocalEntity> filterData(SelfDirDrugEntity self_dir_drug_bean) throws Exception {
        List<SelfLocalEntity> entity_local = new ArrayList<SelfLocalEntity>();
        List<SelfDrugEntity> item_one = new ArrayList<SelfDrugEntity>();
        List<SelfDrugEntity> item_two = new ArrayList<SelfDrugEntity>();
        List<SelfDrugEntity> item_three = new ArrayList<SelfDrugEntity>();
        List<SelfDrugEntity> item_four = new ArrayList<SelfDrugEntity>();
        List<SelfDrugEntity> item_five = new ArrayList<SelfDrugEntity>();
        List<SelfDrugEntity> item_six = new ArrayList<SelfDrugEntity>();
        List<SelfDrugEntity> item_seven = new ArrayList<SelfDrugEntity>();
        List<SelfDrugEntity> item_eight = new ArrayList<SelfDrugEntity>();
        List<SelfDrugEntity> item_nine = new ArrayList<SelfDrugEntity>();

        // A null data object or list here throws, which reaches the handler's catch and leaves the
        // list empty.
        for (SelfDrugEntity self_drug_list : self_dir_drug_bean.getData().getList()) {
            // A non-numeric logo id throws NumberFormatException and aborts the whole build. An id
            // with no matching case is silently dropped, since there is no default: "22" gets
            // s_ganmao and goes to the daily group, while "999" appears nowhere.
            Integer type = Integer.valueOf(self_drug_list.getLogoid());
            switch (type) {
            case 298:
                self_drug_list.setImg_res(R.drawable.jibing298);
                item_one.add(self_drug_list);
                break;
            case 300:
                self_drug_list.setImg_res(R.drawable.jibing300);
                item_one.add(self_drug_list);
                break;
            case 303:
                self_drug_list.setImg_res(R.drawable.jibing303);
                item_one.add(self_drug_list);
                break;
            case 372:
                self_drug_list.setImg_res(R.drawable.jibing372);
                item_one.add(self_drug_list);
                break;
            case 447:
                self_drug_list.setImg_res(R.drawable.jibing447);
                item_one.add(self_drug_list);
                break;
            case 469:
                self_drug_list.setImg_res(R.drawable.jibing469);
                item_one.add(self_drug_list);
                break;
            case 510:
                self_drug_list.setImg_res(R.drawable.jibing510);
                item_one.add(self_drug_list);
                break;
            case 343:
                self_drug_list.setImg_res(R.drawable.jibing343);
                item_one.add(self_drug_list);
                break;
            case 381:
                self_drug_list.setImg_res(R.drawable.jibing381);
                item_one.add(self_drug_list);
                break;
            case 421:
                self_drug_list.setImg_res(R.drawable.jibing421);
                item_six.add(self_drug_list);
                break;
            case 411:
                self_drug_list.setImg_res(R.drawable.jibing411);
                item_six.add(self_drug_list);
                break;
            case 428:
                self_drug_list.setImg_res(R.drawable.jibing428);
                item_six.add(self_drug_list);
                break;
            case 588:
                self_drug_list.setImg_res(R.drawable.jibing588);
                item_seven.add(self_drug_list);
                break;
            case 546:
                self_drug_list.setImg_res(R.drawable.jibing546);
                item_eight.add(self_drug_list);
                break;
            case 525:
                self_drug_list.setImg_res(R.drawable.jibing525);
                item_eight.add(self_drug_list);
                break;
            case 660:
                self_drug_list.setImg_res(R.drawable.jibing660);
                item_nine.add(self_drug_list);
                break;
            case 652:
                self_drug_list.setImg_res(R.drawable.jibing652);
                item_five.add(self_drug_list);
                break;
            case 568:
                self_drug_list.setImg_res(R.drawable.jibing568);
                item_seven.add(self_drug_list);
                break;
            case 597:
                self_drug_list.setImg_res(R.drawable.jibing597);
                item_seven.add(self_drug_list);
                break;
            case 635:
                self_drug_list.setImg_res(R.drawable.jibing635);
                item_five.add(self_drug_list);
                break;
            case 610:
                self_drug_list.setImg_res(R.drawable.jibing610);
                item_four.add(self_drug_list);
                break;
            case 629:
                self_drug_list.setImg_res(R.drawable.jibing629);
                item_four.add(self_drug_list);
                break;
            case 634:
                self_drug_list.setImg_res(R.drawable.jibing634);
                item_four.add(self_drug_list);
                break;
            case 671:
                self_drug_list.setImg_res(R.drawable.jibing671);
                item_four.add(self_drug_list);
                break;

            // These lower ids also feed the daily group, alongside the 298 to 510 ids above.
            case 22:
                self_drug_list.setImg_res(R.drawable.s_ganmao);
                item_one.add(self_drug_list);
                break;
            case 146:
                self_drug_list.setImg_res(R.drawable.s_kesou);
                item_one.add(self_drug_list);
                break;
            case 165:
                self_drug_list.setImg_res(R.drawable.s_fuxie);
                item_one.add(self_drug_list);
                break;
            case 182:
                self_drug_list.setImg_res(R.drawable.s_weiyan);
                item_one.add(self_drug_list);
                break;
            case 205:
                self_drug_list.setImg_res(R.drawable.s_bianmi);
                item_one.add(self_drug_list);
                break;
            case 224:
                self_drug_list.setImg_res(R.drawable.s_sm);
                item_one.add(self_drug_list);
                break;

            // Ids in this block go to the women's group (item_two) or the men's group
            // (item_three), each with its own icon.
            case 230:
                self_drug_list.setImg_res(R.drawable.gnq);
                item_two.add(self_drug_list);
                break;
            case 231:
                self_drug_list.setImg_res(R.drawable.yjbt);
                item_two.add(self_drug_list);
                break;
            case 228:
                self_drug_list.setImg_res(R.drawable.tongj);
                item_two.add(self_drug_list);
                break;
            case 242:
                self_drug_list.setImg_res(R.drawable.tuofa);
                item_three.add(self_drug_list);
                break;
            case 265:
                self_drug_list.setImg_res(R.drawable.xgnbj);
                item_three.add(self_drug_list);
                break;
            case 233:
                self_drug_list.setImg_res(R.drawable.qlxy);
                item_three.add(self_drug_list);
                break;
            case 123:
                self_drug_list.setImg_res(R.drawable.smbj);
                item_two.add(self_drug_list);
                break;
            case 490:
                self_drug_list.setImg_res(R.drawable.jibing490);
                item_two.add(self_drug_list);
                break;
            case 691:
                self_drug_list.setImg_res(R.drawable.jibing691);
                item_two.add(self_drug_list);
                break;
            case 701:
                self_drug_list.setImg_res(R.drawable.jibing701);
                item_two.add(self_drug_list);
                break;
            }
        }

        // 日常
        SelfLocalEntity self_local_1 = new SelfLocalEntity();
        // All nine categories are added every time, even when empty, so the adapter always
        // receives nine groups in this order.
        self_local_1.setName("日常多发病症");
        self_local_1.setList(item_one);
        entity_local.add(self_local_1);

        // 女性
        SelfLocalEntity self_local_2 = new SelfLocalEntity();
        self_local_2.setName("女性常见病症");
        self_local_2.setList(item_two);
        entity_local.add(self_local_2);

        // 男性
        SelfLocalEntity self_local_3 = new SelfLocalEntity();
        self_local_3.setName("男性常见疾病");
        self_local_3.setList(item_three);
        entity_local.add(self_local_3);

        // 儿童
        SelfLocalEntity self_local_4 = new SelfLocalEntity();
        self_local_4.setName("儿童常见病");
        self_local_4.setList(item_four);
        entity_local.add(self_local_4);

        // 脾胃
        SelfLocalEntity self_local_5 = new SelfLocalEntity();
        self_local_5.setName("脾胃常见病");
        self_local_5.setList(item_five);
        entity_local.add(self_local_5);

        // 皮肤
        SelfLocalEntity self_local_6 = new SelfLocalEntity();
        self_local_6.setName("皮肤常见病");
        self_local_6.setList(item_six);
        entity_local.add(self_local_6);

        // 骨科
        SelfLocalEntity self_local_7 = new SelfLocalEntity();
        self_local_7.setName("骨科常见病");
        self_local_7.setList(item_seven);
        entity_local.add(self_local_7);

        // 眼科
        SelfLocalEntity self_local_8 = new SelfLocalEntity();
        self_local_8.setName("眼科常见病");
        self_local_8.setList(item_eight);
        entity_local.add(self_local_8);

        // 泌尿
        SelfLocalEntity self_local_9 = new SelfLocalEntity();
        self_local_9.setName("泌尿科常见病");
        self_local_9.setList(item_nine);
        entity_local.add(self_local_9);
        // Always nine elements; index 1 is the group that display expands first.
        return entity_local;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only delegates; no result from another screen is handled here.
        super.onActivityResult(requestCode, resultCode, intent);

    }

    /**
     * Opens the share web page, passing the title and shareUrl as extras under the keys
     * WebViewTitleShareActivity reads.
     */
    private void startShareActivity() {
        Intent mIntenShare = new Intent(SelfDrugDirActivity.this, WebViewTitleShareActivity.class);
        mIntenShare.putExtra("webview_title", "健康传递");
        mIntenShare.putExtra("webview_url", shareUrl);
        startActivity(mIntenShare);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.app_headview_back_bg:
            startShareActivity();
            break;
        case R.id.app_headview_menu_bg:
            this.finish();
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the calls in onPause so that both analytics services record time spent on
        // this page.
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
