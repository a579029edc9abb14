/*
 * Lists the user's saved delivery addresses, lets one be picked, and submits an exchange either
 * for a prize (when a zhongJiangId extra is passed) or for a catalogue item with a count. Network
 * calls run on plain background threads. Each thread posts one Message whose what code is preset
 * to an error value and raised only on a "SUCCESS" status, and the Handler applies the result on
 * the main thread. The address list reply is kept in entity, and the exchange calls read the
 * chosen address from it by selectItem, so they depend on a list load having succeeded first.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.AddressesAdapter;
import com.symetro.entity.AddressEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ReceivingAddress extends BaseActivity {
	/**
	 * Message codes shared by the request threads and the handler; the values only need to be
	 * distinct.
	 */
	private static final int EXCHANGE_ERROR = 1118;
	private static final int EXCHANGE_SUCCESS = 1117;
	private static final int SUCCESS = 1111;
	private static final int EMPTY = 1112;
	private static final int ERROR = 1113;
	private ListView mListVi_listview;
	private AddressesAdapter adapter;
	private ImageView mImagVi_right;
	private TextView mTxt_list_null;
	private Context mContext;
	private Button mBtn_duihuan;
	private ProgressBar mPgB_bar;
	public int mIntselect_item = -1;
	private boolean mblnlistv = false;

	/**
	 * Index into entity's data list used by both exchange calls; it stays 0, the first address,
	 * until a row is tapped.
	 */
	private int selectItem = 0;
	private String mStrstt;
	private String mStrcommodityId;
	private int  mIntexchangeCount;
	
	/**
	 * Parsed reply of the latest address request, written on a background thread and read by the
	 * exchange threads.
	 */
	private AddressEntity entity;// 最外层
	private RelativeLayout mRet_back;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receiving_address);
		mContext = this;
		initView();
		initData();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so returning from the add-address screen reloads the list. The
		// reply is handled on the main looper after onStart returns, so the adapter below is
		// already set when SUCCESS or EMPTY uses it.
		sendMedicineRequest();
		adapter = new AddressesAdapter(mContext, mListVi_listview);
		mListVi_listview.setAdapter(adapter);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		// Every message hides the progress bar first. A SUCCESS with a null or empty data list
		// changes nothing else, so the previous views stay as they were.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mPgB_bar.setVisibility(View.GONE);
			switch (msg.what) {
			case SUCCESS:

				AddressEntity address = (AddressEntity) msg.obj;
				if (address.getData() != null && address.getData().size() > 0) {
					mListVi_listview.setVisibility(View.VISIBLE);
					mTxt_list_null.setVisibility(View.GONE);
					adapter.setList(address.getData());
				}
				break;
			case EMPTY:
				mListVi_listview.setVisibility(View.GONE);
				mTxt_list_null.setVisibility(View.VISIBLE);
				adapter.clearList();
				break;
			case ERROR:
				Toast.makeText(mContext, "列表获取失败", Toast.LENGTH_SHORT).show();
				break;
			case EXCHANGE_SUCCESS:
				// After a successful exchange a dialog is shown; tapping its confirm area closes
				// both the dialog and this screen.
				final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
				alertDialog.show();
				Window window = alertDialog.getWindow();
				window.setContentView(R.layout.receing_itmr);
				RelativeLayout tv_xiangce = (RelativeLayout) window.findViewById(R.id.qued);
				tv_xiangce.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						alertDialog.dismiss();
						finish();
					}
				});
				break;
			case EXCHANGE_ERROR:
				// Re-enables the exchange button that the click handler disabled, so the user can
				// retry.
				mBtn_duihuan.setClickable(true);
				ToastUtil.TextToast(mContext, "兑换失败");
				break;
			}
		}
	};

	private void initView() {
		
		mRet_back = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		mImagVi_right = (ImageView) findViewById(R.id.app_add);
		mBtn_duihuan = (Button) findViewById(R.id.duihuan);
		mListVi_listview = (ListView) findViewById(R.id.address_list);
		mTxt_list_null = (TextView) findViewById(R.id.text_address);
		mPgB_bar = (ProgressBar) findViewById(R.id.address_pro);
	}

	private void initData() {
		Intent data = getIntent();
		// getExtras() must be non-null. A zhongJiangId extra selects the prize path (exChang01);
		// without it, the commodityId and exchangeCount extras feed exChang.
		if(data.getExtras().getString("zhongJiangId") != null){
			mStrstt = data.getExtras().getString("zhongJiangId");
			mBtn_duihuan.setText("立即兑换");
			mBtn_duihuan.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					exChang01();
					// Disabled right after the request starts to stop repeat submissions;
					// EXCHANGE_ERROR turns it back on.
					mBtn_duihuan.setClickable(false);
				}
			});
		}else {
			mStrcommodityId = data.getExtras().getString("commodityId");
			mIntexchangeCount = data.getExtras().getInt("exchangeCount");


			mBtn_duihuan.setOnClickListener(new View.OnClickListener() {
				public void onClick(View args) {
					exChang();
					mBtn_duihuan.setClickable(false);
				}
			});
		}
		mListVi_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter draws the highlight, and selectItem keeps the index for the exchange
				// request.
				adapter.setSelectItem(position);
				selectItem = position;
				adapter.notifyDataSetChanged();
			}

		});
		mImagVi_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, AddReceivingAddresses.class);
				mContext.startActivity(intent);
			}
		});
		mRet_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	public void exChang01() {		
		new Thread(new Runnable() {
			@Override
			public void run() {

				Message msg = new Message();
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// If no list has loaded, entity is null or the index is out of range; the
					// exception is caught and reported as EXCHANGE_ERROR.
					params.add(new BasicNameValuePair("addressId",entity.getData().get(selectItem).getAddressId()));
					params.add(new BasicNameValuePair("zhongJiangId",mStrstt));
					// Preset so that an empty reply ends as an error.
					msg.what = EXCHANGE_ERROR;
					String json = ApiClient.Post("http://shop.example/ghjh/choujiang/order.html", params);
					if (!TextUtils.isEmpty(json)) {
						JSONObject js = new JSONObject(json);
						String status = js.getString("status");
						if (status.equals("SUCCESS")) {
							msg.what = EXCHANGE_SUCCESS;
							mBtn_duihuan.setClickable(true);
						} else {
							msg.what = EXCHANGE_ERROR;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = EXCHANGE_ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	public void exChang() {

		new Thread(new Runnable() {
			@Override
			public void run() {

				Message msg = new Message();
				try {
					JSONObject req = new JSONObject();
					// Unlike the prize path, this request is built as a JSON object and sent as
					// the single exchangeData form field.
					req.put("addressId", entity.getData().get(selectItem).getAddressId());
					req.put("userId", SPUtil.get(mContext, "userId"));
					req.put("commodityId", mStrcommodityId);
					req.put("exchangeCount", mIntexchangeCount);
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("exchangeData", req.toString()));
					msg.what = EXCHANGE_ERROR;
					String json = ApiClient.Post("http://shop.example/ghjh/jfsc/commodity/exchange.html", params);
					if (!TextUtils.isEmpty(json)) {
						JSONObject js = new JSONObject(json);
						String status = js.getString("status");
						if (status.equals("SUCCESS")) {
							msg.what = EXCHANGE_SUCCESS;
						} else {
							msg.what = EXCHANGE_ERROR;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = EXCHANGE_ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	
	

	private void sendMedicineRequest() {

		new Thread(new Runnable() {
			@Override
			public void run() {

				Message msg = new Message();
				try {
					JSONObject req = new JSONObject();
					req.put("userId", SPUtil.get(mContext, "userId"));

					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// The userId field carries the text of a JSON object with one userId key, not
					// the bare id.
					params.add(new BasicNameValuePair("userId", req.toString()));
					params.add(new BasicNameValuePair("interfaceVersion", "1"));
					msg.what = ERROR;
					String json = ApiClient.Post("http://shop.example/ghjh/jfsc/address/getAddressesByUserId.html", params);
					if (!TextUtils.isEmpty(json)) {
						JSONObject js = new JSONObject(json);
						String status = js.getString("status");
						if (status.equals("SUCCESS")) {
							// The full reply is parsed with Gson and kept in entity for the
							// exchange calls, as well as being sent to the handler.
							entity = new Gson().fromJson(json, AddressEntity.class);
							msg.what = SUCCESS;
							msg.obj = entity;
						} else if (status.equals("EMPTY")) {
							msg.what = EMPTY;
						} else {
							msg.what = ERROR;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	@Override
	public void onResume() {
		super.onResume();
			//百度统计
			StatService.onResume(this);
			//友盟统计
			MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
			//百度统计
			StatService.onPause(this);
			//友盟统计
			MobclickAgent.onPause(this);
	}

}
