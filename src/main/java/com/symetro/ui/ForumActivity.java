/*
 * Shows a paged list of forum topics in an XListView. Pages are fetched on a background thread and
 * delivered to the main thread through a Handler. onCreate reads diseaseId and title from the
 * Intent, stores the activity in a static field, computes one third of the screen width for
 * thumbnails, and requests page 1 if the network is connected. Each successful response replaces
 * the base URL and total page count. initDatas builds the adapter on the first success; after
 * that, page 1 results replace the rows and later pages append to them. Pull-to-refresh resets to
 * page 1, load-more advances while pages remain, and a failed later page rolls the page counter
 * back.
 */
package com.symetro.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.JsonResult;
import com.symetro.entity.Page;
import com.symetro.entity.Topic;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.CircleImageView;
import com.symetro.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.List;

public class ForumActivity extends BaseActivity implements View.OnClickListener {
    private Button mBtn_headview_menu;
    private XListView mlVi_listview;
    /**
     * This list endpoint is used for the first request. initDatas captures it on the first
     * success, so refresh and load-more also request it.
     */
    private String mStrUrl = "http://forum.example/j/app/topic/list";
    /**
     * int类型常量
     **/
    int SUCCESS = 110, ERROR = 100;
    /**
     * Holds the page number of the most recent request, starting at 1. initDatas uses it to choose
     * between replacing and appending rows. The Handler steps it back when a later page fails.
     */
    private int mIntpageNo = 1;
    /**
     * 头部标题
     **/
    private TextView mTxt_title;
    private String mStrtitle;
    /**
     * 返回按钮
     **/
    private RelativeLayout mRet_back;
    private RelativeLayout mRet_all;
    private List<Topic> mList;
    /**
     * Comes from the latest response. Load-more only sends a request while mIntpageNo is below
     * this value.
     */
    private int mInttotalPage;
    private LinearLayout mLin_layout;
    /**
     * Prefix for topic image paths, taken from the latest page. The adapter builds image URLs as
     * this value, then "/", then the path.
     */
    private String mStrbaseUrl;

    /**
     * Points to the live instance. onDestroy clears it only when it still points to this object,
     * so a newer instance that has already replaced it keeps its reference.
     */
    public static ForumActivity forumactivity;

    @Override
    protected void onDestroy() {
        if (forumactivity == this) {
            forumactivity = null;
        }
        super.onDestroy();
    }
    private Intent intent;
    // 从Intent传入的疾病ID
    String mStrDiseaseId;
    private Context mContext;
    private DisplayMetrics mDis_Metrics;
    /**
     * One third of the screen width in pixels; for example, a 1080 px wide screen gives 360. setKg
     * uses it to make square thumbnails when a topic has one or two images.
     */
    private int mInt_offset;

    /*
     * ForumActivity(论坛主列表界面)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_layout);// 显示布局
        forumactivity = this;
        intent = getIntent();
        // getExtras() is dereferenced directly, so the launching Intent must carry extras.
        // diseaseId is forwarded to the detail and posting screens; title feeds the header and
        // those screens.
        mStrDiseaseId = intent.getExtras().getString("diseaseId");
        mStrtitle = intent.getExtras().getString("title");
        mContext = this;
        // 获取手机屏幕的的宽
        mDis_Metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDis_Metrics);
        mInt_offset = mDis_Metrics.widthPixels / 3;
        initView();// 1：初始化控件
        initData();// 2：跳转,网络连接
        initLog();

    }



    /**
     *	 collect---初始化埋点log：Java
     */

