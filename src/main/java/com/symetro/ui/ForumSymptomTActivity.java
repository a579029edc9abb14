/*
 * Shows the forum's two-level catalog: a left list of big categories and a right list of the
 * diseases under the selected one. sendLuntanRequest fetches the catalog from mStrUrl on a worker
 * thread, and handler builds both adapters on the main thread, hiding mLin_layout on either
 * outcome. The selected index mIntpoison survives reloads. After each fetch, the left list scrolls
 * to it, and the right list shows its diseases if that index still exists. initDate runs from both
 * onCreate and onStart, so the first launch starts two requests and every return to the screen
 * starts another.
 */
package com.symetro.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.LuntanAdapter;
import com.symetro.adapter.LuntantwoAdapter;
import com.symetro.entity.BigCatalog;
import com.symetro.entity.JsonltResult;
import com.symetro.entity.Page;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛入口列表页面
 */
public class ForumSymptomTActivity extends BaseActivity implements View.OnClickListener{
	private static final int SUCCESS = 1000;
	private static final int ERROR = 1001;
	private List<BigCatalog> list;
	private ListView mLVi_01;
	private ListView mLVi_02;
	private LuntanAdapter mAdapter;
	private LuntantwoAdapter mAdapterlt;
	/**
	 * Index of the selected big category; it is kept across reloads and passed to LuntanAdapter.
	 */
	private int mIntpoison=0;
	boolean mBlnisFirstIn = false;
	private LinearLayout mLin_layout;
	private String mStrUrl="http://bbs.forum.example/j/app/bigCatalog/list";
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// ERROR comes from a failed fetch; SUCCESS carries the parsed JsonltResult in msg.obj.
			if(msg.what==ERROR){
				if(mLin_layout!=null){
				mLin_layout.setVisibility(View.GONE);
				}
				Toast.makeText(ForumSymptomTActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}else if(msg.what==SUCCESS){
				JsonltResult entry=(JsonltResult) msg.obj;
				Page<BigCatalog> page=entry.getData();
				// A null page gives an empty list, so the adapters below still get data.
				if(page==null){
					list=new ArrayList<BigCatalog>();
				}else{
					list=page.getList();
				}
				mAdapter=new LuntanAdapter(ForumSymptomTActivity.this, list,mIntpoison);
				mLVi_01.setAdapter(mAdapter);
				mLVi_01.setSelection(mIntpoison);
				if(mLin_layout!=null){
					mLin_layout.setVisibility(View.GONE);
					}
				// Guards against a stale selection, such as index 5 from an earlier load when the
				// new catalog has only 3 entries; in that case the right list keeps its previous
				// adapter.
				if(mIntpoison<list.size()){
					mAdapterlt=new LuntantwoAdapter(ForumSymptomTActivity.this, list.get(mIntpoison).getDiseaseList());
					mLVi_02.setAdapter(mAdapterlt);
				}
				mLVi_01.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						mIntpoison=position;
						// A tap rebuilds both adapters: the right one with that category's
						// diseases and the left one with the new selected position.
						mAdapterlt=new LuntantwoAdapter(ForumSymptomTActivity.this, list.get(position).getDiseaseList());
						mLVi_02.setAdapter(mAdapterlt);
						mAdapter=new LuntanAdapter(ForumSymptomTActivity.this, list,position);
						mLVi_01.setAdapter(mAdapter);
					}
				});
				}
			
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forum_symptom_layout);
		 initview();
		 initDate();
		 initLog();
	}
   private void initLog() {
		if(!SPUtil.get(mContext, "userId").equals("")){
			CollectInfoUtil.PageslogUtils(mContext,"pagAllLog","Pageslog","test","luntanrukouliebiao","allpages",
					SPUtil.get(mContext, "userId"),PhoneUtils.getPhoneDeviceID(),"Android_mobile","phoneName:"+android.os.Build.MANUFACTURER+","+"phoneModel:"+android.os.Build.MODEL+","+"phoneVersion:"+android.os.Build.VERSION.RELEASE,PhoneUtils.getVersion(mContext),null,null);
	  }else{
		  	CollectInfoUtil.PageslogUtils(mContext,"pagAllLog","Pageslog","test","luntanrukouliebiao","allpages",
		  			"0",PhoneUtils.getPhoneDeviceID(),"android_mobile","AhoneName:"+android.os.Build.MANUFACTURER+","+"phoneModel:"+android.os.Build.MODEL+","+"phoneVersion:"+android.os.Build.VERSION.RELEASE,PhoneUtils.getVersion(mContext),null,null);
	  }
   }
private void initDate() {
	 if(ApiClient.isNetworkConnected(this)){
		 sendLuntanRequest(mStrUrl);
	 }else{
		 Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
	 }
	 
}

private void initview() {
	mLin_layout=(LinearLayout) findViewById(R.id.linearlay);
	mLVi_01=(ListView) findViewById(R.id.listview_01);
	mLVi_02=(ListView) findViewById(R.id.listview_02);
	findViewById(R.id.app_headview_person).setOnClickListener(this);
}
@Override
protected void onStart() {
	initDate();
	super.onStart();
}
	
	private void sendLuntanRequest(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JsonltResult entry = ApiClient
						.sendRequestWithResultGetFam(url);
				// A null result, the code "1001" or a missing data payload all post ERROR; only a
				// result that passes all three checks is handed to the handler.
				if (entry.getResult()==null||entry.getResult().equals("1001")) {
					handler.sendEmptyMessage(ERROR);
				} else {
					 if(entry.getData()==null){
						 handler.sendEmptyMessage(ERROR);
					 }else{
					Message message = Message.obtain();
					 message.what=SUCCESS;
					 message.obj = entry;
					handler.sendMessage(message);
					 }
				}
			}
		}).start();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The header's person button acts as back on this screen.
		case R.id.app_headview_person:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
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
