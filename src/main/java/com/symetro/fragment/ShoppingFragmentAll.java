/*
 * Downloads the commodities of category -1 on a worker thread and shows them in a grid.
 * onCreateView inflates the layout and calls deleteNotify, which posts the request, parses the
 * JSON reply with Gson and sends the result to handler. The handler is bound to the thread that
 * created the fragment; it builds a ShoppingAdapter on success or shows a toast on failure.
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
import android.widget.GridView;

import com.symetro.R;
import com.symetro.adapter.ShoppingAdapter;
import com.symetro.entity.CommodityIntegral;
import com.symetro.utils.ApiClient;
import com.symetro.utils.ViewUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ShoppingFragmentAll extends Fragment {

	private View view;
	private GridView mGridView;
	private ShoppingAdapter mShopping;
	/**
	 * Message codes that tell handler which outcome the worker thread reached.
	 */
	private static final int SUCCESS = 1111;
	private static final int ERROR = 1112;
	private CommodityIntegral entity;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 获取成功
			case SUCCESS:
				CommodityIntegral entity = (CommodityIntegral) msg.obj;
				if (entity != null) {
					mShopping = new ShoppingAdapter(getActivity(), entity
							.getData().getCommodities());
					mGridView.setAdapter(mShopping);
				} else {
					ViewUtils.getInstance().createToast(getActivity(), "空空如也");
				}
				break;
			case ERROR:
				ViewUtils.getInstance().createToast(getActivity(), "失败");

				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.shopping_fragment, null);
		mGridView = (GridView) view.findViewById(R.id.shoppinggridview);
		// The request starts anew on every onCreateView, so the grid is reloaded each time the
		// view is rebuilt.
		deleteNotify();
		return view;
	}

	private void deleteNotify() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					JSONObject json3 = new JSONObject();
					json3.put("categoryId", -1);
					List<NameValuePair> params3 = new ArrayList<NameValuePair>();
					// The form field "categoryId" carries a whole JSON object, so its value is
					// {"categoryId":-1} rather than a bare number.
					params3.add(new BasicNameValuePair("categoryId", json3
							.toString()));

					String strHttp3 = ApiClient
							.Post("http://203.0.113.10/ghjh/jfsc/category/getCommoditiesByCategory.html",
									params3);
					// An empty reply, an unparseable body or a status other than "SUCCESS" each
					// lead to ERROR. A null reply or a null status throws, which the catch below
					// also turns into ERROR.
					if (!strHttp3.equals("")) {
						Gson gson = new Gson();
						entity = gson.fromJson(strHttp3,
								CommodityIntegral.class);
						if (entity != null
								&& entity.getStatus().equals("SUCCESS")) {
							msg.what = SUCCESS;
							msg.obj = entity;
						} else {
							msg.what = ERROR;
						}
					} else {
						msg.what = ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ERROR;
				}
				// The message is sent on every path through the try, so handler gets one result
				// per request.
				handler.sendMessage(msg);
			}
		}).start();
	}
}
