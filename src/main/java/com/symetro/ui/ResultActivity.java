/*
 * Lets a signed-in user fire three lottery requests from three views: a points draw, a prize claim
 * and a prize order. Each click first checks the stored userId, then starts a worker thread that
 * posts form parameters through ApiClient.Post, parses the reply into a LotteryEntity with Gson
 * and turns its status into a message code. The worker sends that code to the handler, which shows
 * the matching toast on the UI thread. The worker threads share the entity field and the mContext
 * set in onCreate.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.entity.LotteryEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ViewUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

//兑换 点数兑换 中奖
public class ResultActivity extends BaseActivity {

	/**
	 * Set to the activity in onCreate; the worker threads use it for SPUtil lookups, and the
	 * handler uses it for toasts.
	 */
	private Context mContext;
	/**
	 * Message codes: each request has its own success, error and FAIL-status code so the handler
	 * can choose a toast; the values only need to differ from one another.
	 */
	private static final int SCORE_ERROR = 1122;
	private static final int SCORE_SUCCESS = 1111;
	private static final int W_SUCCESS = 1222;
	private static final int W_ERROR = 1333;
	private static final int O_SUCCESS = 1115;
	private static final int O_ERROR = 1116;
	private static final int W_FAIL = 1444;
	private static final int FAIL  =1133 ;
	private static final int O_FAIL  =1117 ;
   /**
    * Holds the last parsed reply and is overwritten by whichever worker thread parses a reply
    * last; the same object is also attached as msg.obj on success.
    */
   private LotteryEntity entity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resuil_layout);
		mContext = this;
		// All three views share one listener, which dispatches on the view id.
		findViewById(R.id.textdd).setOnClickListener(click);
		findViewById(R.id.button1).setOnClickListener(click);
		findViewById(R.id.button2).setOnClickListener(click);
	}

	

	/** 点击监听事件 */
	private View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.textdd:
				// An empty stored userId counts as not logged in, so no request starts; the
				// workers still fall back to sending "0" if the value is empty by the time they
				// read it.
				if(SPUtil.get(mContext, "userId").equals("")){
					Toast.makeText(mContext, "请登录", Toast.LENGTH_LONG).show();
				}else{
					JudgeScore();
				}
				
				break;
			case R.id.button1:
				if(SPUtil.get(mContext, "userId").equals("")){
					Toast.makeText(mContext, "请登录", Toast.LENGTH_LONG).show();
				}else{
					Winning();
				}
				
				break;
            case R.id.button2:
            	if(SPUtil.get(mContext, "userId").equals("")){
					Toast.makeText(mContext, "请登录", Toast.LENGTH_LONG).show();
				}else{
					Orser();
				}
				
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Created on the main thread with the no-argument constructor, so it is bound to the main
	 * looper and handleMessage runs on the UI thread, where toasts may be shown.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Only msg.what chooses the text; msg.obj is ignored here, and an unknown code shows
			// nothing.
			switch (msg.what) {

			case SCORE_SUCCESS:
				ViewUtils.getInstance().createToast(mContext, "成功");
				break;
			case SCORE_ERROR:
				ViewUtils.getInstance().createToast(mContext, "失败");
				break;
				
			case W_SUCCESS:
				ViewUtils.getInstance().createToast(mContext, "中奖成功");
				break;
			case W_ERROR:
				ViewUtils.getInstance().createToast(mContext, "中奖失败");
				break;
			case O_SUCCESS:
				ViewUtils.getInstance().createToast(mContext, "兑换成功");
				break;
			case O_ERROR:
				ViewUtils.getInstance().createToast(mContext, "兑换失败");
				break;
			case W_FAIL:
				ViewUtils.getInstance().createToast(mContext, "该奖品已经兑换");
				break;
			// Reached only when the points request replies with status "FAIL".
			case FAIL:
				
				ViewUtils.getInstance().createToast(mContext, "用户积分不足");
				break;
			case O_FAIL:
				ViewUtils.getInstance().createToast(mContext, "订单已经存在");
				break;
			default:
				break;
			}
		};
	};

	
	
	
	/** 点数兑换 */
	private void JudgeScore() {
		// The post blocks, so it runs on a new thread rather than on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A new Message has what 0, which no handler case matches; every path below
				// assigns a code before sending.
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				try {
					if (SPUtil.get(mContext, "userId").equals(""))
						params.add(new BasicNameValuePair("userId", "0"));
					else
						params.add(new BasicNameValuePair("userId",
								SPUtil.get(mContext, "userId")));
					String json = ApiClient.Post(
							"http://lottery.example/ghjh/choujiang/choujiang.html",
							params);

					// An empty reply is an error; a null reply would make equals throw, and the
					// catch below turns that into SCORE_ERROR as well.
					if (!json.equals("")) {
						System.out.println("JJJJJJJJJJJJJJJJJJ"+json);
						// Unparseable JSON throws and lands in the catch, and so does a reply
						// whose status is missing, because getStatus().equals then throws.
						entity= new Gson().fromJson(json, LotteryEntity.class);
						if(entity!=null){
							// Example: {"status":"FAIL"} maps to FAIL (insufficient points toast);
							// any other status, such as "ERROR", maps to SCORE_ERROR.
							if(entity.getStatus().equals("SUCCESS")){
								msg.what = SCORE_SUCCESS;
								msg.obj = entity;
							}else if(entity.getStatus().equals("FAIL")){
								msg.what = FAIL;
							}else{
								msg.what = SCORE_ERROR;
							}
						}else{
							msg.what = SCORE_ERROR;
						}

					} else {
						msg.what = SCORE_ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = SCORE_ERROR;
				}
				// Exactly one message is sent per run, whichever path was taken.
				handler.sendMessage(msg);

			}
		}).start();
	}
	
	
	/** 中奖 */
	private void Winning() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				try {
					if (SPUtil.get(mContext, "userId").equals(""))
						params.add(new BasicNameValuePair("userId", "0"));
					else
						params.add(new BasicNameValuePair("userId",
								SPUtil.get(mContext, "userId")));
					// Fixed prize identifiers are sent with the userId; a "FAIL" status here maps
					// to W_FAIL, shown as the prize already being claimed.
					params.add(new BasicNameValuePair("jiangPinCode","f1b3f9c471214fd78f4ff577cb178b4f"));
					params.add(new BasicNameValuePair("jiangPinBianHao","25354"));
					String json = ApiClient.Post(
							"http://lottery.example/ghjh/choujiang/chouJianChengGong.html",
							params);
			
					if (!json.equals("")) {
						System.out.println("KKKKKKKKKKKKKKKK"+json);
						entity= new Gson().fromJson(json, LotteryEntity.class);
						if(entity!=null){
							if(entity.getStatus().equals("SUCCESS")){
								msg.what = W_SUCCESS;
								msg.obj = entity;
							}else if(entity.getStatus().equals("FAIL")){
								msg.what = W_FAIL;
							}else{
								msg.what = W_ERROR;
							}
						}else{
							msg.what = W_ERROR;
						}

					} else {
						msg.what = W_ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = W_ERROR;
				}
				handler.sendMessage(msg);

			}
		}).start();
	}
    
	
	
	/** 兑换 */
	private void Orser() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				try {
					if (SPUtil.get(mContext, "userId").equals(""))
						params.add(new BasicNameValuePair("userId", "0"));
					else
						params.add(new BasicNameValuePair("userId",
								SPUtil.get(mContext, "userId")));
					// Fixed address and win-record ids are sent with the userId; a "FAIL" status
					// maps to O_FAIL, shown as the order already existing.
					params.add(new BasicNameValuePair("addressId","1"));
					params.add(new BasicNameValuePair("zhongJiangId","8"));
					String json = ApiClient.Post(
							"http://lottery.example/ghjh/choujiang/order.html",
							params);
					
					if (!json.equals("")) {
						System.out.println("llllllllllllllllll"+json);
						entity= new Gson().fromJson(json, LotteryEntity.class);
						if(entity!=null){
							if(entity.getStatus().equals("SUCCESS")){
								msg.what = O_SUCCESS;
								msg.obj = entity;
							}else if(entity.getStatus().equals("FAIL")){
								msg.what = O_FAIL;
							}else{
								msg.what = O_ERROR;
							}
						}else{
							msg.what = O_ERROR;
						}

					} else {
						msg.what = O_ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = O_ERROR;
				}
				handler.sendMessage(msg);

			}
		}).start();
	}
	
	
	

}
