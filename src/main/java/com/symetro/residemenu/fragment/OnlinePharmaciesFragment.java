/*
 * Shows a web page in a WebView whose address comes from the host activity and, when the host's
 * second URL is a chart page carrying a companys parameter, also shows a native product search
 * panel above it. onStart loads the decoded first URL, then splitUrl takes the keyword and seller
 * list from the second URL and search requests page 1 on a worker thread. Results come back
 * through handler, which stores totalPage, rebuilds the seller popup and passes the products to
 * initData(List) for the list and, in grid mode, the grid. The sort and seller popups, pull
 * refresh and load-more all reset or advance mIntpageNo and search again, while sendSerch reads
 * the shared query state in sortField, sortType and companys.
 */
package com.symetro.residemenu.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.adapter.HYSDanPingAdapter;
import com.symetro.adapter.HaoYaoSearchAdapter;
import com.symetro.adapter.PopWindowAdapter;
import com.symetro.entity.SerchEntity;
import com.symetro.entity.SerchList;
import com.symetro.ui.SearchViewActivity;
import com.symetro.ui.SelfDrugDetailActivity;
import com.symetro.ui.ShoppingCartActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.JudgeUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.symetro.view.XListView;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 症状解析
 */
@SuppressLint("ValidFragment")
public class OnlinePharmaciesFragment extends Fragment implements
		XListView.IXListViewListener, View.OnClickListener {
	private String diseaseid;
	private View mView;
	private GridView mGridview_fenlei;
	private RelativeLayout mRet_tmpty, mHaoyaoshi_serch;
	private Context mContext;
	private WebView mWebView;
	private String stringUrl;
	private HYSDanPingAdapter mGAdapter;
	private Intent intent;
	private Matcher matcher;
	private TextView mQuerySymptomInput, mTxt_jump;
	private List<String> companyMap;
	private List<SerchList> mList;
	private SerchEntity serchentity;
	private XListView mListView;
	private HaoYaoSearchAdapter mAdapter;
	private PopupWindow mPopWindow, mPopWindows;
	private ListView mPopupList, mPopupLists;
	private RelativeLayout mRet_oncliec;
	private TextView mTxt_leibie01, mTxt_paixu02;
	private ImageView mImage_shopping_cart, mImageview_leibie;
	private PopWindowAdapter mPopWindAdpter, mPopWindAdpters;
	private MescineProgramNewActivity mesine;
	/**
	 * fristUrl is the decoded page treated as the start page by back handling and is replaced when
	 * the user jumps to other results; hysurl is the host's second URL that decides whether the
	 * search panel appears.
	 */
	private String fristUrl = "", keyword, hysurl = "";
	/**
	 * Set from each successful response; 0 until then, and reset to 0 on refresh so load-more
	 * cannot advance before the new count arrives.
	 */
	private Integer totalPage = 0;
	private Handler mHandler;
	/**
	 * SUCCESS and ERROR are the message codes passed from the worker thread to handler; mIntpageNo
	 * is the 1-based page last requested.
	 */
	private int SUCCESS = 1212, ERROR = 1213, mIntpageNo = 1;
	/**
	 * Sent as the companys query parameter; stays "all" until splitUrl or a seller popup choice
	 * replaces it.
	 */
	private String companys = "all";
	/**
	 * popStringsKey holds the seller labels shown in the popup and popStringsVole the value sent
	 * for the same index; popString holds the sort labels, whose index matches preposition 0 to 2.
	 */
	String[] popStringsKey, popStringsVole, popString = { "综合排序",
			"价格最低", "价格最高" };
	/**
	 * Selected index passed to the sort popup adapter, and below to the seller popup adapter, to
	 * highlight the current choice.
	 */
	private int preposition = 0;
	private int prepositions = 0;
	/**
	 * An empty value leaves that parameter out of the request URL.
	 */
	private String sortField = "", sortType = "";
	/**
	 * mBlnpage is only ever set false, so the last-page toast from the grid shows once per
	 * fragment instance; isList is true while the list, not the grid, is visible.
	 */
	private boolean mBlnpage = true, isList = true;
	/**
	 * The host activity is kept to read both URLs in onStart and to supply them on each start.
	 */
	public OnlinePharmaciesFragment(MescineProgramNewActivity mesine) {
		this.mesine = mesine;
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the returned view is attached by the fragment manager.
		mView = inflater.inflate(R.layout.symptoms_parsing, container, false);
		mContext = getActivity();
		mWebView = (WebView) mView
				.findViewById(R.id.seek_durg_detail_item_contenttt);
		mHaoyaoshi_serch = (RelativeLayout) mView
				.findViewById(R.id.haoyaoshi_serch);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.requestFocus();
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// WebView settings and the client must be in place before onStart first calls loadUrl.
		initData();
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so the first page is reloaded and the search rerun each time the
		// fragment becomes visible again.
		try {
			fristUrl = mesine.getUrl();
			// Percent-encoded input from the host is decoded first, e.g. %2F becomes "/".
			fristUrl = URLDecoder.decode(fristUrl, "UTF-8");
			mWebView.loadUrl(fristUrl);
			hysurl = mesine.getHysUrl();
			// The panel appears only when hysurl begins with the fixed chart-page prefix and
			// mentions companys; any other value hides it.
			if (hysurl != null && !hysurl.equals("")&& hysurl.startsWith("http://forum.example/j/app/medicineTopic/medicinePieChart") 
					&& hysurl.contains("companys")) {
				mHaoyaoshi_serch.setVisibility(View.VISIBLE);
				// mHandler is created only in this branch; onRefresh and onLoadMore post to it.
				mHandler = new Handler();
				// initViwe must run before splitUrl and search, which write and read
				// mQuerySymptomInput.
				initViwe();
				iniPopupWindow();
				mListView.setVisibility(View.VISIBLE);
				splitUrl();
				mIntpageNo = 1;
				search(mIntpageNo);
			}else{
				mHaoyaoshi_serch.setVisibility(View.GONE);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDatabaseEnabled(true);
		String dir = getActivity().getDir("database", Context.MODE_PRIVATE)
				.getPath();// 设置定位的数据库路径
		mWebView.getSettings().setGeolocationDatabasePath(dir);
		mWebView.getSettings().setGeolocationEnabled(true);
		settings.setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						try {
							// stringUrl keeps the decoded address of the last finished page;
							// getmWebViewBack compares it with fristUrl.
							stringUrl = URLDecoder.decode(url, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}// 当前页面的url地址
					}
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// Links are loaded into this same WebView rather than handed to another
						// app.
						mWebView.loadUrl(url);
						return false;
					}
				});
	}


	/**
	 * Back handling for the host: off the start page with history, pages on the three listed shop
	 * hosts return straight to fristUrl and others step back one entry; on the start page or
	 * without history a close dialog is shown. Any exception thrown here finishes the host
	 * activity.
	 */
	public void getmWebViewBack() throws Exception {
		try {
			if (fristUrl != null && !fristUrl.equals("")
					&& !fristUrl.equalsIgnoreCase(stringUrl) && mWebView.canGoBack()) {
				if (stringUrl.contains("http://buy.111.com.cn")
						|| stringUrl.contains("http://m.j1.com")
						|| stringUrl.contains("http://m.111.com.cn/")) {
					mWebView.loadUrl(fristUrl);
				} else {
					mWebView.goBack();
				}
			} else {
				DialogUtils.showQuestionDialog(mContext,
						"是否关闭报告页面？", listenerYes, listenerNo);
			}
		} catch (Exception e) {
			getActivity().finish();
		}
	}

	/**
	 * 切割商家获取keyword
	 */
	private void splitUrl() {
		// Proceeds only if the decoded hysurl holds a run of characters in U+4E00 to U+9FA5. For
		// an http URL it reads keyword and companys; companys "A，B" becomes keys [all-channels
		// label, A, B] and values ["A，B", A, B], so index 0 keeps the full list. Otherwise keyword
		// is the first such run. Exceptions are swallowed, leaving the arrays null for
		// initCompanyMap to fill.
		try {
			String regex = "([\u4e00-\u9fa5]+)";
			String strUTF8 = URLDecoder.decode(hysurl, "UTF-8");
			Pattern pattern = Pattern.compile(regex);
			matcher = pattern.matcher(strUTF8);
			if (matcher.find()) {
				if (strUTF8.startsWith("http")) {
					keyword = Uri.parse(strUTF8).getQueryParameter("keyword");
					companys = Uri.parse(strUTF8).getQueryParameter("companys");
					// Full-width commas are turned into ASCII ones so both separators split the
					// list.
					String[] sstr = companys.replace("，", ",").split(",");
					popStringsKey = new String[sstr.length + 1];
					popStringsVole = new String[sstr.length + 1];
					popStringsKey[0] = "全部渠道";
					popStringsVole[0] = companys;
					for (int i = 0; i < sstr.length; i++) {
						popStringsKey[i + 1] = sstr[i];
						popStringsVole[i + 1] = sstr[i];
					}
				} else {
					keyword = matcher.group(0);
				}
				if (keyword != null) {
					mQuerySymptomInput.setText(keyword);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the seller arrays only when splitUrl left both null; each server entry "X-Y" gives
	 * label X and value Y. An entry without "-" throws, which is swallowed and skips the popup
	 * rebuild for that response.
	 */
	private void initCompanyMap(List<String> companyMap) {
		try {
			if (popStringsKey == null && popStringsVole == null) {
				popStringsKey = new String[companyMap.size()];
				popStringsVole = new String[companyMap.size()];
				for (int i = 0; i < companyMap.size(); i++) {
					popStringsKey[i] = companyMap.get(i).split("-")[0];
					popStringsVole[i] = companyMap.get(i).split("-")[1];
				}
			}
			// The seller popup is recreated on each successful response, keeping the highlight
			// from prepositions.
			shangjiaPopupWindow();
		} catch (Exception e) {

		}
	}

	/**
	 * Looks up the search-panel views and registers this fragment as their click listener; every
	 * method that touches these fields needs it to have run.
	 */
	private void initViwe() {
		mQuerySymptomInput = (TextView) mView
				.findViewById(R.id.querySymptomInput);
		mQuerySymptomInput.setOnClickListener(this);
		mListView = (XListView) mView.findViewById(R.id.search_listview);
		mImage_shopping_cart = (ImageView) mView
				.findViewById(R.id.shopping_cart);
		mImage_shopping_cart.setOnClickListener(this);
		mImageview_leibie = (ImageView) mView.findViewById(R.id.imageview_leibie);
		mRet_oncliec = (RelativeLayout) mView.findViewById(R.id.relativelayout_oncliec);
		mRet_oncliec.setOnClickListener(this);
		mRet_tmpty = (RelativeLayout) mView.findViewById(R.id.tmpty_relativelayout);
		mRet_tmpty.setOnClickListener(this);
		mTxt_leibie01 = (TextView) mView.findViewById(R.id.textview_leibie01);
		mTxt_leibie01.setOnClickListener(this);
		mTxt_paixu02 = (TextView) mView.findViewById(R.id.textview_paixu02);
		mTxt_paixu02.setOnClickListener(this);
		mTxt_jump=(TextView)mView.findViewById(R.id.txt_jump);
		mTxt_jump.setText(Html.fromHtml("<u>点击这里查看其它搜索结果</u>")); 
		mTxt_jump.setOnClickListener(this);
		mGridview_fenlei = (GridView) mView.findViewById(R.id.gridview_fenlei);
	}
	/**
	 * 赋值
	 * @param list
	 */
	protected void initData(List<SerchList> list) {
		try {
			if (list != null) {
				mRet_tmpty.setVisibility(View.GONE);
				if (mAdapter == null) {
					mAdapter = new HaoYaoSearchAdapter(getActivity(), list);
					if (totalPage==1) {
						mListView.closeBottomView();
						mListView.setPullLoadEnable(false);
					}else{
						mListView.setPullLoadEnable(true);
					}
				} else if (mIntpageNo == 1) {
					mAdapter.clear(list);
				}else{
					mAdapter.addAll(list);
				}
				mListView.setAdapter(mAdapter);
				mListView.setXListViewListener(this);
				if (!(isList)&&mGAdapter!=null) {
					initHandData(mAdapter.getList());
				}
			} else {
				mRet_tmpty.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}
   /**
    * 网格数据
    * @param list
    */
	private void initHandData(List<SerchList> list) {
		// Each call creates a new grid adapter. When scrolling stops with the last cell visible,
		// the next page is requested while mIntpageNo is below totalPage; e.g. with totalPage 3
		// and page 3 loaded the last-page toast shows instead.
		try {
			mGAdapter = new HYSDanPingAdapter(getActivity(), list);
			mGridview_fenlei.setAdapter(mGAdapter);
			mGridview_fenlei.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
								&& view.getLastVisiblePosition() == view
										.getCount() - 1) {
							if (mIntpageNo < totalPage) {
								mIntpageNo++;
								search(mIntpageNo);
							}else{
								if (mBlnpage) {
									mBlnpage=false;
									Toast.makeText(getActivity(), "已是最后一页！", Toast.LENGTH_SHORT).show();
								}
							}
						}
				}
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
				}
			});
		} catch (Exception e) {
		}
	}
	/**
	 * 点击获取数据
	 * @param keyword  搜索关键字
	 * @param pageNo 加载的页数
	 */
	private void sendSerch(final String keyword,final int pageNo) {
		// Runs the request off the main thread and always posts exactly one message to handler:
		// SUCCESS with the parsed entity when the body is non-empty and status is "0", ERROR for
		// an empty body, another status or any exception.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String strurl;
				Message msg = new Message();
				try {
					String str = "", strType = "";
					// With price ascending chosen this appends "&sortField=price&sortType=up".
					if (!(sortField.equals(""))) {
						str = "&sortField=" + sortField;
					}
					if (!(sortType.equals(""))) {
						strType = "&sortType=" + sortType;
					}
					// The stored user id is sent as both userId and optUserId, and pages are fixed
					// at 10 items.
					strurl = "http://shop.example/j/myshop/search/home/searchbykeyword4Test?keyword=" + keyword + "&searchType=product&userId="
						+ SPUtil.get(getActivity(), "userId") + "&optUserId="
						+ SPUtil.get(getActivity(), "userId")
						+ "&pageNo=" + pageNo + "&pageSize=10&companys="
						+ companys + str + strType;
					String result = ApiClient.Get(strurl);
					if (!result.equals("")) {
						Gson gson = new Gson();
						SerchEntity entity = gson.fromJson(result, SerchEntity.class);
						if (entity!=null&&entity.getStatus().equals("0")) {
							msg.what = SUCCESS;
							msg.obj = entity;
						}else{
							msg.what = ERROR;
						}
					} else {
						msg.what = ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * 搜索的内容不为空  调取是服务器接口
	 */
	private void search(int pageNo) {
		// The keyword is reread from the displayed text so a request always matches what the user
		// sees; empty text only shows a toast.
		keyword = mQuerySymptomInput.getText().toString();
		if (keyword != null && !keyword.equals("")) {
			sendSerch(keyword,pageNo);
			InputMethodManager imm = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the soft keyboard after a request starts.
			imm.hideSoftInputFromWindow(
					((Activity) mContext).getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			ToastUtil.TextToast(getActivity(), "搜索内容不能为空！");
		}
	}
	/**
	 * 下拉加载数据
	 */
	@Override
	public void onRefresh() {
		// After a two-second delay resets to page 1 with totalPage 0 and searches again; the sort
		// and seller popups also call this after changing the query state.
		if (ApiClient.isNetworkConnected(getActivity())) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
						mIntpageNo = 1;
						totalPage=0;
						mListView.onLoad();
						search(mIntpageNo);
				}
			}, 2000);

		} else {
			Toast.makeText(getActivity(), "请链接网络！", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 上提加载数据
	 */
	@Override
	public void onLoadMore() {
		// After a two-second delay loads the next page if one remains, otherwise closes the
		// footer; the load-more indicator is stopped either way.
		if (ApiClient.isNetworkConnected(getActivity())) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
						if (mIntpageNo < totalPage) {
							mIntpageNo++;
							search(mIntpageNo);
						} else {
							mListView.closeView();
						}
						mListView.stopLoadMore();
				  }
			  },2000);
		} else {
			Toast.makeText(getActivity(), "请链接网络！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 综合排序
	 */
	private void iniPopupWindow() {
		// Builds the sort popup as wide as its measured list and 50dp tall per entry, so three
		// labels give 150dp.
		try {
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			@SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.popwindow,
					null);
			mPopupList = (ListView) layout.findViewById(R.id.lv_popup_list);
			mPopWindow = new PopupWindow(layout);
			mPopWindow.setFocusable(true); 
			mPopWindAdpter = new PopWindowAdapter(getActivity(), preposition,
					popString);
			mPopupList.setAdapter(mPopWindAdpter);
			mPopupList
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// Choice 0 clears both sort fields, 1 sorts price up and 2 price down.
							String s =	popString[position];
							if (s.equals("综合排序")) {
								sortField = "";
								sortType = "";
								preposition = 0;
								mTxt_paixu02.setText("综合排序");
								mTxt_paixu02.setTextColor(Color.parseColor("#272727"));
								mTxt_paixu02.setBackgroundResource(R.drawable.bejing_haoyao_hui);
							} else if (s.equals("价格最低")) {
								sortField = "price";
								sortType = "up";
								preposition = 1;
								mTxt_paixu02.setText("价格最低");
								mTxt_paixu02.setTextColor(Color.parseColor("#fd820a"));
								mTxt_paixu02.setBackgroundResource(R.drawable.bejing_haoyao);
							} else if (s.equals("价格最高")) {
								sortField = "price";
								sortType = "down";
								preposition = 2;
								mTxt_paixu02.setText("价格最高");
								mTxt_paixu02.setTextColor(Color.parseColor("#fd820a"));
								mTxt_paixu02.setBackgroundResource(R.drawable.bejing_haoyao);
							}
							mPopWindow.dismiss();
							// The fields are set first because the delayed search reads them when
							// it builds the URL.
							onRefresh();
							// A new adapter is set so the highlight follows the new preposition.
							mPopWindAdpter = new PopWindowAdapter(
									getActivity(), preposition, popString);
							mPopupList.setAdapter(mPopWindAdpter);
						}
					});
			mPopupList.measure(View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED);
			mPopWindow.setWidth(mPopupList.getMeasuredWidth());
			mPopWindow.setHeight(DensityUtil.getInstance(getActivity())
					.dip2px(50.0F) * popString.length);
			mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.paixubeijing));
			mPopWindow.setOutsideTouchable(true); // 点击外部消失
		} catch (Exception e) {

		}
	}

	/**
	 * 商家
	 */
	private void shangjiaPopupWindow() {
		// Builds the seller popup the same way, with height scaled by popStringsKey length;
		// choosing index 0 sends the full seller list and restores the neutral label style.
		try {
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			@SuppressLint("InflateParams")
			View layouts = inflater.inflate(R.layout.popwindow_shangjia,
					null);
			mPopupLists = (ListView) layouts
					.findViewById(R.id.lv_popup_lists);
			mPopWindows = new PopupWindow(layouts);
			mPopWindows.setFocusable(true);
			mPopWindAdpters = new PopWindowAdapter(getActivity(),
					prepositions, popStringsKey);
			mPopupLists.setAdapter(mPopWindAdpters);
			mPopupLists
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							mPopWindows.dismiss();
							prepositions = position;
							// Keys and values share indexes, so the label shown and the value sent
							// stay paired.
							companys = popStringsVole[position];
							mTxt_leibie01.setText(popStringsKey[position]);
							if (position==0) {
								mTxt_leibie01.setTextColor(Color.parseColor("#272727"));
								mTxt_leibie01.setBackgroundResource(R.drawable.bejing_haoyao_hui);
							}else{
								mTxt_leibie01.setTextColor(Color.parseColor("#fd820a"));
								mTxt_leibie01.setBackgroundResource(R.drawable.bejing_haoyao);
							}
							mPopWindAdpters = new PopWindowAdapter(
									getActivity(), prepositions, popStringsKey);
							mPopupLists.setAdapter(mPopWindAdpters);
							onRefresh();
						}
					});
			mPopupLists.measure(View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED);
			mPopWindows.setWidth(mPopupLists.getMeasuredWidth());
			mPopWindows.setHeight(DensityUtil.getInstance(getActivity())
					.dip2px(50.0F) * popStringsKey.length);
			mPopWindows.setBackgroundDrawable(getResources().getDrawable(R.drawable.paixubeijing));
			mPopWindows.setOutsideTouchable(true); // 点击外部消失
		} catch (Exception e) {
			mPopWindows.dismiss();
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// Dispatches clicks by view id for the panel controls registered in initViwe.
		switch (v.getId()) {
		case R.id.querySymptomInput:
			Intent it = new Intent(mContext, SearchViewActivity.class);
			// Logs the search event with the stored user id, or "0" when none is stored, before
			// opening the search screen.
			if (!(SPUtil.get(getActivity(), "userId").equals(""))) {
				CollectInfoUtil.SearchLogUtils(getActivity(), "searchLog", "search", "test", "selfresults_search", "head",
						SPUtil.get(getActivity(), "userId"),PhoneUtils.getPhoneDeviceID(), "android_mobile",
						"phoneName:" + android.os.Build.MANUFACTURER
						+ ",phoneModel:" + android.os.Build.MODEL + ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
						PhoneUtils.getVersion(getActivity()),mQuerySymptomInput.getText().toString());
			} else {
				CollectInfoUtil.SearchLogUtils(getActivity(),"searchLog","search", "test", "selfresults_search", "head","0", 
						PhoneUtils.getPhoneDeviceID(),"android_mobile","phoneName:" + android.os.Build.MANUFACTURER
						+ ",phoneModel:" + android.os.Build.MODEL + ",phoneVersion:" + android.os.Build.VERSION.RELEASE,
						PhoneUtils.getVersion(getActivity()),mQuerySymptomInput.getText().toString());
			}
			mContext.startActivity(it);
			break;
		case R.id.textview_leibie01:
			// The seller popup exists only after a successful response has built it.
			if (mPopWindows != null) {
				if (mPopWindows.isShowing()) {
					mPopWindows.dismiss();
				} else {
					mPopWindows.showAsDropDown(v);
				}
			}
			break;
		case R.id.textview_paixu02:
			if (mPopWindow.isShowing()) {
				mPopWindow.dismiss();
			} else {
				mPopWindow.showAsDropDown(v);
			}
			break;
		case R.id.relativelayout_oncliec:
			// Toggles list and grid; switching to grid fills it from the current adapter contents.
			if (isList) {
				mImageview_leibie.setBackgroundResource(R.drawable.datu);
				mListView.setVisibility(View.GONE);
				mGridview_fenlei.setVisibility(View.VISIBLE);
				if (mAdapter!=null) {
					initHandData(mAdapter.getList());
				}
				isList=false;
			}else{
				mImageview_leibie.setBackgroundResource(R.drawable.liebiao);
				mListView.setVisibility(View.VISIBLE);
				mGridview_fenlei.setVisibility(View.GONE);
				isList=true;
			}
			break;
		case R.id.shopping_cart:
			// The cart opens only when JudgeUtils.isLoad returns true.
			if (JudgeUtils.isLoad(getActivity())) {
				Intent intentt = new Intent(getActivity(),
						ShoppingCartActivity.class);
				startActivity(intentt);
			}
			break;
		case R.id.txt_jump:
			// Hides the native panel and loads a results page built from the trimmed keyword,
			// making it the new start page for back handling.
			mHaoyaoshi_serch.setVisibility(View.GONE);
			keyword = mQuerySymptomInput.getText().toString().trim();
			fristUrl = "http://m.pharmacy.example/prosearch-"+keyword+"-n-n-n-0-0-0-0-1.html";
			mWebView.loadUrl(fristUrl);
			break;
		default:
			break;
		}
	}
	/**
	 * 点击确定按钮响应事件
	 */
	private DialogUtils.OnClickYesListener listenerYes = new DialogUtils.OnClickYesListener() {
		@Override
		public void onClickYes() {
			// Confirming closes the static SelfDrugDetailActivity instance when one is set, then
			// the host activity.
			if (SelfDrugDetailActivity.selfdrugdetail != null) {
				SelfDrugDetailActivity.selfdrugdetail.finish();
			}
			getActivity().finish();

		}
	};
	/**
	 * 点击取消按钮响应事件
	 */
	private DialogUtils.OnClickNoListener listenerNo = new DialogUtils.OnClickNoListener() {
		@Override
		public void onClickNo() {
		}
	};

	String titleString="";
	String mUrlJD;
	/**
	 * 处理搜索结果
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == ERROR) {
					Toast.makeText(getActivity(), "网络异常，请稍后再试！",
							Toast.LENGTH_SHORT).show();
				} else if (msg.what == SUCCESS) {
					serchentity = (SerchEntity) msg.obj;
					totalPage=serchentity.getData().getPage().getTotalPage();
					companyMap=serchentity.getData().getCompanys();
					initCompanyMap(companyMap);
					mList = serchentity.getData().getPage().getList();
					initData(mList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};
}
