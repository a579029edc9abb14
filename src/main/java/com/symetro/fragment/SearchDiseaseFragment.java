/*
 * Shows paged disease search results, requested with datatype JB, in an XListView with
 * pull-to-refresh and load-more. instance packs the url and search key into the arguments, and
 * onCreate reads them back. onCreateView resets the adapter and page before sending page 1. Each
 * request runs ApiClient.loadNetworkData on a worker thread and reports to handler with what CODE.
 * handler hides the progress views and passes a non-empty SearchDirEntity to displaySearch.
 * displaySearch creates the adapter on the first result, then replaces or appends data depending
 * on page.
 */
package com.symetro.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.SearchAdapter;
import com.symetro.entity.SearchDirEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.StringUtils;
import com.symetro.utils.ToastUtil;
import com.symetro.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchDiseaseFragment extends Fragment {
	
	private XListView mListView; 
	private SearchAdapter mAdapter;
	private ProgressBar mBar;
	private String url,params;	//URL,请求参数
	private static final int CODE = 1000;
	/**
	 * page is the 1-based page last requested. onLoadMore raises it before sending, and handler
	 * lowers it again if that response is null.
	 */
	private int page = 1,pageSize = 10;
    /**
     * Overwritten by every instance() call.
     */
    private static SearchDiseaseFragment fragment;
    private TextView textviewm;

    
    public static SearchDiseaseFragment instance(String url,String key){
    	fragment = new SearchDiseaseFragment();
    	Bundle b = new Bundle();
    	// The strings go in with putSerializable and come out with getString in onCreate under the
    	// same keys.
    	b.putSerializable("url", url);
    	b.putSerializable("params", key);
    	fragment.setArguments(b);
    	return fragment;
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle b = getArguments();
		url = b.getString("url");
		params = b.getString("params");
	}
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		//设置布局
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_depart_search, container,false);
		mBar = (ProgressBar)view.findViewById(R.id.searchDepartFragmentBar);
	    textviewm = (TextView)view.findViewById(R.id.textviewm);
		mListView = (XListView)view.findViewById(R.id.searchDepartFragmentListView);
		// Clearing the adapter makes the next response take the first-load branch of
		// displaySearch. That branch rebinds the adapter and listener to this newly inflated list
		// view.
		mAdapter = null;
		page = 1;
		
		// With a null or empty key no request is sent and the list stays empty.
		if (params!=null&&!params.equals("")) {
			sendSearchRequest(url, StringUtils.combinStr(params), page, pageSize);
		}
		return view;
	}
	
	/**
	 * 发送请求
	 * @param parms 表单请求参数
	 * @param page 当前页
	 * @param pageSize 每页显示数
	 */
	private void sendSearchRequest(final String url,List<NameValuePair> parms,int page,int pageSize){
		
		//设置表单请求参数
		parms.add(new BasicNameValuePair("datatype", "JB"));
		// These pairs are appended to the list combinStr returned for the key, so one request
		// carries the key pairs plus datatype, page and pagesize.
		parms.add(new BasicNameValuePair("page", page+""));
		parms.add(new BasicNameValuePair("pagesize", pageSize+""));
		
		final List<NameValuePair> params = parms;		//最终参数
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				ApiClient.loadNetworkData(url, params, SearchDirEntity.class, CODE, handler);
			}
		}).start();
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			try {
				// A null obj (failed request) only steps a load-more page back, which leaves the
				// progress bar showing.
				if (msg.what == CODE && msg.obj != null ) {
						mBar.setVisibility(View.GONE);
						textviewm.setVisibility(View.GONE);
						SearchDirEntity entity = (SearchDirEntity) msg.obj;
						
						if (entity==null||entity.getDataCollection()==null||entity.getDataCollection().size()<1) {
							
							ToastUtil.TextToast(getActivity(), "疾病未搜索到结果！");
						}else{
							displaySearch(entity);										
						}		
				} else if (msg.what == CODE && page > 1) {
					// Example: on page 2, onLoadMore sets page to 3. A null response brings it
					// back to 2, so the next load-more asks for page 3 again.
					page--;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}
	};
	
	/**
	 * 加载数据
	 * @param entity
	 * @throws Exception
	 */
	private void displaySearch(final SearchDirEntity entity) throws Exception {

			// The listener below captures the entity of this first result. onLoadMore therefore
			// always compares against the page count returned by the first request.
			if (mAdapter==null) {		//适配器为空，说明是第一次加载，直接添加数据
				
				mAdapter = new SearchAdapter(getActivity(), entity.getDataCollection());
				//如果只有一页数据，那就去除上拉加载底部View
				if (entity!=null) {
					if (entity.getPageCount()==1) {
						
						//去除底部View，并且禁止上拉加载更多
						mListView.closeBottomView();
						mListView.setPullLoadEnable(false);	
					}else{
						
						mListView.setPullLoadEnable(true);
					}
				}
				
				//为XListView列表绑定数据适配器ListAdapter，ListView中所有显示的子项均由适配器生成
				mListView.setAdapter(mAdapter);

				//XListView刷新、翻页回调监听器，必须重写其中的onRefresh、onLoadMore方法
				mListView.setXListViewListener(new XListView.IXListViewListener() {

					/**
					 * 下拉刷新
					 */
					@Override
					public void onRefresh() {
						
						//设置当前页为第1页
						page = 1;
						
						//XListView下拉刷新成功后的回调
						//将顶部下拉刷新的进度条去掉
						mListView.onLoad();

						sendSearchRequest(url,StringUtils.combinStr(params), page, pageSize);
					}

					@Override
					public void onLoadMore() {	//加载更多
						
						// Example with getPageCount() of 3: pages 2 and 3 are requested, then 4 >
						// 3 switches the footer with closeView instead of sending.
						if ((page + 1) <= entity.getPageCount()) {
							page++;
							sendSearchRequest(url,StringUtils.combinStr(params), page, pageSize);
						} else {
							
							//后台没有数据了，将上拉加载更多进度条去掉，“点击加载更多”改为“没有更多数据了”
							mListView.closeView();
						}
						// XListView上拉加载成功后的回调
						mListView.stopLoadMore();
					}
				});
			}else{
				// Page 1 means a refresh, so the new collection goes to clear; any later page is
				// appended with addAll.
				if (page==1) {
					mAdapter.clear(entity.getDataCollection());
				}else{
					mAdapter.addAll(entity.getDataCollection());
				}
			}
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    StatService.onResume(getActivity());
	    MobclickAgent.onResume(getActivity());
	}
	 
	@Override
	public void onPause() {
	    super.onPause();
	    StatService.onPause(getActivity());
	    MobclickAgent.onPause(getActivity());
	}

}
