/*
 * Fragment that loads one article column. onCreateView checks connectivity and, if online, starts
 * a background thread that fetches the "url" argument, parses it with Gson into a Retie and posts
 * the outcome to a main-thread Handler. The handler either fills the ListView with a
 * RetieListAdapter built from the banner and list, or shows the no-network layout and a busy
 * toast.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.symetro.R;
import com.symetro.adapter.RetieListAdapter;
import com.symetro.entity.Retie;
import com.symetro.utils.ApiClient;
import com.symetro.utils.DensityUtil;

/**
 * 文章栏目fragment（发现页的每个栏目一页）。参数 "text" 栏目名，"url" 栏目地址；
 * 栏目地址返回与热帖（RetieNewsFragment）相同的数据：banner 和文章列表。
 */
@SuppressLint("HandlerLeak")
public class NewsFragment extends Fragment {
	private static final int SUCCESS = 110;
	private static final int ERROR = 100;
	private ListView mList;
	private RelativeLayout mRet_relativi_nowifi;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The fetch can finish after the fragment is detached; with no activity there is no
			// context for the adapter or the toast, so the message is dropped.
			if (getActivity() == null)
				return;
			if (msg.what == SUCCESS) {
				Retie entry = (Retie) msg.obj;
				// A success whose banner or list is null falls through to the same error display
				// as a failed request.
				if (entry.getBanner() != null && entry.getList() != null) {
					mList.setAdapter(new RetieListAdapter(getActivity(),
							DensityUtil.getScreenWidth(getActivity()),
							entry.getBanner(), entry.getList()));
					return;
				}
			}
			mRet_relativi_nowifi.setVisibility(View.VISIBLE);
			Toast.makeText(getActivity(), "服务器忙请稍后再试", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_layout, container, false);
		mList = (ListView) view.findViewById(R.id.listview);
		mRet_relativi_nowifi = (RelativeLayout) view.findViewById(R.id.relativi_nowifi);
		if (ApiClient.isNetworkConnected(getActivity())) {
			sendNewsRequest(getArguments().getString("url"));
		} else {
			mRet_relativi_nowifi.setVisibility(View.VISIBLE);
			Toast.makeText(getActivity(), "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
		return view;
	}

	private void sendNewsRequest(final String url) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				// The message starts as ERROR and becomes SUCCESS only for a non-empty body whose
				// status is "0", so exceptions and empty replies both report as errors.
				msg.what = ERROR;
				try {
					String json = ApiClient.Get(url);
					if (!json.equals("")) {
						Retie entity = new Gson().fromJson(json, Retie.class);
						// 状态 "0" 为成功
						if (entity != null && "0".equals(entity.getStatus())) {
							msg.what = SUCCESS;
							msg.obj = entity;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
}
