/*
 * Shows each drug as one row of an expandable list, with exactly one child row per drug. The group
 * row shows the drug's name, subcategory and image, and an arrow that follows the expanded state.
 * The child row shows the drug's function, indication and adverse-reaction text, plus three
 * buttons: one opens the instruction page, one saves the drug to the user's favorites, and one
 * opens a shopping page. The favorite request is posted on a worker thread. Its outcome comes back
 * to the adapter's handler as one of the two message codes, and the handler shows a toast.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.DurgEntity;
import com.symetro.entity.Huifu;
import com.symetro.ui.LoginActivity;
import com.symetro.ui.ShoppingWebViewOrFindActivity;
import com.symetro.ui.WebViewTitleShareActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("HandlerLeak")
public class DrugAdapter extends BaseExpandableListAdapter {

	/**
	 * The caller's list is kept by reference, so clear and add change that same list. Both view
	 * methods index it by group position.
	 */
	private List<DurgEntity> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	public static final int YPSCERROR = 1109;
	public static final int YPSCSUCCESS = 1110;
	/**
	 * Sent as the diseaseCode field of every favorite request.
	 */
	private String title;
	
	/**
	 * The inflater is set only for a non-null context, and both view methods use it, so rows can
	 * only be built when a context was given.
	 */
	public DrugAdapter(Context context, List<DurgEntity> newlist,String title) {
		mContext = context;
		mList = newlist;
		if (context!=null) {
			mInflater = LayoutInflater.from(mContext);
		}
		this.title = title;
	}
	
	/**
	 * Empties the shared list and then appends newlist. One notifyDataSetChanged in add refreshes
	 * both steps.
	 */
	public void clear(List<DurgEntity> newlist) {
		mList.clear();
		add(newlist);
	}
	
	public void add(List<DurgEntity> newlist) {
		for(DurgEntity you: newlist) {
			mList.add(you);
		}
		notifyDataSetChanged();
	}

	/**
	 * Each group has exactly one child (see getChildrenCount), so the child's data is simply the
	 * group's drug. The child position is ignored here and in getChildId.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return groupPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// A recycled row keeps its listeners until they are replaced below, so every call must set
		// all three of them again.
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.durg_child_item, null);
		}
		
		TextView treatment = (TextView)convertView.findViewById(R.id.durg_child_item_treatment);
		TextView indications = (TextView)convertView.findViewById(R.id.durg_child_item_main_indications);
		TextView recommendation = (TextView)convertView.findViewById(R.id.durg_child_item_recommendation);
		LinearLayout introBtn = (LinearLayout)convertView.findViewById(R.id.news_diseasemedicine_pic_child_item_intro);
		LinearLayout map = (LinearLayout)convertView.findViewById(R.id.news_diseasemedicine_pic_child_item_map);
		LinearLayout shop = (LinearLayout)convertView.findViewById(R.id.news_diseasemedicine_pic_child_item_shop);
		
		// Declared final so that the three click listeners capture the drug shown in this row, not
		// a position that later changes.
		final DurgEntity entity = mList.get(groupPosition);
		
		treatment.setText(entity.getFunction());
		indications.setText(entity.getIndication());
		recommendation.setText(entity.getUntowardReaction());
		
		
		
		introBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A missing or blank description means the button does nothing. Otherwise the
				// description is used as the page URL and shown under a fixed title.
				if(entity.getDescription()!=null&&!entity.getDescription().trim().equals("")){
					Intent it = new Intent(mContext,WebViewTitleShareActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("webview_url", entity.getDescription());
					bundle.putString("webview_title", "说明书");
					it.putExtras(bundle);
					mContext.startActivity(it);
				}
				
			}
		});
		
		map.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A non-empty stored userId counts as logged in. With none, the user is asked
				// whether to log in, and answering no just closes the dialog.
				if(!SPUtil.get(mContext, "userId").equals("")){
					sendRequest("http://api.example/ypsc/favoriteMedicine.html",entity);
				}else{
					 DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",new DialogUtils.OnClickYesListener() {
					 	@Override
					 	public void onClickYes() {
					 		Intent intent = new Intent(mContext,LoginActivity.class);
					 		mContext.startActivity(intent);
						}
					},new DialogUtils.OnClickNoListener() {
						@Override
						public void onClickNo() {
							 
						}
					});
				}
			}
		});
		
		// Opens the shopping screen with the drug's purchase link and a second search URL. That
		// URL is built from the medicine name wrapped in double quotes, so a name "X" ends the
		// fragment with keyword:"X". A fixed source label is also passed.
		shop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext,ShoppingWebViewOrFindActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("webview_url", entity.getPurchaseLink());
				bundle.putString("webview_url_jingdong", "https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\""+entity.getMedicineName()+"\"");
				bundle.putString("frompager", "搜索_京东");
				it.putExtras(bundle);
				mContext.startActivity(it);
			}
		});
		
		return convertView;
	}

	
	/**
	 * 网络请求
	 * @param url
	 * @param yaopin
	 */
	private void sendRequest(final String url ,final DurgEntity yaopin) {
		// The blocking HTTP post runs off the main thread. The result reaches the UI only through
		// the handler message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", SPUtil.get(mContext, "userId")));
				params.add(new BasicNameValuePair("clientId",SPUtil.get(mContext, "cid")));
				params.add(new BasicNameValuePair("imem",PhoneUtils.getPhoneDeviceID()));
				params.add(new BasicNameValuePair("osType","2"));
				params.add(new BasicNameValuePair("deviceType", "android_mobile"));
				params.add(new BasicNameValuePair("version", PhoneUtils.getVersion(mContext)));
				params.add(new BasicNameValuePair("medicinePriceString",""));
				params.add(new BasicNameValuePair("diseaseIntro", yaopin.getUntowardReaction()));
				params.add(new BasicNameValuePair("medicineIntro",""));
				params.add(new BasicNameValuePair("medicineChannel","2"));
				params.add(new BasicNameValuePair("diseaseCode",title));
				params.add(new BasicNameValuePair("medicineName",yaopin.getMedicineName()));
				params.add(new BasicNameValuePair("medicinePhotoUrl",yaopin.getImagePath()));
				params.add(new BasicNameValuePair("medicinePayUrl",yaopin.getPurchaseLink()));
				// An empty response string counts as a failure and sends an error message with no
				// object attached.
				String json = ApiClient.Post(url, params);
				Message msg = new Message();
				try {
					if(!json.equals("")) {
						Gson mgson = new Gson();
						Huifu entity = mgson.fromJson(json, Huifu.class);
						// A reply counts as success only when its status is exactly "SUCCESS". Any
						// other status is an error that carries the reply, so the handler can show
						// the server's own description. A null status or an unparseable body
						// throws and falls into the catch.
						if(entity!=null&&entity.getStatus().equals("SUCCESS")) {
							msg.what = YPSCSUCCESS;
							msg.obj = entity;
						}else {
							msg.what = YPSCERROR;
							msg.obj = entity;
						}
					}else {
						msg.what = YPSCERROR;
					}
					handler.sendMessage(msg);
				} catch(Exception e) {
					msg.what = YPSCERROR;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}}).start();
	}
	/**
	 * A Handler made with no arguments is bound to the looper of the thread that builds the
	 * adapter. The adapter must therefore be built on the UI thread for the toasts to appear
	 * there.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The server's description is shown when there is one; otherwise a generic failure
			// text is shown.
			case YPSCERROR:
				if(msg.obj!=null){
					Huifu entity = (Huifu)msg.obj;
					if(entity!=null&&entity.getDescription()!=null){
						ToastUtil.TextToast(DrugAdapter.this.mContext,entity.getDescription());
					}else{
						ToastUtil.TextToast(DrugAdapter.this.mContext,"收藏失败！");
					}
				}
				else{
					ToastUtil.TextToast(DrugAdapter.this.mContext,"收藏失败！");
				}
				break;
			// A success reply with no description falls back to a generic success text.
			case YPSCSUCCESS:
				Huifu entity = (Huifu)msg.obj;
				if(entity!=null&&entity.getDescription()!=null){
					ToastUtil.TextToast(DrugAdapter.this.mContext,entity.getDescription());
				}else{
					ToastUtil.TextToast(DrugAdapter.this.mContext,"收藏成功！");
				}
				break;
			}
		}
	};
	
	
	/**
	 * Always one child, whose content is the detail of the group's drug.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.durg_item, null);
		}
		ImageView img = (ImageView)convertView.findViewById(R.id.durg_item_img);
		ImageView status = (ImageView)convertView.findViewById(R.id.durg_item_status);
		TextView name = (TextView)convertView.findViewById(R.id.durg_item_name);
		TextView type = (TextView)convertView.findViewById(R.id.durg_item_type);
		// The arrow image follows the expanded state, so it has to be set on every bind, including
		// for recycled rows.
		if(isExpanded) {
			status.setBackgroundResource(R.drawable.arrows_up);
		}else {
			status.setBackgroundResource(R.drawable.arrows_down);
		}
		
		DurgEntity entity = mList.get(groupPosition);
		name.setText(entity.getMedicineName());
		type.setText(entity.getSymptomSunCategory());
		
		if(!entity.getImagePath().equals("")) {
			String url = "";
			if(entity.getImagePath().startsWith("http://") || entity.getImagePath().startsWith("https://")) {
				url = entity.getImagePath();
			}else {
				url = "http://images.example"+entity.getImagePath();
			}
			ImageLoader.getInstance().displayImage(url,img);
		}else {
			// With no image, any pending load into this recycled view is cancelled and the image
			// is cleared, so the previous drug's picture does not appear.
			ImageLoader.getInstance().cancelDisplayTask(img);
			img.setImageDrawable(null);
		}
		
		return convertView;
	}

	
	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Children are not selectable as list items; clicks are handled only by the three buttons
	 * inside the child row.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
