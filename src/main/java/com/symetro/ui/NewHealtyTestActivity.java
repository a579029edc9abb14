/*
 * Runs one self-test questionnaire for the disease whose id and name arrive in the launching
 * Intent. onCreate builds the views and, when online, a background thread fetches the
 * questionnaire and hands it to the main-thread handler, which stores its type, share text, image
 * and background and then calls initDate. The type string drives everything after that: "tree"
 * steps through the questions by index in currenttest, while "map" keeps a history of visited
 * questions in listItem and moves by the question index passed to jumpTest. initTest renders one
 * question, initTestButton toggles the three navigation buttons, and the result button opens the
 * result activity with a summed score (tree) or a question_option key (map).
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.TestGridAdapter;
import com.symetro.adapter.TestListAdapter;
import com.symetro.entity.NewHealthyTestEntity;
import com.symetro.entity.SurveyItemProblem;
import com.symetro.entity.SurveyProblem;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CustomShareBoard;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.GetBaseUrl;
import com.symetro.utils.JudgeUtils;
import com.symetro.utils.ShareDate;
import com.symetro.utils.ToastUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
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

/**
 * 健康自测测试流程页面
 */
public class NewHealtyTestActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Activity context, also captured by the fetch thread to build the base request parameters.
     */
    private Context mContext;
    private TextView mTxt_title;
    private ListView mList_view;
    private ImageView mImgVi_background;
    private RelativeLayout mRet_back_bg;
    private ImageView mImgVi_headview_share, mImgVi_imageview_decr;
    private TextView mTxt_back_up_pager, mTxt_back_up_test, mTxt_back_result;
    private TextView mTxt_txt_test, mTxt_txt_test_decs;
    private GridView mGrid_view_;
    private TestListAdapter mListAdapter;
    private TestGridAdapter mGridAdapter;
    private String mStr_id, mStr_type, mStr_background;
    private Intent intent;
    private List<SurveyProblem> testlist;
    /**
     * currenttest indexes testlist in tree mode; currentmaptest indexes listItem (the map history)
     * and picks which question lookMapResult reads.
     */
    private Integer currenttest = 0, currentmaptest = 0;
    private boolean isUptestb = true;
    /**
     * Visited map questions in order: the first question is added by initDate, forward jumps
     * append, and backward jumps drop the last entry.
     */
    public List<SurveyProblem> listItem = new ArrayList<SurveyProblem>();
    /**
     * mislast is the map-mode last-question flag passed into jumpTest; MisLast is set only when
     * the questionnaire holds a single question and is read only in tree mode.
     */
    private boolean mislast = false, MisLast = false;//判断是不是最后了或者只有一题
    public String mStrshareTitle = "家庭必备，常见病合理用药指导APP", mStrshareUrl = "http://cms.example/wap/201.html",
            mStrshareContent = "吃药凭经验有风险，“自测用药”来帮您，真正意义的用药指导APP，帮您和家人用药更合理，更安全，更有效，http://cms.example/wap/201.html";
    private String mStrshareImg = "";
    private UMSocialService mController;
    /**
     * Screen width and the 80dp image inset in pixels, plus 20dp in pixels reused as the grid
     * margin and doubled for the list margins.
     */
    private int screenwith, marin, density20;//屏幕宽度，item边距,
    /**
     * Holds the option count of the current question, then for grids the number of rows that count
     * needs.
     */
    private int lineNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.new_healthy_layout);
        intent = getIntent();
        // The extras are read without a null check, so this activity must be started with an
        // Intent that carries a Bundle with "id" and "name".
        mStr_id = intent.getExtras().getString("id");//疾病id
        // The disease name replaces the default share title and is also shown as the header title
        // by initView.
        mStrshareTitle = intent.getExtras().getString("name");//疾病名字
        density20 = DensityUtil.dip2px(mContext, 20);
        initView();
        // Offline, nothing is requested, so mStr_type stays null and no question is ever shown.
        if (JudgeUtils.isNetworkConnected(mContext)) {
            sendTreeTestRequest(mStr_id);
        }
        // Keeps focus on the question text rather than on the option list or grid; initTest
        // repeats this after each redraw.
        mTxt_txt_test.setFocusable(true);
        mList_view.setFocusable(false);
        mGrid_view_.setFocusable(false);
    }

    private void initView() {
        try {
            // The image question size is derived from these two values in initTest.
            screenwith = DensityUtil.getScreenWidth(mContext);
            marin = DensityUtil.dip2px(mContext, 80);
            mImgVi_background = (ImageView) findViewById(R.id.imageview_background);
            mImgVi_headview_share = (ImageView) findViewById(R.id.app_headview_menu);
            mImgVi_headview_share.setOnClickListener(this);
            mImgVi_imageview_decr = (ImageView) findViewById(R.id.imageview_decr);
            mRet_back_bg = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
            mRet_back_bg.setOnClickListener(this);
            mTxt_title = (TextView) findViewById(R.id.app_headview_title);
            mTxt_title.setText(mStrshareTitle);

            mTxt_txt_test = (TextView) findViewById(R.id.txt_test);
            mTxt_txt_test_decs = (TextView) findViewById(R.id.txt_test_decs);
            mTxt_back_up_pager = (TextView) findViewById(R.id.back_up_pager);
            mTxt_back_up_pager.setOnClickListener(this);
            mTxt_back_up_test = (TextView) findViewById(R.id.back_up_test);
            mTxt_back_up_test.setOnClickListener(this);
            mTxt_back_result = (TextView) findViewById(R.id.back_result);
            mTxt_back_result.setOnClickListener(this);
            mList_view = (ListView) findViewById(R.id.listview_);
            mGrid_view_ = (GridView) findViewById(R.id.grid_view_);
        } catch (Exception e) {
        }
    }

    /**
     * Called only from the handler after a successful fetch, with mStr_type already set, because
     * initTest and initTestButton branch on it.
     */
    private void initDate(NewHealthyTestEntity entrty) {
        try {
            if (entrty != null && entrty.getData() != null) {
                // The server share link replaces the default one before initShare, so every share
                // target receives it.
                if (entrty.getData().getShareProblem() != null) mStrshareUrl = entrty.getData().getShareProblem();
                initShare();
                testlist = entrty.getData().getSurveyTest().getSurveyProblem();
                if (testlist != null) {
                    // A single question makes the tree layout show the leave and result buttons
                    // together from the start.
                    if (testlist.size() == 1) {
                        MisLast = true;//判断是不是最后了或者只有一题
                    }
                    // Seeds the map history with the first question; in tree mode the list is
                    // filled too but not read afterwards.
                    listItem.add(testlist.get(0));
                    initTest(testlist.get(0));// 初始化第一次
                    initTestButton(0, listItem);
                }
            } else {
                Toast.makeText(mContext, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Moves to another question. isupTest chooses backward or forward, islast marks the map's
     * final question, and testnumb is read only on the map forward path as an index into testlist.
     */
    public void jumpTest(int testnumb, boolean isupTest, boolean islast) {
        try {
            isUptestb = isupTest;
            mislast = islast;
            // Tree mode walks testlist by position, one step per call.
            if (mStr_type.equals("tree")) {
                if (isUptestb) currenttest--;
                else currenttest++;
                // Out of range, the index is clamped and the current question stays on screen; for
                // example with 3 questions and currenttest 2, a forward step gives 3, is clamped
                // back to 2 and only the buttons and adapters refresh.
                if (currenttest >= 0 && currenttest < testlist.size()) {//判断范围
                    initTest(testlist.get(currenttest));// 切换tree的题
                    initTestButton(currenttest, null);//处理切换按钮
                } else {//超出范围处理
                    if (currenttest < 0) currenttest = 0;
                    else currenttest = testlist.size() - 1;
                    initTestButton(currenttest, null);//处理切换按钮
                    if (mListAdapter != null) mListAdapter.notifyDataSetChanged();
                    if (mGridAdapter != null) mGridAdapter.notifyDataSetChanged();
                }

            } else if (mStr_type.equals("map")) {
                // On the final map question, the question is not changed; only the buttons switch
                // to previous and result and the adapters redraw.
                if (islast) {
                    initTestButton(0, listItem);//处理切换按钮
                    //处理结尾有可能的问题，比如只有一题了
                    if (mListAdapter != null) mListAdapter.notifyDataSetChanged();
                    if (mGridAdapter != null) mGridAdapter.notifyDataSetChanged();
                } else {
                    // Going back needs at least two history entries; it shows the previous entry,
                    // then removes the current one so currentmaptest points at the shown question.
                    if (isupTest) {//上一页
                        initTest(listItem.get(listItem.size() - 2));// 切换map的题
                        initTestButton(listItem.size() - 2, listItem);//处理切换按钮
                        listItem.remove(listItem.size() - 1);//删除最后一个
                        currentmaptest = listItem.size() - 1;
                        if (mGridAdapter != null) mGridAdapter.notifyDataSetChanged();
                    } else { //下一页
                        // Going forward, a testnumb outside testlist leaves the current question
                        // on screen and only refreshes the grid and buttons.
                        if (testnumb >= 0 && testlist.size() > testnumb) {
                            // A question already in the history is not appended again, which keeps
                            // the history free of duplicates.
                            if (!listItem.contains(testlist.get(testnumb))) {
                                listItem.add(testlist.get(testnumb));
                            }
                            currentmaptest = listItem.size() - 1;
                            initTest(testlist.get(testnumb));// 切换map的题
                            // Passing the last index means the first-page button layout is chosen
                            // only when testlist holds a single question.
                            initTestButton(testlist.size() - 1, listItem);//处理切换按钮
                        } else {
                            //选择最后一个
                            if (mGridAdapter != null) mGridAdapter.notifyDataSetChanged();
                            initTestButton(testlist.size() - 1, listItem);//处理切换按钮
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows a subset of leave page, previous question and see result. The i argument is read only
     * in map mode; tree mode reads currenttest and MisLast instead.
     */
    private void initTestButton(int i, List<SurveyProblem> listItem) {
        try {
            // Tree: a single question shows leave and result, the first question leave only, the
            // last previous and result, any other previous only.
            if (mStr_type.equals("tree")) {
                if (MisLast) {
                    mTxt_back_up_pager.setVisibility(View.VISIBLE);
                    mTxt_back_up_test.setVisibility(View.GONE);
                    mTxt_back_result.setVisibility(View.VISIBLE);
                } else {
                    if (currenttest == 0) {//第一题
                        mTxt_back_up_pager.setVisibility(View.VISIBLE);
                        mTxt_back_up_test.setVisibility(View.GONE);
                        mTxt_back_result.setVisibility(View.GONE);
                    } else if (currenttest == (testlist.size() - 1)) {//最后一题
                        mTxt_back_up_pager.setVisibility(View.GONE);
                        mTxt_back_up_test.setVisibility(View.VISIBLE);
                        mTxt_back_result.setVisibility(View.VISIBLE);
                    } else {
                        mTxt_back_up_pager.setVisibility(View.GONE);
                        mTxt_back_up_test.setVisibility(View.VISIBLE);
                        mTxt_back_result.setVisibility(View.GONE);
                    }
                }

            } else if (mStr_type.equals("map")) {
                // Map: index 0 that is not the last shows leave only, the last question shows
                // previous and result, anything else previous only.
                if (i == 0 && (!mislast)) {
                    mTxt_back_up_pager.setVisibility(View.VISIBLE);
                    mTxt_back_up_test.setVisibility(View.GONE);
                    mTxt_back_result.setVisibility(View.GONE);
                } else if (mislast) {
                    mTxt_back_up_pager.setVisibility(View.GONE);
                    mTxt_back_up_test.setVisibility(View.VISIBLE);
                    mTxt_back_result.setVisibility(View.VISIBLE);
                } else {
                    mTxt_back_up_pager.setVisibility(View.GONE);
                    mTxt_back_up_test.setVisibility(View.VISIBLE);
                    mTxt_back_result.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Redraws the whole page for one question: title, description or image, and the option list or
     * grid sized to its option count.
     */
    private void initTest(SurveyProblem surveyProblem) {
        try {
            //标题
            if (mStr_type.equals("map"))
                mTxt_txt_test.setText(surveyProblem.getName());
            else
                mTxt_txt_test.setText(surveyProblem.getNumber() + "、" + surveyProblem.getName());


            // A description starting with "http" is treated as an image address rather than text,
            // so it is hidden here and loaded below for image-type questions.
            if (surveyProblem.getDesc() == null || surveyProblem.getDesc().equals("")
                    || surveyProblem.getDesc().startsWith("http")) {
                mTxt_txt_test_decs.setVisibility(View.GONE);
            } else {
                mTxt_txt_test_decs.setVisibility(View.VISIBLE);
                mTxt_txt_test_decs.setText(surveyProblem.getDesc());
            }

            // The image is the screen width minus 80dp wide and half as tall; on a 1080px screen
            // at density 3 that is 840 by 420 pixels.
            if (surveyProblem.getQuestionType() != null && surveyProblem.getQuestionType().equals("image")) {
                mImgVi_imageview_decr.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenwith - marin,
                        (screenwith - marin) / 2);
                mImgVi_imageview_decr.setLayoutParams(lp);
                ImageLoader.getInstance().displayImage(surveyProblem.getDesc(), mImgVi_imageview_decr);
            } else {
                mImgVi_imageview_decr.setVisibility(View.GONE);
            }
            // The option count is read before the type check, so a question without an option list
            // throws here and the catch leaves the previous question on screen.
            lineNumber = surveyProblem.getSurveyItemProblem().size();
            // Text options go in the list, with one 60dp row per option; the adapter is created
            // once and afterwards only given the new question and items.
            if (surveyProblem.getType().equals("text")) {//列表
                mList_view.setVisibility(View.VISIBLE);
                mGrid_view_.setVisibility(View.GONE);
                if (mListAdapter == null) {
                    mListAdapter = new TestListAdapter(this, surveyProblem, mStr_type);
                } else {
                    mListAdapter.setSurveyProblem(surveyProblem);
                    mListAdapter.setList(surveyProblem.getSurveyItemProblem());
                    mListAdapter.notifyDataSetChanged();
                }
                //设置高度方式一
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        lineNumber * DensityUtil.dip2px(mContext, 60));
                // The list gets 40dp side margins, twice density20.
                lp.setMargins(density20 * 2, 0, density20 * 2, 0);
                mList_view.setLayoutParams(lp);
                mList_view.setAdapter(mListAdapter);
            } else if (surveyProblem.getType().equals("image")) {//网格
                mGrid_view_.setVisibility(View.VISIBLE);
                mList_view.setVisibility(View.GONE);
                // More than four options use three columns, otherwise two, and the row count is
                // the option count divided by the columns, rounded up; 5 options give 3 columns
                // and 2 rows, so the grid is 280dp tall.
                if (surveyProblem.getSurveyItemProblem().size() > 4) {
                    mGrid_view_.setNumColumns(3);
                } else {
                    mGrid_view_.setNumColumns(2);
                }
                if (lineNumber > 4) { // 按列数求行数
                    if (lineNumber % 3 == 0) {
                        lineNumber = lineNumber / 3;
                    } else {
                        lineNumber = (lineNumber / 3) + 1;
                    }
                } else {
                    if (lineNumber % 2 == 0) {
                        lineNumber = lineNumber / 2;
                    } else {
                        lineNumber = (lineNumber / 2) + 1;
                    }
                }
                // As with the list, the grid adapter is created once and then refilled for each
                // question.
                if (mGridAdapter == null) {
                    mGridAdapter = new TestGridAdapter(this, surveyProblem, mStr_type);
                } else {
                    mGridAdapter.setSurveyProblem(surveyProblem);
                    mGridAdapter.setList(surveyProblem.getSurveyItemProblem());
                    mGridAdapter.notifyDataSetChanged();
                }
                //设置高度方式一
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        lineNumber * DensityUtil.dip2px(mContext, 140));
                // Grid margins are 20dp on three sides and 10dp at the bottom.
                lp.setMargins(density20, density20, density20, density20 / 2);
                mGrid_view_.setLayoutParams(lp);
                mGrid_view_.setAdapter(mGridAdapter);
            }
            mTxt_txt_test.setFocusable(true);
            mList_view.setFocusable(false);
            mGrid_view_.setFocusable(false);
        } catch (Exception e) {
        }
    }

    //结果页面
    private void lookResult(SurveyProblem surveyProblem) {
        // Offline, the click does nothing; without any checked option a toast asks the user to
        // choose instead.
        try {
            if (JudgeUtils.isNetworkConnected(mContext)) {
                boolean ischeck = false;
                List<SurveyItemProblem> itempro = surveyProblem.getSurveyItemProblem();
                for (SurveyItemProblem surveyItemProblem : itempro) {
                    if (surveyItemProblem.getIsCheck()) {
                        ischeck = true;
                    }
                }
                // Only the options of the current (last) question are scored; for example checked
                // options with scores "2" and "3" send "5".
                if (ischeck) {//如果有选最后一题，就把最后一题的分数加上，其它的不用；
                    int i = 0;
                    for (SurveyItemProblem element : surveyProblem.getSurveyItemProblem()) {
                        if (element.getIsCheck()) {
                            // Scores are strings; a non-numeric one throws, the catch swallows it,
                            // and the result page is not opened.
                            i += Integer.parseInt(element.getScore());
                        }
                    }
                    // The result page receives the disease id and name, the questionnaire type,
                    // the share image and the summed score as a string.
                    Intent intent = new Intent(mContext, NewHealthyResultActivity.class);
                    intent.putExtra("id", mStr_id);
                    intent.putExtra("mStr_name", mStrshareTitle);
                    intent.putExtra("type", mStr_type);
                    intent.putExtra("ImgList", mStrshareImg);
                    intent.putExtra("score", i + "");
                    startActivity(intent);
                    // Finishing removes the questionnaire from the back stack, so back from the
                    // result page skips it.
                    finish();
                } else {
                    ToastUtil.TextToast(mContext, "请选择选项！");
                }
            }
        } catch (Exception e) {
        }
    }

    //跳结果页面
    private void lookMapResult() {
        // Builds a key from the current map question and its checked option and opens the result
        // page with it; nothing happens offline.
        try {
            if (JudgeUtils.isNetworkConnected(mContext)) {
                String result = "";
                // currentmaptest must point inside listItem, which every map jump in jumpTest
                // keeps up to date.
                List<SurveyItemProblem> problem = listItem.get(currentmaptest).getSurveyItemProblem();
                for (int j = 0; j < problem.size(); j++) {
                    if (problem.get(j).getIsCheck()) {
                        // The loop overwrites the key, so the last checked option wins; question
                        // number 3 with option 2 gives "3_2", and no checked option leaves the key
                        // empty.
                        result = listItem.get(currentmaptest).getNumber() + "_" + problem.get(j).getNumber();
                    }
                }
                Intent intent = new Intent(mContext, NewHealthyResultActivity.class);
                intent.putExtra("id", mStr_id);
                intent.putExtra("mStr_name", mStrshareTitle);
                intent.putExtra("type", mStr_type);
                intent.putExtra("ImgList", mStrshareImg);
                intent.putExtra("result", result);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Network and JSON parsing run off the main thread; the outcome always returns through handler
     * as what 1001 with the parsed entity or what 1000 on any failure.
     */
    private void sendTreeTestRequest(final String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    // The disease id and the shared base parameters from GetBaseUrl, joined with
                    // "&", form the query string.
                    String url = "http://shop.example/m/surveytest/surveyTestForApp/getOne?id=" + id
                            + GetBaseUrl.getBaseUrl(mContext, "&");
                    String json = ApiClient.Get(url);
                    if (!TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        NewHealthyTestEntity entity = gson.fromJson(json, NewHealthyTestEntity.class);
                        // A status of "0" marks success; any other status, an empty body or an
                        // exception is reported as 1000.
                        if (entity.getStatus().equals("0")) {
                            msg.what = 1001;
                            msg.obj = entity;
                        } else {
                            msg.what = 1000;
                        }
                    } else {
                        msg.what = 1000;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = 1000;
                }
                // A message is sent on every path, so the user always gets either the
                // questionnaire or the error toast.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs on it and may touch
     * views.
     */
    private Handler handler = new Handler() {
        NewHealthyTestEntity entrty;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1000) {
                    Toast.makeText(mContext, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                } else if (msg.what == 1001) {
                    entrty = (NewHealthyTestEntity) msg.obj;

                    // The type, share image and share text are stored before initDate because
                    // initDate builds the share content and renders the first question from them.
                    mStr_type = entrty.getData().getSurveyTest().getType();
                    mStrshareImg = entrty.getData().getSurveyTest().getImgList();
                    mStrshareContent = entrty.getData().getSurveyTest().getDesc();
                    mStr_background = entrty.getData().getSurveyTest().getBackground();

                    ImageLoader.getInstance().displayImage(mStr_background, mImgVi_background);

                    initDate(entrty);
                    // Sharing platforms are configured only after a successful load, so they use
                    // the loaded share data.
                    ShareDate share = new ShareDate(NewHealtyTestActivity.this);
                    share.configPlatforms();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Registers the same text, title, link and image with the sharing library for each target; it
     * reads the share fields, so it must run after they are loaded.
     */
    public void initShare() {
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        mController.setShareContent(mStrshareContent);
        // One image object carrying the title and link is reused for the targets that accept an
        // image.
        UMImage img = new UMImage(mContext, mStrshareImg);
        img.setTitle(mStrshareTitle);
        img.setMediaUrl(mStrshareUrl);
        mController.setShareImage(img);
        // 设置QQ空间分享内容
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(mStrshareContent);
        qzone.setTargetUrl(mStrshareUrl);
        qzone.setTitle(mStrshareTitle);
        qzone.setShareImage(img);
        mController.setShareMedia(qzone);
        //分享到QQ
        QQShareContent qq = new QQShareContent();
        qq.setShareContent(mStrshareContent);
        qq.setTargetUrl(mStrshareUrl);
        qq.setTitle(mStrshareTitle);
        qq.setShareImage(img);
        mController.setShareMedia(qq);
        // 设置微信分享内容
        WeiXinShareContent weixin = new WeiXinShareContent();
        weixin.setShareContent(mStrshareContent);
        weixin.setTargetUrl(mStrshareUrl);
        weixin.setTitle(mStrshareTitle);
        weixin.setShareImage(img);
        mController.setShareMedia(weixin);

        // 设置朋友圈分享的内容
        CircleShareContent circle = new CircleShareContent();
        circle.setShareContent(mStrshareContent);
        circle.setTargetUrl(mStrshareUrl);
        circle.setTitle(mStrshareTitle);
        circle.setShareImage(img);
        mController.setShareMedia(circle);

        //新浪微博
        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setShareContent(mStrshareContent);
        sinaContent.setTitle(mStrshareTitle);
        sinaContent.setTargetUrl(mStrshareUrl);
        mController.setShareMedia(sinaContent);
        // 设置腾讯微博分享内容
        TencentWbShareContent tencent = new TencentWbShareContent();
        tencent.setShareContent(mStrshareContent);
        mController.setShareMedia(tencent);
        // 设置邮件分享内容
        MailShareContent mail = new MailShareContent(img);
        mail.setTitle(mStrshareTitle);
        mail.setShareContent(mStrshareContent);
        mController.setShareMedia(mail);
        // 设置短信分享内容
        SmsShareContent sms = new SmsShareContent();
        sms.setShareContent(mStrshareContent);
        sms.setShareImage(img);
        mController.setShareMedia(sms);
    }

    /**
     * Opens the custom share panel at the bottom of the window; it relies on initShare having run
     * to have content.
     */
    private void postShare() {
        CustomShareBoard shareBoard = new CustomShareBoard(NewHealtyTestActivity.this);
        shareBoard.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        try {
            // Header back and the leave-page button both act like the system back key.
            switch (v.getId()) {
                case R.id.app_headview_menu:
                    postShare();
                    break;
                case R.id.app_headview_back_bg:
                    onBackPressed();
                    break;
                case R.id.back_up_pager: //上一页
                    onBackPressed();
                    break;
                case R.id.back_up_test://上一题
                    // Going back ignores the first argument: tree mode uses currenttest and map
                    // mode uses the listItem history.
                    jumpTest(currentmaptest - 1, true, false);
                    break;
                case R.id.back_result://结果
                    // Tree results score the question at currenttest; every other type takes the
                    // map key path.
                    if (mStr_type.equals("tree"))
                        lookResult(testlist.get(currenttest));
                    else
                        lookMapResult();
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page resume to both analytics libraries, paired with the pause calls in
        // onPause.
        StatService.onResume(mContext);
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        // Mirrors onResume so both analytics libraries see the page leave.
        super.onPause();
        StatService.onPause(mContext);
        MobclickAgent.onPause(mContext);
    }
}
