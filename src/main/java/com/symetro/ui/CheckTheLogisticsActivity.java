/*
 * Shows shipment tracking for one product order. The order id comes from the "id" extra, and a
 * worker thread GETs the tracking data for that id and the stored userId, then parses it with
 * Gson. A status of "0" sends message 1001 with the entity, and the handler fills the ListView
 * through CheckAdressListAdapter and sets the three header fields. Every other outcome sends 1000,
 * which shows a failure toast. Connectivity is checked once at creation, and nothing retries the
 * request afterwards.
 */
package com.symetro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.adapter.CheckAdressListAdapter;
import com.symetro.entity.CheckAdressEntity;
import com.symetro.entity.CheckItem;
import com.symetro.utils.ApiClient;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * 查看物流界面
 * */
public class CheckTheLogisticsActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout mRet_hand_back;
	private Context mContext;
	private TextView mRet_hand_text,mTxt_order_number,mTxt_order_company,mTxt_order_postno;
	private Intent intent;
	private String productOrderId;
	private ListView mListview;
	private CheckAdressEntity entity;		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.checklogistic_layout);
		intent = getIntent();
		// Starting this activity without extras throws here, so callers must pass an extras bundle
		// containing "id".
		productOrderId = intent.getExtras().getString("id");
		initView();
		if (ApiClient.isNetworkConnected(mContext)) {
			checkOrderAdress(productOrderId);
		} else {
			Toast.makeText(mContext, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u8fde\u63a5", Toast.LENGTH_SHORT).show();
		}

	}

	private void initView(){
		mRet_hand_back=(RelativeLayout) findViewById(R.id.hand_back);
		mRet_hand_back.setOnClickListener(this);
		mTxt_order_number=(TextView) findViewById(R.id.order_number);
		mTxt_order_company=(TextView) findViewById(R.id.order_company);
		mTxt_order_postno=(TextView) findViewById(R.id.order_postno);
		mRet_hand_text=(TextView) findViewById(R.id.hand_text);
		mRet_hand_text.setText("\u67e5\u770b\u7269\u6d41");
		mListview=(ListView) findViewById(R.id.listview);
		
	}
	/**
	 * Builds a fresh adapter over the given items and replaces any earlier one.
	 */
	private void initData(List<CheckItem> items) {
		CheckAdressListAdapter adapter = new CheckAdressListAdapter(mContext, items);
		mListview.setAdapter(adapter);
	}
	/**
	 * The try block means a reply with missing data only prints a stack trace. Views set before
	 * the failure keep their new text.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == 1001) {
					entity = (CheckAdressEntity) msg.obj;
					initData(entity.getData().getList());
					mTxt_order_number.setText("\u8ba2\u5355\u53f7\uff1a"+entity.getData().getOrderNo());
					mTxt_order_company.setText("\u627f\u8fd0\u6765\u6e90\uff1a"+entity.getData().getPostCompany());
					mTxt_order_postno.setText("\u8fd0\u5355\u7f16\u53f7\uff1a"+entity.getData().getPostNo());
					
				} else if (msg.what == 1000) {
					Toast.makeText(mContext, "\u67e5\u770b\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	};
	private void checkOrderAdress(final String productOrderId) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();

				String code = "";
				try {
					StringBuilder sb = new StringBuilder();
					// Values are appended as they are: userId 42 and order 7 give
					// "...postQuery?userId=42&productOrderId=7&appName=test".
					sb.append("http://shop.appservice.example/j/myshop/productOrder/postQuery").append("?userId=").append(SPUtil.get(mContext, "userId")).append("&productOrderId=").append(productOrderId).append("&appName=test");
				
					code = ApiClient.Get(sb.toString());
					if (!code.equals("")) {
						CheckAdressEntity	entity = new Gson().fromJson(code, CheckAdressEntity.class);
						// The entity is null-checked before its status is read. A null status
						// throws inside the try and ends as 1000, and the handler ignores msg.obj
						// for 1000.
						if (entity != null&&entity.getStatus().equals("0")) {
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hand_back:
			// Uses onBackPressed rather than finish, so the default back handling applies.
			CheckTheLogisticsActivity.this.onBackPressed();

			break;
		}
	
	}
}
