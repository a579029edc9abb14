/*
 * Shows paged symptom search results, requested with datatype ZZ, in an XListView with
 * pull-to-refresh and load-more. instance stores the url and key as arguments, onCreate copies
 * them into fields, and onCreateView sends the first request. A worker thread runs
 * ApiClient.loadNetworkData and reports to handler with what CODE. A non-empty SearchDirEntity
 * goes to displaySearch, which binds the adapter and listener on the first result and afterwards
 * replaces or appends data by page. onDestroyView resets the adapter and page so a recreated view
 * starts over. Exceptions in handler or displaySearch are printed and passed to
 * CrashUtil.sendErrorInfo.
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
import com.symetro.adapter.SearchInputAdapter;
import com.symetro.entity.SearchDirEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CrashUtil;
import com.symetro.utils.StringUtils;
import com.symetro.utils.ToastUtil;
import com.symetro.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 症状搜索
 * 
 * 
 * 
 */
public class SearchSymptomFragment extends Fragment {

	private static final int CODE = 1000;
	/**
	 * page is the 1-based page last requested. It rises in onLoadMore, drops back in handler when
	 * that response is null, and returns to 1 on refresh or in onDestroyView.
	 */
	private int page = 1, pageSize = 10;
	private ProgressBar mBar;
	private XListView mListView;
	private SearchInputAdapter mAdapter;
	/**
	 * Overwritten by every instance() call.
	 */
	private static SearchSymptomFragment fragment;
	private String url, mParams; // URL,请求参数
	TextView textviewm;

	public static SearchSymptomFragment instance(String url, String key) {
		fragment = new SearchSymptomFragment();
		Bundle b = new Bundle();
		b.putString("url", url);
		b.putString("params", key);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = getArguments();
		url = b.getString("url");
		mParams = b.getString("params");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_input_search, container, false);
		mBar = (ProgressBar) view.findViewById(R.id.searchInputFragmentBar);
		mListView = (XListView) view
				.findViewById(R.id.searchInputFragmentListView);
		textviewm = (TextView) view.findViewById(R.id.textviewm);
		// 发送请求
		sendSearchRequest(url, StringUtils.combinStr(mParams), page, pageSize);
		return view;
	}

	/**
	 * 发送搜索请求
	 * 
	 * @param url
	 * @param parms
	 * @param page
	 * @param pageSize
	 */
	private void sendSearchRequest(final String url, List<NameValuePair> parms,
			int page, int pageSize) {

		// 设置表单请求参数
		parms.add(new BasicNameValuePair("datatype", "ZZ"));
		// These pairs are appended after the key's own pairs in the list combinStr returned.
		parms.add(new BasicNameValuePair("page", page + ""));
		parms.add(new BasicNameValuePair("pagesize", pageSize + ""));

		final List<NameValuePair> params = parms; // 最终参数
		new Thread(new Runnable() {

			@Override
			public void run() {
				ApiClient.loadNetworkData(url, params, SearchDirEntity.class,
						CODE, handler);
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
				// progress bar and textviewm showing.
				if (msg.what == CODE && msg.obj != null) {

					mBar.setVisibility(View.GONE);
					textviewm.setVisibility(View.GONE);

					SearchDirEntity entity = (SearchDirEntity) msg.obj;

					if (entity == null || entity.getDataCollection() == null
							|| entity.getDataCollection().size() < 1) {

						ToastUtil.TextToast(getActivity(), "症状未搜索到结果！");
					} else {
						displaySearch(entity);
					}
				} else if (msg.what == CODE && page > 1) {
					// Rolls back the increment from onLoadMore. A request for page 3 that comes
					// back null returns page to 2, so the next load-more retries page 3.
					page--;
				}
			} catch (Exception e) {
				e.printStackTrace();
				String ex = CrashUtil.Exception2String(e);
				// The stack trace is printed locally, and its text goes to CrashUtil.sendErrorInfo
				// tagged with this class name.
				CrashUtil.sendErrorInfo(getActivity(), "程序正在抢救中", ex,
						"SearchSymptomFragment");
			}
		}
	};

	/**
	 * 展示列表数据
	 * 
	 * @param entity
	 * @throws Exception
	 */
	private void displaySearch(final SearchDirEntity entity) throws Exception {
		try {
			if (entity != null) {
				
				//判断适配器是否为空，若为空说明第一次加载 ,则绑定数据
				if (mAdapter == null) {
					mAdapter = new SearchInputAdapter(getActivity(),
							entity.getDataCollection());

					// A single page hides the footer and turns load-more off; any other count
					// turns it on.
					if (entity.getPageCount() == 1) {
						mListView.closeBottomView(); 	// 去除底部View
						mListView.setPullLoadEnable(false); // 禁止上拉加载更多
					} else {
						mListView.setPullLoadEnable(true);
					}

					// 为XListView列表绑定数据适配器ListAdapter，ListView中所有显示的子项均由适配器生成
					mListView.setAdapter(mAdapter);

					// XListView刷新、翻页回调监听器，必须重写其中的onRefresh、onLoadMore方法
					mListView.setXListViewListener(new XListView.IXListViewListener() {

						@Override
						public void onRefresh() {

							// 设置当前页为第1页
							page = 1;

							// XListView下拉刷新成功后的回调
							// 将顶部下拉刷新的进度条去掉
							mListView.onLoad();

							// 重新发送请求
							sendSearchRequest(url,
									StringUtils.combinStr(mParams), page,
									pageSize);
						}

						@Override
						public void onLoadMore() {
							// Compares against the page count of the first response, which this
							// listener captured. Example with 2 pages: from page 1 it requests
							// page 2 and calls stopLoadMore. The next pull finds 3 > 2 and only
							// calls closeView.
							if (page + 1 <= entity.getPageCount()) {
								page++;
								sendSearchRequest(url,
										StringUtils.combinStr(mParams), page,
										pageSize);
								mListView.stopLoadMore();
							} else {
								// 后台没有数据了，将上拉加载更多进度条去掉，“点击加载更多”改为“没有更多数据了”
								mListView.closeView();
							}
						}
					});
				} else {
					// After a refresh page is 1, so the new collection goes to clear; later pages
					// are appended with addAll.
					if (page == 1) {
						mAdapter.clear(entity.getDataCollection());
					} else {
						mAdapter.addAll(entity.getDataCollection());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			String ex = CrashUtil.Exception2String(e);
			// displaySearch catches its own exceptions, so failures here are reported with their
			// own message instead of reaching the handler's catch.
			CrashUtil.sendErrorInfo(getActivity(), "页面正在抢救中", ex,
					"SearchSymptomFragment");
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

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 视图销毁后重置适配器，重建视图时重新绑定
		mAdapter = null;
		// Resetting page together with the adapter means the recreated view requests page 1 and
		// takes the first-load branch.
		page = 1;
	}
}
