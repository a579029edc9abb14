/*
 * Shows the user's saved delivery addresses and hands the first one back to the calling screen.
 * onStart starts a background request and builds a fresh adapter each time the screen becomes
 * visible. The worker thread reduces the server reply to a SUCCESS, EMPTY or ERROR message for the
 * main-thread handler. The handler fills the adapter and remembers the first entry's id, name,
 * mobile and address. The back button returns those four values as the result.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.adapter.AddressesAdapter1;
import com.symetro.entity.AddressEntity2;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AddessesListActivity extends BaseActivity {

    /**
     * Distinct message codes from the worker thread to the handler; only their difference matters.
     */
    private static final int SUCCESS = 1111;
    private static final int EMPTY = 1112;
    private static final int ERROR = 1113;

    private Context mContext;

    private RelativeLayout mBack;
    private ListView mListView;
    private TextView mTxt_list_null;
    private Button mAddOk;
    private ImageView loading_tuzhi;
    private AnimationDrawable anim;

    private AddressesAdapter1 adapter;

    /**
     * Written by the worker thread and passed on as msg.obj, so the handler reads the message and
     * not this field.
     */
    private AddressEntity2 entity;
    /**
     * Default selection: the first row of the last successful load, or null if the last reply was
     * EMPTY or nothing has loaded yet.
     */
    private String addressId;
    private String addressName;
    private String addressMobile;
    private String addressAdress;

    @SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case SUCCESS:
                    	AddressEntity2 address = (AddressEntity2) msg.obj;
                        // A null or empty data list changes nothing, so the previous rows and
                        // selection stay as they were.
                        if(address.getData() != null){
                            if(address.getData().size() > 0){
                                mListView.setVisibility(View.VISIBLE);
                                mTxt_list_null.setVisibility(View.GONE);
                                adapter.setList(address.getData());
                                // Reads back through the adapter the list just handed to it, so
                                // index 0 is the first address the server sent.
                                addressId = adapter.getItem(0).getAddressId();
                                addressName = adapter.getItem(0).getConsigneeName();
                                addressMobile = adapter.getItem(0).getConsigneeMobile();
                                addressAdress = adapter.getItem(0).getConsigneeAdress();
                            }
						}
                        break;
                    case EMPTY:
                        mListView.setVisibility(View.GONE);
                        mTxt_list_null.setVisibility(View.VISIBLE);
                        // Clears the rows and the remembered fields together, so returning now
                        // sends nulls instead of a stale address.
                        adapter.clearList();
                        addressId = addressName = addressMobile = addressAdress = null;
                        break;
                    case ERROR:
                        ToastUtil.TextToast(mContext, "列表获取失败，请重试!");
                        break;
                }
            }catch (Exception e){
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_addresses);
        mContext = this;
        initView();
        initData();
    }

    private void initData() {
        // A stored userId is sent with the page-view log; if it is empty, "0" is sent in its
        // place.
        if (!SPUtil.get(mContext, "userId").equals("")) {
            CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test",
                    "addressList", "allpages", SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(),
                    "Android_mobile", "phoneName:" + Build.MANUFACTURER + ",phoneModel:"
                            + Build.MODEL + ",phoneVersion:" + Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext),
                    null, null);
        }else{
            CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test",
                    "addressList", "allpages", "0", PhoneUtils.getPhoneDeviceID(),
                    "android_mobile", "AhoneName:" + Build.MANUFACTURER + ",phoneModel:"
                            + Build.MODEL + ",phoneVersion:" + Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext),
                    null, null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The request thread starts before the adapter exists. Its reply still reaches
        // handleMessage only after onStart returns, because the handler runs on this same main
        // thread.
        sendMedicineRequest();
        // Rebuilt on every onStart. Coming back from the add screen therefore reloads the list and
        // picks up a newly added address.
        adapter = new AddressesAdapter1(mContext,mListView);
        mListView.setAdapter(adapter);
    }

    private void initView() {
        mBack = (RelativeLayout) findViewById(R.id.back_);
        mListView = (ListView) findViewById(R.id.address_list);
        mTxt_list_null = (TextView) findViewById(R.id.text_address);
        mAddOk = (Button) findViewById(R.id.addok);

        mBack.setOnClickListener(onClick);
        mAddOk.setOnClickListener(onClick);
    }

    private void sendMedicineRequest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params;
                Message msg = new Message();
                try {
                    JSONObject req=new JSONObject();
                    // The userId goes in a JSON object, and that object's text is sent as the
                    // value of the form field "userId".
                    req.put("userId", SPUtil.get(AddessesListActivity.this, "userId"));
                    params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("userId", req.toString()));
                    params.add(new BasicNameValuePair("interfaceVersion", "1"));
                    String json = ApiClient.Post("http://backend.example/app/jfsc/address/getAddressesByUserId.html", params);

                    if (!TextUtils.isEmpty(json)) {
                        // Only the "status" field picks the outcome. The full Gson parse happens
                        // only for SUCCESS, and any status besides SUCCESS and EMPTY counts as an
                        // error.
                        String status=new JSONObject(json).getString("status");
                        if(status.equals("SUCCESS")){
                        	entity = new Gson().fromJson(json, AddressEntity2.class);
                            msg.what = SUCCESS;
                            msg.obj = entity;
                        }else if(status.equals("EMPTY")){
                            msg.what = EMPTY;
                        }else {
                            msg.what = ERROR;
                        }
                    } else {
                        msg.what = ERROR;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = ERROR;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_:
                    // Return the first address in the list to the caller
                    Intent intentt = getIntent();
                    // If no address has loaded, all four extras are null.
                    intentt.putExtra("addressId", addressId);
                    intentt.putExtra("addressName", addressName);
                    intentt.putExtra("addressMobile", addressMobile);
                    intentt.putExtra("addressAdress", addressAdress);
                    // Returns the launching intent itself with result code 1, carrying the four
                    // address extras.
                    setResult(1, intentt);
                    finish();
                    break;
                case R.id.addok:
                    Intent intent = new Intent(mContext, AddessesAddActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };
}
