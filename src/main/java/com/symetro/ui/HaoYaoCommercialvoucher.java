/*
 * Shows the user's invoice headings and returns the chosen one to the calling screen. A worker
 * thread fetches the list and posts the parsed result or a failure to `handler`, which runs on the
 * main thread and rebuilds `mList` in place. In that rebuild, index 0 is always a local "不需要发票"
 * (no invoice needed) row, followed by the server rows. The checkbox callback keeps `name` in step
 * with the selected row, and the back button sends `name` back as the "name" extra. The list is
 * fetched again in `onStart`, so it refreshes each time the screen becomes visible.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.CommercialvoucherAdapter;
import com.symetro.entity.CommercialvoucherData;
import com.symetro.entity.CommercialvoucherRoot;
import com.symetro.utils.ApiClient;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发票抬头列表
 * **/
public class HaoYaoCommercialvoucher extends BaseActivity implements  AdapterView.OnItemClickListener
{
	private RelativeLayout mBack;
	
	private ListView mListView;
	
	private TextView mTxt_list_null;
	
	private List<Map<String,String>> list;
	
	private CommercialvoucherAdapter adapter;
	
	/**
	 * Message codes shared by the worker thread in `sendCommercialvoucherRequest` and `handler`.
	 */
	private static final int SUCCESS = 1111;// 连接成功获取到结果
	
	private static final int ERROR = 1113;// 失败
	
	private CommercialvoucherRoot entity;
	
	private CommercialvoucherRoot address;
	
	/**
	 * The handler clears and refills this same list before each `notifyDataSetChanged`, so its
	 * first entry is always the placeholder row.
	 */
	private List<CommercialvoucherData> mList=new ArrayList<CommercialvoucherData>();

	/**
	 * Content of the selected row. It stays empty until the first successful fetch or a checkbox
	 * selection.
	 */
	private String name = "";


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hoayao_commercial_voucher);
		
		initView();
		
		adapter = new CommercialvoucherAdapter(mContext,mList);
		mListView.setAdapter(adapter);
		// `selectID` indexes `mList`, so 0 is the placeholder row and 1 is the first server row.
		adapter.setOncheckChanged(new CommercialvoucherAdapter.OnMyCheckChangedListener() {
			
			@Override
			public void setSelectID(int selectID)
			{
				adapter.setSelectID(selectID);
				adapter.notifyDataSetChanged();
				// For example, `selectID` 2 gives the content of the second server entry, because
				// the placeholder shifts server rows up by one.
				name = mList.get(selectID).getContent();
			}
		});
	}
	
	/**
	 * 初始化
	 */
	private void initView()
	{
		mBack = (RelativeLayout) findViewById(R.id.back_);
		mBack.setOnClickListener(clickLis);
		
		mTxt_list_null  = (TextView) findViewById(R.id.text_address);
		Button add = (Button) findViewById(R.id.addok);
        add.setOnClickListener(clickLis);
		
		mListView = (ListView) findViewById(R.id.address_list);
	}
	
	
	private View.OnClickListener clickLis = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.back_:
					Intent intentt = getIntent();
					// A null or empty `name` is returned as the placeholder text, so the caller
					// always receives a non-empty extra.
					if(name!=null && !name.equals(""))
					{
					   intentt.putExtra("name", name);
					}
					else
					{
					   intentt.putExtra("name", "不需要发票");	
					}
					// The launching intent is reused as the result intent, and the result code is
					// always 0.
					setResult(0, intentt);
					finish();
					break;
				case R.id.addok:
					//跳转添加发票页面
					Intent intent = new Intent(mContext, AddHaoYaoCommercialvoucher.class);
					// No result is awaited here. A heading added on that screen shows up because
					// `onStart` fetches the list again on return.
					startActivity(intent);
				default:
					break;
			}
		}
	};
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case SUCCESS:// 连接成功获取到结果
					// This branch is reached only when the server status was "0".
					address = (CommercialvoucherRoot) msg.obj;
					List<CommercialvoucherData> tempList = address.getData();
					if (tempList != null && tempList.size() > 0)
					{
						mList.clear();
						
					
						// The placeholder is prepended so that index 0 always means no invoice.
						// Both branches reset the selection to 0, so any earlier choice is dropped
						// on every refetch.
						CommercialvoucherData commercialData = new CommercialvoucherData();
						commercialData.setContent("不需要发票");
						mList.add(commercialData);
						
						mList.addAll(tempList);
						adapter.setSelectID(0);
						name = "不需要发票";
						adapter.notifyDataSetChanged();
					}
					else
					{
						// An empty or missing server list still leaves the placeholder row as the
						// only choice. The empty-list text is shown only on ERROR.
						mList.clear();
						CommercialvoucherData commercialData = new CommercialvoucherData();
						commercialData.setContent("不需要发票");
						mList.add(commercialData);
					
						adapter.setSelectID(0);
						name = "不需要发票";
						adapter.notifyDataSetChanged();
					}
					
					break;
				case ERROR:
					mTxt_list_null.setVisibility(View.VISIBLE);
					ToastUtil.TextToast(mContext, "列表获取失败，请重试!");
					break;
			}
		}

	};

	@Override
	protected void onStart()
	{
		super.onStart();
		// Runs on first display and again on every return to this screen, each time starting a new
		// request thread.
		sendCommercialvoucherRequest();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Moves the highlight only. `name` is updated solely by the checkbox callback.
		adapter.setSelectID(position);
		adapter.notifyDataSetChanged();
	
	}
	
	//发送请求
	private void sendCommercialvoucherRequest()
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				// The message is built off the main thread. Views and `mList` are touched only
				// after `handler` delivers it on the main thread.
				Message msg = new Message();
				try
				{
					//请求带用户编号(userId)
					
					String url = "http://shop.example/j/myshop/invoiceHeadMsg/list?userId="+SPUtil.get(mContext, "userId")+"&appName=text";
					
					String jsonStr = ApiClient.Get(url);
							
							
					if (jsonStr != null && !jsonStr.equals(""))
					{
						entity = new Gson().fromJson(jsonStr,CommercialvoucherRoot.class);
						
				    	  // Any status other than "0", an empty body, or any exception (such as a
				    	  // null status) all end as ERROR.
				    	  if (entity.getStatus().equals("0"))
						  {
						    msg.what = SUCCESS;
						    msg.obj = entity;
						  }
					    else
					      {
						   msg.what = ERROR;
					      }
					}
					else
					{
						msg.what = ERROR;
					}
				
				}
				catch (Exception e)
				{
					e.printStackTrace();
					msg.what = ERROR;
				}
                // Exactly one message is sent per request, whatever the outcome.
                handler.sendMessage(msg);
			}
		}).start();
		
	
	}
	
	
	public void onResume() {
		super.onResume();
		// The two analytics libraries track visible time through matched `onResume` and `onPause`
		// calls.
		StatService.onResume(this);
		MobclickAgent.onResume(this);
		
	}
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	
	}


}
