/*
 * Drives a personal-center screen that shows the user's photo, name, score, level, sign-in state
 * and unread-message badge, and routes menu taps to other screens. onCreate binds the views, logs
 * the page visit and sets up a header image that stretches when the scroll view is pulled down at
 * its top and springs back on release. Each onStart starts a background thread that posts the
 * user-center request, and the sign button starts a sign-in request the same way. Both threads
 * store the parsed entity in a field and then send a Message whose code the main-thread handler
 * switches on to update the views. Seven menu entries depend on a non-empty stored userId and lead
 * toward LoginActivity when it is empty.
 */
package com.symetro.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.InfoCenter;
import com.symetro.entity.ScoreEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.symetro.view.CircleImageView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class InfoCenterActivity extends Activity {
    private Context mContext;
    /**
     * Message codes sent from the worker threads to handler: SIGN_SUCCESS and SIGN_FAIL come from
     * sendLoginRequest, SUCCESS and ERROR from getInfoCenter.
     */
    private static final int SIGN_SUCCESS = 1111;
    private static final int SIGN_FAIL = 1112;
    private static final int SUCCESS = 1113;
    private static final int ERROR = 1114;
    private TextView mTxt_signBtn;
    private LinearLayout mLin_Collectibles, mLin_Topic, mLin_Informationm,
            mLin_Integral, mLin_IntegralShop, mLin_yingyong_tuijan, mLin_Stting, mLin_frument;
    private RelativeLayout mRet_Material, mRet_all;
    private TextView mTxt_login, mTxt_scoreLevel, mTxt_score, mTxt_badag;
    public static final int CHANNELRESULT = 10;
    private CircleImageView mCirImagVi_head;
    private DisplayMetrics mMetric;
    private ScrollView mScrollView;
    private ImageView mImgVi;
    boolean mBlnisFirstIn = false;
    /**
     * Y coordinate of the touch where the current pull began; the stretch distance is measured
     * from it while mScaling is true.
     */
    private float mFirstPosition = 0;
    /**
     * Last parsed user-center response, written by the getInfoCenter thread before it sends
     * SUCCESS and read only in handler.
     */
    private InfoCenter mEntity;
    /**
     * Last parsed sign-in response, written by the sendLoginRequest thread before it sends
     * SIGN_SUCCESS and read only in handler.
     */
    private ScoreEntity mScoreentity;
    /**
     * True from the move that starts a stretch until ACTION_UP; while set, mFirstPosition is not
     * re-recorded, so the stretch keeps growing from the same origin even after the scroll
     * position changes.
     */
    private Boolean mScaling = false;
    public static InfoCenterActivity InfoCenter;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_material_layout);
        // Must run before the sign-button check below, which dereferences mTxt_signBtn.
        initView();// 初使化Id
        // A touch outside the window bounds finishes the activity.
        this.setFinishOnTouchOutside(true);
        // Assigned after initView, which is fine because the click listener only reads mContext
        // when a tap arrives; initLog below needs it set.
        mContext = this;
        initLog(); //日志
        // Uses the application-wide sign flag so the button shows R.drawable.qianguo at once; any
        // value other than 1 selects it, and the onStart refresh may replace it later.
        if (AppContext.getApplication().getIsSign() != 1) {
            mTxt_signBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.qianguo));
        }
        // Header setup failures are only printed, so the screen still opens without the stretch
        // effect.
        try {
            imagViewBig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //日志
    private void initLog() {
        // Logs a page visit; an empty stored userId is reported as user "0", along with device ID,
        // manufacturer, model, OS release and app version.
        if (!SPUtil.get(mContext, "userId").equals("")) {
            CollectInfoUtil.PageslogUtils(mContext, "pagClickLog", "Pageslog",
                    "test", "InfoCenter", "allpages", SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile",
                    "phoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:" + android.os.Build.MODEL + ",phoneVersion:" + android.os.Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, null);
        } else {
            CollectInfoUtil.PageslogUtils(mContext, "pagClickLog", "Pageslog",
                    "test", "InfoCenter", "allpages", "0", PhoneUtils.getPhoneDeviceID(), "android_mobile",
                    "AhoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:" + android.os.Build.MODEL + ",phoneVersion:" + android.os.Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, null);
        }
    }

    /**
     * Sizes the header image to the full screen width at a 16:7 ratio, loads its picture, and
     * installs the pull-to-stretch touch handling on the scroll view.
     */
    private void imagViewBig() throws Exception {
        mMetric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mMetric);
        mScrollView = (ScrollView) findViewById(R.id.scollview);
        mImgVi = (ImageView) findViewById(R.id.img);
        ImageLoader.getInstance().displayImage("http://oss.example/zcyy%2Fbejing-xin.jpg", mImgVi);
        final ViewGroup.LayoutParams lp = mImgVi.getLayoutParams();
        lp.width = mMetric.widthPixels;
        // Multiplication happens before the integer division, e.g. a 1080-pixel-wide screen gives
        // 1080*7/16 = 7560/16 = 472 pixels.
        lp.height = mMetric.widthPixels * 7 / 16;
        mImgVi.setLayoutParams(lp);
        // The listener returns true only while the header is being stretched, which consumes the
        // move so the scroll view does not scroll; every other event returns false and the scroll
        // view handles it as usual.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint({"ClickableViewAccessibility", "NewApi"})
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final ViewGroup.LayoutParams lp = mImgVi.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Already stretching: the empty branch skips re-recording, so the distance
                        // keeps counting from the original touch point.
                        if (mScaling) {// 如果当前处于拉伸偏移状态
                        } else if (mScrollView.getScrollY() == 0) {
                            // At the top and not yet stretching, the current Y becomes the origin,
                            // so this first move yields distance 0, still sets mScaling and
                            // returns true.
                            mFirstPosition = event.getY();// 滚动到顶部时记录位置，否则正常返回
                        } else {
                            // Scrolled away from the top and not stretching: returning false lets
                            // the scroll view scroll normally.
                            break;
                        }
                        // Damps the drag to 80% and truncates to int, e.g. origin 100 and current
                        // Y 350 give (350-100)*0.8 = 200.
                        int distance = (int) ((event.getY() - mFirstPosition) * 0.8);// 滚动距离乘一个系数
                        // Dragging above the origin returns false so the scroll view takes the
                        // event; mScaling is left as it was.
                        if (distance < 0) {// 当前位置比记录位置要小，正常返回
                            break;
                        }
                        mScaling = true;
                        // Widens and heightens together at 16:7; with distance 200 on a 1080-pixel
                        // screen the image becomes 1280 by 1280*7/16 = 560.
                        lp.width = mMetric.widthPixels + distance;
                        lp.height = (mMetric.widthPixels + distance) * 7 / 16;
                        mImgVi.setLayoutParams(lp);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Releasing ends the stretch and animates the header back; returning false
                        // leaves the scroll view's own up handling intact.
                        mScaling = false;
                        replyImage();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Binds the views that handler and the header code use and routes every clickable entry to the
     * shared onClik listener; setContentView must have run first or findViewById returns null.
     */
    private void initView() {
        mCirImagVi_head = (CircleImageView) findViewById(R.id.head_view);
        mRet_Material = (RelativeLayout) findViewById(R.id.material);
        mLin_Integral = (LinearLayout) findViewById(R.id.integral);
        mLin_IntegralShop = (LinearLayout) findViewById(R.id.integralsjop);
        mLin_Collectibles = (LinearLayout) findViewById(R.id.collectibles);
        mLin_Topic = (LinearLayout) findViewById(R.id.topic);
        mLin_Informationm = (LinearLayout) findViewById(R.id.information);
        mLin_yingyong_tuijan = (LinearLayout) findViewById(R.id.yingyong_tuijan);
        mLin_Stting = (LinearLayout) findViewById(R.id.stting);
        mLin_frument = (LinearLayout) findViewById(R.id.frument);
        mTxt_score = (TextView) findViewById(R.id.score);
        mTxt_scoreLevel = (TextView) findViewById(R.id.scoreLevel);
        // The medicine-cabinet entry is looked up only to attach onClik and is not kept in a
        // field.
        findViewById(R.id.My_medicine_cabinet).setOnClickListener(onClik);
        mTxt_signBtn = (TextView) findViewById(R.id.signBtn);
        mTxt_login = (TextView) findViewById(R.id.login);
        mRet_all = (RelativeLayout) findViewById(R.id.lay_all);
        mTxt_badag = (TextView) findViewById(R.id.hong);

        mTxt_signBtn.setOnClickListener(onClik);
        mRet_Material.setOnClickListener(onClik);
        mLin_IntegralShop.setOnClickListener(onClik);
        mLin_Integral.setOnClickListener(onClik);
        mLin_Collectibles.setOnClickListener(onClik);
        mLin_Topic.setOnClickListener(onClik);
        mLin_Informationm.setOnClickListener(onClik);
        mLin_yingyong_tuijan.setOnClickListener(onClik);
        mTxt_login.setOnClickListener(onClik);
        mLin_Stting.setOnClickListener(onClik);
        // No case in onClik matches lay_all, so taps on it reach the listener but start nothing.
        mRet_all.setOnClickListener(onClik);
        mLin_frument.setOnClickListener(onClik);
    }

    /**
     * 事件
     */

    private View.OnClickListener onClik = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.material:
                        // An empty stored userId means nobody is logged in: LoginActivity is
                        // started for result with request code 0, otherwise the profile screen
                        // opens directly.
                        if (SPUtil.get(mContext, "userId").equals("")) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivityForResult(intent, 0);
                        } else {
                            Intent intent = new Intent(mContext, UserInfoActivity.class);
                            startActivity(intent);
                        }
                        break;
                    // Same routing as the material row, so both the header area and the name label
                    // lead to login or the profile.
                    case R.id.login:
                        if (SPUtil.get(mContext, "userId").equals("")) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivityForResult(intent, 0);
                        } else {
                            Intent intent = new Intent(mContext, UserInfoActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.signBtn:
                        if (SPUtil.get(mContext, "userId").equals("")) {
                            // Not logged in: the dialog's yes callback opens LoginActivity with a
                            // plain start, and the no callback is empty.
                            DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",
                                    new DialogUtils.OnClickYesListener() {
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

                        } else {
                            // Logged in: posts the sign-in request on a background thread; the
                            // outcome arrives in handler as SIGN_SUCCESS or SIGN_FAIL.
                            sendLoginRequest();
                        }

                        break;
                    case R.id.integral:
                        if (SPUtil.get(mContext, "userId").equals("")) {
                            DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",
                                    new DialogUtils.OnClickYesListener() {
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
                        } else {
                            // Score records open only for a logged-in user; otherwise the same
                            // login dialog as the sign button is shown.
                            Intent intentscore = new Intent(mContext, ScoreRecordActivity.class);
                            startActivity(intentscore);
                        }
                        break;
                    case R.id.integralsjop:
                        // Checks connectivity first and shows a toast instead of opening the mall
                        // when offline; no login is required.
                        if (ApiClient.isNetworkConnected(mContext)) {
                            Intent intent = new Intent(mContext, IntegralmallActivity.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "程序需要连网使用，请检查您的网络", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.yingyong_tuijan:
                        // Opens without a login check, using the application context rather than
                        // the activity.
                        Intent intentselfdrug = new Intent(getApplicationContext(), AppRecommend.class);
                        startActivity(intentselfdrug);
                        break;
                    case R.id.My_medicine_cabinet:
                        // Also opens without a login check from the application context.
                        Intent mdca = new Intent(getApplicationContext(), MyDrugmedicinetActivity.class);
                        startActivity(mdca);
                        break;
                    case R.id.collectibles:
                        if (SPUtil.get(mContext, "userId").equals("")) {
                            DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",
                                    new DialogUtils.OnClickYesListener() {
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
                        } else {
                            // Collections, topics and messages below all use the same login dialog
                            // when no userId is stored.
                            Intent intentcl = new Intent(mContext, ForumMyCollectionActivity.class);
                            startActivity(intentcl);
                        }
                        break;
                    case R.id.topic:
                        if (SPUtil.get(mContext, "userId").equals("")) {
                            DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",
                                    new DialogUtils.OnClickYesListener() {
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
                        } else {
                            Intent intent = new Intent(mContext, ForumMyTopicActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case R.id.information:
                        if (SPUtil.get(mContext, "userId").equals("")) {
                            DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",
                                    new DialogUtils.OnClickYesListener() {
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
                        } else {
                            Intent intentxx = new Intent(mContext, ForumMyMessageActivity.class);
                            // Passes the stored userId to the message screen as the userId extra.
                            intentxx.putExtra("userId", SPUtil.get(mContext, "userId"));
                            startActivity(intentxx);
                        }
                        break;
                    case R.id.frument:
                        // Opens the forum only when a network is connected, otherwise shows the
                        // no_network string as a toast.
                        if (ApiClient.isNetworkConnected(mContext)) {
                            Intent frumenti = new Intent(mContext, ForumAccessActivity.class);
                            startActivity(frumenti);
                        } else {
                            Toast.makeText(mContext, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.stting:
                        // Settings open without a login check.
                        Intent intentstting = new Intent(getApplicationContext(), SettingActivity.class);
                        startActivity(intentstting);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 签到异步请求
     */

    private void sendLoginRequest() {
        // Runs the sign-in POST off the main thread, sending a JSON object with the stored userId
        // as singInData plus the app's baseInfo; both the try path and the catch path end in one
        // message to handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A fresh Message that carries only a what code; the parsed result travels through
                // mScoreentity instead.
                Message msg = new Message();
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                try {
                    JSONObject req = new JSONObject();
                    req.put("userId", SPUtil.get(mContext, "userId"));
                    params.add(new BasicNameValuePair("singInData", req.toString()));
                    params.add(new BasicNameValuePair("baseInfo", AppContext.getInstance().getBaseInfo()));
                    String json = ApiClient.Post("http://user.example/portal/score/signIn.html",
                            params);
                    // An empty response, a null parse result, a status other than SUCCESS, or any
                    // exception (such as a null json or status) all map to SIGN_FAIL.
                    if (!json.equals("")) {
                        mScoreentity = new Gson().fromJson(json, ScoreEntity.class);
                        if (mScoreentity != null && mScoreentity.status.equals("SUCCESS")) {
                            msg.what = SIGN_SUCCESS;
                        } else {
                            msg.what = SIGN_FAIL;
                        }
                    } else {
                        msg.what = SIGN_FAIL;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = SIGN_FAIL;
                }
                // Handing the result to the main-thread handler is what allows the views to be
                // updated; mScoreentity is written before this send.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 等级、积分、签到、个人中心异步请求
     */
    private void getInfoCenter() {
        // Fetches the user-center data with interfaceVersion 1; it runs on every onStart, so
        // returning from LoginActivity or any other screen refreshes the header.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                try {
                    JSONObject req = new JSONObject();
                    req.put("userId", SPUtil.get(mContext, "userId"));
                    params.add(new BasicNameValuePair("userCenter", req.toString()));
                    params.add(new BasicNameValuePair("baseInfo", AppContext.getInstance().getBaseInfo()));
                    params.add(new BasicNameValuePair("interfaceVersion", "1"));
                    String json = ApiClient.Post("http://user.example/portal/user/center.html",
                            params);
                    // Same mapping as the sign-in request: empty, unparsable, non-SUCCESS or
                    // throwing replies all become ERROR.
                    if (!json.equals("")) {
                        mEntity = new Gson().fromJson(json, InfoCenter.class);
                        if (mEntity != null && mEntity.status.equals("SUCCESS")) {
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

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    // Shows a toast, switches the button to R.drawable.qianguo and shows the
                    // totalScore and scoreLevel returned by the sign-in response.
                    case SIGN_SUCCESS:
                        ToastUtil.TextToast(mContext, "签到成功");
                        mTxt_signBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.qianguo));
                        mTxt_score.setText(mScoreentity.data.totalScore);
                        mTxt_scoreLevel.setText(mScoreentity.data.scoreLevel);
                        break;
                    case SIGN_FAIL:
                        // Every sign-in failure, whatever its cause, shows this same dialog, and
                        // both of its callbacks are empty.
                        DialogUtils.showQuestionDialog(mContext, "一天只能签到一次哦~",
                                new DialogUtils.OnClickYesListener() {
                                    @Override
                                    public void onClickYes() {
                                    }
                                }, new DialogUtils.OnClickNoListener() {
                                    @Override
                                    public void onClickNo() {
                                    }
                                });
                        break;
                    case SUCCESS:
                        // Loads the user's photo into the round head view from the URL in the
                        // response.
                        ImageLoader.getInstance().displayImage(mEntity.data.photo,
                                mCirImagVi_head);
                        // Shows realName only when a userId is stored; a logged-out user keeps the
                        // login prompt.
                        if (SPUtil.get(mContext, "userId").equals("")) {
                            mTxt_login.setText("请登录");
                        } else {
                            mTxt_login.setText(mEntity.data.realName);
                        }
                        mTxt_score.setText(mEntity.data.score);
                        mTxt_scoreLevel.setText(mEntity.data.scoreLevelName);
                        // signIn values other than YES or NO leave the button background
                        // unchanged.
                        if (mEntity.data.signIn.equals("YES")) {
                            mTxt_signBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.qianguo));
                        } else if (mEntity.data.signIn.equals("NO")) {
                            mTxt_signBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.meiqian));
                        }
                        // 是否有未读信息显示小红点
                        if (mEntity.data.notReadMessageCount > 0) {
                            // A count of zero or below hides the badge, so stale badges disappear
                            // on refresh.
                            mTxt_badag.setVisibility(View.VISIBLE);
                        } else {
                            mTxt_badag.setVisibility(View.GONE);
                        }
                        break;
                    case ERROR:
                        // On failure, clears the photo with an empty URI, blanks score and level
                        // and shows R.drawable.meiqian; as the last case it needs no break.
                        ImageLoader.getInstance().displayImage("",
                                mCirImagVi_head);
                        mTxt_score.setText("");
                        mTxt_scoreLevel.setText("");
                        mTxt_signBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.meiqian));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @SuppressLint("NewApi")
    public void replyImage() {
        final ViewGroup.LayoutParams lp = mImgVi.getLayoutParams();
        final float w = mImgVi.getLayoutParams().width;
        final float h = mImgVi.getLayoutParams().height;
        final float newW = mMetric.widthPixels;
        // Computed in int arithmetic before widening, so the resting height matches the one set in
        // imagViewBig exactly.
        final float newH = mMetric.widthPixels * 7 / 16;
        // This call resolves to the inherited ValueAnimator.ofFloat, so no target property is
        // animated; the update listener does all the resizing.
        ValueAnimator anim = ObjectAnimator.ofFloat(0.0F, 1.0F)
                .setDuration(300);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                // Example: w 1280 and newW 1080 at cVal 0.5 give 1280 - 200*0.5 = 1180; at cVal 1
                // the width lands exactly on newW.
                lp.width = (int) (w - (w - newW) * cVal);// 图片宽度渐变
                lp.height = (int) (h - (h - newH) * cVal);// 图片高度渐变
                mImgVi.setLayoutParams(lp);
            }
        });
        anim.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes on every start, which is how a completed login shows up on this screen.
        getInfoCenter();
        // Sets the login prompt at once for a logged-out user rather than waiting for the network
        // reply.
        if (SPUtil.get(mContext, "userId").equals("")) {
            mTxt_login.setText("请登录");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Does nothing beyond the default; the refresh after login comes from getInfoCenter in
        // onStart.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page to both analytics libraries; these calls pair with the matching calls
        // in onPause.
        StatService.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page session opened in onResume for both analytics libraries.
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

}
