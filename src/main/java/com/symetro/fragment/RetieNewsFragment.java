/*
 * Shows a feed of hot posts, with banners and post entries together in one ListView. onCreateView
 * inflates the layout and, when the network is up, starts a thread that fetches and parses the
 * feed. onActivityCreated then finds the views and fills the list from the JSON cached under
 * "retiedata". The thread's result reaches the handler as SUCCESS, which rebuilds the list from
 * the fresh data, or as ERROR, which shows the no-network panel. Only online responses with status
 * "0" are written to the cache.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.adapter.RetieListAdapter;
import com.symetro.entity.Banner;
import com.symetro.entity.Retie;
import com.symetro.entity.RetieList;
import com.symetro.sqlite.DataBaseManager;
import com.symetro.utils.ApiClient;
import com.symetro.utils.DensityUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * 热帖fragment
 */
@SuppressLint({ "ValidFragment", "HandlerLeak" })
public class RetieNewsFragment extends Fragment {

	private static final int SUCCESS = 110;
	private static final int ERROR = 100;
	private View mView;
	private ListView mList;
	// The last parsed banners and posts; both must be non-null before the adapter is built.
	private List<Banner> mBanner;
	private List<RetieList> mRetieList;
	private LinearLayout mLin;
	private DataBaseManager mBaseManager;
	private RelativeLayout mRet_relativi_nowifi;

	// The screen width is passed to the adapter along with both lists, and each call replaces the
	// whole adapter.
	private void initList() {
		try {
			RetieListAdapter retieadpter = new RetieListAdapter(
					getActivity(),
					DensityUtil.getScreenWidth(getActivity()),
					mBanner, mRetieList);
			mList.setAdapter(retieadpter);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// The no-argument Handler binds to the looper of the thread creating the fragment, so these UI
	// changes run there.
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == ERROR) {
					mRet_relativi_nowifi.setVisibility(View.VISIBLE);
					mLin.setVisibility(View.GONE);
					// The toast needs an attached activity; the panel changes above do not.
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "服务器忙请稍后再试",
								Toast.LENGTH_SHORT).show();
					}
				} else if (msg.what == SUCCESS) {
					Retie entry = (Retie) msg.obj;
					initRetieData(entry);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		};
	};
/**
 * 数据实例化
 * @param entry
 */
	private void initRetieData(Retie entry) {
		try {
			mBanner = entry.getBanner();
			mRetieList = entry.getList();
			// Both lists must be present, but empty lists pass. Otherwise a toast is shown and the
			// current adapter stays as it is.
			if(mBanner!=null&&mRetieList!=null){
				initList();
			}else {
				Toast.makeText(getActivity(), "服务器忙请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}

	};

	@Override
	public void onStart() {
		super.onStart();
		mLin.setVisibility(View.GONE);
	}
/**
 * 运行在实例化之后
 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run before preInitData, because cached data goes through initList (which
		// needs mList), and the offline panel needs mRet_relativi_nowifi.
		initView();
		preInitData();
	}


	private void initView() {
		mList = (ListView) mView.findViewById(R.id.listview);
		mLin = (LinearLayout) mView.findViewById(R.id.linearlay);
		mRet_relativi_nowifi = (RelativeLayout) mView
				.findViewById(R.id.relativi_nowifi);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because initView looks up the child views later, in onActivityCreated.
		mView = inflater.inflate(R.layout.retie_layout, null);
		// When offline, no request thread starts, so the cached copy loaded in preInitData is all
		// the list shows.
		if (ApiClient.isNetworkConnected(getActivity())) {
			sendForumRequest("http://app.example/hdzt/findredian.aspx");
		} else {
			Toast.makeText(getActivity(), "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
		return mView;
	}

	private void preInitData() {
		try {

			mBaseManager = new DataBaseManager(getActivity());
			String json = mBaseManager.querydeisedate("retiedata");
			if (json == null || json.equals("")) {
			} else {
				Gson gson = new Gson();
				// No status check is made here, because only responses that passed the "0" status
				// check in sendForumRequest are ever cached.
				Retie entity = gson.fromJson(json, Retie.class);
				initRetieData(entity);
			}
			// The no-network panel is shown over any cached content, not instead of it.
			if (!ApiClient.isNetworkConnected(getActivity())) {
				mRet_relativi_nowifi.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendForumRequest(final String url) {
		new Thread(new Runnable() {
			private DataBaseManager db;
			public void run() {
				try {
					db = new DataBaseManager(getActivity());
					String json = null;
					// When online, a valid response is cached under "retiedata" after it is parsed.
					// When offline, the last cached copy is used.
					boolean online = ApiClient.isNetworkConnected(getActivity());
					if (online) {
						json = ApiClient.Get(url);
					} else {
						json = db.querydeisedate("retiedata");
					}
					Message msg = new Message();
					if (json != null && !json.equals("")) {
						Gson gson = new Gson();
						Retie entity = gson.fromJson(json, Retie.class);
						// "0" is treated as the success status; any other status, or a null parse
						// result, becomes ERROR.
						if (entity != null && "0".equals(entity.getStatus())) {
							msg.what = SUCCESS;
							msg.obj = entity;
							if (online) {
								db.adddeise("retiedata", json);
							}
						} else {
							msg.what = ERROR;
						}
					} else {
						msg.what = ERROR;
					}
					// If fetching or parsing throws before this line, no message is sent, and the
					// UI keeps whatever the cache produced.
					handler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

}
