/*
 * Shows the signed-in user's shopping cart as a grouped list, and lets the user switch the list
 * into an edit mode and save changed quantities. Each time the screen becomes visible, a
 * background thread fetches the cart as JSON, parses it with Gson and posts the result to a
 * main-thread Handler, which builds the list adapter. Saving flattens every item's id and quantity
 * into one string and sends it on another thread; after either reply the Handler fetches the cart
 * again. The falge field holds the edit mode and is pushed into the adapter whenever it changes.
 */
package com.symetro.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.ShoppingListAdapter;
import com.symetro.adapter.ShoppingfristListAdapter;
import com.symetro.entity.GetShopEntity;
import com.symetro.entity.GroupListEntity;
import com.symetro.entity.ShoppingEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout mRet_hand_back;
	private RelativeLayout mRet_none_shopping;
	private ListView mShopping_list;
	private ShoppingListAdapter mAdapter;
	private Context mContext;
	private ShoppingfristListAdapter mFristAddptor;
	private TextView mRet_hand_text;
	private RelativeLayout mRet_hand_bianji;
	private TextView mRet_textview_bianji;
	private GetShopEntity entity;
	/**
	 * Message codes for save replies, kept apart from the 1000 and 1001 used by the fetch so that
	 * one handler can tell which request answered.
	 */
	private int EDITSUCCESS=1010;
	private int EDITERROR=1020;
	/**
	 * Edit mode flag: true lets quantities change and labels the button for saving. The adapter
	 * keeps its own copy, set through setFalge.
	 */
	private boolean falge=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_layout);
		mContext=this;
		initView();
		initLog();

	}
	
	
	
	/**
	 * When the stored userId is empty, the visit is logged under user id "0".
	 */
	private void initLog() {
		if(!SPUtil.get(mContext, "userId").equals("")){
			CollectInfoUtil.PageslogUtils(mContext,"pagAllLog", "Pageslog", "test","ShoppingCart", "allpages",
					SPUtil.get(mContext, "userId"),PhoneUtils.getPhoneDeviceID(),"Android_mobile",
					"phoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}else{
			CollectInfoUtil.PageslogUtils(mContext,"pagAllLog", "Pageslog", "test","ShoppingCart", "allpages","0",
					PhoneUtils.getPhoneDeviceID(),"android_mobile",
					"AhoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}		
	}



	@Override
	protected void onStart() {
		super.onStart();
		// Fetching here rather than in onCreate reloads the cart each time the activity becomes
		// visible again.
		sendRequest();
	}
	
	public void sendRequest() {
		
		if (ApiClient.isNetworkConnected(mContext)) {
			getShop();
		} else {
			Toast.makeText(mContext, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}	
	}

	private void initView() {
		mRet_none_shopping = (RelativeLayout) findViewById(R.id.none_shopping);
		mShopping_list = (ListView) findViewById(R.id.shopping_carts_list);
		mRet_hand_text = (TextView) findViewById(R.id.hand_text);
		mRet_hand_text.setText("购物车");
		mRet_hand_back = (RelativeLayout) findViewById(R.id.hand_back);
		mRet_hand_back.setOnClickListener(this);
		mRet_textview_bianji = (TextView) findViewById(R.id.textview_bianji);
		mRet_textview_bianji.setText("编辑");
		mRet_hand_bianji = (RelativeLayout) findViewById(R.id.hand_bianji);
		mRet_hand_bianji.setOnClickListener(this);

	}

	private void initData() {
		try {
			
			
			// A fresh adapter is built on every successful fetch, using the current edit flag. If
			// data or the group list is null, the code throws and lands in the catch, which shows
			// the empty-cart view.
			mFristAddptor = new ShoppingfristListAdapter((ShoppingCartActivity) mContext, entity.getData().getGroupList(),falge);
			mShopping_list.setAdapter(mFristAddptor);
			if (entity.getData().getGroupList().size() > 0) {

				mRet_none_shopping.setVisibility(View.GONE);
			} else {

				mRet_none_shopping.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mRet_none_shopping.setVisibility(View.VISIBLE);
			Toast.makeText(mContext, "获取失败！", Toast.LENGTH_SHORT).show();
		}

	}

	

	/**
	 * Built by a field initializer while the activity is constructed, so it handles messages on
	 * that thread. Worker threads only hand over a Message, and all view changes happen here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == 1001) {
					entity = (GetShopEntity) msg.obj;

					initData();
				} else if (msg.what == 1000) {
					Toast.makeText(mContext, "获取失败！", Toast.LENGTH_SHORT).show();
				} else if (msg.what == EDITSUCCESS) {
					// Leaves edit mode and then reloads the cart, so the list shows the quantities
					// as the server now holds them.
					falge=false;
					mFristAddptor.setFalge(falge);
					mFristAddptor.notifyDataSetChanged();
					mRet_textview_bianji.setText("编辑");
					sendRequest();
					Toast.makeText(mContext, "保存成功！", Toast.LENGTH_SHORT).show();
				}else if (msg.what == EDITERROR) {
					// Reloading after a failed save replaces the unsaved quantities still shown in
					// the list.
					sendRequest();
					Toast.makeText(mContext, "保存失败！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};
	
	private void getShop() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String strurl = null;
				Message msg = new Message();
				try {	
					// Status "0" marks success. Any other status, an empty body or any exception
					// becomes code 1000.
					strurl = "https://shop.cartapp.example/j/myshop/mycart/get?userId="+SPUtil.get(mContext, "userId")+"&appName=test";
					String json = ApiClient.Get(strurl);
					if (!json.equals("")) {
						Gson gson = new Gson();
						GetShopEntity entity = gson.fromJson(json, GetShopEntity.class);
						if (entity != null && entity.getStatus().equals("0")) {
							msg.what = 1001;
							msg.obj = entity;
						} else {
							msg.obj = entity;
							msg.what = 1000;
						}
					} else {
						msg.what = 1000;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1000;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	
	/**
	 * Follows the same pattern as getShop but posts EDITSUCCESS or EDITERROR. shopid is the string
	 * from editShoppingChart and is appended to the URL as it is.
	 */
	private void EDITShop(final String  shopid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = null;
				Message msg = new Message();
				try {	
					url = "https://shop.cartapp.example/j/myshop/mycart/updateAll?userId="+SPUtil.get(mContext, "userId")+"&mapString="+shopid
							+"&appName=test";
					String json = ApiClient.Get(url);
					if (!json.equals("")) {
						Gson gson = new Gson();
						GetShopEntity entity = gson.fromJson(json, GetShopEntity.class);
						if (entity != null && entity.getStatus().equals("0")) {
							msg.what = EDITSUCCESS;
							msg.obj = entity;
						} else {
							msg.obj = entity;
							msg.what = EDITERROR;
						}
					} else {
						msg.what = EDITERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = EDITERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hand_bianji://编辑
			if(mFristAddptor != null){
				// In edit mode a click saves. The request starts first, and the screen leaves edit
				// mode at once without waiting for the reply.
				if(falge){
					editShoppingChart();
					falge=false;
					mFristAddptor.setFalge(falge);
					mRet_textview_bianji.setText("编辑");
					mFristAddptor.notifiyData();
				}else{
					falge=true;
					mFristAddptor.setFalge(falge);
					mRet_textview_bianji.setText("保存");
					mFristAddptor.notifiyData();
				}
			}
			break;
		case R.id.hand_back:
			onBackPressed();
			break;
		}
	}

	private void editShoppingChart(){
		if(mFristAddptor != null ){
			// Joins id=num pairs from all groups with commas. For item 12 with quantity 2 and item
			// 15 with quantity 1, the buffer holds "12=2,15=1," and the trim below leaves
			// "12=2,15=1".
			StringBuffer sb=new StringBuffer();
			List<GroupListEntity> grouplist=mFristAddptor.getmList();
			for (GroupListEntity groupListEntity : grouplist) {
				
				for (ShoppingEntity shop : groupListEntity.getList()) {
					sb.append(shop.getId()+"="+shop.getNum()+",");
				}
			}
			String str=sb.toString();
			// Only a non-empty string is trimmed; with no items, EDITShop is still called with an
			// empty string.
			if (str!=null&&!str.equals("")) {//去除逗号
				str=str.substring(0, str.length()-1);
			}
			EDITShop(str);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Analytics sessions opened here are closed in onPause.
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
