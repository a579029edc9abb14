/*
 * Shows one category's items as tabs over a pager with swiping turned off. onActivityCreated picks
 * one of three catalogue hosts by the application's getI() value and posts the id as cid on a
 * background thread. The JSON array is parsed with Gson into HealthDetailEntity entries and handed
 * to the main-thread handler. display builds one tab title and one list page per entry and links
 * the tab strip and pager both ways, keeping the selected tab index in oldPosition. Page start and
 * end are reported to analytics in onResume and onPause.
 */
package com.symetro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.HealthDetailProAdapter;
import com.symetro.adapter.HealthTabAdapter;
import com.symetro.adapter.ViewPagerAdapter;
import com.symetro.config.AppContext;
import com.symetro.entity.HealthDetailEntity;
import com.symetro.utils.ApiClient;
import com.symetro.view.CustormHScrollView;
import com.symetro.view.ForbidSlideViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HealthDetailListFragment extends Fragment {
	private Context mContext;
	private LayoutInflater mInflater;
	private CustormHScrollView mHScrollView;
	private ForbidSlideViewPager mPager;
	private String id;
	private String mTitle;
	private String title;
	/**
	 * ERROR messages carry a text, but the handler only has a SUCCESS case, so they have no
	 * visible effect.
	 */
	private static final int ERROR = 1000;
	private static final int SUCCESS = 1001;
	private AppContext app;
	/**
	 * -1 means no tab is selected yet; display sets it to 0 for the first tab.
	 */
	private int oldPosition=-1;
	
	
	/**
	 * Sets id, context, inflater and both titles directly in fields rather than in an arguments
	 * bundle; id is sent as cid, mTitle names the analytics page and title is passed to each list
	 * adapter.
	 */
	public static HealthDetailListFragment getInstance(String id,Context mContext,String mTitle,String title) {
		HealthDetailListFragment f = new HealthDetailListFragment();
		f.id = id;
		f.mContext = mContext;
		f.mInflater = LayoutInflater.from(mContext);
		f.mTitle = mTitle;
		f.title=title;
		return f;
	}
	
	/**
	 * 获取健康信息列表（某一个分类下）
	 * @param url
	 */
	private void sendHealthDetailListRequest(final String url,final String id){
		// Every path ends with exactly one message to the handler: a null or empty response gives
		// ERROR with one text, a parse failure or an empty list gives ERROR with another, and a
		// non-empty list gives SUCCESS.
		new Thread(new Runnable(){
			@Override
			public void run() {
				Message msg=new Message();
				List<NameValuePair> params=new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("cid", id));
				String json=ApiClient.Post(url, params);
				if(json!=null && !json.equals("")){
					try{
						// A TypeToken subclass keeps the generic element type, which a plain class
						// literal cannot carry, so Gson builds HealthDetailEntity objects instead
						// of maps.
						Type listType = new TypeToken<LinkedList<HealthDetailEntity>>(){}.getType();  
						//说明一下HealthDetailEntity是自己写的一个实体类用来封装数据 
						Gson gson = new Gson();  
						LinkedList<HealthDetailEntity> seeks = gson.fromJson(json, listType);
						if(seeks != null && seeks.size()>=1){
							// The entries are copied into an ArrayList, which the handler casts to
							// List.
							ArrayList<HealthDetailEntity> list=new ArrayList<HealthDetailEntity>();
							for(HealthDetailEntity healthDirEntity:seeks){
								list.add(healthDirEntity);
							}
							msg.what=SUCCESS;
							msg.obj=list;
						}else{
							msg.what=ERROR;
							msg.obj="数据异常";
						}
					}catch(Exception e){
						e.printStackTrace();
						msg.what=ERROR;
						msg.obj = "数据异常";
					}
				}else{
					msg.what=ERROR;
					msg.obj = "网络超时";
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread creating the fragment, so
	 * handleMessage runs there and may touch views.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch(msg.what){
				case SUCCESS:{
					List<HealthDetailEntity> list=(List<HealthDetailEntity>)msg.obj;
					display(list);
					break;
				}
			}
		}
	};
	
	private void display(List<HealthDetailEntity> list) {
		//Tab
		List<String> mTitles=new ArrayList<String>();
		
		//ViewPager
		List<View> views=new ArrayList<View>();
		
		// Tab i and page i come from the same entry, so indices line up: entry 2 gives tab 2 and
		// page 2, which the two listeners rely on.
		for(int i=0;i<list.size();i++){
			mTitles.add(list.get(i).getCategoryName());
			views.add(getContentView(list.get(i)));
		}
		mHScrollView.setAdapter(new HealthTabAdapter(mTitles, mContext,mHScrollView));
		//显示内容
		mPager.setAdapter(new ViewPagerAdapter(views));
        //设置不允许滑动
		mPager.setPagingEnabled(false);
		//默认第一个被选中
		oldPosition=0;
		//HScorllView -> ViewPager
		mHScrollView.setScrollListenner(new CustormHScrollView.onScrollListenner() {
					   
					// Tapping tab 2 while tab 0 is selected sets tab 0 to health_tab_line_select
					// and tab 2 to health_tab_line_white, stores 2 in oldPosition and shows page
					// 2.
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
						// A page change goes through the same tab listener, so the highlighted tab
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
		
	}
	
	//内容显示
	private View getContentView(HealthDetailEntity entity){
		// mInflater comes from getInstance, or from onCreateView if it was still null.
		View view=mInflater.inflate(R.layout.health_detail_list_item,null);
		ListView listview=(ListView)view.findViewById(R.id.health_detail_list_item_listview);
		// Entries with a null or empty medicine list get a page with an empty ListView.
		if(entity.getMedinineList() != null && entity.getMedinineList().size()>=1){
			HealthDetailProAdapter adapter=new HealthDetailProAdapter(mContext,entity.getMedinineList(),title);
			listview.setAdapter(adapter);
		}
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mHScrollView=(CustormHScrollView)getView().findViewById(R.id.health_detail_list_custormhscroll);
		mPager=(ForbidSlideViewPager)getView().findViewById(R.id.health_detail_list_viewpager);
		
		app=(AppContext)getActivity().getApplication();
		// If getI() returns anything other than 0, 1 or 2, no request is sent and the tabs stay
		// empty.
		if (app.getI() == 0) {
			sendHealthDetailListRequest("http://catalog-a.example/healthjson!getMedicineByCategoryId.action",id);
		} else if (app.getI() == 1) {
			sendHealthDetailListRequest("http://catalog-b.example/healthjson!getMedicineByCategoryId.action",id);
		}else if (app.getI() == 2) {
			sendHealthDetailListRequest("http://catalog-c.example/healthjson!getMedicineByCategoryId.action",id);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Keeps the inflater from getInstance when one was set.
		if(mInflater == null){
			mInflater = inflater;
		}
		return inflater.inflate(R.layout.health_detail_list, container, false);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// mContext is the one given to getInstance.
		StatService.onPageEnd(mContext, mTitle);
		MobclickAgent.onPageEnd(mTitle);
	}

	public void onResume() {
		super.onResume();
		StatService.onPageStart(mContext, mTitle);
		MobclickAgent.onPageStart(mTitle);
	}

}
