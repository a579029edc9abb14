/*
 * Shows the forum hub: four entry panels sized from the screen width, each with topic and view
 * counts fetched from the server. onCreate sizes the views, logs the page visit and starts the
 * request, and onStart starts it again. A background thread downloads and parses the catalog JSON,
 * then posts a SUCCESS or ERROR message to handler. On the main thread, handler fills the counters
 * and sets falgee. Clicks on the first three panels read list and falgee to open ForumActivity for
 * that catalog entry, while the fourth panel opens its own screen without needing the data.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.JsonlResult;
import com.symetro.entity.LtBigCatalog;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ShareDate;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 论坛总版块
 */
public class ForumAccessActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Counters in pairs per panel: intiDate fills the x1 view with list entry x-1's topic count
	 * and the x2 view with its view count.
	 */
	private TextView mTxt_number_011;//论坛1话题数
	private TextView mTxt_number_012;//论坛1浏览数
	private TextView mTxt_number_021;//论坛2话题数
	private TextView mTxt_number_022;//论坛2浏览数
	private TextView mTxt_number_031;//论坛3话题数
	private TextView mTxt_number_032;//论坛3浏览数
	private TextView mTxt_number_041;//论坛4话题数
	private TextView mTxt_number_042;//论坛4浏览数
	/**
	 * Clickable panels, wired to onClick in initview and resized there from the screen width.
	 */
	private LinearLayout mRet_ltrk01;//论坛1入口
	private LinearLayout mRet_ltrk02;//论坛2入口
	private LinearLayout mRet_ltrk03;//论坛3入口
	private LinearLayout mRet_ltrk04;//论坛4入口
	/**
	 * Containers whose top margin initview sets to a fraction of the screen width.
	 */
	private LinearLayout mRet_linelay_01;
	private LinearLayout mRet_linelay_02;
	private LinearLayout mRet_linelay_03;
	private LinearLayout mRet_linelay_04;
	boolean mblnisFirstIn = false;
	/**
	 * Message codes that the worker thread sends and handler compares against; they only have to
	 * differ from each other.
	 */
	private int SUCCESS = 1000;//请求成功
	private int ERROR = 1001;//请求失败
	/**
	 * Screen width in pixels, set in onCreate before initview reads it for the panel sizes.
	 */
	private int intoffset;   //手机屏幕宽度像素
	private DisplayMetrics metrics;
	/**
	 * Catalog entries from the last successful response, written by handler on the main thread and
	 * read by onClick at indexes 0 to 2.
	 */
	private List< LtBigCatalog > list;
	/**
	 * True only after intiDate filled all eight counters without throwing; onClick opens a forum
	 * only while it is set.
	 */
	private boolean falgee = false;//数据加载成功标记
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == ERROR) {
				Toast.makeText(ForumAccessActivity.this, "网络异常，请稍后再试", Toast.LENGTH_LONG).show();
			}else if (msg.what == SUCCESS) {
				// The worker only sends SUCCESS with a JsonlResult whose data was non-null at
				// parse time, so this cast holds.
				JsonlResult date = (JsonlResult) msg.obj;
				list = date.getData();
				if(list != null){
					try {
						// Set before filling so that a short list or a null count, which makes
						// intiDate throw, lands in the catch and clears the flag; counters filled
						// before the throw keep their new text.
						falgee = true;
						intiDate();
					} catch (Exception e) {
						falgee=false;
						e.printStackTrace();
					}
				}
			}
		}
		// Needs at least four entries; entry i feeds panel i+1's topic and view counters.
		private void intiDate() {
			mTxt_number_011.setText(format(list.get(0).getTopicNum()));
			mTxt_number_012.setText(format(list.get(0).getShowNum()));
			mTxt_number_021.setText(format(list.get(1).getTopicNum()));
			mTxt_number_022.setText(format(list.get(1).getShowNum()));
			mTxt_number_031.setText(format(list.get(2).getTopicNum()));
			mTxt_number_032.setText(format(list.get(2).getShowNum()));
			mTxt_number_041.setText(format(list.get(3).getTopicNum()));
			mTxt_number_042.setText(format(list.get(3).getShowNum()));
		}
		// 超过4位以"万"、超过8位以"亿"为单位显示，保留一位小数
		private String format(String num){
			if(num.length()>4){
				if(4<num.length() && num.length()<=8){
					num = num.substring(0,num.length()-4)+"."+num.substring(num.length()-4,num.length()-3)+"万";
				}else if(8<num.length()){
					num = num.substring(0,num.length()-8)+"."+num.substring(num.length()-8,num.length()-7)+"亿";
				}
			}
			return	num;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum_first_layout);
		// Reads the display size once, because initview sizes the panels from intoffset and must
		// run after this.
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		intoffset = metrics.widthPixels;
		//初始化日志
		initLog();
		initview();

        //初始化数据
        initDate();
        //配置分享平台
        ShareDate share = new ShareDate(this);
        // Registers the share platforms through ShareDate; no share content is set on this screen.
        share.configPlatforms();
	}
	/**
	 * 初始化数据
	 */
	private void initDate() {
		// When offline no request is made, so falgee stays false and panel clicks show the
		// no-network toast.
		if(ApiClient.isNetworkConnected(this)){
			sendLtRequest();
		}else {Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();}
	}
	/**
	 * 初始化日志
	 */
	private void initLog() {
		// An empty stored userId means no login, and the visit is then logged with user "0".
		if(!SPUtil.get(mContext, "userId").equals("")){
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "luntanzhuye", "allpages",
					SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile",
					"phoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:" + android.os.Build.MODEL + ",phoneVersion:" + android.os.Build.VERSION.RELEASE,PhoneUtils.getVersion(mContext),null,null);
		}else{
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "luntanzhuye", "allpages", "0", PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:" + android.os.Build.MODEL + ",phoneVersion:" + android.os.Build.VERSION.RELEASE,PhoneUtils.getVersion(mContext),null,null);
		}
	}
	/**
	 * 初始化控件
	 */
	private void initview() {
		
		findViewById(R.id.app_headview_back_bg).setOnClickListener(this);
		mRet_ltrk01 = (LinearLayout) findViewById(R.id.ltrk01);
		mRet_ltrk02 = (LinearLayout) findViewById(R.id.ltrk02);
		mRet_ltrk03 = (LinearLayout) findViewById(R.id.ltrk03);
		mRet_ltrk04 = (LinearLayout) findViewById(R.id.ltrk04);
		
		mRet_linelay_01 = (LinearLayout) findViewById(R.id.linelay_01);
		mRet_linelay_02 = (LinearLayout) findViewById(R.id.linelay_02);
		mRet_linelay_03 = (LinearLayout) findViewById(R.id.linelay_03);
		mRet_linelay_04 = (LinearLayout) findViewById(R.id.linelay_04);
		
		
		mRet_ltrk02 = (LinearLayout) findViewById(R.id.ltrk02);
		mRet_ltrk03 = (LinearLayout) findViewById(R.id.ltrk03);
		mRet_ltrk04 = (LinearLayout) findViewById(R.id.ltrk04);
		
		mRet_ltrk01.setOnClickListener(this);
		mRet_ltrk02.setOnClickListener(this);
		mRet_ltrk03.setOnClickListener(this);
		mRet_ltrk04.setOnClickListener(this);
		
		
		mTxt_number_011 = (TextView) findViewById(R.id.number_011);
		mTxt_number_012 = (TextView) findViewById(R.id.number_012);
		mTxt_number_021 = (TextView) findViewById(R.id.number_021);
		mTxt_number_022 = (TextView) findViewById(R.id.number_022);
		mTxt_number_031 = (TextView) findViewById(R.id.number_031);
		mTxt_number_032 = (TextView) findViewById(R.id.number_032);
		mTxt_number_041 = (TextView) findViewById(R.id.number_041);
		mTxt_number_042 = (TextView) findViewById(R.id.number_042);
		// One params object is shared by all four panels. Height is width*11/31 and width is the
		// screen minus 16dp, so a 1080px screen gives 1080*11/31 = 383px in integer math.
		ViewGroup.LayoutParams para=mRet_ltrk01.getLayoutParams();
		para.height = (intoffset * 11/31);
		para.width = (intoffset-DensityUtil.getInstance(this).dip2px(16));
		mRet_ltrk01.setLayoutParams(para);
		mRet_ltrk02.setLayoutParams(para);
		mRet_ltrk03.setLayoutParams(para);
		mRet_ltrk04.setLayoutParams(para);
		// Top margin is width/4.5 cast to int, for example 240px on a 1080px screen; the same
		// params object is reused for all four containers.
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 以屏幕宽度来动态设置位置偏移
		lp.setMargins(0,(int)(intoffset/4.5), 0, 0);
		mRet_linelay_01.setLayoutParams(lp);
		mRet_linelay_02.setLayoutParams(lp);
		mRet_linelay_03.setLayoutParams(lp);
		mRet_linelay_04.setLayoutParams(lp);
		
	}
	@Override
	protected void onStart() {
		// Runs on every start, including after returning from a forum page, so list and the counts
		// are fetched again.
		initDate();
		super.onStart();
	}
	/**
	 * 请求数据
	 */
	private void sendLtRequest() {

			// Network I/O stays off the main thread, and results reach the UI only through
			// handler.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						String url = "http://bbs.forum.example/j/app/bigCatalog/newCatalog";
						String json = ApiClient.Get(url);
						Message msg = new Message();
						// An empty body, a status other than "0" or missing data all become ERROR.
						// If ApiClient.Get returns null, equals throws and the catch sends ERROR
						// as well.
						if(!json.equals("")){
							Gson gson = new Gson();
							JsonlResult entity = gson.fromJson(json,JsonlResult.class);
							if (entity != null && entity.getStatus().equals("0") && entity.getData() != null) {
								msg.what = SUCCESS;
								msg.obj = entity;
							} else {msg.what = ERROR;}
						}else{msg.what = ERROR;}
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(ERROR);
					}
				}
			}).start();

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ltrk01:
            // list is used only when falgee is set. Otherwise the toast tells a server failure
            // from a missing connection by checking the network at click time.
            if(falgee){
                Intent intent = new Intent(ForumAccessActivity.this,ForumActivity.class);
                // ForumActivity receives the catalog entry's id and name, and panel n uses entry
                // n-1.
                intent.putExtra("diseaseId", list.get(0).getId());
                intent.putExtra("title", list.get(0).getName());
                startActivity(intent);
            }
            else {
                if(ApiClient.isNetworkConnected(this)){
                    Toast.makeText(ForumAccessActivity.this, "服务器忙请稍后重试！", Toast.LENGTH_SHORT).show();
                }else
                {
                    Toast.makeText(ForumAccessActivity.this, "亲，需要连接网络！", Toast.LENGTH_SHORT).show();
                }
            }
			break;
		case R.id.ltrk02:
            if(falgee){
                Intent intent = new Intent(ForumAccessActivity.this,ForumActivity.class);
                intent.putExtra("diseaseId", list.get(1).getId());
                intent.putExtra("title", list.get(1).getName());
                startActivity(intent);
            }
            else{
                if(ApiClient.isNetworkConnected(this)){
                    Toast.makeText(ForumAccessActivity.this, "服务器忙请稍后重试！", Toast.LENGTH_SHORT).show();
                }else
                {
                    Toast.makeText(ForumAccessActivity.this, "亲，需要连接网络！", Toast.LENGTH_SHORT).show();
                }
            }
			break;
		case R.id.ltrk03:
            if(falgee){
                Intent intent = new Intent(ForumAccessActivity.this,ForumActivity.class);
                intent.putExtra("diseaseId", list.get(2).getId());
                intent.putExtra("title", list.get(2).getName());
                startActivity(intent);
            }
            else{
                if(ApiClient.isNetworkConnected(this)){
                    Toast.makeText(ForumAccessActivity.this, "服务器忙请稍后重试！", Toast.LENGTH_SHORT).show();
                }else
                {
                    Toast.makeText(ForumAccessActivity.this, "亲，需要连接网络！", Toast.LENGTH_SHORT).show();
                }
            }
			break;
		case R.id.ltrk04:
			// This panel does not depend on the fetched list, so it opens even before any request
			// succeeds.
			Intent intent = new Intent(ForumAccessActivity.this,ForumSymptomTActivity.class);
			startActivity(intent);
			break;
		case R.id.app_headview_back_bg://返回按钮
			onBackPressed();
			break;
			
		default:
			break;
		}

	}
	  @Override   
	    protected void onPause() {   
	        super.onPause();  
	        // Paired with onResume so both analytics SDKs can measure time on this page.
	        StatService.onPause(this);
	        MobclickAgent.onPause(this);  
	    }   
	    @Override   
	    protected void onResume() {   
	        super.onResume();  
	        StatService.onResume(this);
	        MobclickAgent.onResume(this);
	    }  
}
