/*
 * Shows the points-mall screen: onCreate binds the views, then a worker thread posts a request and
 * parses the reply with Gson into a CommodityIntegral. The result comes back through a Handler on
 * the main thread, which shows the score and builds the carousel, three featured images, the
 * category grid and the commodity list. The carousel shares the runnable, dots, oldindex and
 * viewHandler fields: each page change highlights a dot and restarts a 3-second timer that moves
 * to the next page. Actions that need a stored userId open a login dialog when it is empty.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.IntegraAdapter;
import com.symetro.adapter.JiFenAdapter;
import com.symetro.adapter.JiFenddAdapter;
import com.symetro.adapter.ViewPagerAdapter;
import com.symetro.entity.Categories;
import com.symetro.entity.Commodity;
import com.symetro.entity.CommodityIntegral;
import com.symetro.utils.ApiClient;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ViewUtils;
import com.symetro.view.MyGridView;
import com.symetro.view.MyListView;
import com.symetro.view.MyScrollView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/** 积分商城 */
public class IntegralsjopActivity extends BaceFragmentActivity implements
		MyScrollView.OnGetBottomListener {

	/**
	 * Set to the current instance in onCreate; onDestroy clears it only while it still points at
	 * that instance.
	 */
	public static IntegralsjopActivity integrals;
	public static WindowManager wm = null;
	private Context mContext;
	private RelativeLayout mBack;
	/**
	 * What values for Messages from the fetch thread: ERROR only shows a toast, SUCCESS fills the
	 * page from msg.obj.
	 */
	private static final int SUCCESS = 1111;
	private static final int ZXSUCCESS = 1110;
	private static final int ERROR = 1112;
	private MyListView listview;
	private ImageView  image01, image02, image03;
	private LinearLayout linearlay, linearlay01, grid_linear,linear;
	private MyGridView gridview;
	private LinearLayout bottom;
	private int offset;
	private ViewPager mViewpager;
	private ViewPagerAdapter mAdapter;
	/**
	 * Written on the fetch thread and also handed to the handler through msg.obj.
	 */
	private CommodityIntegral entity;
	private MyScrollView mMainScroll;
	private ProgressBar progres;
	private List<Fragment> mList;
	private TextView leibie_name,jifen_number,duihuajl;
	


	public static View mWinView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integralsjop);
		this.integrals = this;
		mContext = this;
		// Integer division of the screen width less 4 by 72, e.g. a width of 1080 px gives 1076 /
		// 72 = 14.
		offset = (DensityUtil.getScreenWidth(mContext) - 4) / 72;
		// initData binds the views first. The fetch result reaches the handler on the main thread
		// only after onCreate returns, so those views already exist when it fills them.
		initData();
		deleteNotify();
	}

	@SuppressLint("NewApi")
	private void initData() {
		mBack = (RelativeLayout) findViewById(R.id.app_headview_person);
		listview = (MyListView) findViewById(R.id.listview);
		mMainScroll = (MyScrollView) findViewById(R.id.main_scroll);
		progres=(ProgressBar) findViewById(R.id.progres);
		mMainScroll.setBottomListener(this);
		image01 = (ImageView) findViewById(R.id.image01);
		image02 = (ImageView) findViewById(R.id.image02);
		image03 = (ImageView) findViewById(R.id.image03);	
		linearlay = (LinearLayout) findViewById(R.id.linearlay);
		linearlay01 = (LinearLayout) findViewById(R.id.linearlay01);
		grid_linear = (LinearLayout) findViewById(R.id.grid_linear);
		gridview = (MyGridView) findViewById(R.id.gridview);
		bottom = (LinearLayout) findViewById(R.id.img_play_ricon);
		mViewpager = (ViewPager) findViewById(R.id.action_viewpager);
		leibie_name=(TextView) findViewById(R.id.leibie_name);
		jifen_number=(TextView) findViewById(R.id.jifen_number);
		duihuajl=(TextView) findViewById(R.id.duihuajl);
		linear=(LinearLayout) findViewById(R.id.linearLayout);
		listview.setFocusable(false);
		duihuajl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty stored userId leads to the login dialog instead of DuihuanJLActivity.
				if(SPUtil.get(IntegralsjopActivity.this, "userId").equals("")){
					showPhotoDialog();
				}else{
					Intent intent=new Intent(IntegralsjopActivity.this,DuihuanJLActivity.class);	
					startActivity(intent);
				}
			}
		});
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Runs the network call on a new thread and sends exactly one Message to handler, SUCCESS with
	 * the parsed entity or ERROR.
	 */
	private void deleteNotify() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					JSONObject req = new JSONObject();
					// With no stored userId the request carries 0 instead. The category is always
					// 1.
					if(!SPUtil.get(IntegralsjopActivity.this, "userId").equals("")){
						req.put("userId", SPUtil.get(IntegralsjopActivity.this, "userId"));
					}else{
						req.put("userId", 0);
					}
					req.put("categoryId", 1);
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// The whole JSON object, not just the id, is sent as the value of a single
					// form field named categoryId.
					params.add(new BasicNameValuePair("categoryId", req.toString()));
					String json = ApiClient.Post("http://api.example/app/jfsc/category/getCommoditiesByCategoryV2.html", params);
					// An empty reply, a status other than SUCCESS or any exception, including a
					// null status, all end as ERROR.
					if (!json.equals("")) {
						entity = new Gson().fromJson(json,
								CommodityIntegral.class);
						if (entity != null && entity.getStatus().equals("SUCCESS")) {
							msg.what = SUCCESS;
							msg.obj = entity;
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
				// Sent from every path, so the handler always hears back once per call.
				handler.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * Created as a field on the main thread, so handleMessage runs there and may touch views. On
	 * ERROR the progress bar stays visible and the scroll view is not shown.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ERROR:
				ViewUtils.getInstance().createToast(mContext, "失败");
				break;
			case SUCCESS: {
				progres.setVisibility(View.GONE);
				mMainScroll.setVisibility(View.VISIBLE);
				CommodityIntegral details = (CommodityIntegral) msg.obj;
				// Page sections are built only when the response has a data object. Each builder
				// then copes with its own list being null.
				if (details != null && details.getData() != null) {
					//  设置积分
					if(details.getData()!=null && details.getData().getScore()!=null){
						jifen_number.setText(details.getData().getScore());
					}
				  //初始化viewPager
					initviewpager(details);
				  //设置3张图片
				  initImage(details.getData().getInnerCommodities());
				  //设置分类
				  initgridview(details.getData().getCategories());
				  // 列表
				  initlistview(details.getData().getCommodities());
				}

			}
			}
		}
		// Two items per row at 170 dp per row sets the container height, e.g. 5 items give 5 / 2 +
		// 1 = 3 rows, so 510 dp. A null list leaves the layout and adapter untouched.
		private void initlistview(List<Commodity> list) {
			if(list!=null){
				int lh;
				int  h =list.size();
				if(h%2==0){
					lh=h/2;
				}else{
					lh=h/2+1;
				}
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.getInstance(
								mContext).dip2px(170)*lh);
				// These margins are raw pixels, unlike the grid's margins, which go through
				// dip2px.
				lp.setMargins(0, 5, 0, 5);
				linear.setLayoutParams(lp);
				final JiFenAdapter detailAdapter =new JiFenAdapter(mContext, list);
				listview.setAdapter(detailAdapter);
			}
			
		}

		// Four categories per row at 95 dp each, e.g. 9 categories give 9 / 4 + 1 = 3 rows, so 285
		// dp. The first category's name becomes the section title.
		private void initgridview(final List<Categories>list1) {
			if(list1!=null){
				if(!list1.isEmpty()){
					leibie_name.setText(list1.get(0).getCategoryName());
				}
				int lh;
				int  h =list1.size();
				if(h%4==0){
					lh=h/4;
				}else{
					lh=h/4+1;
				}
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.getInstance(
								mContext).dip2px(95)*lh);
				lp.setMargins(0, DensityUtil.getInstance(
						mContext).dip2px(5), 0,DensityUtil.getInstance(
								mContext).dip2px(5));
				grid_linear.setLayoutParams(lp);
				final JiFenddAdapter adpter=new JiFenddAdapter(mContext, list1);
				gridview.setAdapter(adpter);
				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
							// The tapped category's id and name are passed to IntegralspLbActivity
							// as "number" and "title".
							Categories categor=(Categories) adpter.getItem(arg2);
							Intent intent01 = new Intent(IntegralsjopActivity.this,IntegralspLbActivity.class);
							intent01.putExtra("number",categor.getCategoryId());
							intent01.putExtra("title",categor.getCategoryName());
							startActivity(intent01);	
					}
				});
				
			}
			
		}

		// Adds one page view and one dot per carousel item. The auto-advance keeps looping only
		// because onPageSelected reposts the runnable after each page change; the runnable never
		// reposts itself.
		private void initviewpager(CommodityIntegral details) {
			//viewpager
			final IntegraAdapter adapter = new IntegraAdapter(IntegralsjopActivity.this,details.getData().getCarrouselCommodities());
			List<View> views = null;
			if (details.getData().getCarrouselCommodities() != null
					&& details.getData().getCarrouselCommodities().size() > 0) {
				// views stays null when there are no carousel items, so no dots are added and
				// selectIndex is skipped.
				views = new ArrayList<View>();
				for (int i = 0; i < adapter.getCount(); i++) {
					views.add(adapter.getView(i));
					ImageView img = new ImageView(IntegralsjopActivity.this);
					img.setBackgroundResource(R.drawable.dotc);// 设置滚动视图的图片
					img.setScaleType(ImageView.ScaleType.FIT_CENTER);
					// Dot size and margins are in raw pixels: 15 by 15 with 10 on each side.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							15, 15);
					lp.setMargins(10, 10, 10, 10);
					img.setLayoutParams(lp);
					bottom.addView(img);
					dots.add(img);
				}
			}
			mAdapter = new ViewPagerAdapter(views);
			mViewpager.setAdapter(mAdapter);
			if (!dots.isEmpty()) {
				selectIndex(0);
			}
			runnable = new Runnable() {

				@Override
				public void run() {
					// Wraps to the first page after the last one, e.g. with 4 pages, from index 3
					// the next is 0.
					int nextId = mViewpager.getCurrentItem() + 1;
					if (nextId >= mAdapter.getCount()) {
						nextId = 0;
					}
					// The page index travels as the message's what value, not as a message code.
					viewHandler.sendEmptyMessage(nextId);
				}
			};
			viewHandler.postDelayed(runnable, autoChangeTime);
			mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					selectIndex(arg0);
					// Removing before reposting keeps a single pending timer, so a manual swipe
					// also restarts the 3-second count.
					viewHandler.removeCallbacks(runnable);
					// 每当页面切换完毕重新开始计时
					viewHandler.postDelayed(runnable, autoChangeTime);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		}
	};

	private Runnable runnable;
	/**
	 * -1 means no dot has been highlighted yet, so selectIndex has nothing to reset.
	 */
	private int oldindex = -1;
	// 自动轮播：按消息中的位置切换页面
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			setCurView(msg.what);
		}
	};
	/**
	 * Milliseconds between automatic carousel moves.
	 */
	private int autoChangeTime = 3000;
	/**
	 * One dot per carousel page, in page order, so a page index is also a dot index.
	 */
	private ArrayList<ImageView> dots = new ArrayList<ImageView>();

	private void setCurView(int position) {
		// Ignores negative positions and those greater than the adapter count.
		if (position < 0 || position > mAdapter.getCount()) {
			return;
		}
		mViewpager.setCurrentItem(position);
	}
	/**
	 * Photos load only when exactly three items arrive. The click listeners are attached in every
	 * case and each checks the list size before indexing.
	 */
	protected void initImage(final List<Commodity> list) {
		if(list!=null&&list.size()==3){
			ImageLoader.getInstance().displayImage(
					list.get(0).getCommodityPhoto(),
					image01);
			ImageLoader.getInstance().displayImage(
					list.get(1).getCommodityPhoto(),
					image02);
			ImageLoader.getInstance().displayImage(
					list.get(2).getCommodityPhoto(),
					image03);
		}
		image01.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(list == null || list.size() < 1){
					return;
				}
				// A getLottery value of "1" opens IntegraDetails with the item's id and name. Any
				// other value opens ChouJiangActivity, but only when a userId is stored.
				if(list.get(0).getLottery().equals("1")){
					Intent intent = new Intent(mContext,IntegraDetails.class);
					intent.putExtra("commodityId", list.get(0).getCommodityId());
					intent.putExtra("commoditytitle", list.get(0).getCommodityName());
					mContext.startActivity(intent);
					}else{
						if(SPUtil.get(IntegralsjopActivity.this, "userId").equals("")){
							showPhotoDialog();	
						}else {
							Intent intent = new Intent(mContext,ChouJiangActivity.class);
							mContext.startActivity(intent);
						}
					}
			}
		});
		image02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(list == null || list.size() < 2){
					return;
				}
				if(list.get(1).getLottery().equals("1")){
					Intent intent = new Intent(mContext,IntegraDetails.class);
					intent.putExtra("commodityId", list.get(1).getCommodityId());
					intent.putExtra("commoditytitle", list.get(1).getCommodityName());
					mContext.startActivity(intent);
					}else{
						if(SPUtil.get(IntegralsjopActivity.this, "userId").equals("")){
							showPhotoDialog();
						}else {
							Intent intent = new Intent(mContext,ChouJiangActivity.class);
							mContext.startActivity(intent);
						}
					}
			}
		});
		image03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(list == null || list.size() < 3){
					return;
				}
				if(list.get(2).getLottery().equals("1")){
					Intent intent = new Intent(mContext,IntegraDetails.class);
					intent.putExtra("commodityId", list.get(2).getCommodityId());
					intent.putExtra("commoditytitle", list.get(2).getCommodityName());
					mContext.startActivity(intent);
					}else{
						if(SPUtil.get(IntegralsjopActivity.this, "userId").equals("")){
							showPhotoDialog();
							
						}else {
							Intent intent = new Intent(mContext,ChouJiangActivity.class);
							mContext.startActivity(intent);
						}
					}
			}
		});
		
	}
	/**
	 * Shows the dialog first, then replaces its window content with dio_login and wires the two
	 * buttons. Cancel only dismisses; confirm opens LoginActivity and then dismisses.
	 */
	private void showPhotoDialog() {

		// 需要登陆的对话框
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,dio_login.xml文件中定义view内容
		window.setContentView(R.layout.dio_login);
		TextView teltes=(TextView) window.findViewById(R.id.teltes);
		teltes.setText("亲，需要登陆哦~");
		// 取消
		TextView tv_paizhao = (TextView) window.findViewById(R.id.quxiao);
		tv_paizhao.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("SdCardPath")
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		// 确定：跳转登录
		TextView tv_xiangce = (TextView) window.findViewById(R.id.qued);
		tv_xiangce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,LoginActivity.class);
				mContext.startActivity(intent);
				dlg.dismiss();
			}
		});
	}
	/**
	 * Resets the previously highlighted dot to dotc and marks dot i with dotn. i must be a valid
	 * index into dots.
	 */
	public void selectIndex(int i) {
		if (oldindex != -1) {
			dots.get(oldindex).setBackgroundResource(R.drawable.dotc);
		}
		dots.get(i).setBackgroundResource(R.drawable.dotn);
		oldindex = i;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Forwards the lifecycle to the StatService and MobclickAgent analytics libraries, paired
		// with the calls in onResume.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Drops pending carousel runnables and page messages so none reach the pager after the
		// activity is gone.
		viewHandler.removeCallbacksAndMessages(null);
		// A newer instance may already have replaced the static reference, so only this instance's
		// own reference is cleared.
		if (integrals == this) {
			integrals = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBottom() {
		listview.setBottomFlag(true);
	}

}
