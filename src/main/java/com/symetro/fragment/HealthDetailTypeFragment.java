/*
 * Shows the types under one category as tabs over a ViewPager, each page holding four WebViews.
 * onActivityCreated chooses a catalogue host by the application's getI() value and posts the id as
 * cid on a background thread. The reply is parsed by Gson into one HealthDirEntity whose category
 * list drives display. That method builds one tab and one page per entry and links the tab strip
 * and pager both ways through oldPosition. Links tapped inside the pages are handed to an
 * ACTION_VIEW intent, and an ERROR reply is shown as a Toast.
 */
package com.symetro.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.HealthTabAdapter;
import com.symetro.adapter.ViewPagerAdapter;
import com.symetro.config.AppContext;
import com.symetro.entity.HealthDirEntity;
import com.symetro.entity.HealthProEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.WebviewLoadDate;
import com.symetro.view.CustormHScrollView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 健康信息类型
 *
 */
public class HealthDetailTypeFragment extends Fragment {
	/*
	 * 上下文实体
	 */
	private Context mContext;
	/*
	 * 加载器
	 */
	private LayoutInflater mInflater;
	/*
	 * HSV
	 */
	private  CustormHScrollView mHScrollView;
	/*
	 * ViewPager
	 */
	private ViewPager  mPager;
	
	/**
	 * Category id sent as the cid request parameter.
	 */
	private String id;
	private String mTitle;
	private static final int ERROR = 1000;
	private static final int SUCCESS = 1001;
	private AppContext app;
	/**
	 * -1 means no tab selected yet; display sets it to 0.
	 */
	private  int oldPosition=-1;
	
	
	/**
	 * Sets id, context, inflater and title directly in fields; mTitle is the analytics page name
	 * used in onResume and onPause.
	 */
	public static HealthDetailTypeFragment getInstance(String id,Context mContext,String mTitle) {
		HealthDetailTypeFragment f = new HealthDetailTypeFragment();
		f.id = id;
		f.mContext = mContext;
		f.mInflater = LayoutInflater.from(mContext);
		f.mTitle = mTitle;
		return f;
	}
	
