/*
 * Fetches the commodities for categoryId 0 and shows them in a grid. onCreateView keeps the
 * GridView and starts a worker thread that posts the request and parses the reply with Gson. The
 * result goes back as one Message to the handler, which either binds a ShoppingAdapter to the grid
 * or shows a toast.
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

public class ShoppingFragmentNew extends Fragment {
	private View view;
	private GridView mGridView;
	private ShoppingAdapter mShopping;

	/**
	 * These are the only what codes the handler acts on; other values reach the default branch.
	 */
	private static final int SUCCESS = 1111;
	private static final int ERROR = 1112;
	/**
	 * The worker thread writes the parsed reply here. The handler reads the copy in msg.obj
	 * instead.
	 */
	private CommodityIntegral entity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.shopping_fragment, null);
		mGridView = (GridView) view.findViewById(R.id.shoppinggridview);
		// The request starts after mGridView is assigned, so the handler always finds the grid in
		// place.
		deleteNotify();
		return view;
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				CommodityIntegral cc = (CommodityIntegral) msg.obj;
				if (cc != null) {
					// The adapter is built from the commodities list inside the reply's data
					// object.
					mShopping = new ShoppingAdapter(getActivity(), cc.getData()
							.getCommodities());
					mGridView.setAdapter(mShopping);
				} else {
					ViewUtils.getInstance().createToast(getActivity(), "空空如也");
				}
				break;
			case ERROR:
				ViewUtils.getInstance().createToast(getActivity(), "失败");
				break;
			default:
				break;
			}
		};

	};

	/**
	 * GridView的数据
	 */

	private void deleteNotify() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					JSONObject userJson = new JSONObject();
					// The form field value is JSON text, so categoryId 0 is sent as
					// categoryId={"categoryId":0}.
					userJson.put("categoryId", 0);
					List<NameValuePair> lists = new ArrayList<NameValuePair>();
					lists.add(new BasicNameValuePair("categoryId", userJson
							.toString()));
					String url = "http://203.0.113.10/ghjh/jfsc/category/getCommoditiesByCategory.html";
					String result = ApiClient.Post(url, lists);

					// An empty reply is a failure. Exceptions from the request or from Gson are
					// caught below and also become ERROR.
					if (!result.equals("")) {
						Gson gson = new Gson();
						entity = gson.fromJson(result, CommodityIntegral.class);
						// Only a reply whose status is exactly SUCCESS moves on. Every other path
						// leaves msg.obj null.
						if (entity != null
								&& entity.getStatus().equals("SUCCESS")) {
							System.out.println("GGGGGGGGGGGGGGG"
									+ entity.toString());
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
				// One message is sent per run, with the what code chosen above.
				handler.sendMessage(msg);
			}
		}).start();

	}
}
