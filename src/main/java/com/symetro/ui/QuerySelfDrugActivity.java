/*
 * Shows the result screen for a search by disease or symptom name. The text passed in under
 * EXTRA_TITLE becomes the header title and, later, the filter. onCreate attaches a
 * GridViewFragment, logs the page visit and starts a worker thread that downloads the whole
 * category list as JSON and parses it into QuerySelfDrugEntity objects. The thread hands the list
 * to the main-thread handler in a CODE message. The handler keeps the entries whose title contains
 * the search text and shows them through QuerySelfDrugAdapter, or shows a toast when nothing
 * matches. Tapping a cell opens SeekDurgDetailActivity.
 */
package com.symetro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.QuerySelfDrugEntity;
import com.symetro.fragment.GridViewFragment;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.symetro.view.HeadView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuerySelfDrugActivity extends BaceFragmentActivity{
	/**
	 * Callers must put the search text in this extra; if the intent has no extras, the catch in
	 * onCreate skips the rest of the setup.
	 */
	public static final String EXTRA_TITLE = "QuerySelfDrugActivity.TITLE";
	/**
	 * The message code that the worker thread sets and the handler checks, so only its own reply
	 * is acted on.
	 */
	private static final int CODE = 1000;

	private HeadView mHead;
	private String mStrtitle;
	private GridViewFragment mGridVi_fragment;
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_queryselfdrug);
		try {
			mContext = this;
			mHead = (HeadView) findViewById(R.id.querySelfDrugHead);
			
			// The same string serves as the header title, as the substring filter in the handler
			// and as the detail screen's name extra.
			mStrtitle = getIntent().getExtras().getString(EXTRA_TITLE);
			mHead.setTitle(mStrtitle);
			//Fragment--实例化加载说明
			FragmentManager mFragm = getSupportFragmentManager();
			FragmentTransaction mTransaction = mFragm.beginTransaction();
			// Reuses a fragment the manager restored after recreation, and the isAdded check below
			// keeps it from being added to the container twice.
			mGridVi_fragment = (GridViewFragment) mFragm.findFragmentById(R.id.querySelfDrugContent);
			if (mGridVi_fragment == null) { 
				mGridVi_fragment = new GridViewFragment();
			}
			initLog();
			if (!mGridVi_fragment.isAdded()) {
				mTransaction.add(R.id.querySelfDrugContent, mGridVi_fragment).commitAllowingStateLoss();
			}
			
			sendListDataRequest();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//页面访问日志
	private void initLog() {
		// When no userId is stored, the visit is logged with "0" as the user id.
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog","test", "Accordingdiseasedetails", "allpages", SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}else{
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog","test", "Accordingdiseasedetails", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile", "AhoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
	}
	
	//线程处理请求网络数据
	private void sendListDataRequest()throws Exception{
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The message is obtained before the try and sent after it, so the handler always
				// hears back, with obj left null on an empty reply or any failure.
				Message msg = Message.obtain();
				msg.what = CODE;
				try{
					String url = "http://api.example/json!getCategory.action";
					String resultStr = ApiClient.Get(url);
					if(!resultStr.equals("")){
						JSONArray jsonArray = new JSONArray(resultStr);
						List<QuerySelfDrugEntity> list = new ArrayList<QuerySelfDrugEntity>();
						for (int i = 0; i < jsonArray.length(); i++) {
							QuerySelfDrugEntity entity = new QuerySelfDrugEntity();
							JSONObject json = jsonArray.getJSONObject(i);
							// A missing "title" or "result" key throws here; because msg.obj is
							// set only after the loop, one bad entry drops the whole list and the
							// user sees the no-results toast.
							entity.setTitle(json.getString("title"));
							entity.setResult(json.getString("result"));
							list.add(entity);
						}
						msg.obj = list;
					}
					
				}catch(Exception e){
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	//Handle   handle -> handlemessage  更新UI
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// The handler was created while the activity was being built on the main thread, so
			// this callback can touch views.
			if (msg.what == CODE) {
				Object obj = msg.obj;
				if (obj != null) {
					@SuppressWarnings("unchecked")
					List<QuerySelfDrugEntity> entitys = (ArrayList<QuerySelfDrugEntity>) obj;
					if (entitys != null && entitys.size() > 0) {
						List<QuerySelfDrugEntity> temp = new ArrayList<QuerySelfDrugEntity>();
						for (QuerySelfDrugEntity entity : entitys) {
							// This is a case-sensitive substring test; for example, a search for
							// "cold" keeps an entry titled "common cold".
							if (entity.getTitle().contains(mStrtitle)) {
								//建立临时的temp--将搜索的结果，加入，然后显示搜索结果
								temp.add(entity);
							}
						}
						// A parsed list with no matching titles gives the toast, while an empty
						// parsed list skips both branches.
						if (temp.size() >= 1) {
							QuerySelfDrugAdapter adapter = new QuerySelfDrugAdapter(temp,QuerySelfDrugActivity.this);
							mGridVi_fragment.setCoulumn(3, 10);
							mGridVi_fragment.setAdapter(adapter);
						}else{
							ToastUtil.TextToast(QuerySelfDrugActivity.this,"很抱歉，没有搜索到"+mStrtitle+"相关疾病");
						}
					}
				}else{
					ToastUtil.TextToast(QuerySelfDrugActivity.this,"很抱歉，没有搜索到"+mStrtitle+"相关疾病");
				}
				// The progress bar is hidden once the request has finished, whatever it returned.
				mGridVi_fragment.setProgressBarVisible(View.GONE);
			}
			// Returning false also lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});
	
	/**
	 * Binds filtered entities to grid cells; each cell shows the title and opens the detail screen
	 * for that entity when tapped.
	 */
	public class QuerySelfDrugAdapter extends BaseAdapter{
		private Context context;
		private List<QuerySelfDrugEntity> list;
		private LayoutInflater inflater;
		
		
		public QuerySelfDrugAdapter(List<QuerySelfDrugEntity> list,Context context) {
			this.list = list;
			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}
		
		/**
		 * Clears first and then reuses addAll, so the view is notified once with the new contents.
		 */
		public void update(List<QuerySelfDrugEntity> temp) {
			list.clear();
			addAll(temp);
		}
		
		public void addAll(List<QuerySelfDrugEntity> temp) {
			list.addAll(temp);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {			
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {			
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				// A recycled cell is reused and only its text and click target are reset below.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.adapter_querys, parent, false);
				}
				TextView mTvTitle = (TextView) convertView.findViewById(R.id.seek_durg_child_gridview_item_button);
				final QuerySelfDrugEntity entity = list.get(position);
				mTvTitle.setText(entity.getTitle());
				// The listener is set again on every bind, so a recycled cell opens the entity it
				// now shows rather than an older one.
				convertView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						Intent it = new Intent(context,SeekDurgDetailActivity.class);
						// The entity's result value goes to the detail screen as its id, and the
						// searched text goes as its name.
						it.putExtra("seekdetail_id", entity.getResult());
						it.putExtra("seekdetail_name", mStrtitle);
						context.startActivity(it);
					}
				});
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

	}
	
	@Override
	public void onResume() {
		// Each analytics resume call here pairs with the pause call in onPause, so the time spent
		// on the screen is counted.
		super.onResume();
		//百度统计
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		//百度统计
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
	
}