	/**
	 * 获取一分类下的类型
	 * @param url
	 */
	private void sendHealthTypeRequest(final String url,final String id){
		// One message is always sent: a null or empty response gives ERROR with one text, and an
		// empty category list or any parse exception gives ERROR with another. A null category
		// list throws inside the try and ends up as the same ERROR.
		new Thread(new Runnable(){
			@Override
			public void run() {
				Message msg=new Message();
				List<NameValuePair> params=new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("cid", id));
				String json=ApiClient.Post(url, params);
				if(json!=null && !json.equals("")){
					try{
						Gson gson=new Gson();
						HealthDirEntity localHealthDirEntity = gson.fromJson(json, HealthDirEntity.class);
						if( localHealthDirEntity != null && localHealthDirEntity.getCategoryList().size()>=1){
							msg.what=SUCCESS;
							msg.obj=localHealthDirEntity;
						}else{
							msg.what=ERROR;
							msg.obj="数据异常";
						}
					}catch(Exception e){
						e.printStackTrace();
						msg.what=ERROR;
						msg.obj ="数据异常";
					}
				}else{
					msg.what=ERROR;
					msg.obj ="网络超时";
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	@SuppressLint("HandlerLeak") 
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// Catches anything display throws, along with a bad cast of msg.obj, and only prints
			// it.
			try{
				switch(msg.what){
					case SUCCESS:{
						HealthDirEntity localHealthDirEntity=(HealthDirEntity)msg.obj;
						display(localHealthDirEntity);
						break;
					}
					case ERROR:{
						String temp =(String )msg.obj;
						// The ERROR text set by the request thread is shown with mContext from
						// getInstance.
						Toast.makeText(mContext, temp, Toast.LENGTH_SHORT).show();
						break;
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	private void display(HealthDirEntity entity) throws Exception{
		// A null or empty category list leaves the views untouched.
		if(entity.getCategoryList() != null && entity.getCategoryList().size()>=1){
			List<String> titls=new ArrayList<String>();
			List<View> views=new ArrayList<View>();
			// Tabs and pages are added in the same order, so tab i maps to page i.
			for(HealthProEntity temp:entity.getCategoryList()){
				//Tab
				titls.add(temp.getCategoryName());
				//ViewPager
				views.add(getContentView(temp));
			}
			//HSV
			mHScrollView.setAdapter(new HealthTabAdapter(titls, mContext,mHScrollView));
			//显示内容
			mPager.setAdapter(new ViewPagerAdapter(views));
			//默认第一个被选中
			oldPosition=0;
			//HScorllView -> ViewPager
			mHScrollView.setScrollListenner(new CustormHScrollView.onScrollListenner() {
						   
						// Tapping tab 3 after tab 1 resets tab 1 to health_tab_line_select, marks
						// tab 3 with health_tab_line_white, stores 3 in oldPosition and shows page
						// 3.
						@Override
						public void onScroll(int position, View view) {
							//将之前被点击的节点背景颜色设置被选中
							if(oldPosition != -1){
								LinearLayout ly=(LinearLayout)mHScrollView.getChildView(oldPosition);
								if(ly != null){
									ly.setBackgroundResource(R.drawable.health_tab_line_select);
								}
							}
							//将当前被点击的节点背景颜色设置下划线
							LinearLayout ly=(LinearLayout)mHScrollView.getChildView(position);
							if(ly != null){
								ly.setBackgroundResource(R.drawable.health_tab_line_white);
							}
							oldPosition=position;
							//设置ViewPager当前的Item
							mPager.setCurrentItem(position);
						}  
			 });
			//ViewPager -> HScrollView
			 mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						
						@Override
						public void onPageSelected(int arg0) {
							// A page change calls the same tab listener, so the highlighted tab
							// follows the pager.
							mHScrollView.scrollListenner.onScroll(arg0,mHScrollView.getChildView(arg0));
						}
						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {
							
						}
						@Override
						public void onPageScrollStateChanged(int arg0) {
							
						}
			  });
		}else{
			return ;
		}
	}
	
	/**
	 * 内容
	 * @param entity
	 * @return
	 */
	private View getContentView(HealthProEntity entity){
		// Each call inflates a new page with four WebViews: effect, principle, suitable group and
		// notes.
		View view=mInflater.inflate(R.layout.health_detail_table_item_one,null);
		WebView function=(WebView)view.findViewById(R.id.health_detail_table_item_health_fuction);
		WebView action=(WebView)view.findViewById(R.id.health_detail_table_item_mechanism_action);
		WebView doelgroep=(WebView)view.findViewById(R.id.health_detail_table_item_doelgroep);
		WebView announcements=(WebView)view.findViewById(R.id.health_detail_table_item_announcements);
		// Each field passes through WebviewLoadDate.LoadDate first; the base URL is what relative
		// links and resources in that HTML resolve against.
		function.loadDataWithBaseURL("http://www.health-site.example", WebviewLoadDate.LoadDate(entity.getEffect()), "text/html", "utf-8", null);
		action.loadDataWithBaseURL("http://www.health-site.example", WebviewLoadDate.LoadDate(entity.getPrinciple()), "text/html", "utf-8", null);
		doelgroep.loadDataWithBaseURL("http://www.health-site.example", WebviewLoadDate.LoadDate(entity.getSuit()), "text/html", "utf-8", null);
		announcements.loadDataWithBaseURL("http://www.health-site.example", WebviewLoadDate.LoadDate(entity.getNotes()), "text/html", "utf-8", null);
		// Each WebView gets its own client instance from getWebViewClient.
		function.setWebViewClient(getWebViewClient());
		action.setWebViewClient(getWebViewClient());
		doelgroep.setWebViewClient(getWebViewClient());
		announcements.setWebViewClient(getWebViewClient());
		return view;
	}
	
	private WebViewClient getWebViewClient(){
		return new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from loading the address itself; the page is
				// opened by whatever activity handles ACTION_VIEW for that URI.
				Intent intent = new Intent();          
				intent.setAction("android.intent.action.VIEW");    
				Uri content_url = Uri.parse(url);   
				intent.setData(content_url);  
				startActivity(intent);
				return true;
			}
		};
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		app = (AppContext) getActivity().getApplication();
		mHScrollView=(CustormHScrollView)getView().findViewById(R.id.health_detail_type_custormhscroll);
		mPager=(ViewPager)getView().findViewById(R.id.health_detail_type_viewpager);
		// Only getI() values 0, 1 and 2 send a request; any other value leaves the tabs empty.
		if (app.getI() == 0) {
			sendHealthTypeRequest("http://catalog-a.example/healthjson!getCategoryByCategoryId.action",id);
		} else if (app.getI() == 1) {
			sendHealthTypeRequest("http://catalog-b.example/healthjson!getCategoryByCategoryId.action",id);
		}else if(app.getI() == 2){
			sendHealthTypeRequest("http://catalog-c.example/healthjson!getCategoryByCategoryId.action",id);
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are looked up in onActivityCreated, after this layout is attached.
		return inflater.inflate(R.layout.health_detail_type, container, false);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the page start calls in onResume for both analytics services.
		StatService.onPageEnd(mContext, mTitle);
		MobclickAgent.onPageEnd(mTitle);
	}

	public void onResume() {
		super.onResume();
		StatService.onPageStart(mContext, mTitle);
		MobclickAgent.onPageStart(mTitle);
	}
}
