/*
 * Shows a paged, expandable list of drug entries for one category id, and lets the user narrow it
 * by a server-supplied subcategory or by one of four fixed types. Each network or cache read runs
 * on its own thread, parses JSON with Gson and posts a Message to the handler, which updates views
 * on the handler's thread. The fields page, isAll, isScroll and ismajoy are shared between the
 * scroll listener, the footer click, onActivityResult and the handler to decide which page to ask
 * for and whether results replace or extend the list. Views are bound in onActivityCreated, so
 * every request and handler case relies on that having run first.
 */
package com.symetro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.config.AppConfig;
import com.symetro.R;
import com.symetro.adapter.DrugAdapter;
import com.symetro.config.AppContext;
import com.symetro.entity.DurgEntity;
import com.symetro.entity.DurgTypeEntity;
import com.symetro.entity.SeekDurgDetailEntity;
import com.symetro.ui.SelectDurgActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CacheUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Also acts as the click listener for the two filter buttons; filter choices come back through
 * onActivityResult from SelectDurgActivity.
 */
public class ContentOtherFragment extends Fragment implements OnClickListener {
	private DrugAdapter mAdapter;
	private List<DurgEntity> mList;
	private String mID;
	private ExpandableListView mExListview;
	private Context mContext;
	private ProgressBar mBar;
	/**
	 * One-based pageNum sent to the server. It is pre-incremented before each paged request and
	 * decremented on ALL_ERROR, so a failed page is asked for again on the next scroll.
	 */
	private int page=1;
	private int pageSize=6;
	private View bottomView;
	private LinearLayout mLayout;//底部
	/**
	 * Subcategories from the server or the cache, handed to SelectDurgActivity by the second
	 * filter button. It stays null until a SUCCESS message arrives.
	 */
	private List<DurgTypeEntity> mChineseType;
	/**
	 * Four fixed entries rebuilt on every SUCCESS message. Until then it is null, so the first
	 * filter button would pass null to SelectDurgActivity.
	 */
	private List<DurgTypeEntity> mType;
	/**
	 * True after the footer button is pressed, so the next non-empty ALL_SUCCESS replaces the
	 * adapter's content instead of appending. The scroll listener resets it to false.
	 */
	private boolean isAll;
	/**
	 * When true, reaching the list end loads nothing. It is set on an empty page and when a filter
	 * is chosen, and cleared only by the footer button.
	 */
	private boolean isScroll;
	private RelativeLayout mDrugTypebg;
	private RelativeLayout mChinesebg;
	private TextView mDrugType;
	private TextView mChinese;
	/**
	 * Sent as "ismajor" while non-null. The footer button sets it to null, which drops the
	 * parameter and hides the footer at the next end of list.
	 */
	private String ismajoy="1";
	private String mTitle;
	private AppContext app;
	/**
	 * The three pairs of codes keep the three request kinds apart in the handler: subcategories,
	 * filtered list, and paged list.
	 */
	private static final int SUCCESS=1001;
	private static final int ERROR=1000;
	private static final int TYPE_SUCCESS=1003;
	private static final int TYPE_ERROR=1002;
	private static final int ALL_SUCCESS=1010;
	private static final int ALL_ERROR=1011;	
	private String mName;
	/**
	 * Id, title and name go into the arguments so that onCreate can restore them after recreation.
	 * The list and context exist only as fields, so a recreated instance has mList null and takes
	 * the toast branch in onActivityCreated.
	 */
	public static ContentOtherFragment getInstance(List<DurgEntity> mList, Context mContext,String id,String mTtitle,String name) {
		ContentOtherFragment f = new ContentOtherFragment();
		f.mList = mList;
		f.mContext = mContext;
		f.mID = id;
		f.mTitle=mTtitle;
		f.mName=name;
		Bundle args=new Bundle();
		args.putString("id", id);
		args.putString("title", mTtitle);
		args.putString("name", name);
		f.setArguments(args);
		
		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// app.getI() chooses which of three hosts every request in this class uses. Any other
		// value sends no request at all.
		app=(AppContext) getActivity().getApplication();
		View mView = getView();
		mBar = (ProgressBar) mView.findViewById(R.id.seek_durg_detial_otheritem_bar);
		mExListview = (ExpandableListView) mView.findViewById(R.id.seek_durg_detial_otheritem_exlistview);
		mLayout=(LinearLayout) mView.findViewById(R.id.seek_durg_detail_otheritem_bottom);
		mDrugTypebg=(RelativeLayout) mView.findViewById(R.id.seek_durg_detail_other_item_typebg);
		mChinesebg=(RelativeLayout) mView.findViewById(R.id.seek_durg_detail_other_item_chinesebg);
		mDrugType=(TextView) mView.findViewById(R.id.seek_durg_detail_otheritem_type);
		mChinese=(TextView) mView.findViewById(R.id.seek_durg_detail_otheritem_chinese);
		// Adapter, footer and scroll paging are set up only when an initial list was supplied.
		// Otherwise bottomView stays null, and the code below checks it before use only in
		// onActivityResult.
		if (mList != null && mList.size() >= 1) {
			mAdapter = new DrugAdapter(mContext, mList,mName);
			mExListview.setGroupIndicator(null);
			mExListview.setCacheColorHint(0);
			bottomView=LayoutInflater.from(mContext).inflate(R.layout.seek_durg_detail_elistview_bottomview, null);
			// The footer is added before setAdapter because older ListView versions reject
			// addFooterView once an adapter is set.
			mExListview.addFooterView(bottomView);
			mExListview.setAdapter(mAdapter);
			// Group 0 exists here because the list was checked to hold at least one entry.
			mExListview.expandGroup(0);
			mExListview.setOnScrollListener(new OnScrollListener() {
				
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Loads only when scrolling has stopped, the last position (the footer) is
					// visible and isScroll is false. Starting from page 1, ++page sends pageNum=2.
					if(scrollState==OnScrollListener.SCROLL_STATE_IDLE&&view.getLastVisiblePosition()==(view.getCount()-1)&&!isScroll){
						// Clears a pending reset so this page is appended rather than replacing
						// the list.
						if(isAll){     
							isAll=!isAll;
						}
						updateBottom(bottomView,false);
						bottomView.setVisibility(View.VISIBLE);
						if(app.getI()==0)
							sendSeekDurgDetailRequest("http://pms.site-a.example/json!getCategoryByCategoryIdAndParam.action",mID, ++page, pageSize, ismajoy);
						else if(app.getI()==1)
							sendSeekDurgDetailRequest("http://pms.site-b.example/json!getCategoryByCategoryIdAndParam.action",mID, ++page, pageSize, ismajoy);
						else if(app.getI()==2)
							sendSeekDurgDetailRequest("http://pms.site-c.example/json!getCategoryByCategoryIdAndParam.action",mID, ++page, pageSize, ismajoy);
					}
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					
				}
			});
			// The footer stays hidden until a load starts or the last page is reached.
			bottomView.setVisibility(View.GONE);     
			bottomView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Setting page to 0 makes ++page send pageNum=1. Together with ismajoy=null
					// and isAll=true, this reloads from the first page without the ismajor filter
					// and replaces the shown list.
					page=0;
					isAll=true;
					ismajoy=null;
					isScroll=false;
					updateBottom(bottomView, false);
					if(app.getI()==0)
						sendSeekDurgDetailRequest("http://pms.site-a.example/json!getCategoryByCategoryIdAndParam.action",mID, ++page, pageSize, ismajoy);
					else if(app.getI()==1)
						sendSeekDurgDetailRequest("http://pms.site-b.example/json!getCategoryByCategoryIdAndParam.action",mID, ++page, pageSize, ismajoy);
					else if(app.getI()==2)
						sendSeekDurgDetailRequest("http://pms.site-c.example/json!getCategoryByCategoryIdAndParam.action",mID, ++page, pageSize, ismajoy);
					bottomView.setVisibility(View.GONE);
				}
			});
		} else {
			if(mContext!=null)
			Toast.makeText(mContext, "加载数据失败", Toast.LENGTH_SHORT).show();
		}
		// Hidden at once because the initial data came in through getInstance and needs no
		// loading.
		mBar.setVisibility(View.GONE);
		mDrugType.setOnClickListener(this);
		mChinese.setOnClickListener(this);
		// Online, the subcategories are fetched and cached; offline, they are read back from that
		// cache. Both paths end in a SUCCESS or ERROR message.
		if(ApiClient.isNetworkConnected(mContext)){
			if(app.getI()==0)
				sendDrugTypeRequest("http://pms.site-a.example/json!getSubCategoryByCategoryId.action", mID); 
			else if(app.getI()==1)
				sendDrugTypeRequest("http://pms.site-b.example/json!getSubCategoryByCategoryId.action", mID); 
			else if(app.getI()==2)
				sendDrugTypeRequest("http://pms.site-c.example/json!getSubCategoryByCategoryId.action", mID); 
		}else{
			try {
				getCache(mID);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The isAll parameter shadows the field. Passing true shows the footer's button and hides its
	 * spinner; passing false does the reverse.
	 */
	private void updateBottom(View view,boolean isAll) {
		TextView btn=(TextView) view.findViewById(R.id.seek_durg_detail_elsitview_bootomview_btn);
		ProgressBar bar=(ProgressBar) view.findViewById(R.id.seek_durg_detail_elsitview_bootomview_bar);
		if(isAll){
			btn.setVisibility(View.VISIBLE);
			bar.setVisibility(View.GONE);
		}else{
			btn.setVisibility(View.GONE);
			bar.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Posts cid and parses a JSON array of DurgTypeEntity. The raw JSON is saved under the key
	 * "type_" plus the field mID, and that same key is what getCache reads.
	 */
	private void sendDrugTypeRequest(final String path,final String id) {
		new Thread(new Runnable() {
			
			@Override
			public void run() { 
				Message msg=new Message();
				List<NameValuePair> mValuePairs=new ArrayList<NameValuePair>();
				mValuePairs.add(new BasicNameValuePair("cid", id));
				String json=ApiClient.Post(path, mValuePairs);
				// A null or empty reply is reported as a network timeout rather than as missing
				// data.
				if(json==null||json.equals("")){
					msg.what=ERROR;
					msg.obj=mContext.getResources().getString(R.string.network_time);
				}else{
					try {
						Type mType=new TypeToken<LinkedList<DurgTypeEntity>>(){}.getType();
						LinkedList<DurgTypeEntity> drug=new Gson().fromJson(json, mType);
						if(drug!=null&&drug.size()>=1){
							// The entries are copied into an ArrayList because the SUCCESS case
							// casts msg.obj to ArrayList; a LinkedList would throw
							// ClassCastException there.
							List<DurgTypeEntity> mList=new ArrayList<DurgTypeEntity>();
							for (DurgTypeEntity drugTypeEntity : drug) {
								mList.add(drugTypeEntity);
							}
							String oldjson=CacheUtils.getCacheString("type_"+mID, mContext);
							// The cache is rewritten only when it is absent or its content differs
							// from the new reply.
							if(oldjson==null||!json.equals(oldjson)){
								CacheUtils.saveCacheString("type_"+mID, json, mContext);
							}
							msg.what=SUCCESS;
							msg.obj=mList;
						}else{
							msg.what=ERROR;
							msg.obj=mContext.getResources().getString(R.string.no_data);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
						msg.what=ERROR;
						msg.obj=mContext.getResources().getString(R.string.no_data);
					}
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * Fetches the list for a chosen filter. mc carries a type name and scid a subcategory id, and
	 * an empty value omits that parameter. The result replaces the shown list.
	 */
	private void sendDrugTypeListRequest(final String path,final String cid,final String mc,final String scid) {
		new Thread(new Runnable() {
			
			@Override
			public void run() { 
				Message msg=new Message();
				List<NameValuePair> mValuePairs=new ArrayList<NameValuePair>();
				mValuePairs.add(new BasicNameValuePair("cid", cid));
				if(mc!=null&&!mc.equals(""))
					mValuePairs.add(new BasicNameValuePair("mc", mc));
				if(scid!=null&&!scid.equals(""))
					mValuePairs.add(new BasicNameValuePair("scid", scid));
				String json=ApiClient.Post(path, mValuePairs);
				if(json==null||json.equals("")){
					msg.what=TYPE_ERROR;
					msg.obj=mContext.getResources().getString(R.string.network_time);
				}else{
					try {
						SeekDurgDetailEntity drug=new Gson().fromJson(json, SeekDurgDetailEntity.class);
						// A null medicine list throws here, and the catch reports it as no_data
						// instead of no_durg.
						if(drug!=null&&drug.getMeicineList().size()>=1){
							msg.what=TYPE_SUCCESS;
							msg.obj=drug;
						}else{
							msg.what=TYPE_ERROR;
							msg.obj=mContext.getResources().getString(R.string.no_durg);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
						msg.what=TYPE_ERROR;
						msg.obj=mContext.getResources().getString(R.string.no_data);
					}
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * A page or pageSize of -1, or a null isMarjoy, leaves that parameter out. A parsed reply with
	 * an empty list still counts as ALL_SUCCESS; the handler treats that as the end of the data.
	 */
	private void sendSeekDurgDetailRequest(final String path,final String id,final int page ,final int pageSize,final String isMarjoy) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message message = new Message();
				List<NameValuePair> mValuePairs = new ArrayList<NameValuePair>();
				mValuePairs.add(new BasicNameValuePair("cid", id));
				if(isMarjoy!=null)
					mValuePairs.add(new BasicNameValuePair("ismajor", isMarjoy)); 
				if(page!=-1)
					mValuePairs.add(new BasicNameValuePair("pageNum", page+""));
				if(pageSize!=-1)
					mValuePairs.add(new BasicNameValuePair("pageSize", pageSize+""));
				
				String json = ApiClient.Post(path, mValuePairs);
				if (json != null && !json.equals("")) {
					try {
						SeekDurgDetailEntity seek = new Gson().fromJson(json, SeekDurgDetailEntity.class);
						if(seek!=null){
							message.what = ALL_SUCCESS;
							message.obj = seek;
						}else{
							message.what = ALL_ERROR;
						}
						
					} catch (Exception e) {
						e.printStackTrace();
						message.what = ALL_ERROR;
					}
				}else{
					message.what = ALL_ERROR;
				}
				handler.sendMessage(message);
			}
		}).start();

	}
	/**
	 * Every view update funnels through here. The Handler binds to the looper of the thread that
	 * constructs the fragment.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				mChineseType=(ArrayList<DurgTypeEntity>) msg.obj;
				// The filter bar appears only for a non-empty subcategory list. mType is rebuilt
				// regardless.
				if(mChineseType!=null&&mChineseType.size()>=1)
					mLayout.setVisibility(View.VISIBLE);
				  mType=new ArrayList<DurgTypeEntity>();
				DurgTypeEntity entity=new DurgTypeEntity();
				entity.setCategoryName("中成药");
				mType.add(entity);
				DurgTypeEntity entity2=new DurgTypeEntity();
				entity2.setCategoryName("西药");
				mType.add(entity2);
				DurgTypeEntity entity3=new DurgTypeEntity();
				entity3.setCategoryName("抗生素");
				mType.add(entity3);
				DurgTypeEntity entity4=new DurgTypeEntity();
				entity4.setCategoryName("其他");
				mType.add(entity4);
				break;
			case ERROR:
				Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case TYPE_SUCCESS:
				SeekDurgDetailEntity entity1=(SeekDurgDetailEntity) msg.obj;
				// A new adapter is created only when onActivityCreated made none, which happens
				// when the initial list was empty.
				if(mAdapter!=null)
					mAdapter.clear(entity1.getMeicineList());
				else
				{mAdapter=new DrugAdapter(mContext, entity1.getMeicineList(),mName);
				mExListview.setAdapter(mAdapter);}
				mBar.setVisibility(View.GONE);
				mExListview.setVisibility(View.VISIBLE);
				break;
			case TYPE_ERROR:
				String str=(String) msg.obj;
				Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
				mBar.setVisibility(View.GONE);
				mExListview.setVisibility(View.VISIBLE);
				break;
			case ALL_SUCCESS:
				SeekDurgDetailEntity mEntity = (SeekDurgDetailEntity) msg.obj;
				// An empty page means the end. isScroll blocks further loads and the footer
				// switches to its button. The footer is kept visible only while ismajoy is still
				// set, so the unfiltered reload is offered until it has been used.
				if(mEntity.getMeicineList()==null||mEntity.getMeicineList().size()<1){
					isScroll=true;
					Toast.makeText(mContext, "当前为最后一页", Toast.LENGTH_SHORT).show();
					updateBottom(bottomView, true);
					if(ismajoy!=null)
						bottomView.setVisibility(View.VISIBLE);
					else
						bottomView.setVisibility(View.GONE);
				}else{
					// isAll set by the footer button makes this page replace the list; otherwise
					// it is appended.
					if(isAll){
						mAdapter.clear(mEntity.getMeicineList());
					}else{
						mAdapter.add(mEntity.getMeicineList());
					}
					bottomView.setVisibility(View.GONE);
				}
				break;
			case ALL_ERROR:
				// Undoes the pre-increment. If a request for page 3 fails, page returns to 2 and
				// the next scroll asks for 3 again.
				page--;
				bottomView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Offline counterpart of sendDrugTypeRequest. It parses the cached JSON the same way and posts
	 * the same message codes, but its error texts are literal strings.
	 */
	private void getCache(final String id) throws Exception {
		new Thread(new Runnable() {
			
			@Override
			public void run() { 
				Message msg=new Message();
				
					String json=CacheUtils.getCacheString("type_"+mID, mContext);
					if(json==null||json.equals("")){
						msg.what=ERROR;
						msg.obj="网络超时";
					}else{
						try {
							Type mType=new TypeToken<LinkedList<DurgTypeEntity>>(){}.getType();
							LinkedList<DurgTypeEntity> drug=new Gson().fromJson(json, mType);
							if(drug!=null&&drug.size()>=1){
								List<DurgTypeEntity> mList=new ArrayList<DurgTypeEntity>();
								for (DurgTypeEntity drugTypeEntity : drug) {
									mList.add(drugTypeEntity);
								}
								msg.what=SUCCESS;
								msg.obj=mList;
							}else{
								msg.what=ERROR;
								msg.obj="数据异常";
							}
							
						} catch (Exception e) {
							e.printStackTrace();
							msg.what=ERROR;
							msg.obj="数据异常";
						}
					}
					handler.sendMessage(msg);
			}

		}).start();
		
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results carrying AppConfig.SelectDurgReSULT_CODE are handled, and data must hold a
		// "select_drug" extra. Scroll paging is stopped while a filtered list is shown, and the
		// footer button offers the unfiltered reload.
		if(resultCode==AppConfig.SelectDurgReSULT_CODE){
			DurgTypeEntity entity=(DurgTypeEntity) (data.getExtras().getSerializable("select_drug"));
			isScroll=true;
			if(bottomView!=null){
				updateBottom(bottomView,true);
				bottomView.setVisibility(View.VISIBLE);
			}
			// Entries with a category id filter by scid, and the rest filter by name through mc.
			// The four fixed entries built in the handler set only a name, so they always take the
			// mc branch.
			if(entity.getCategoryId()!=null&&!entity.getCategoryId().equals("")){
				mBar.setVisibility(View.VISIBLE);
				mExListview.setVisibility(View.GONE);
				if(app.getI()==0)
					sendDrugTypeListRequest("http://pms.site-a.example/json!getCategoryByCategoryIdAndParam.action", mID, "",entity.getCategoryId());
				else if(app.getI()==1)
					sendDrugTypeListRequest("http://pms.site-b.example/json!getCategoryByCategoryIdAndParam.action", mID, "",entity.getCategoryId());
				else if(app.getI()==2)
					sendDrugTypeListRequest("http://pms.site-c.example/json!getCategoryByCategoryIdAndParam.action", mID, "", entity.getCategoryId());
			}
			else 
			{
				mBar.setVisibility(View.VISIBLE);
				mExListview.setVisibility(View.GONE);
				if(app.getI()==0)
					sendDrugTypeListRequest("http://pms.site-a.example/json!getCategoryByCategoryIdAndParam.action", mID, entity.getCategoryName(),"");
				else if(app.getI()==1)
					sendDrugTypeListRequest("http://pms.site-b.example/json!getCategoryByCategoryIdAndParam.action", mID, entity.getCategoryName(),"");
				else if(app.getI()==2)
					sendDrugTypeListRequest("http://pms.site-c.example/json!getCategoryByCategoryIdAndParam.action", mID, entity.getCategoryName(), "");
			}
		}
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The context supplied by getInstance is kept; the activity is used only when no context
		// was supplied, for example after recreation.
		if(mContext==null)
			mContext=activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the values that getInstance stored, so a recreated fragment still knows its
		// category id and page title.
		if(getArguments()!=null){
			mID=getArguments().getString("id");
			mTitle=getArguments().getString("title");
			mName=getArguments().getString("name");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.seek_durg_detail_otheritem, container,false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page that onResume started, keyed by mTitle, so the two calls must
		// stay paired.
		StatService.onPageEnd(mContext, mTitle);
		MobclickAgent.onPageEnd(mTitle);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(mContext, mTitle);
		MobclickAgent.onPageStart(mTitle);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Each button highlights its own background, clears the other, and opens SelectDurgActivity
	 * with its list under "drug_type". The activity is started from the host Activity, so the
	 * result reaches this fragment's onActivityResult only if that Activity passes it on.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.seek_durg_detail_otheritem_type:
			mDrugTypebg.setBackgroundColor(0xff95c731);
			mChinesebg.setBackgroundColor(0xffffffff);
			Intent it=new Intent(mContext,SelectDurgActivity.class);
			Bundle mBundle=new Bundle();
			// The cast works for the ArrayList built in the handler; a null mType is passed
			// through unchanged.
			mBundle.putSerializable("drug_type", (Serializable) mType);
			it.putExtras(mBundle);
			// mContext must be an Activity here, otherwise this cast throws.
			Activity activity=(Activity) mContext;
			activity.startActivityForResult(it, 100);
			break;
		case R.id.seek_durg_detail_otheritem_chinese:
			mDrugTypebg.setBackgroundColor(0xffffffff);
			mChinesebg.setBackgroundColor(0xff95c731);
			Intent it2=new Intent(mContext,SelectDurgActivity.class);
			Bundle mBundle2=new Bundle();
			mBundle2.putSerializable("drug_type", (Serializable) mChineseType);
			it2.putExtras(mBundle2);
			Activity activity2=(Activity) mContext;
			activity2.startActivityForResult(it2, 100);
			break;
			
		default:
			break;
		}
	}
}
