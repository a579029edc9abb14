/*
 * Runs a product search screen that loads hot words and the user's search history on start, and
 * fetches suggestion tips as the user types. Each request runs on a new thread and posts a Message
 * to handler, which on the UI thread hides the loading animation and updates views by msg.what.
 * Choosing a suggestion, hot word or history entry opens ShoppingWebViewOrFindActivity with that
 * text and finishes this screen, while the search button opens ShoppingFindActivity. The field
 * minput is shared state: the text watcher writes it, and handler drops suggestion results whose
 * query no longer matches it.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.adapter.HorizontalScrollViewAdapter;
import com.symetro.adapter.SearchViewAdapter;
import com.symetro.adapter.SerchHistoryAdapter;
import com.symetro.entity.SearchViewEntity;
import com.symetro.entity.SerchHistoryEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.GetBaseUrl;
import com.symetro.utils.HorizontalList;
import com.symetro.utils.SPUtil;
import com.symetro.view.MyEditText;
import com.symetro.view.MyTextView;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.List;

public class SearchViewActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Suggestion list, shown only after a matching suggestion response arrives for non-empty
	 * input.
	 */
	private ListView mLVi_01;
	private MyTextView mTxt_quxiao,mTxt_clearhistory;
	private MyEditText mEdt_hand_text;
	private ImageView mSerch_MyButton;
	private SearchViewEntity entityView;
	private SearchViewAdapter mAdapter;
	private String userId;
	/**
	 * Written by the history and clear threads; the handler works from the object carried in
	 * msg.obj.
	 */
	private SerchHistoryEntity entity;
	private Context mContext;
	private LinearLayout mLin_history_layout;
	private ListView mSerchhistory_list;
	private SerchHistoryAdapter historymAdapter;
	private LinearLayout mSerch_history_layout;
	
	RelativeLayout anim_relati;
	private ImageView animation;
	private AnimationDrawable anim;	
	
	/**
	 * Message codes for suggestion results; history loading uses the literals 1000 and 1001, and
	 * clearing uses CLEARSUCCESS and CLEARERROR.
	 */
	private static final int V_ERROR   	= 1010;
	private static final int V_SUCCESS	= 1009;
	
	private int CLEARSUCCESS = 1012;
	private int CLEARERROR = 1013;
	
	/**
	 * Latest trimmed query text, used to tell whether a suggestion response is still current.
	 */
	private String minput = "";
	
	HorizontalList hListView;
	HorizontalScrollViewAdapter HorizontalAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_view);
		
		mContext = this;
		// The stored user id is sent as both userId and optUserId in the history and clear
		// requests.
		userId = SPUtil.get(mContext, "userId");
		initView();
		
		// History is requested only with a network, so offline the loading animation is not
		// started.
		if(ApiClient.isNetworkConnected(mContext)) {
			sendSerchHistoryList();
		} else {
			Toast.makeText(mContext, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
	}

	private void initView() {
		
		anim_relati = (RelativeLayout) findViewById(R.id.relati_animation);
		
		animation = (ImageView)findViewById(R.id.animation);
		// The image view's background must be an AnimationDrawable for this cast to succeed.
		anim = (AnimationDrawable)animation.getBackground();
		
		hListView = (HorizontalList)findViewById(R.id.horizon_listview);
		
		mSerchhistory_list = (ListView)findViewById(R.id.serchhistory_list);//历史记录
		
		mLVi_01 = (ListView) findViewById(R.id.mLVi_01);
		
		mTxt_clearhistory = (MyTextView)findViewById(R.id.textview_clearhistory);
		mTxt_clearhistory.setOnClickListener(this);
		
		mTxt_quxiao = (MyTextView) findViewById(R.id.textview_quxiao);
		mTxt_quxiao.setOnClickListener(this);
		
		mSerch_history_layout =  (LinearLayout)findViewById(R.id.serch_history_layout);
		mLin_history_layout = (LinearLayout)findViewById(R.id.history_layout);
		
		mSerch_MyButton = (ImageView) findViewById(R.id.serch_button);
		mSerch_MyButton.setOnClickListener(this);
		
		mEdt_hand_text = (MyEditText) findViewById(R.id.hand_text);
		mEdt_hand_text.addTextChangedListener(textWatcher);
	}

	private void initSearchList(final List<String> data) {
		mAdapter = new SearchViewAdapter(this, data,mLVi_01);
		mLVi_01.setAdapter(mAdapter);
		
		mLVi_01.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Setting the text fires the watcher, which starts a suggestion request just
				// before this screen finishes.
				mEdt_hand_text.setText(data.get(arg2));
				
				Intent it = new Intent(mContext, ShoppingWebViewOrFindActivity.class);
				it.putExtra("webview_url", data.get(arg2));
				startActivity(it);
				finish();
				
			}});
	}
	
	private void initData(final SerchHistoryEntity entity) {
		final List<String> Horizonstr = entity.getData().getHotwords();
		HorizontalAdapter = new HorizontalScrollViewAdapter(mContext, Horizonstr,hListView);
		hListView.setAdapter(HorizontalAdapter);
		
		hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				Intent it = new Intent(mContext, ShoppingWebViewOrFindActivity.class);
				it.putExtra("webview_url", Horizonstr.get(arg2));
				startActivity(it);
				finish();
			}
		});
		
    	// History is shown after the hot words from the same response.
    	initHistory(entity.getData().getHistory());
	}
	
	private void initHistory(final List<String> history) {
		// Null or empty history hides the whole history block.
		if(history!=null && history.size()>0){
			mLin_history_layout.setVisibility(View.VISIBLE);
			historymAdapter = new SerchHistoryAdapter(mContext,history);
			mSerchhistory_list.setAdapter(historymAdapter);
			
			mSerchhistory_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Intent it = new Intent(mContext, ShoppingWebViewOrFindActivity.class);
					it.putExtra("webview_url", history.get(arg2));
					startActivity(it);
					finish();
				}});
		}else{
			mLin_history_layout.setVisibility(View.GONE);
		}
	}

	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {	
			// Reads the field rather than s and trims it, so input of only spaces counts as empty
			// and restores the history view.
			minput = mEdt_hand_text.getText().toString().trim();
			if(minput.equals("")){
				mLVi_01.setVisibility(View.GONE);
				mEdt_hand_text.setHint(" 请输入药品名称");
				mSerch_history_layout.setVisibility(View.VISIBLE);
				mLin_history_layout.setVisibility(View.VISIBLE);
			}else{
				// Every change with non-empty text starts its own request thread, so responses can
				// arrive out of order; handler filters them by input.
				sendListData(minput);
				mEdt_hand_text.setTag(minput);
				mLin_history_layout.setVisibility(View.GONE);
				mSerch_history_layout.setVisibility(View.GONE);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Log.d("TAG", "beforeTextChanged--------------->");
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			Log.d("TAG", "afterTextChanged--------------->");
		}
	};
	/**
	 * Created during activity construction on the main thread, so messages from worker threads are
	 * handled on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		// 处理请求结果，并隐藏加载动画
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The loading animation is hidden for every message type, not only for the history
			// load that started it.
			anim_relati.setVisibility(View.GONE);
			anim.stop();
			try {
				if (msg.what == V_SUCCESS) {
					SearchViewEntity entry = (SearchViewEntity) msg.obj;
					// Stale-result check: if the user typed "asp" and then "aspi", the response
					// for "asp" is dropped because minput is now "aspi".
					if (!minput.equals(msg.getData().getString("input"))) {
						return;
					}
					mSerch_history_layout.setVisibility(View.GONE);
					mLVi_01.setVisibility(View.VISIBLE);
					initSearchList(entry.getData());
				} else if (msg.what == V_ERROR) {

				} else if (msg.what == 1000){

				} else if(msg.what == 1001) {
					SerchHistoryEntity entity = (SerchHistoryEntity) msg.obj;
					initData(entity);
				} else if (msg.what == CLEARSUCCESS) {
					Toast.makeText(mContext, "搜索历史清空成功！", Toast.LENGTH_SHORT).show();
					historymAdapter.clear();
					historymAdapter.notifyDataSetChanged();
					mLin_history_layout.setVisibility(View.GONE);
					
				} else if (msg.what == CLEARERROR) {

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void sendListData (final String input) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {

					// The query is URL-encoded as UTF-8, and the common base parameters are
					// appended with "&" as the separator.
					String urlPath = "http://shop.medsearch.example/j/myshop/search/home/searchProductTips4Test?input="
							+ URLEncoder.encode(input, "UTF-8") + "&tipName=xky_all_tip_p";
					urlPath += GetBaseUrl.getBaseUrl(mContext, "&");
					String body = ApiClient.Get(urlPath);
					// An empty body, a null parse result or a status other than "0" all end as
					// V_ERROR.
					if (!body.equals("")) {
						entityView = new Gson().fromJson(body,SearchViewEntity.class);
						if (entityView != null && entityView.getStatus().equals("0")) {
							msg.what = V_SUCCESS;
							msg.obj = entityView;
							// Attaches the query this response belongs to, so handler can compare
							// it with minput.
							msg.getData().putString("input", input);
						} else {
							msg.what = V_ERROR;
						}
					} else {

						msg.what = V_ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = V_ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	private void sendSerchHistoryList () {
		// The animation is started here on the UI thread and stopped by handler when the result
		// message arrives.
		anim_relati.setVisibility(View.VISIBLE);
		anim.start();
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					
					String urlPath = "http://shop.medsearch.example/j/myshop/searchwords/getHistoryAndHotSearchWords?userId=" + userId + "&optUserId=" + userId ;
					urlPath += GetBaseUrl.getBaseUrl(mContext, "&");
					String body = ApiClient.Get(urlPath);
					// Success posts code 1001 with the parsed entity, and every failure path posts
					// 1000.
					if (!body.equals("")) {
						entity = new Gson().fromJson(body,SerchHistoryEntity.class);
						if (entity != null && entity.getStatus().equals("0")) {
							msg.what = 1001;
							msg.obj = entity;
						} else {
							msg.what = 1000;
						}
					} else {

						msg.what = 1000;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1000;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	private void sendClearHistoryList () {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					
					String urlPath = "http://shop.medsearch.example/j/myshop/searchwords/clearHistorySearchWords?userId=" + userId + "&optUserId=" + userId ;
					urlPath += GetBaseUrl.getBaseUrl(mContext, "&");
					String body = ApiClient.Get(urlPath);
					if (!body.equals("")) {
						// The clear response is parsed as the same entity type, and only its
						// status decides success.
						entity = new Gson().fromJson(body,SerchHistoryEntity.class);
						if (entity != null && entity.getStatus().equals("0")) {
							msg.what = CLEARSUCCESS;
							msg.obj = entity;
						} else {
							msg.what = CLEARERROR;
						}
					} else {

						msg.what = CLEARERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = CLEARERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_quxiao://取消按钮
			mEdt_hand_text.setText("");
			mLin_history_layout.setVisibility(View.GONE);
			// After clearing the field and hiding history, the back action closes the screen.
			onBackPressed();
			break;
		case R.id.serch_button://搜索
			// The trimmed text is passed as the "url" extra even when it is empty.
			minput = mEdt_hand_text.getText().toString().trim();
			Intent it = new Intent(mContext, ShoppingFindActivity.class);
			it.putExtra("url", minput);
			startActivity(it);
			finish();
			break;
		case R.id.textview_clearhistory://清空历史
			// The clear request reports back through handler with CLEARSUCCESS or CLEARERROR.
			sendClearHistoryList();
			break;
		default:
			break;
		}
	}
}
