/*
 * Shows health products as list rows and lets the user open a product's detail page or add it to
 * favorites. The detail action opens the item's link in WebViewActivity; the favorites action
 * checks the stored userId and either asks the user to log in or posts the product from a
 * background thread. That thread hands its outcome to handler, which shows a toast on the thread
 * that built the adapter, so the adapter should be created on the main thread.
 */
package com.symetro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.symetro.R;
import com.symetro.entity.DurgEntity;
import com.symetro.entity.Huifu;
import com.symetro.ui.LoginActivity;
import com.symetro.ui.WebViewActivity;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.StringUtils;
import com.symetro.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

/**
 * 保健品列表
 * 
 * @title HealthDetailProAdapter
 * @packagename com.symetro.adapter
 */
public class HealthDetailProAdapter extends BaseAdapter {
	/**
	 * Must be non-null for getView, since mInflater is only created when a context is given; the
	 * exception path in sendRequest also casts it to Activity.
	 */
	Context mContext;
	private List<DurgEntity> mList;
	private LayoutInflater mInflater;
	String title;
	/**
	 * These codes let handler tell a 200 reply with a body (YPSCSUCCESS) from any other outcome
	 * (YPSCERROR); they only need to differ.
	 */
	private static final int YPSCSUCCESS = 1220;//药品收藏提交成功
	private static final int YPSCERROR = 1110;// 药品收藏失败

	public HealthDetailProAdapter(Context mContext, List<DurgEntity> mList,
			String title) {
		this.mContext = mContext;
		this.mList = mList;
		if (mContext != null)
			mInflater = LayoutInflater.from(mContext);
		this.title = title;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused as is; every widget is re-bound and both click listeners are
		// replaced below, so nothing from its earlier item remains.
		if (view == null)
			view = mInflater.inflate(R.layout.health_detail_list_child_item,
					null);
		ImageView img = (ImageView) view.findViewById(
				R.id.health_detail_list_child_item_img);
		TextView name = (TextView) view.findViewById(
				R.id.health_detail_list_child_item_name);
		RatingBar bar = (RatingBar) view.findViewById(
				R.id.health_detail_list_child_item_ratingbar);
		TextView intro = (TextView) view.findViewById(
				R.id.health_detail_list_chid_item_inro);
		TextView type = (TextView) view.findViewById(
				R.id.health_detail_list_child_item_type);
		LinearLayout check=(LinearLayout) view.findViewById(R.id.health_detail_list_chid_item_checkmore);
		LinearLayout cellection=(LinearLayout) view.findViewById(R.id.cellection);
		bar.setIsIndicator(true);
		// Final so both listeners capture this row's entity.
		final DurgEntity entity = mList.get(position);
		ImageLoader.getInstance().displayImage(entity.getImagePath(), img);
		name.setText(entity.getMedicineName());
		bar.setRating(entity.getRecommend());// 设置等级
		intro.setText("    " + entity.getAdvantage());
		type.setText(entity.getPrinciple());
		check.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it=new Intent(mContext, WebViewActivity.class);
				it.putExtra("webview_title", "查看详情");
				it.putExtra("webview_url", entity.getLink());
				it.putExtra("frompager", "保健品");
				mContext.startActivity(it);
			}
		});
		cellection.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty stored userId means no one is logged in, so the login prompt is shown
				// instead of sending the request.
				if(!SPUtil.get(mContext, "userId").equals("")){
					sendRequest("https://shop.example/ypsc/favoriteMedicine.html",entity);
				}else{
					DialogUtils.showQuestionDialog(mContext,"亲，需要登录哦~", new DialogUtils.OnClickYesListener() {
						
						@Override
						public void onClickYes() {
							// Choosing yes only opens LoginActivity; the favorite is not sent
							// automatically after login.
							Intent intent=new Intent(mContext,LoginActivity.class);
							mContext.startActivity(intent);
						}
					}, new DialogUtils.OnClickNoListener() {
						
						@Override
						public void onClickNo() {
						}
					});
				}
			}
		});
		
		return view;
	}

	/************* 收藏结果提示 *******************/
	Handler handler = new Handler(){
		// Runs on the Looper of the thread that created the adapter. Both cases prefer the
		// server's description and fall back to the fixed failure text when the reply or its
		// description is null.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case YPSCSUCCESS://药品收藏交成功
				Huifu entit=(Huifu) msg.obj;
				if(entit != null && entit.getDescription()!= null){
					ToastUtil.TextToast(mContext, entit.getDescription());
				}else{
					ToastUtil.TextToast(mContext, "收藏失败！");
				}
				break;
			case YPSCERROR:
				if(msg.obj != null ){
					Huifu entity =(Huifu) msg.obj;
					if(entity != null && entity.getDescription()!= null){
					ToastUtil.TextToast(mContext, entity.getDescription());}
					else{
					ToastUtil.TextToast(mContext, "收藏失败！");
					}
				}else{
					ToastUtil.TextToast(mContext, "收藏失败！");
				}
				break;
			default:
				break;
			}
		};
	};
	//网络请求
	private void sendRequest(final String url,final DurgEntity temp) {
		// A new thread is used because Android forbids network I/O on the main thread; results
		// return through handler, and exceptions through runOnUiThread.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				OkHttpClient client = new OkHttpClient();
				// Name, price and principle are URL-encoded before being added; the name goes out
				// as both title and medicineName, alongside the stored email, userId and
				// access_token.
				Request request = new Request.Builder().url(url)
						.post(new FormEncodingBuilder()
						.add("title",StringUtils.toURLEncoded(temp.getMedicineName()))
						.add("email", SPUtil.get(mContext, "email"))
						.add("cid", temp.getCid())
						.add("imagePath", temp.getImagePath())
						.add("advantage", temp.getAdvantage())
						.add("medicineName", StringUtils.toURLEncoded(temp.getMedicineName()))
						.add("link", temp.getLink())
						.add("id",temp.getId())
						.add("price", StringUtils.toURLEncoded(temp.getPrice()))
						.add("principle", StringUtils.toURLEncoded(temp.getPrinciple()))
						.add("recommend", temp.getRecommend()+"")
						.add("comment", temp.getCid()+"")
						.add("userId", SPUtil.get(mContext, "userId"))
						.add("access_token", SPUtil.get(mContext, "access_token"))
						.build())
						.build();
				Call call = client.newCall(request);
				Response response;
				try {
					response = call.execute();
					int status=response.code();
					// Only a 200 reply is parsed; any other status shows the fixed failure toast.
					if (status == 200) {
						// string() reads the whole body and closes it, so only the non-200 branch
						// needs the explicit close.
						String jsonData=response.body().string();
						if(jsonData != null){
							Huifu entity=JSON.parseObject(jsonData,Huifu.class);
							Message msg=new Message();
							msg.what=YPSCSUCCESS;
							msg.obj=entity;
							// YPSCSUCCESS is sent even if the reply describes a failure; handler
							// just shows whatever description it carries.
							handler.sendMessage(msg);
						}else{
							handler.sendEmptyMessage(YPSCERROR);//收藏失败
						}
					}else{
						response.body().close();
						handler.sendEmptyMessage(YPSCERROR);//收藏失败
					}
				} catch (final Exception e) {
					((Activity) mContext).runOnUiThread(new Runnable() {
						public void run() {
							// Network errors and unparseable replies both end here and show the
							// exception's message.
							ToastUtil.TextToast(mContext,e.getMessage());
						}
					});
				
			}
		}
	}).
	start();
	}
}
