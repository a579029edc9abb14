/*
 * Shows the user's saved scrap entries in a list. onCreate binds the views and calls loadData,
 * which queries the database on a worker thread and posts SUCCESS or ERROR to the handler. The
 * handler hides the progress bar, then either shows a toast or sets the adapter and loads a banner
 * image. onResume and onPause forward the lifecycle to two analytics services.
 */
package com.symetro.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.MyCollectAdapter;
import com.symetro.entity.ScrapEntity;
import com.symetro.sqlite.DataBaseManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyCollectActivity extends BaseActivity{
	
	/**
	 * These are the only message codes the handler acts on; any other code just hides the progress
	 * bar.
	 */
	private final static int ERROR=1000;
	private final static int SUCCESS=1001;
	private TextView mTitle;
	private ImageView mImagVi_banner;
	private ProgressBar    mBar; 
	private ListView     mListView;
	private DataBaseManager mDamanager;
	private List<ScrapEntity> mData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollect);
		
		mTitle = (TextView) findViewById(R.id.app_headview_title);
		mImagVi_banner=(ImageView) findViewById(R.id.mycollect_banner);
		mBar=(ProgressBar) findViewById(R.id.mycollect_bar);
		mListView=(ListView) findViewById(R.id.mycollect_listview);
		mTitle.setText("我的收藏");
		
		loadData();
		findViewById(R.id.app_headview_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	/**
	 * 在独立线程中查询收藏数据，结果通过handler回到主线程
	 */
	private void loadData(){
		// The manager is created once and reused if loadData runs again.
		if(mDamanager==null){
			mDamanager=new DataBaseManager(this);
		}
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// mData is written here on the worker thread and read by the handler only after
				// the message below is sent.
				mData=mDamanager.queryAllScrap();
				Message msg=new Message();
				// A null result and an empty list both count as ERROR, so zero saved items shows
				// the toast instead of an empty list.
				if(mData!=null&&mData.size()>0){
					
					msg.what=SUCCESS;
				}else{
					msg.what=ERROR;
				}
			
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * The handler is created on the main thread, so handleMessage runs there and may touch views.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The bar is hidden for both outcomes.
			mBar.setVisibility(View.GONE);
			switch (msg.what) {
			case ERROR:
				Toast.makeText(MyCollectActivity.this, "还没有收藏!", Toast.LENGTH_SHORT).show();
				break;
			case SUCCESS:
				MyCollectAdapter adapter=new MyCollectAdapter(mData, MyCollectActivity.this);
				mListView.setAdapter(adapter);
			
				ImageLoader.getInstance().displayImage("http://cms.example/skin/xy/wap/img/banner1.jpg", mImagVi_banner, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						
					}
					
					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						
					}
					
					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
						// The banner becomes visible only after its image finishes loading; on
						// failure or cancellation it stays as the layout set it.
						mImagVi_banner.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void onLoadingCancelled(String arg0, View arg1) {

					}
				});
				break;
			}
			
			
		}
	};
	
	
	/*
	 *统计代码回调
	 */
    @Override
	public void onResume() {
		// Each analytics onResume call is paired with an onPause call below.
		super.onResume();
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
