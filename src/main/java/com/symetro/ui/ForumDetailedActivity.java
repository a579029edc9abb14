/*
 * Shows one forum topic and its paged replies in a pull-to-refresh list. A logged-in user can like
 * the topic or a reply, comment, share, and open any picture or avatar full size. Page requests
 * (sendForumRequest) and like requests (sendZhanRequest) each run on a new background thread and
 * post their result to the shared handler. On SUCCESS the handler stores the topic, the image base
 * URL and the total page count, then passes the replies to initDatas. initDatas builds
 * ForumAddpter on the first response and later replaces or appends its list, depending on
 * mIntpageNo. The adapter draws the topic as row 0 and reply i as row i+1.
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
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.symetro.entity.JsonResulttwo;
import com.symetro.entity.Listtwo;
import com.symetro.entity.Page;
import com.symetro.entity.Reply;
import com.symetro.entity.Response;
import com.symetro.entity.Topic;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.CustomShareBoard;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.DialogUtils.OnClickNoListener;
import com.symetro.utils.DialogUtils.OnClickYesListener;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ShareDate;
import com.symetro.view.CircleImageView;
import com.symetro.view.XListView;
import com.symetro.view.XListView.IXListViewListener;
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

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ForumDetailedActivity extends BaseActivity implements
		OnClickListener {
	private RelativeLayout mRet_back;
	private TextView mTxt_titlename;
	private Button mBut_menu;
	/**
	 * Filled from the "contetn" intent extra in onCreate; initShare then uses it as the share text
	 * in place of the default in mStrshareContent.
	 */
	String contetn;
	private LinearLayout mLin_button_pinglun, mLin_zhanshu;
	/**
	 * 分享所需数据
	 **/
	public String mStrshareTitle = "家庭必备，常见病合理用药指导APP";
	private Intent intent;
	/**
	 * Stays empty until initShare sets it to the forum detail address built from topicId.
	 */
	public String mStrshareUrl = "";
	/**
	 * Default share text; initShare overwrites it with contetn, which may be null when the extra
	 * is absent.
	 */
	public String mStrshareContent = "吃药凭经验有风险，“自测用药”来帮您，真正意义的用药指导APP，帮您和家人用药更合理，更安全，更有效，http://cms.portal.example/wap/201.html";
	private UMSocialService mController;
	private Button mBut_zan;
	/**
	 * Static pointer to the live instance, set in onCreate and cleared in onDestroy only if it
	 * still refers to the instance being destroyed.
	 */
	public static ForumDetailedActivity forumdetaile = null;
	private Context mContext;
	private Topic mtopic;
	Response response;
	private DisplayMetrics metrics;
	private RelativeLayout mRet_all;
	private String mStrbaseUrl, mStrtitle;
	/**
	 * Chooses which toast a ZSUCCESS message shows: true gives the like toast, false gives the
	 * collect branch. Every like handler in this class sets it to true before calling
	 * sendZhanRequest.
	 */
	private boolean mblnfalge;
	/**
	 * Topic-and-replies endpoint, posted with userId, topicId and pageNo by sendForumRequest.
	 */
	private String mStr_Url = "http://bbs.forum.example/j/app/topic/one";
	/**
	 * Like endpoint, posted by sendZhanRequest with userId, type and dateId.
	 */
	private String mStr_Url2 = "http://bbs.forum.example/j/app/praise/add";
	private List<Reply> list;
	/**
	 * SUCCESS and ERROR tag results of page requests; ZSUCCESS and ZERROR tag results of like
	 * requests. All four values differ, so the handler can tell them apart.
	 */
	int SUCCESS = 110;
	int ERROR = 100;
	private static final int ZSUCCESS = 111;
	/**
	 * Posted by sendZhanRequest on failure; the handler has no branch for this value, so such a
	 * message has no visible effect.
	 */
	private static final int ZERROR = 1112;
	private static final int ZERRORYC = 1113;
	private static final int ZERRORYCD = 1114;
	/**
	 * Picture width for the topic row, computed in onCreate as screen width minus 20dp. For
	 * example, 1080 px at density 3 gives 1080 - 60 = 1020. Reply pictures subtract a further 60dp
	 * in onClice.
	 */
	private int mIntoffset;
	/**
	 * Total page count from the latest SUCCESS; onLoadMore compares mIntpageNo against it.
	 */
	private int mInttotalPage;
	String topicId;
	/**
	 * When "1", the back button opens TabTransformctivity before finishing; any other value, or
	 * null, only finishes.
	 */
	private String falg;
	/** 的上拉，下拉刷新 **/
	private XListView listview;
	/**
	 * Current 1-based page. Refresh resets it to 1 and load-more raises it. The request thread
	 * reads it when it builds its parameters. The ERROR branch may lower it, and initDatas reads
	 * it to choose between replacing and appending.
	 */
	int mIntpageNo = 1;

	/**
	 * Built with the no-argument constructor while the activity is constructed on the main thread,
	 * so handleMessage runs on the main looper and may touch views and adapter data.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == ERROR) {
				// 处理错误的代码
				if (msg.arg1 > 1 && msg.arg1 == mIntpageNo) {
					mIntpageNo--;
				}
				Toast.makeText(ForumDetailedActivity.this,
						"网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			} else if (msg.what == SUCCESS) {
				// The payload is the parsed response from sendForumRequest. The topic, reply list,
				// base URL and total pages are all replaced before initDatas runs, so the adapter
				// sees matching data.
				JsonResulttwo entry = (JsonResulttwo) msg.obj;
				Listtwo listtwo = entry.getData();
				mtopic = listtwo.getTopic();
				// 获得（上）中间内容部分集合数据转换
				Page mPage = listtwo.getList();
				list = mPage.getList();
				// 获得基本URl
				mStrbaseUrl = listtwo.getBaseUrl();
				// 总页数
				mInttotalPage = mPage.getTotalPage();
				initDatas(list, mInttotalPage, mStr_Url, mtopic);

			} else if (msg.what == ZSUCCESS) {

				// The like handlers set mblnfalge, so a like result shows the like toast here.
				if (mblnfalge) {
					Toast.makeText(ForumDetailedActivity.this, "赞成功",
							Toast.LENGTH_SHORT).show();
				} else {
					// The collect branch toasts only while the topic is still collectable (1),
					// then sets it to 0 so a repeated success message shows nothing.
					if (mtopic.getCanCollect().intValue() == 1) {
						Toast.makeText(ForumDetailedActivity.this, "收藏成功",
								Toast.LENGTH_SHORT).show();
					}
					mtopic.setCanCollect(0);
				}
			}

		}
	};

	// 列表数据适配
	private void initDatas(List<Reply> replies, int mInttotalPage, String mStr_Url,
			Topic mtopic) {
		// The first response creates the adapter around that response's reply list itself and
		// installs the pull listener. The parameters shadow the fields of the same names. The
		// listener therefore keeps the URL from this first call but reads the total page count
		// from the field through ForumDetailedActivity.this, so the count tracks the latest
		// response.
		if (mAdapter == null) {
			mAdapter = new ForumAddpter(ForumDetailedActivity.this, replies, mtopic);
			listview.setPullLoadEnable(true);
			listview.setAdapter(mAdapter);
			// Load-more compares against the total page count of the latest response.
			listview.setXListViewListener(new IXListViewListener() {
				@Override
				public void onRefresh() {
					// Going back to page 1 makes the next response take the replace branch below,
					// so the list is rebuilt rather than appended to.
					mIntpageNo = 1;
					listview.onLoad();
						sendForumRequest(mStr_Url, mIntpageNo);
				}

				@Override
				public void onLoadMore() {
					// For example, on page 2 of 3 this requests page 3. On page 3 of 3 it closes
					// the footer instead. stopLoadMore runs in both cases.
					if (mIntpageNo < ForumDetailedActivity.this.mInttotalPage) {
						mIntpageNo++;
							sendForumRequest(mStr_Url, mIntpageNo);
					} else {
						listview.closeView();
					}
					listview.stopLoadMore();
				}
			});
		} else {
			// mIntpageNo is read when the response arrives, not when the request was sent. Page 1
			// replaces every reply row; any later page appends.
			if (mIntpageNo == 1) {
				mAdapter.clear(replies);
			} else {
				mAdapter.addAll(replies);
			}
		}
	}
	

	/**
	 * onCreate must read the extras before initView (title), initShare (topicId, title, contetn)
	 * and initData (topicId for the request). The back-button listeners are set last, after
	 * initView has found mRet_back.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.forum_detailed_layout);
		forumdetaile = this;
		intent = getIntent();
		// getExtras() is dereferenced directly, so the starting intent must carry extras. topicId
		// and contetn come through getStringExtra and are null when absent.
		mStrtitle = intent.getExtras().getString("title");
		mContext = this;
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		falg = getIntent().getExtras().getString("falg");
		topicId = getIntent().getStringExtra("topicId");
		contetn = getIntent().getStringExtra("contetn");
		// Measured once here. Rotation or a size change does not update it because onCreate is the
		// only place it is set.
		mIntoffset = metrics.widthPixels - DensityUtil.dip2px(this, 20);
		/**
		 * 添加log统计收集
		 * */
		initLog();
		initView();
		initShare();
		ShareDate mShareDate = new ShareDate(this);
		mShareDate.configPlatforms();
		initData();
		// Either listener replaces the one initView registered with this activity, so the
		// app_headview_back_bg case in onClick is never reached through this view.
		if (falg != null && falg.equals("1")) {
			mRet_back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Intent intent = new Intent(
							ForumDetailedActivity.this,
							TabTransformctivity.class);
					startActivity(intent);
					finish();
				}
			});
		} else {
			mRet_back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					finish();
				}
			});
		}

	}

	/**
	 * 添加log统计信息
	 * */

	private void initLog() {

		// An empty stored userId is treated as logged out throughout this class. Logged-out page
		// logs send "0" as the user id.
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext,"pagAllLog", "Pageslog", "test", "luntanhuatixiangqing",
					"allpages", SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile",
					"phoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:" + android.os.Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext),
					null, null);
		} else {
			CollectInfoUtil.PageslogUtils(mContext,"pagAllLog", "Pageslog", "test", "luntanhuatixiangqing",
					"allpages", "0", PhoneUtils.getPhoneDeviceID(),
					"android_mobile", "AhoneName:"
							+ android.os.Build.MANUFACTURER + ",phoneModel:"
							+ android.os.Build.MODEL + ",phoneVersion:"
							+ android.os.Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, null);
		}
	}

	private void initData() {
		// Without a network nothing is requested, so no adapter is created and the pull-to-refresh
		// listener, which initDatas installs, never exists on this screen.
		if (ApiClient.isNetworkConnected(this)) {
			sendForumRequest(mStr_Url, mIntpageNo);
		} else {
			Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}

	}

	private void initView() {
		listview = (XListView) findViewById(R.id.listview);
		mLin_button_pinglun = (LinearLayout) findViewById(R.id.button_pinglun);//评论区
		// Clicks on the bottom comment bar go to the button_pinglun case of onClick.
		mLin_button_pinglun.setOnClickListener(this);
			// No listener here; the adapter sets one each time it draws the topic row.
			mLin_zhanshu = (LinearLayout) findViewById(R.id.zhanshu);

		mRet_all = (RelativeLayout) findViewById(R.id.lay_all);
		mRet_all.setOnClickListener(this);
		mRet_back = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		mRet_back.setOnClickListener(this);
		mBut_menu = (Button) findViewById(R.id.app_headview_menu);
		// The adapter switches this button's background to match the topic's like state.
		mBut_zan = (Button) findViewById(R.id.layout_zan);
		mBut_menu.setOnClickListener(this);
		mTxt_titlename = (TextView) findViewById(R.id.app_headview_title);
		mTxt_titlename.setText(mStrtitle);
	}

	/**
	 * Builds the share link from topicId and registers one content object per target platform on
	 * the shared social service. Each uses mStrtitle as title, contetn as text and the same app
	 * icon image. It must run after onCreate has read those extras.
	 */
	public void initShare() {
		String Url = "http://bbs.forum.example/m/bbs/forum/detail?disease=1005&pageNo=1&id="
				+ topicId;
		mStrshareUrl = Url;
		mStrshareTitle = mStrtitle;
		mStrshareContent = contetn;
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		// 设置分享内容
		mController.setShareContent(mStrshareContent);
		UMImage localUMImage = new UMImage(mContext, R.drawable.icon3);
		localUMImage.setTitle(mStrshareTitle);
		mController.setShareImage(localUMImage);
		QZoneShareContent shareContent1 = new QZoneShareContent();
		shareContent1.setShareContent(mStrshareContent);
		shareContent1.setTargetUrl(mStrshareUrl);
		shareContent1.setTitle(mStrshareTitle);
		shareContent1.setShareImage(localUMImage);
		mController.setShareMedia(shareContent1);
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(mStrshareContent);
		qqShareContent.setTargetUrl(mStrshareUrl);
		qqShareContent.setTitle(mStrshareTitle);
		qqShareContent.setShareImage(localUMImage);
		mController.setShareMedia(qqShareContent);
		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// 设置分享文字
		weixinContent.setShareContent(mStrshareContent);
		// 设置分享内容跳转URL
		weixinContent.setTargetUrl(mStrshareUrl);
		// 设置分享图片
		weixinContent.setTitle(mStrshareTitle);
		weixinContent.setShareImage(localUMImage);
		mController.setShareMedia(weixinContent);
		// 设置朋友圈分享的内
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(mStrshareContent);
		circleMedia.setTargetUrl(mStrshareUrl);
		circleMedia.setTitle(mStrshareTitle);
		// The moments content receives the image through setShareMedia rather than setShareImage.
		circleMedia.setShareMedia(localUMImage);
		// 设置朋友圈分享内容
		mController.setShareMedia(circleMedia);

		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setShareContent(mStrshareContent);
		sinaContent.setTitle(mStrshareTitle);
		sinaContent.setTargetUrl(mStrshareUrl);

		// 设置分享内容
		mController.setShareMedia(sinaContent);

		// Tencent Weibo gets only the text. Mail gets title, text and image; SMS gets text and
		// image.
		TencentWbShareContent tencent = new TencentWbShareContent();
		tencent.setShareContent(mStrshareContent);
		mController.setShareMedia(tencent);

		MailShareContent mail = new MailShareContent(localUMImage);
		mail.setTitle(mStrshareTitle);
		mail.setShareContent(mStrshareContent);
		mController.setShareMedia(mail);
		SmsShareContent sms = new SmsShareContent();
		sms.setShareContent(mStrshareContent);
		sms.setShareImage(localUMImage);
		mController.setShareMedia(sms);
	}

	// 分享
	private void postShare() {
		// Opens the share board anchored to the bottom of the window. onClick clears the service's
		// listeners before each call.
		CustomShareBoard shareBoard = new CustomShareBoard(this);
		shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0,
				0);
	}

	// 发送请求获得数据，页码取自 mIntpageNo
	private void sendForumRequest(final String mStrbaseUlr, int pageNO) {
		// 开启一个有参的线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Each call starts its own thread with no cancellation, so overlapping refresh and
				// load-more requests deliver results to the handler in whatever order they finish.
				String strResult = "";
				JsonResulttwo result = null;
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					if (SPUtil.get(ForumDetailedActivity.this,
							"userId").equals("")) {
						// Logged-out users are sent as "0", so the topic still loads without an
						// account.
						params.put("userId", "0");
					} else {
						params.put("userId",
								SPUtil.get(ForumDetailedActivity.this,
										"userId"));
					}
					params.put("topicId", topicId);
					// The page sent is the field as read on this thread. pageNO, fixed at call
					// time, is what an ERROR message reports in arg1 for the rollback check.
					params.put("pageNo", mIntpageNo + "");
					strResult = ApiClient.httpPost(mStrbaseUlr, params);
					// A network failure, a parse failure or a null result all end in the catch
					// below and are reported as ERROR.
					result = ApiClient.parseForumDetailedTwo(strResult);
					// A server code of 111 counts as success; any other code, or any exception, is
					// posted as ERROR.
					if (result.getCode() == 111) {
						Message msg = new Message();
						msg.what = SUCCESS;
						msg.obj = result;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = ERROR;
						msg.arg1 = pageNO;
						handler.sendMessage(msg);
					}

				} catch (Exception e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.what = ERROR;
					msg.arg1 = pageNO;
					handler.sendMessage(msg);

				}
			}
		}).start();
	}

	// 评论数据填充
	private ForumAddpter mAdapter;

	/**
	 * Adapter whose row 0 is the topic header (forum_dtl_item) and whose rows 1..n are replies
	 * (forum_detailed_itme). It holds the list object handed to it; addAll and clear mutate that
	 * list in place. The holder field is reset for each getView call and read by initImage, so
	 * initImage must run while it holds the current row's views.
	 */
	class ForumAddpter extends BaseAdapter {
		private Topic topic;
		private ViewHolder holder;
		private Response response;
		private Context mContext;
		private List<Reply> mlist;

		public ForumAddpter(Context context, List<Reply> list, Topic topic) {
			super();
			// Keeps a reference, not a copy, so later clear and addAll calls change the list the
			// first response produced.
			mlist = list;
			mContext = context;
			this.topic = topic;
		}

		public void addAll(List<Reply> replylist) {
			mlist.addAll(replylist);
			notifyDataSetChanged();
		}

		public void clear(List<Reply> replylist) {
			mlist.clear();
			// The list is emptied, refilled and redrawn through one notifyDataSetChanged call in
			// addAll.
			addAll(replylist);
		}

		public int getCount() {
			// One extra row for the topic header. For example, 20 replies give 21 rows; a null
			// list still shows the header.
			return mlist == null ? 1 : mlist.size() + 1;
		}

		/**
		 * Returns the position itself rather than a reply object.
		 */
		public Object getItem(int arg0) {
			return arg0;
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			// A new holder is made on every call. The header branch never reuses convertView and
			// always inflates a new view.
			holder = new ViewHolder();
			if (position == 0) {
				convertView = View
						.inflate(ForumDetailedActivity.this,
								R.layout.forum_dtl_item, null);
				try {
					holder.imageview_louzhu = (ImageView) convertView
							.findViewById(R.id.imageview_louzhu);
					holder.touxiang = (CircleImageView) convertView
							.findViewById(R.id.touxiang);
					holder.images_01 = (ImageView) convertView
							.findViewById(R.id.images_01);
					holder.images_02 = (ImageView) convertView
							.findViewById(R.id.images_02);
					holder.images_03 = (ImageView) convertView
							.findViewById(R.id.images_03);
					holder.images_04 = (ImageView) convertView
							.findViewById(R.id.images_04);
					holder.images_05 = (ImageView) convertView
							.findViewById(R.id.images_05);
					holder.images_06 = (ImageView) convertView
							.findViewById(R.id.images_06);
					holder.user_name = (TextView) convertView
							.findViewById(R.id.user_name);
					holder.time = (TextView) convertView.findViewById(R.id.time);
					holder.title = (TextView) convertView
							.findViewById(R.id.title);
					holder.nierong = (TextView) convertView
							.findViewById(R.id.nierong);
					holder.pinglun = (Button) convertView
							.findViewById(R.id.pinglun);
					holder.detail_topic_zan = (Button) convertView
							.findViewById(R.id.detail_topic_zan);
					holder.pinglunshu = (TextView) convertView
							.findViewById(R.id.pinglunshu);
					holder.zhanshu = (TextView) convertView
							.findViewById(R.id.zhanshu);
					// Fetches mRet_all again from the activity's layout, not from the row.
					mRet_all = (RelativeLayout) findViewById(R.id.lay_all);
					holder.plzan = (LinearLayout) convertView
							.findViewById(R.id.linear1_zan);
					holder.layout_02 = (LinearLayout) convertView
							.findViewById(R.id.layout_02);
					convertView.setTag(holder);
					holder.imageview_louzhu.setVisibility(View.VISIBLE);
					// Runs after all six image slots are bound into holder, since initImage reads
					// them from there. true selects the full-width topic sizing in onClice.
					initImage(convertView, topic.getUploadImgBig(),
							mStrbaseUrl, true);
					holder.zhanshu.setText(topic.getPraiseNum() + "");
					// canPriase 1 means the user has not yet liked the topic. That state shows the
					// xiaozanh style on the small and large buttons; any other value shows the
					// xiaozan style.
					if (topic.getCanPriase() == 1) {
						holder.detail_topic_zan
								.setBackgroundResource(R.drawable.xiaozanh);
						mBut_zan
								.setBackgroundResource(R.drawable.dazanh);

					} else {
						holder.detail_topic_zan
								.setBackgroundResource(R.drawable.xiaozan);
						mBut_zan
								.setBackgroundResource(R.drawable.dazan);
					}
					// The count is captured when the header is drawn; a like sets the topic's
					// count to this value plus one.
					final int numbertopic = topic.getPraiseNum();
					final View itemView = convertView;
					// Attached to the activity's mLin_zhanshu, not to the row, and replaced each
					// time the header is redrawn.
					mLin_zhanshu.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (SPUtil.get(
									ForumDetailedActivity.this,
									"userId").equals("")) {
								DialogUtils.showQuestionDialog(mContext,
										"亲，需要登录哦~",
										new OnClickYesListener() {
											@Override
											public void onClickYes() {
												Intent intent = new Intent(
														mContext,
														LoginActivity.class);
												mContext.startActivity(intent);

											}
										}, new OnClickNoListener() {

											@Override
											public void onClickNo() {

											}
										});
							} else {
								if (topic != null) {
									if (topic.getCanPriase() == 1) {
										mblnfalge = true;
										// The request is sent, then the count and button are
										// updated at once without waiting for the server. Setting
										// canPriase to 0 makes a second tap show the already-liked
										// toast.
										sendZhanRequest(mStr_Url2, "topic",
												topic.getId());
										runOnUiThread(new Runnable() {
											public void run() {
												TextView zhanshu = (TextView) itemView
														.findViewById(R.id.zhanshu);
												Button zan = (Button) itemView
														.findViewById(R.id.detail_topic_zan);
												zhanshu.setText((topic
														.getPraiseNum() + 1)
														+ "");
												zan.setBackgroundResource(R.drawable.xiaozan);
												topic.setPraiseNum(numbertopic + 1);
												topic.setCanPriase(0);
											}
										});
									} else {
										Toast.makeText(
												ForumDetailedActivity.this,
												"您已赞过！", Toast.LENGTH_SHORT)
												.show();
									}
								}
							}
						}
					});
					// v is the linear1_zan layout, so the lookups below search only inside it for
					// the count and button.
					holder.plzan.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							if (SPUtil.get(
									ForumDetailedActivity.this,
									"userId").equals("")) {
								DialogUtils.showQuestionDialog(mContext,
										"亲，需要登录哦~",
										new OnClickYesListener() {
											@Override
											public void onClickYes() {
												Intent intent = new Intent(
														mContext,
														LoginActivity.class);
												mContext.startActivity(intent);

											}
										}, new OnClickNoListener() {

											@Override
											public void onClickNo() {

											}
										});
							}else{
								if (topic.getCanPriase() == 1) {
									mblnfalge = true;
									sendZhanRequest(mStr_Url2, "topic",
											topic.getId());
									TextView zhanshu = (TextView) v
											.findViewById(R.id.zhanshu);
									Button zan = (Button) v
											.findViewById(R.id.detail_topic_zan);
									zhanshu.setText((topic.getPraiseNum() + 1)
											+ "");
									topic.setPraiseNum(numbertopic + 1);
									topic.setCanPriase(0);
									zan.setBackgroundResource(R.drawable.xiaozan);
								} else {
									Toast.makeText(ForumDetailedActivity.this,
											"您已赞过！", Toast.LENGTH_SHORT).show();
								}
							} 
						}
					});
					// Opens ForumPingLun to reply to the topic, passing the topic id, the reply
					// endpoint, the screen title and the author name.
					holder.pinglun.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							if (SPUtil.get(
									ForumDetailedActivity.this,
									"userId").equals("")) {
								DialogUtils.showQuestionDialog(mContext,
										"亲，需要登录哦~",
										new OnClickYesListener() {
											@Override
											public void onClickYes() {
												Intent intent = new Intent(
														mContext,
														LoginActivity.class);
												mContext.startActivity(intent);

											}
										}, new OnClickNoListener() {

											@Override
											public void onClickNo() {

											}
										});
							}else{
								Intent intent = new Intent(
										ForumDetailedActivity.this,
										ForumPingLun.class);
								intent.putExtra("topicId", topic.getId());
								intent.putExtra("Url",
										"http://bbs.forum.example/j/app/reply/add");
								intent.putExtra("titletw", mStrtitle);
								intent.putExtra("title",
										"回复：" + topic.getCreateUserName());
								intent.putExtra("userId", SPUtil.get(getApplicationContext(), "userId"));
								startActivity(intent);
							}
						}
					});
					// touxiang
					ImageLoader.getInstance().displayImage(
							topic.getHeadImg(), holder.touxiang);
					// After the avatar load starts, the same view gets a tap handler that opens it
					// full size.
					touxiang(holder.touxiang);
					holder.user_name.setText(topic.getCreateUserName());
					Date date = new Date();
					Long longnow = date.getTime();
					Long long_createtime = topic.getCreateTime();
					int timecha_second = (int) ((longnow - long_createtime) / 1000);
					// A day or more shows days, an hour or more shows hours, and anything shorter
					// shows minutes. For example, 90000 s gives 1天前, 7200 s gives 2小时前 and 150 s
					// gives 2分钟前.
					if (timecha_second >= 24 * 60 * 60) {
						int timecha_days = (timecha_second / 60 / 60) / 24;
						holder.time.setText(new StringBuilder().append(
								timecha_days).append("天前"));
					} else if ((60 * 60) <= timecha_second
							&& timecha_second < 24 * 60 * 60) {
						int timecha_hours = (timecha_second / 60 / 60);
						holder.time.setText(new StringBuilder().append(
								timecha_hours).append("小时前"));
					} else if (60 * 60 > timecha_second && timecha_second > 0) {
						int timecha_minutes = (timecha_second / 60);
						holder.time.setText(new StringBuilder().append(
								timecha_minutes).append("分钟前"));
					} else if (timecha_second <= 0) {
						// Covers a creation time equal to or later than the device clock, which
						// gives a difference of zero or less.
						holder.time.setText("刚刚");
					}

					holder.title.setText(topic.getTitle());
					holder.nierong.setText(topic.getContent());
					holder.pinglunshu.setText(topic.getCount() + "");
					holder.layout_02 = (LinearLayout) convertView
							.findViewById(R.id.layout_02);
				
					// The next getView call creates a new holder; this one stays reachable through
					// the view's tag.
					holder = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else {
				
				// Replies are offset by one because row 0 is the topic.
				final Reply reply = mlist.get(position-1);
				// Only reply holders set text_flootnum. A recycled header view, whose tag has it
				// null, is therefore inflated afresh instead of being reused as a reply row.
				if (convertView == null || ((ViewHolder) convertView.getTag()).text_flootnum == null) {
					convertView = View.inflate(ForumDetailedActivity.this,R.layout.forum_detailed_itme, null);
					// images
					holder.touxiang2 = (CircleImageView) convertView.findViewById(R.id.touxiang2);
					holder.imageview_louzhu = (ImageView) convertView.findViewById(R.id.imageview_louzhu);
					holder.images_01 = (ImageView) convertView.findViewById(R.id.images_011);
					holder.images_02 = (ImageView) convertView.findViewById(R.id.images_022);
					holder.images_03 = (ImageView) convertView.findViewById(R.id.images_033);
					holder.images_04 = (ImageView) convertView.findViewById(R.id.images_044);
					holder.images_05 = (ImageView) convertView.findViewById(R.id.images_055);
					holder.images_06 = (ImageView) convertView.findViewById(R.id.images_066);
					holder.detaile_zan = (Button) convertView.findViewById(R.id.detaile_zan);
					holder.user_name = (TextView) convertView.findViewById(R.id.user_name02);
					holder.plzan = (LinearLayout) convertView.findViewById(R.id.linear_zhan);
					holder.time = (TextView) convertView.findViewById(R.id.time02);
					holder.title = (TextView) convertView.findViewById(R.id.title02);
					holder.pinglunshu = (TextView) convertView.findViewById(R.id.pinglunshu02);
					holder.pinglunImage =  (LinearLayout) convertView.findViewById(R.id.pinglunImage02);
					holder.zhanshu = (TextView) convertView.findViewById(R.id.zhanshu02);
					holder.layout_02 = (LinearLayout) convertView.findViewById(R.id.layout_02);
					holder.text_flootnum = (TextView) convertView.findViewById(R.id.text_flootnum02);
					holder.reply_layout = (LinearLayout) convertView.findViewById(R.id.reply_layout);
					holder.reply_nierong = (TextView) convertView.findViewById(R.id.reply_nierong);
					
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				
				try {
					// false selects the narrower reply sizing in onClice.
					initImage(convertView, reply.getUploadImgBig(), mStrbaseUrl, false);
					ImageLoader.getInstance().displayImage(reply.getHeadImg(), holder.touxiang2);
					touxiang(holder.touxiang2);
					holder.text_flootnum.setText(reply.getFloorNum()+"楼");
					holder.user_name.setText(reply.getCreateUserName());
					Date date = new Date();
					Long longnow = date.getTime();
					Long long_createtime = reply.getCreateTime();
					// Same day, hour, minute and "刚刚" buckets as the topic header.
					int timecha_second = (int) ((longnow - long_createtime) / 1000);
					if (timecha_second >= 24 * 60 * 60) {
						int timecha_days = (timecha_second / 60 / 60) / 24;
						holder.time.setText(new StringBuilder().append(timecha_days).append("天前"));
					} else if ((60 * 60) <= timecha_second && timecha_second < 24 * 60 * 60) {
						int timecha_hours = (timecha_second / 60 / 60);
						holder.time.setText(new StringBuilder().append(timecha_hours).append("小时前"));
					} else if (60 * 60 > timecha_second && timecha_second > 0) {
						int timecha_minutes = (timecha_second / 60);
						holder.time.setText(new StringBuilder().append(timecha_minutes).append("分钟前"));
					} else if (timecha_second <= 0) {
						holder.time.setText("刚刚");
					}
					// Visibility is reset first because a recycled row may have hidden the box for
					// an earlier reply.
					holder.reply_layout.setVisibility(View.VISIBLE);
					// With a quoted reply, the title shows colored author names and the quoted
					// floor number, and the box below shows the quoted user and text. Without one,
					// the title shows the plain content and the box is hidden.
					if(reply.getSubRepy()!=null){
						holder.title.setText(Html.fromHtml("<font  color=#1bbc9b>"
								+reply.getCreateUserName()+"</font>回复"+reply.getSubRepy().getFloorNum()+"楼："+"<font  color=#1bbc9b>"+reply.getSubRepy().getCreateUserName()+
								"</font>"+reply.getContent()));
						holder.reply_nierong.setText(reply.getSubRepy().getCreateUserName()+":"+reply.getSubRepy().getContent());
					}else{
						holder.title.setText(reply.getContent());
						holder.reply_layout.setVisibility(View.GONE);
					}
					
					holder.pinglunshu.setText(reply.getCount() + "");
					holder.zhanshu.setText(reply.getPraiseNum() + "");
					if (reply.getCanPriase() == 1) {
						holder.detaile_zan.setBackgroundResource(R.drawable.xiaozanh);
					} else {
						holder.detaile_zan.setBackgroundResource(R.drawable.xiaozan);
					}
					// Captured per row so each listener uses the count and id from when the row
					// was drawn.
					final int number = reply.getPraiseNum();
					final String replyid = reply.getId();
					//评论
					holder.pinglunImage.setOnClickListener(new OnClickListener() {		
						@Override
						public void onClick(View v) {
							if (SPUtil.get(ForumDetailedActivity.this,"userId").equals("")) {
								DialogUtils.showQuestionDialog(mContext,"亲，需要登录哦~",new OnClickYesListener() {
									@Override
									public void onClickYes() {
										Intent intent = new Intent(mContext,LoginActivity.class);
										mContext.startActivity(intent);
									}
								}, new OnClickNoListener() {
									@Override
									public void onClickNo() {
									
									}
								});
							}else{
								Intent intent = new Intent(ForumDetailedActivity.this,ForumPingLun.class);
								intent.putExtra("topicId", topic.getId());
								// The extra replyId makes ForumPingLun reply to this reply instead
								// of to the topic.
								intent.putExtra("replyId",replyid);
								intent.putExtra("Url","http://bbs.forum.example/j/app/reply/add");
								intent.putExtra("titletw", mStrtitle);
								intent.putExtra("title","回复："+reply.getCreateUserName());
								intent.putExtra("userId", SPUtil.get(getApplicationContext(), "userId"));
								startActivity(intent);
							}
						}
					});
					//点赞
					holder.plzan.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							if (SPUtil.get(ForumDetailedActivity.this,"userId").equals("")) {
								DialogUtils.showQuestionDialog(mContext,"亲，需要登录哦~",new OnClickYesListener() {
									@Override
									public void onClickYes() {
										Intent intent = new Intent(mContext, LoginActivity.class);
										mContext.startActivity(intent);
									}
								}, new OnClickNoListener() {
									@Override
									public void onClickNo() {
									
									}
								});
							}else{
								// Same local update as the topic like, but sent with type "reply".
								// v is linear_zhan, so the count and button are found inside it.
								if (reply.getCanPriase() == 1) {
									mblnfalge = true;
									sendZhanRequest(mStr_Url2, "reply", reply.getId());
									TextView zhanshu02 = (TextView) v.findViewById(R.id.zhanshu02);
									Button zan = (Button) v.findViewById(R.id.detaile_zan);
									zhanshu02.setText((number + 1) + "");
									reply.setPraiseNum(number + 1);
									reply.setCanPriase(0);
									zan.setBackgroundResource(R.drawable.xiaozan);
								} else {
									Toast.makeText(ForumDetailedActivity.this,"您已赞过！", Toast.LENGTH_SHORT).show();
								}
							} 
						}
					});
					holder = null;
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			return convertView;
		}

		/**
		 * First makes all six slots visible, because the row may be recycled. It then loads the
		 * first min(count, 6) names as baseUrl + "/" + name, sizes and wires each through onClice,
		 * and hides the rest. For example, 2 names fill slots 1 and 2 and hide slots 3 to 6. A
		 * null or empty list hides all six.
		 */
		private void initImage(View convertView, List<String> images,
				String mStrbaseUrl, final boolean type) {
			holder.images_01.setVisibility(View.VISIBLE);
			holder.images_02.setVisibility(View.VISIBLE);
			holder.images_03.setVisibility(View.VISIBLE);
			holder.images_04.setVisibility(View.VISIBLE);
			holder.images_05.setVisibility(View.VISIBLE);
			holder.images_06.setVisibility(View.VISIBLE);
			if (images != null) {
				int count = images.size();
				// More than six names still show only the first six.
				if (count >= 6) {
					ImageLoader.getInstance().displayImage(
							mStrbaseUrl +"/"+ images.get(0),
							holder.images_01);
					ImageLoader.getInstance().displayImage(
							mStrbaseUrl +"/"+ images.get(1),
							holder.images_02);
					ImageLoader.getInstance().displayImage(
							mStrbaseUrl +"/"+ images.get(2),
							holder.images_03);
					ImageLoader.getInstance().displayImage(
							mStrbaseUrl +"/"+ images.get(3),
							holder.images_04);
					ImageLoader.getInstance().displayImage(
							mStrbaseUrl +"/"+ images.get(4),
							holder.images_05);
					ImageLoader.getInstance().displayImage(
							mStrbaseUrl +"/"+ images.get(5),
							holder.images_06);
					onClice(holder.images_01, images, 0, type);
					onClice(holder.images_02, images, 1, type);
					onClice(holder.images_03, images, 2, type);
					onClice(holder.images_04, images, 3, type);
					onClice(holder.images_05, images, 4, type);
					onClice(holder.images_06, images, 5, type);
				} else if (count == 5) {
					ImageLoader.getInstance().displayImage(
							mStrbaseUrl +"/"+ images.get(0),
							holder.images_01);
					ImageLoader.getInstance().displayImage(
							mStrbaseUrl +"/"+ images.get(1),
							holder.images_02);
					ImageLoader.getInstance().displayImage(
							mStrbaseUrl +"/"+ images.get(2),
							holder.images_03);
					ImageLoader.getInstance().displayImage(
							mStrbaseUrl +"/"+ images.get(3),
							holder.images_04);
					ImageLoader.getInstance().displayImage(
							mStrbaseUrl +"/"+ images.get(4),
							holder.images_05);
					onClice(holder.images_01, images, 0, type);
					onClice(holder.images_02, images, 1, type);
					onClice(holder.images_03, images, 2, type);
					onClice(holder.images_04, images, 3, type);
					onClice(holder.images_05, images, 4, type);
					holder.images_06.setVisibility(View.GONE);
				} else if (count == 4) {
					ImageLoader.getInstance().displayImage(
							mStrbaseUrl +"/"+ images.get(0),
							holder.images_01);
					ImageLoader.getInstance().displayImage(
							mStrbaseUrl +"/"+ images.get(1),
							holder.images_02);
					ImageLoader.getInstance().displayImage(
							mStrbaseUrl +"/"+ images.get(2),
							holder.images_03);
					ImageLoader.getInstance().displayImage(
							mStrbaseUrl +"/"+ images.get(3),
							holder.images_04);
					onClice(holder.images_01, images, 0, type);
					onClice(holder.images_02, images, 1, type);
					onClice(holder.images_03, images, 2, type);
					onClice(holder.images_04, images, 3, type);
					holder.images_05.setVisibility(View.GONE);
					holder.images_06.setVisibility(View.GONE);
				} else if (count == 3) {
					ImageLoader.getInstance().displayImage(
							mStrbaseUrl +"/"+ images.get(0),
							holder.images_01);
					ImageLoader.getInstance().displayImage(
							mStrbaseUrl +"/"+ images.get(1),
							holder.images_02);
					ImageLoader.getInstance().displayImage(
							mStrbaseUrl +"/"+ images.get(2),
							holder.images_03);
					onClice(holder.images_01, images, 0, type);
					onClice(holder.images_02, images, 1, type);
					onClice(holder.images_03, images, 2, type);
					holder.images_04.setVisibility(View.GONE);
					holder.images_05.setVisibility(View.GONE);
					holder.images_06.setVisibility(View.GONE);
				} else if (count == 2) {
					ImageLoader.getInstance().displayImage(
							mStrbaseUrl +"/"+ images.get(0),
							holder.images_01);
					ImageLoader.getInstance().displayImage(
							mStrbaseUrl +"/"+ images.get(1),
							holder.images_02);
					onClice(holder.images_01, images, 0, type);
					onClice(holder.images_02, images, 1, type);
					holder.images_03.setVisibility(View.GONE);
					holder.images_04.setVisibility(View.GONE);
					holder.images_05.setVisibility(View.GONE);
					holder.images_06.setVisibility(View.GONE);
				} else if (count == 1) {
					ImageLoader.getInstance().displayImage(
							mStrbaseUrl +"/"+ images.get(0),
							holder.images_01);
					onClice(holder.images_01, images, 0, type);
					holder.images_02.setVisibility(View.GONE);
					holder.images_03.setVisibility(View.GONE);
					holder.images_04.setVisibility(View.GONE);
					holder.images_05.setVisibility(View.GONE);
					holder.images_06.setVisibility(View.GONE);
				} else if (count <= 0) {
					holder.images_01.setVisibility(View.GONE);
					holder.images_02.setVisibility(View.GONE);
					holder.images_03.setVisibility(View.GONE);
					holder.images_04.setVisibility(View.GONE);
					holder.images_05.setVisibility(View.GONE);
					holder.images_06.setVisibility(View.GONE);
				}

			} else {
				holder.images_01.setVisibility(View.GONE);
				holder.images_02.setVisibility(View.GONE);
				holder.images_03.setVisibility(View.GONE);
				holder.images_04.setVisibility(View.GONE);
				holder.images_05.setVisibility(View.GONE);
				holder.images_06.setVisibility(View.GONE);
			}

		}

		/**
		 * 设置图片的高度
		 * 
		 * @param image
		 * @param list
		 * @param position
		 */
		private void onClice(ImageView image, List<String> list, int position,
				boolean type) {
			try {
				if (list != null) {
					String string = list.get(position);
					if (string != null) {
						ViewGroup.LayoutParams para = image.getLayoutParams();
						String[] str = string.split("-");
						int last = str[1].lastIndexOf(".");
						String[] strsub = str[1].substring(0, last).split("@");
						if (type) {
							// Multiplying before dividing keeps integer precision. With mIntoffset
							// 1020 and 600@400, the height is 1020 * 400 / 600 = 680.
							int i = mIntoffset
									* Integer.parseInt(
											strsub[1].replace(".0", ""), 10)
									/ Integer.parseInt(
											strsub[0].replace(".0", ""), 10);
							para.height = i;
							para.width = mIntoffset;
						} else {
							// Reply pictures are 60dp narrower. At density 3, 1020 - 180 = 840
							// wide, so 600@400 gives a height of 560.
							para.width = mIntoffset
									- DensityUtil.dip2px(
											ForumDetailedActivity.this, 60);
							para.height = (para.width * Integer.parseInt(
									strsub[1].replace(".0", ""), 10))
									/ Integer.parseInt(
											strsub[0].replace(".0", ""), 10);
						}
						image.setLayoutParams(para);
					}
				}

				image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						intentShowBigImage(image);
					}

					// Only a loaded BitmapDrawable with a bitmap is sent. It is JPEG-compressed at
					// quality 100 into a byte array under the "bitmap" extra; any other drawable
					// makes the tap do nothing.
					private void intentShowBigImage(ImageView image) {
						Drawable drawable = image.getDrawable();
						if (drawable instanceof BitmapDrawable) {
							BitmapDrawable bitmapdraw = (BitmapDrawable) drawable;
							Bitmap bitmap = bitmapdraw.getBitmap();
							if (bitmap != null) {
								Intent bigImageIntent = new Intent(mContext,
										ShowBigImageActivity.class);
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								bitmap.compress(Bitmap.CompressFormat.JPEG,
										100, baos);
								byte[] bitmapByte = baos.toByteArray();
								bigImageIntent.putExtra("bitmap", bitmapByte);
								startActivity(bigImageIntent);
							}
						}
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * One holder type serves both layouts. The header fills nierong, pinglun, detail_topic_zan and
	 * touxiang. Replies fill text_flootnum, touxiang2, detaile_zan, pinglunImage, reply_layout and
	 * reply_nierong.
	 */
	class ViewHolder {
		LinearLayout layout_02, pinglunImage,plzan,reply_layout;
		TextView user_name, time, title, nierong, pinglunshu, zhanshu,text_flootnum,reply_nierong;
		Button pinglun, detail_topic_zan, detaile_zan;

		ImageView imageview_louzhu, images_01, images_02, images_03,
				images_04, images_05, images_06;
		CircleImageView touxiang, touxiang2;
	}

	/**
	 * Gives an avatar the same tap-to-enlarge behavior that onClice gives post pictures, sending
	 * the loaded bitmap as JPEG bytes to ShowBigImageActivity.
	 */
	private void touxiang(ImageView image) {
		try {
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					intentShowBigImage(image);
				}

				private void intentShowBigImage(ImageView image) {
					Drawable drawable = image.getDrawable();
					if (drawable instanceof BitmapDrawable) {
						BitmapDrawable bitmapdraw = (BitmapDrawable) drawable;
						Bitmap bitmap = bitmapdraw.getBitmap();
						if (bitmap != null) {
							Intent bigImageIntent = new Intent(mContext,
									ShowBigImageActivity.class);
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
									baos);
							byte[] bitmapByte = baos.toByteArray();
							bigImageIntent.putExtra("bitmap", bitmapByte);
							startActivity(bigImageIntent);
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts a like of type "topic" or "reply" for the given id. Server code 111 posts ZSUCCESS;
	 * any other code or an exception posts ZERROR. The stored userId is sent as is, without the
	 * "0" fallback used for page requests; every caller here checks login first.
	 */
	public void sendZhanRequest(final String strurl, final String type,
			final String id) {
		new Thread(new Runnable() {
			String strResult = "";
			Response response = null;

			@Override
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("userId", SPUtil.get(
							ForumDetailedActivity.this, "userId"));
					params.put("type", type);
					params.put("dateId", id);
					strResult = ApiClient.httpPost(strurl, params);
					response = ApiClient.parseReponse(strResult);
					if (response.getCode() == 111) {
						Message msg = new Message();
						msg.what = ZSUCCESS;
						msg.obj = response;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = ZERROR;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					Message msg = new Message();
					msg.what = ZERROR;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		// Handles the views registered in initView. lay_all is registered but has no case, so its
		// clicks do nothing. Any exception inside is printed and swallowed.
		try {
			switch (v.getId()) {
			// 返回按钮
			case R.id.app_headview_back_bg:
				onBackPressed();
				break;
			case R.id.button_pinglun:// 评论区，评论一下。
				if (SPUtil.get(this, "userId").equals("")) {
					DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",
							new OnClickYesListener() {
								@Override
								public void onClickYes() {
									Intent intent = new Intent(mContext,
											LoginActivity.class);
									mContext.startActivity(intent);

								}
							}, new OnClickNoListener() {

								@Override
								public void onClickNo() {

								}
							});
				} else {
					// mtopic stays null until the first SUCCESS, so tapping before the topic loads
					// does nothing. The "disease" extra from the starting intent is passed on.
					if (mtopic != null) {
						Intent intent = new Intent(this, ForumPingLun.class);
						intent.putExtra("topicId", mtopic.getId());
						intent.putExtra("Url", "http://bbs.forum.example/j/app/reply/add");
						intent.putExtra("titletw", mStrtitle);
						intent.putExtra("title",
								"回复：" + mtopic.getCreateUserName());
						intent.putExtra("disease", getIntent().getExtras()
								.getString("disease"));
						intent.putExtra("userId", SPUtil.get(
								getApplicationContext(), "userId"));
						startActivity(intent);
					}

				}
				break;
			case R.id.app_headview_menu:
				if (SPUtil.get(mContext, "userId").equals("")) {
					DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",
							new OnClickYesListener() {
								@Override
								public void onClickYes() {
									Intent intent = new Intent(mContext,
											LoginActivity.class);
									mContext.startActivity(intent);
								}
							}, new OnClickNoListener() {

								@Override
								public void onClickNo() {

								}
							});
				} else {
					// Listeners are cleared before each share so earlier registrations do not pile
					// up across opens.
					mController.getConfig().cleanListeners();
					postShare();
				}
				break;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each analytics pause here is paired with the resume in onResume to time the visit.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Clears the static pointer only if no newer instance has replaced it.
		if (forumdetaile == this) {
			forumdetaile = null;
		}
		super.onDestroy();
	}
}
