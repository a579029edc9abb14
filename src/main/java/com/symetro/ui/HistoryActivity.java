/*
 * Fetches the user's past assessments and shows the answered ones as icons in a grid. initData
 * picks one of three hosts by app.getI() and starts a background thread. That thread does the GET,
 * parses the JSON with Gson into HistoryDirEntity, and posts code 1001 with the entity on success,
 * or 1000 on any failure. The handler hides the progress bar and either shows a toast or calls
 * display, which filters the list and gives each entry an icon before setting the adapter.
 */
package com.symetro.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.HistoryAdapter;
import com.symetro.entity.HistoryDirEntity;
import com.symetro.entity.HistoryEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.ToastUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity implements View.OnClickListener{
	private GridView  mGridView;
	private ProgressBar mPagBar;
	private ImageView mImagVi_back;
	private TextView mTxt_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);
		// Registers this activity with the application object's activity list.
		app.addActivity(HistoryActivity.this);
		initView();
		initData();
		
	}

	private void initView() {
		mImagVi_back = (ImageView) findViewById(R.id.app_headview_back);
		mPagBar = (ProgressBar) findViewById(R.id.history_bar);
		mGridView = (GridView) findViewById(R.id.history_gridview);
		mTxt_title = (TextView) findViewById(R.id.app_headview_title);
	
	}
	
	private void initData() {
		
		mImagVi_back.setOnClickListener(this);
		mTxt_title.setText(getResources().getString(R.string.history_test));
		// If app.getI() returns anything but 0, 1 or 2, no request is sent and the progress bar is
		// never hidden.
		if(app.getI()==0){
			sendQueryHistoryRequest("http://mb.health-one.example/app/disease/listDiseaseCategory", app.getUuid());
		}else if(app.getI()==1){
			sendQueryHistoryRequest("http://mb.health-two.example/app/disease/listDiseaseCategory", app.getUuid());
		}else if(app.getI()==2){
			sendQueryHistoryRequest("http://mb.health-three.example/app/disease/listDiseaseCategory", app.getUuid());
		}

	}
	
	private void sendQueryHistoryRequest(final String url, final String uuid) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				// The uuid is appended as the only query parameter, giving url?uuid=<uuid>.
				String uuid_url = url + "?uuid=" + uuid;
				String result = ApiClient.Get(uuid_url);
				// An empty body, a status other than "0", and a parse exception all end as code
				// 1000, so the handler sees a single failure case.
				if (result.equals("")) {
					msg.what = 1000;
				} else {
					try {
						HistoryDirEntity histroyEntity = new Gson().fromJson(result, HistoryDirEntity.class);
						// Only a non-null entity with status "0" counts as success and rides along
						// in msg.obj.
						if (histroyEntity != null &&histroyEntity.getStatus().equals("0")) {
							msg.what = 1001;
							msg.obj = histroyEntity;
						} else {
							msg.what = 1000;
						}
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = 1000;
					}
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * The handler is built during field initialisation on the thread that creates the activity, so
	 * its messages run there and can touch views.
	 */
	Handler  handler=new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The progress bar is hidden for every message code, success or failure.
			mPagBar.setVisibility(View.GONE);
			switch (msg.what) {
			case 1000:
				Toast.makeText(HistoryActivity.this, "还没有测评过……", Toast.LENGTH_SHORT).show();
				break;
			case 1001:
				HistoryDirEntity histroyEntity = (HistoryDirEntity) msg.obj;
				display(histroyEntity.getData().getList());
				break;
			}
		}
		
	};

	/**
	 * A request that succeeds but leaves no answered entries after filtering shows the same "not
	 * assessed yet" text as a failure.
	 */
	private void display(List<HistoryEntity> list) {
		List<HistoryEntity> item_three=filterData(list);
		if(item_three!=null&&item_three.size()>0){
			mGridView.setAdapter(new HistoryAdapter(HistoryActivity.this, item_three));
		}else {
			ToastUtil.TextToast(HistoryActivity.this, "还没有测评过……");
		}
	}

	/**
	 * Keeps only answered entries, in their original order, and gives each an icon chosen by its
	 * numeric id. Ids not listed fall to the default kyh icon, so every answered entry is kept.
	 * For example, an answered entry with id "22" gets s_ganmao.
	 */
	private List<HistoryEntity> filterData(List<HistoryEntity> entity) {
		List<HistoryEntity> item_one=new ArrayList<HistoryEntity>();
		for(HistoryEntity child:entity){
			if(child.isAnswered()){
			    	// The id string is parsed as a decimal integer to choose the icon.
			    	Integer i = Integer.valueOf(child.getId());
				 	switch(i){
			       case 123:child.setImg_res(R.drawable.smbj);
			       			item_one.add(child);	
			         break;
			       case 165:child.setImg_res(R.drawable.s_fuxie);
			                item_one.add(child);		       
			        break;
			       case 146:child.setImg_res(R.drawable.s_kesou);
			                item_one.add(child);
			        break;
			       case 22:child.setImg_res(R.drawable.s_ganmao);
			                item_one.add(child);
			        break;
			       case 205:child.setImg_res(R.drawable.s_bianmi);
			                item_one.add(child);
			        break;	
			       case 224:child.setImg_res(R.drawable.s_sm);
		                    item_one.add(child);
			        break;
			       case 228:child.setImg_res(R.drawable.tongj);
		                    item_one.add(child);
			        break;
			       case 230:child.setImg_res(R.drawable.gnq);
		                    item_one.add(child);
			        break;
			       case 231:child.setImg_res(R.drawable.yjbt);
		                    item_one.add(child);
			        break;
			       case 233:child.setImg_res(R.drawable.qlxy);
		                    item_one.add(child);
			        break;
			       case 242:child.setImg_res(R.drawable.tuofa);
		                    item_one.add(child);
			        break;			        
			       case 265:child.setImg_res(R.drawable.xgnbj);
		                    item_one.add(child);
			        break;	
			       case 182:child.setImg_res(R.drawable.s_weiyan);
			               item_one.add(child);
				     break;     
			       default:child.setImg_res(R.drawable.kyh);
		                   item_one.add(child);
		       	break;
		       }
			}
		}
		return item_one;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.app_headview_back:
			// The header back icon closes the page.
			finish();
			break;
		}
		
	}

	public void onResume() {
		super.onResume();
		// Resume and pause are both reported to the two analytics services so they can pair them.
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}


	
}