    private void initLog() {
        // Logs the page view with the stored user id, or with "0" when the stored value is empty.
        if (!SPUtil.get(mContext, "userId").equals("")) {
            CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test",
                    "luntanhuatileibiao", "allpages", SPUtil.get(mContext, "userId"),
                    PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:" + Build.MANUFACTURER
                            + ",phoneModel:" + Build.MODEL + ",phoneVersion:"
                            + Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, null);
        } else {

            CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test",
                    "luntanhuatileibiao", "allpages", "0",
                    PhoneUtils.getPhoneDeviceID(), "android_mobile", "AhoneName:"
                            + Build.MANUFACTURER + ",phoneModel:" + Build.MODEL + ",phoneVersion:"
                            + Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, null);

        }
    }

    /**
     * 初始化ForumActivity(论坛主列表界面)
     * return void
     */
    private void initData() {
        // 返回是否有网
        if (ApiClient.isNetworkConnected(this)) {
            // Only page 1 is requested here. When offline, nothing is fetched and only a toast
            // appears; there is no retry.
            sendForumRequest(mStrUrl, mIntpageNo);
        } else {
            // 则提示现有网络不可用
            Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();

        }

    }

    private ForumAddpter mAdapter;

    /**
     * On the first call, the adapter wraps the given list object itself, and the refresh/load-more
     * listener captures url. On later calls, only the adapter contents change.
     */
    private void initDatas(final List<Topic> list, final int totalPage, final String url) {
        if (mAdapter == null) {
            mAdapter = new ForumAddpter(this, list);
            mlVi_listview.setPullLoadEnable(true);// 提供加载更多功能  true
            mlVi_listview.setAdapter(mAdapter);

            mlVi_listview.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    // 跳转到第一页
                    mIntpageNo = 1;
                    // Resetting the counter to 1 makes the eventual response go through the
                    // replace branch of initDatas instead of appending.
                    mlVi_listview.onLoad();
                    sendForumRequest(url, mIntpageNo);
                }

                @Override
                public void onLoadMore() {
                    // For example, with mIntpageNo 2 and 3 total pages, page 3 is requested. At 3
                    // of 3, closeView is called and no request is sent.
                    if (mIntpageNo < mInttotalPage) {
                        mIntpageNo = mIntpageNo + 1;//跳转到下一页
                        sendForumRequest(url, mIntpageNo);
                    } else {
                        mlVi_listview.closeView();//关闭加载
                    }
                    // This runs right after the asynchronous request starts, not when its result
                    // arrives.
                    mlVi_listview.stopLoadMore();
                }

            });

        } else {
            // Page 1 means a first load or a refresh, so existing rows are discarded. Any other
            // page is appended.
            if (mIntpageNo == 1) {
                mAdapter.clear(list);
            } else {
                mAdapter.addAll(list);
            }
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ERROR) {//获取数据失败提示
                // arg1 carries the page that failed. If it is a later page and is still the
                // current counter, the counter steps back so the next load-more retries it. For
                // example, page 3 failing while mIntpageNo is 3 sets it to 2. A failed page 1
                // leaves the counter alone.
                if (msg.arg1 > 1 && msg.arg1 == mIntpageNo) {
                    mIntpageNo = msg.arg1 - 1;
                }
                // The loading layout is hidden on both failure and success.
                if (mLin_layout != null) {
                    mLin_layout.setVisibility(View.GONE);
                }
                Toast.makeText(ForumActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            } else if (msg.what == SUCCESS) {//返回数据成功显示数据
                JsonResult entry = (JsonResult) msg.obj;
                // This cast is unchecked. If the response data is not a Page, it fails with
                // ClassCastException on the main thread.
                Page<Topic> page = (Page<Topic>) entry.getData();
                mList = page.getList();//将数据添加到Lsit里面
                mStrbaseUrl = page.getBaseUrl();
                mInttotalPage = page.getTotalPage();//获取数据的总页数
                // mStrUrl is passed here, but only the url from the first successful call is kept
                // by the listeners.
                initDatas(mList, mInttotalPage, mStrUrl);

                if (mLin_layout != null) {
                    mLin_layout.setVisibility(View.GONE);
                }

            }
        }

    };

    /**
     * 初始化控件
     * ForumActivity(论坛主列表界面)
     */
    private void initView() {
        mlVi_listview = (XListView) findViewById(R.id.listview);
        mLin_layout = (LinearLayout) findViewById(R.id.linearlay);
        mTxt_title = (TextView) findViewById(R.id.app_headview_title);
        mTxt_title.setText(mStrtitle);
        mRet_back = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
        mRet_all = (RelativeLayout) findViewById(R.id.lay_all);
        mRet_all.setOnClickListener(this);
        mRet_back.setOnClickListener(this);
        mBtn_headview_menu = (Button) findViewById(R.id.app_headview_menu);
        mBtn_headview_menu.setOnClickListener(this);
    }

    /**
     * 连接网络,获取数据
     * ForumActivity(论坛主列表界面)
     *
     * @param baseUrl 请求地址
     * @param pageNo 页码
     */
    private void sendForumRequest(final String baseUrl, final int pageNo) {

        // The request runs off the main thread. The handler field was created while the activity
        // was being constructed, so its messages are processed on the main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                JsonResult result;
                // Page 1 uses getLoadForumList and reopens the list footer through openView. Later
                // pages use getForumList.
                if (pageNo == 1) {
                    mlVi_listview.openView();
                    result = ApiClient.getLoadForumList(mContext, baseUrl, pageNo);
                } else {
                    result = ApiClient.getForumList(mContext, baseUrl, pageNo);
                }
                if (result != null) {
                    Message message = new Message();
                    message.what = SUCCESS;
                    message.obj = result;
                    handler.sendMessage(message);
                } else {
                    // obtainMessage stores pageNo in arg1, which is what the failure branch of
                    // handleMessage compares against mIntpageNo.
                    handler.sendMessage(handler.obtainMessage(ERROR, pageNo, 0));
                }
            }
        }).start();

    }


    /**
     * (论坛主列表界面)的适配器
     */
    class ForumAddpter extends BaseAdapter {

        /**
         * This is the same list object passed to the constructor, not a copy. addAll and clear
         * change it in place.
         */
        private List<Topic> mlist;
        private Context mContext;

        public ForumAddpter(Context context, List<Topic> mListpost) {
            mContext = context;
            mlist = mListpost;
        }

        @Override
        public int getCount() {
            return mlist == null ? 0 : mlist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the Topic; rows read topics directly from mlist.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void addAll(List<Topic> list) {
            mlist.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Empties the list, then refills it through addAll, which also notifies the ListView.
         */
        public void clear(List<Topic> list) {
            mlist.clear();
            addAll(list);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // Recycled rows already carry their ViewHolder in the tag, so the child lookups happen
            // only when a row is first inflated.
            if (convertView != null) {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(ForumActivity.this, R.layout.forum_item, null);
                holder = new ViewHolder();
                holder.touxiang = (CircleImageView) view.findViewById(R.id.touxiang);
                holder.images_01 = (ImageView) view.findViewById(R.id.images_01);
                holder.images_02 = (ImageView) view.findViewById(R.id.images_02);
                holder.images_03 = (ImageView) view.findViewById(R.id.images_03);
                holder.user_name = (TextView) view.findViewById(R.id.user_name);
                holder.time = (TextView) view.findViewById(R.id.time);
                holder.titlel = (TextView) view.findViewById(R.id.title);
                holder.nierong = (TextView) view.findViewById(R.id.nierong);
                holder.pinglunshu = (TextView) view.findViewById(R.id.pinglunshu);
                holder.zhanshu = (TextView) view.findViewById(R.id.zhanshu);
                holder.detail_topic_zan = (Button) view.findViewById(R.id.detail_topic_zan);
                holder.layout_02 = (LinearLayout) view.findViewById(R.id.layout_02);
                view.setTag(holder);
            }
            // A recycled row may have hidden image views from an earlier topic. All three are
            // shown again first, and each branch below hides the ones it does not use.
            holder.images_01.setVisibility(View.VISIBLE);
            holder.images_02.setVisibility(View.VISIBLE);
            holder.images_03.setVisibility(View.VISIBLE);
            Topic topic = mlist.get(position);

            //判断是否点过赞
            if (topic.getCanPriase() == 1) {
                holder.detail_topic_zan
                        .setBackgroundResource(R.drawable.xiaozanh);
            } else {
                holder.detail_topic_zan
                        .setBackgroundResource(R.drawable.xiaozan);

            }

            //判断是否有图片

            if (topic.getUploadImgBig() != null) {
                int num = topic.getUploadImgBig().size();

                try {
                    // With three or more images, only the first three are shown, at their layout
                    // size. With one or two, setKg first resizes each used view to a square of
                    // mInt_offset.
                    if (num >= 3) {
                        ImageLoader.getInstance().displayImage(
                                mStrbaseUrl + "/" + topic.getUploadImgBig().get(0),
                                holder.images_01);
                        ImageLoader.getInstance().displayImage(
                                mStrbaseUrl + "/" + topic.getUploadImgBig().get(1),
                                holder.images_02);
                        ImageLoader.getInstance().displayImage(
                                mStrbaseUrl + "/" + topic.getUploadImgBig().get(2),
                                holder.images_03);

                    } else if (num == 2) {
                        setKg(holder.images_01, topic.getUploadImgBig().get(0));
                        setKg(holder.images_02, topic.getUploadImgBig().get(1));

                        ImageLoader.getInstance().displayImage(
                                mStrbaseUrl + "/" + topic.getUploadImgBig().get(0),
                                holder.images_01);
                        ImageLoader.getInstance().displayImage(
                                mStrbaseUrl + "/" + topic.getUploadImgBig().get(1),
                                holder.images_02);

                        holder.images_03.setVisibility(View.GONE);

                    } else if (num == 1) {

                        setKg(holder.images_01, topic.getUploadImgBig().get(0));
                        ImageLoader.getInstance().displayImage(
                                mStrbaseUrl + "/" + topic.getUploadImgBig().get(0),
                                holder.images_01);
                        holder.images_02.setVisibility(View.GONE);
                        holder.images_03.setVisibility(View.GONE);

                    } else if (num <= 0) {
                        holder.images_01.setVisibility(View.GONE);
                        holder.images_02.setVisibility(View.GONE);
                        holder.images_03.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    // If an image step fails, the stack trace is printed and the rest of the row
                    // is still filled in.
                    e.printStackTrace();
                }

            } else {
                holder.images_01.setVisibility(View.GONE);
                holder.images_02.setVisibility(View.GONE);
                holder.images_03.setVisibility(View.GONE);

            }
            // 显示用户头像
            ImageLoader.getInstance().displayImage(topic.getHeadImg(), holder.touxiang);
            holder.user_name.setText(topic.getCreateUserName());
            /**
             * 计算当前时间与发帖时间之间的差值
             */
            Date date = new Date();
            // Elapsed time is the current clock minus createTime, in milliseconds, turned into
            // seconds. For example, 90,000 s shows "1天前", 7,200 s shows "2小时前", 150 s shows
            // "2分钟前", and zero or a future time shows "刚刚".
            Long l1 = date.getTime();
            Long l2 = topic.getCreateTime();
            int between = (int) ((l1 - l2) / 1000);
            if (between >= 24 * 60 * 60) {
                between = between / (3600 * 24);
                holder.time.setText(between + "天前");

            } else if (3600 <= between && between < 24 * 3600) {
                between = between / 3600;
                holder.time.setText(between + "小时前");
            } else if (3600 > between && between > 0) {
                between = between / 60;
                holder.time.setText(between + "分钟前");

            } else if (between <= 0) {
                holder.time.setText("刚刚");

            }

            /*
             * 判断是否为热点
             */
            holder.titlel.setText(topic.getTitle() + "　");

            // A positive weight puts the hot icon at its natural size to the right of the title.
            // Otherwise the same drawable is set with zero bounds, so it takes up no space.
            if (topic.getWeight() != null && topic.getWeight() > 0) {
                Drawable drawable = getResources().getDrawable(R.drawable.re);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                holder.titlel.setCompoundDrawables(null, null, drawable, null);
            } else {
                //问题，不让文字顶不满
                Drawable drawable = getResources().getDrawable(R.drawable.re);
                drawable.setBounds(0, 0, 0, 0);
                holder.titlel.setCompoundDrawables(null, null, drawable, null);
            }


            holder.nierong.setText(topic.getContent());

            holder.pinglunshu.setText(topic.getCount() + "");
            holder.zhanshu.setText(topic.getPraiseNum() + "");

            holder.layout_02 = (LinearLayout) view.findViewById(R.id.layout_02);
            // The id and content are copied into final locals so the click listener can use them
            // after this row's topic changes.
            final String str = topic.getId();
            final String contetn = topic.getContent();

            holder.layout_02.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The detail screen receives diseaseId, topic id, content and title, under the
                    // extra keys shown.
                    Intent intent = new Intent(ForumActivity.this,
                            ForumDetailedActivity.class);
                    intent.putExtra("disease", mStrDiseaseId);
                    intent.putExtra("topicId", str);
                    intent.putExtra("contetn", contetn);
                    intent.putExtra("title", mStrtitle);
                    startActivity(intent);
                }
            });

            holder.touxiang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentShowBigImage();
                }

                // This only runs when the avatar currently holds a BitmapDrawable with a bitmap.
                // The bitmap is compressed to JPEG at quality 100 and passed as the "bitmap"
                // byte-array extra. Otherwise the click does nothing.
                private void intentShowBigImage() {
                    Drawable drawable = holder.touxiang.getDrawable();
                    if (drawable instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        if (bitmap != null) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, ShowBigImageActivity.class);
                            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                                    baos);
                            byte[] bitmapByte = baos.toByteArray();
                            intent.putExtra("bitmap", bitmapByte);
                            startActivity(intent);
                            return;
                        }
                    }
                }
            });

            return view;
        }

        /**
         * Sets both the width and the height of the view's existing layout params to mInt_offset,
         * then returns the same view.
         */
        private ImageView setKg(ImageView images, String string) {
            ViewGroup.LayoutParams para = images.getLayoutParams();

            para.height = mInt_offset;

            para.width = mInt_offset;
            images.setLayoutParams(para);

            return images;
        }
    }

    /**
     * Holds a row's child views and is stored in the row's tag, so getView can refill recycled
     * rows without searching for them.
     */
    class ViewHolder {
        CircleImageView touxiang;
        TextView user_name;
        TextView time;
        TextView titlel;
        TextView nierong;
        TextView pinglunshu;
        TextView zhanshu;
        Button detail_topic_zan;
        LinearLayout layout_02;
        ImageView images_01;
        ImageView images_02;
        ImageView images_03;
    }

    /**
     * ForumActivity(论坛主列表界面)
     * 控制自带的事件click的方法
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_headview_back_bg://
                // The back area uses normal back navigation, which finishes this activity.
                this.onBackPressed();
                break;
            case R.id.app_headview_menu:
                // 判断用户
                if (SPUtil.get(this, "userId").equals("")) {
                    DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",
                            new DialogUtils.OnClickYesListener() {
                                //登录
                                @Override
                                public void onClickYes() {
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    mContext.startActivity(intent);

                                }
                            },
                            new DialogUtils.OnClickNoListener() {

                                //取消登录
                                @Override
                                public void onClickNo() {

                                }
                            });
                } else {
                    // A logged-in user opens ForumPingLun with the flag "falge" set to true, the
                    // disease id, the title under two keys, the add-topic endpoint and the user
                    // id.
                    Intent intent = new Intent(this, ForumPingLun.class);
                    intent.putExtra("falge", true);
                    intent.putExtra("disease", mStrDiseaseId);
                    intent.putExtra("title", mStrtitle);
                    intent.putExtra("titletw", mStrtitle);
                    intent.putExtra("Url", "http://forum.example/j/app/topic/add");
                    intent.putExtra("userId", SPUtil.get(this, "userId"));
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 这个activity的生命周期
     * OnPause 暂停统计 StatService.onPause
     */
    @Override
    protected void onPause() {
        // Analytics pause and resume follow the activity lifecycle, so time spent here is counted
        // only while the activity is in the foreground.
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    /**
     * 这个activity的生命周期
     * onResume 方法作用：让在onPause方法中停止的操作继续执行,统计开始
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(this);
    }

}
