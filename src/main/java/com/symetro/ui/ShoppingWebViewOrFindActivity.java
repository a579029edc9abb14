/*
 * Runs a product search screen: a result list or grid with category, sort and filter popups,
 * beside two web views picked by left and right tabs. onCreate binds views, then haoyaoshiInit
 * reads the intent extras and, when a "webview_url" extra is present, parses it in splitUrl and
 * requests page 1 through search and sendListData. sendListData builds a GET query on a worker
 * thread, parses the JSON with Gson and posts a SUCCESS or ERROR message to handler. handler runs
 * on the UI thread, rebuilds the popups and fills the list. The page number, total pages, sort
 * fields and filter strings are shared fields that every later request reads at send time.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.PopWindowAdapter;
import com.symetro.adapter.ShoppingFinLeftdAdapter;
import com.symetro.adapter.ShoppingFindFeiRightAdapter;
import com.symetro.adapter.ShoppingFindRightAdapter;
import com.symetro.adapter.ShoppingGridViewtAdapter;
import com.symetro.adapter.ShoppingListViewAdapter;
import com.symetro.entity.SearchCategoryEntity;
import com.symetro.entity.SearchData;
import com.symetro.entity.SearchListEntrty;
import com.symetro.entity.SearchRoot;
import com.symetro.entity.SerchList;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.GetBaseUrl;
import com.symetro.utils.JudgeUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.symetro.view.XListView;
import com.symetro.view.XListView.IXListViewListener;
import com.symetro.view.webView.ProgressWebView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for every header, tab and toolbar view that initView registers, and
 * as the pull-to-refresh and load-more listener of mListView.
 */
public class ShoppingWebViewOrFindActivity extends BaseActivity implements
		OnClickListener, IXListViewListener {
	

	TextView relati_Menu;

	private SearchRoot entity;
	private Context mContext;
	/**
	 * Values of Message.what that the worker thread in sendListData sets and handler checks.
	 */
	private static final int SUCCESS = 1000;
	private static final int ERROR = 1001;

	/***************************商城***************************************/
	private RelativeLayout mRet_back;
	RelativeLayout mRet_oncliec;
	private LinearLayout mRight_tu_r, mLeft_tu_r;
	private TextView mRight_text, mLeft_text;
	
	private LinearLayout pinpai_lin;
	private LinearLayout jixing_lin;
	private LinearLayout laiyuan_lin;
	private LinearLayout leixing_lin;
	private LinearLayout yaxing_lin;
	private TextView mNo;
	private TextView mYse;

	private ImageView mRet_hand_buycar;
	RelativeLayout back_;
	private ProgressWebView webview_wsyd_;
	/**
	 * True only after haoyaoshiInit found a url extra; it decides whether the left tab shows the
	 * search bar again and whether the header back button closes at once. txt_jump sets it false.
	 */
	private boolean isviewable = false;
	private RelativeLayout mHaoyaoshi_serch;
	/**
	 * Tracks the visible tab; back() uses it to choose which web view's history to walk.
	 */
	private boolean isleft = true;
	private RelativeLayout mRet_tmpty;
	private TextView mTxt_jump;
	/**
	 * keyword comes from the "keyword" query parameter or from the whole decoded text, keyword1
	 * from the fallback match in splitUrl; search() prefers keyword.
	 */
	private String keyword, keyword1;
	private GridView mGridview;
	/***************************分类***************************************/
	private XListView mListView;
	private ImageView mImageview_leibie;
	RelativeLayout ly_search;
	private TextView mTxt_leibie01;
	private TextView mTxt_leibie02;
	private TextView mQuerySymptomInput;// 搜索 
	private TextView textview_null;//暂无数据
	private ProgressWebView mWebView;
	String[] stringlist;
	
	//搜索页面
	private String frompager;
	
	//筛选
	List<String> Pbrand;
	List<String> pjx;
	List<String> Company;
	List<String> Ptype;
	List<String> Pzxs;
	List<String> PbrandList;
	List<String> pjxList;
	List<String> CompanyList;
	List<String> PtypeList;
	List<String> PzxsList;
	
	private ListView mLVi_02;
	private TextView pinpai;
	private TextView jixing;
	private TextView laiyuan;
	private TextView leixing;
	private TextView yaxing;
	private TextView pinpaitext;
	private TextView jixingtext;
	private TextView laiyuantext;
	private TextView leixingtext;
	private TextView yaxingtext;
	/** 筛选**/
	
	private TextView mTxt_number_;
	/**
	 * Address for the right-hand web view, read from the "webview_url_jingdong" extra; null when
	 * the extra is absent.
	 */
	private String url_jd;
	private ShoppingFinLeftdAdapter mAdapter;
	private ShoppingFindRightAdapter mAdapterlt;
	private ShoppingFindFeiRightAdapter mAdapterFeiRight;
	private ListView mLVi_03;

	private ListView mLVi_04;
	private List<SearchCategoryEntity> list;
	private List<SerchList> mList;
	/**
	 * The order fixes the index stored in preposition (0, 1, 2) and the popup height, which is 45
	 * dp per entry.
	 */
	String[] popString = new String[] { "综合排序", "价格最低", "价格最高" };
	private PopupWindow mMyPopWindowFei;
	private PopupWindow mMyPopWindow;
	private PopupWindow mPopWindow;
	/**
	 * Index of the selected sort entry, handed to PopWindowAdapter for its highlight.
	 */
	private int preposition = 0;
	private ListView mPopupList;
	private Handler mHandler;
	private PopWindowAdapter mPopWindAdpter;
	private PopWindowAdapter mPopWindAdpters;
	/**
	 * Makes the grid's last-page toast appear once per activity instance, since nothing sets it
	 * true again.
	 */
	private boolean mBlnpage01 = true;
	/**
	 * Index of the selected left-column category in the category popup; the right column and
	 * strName are read from categories.get(mIntpoison).
	 */
	private int mIntpoison = 0;
	private int mIntpoison1 = 0;
	/**
	 * Stays -1 until a right-column category is picked.
	 */
	private int mIntpoison2 = -1;
	boolean mBlnisFirstIn = false;
	/**
	 * True while the list is shown, false in grid mode; initList refreshes the grid only in grid
	 * mode.
	 */
	private boolean isList = true;
	/**
	 * Set from each successful response and reset to 0 by onRefresh; paging continues while
	 * mIntpageNo < totalPage.
	 */
	private Integer totalPage = 0;
	/**
	 * One-based page of the last request; raised before a load-more request and lowered again by
	 * handler when that page fails.
	 */
	private int mIntpageNo = 1;
	/**
	 * These strings stay empty until a sort or filter is chosen, and an empty value leaves its
	 * parameter out of the request.
	 */
	private String sortField = "";
	private String sortType = "";
	private String pbrandStr = "";
	private String pjxStr ="";
	private String ptypeStr = "";
	private String companysStr = "";
	private String pzxsStr = "";
	/**
	 * Category name picked in the category popup; sent as searchCategory.
	 */
	private String strName = "";
	private String url = "";
	RelativeLayout anim_relati;
	private AnimationDrawable anim;
	private  ImageView animation;
	/**
	 * Starts as "all"; splitUrl overwrites companys with the url's "companys" parameter, which is
	 * null when the parameter is absent.
	 */
	private String companys="all",companys1="all";
	/**
	 * While true, each response's filter lists are written to preferences in
	 * initPopupWindowfenlei; the confirm button sets it false.
	 */
	private boolean flag=true;
	/**
	 * Index 0 holds the label "全部渠道" and the whole companys text, the rest one entry per company.
	 * Example: companys "A，B" becomes keys ["全部渠道", "A", "B"] and values ["A，B", "A", "B"].
	 */
	String[] popStringsKey,popStringsVole,popStringsKey1,popStringsVole1;
	/**
	 * Cleared before every new search; initGrid appends each list it receives.
	 */
	private List<SearchListEntrty> productList = new ArrayList<SearchListEntrty>();
	private ShoppingListViewAdapter mListViewAdapter;
	private ShoppingGridViewtAdapter mGridViewAdapterlt;
	private String strPbrand,strPjx,strCompany,strPtype,strPzxs;
	/**
	 * Created as a field of the activity, so its messages are handled on the UI thread even though
	 * sendListData posts from a worker thread.
	 */
	private Handler handler = new Handler() {

		// Runs once per request; hiding the loading animation comes first so both outcomes end it.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			anim_relati.setVisibility(View.GONE);
			anim.stop();
			if (msg.what == ERROR) {
				// Rolls back a failed later page so the next load-more asks for it again. Example:
				// page 3 fails while mIntpageNo is 3, so it drops to 2. A failed page 1 is not
				// rolled back, and any failure hides the list and grid behind the empty text.
				if (msg.arg1 > 1 && msg.arg1 == mIntpageNo) {
					mIntpageNo--;
				}
				textview_null.setVisibility(View.VISIBLE);
				mGridview.setVisibility(View.GONE);
				mListView.setVisibility(View.GONE);
			} else if (msg.what == SUCCESS) {
				// The local entity is the SearchRoot the worker put into msg.obj, shadowing the
				// field of the same name.
				SearchRoot entity = (SearchRoot) msg.obj;
				
				// Shows the cart badge with the server's count, or hides it when the response has
				// none.
				if(entity.getData().getMyCartSize()!=null){
					mTxt_number_.setVisibility(View.VISIBLE);
					mTxt_number_.setText(entity.getData().getMyCartSize());
				}else{
					mTxt_number_.setVisibility(View.GONE);
				}
				List<SearchCategoryEntity> SearchEntity = entity.getData().getSearchCategory();
				// The filter values are kept across responses, so later paging and refresh
				// requests still carry them.
				if (SearchEntity != null && !SearchEntity.isEmpty()) {
					textview_null.setVisibility(View.GONE);
					// Rebuilds the category popup on every successful response, as wide as
					// ly_search and two thirds of its height.
					initPopupWindow(SearchEntity,ly_search.getWidth(),ly_search.getHeight());
				} else {
					// Without categories the left tab loses its click handler; only initView
					// registers it, so it stays inert for the rest of the activity.
					mTxt_leibie01.setOnClickListener(null);
				}
				//右上筛选添加
				initPopupWindowfenlei(entity.getData(),ly_search.getWidth(),ly_search.getHeight());
				
				// A null product list shows the empty state; otherwise initList fills or extends
				// the adapter.
				if (entity.getData().getPage().getList() == null) {
					textview_null.setVisibility(View.VISIBLE);
					mGridview.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);

				} else {
					initList(entity.getData().getPage().getList());
				}
				// initList above runs before this assignment, so its totalPage == 1 test sees the
				// value from the previous response, 0 on the first.
				totalPage = entity.getData().getPage().getTotalPage();
			}
		};
	};
	/**
	 * Names the filter group shown in the filter popup; the group's adapter receives it and the
	 * item click uses it to decide which filter to set.
	 */
	String string="pinpai_lin";
	/**
	 * initView must come first because the later steps use the bound views; initData runs last
	 * because it loads url and url_jd, which haoyaoshiInit reads from the intent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_find_webview);
		mContext = this;
		mHandler = new Handler();
		initView();
		haoyaoshiInit();
		initData();
	}

	/******************************商城********************************/

	private void haoyaoshiInit() {
		// Any exception here, including missing extras, ends the method and leaves the screen
		// without a search.
		try {
			url = getIntent().getExtras().getString("webview_url");
			url_jd = getIntent().getExtras().getString("webview_url_jingdong");
			frompager = getIntent().getExtras().getString("frompager");
			// Only with a url extra does search mode start: the search bar, the sort popup, the
			// list, url parsing and the page 1 request.
			if (url != null) {
				mHaoyaoshi_serch.setVisibility(View.VISIBLE);
				isviewable = true;
				mHandler = new Handler();
				iniPopupWindow();
				mListView.setVisibility(View.VISIBLE);
				splitUrl();
				search(1);
				if(frompager!=null){
					// Finds the first run of characters without a slash that ends in a dot plus
					// one of the listed endings, ignoring case; for an http url that is the host
					// name. It is logged with frompager under the "test_liu_liang" event.
					Pattern p = Pattern.compile("[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)", Pattern.CASE_INSENSITIVE);
					Matcher matcher = p.matcher(url);
					matcher.find();
					CollectInfoUtil.Collection(mContext, "test_liu_liang", matcher.group(0), frompager);
				}
			}

		} catch (Exception e) {
		}
	}

	// 网页显示
	private void initData() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview_wsyd_.getSettings().setJavaScriptEnabled(true);
		webview_wsyd_.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		if (url != null) {
			webview_wsyd_.loadUrl(url);
		}
		if (url_jd != null) {
			mWebView.loadUrl(url_jd);
		}
		// Geolocation data goes to the app-private "database" directory from getDir.
		String dir = this.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		mWebView.getSettings().setGeolocationDatabasePath(dir);
		mWebView.getSettings().setGeolocationEnabled(true);
		// 处理localstorage
		mWebView.getSettings().setDomStorageEnabled(true);
		// The left client records each navigated url in stringUrl, which back() compares with the
		// start url, and loads the url in the same view.
		webview_wsyd_.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				 stringUrl = url;
				webview_wsyd_.loadUrl(url);
				return false;
			}
		});
		// Keeps navigation in the right-hand view instead of handing links to another app.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				mWebView.loadUrl(url);
				return false;
			}
		});

	}

	/****** 截取路径 ******/
	private String stringUrl = "";
	private Matcher matcher;
	/**
	 * Recomputes keyword, keyword1 and the company arrays from url; onRefresh and onLoadMore call
	 * it again before each request, with the same result for the same url.
	 */
	private void splitUrl() {
		try {
			// URLDecoder turns percent escapes into characters and '+' into spaces, so "abc%20d"
			// becomes "abc d".
			String strUTF8 = URLDecoder.decode(url, "UTF-8");
			// Matches runs of characters in the range U+4E00 to U+9FA5; it serves as the fallback
			// when an http url has no keyword parameter.
			String regex = "([\u4e00-\u9fa5]+)";
			Pattern pat = Pattern.compile(regex);
			matcher = pat.matcher(strUTF8); // 条件匹配
			if (strUTF8 != null) {
				if (strUTF8.startsWith("http")) {
					// The query is read from the decoded text, so parameter values are already
					// unescaped.
					keyword = Uri.parse(strUTF8).getQueryParameter("keyword");
					if (keyword != null) {
						companys = Uri.parse(strUTF8).getQueryParameter("companys");

						if (companys != null) {
							// Full-width commas are made ASCII before splitting, so both
							// separators give separate entries.
							String[] sstr = companys.replace("，", ",").split(
									",");
							popStringsKey = new String[sstr.length + 1];
							popStringsVole = new String[sstr.length + 1];
							popStringsKey[0] = "全部渠道";
							popStringsVole[0] = companys;
							for (int i = 0; i < sstr.length; i++) {
								popStringsKey[i + 1] = sstr[i].toString();
								popStringsVole[i + 1] = sstr[i].toString();
							}
						}

					} else if (matcher.find()) {
						if (matcher.group(0) != null
								&& matcher.group(0).startsWith("http")) {
							String[] str = matcher.group(0).split("&&");// 拆分
																		// "&&"
							keyword1 = str[1].split("=")[1];// 关键字
							companys1 = str[2].split("=")[1];// 单个信息
							String[] sstr = companys1.replace("，", ",").split(","); // 替换字符
							popStringsKey1 = new String[sstr.length + 1];
							popStringsVole1 = new String[sstr.length + 1];
							popStringsKey1[0] = "全部渠道";
							popStringsVole1[0] = companys1;
							for (int i = 0; i < sstr.length; i++) {
								popStringsKey1[i + 1] = sstr[i].toString();
								popStringsVole1[i + 1] = sstr[i].toString();
							}
						} else {
							// keyword1 becomes the first matching run of characters in the decoded
							// url.
							keyword1 = matcher.group(0);
						}
					}
				} else {
					// Text that does not start with "http" is used whole as the keyword.
					keyword = strUTF8;
				}
				// Shows the keyword in the search box; tapping that box opens the separate search
				// screen.
				if (keyword != null) {
					mQuerySymptomInput.setText(keyword);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 搜索
	 * 
	 * @param pageno
	 */

	private void search(int pageno) {

		// Sends empty searchCategory and from2Category, so paging and refresh use the keyword
		// only; just the category pick in initPopupWindow sends strName.
		if (keyword != null && !keyword.equals("")) {
			sendListData(keyword, "", "", pageno);
		} else if (keyword1 != null && !keyword1.equals("")) {
			sendListData(keyword1, "", "", pageno);
		} else {
			// With no keyword, no request is made; the toast, the stopped animation and the empty
			// state stand in for a result.
			ToastUtil.TextToast(mContext, "搜索内容不能为空！");
			anim_relati.setVisibility(View.GONE);
			anim.stop();
			textview_null.setVisibility(View.VISIBLE);
			mGridview.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
		}

	}

	/**
	 * Binds the views and registers this activity as click listener; it must run before anything
	 * that touches the fields it sets.
	 */
	public void initView() {
		/***************************** 搜索页面 ***********************************/
		mRet_back = (RelativeLayout) findViewById(R.id.app_headview_person);
		mWebView = (ProgressWebView) findViewById(R.id.webview_jingd);
		webview_wsyd_ = (ProgressWebView) findViewById(R.id.webview_wsyd_);
		mHaoyaoshi_serch = (RelativeLayout) findViewById(R.id.haoyaoshi_serch);
		mRet_back.setOnClickListener(this);
		webview_wsyd_ = (ProgressWebView) findViewById(R.id.webview_wsyd_);
		mRight_tu_r = (LinearLayout) findViewById(R.id.right_tu_r);
		mLeft_tu_r = (LinearLayout) findViewById(R.id.left_tu_r);
		mRight_text = (TextView) findViewById(R.id.right_text);
		mLeft_text = (TextView) findViewById(R.id.left_text);
		mLeft_tu_r.setOnClickListener(this);
		mRight_tu_r.setOnClickListener(this);
		mRet_tmpty = (RelativeLayout) findViewById(R.id.tmpty_relativelayout);
		mRet_tmpty.setOnClickListener(this);
		mTxt_jump = (TextView) findViewById(R.id.txt_jump);
		mTxt_jump.setText(Html.fromHtml("<u>"+"点击这里查看其它搜索结果"+"</u>"));
		mTxt_jump.setOnClickListener(this);
		mGridview = (GridView) findViewById(R.id.gridview_fenlei);
		mListView = (XListView) findViewById(R.id.listview_fenlei);
		mTxt_leibie01 = (TextView) findViewById(R.id.textview_leibie01);
		mTxt_leibie01.setOnClickListener(this);
		/**右上角**/
		mRet_hand_buycar = (ImageView) findViewById(R.id.shopping_cart);
		mRet_hand_buycar.setOnClickListener(this);
		mTxt_number_ = (TextView) findViewById(R.id.txt_number_);
		textview_null = (TextView) findViewById(R.id.textview_null);
		mTxt_leibie02 = (TextView) findViewById(R.id.textview_paixu02);
		mTxt_leibie02.setOnClickListener(this);
		relati_Menu = (TextView) findViewById(R.id.relati_Menu);
		relati_Menu.setOnClickListener(this);
		mRet_oncliec = (RelativeLayout) findViewById(R.id.relativelayout_oncliec);
		mRet_oncliec.setOnClickListener(this);
		anim_relati = (RelativeLayout) findViewById(R.id.relati_animation);
		animation = (ImageView) findViewById(R.id.animation);
		// The loading image's background must be an AnimationDrawable, or this cast throws.
		anim = (AnimationDrawable) animation.getBackground();
		
		mQuerySymptomInput = (TextView) findViewById(R.id.querySymptomInput);
		mQuerySymptomInput.setOnClickListener(this);
		mImageview_leibie = (ImageView) findViewById(R.id.imageview_leibie);
		/** 左上角筛选  内容填充位**/
		ly_search = (RelativeLayout) findViewById(R.id.ly_search);
	}

	/**
	 * The first call creates the adapter and decides on pull-to-load; later calls give page 1 to
	 * clear and other pages to addAll. The adapter and listener are set again on every call.
	 */
	private void initList(List<SearchListEntrty> list) {
		if (list != null) {
			textview_null.setVisibility(View.GONE);
			if (mListViewAdapter == null) {
				mListViewAdapter = new ShoppingListViewAdapter(mContext, list);
				// A single page disables pull-to-load and closes the footer; otherwise
				// pull-to-load is enabled.
				if (totalPage == 1) {
					mListView.closeBottomView();
					mListView.setPullLoadEnable(false);
				}else{
					mListView.setPullLoadEnable(true);
				}
			} else {
				if(mIntpageNo == 1){
					mListViewAdapter.clear(list);
				}else{
					mListViewAdapter.addAll(list);
				}
			}
			mListView.setAdapter(mListViewAdapter);
			mListView.setXListViewListener(this);
			// In grid mode an existing grid adapter is refreshed from the list adapter's data so
			// both views show the same items.
			if(isList == false){
				if(mGridViewAdapterlt!=null){
					initGrid(mListViewAdapter.getList());
				}
			}
		} else {
			textview_null.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}
	/**
	 * Called with mListViewAdapter.getList() from both call sites; productList gets those items
	 * appended on every call.
	 */
	private void initGrid(List<SearchListEntrty> list) {
		if (list != null) {
			textview_null.setVisibility(View.GONE);
			productList.addAll(list);
			// The grid adapter and its scroll listener are created only once, on the list adapter's
			// own list. Later calls refresh the grid from it.
			if (mGridViewAdapterlt == null) {
				mGridViewAdapterlt = new ShoppingGridViewtAdapter(mContext,list);
				mGridview.setAdapter(mGridViewAdapterlt);
				mGridview.setOnScrollListener(new OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,int scrollState) {

						// Loads more only when scrolling stops with the last item visible.
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
								&& view.getLastVisiblePosition() == view
										.getCount() - 1) {

						  	 // Example: on page 2 of 5, mIntpageNo becomes 3 and page 3 is
						  	 // requested; on page 5 of 5 only the last-page toast appears.
						  	 if (mIntpageNo < totalPage) {
									mIntpageNo++;
									splitUrl();
									search(mIntpageNo);
								} else {
									if (mBlnpage01) {
										mBlnpage01 = false;
										Toast.makeText(mContext, "已是最后一页！",Toast.LENGTH_SHORT).show();
										
									}
								}
						}
					}
					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {

					}
				});
				
			} else {
				mGridViewAdapterlt.notifyDataSetChanged();
			}
		} else {
			textview_null.setVisibility(View.VISIBLE);
			mGridview.setVisibility(View.GONE);
		}
		
	}
	/**
	 * On the left tab the activity closes when there is no history, when the current page is the
	 * start url, or when the page is on either listed host. stringUrl is only set by
	 * shouldOverrideUrlLoading, and is empty until then.
	 */
	private void back() {
		if (isleft) {
			if (!webview_wsyd_.canGoBack() || stringUrl.equals(url)) { 
				finish();
			} else if(stringUrl.contains("http://buy.111.com.cn")||
					stringUrl.contains("http://m.111.com.cn/")){
				finish();
			}else{
				webview_wsyd_.goBack();
			}
		} else {
			// On the right tab, the back key walks the right view's history and closes the
			// activity when that history is empty.
			if (!mWebView.canGoBack()) { 
				finish();
			} else {
				mWebView.goBack();
			}
		}
	}

	/**
	 * Only the first back event of a press goes to back() and is consumed; repeated events from a
	 * held key fall through to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
		
		case R.id.back_:
			onBackPressed();
			break;
		
		
		case R.id.left_tu_r://左点击事件  综合
			// Shows the left web view and disables the active tab so it cannot be re-selected;
			// rgb(27,188,155) marks the active tab, white the other.
			isleft = true;
			webview_wsyd_.setVisibility(View.VISIBLE);
			mWebView.setVisibility(View.GONE);
			if (isviewable) {
				mHaoyaoshi_serch.setVisibility(View.VISIBLE);
			}
			mRight_tu_r.setClickable(true);
			mLeft_tu_r.setClickable(false);
			mLeft_tu_r.setBackgroundResource(R.drawable.xuanzuos);
			mRight_tu_r.setBackgroundResource(R.drawable.xuanyouk);
			mLeft_text.setTextColor(Color.rgb(27, 188, 155));
			mRight_text.setTextColor(Color.rgb(255, 255, 255));
			break;

		case R.id.right_tu_r://右点击事件  京东
			isleft = false;
			mWebView.setVisibility(View.VISIBLE);
			webview_wsyd_.setVisibility(View.GONE);
			// Loads the right-hand search page only when a keyword exists, with the keyword in
			// quotes appended to a fixed address, and logs that host with the "搜索_京东" label.
			if (keyword != null) {
				String strurl="https://daojia.jd.com/html/index.html?channel=YOUR_CHANNEL_ID#searchByGoods/keyword:"
						+ "\"" + keyword + "\"";
				mWebView.loadUrl(strurl);
				
				Pattern p = Pattern.compile("[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)", Pattern.CASE_INSENSITIVE);
				Matcher matcher = p.matcher(strurl);
				matcher.find();
				
				CollectInfoUtil.Collection(mContext, "test_liu_liang", matcher.group().toString(), "搜索_京东");
			}
			mHaoyaoshi_serch.setVisibility(View.GONE);
			mRight_tu_r.setClickable(false);
			mLeft_tu_r.setClickable(true);
			mLeft_tu_r.setBackgroundResource(R.drawable.xuanzuok);
			mRight_tu_r.setBackgroundResource(R.drawable.xuanyous);
			mLeft_text.setTextColor(Color.rgb(255, 255, 255));
			mRight_text.setTextColor(Color.rgb(27, 188, 155));
			break;

		case R.id.querySymptomInput://搜索框
			// Opens the search screen and closes this one, so a new search starts a new instance.
			it = new Intent(mContext, SearchViewActivity.class);
			startActivity(it);
			finish();
			break;

		case R.id.app_headview_person://返回按钮
			// In search mode on the left tab the header button closes at once; otherwise it
			// follows the same path as the back key.
			if (isviewable && isleft) {
				finish();
			} else {
				back();
			}
			break;
		
		//分类和排序
		case R.id.textview_leibie01: //左侧分类
			// mMyPopWindow exists only after a successful response with categories, so earlier
			// taps do nothing; opening it highlights this tab and resets the other two to
			// rgb(39,39,39).
			if (mMyPopWindow != null) {
				if (mMyPopWindow.isShowing()) {
					
						mMyPopWindow.dismiss();
						mTxt_leibie01.setTextColor(Color.rgb(39, 39, 39));
					
				} else {
					mMyPopWindow.showAsDropDown(v);
					mTxt_leibie01.setTextColor(Color.rgb(27, 188, 155));
					mTxt_leibie02.setTextColor(Color.rgb(39, 39, 39));
					relati_Menu.setTextColor(Color.rgb(39, 39, 39));
				}

			}
			break;

		case R.id.textview_paixu02: //中间筛选
			// The sort popup exists only when haoyaoshiInit found a url extra.
			if (mPopWindow != null) {
				if (mPopWindow.isShowing()) {
					mPopWindow.dismiss();
				} else {
					mPopWindow.showAsDropDown(v);
					mTxt_leibie02.setTextColor(Color.rgb(27, 188, 155));
					mTxt_leibie01.setTextColor(Color.rgb(39, 39, 39));
					relati_Menu.setTextColor(Color.rgb(39, 39, 39));
				}
			}
			break;
		case R.id.relativelayout_oncliec:
			// Switches between list and grid; entering grid mode fills the grid from the list
			// adapter's data when it exists.
			if (isList) {
				mImageview_leibie.setBackgroundResource(R.drawable.datu);
				mListView.setVisibility(View.GONE);
				mGridview.setVisibility(View.VISIBLE);
				if (mListViewAdapter != null) {
					initGrid(mListViewAdapter.getList());
					}
				isList = false;
			} else {
				mImageview_leibie.setBackgroundResource(R.drawable.liebiao);
				mListView.setVisibility(View.VISIBLE);
				mGridview.setVisibility(View.GONE);
				isList = true;
			}
			
			break;
		case R.id.shopping_cart://进入购物车
			// The cart screen opens only when JudgeUtils.isLoad returns true.
			if(JudgeUtils.isLoad(mContext)){
				Intent intentt = new Intent(mContext,ShoppingCartActivity.class);
				startActivity(intentt);
			}
			break;
		case R.id.txt_jump:
			mHaoyaoshi_serch.setVisibility(View.GONE);
			// The trimmed search box text becomes the new keyword, is put into the path of another
			// search site's address and loaded in the right-hand web view; isviewable turns false
			// so the left tab stops showing the search bar.
			keyword = mQuerySymptomInput.getText().toString().trim();
			if(keyword != null &&!keyword.equals("")){
				isviewable = false;
				String fristUrl="http://m.easyhealth580.com/prosearch-"+keyword+"-n-n-n-0-0-0-0-1.html";
				mWebView.setVisibility(View.VISIBLE);
				mWebView.loadUrl(fristUrl);
			}else{
				Toast.makeText(mContext, "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
			}
			break;
	    //筛选
		case R.id.relati_Menu:
			// mMyPopWindowFei exists only after the first successful response, since
			// initPopupWindowfenlei creates it.
			if (mMyPopWindowFei != null) {
				if (mMyPopWindowFei.isShowing()) {
					mMyPopWindowFei.dismiss();
					relati_Menu.setTextColor(Color.rgb(39, 39, 39));
				} else {
					mMyPopWindowFei.showAsDropDown(v);
					relati_Menu.setTextColor(Color.rgb(27, 188, 155));
					mTxt_leibie02.setTextColor(Color.rgb(39, 39, 39));
					mTxt_leibie01.setTextColor(Color.rgb(39, 39, 39));
				}
			}
			break;
			
		}
	}

	/******************************************************************/
	private void sendListData(final String keyword,final String searchCategory,final String from2Category,final int pageNo) {
		
		anim_relati.setVisibility(View.VISIBLE);
		anim.start();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				// Carries the page number so handler can roll back the right page on failure.
				msg.arg1 = pageNo;
				try {
					String str1="";
					// Each optional parameter is added only when its field is non-empty; sort
					// values go in raw, filter values UTF-8 encoded. Example: pbrandStr "A B" adds
					// "&pbrand=A+B".
					if(!sortField.equals("")){
						str1 = "&sortField="+sortField;
					}
					String str2="";
					if(!sortType.equals("")){
						str2 = "&sortType="+sortType;
					}
					String pbrand="";
					if(!pbrandStr.equals("")){
						pbrand = "&pbrand="+URLEncoder.encode(pbrandStr, "UTF-8");
					}
					String pjx="";
					if(!pjxStr.equals("")){
						pjx = "&pjx="+URLEncoder.encode(pjxStr, "UTF-8");
					}
					String ptype="";
					if(!ptypeStr.equals("")){
						ptype = "&ptype="+URLEncoder.encode(ptypeStr, "UTF-8");
					}
					String companys = "";
					if(!companysStr.equals("")){
						companys = "&companys="+URLEncoder.encode(companysStr, "UTF-8");
					}
					String pzxs="";
					if(!pzxsStr.equals("")){
						pzxs = "&pzxs="+URLEncoder.encode(pzxsStr, "UTF-8");
					}
			
					// Always asks for 10 items per page, sends the stored userId as both userId
					// and optUserId, and appends whatever GetBaseUrl returns for the "&"
					// separator.
					String url = "http://shop.example/j/myshop/search/home/newSearchbykeyword"+"?appName=test&keyword="+URLEncoder.encode(keyword, "UTF-8")+""+
							"&searchCategory="+URLEncoder.encode(searchCategory, "UTF-8")+""+
							"&from2Category="+URLEncoder.encode(from2Category, "UTF-8")+""+
							"&searchType=product"+
							"&userId="+SPUtil.get(mContext, "userId")+""+
							"&optUserId="+SPUtil.get(mContext,"userId")+""+
							"&pageNo="+pageNo+""+
							"&pageSize=10"+
							str1+
							str2+
							pbrand+
							pjx+
							ptype+
							companys+
							pzxs+
							GetBaseUrl.getBaseUrl(mContext,"&");
				
					String jsonString = ApiClient.Get(url);
					
					// An empty body, a null entity or a status other than "0" is ERROR; any
					// exception, such as a parse error or a null status, also ends as ERROR.
					if (!jsonString.equals("")) {
						Gson gson = new Gson();
						entity = gson.fromJson(jsonString,
								SearchRoot.class);
						if (entity != null && entity.getStatus().equals("0")) {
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
				// Exactly one message is sent per request, on every path.
				handler.sendMessage(msg);
			}

		}).start();
	}

	@SuppressLint("InflateParams")
	private void initPopupWindowfenlei(SearchData data,int width, int height) {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.popwindow_fenlei, null,
				false);
		mLVi_02 = (ListView) layout.findViewById(R.id.listview_02);
		
		 pinpai_lin = (LinearLayout) layout.findViewById(R.id.pinpai_lin);
		 jixing_lin = (LinearLayout) layout.findViewById(R.id.jixing_lin);
		 laiyuan_lin = (LinearLayout) layout.findViewById(R.id.laiyuan_lin);
		 leixing_lin = (LinearLayout) layout.findViewById(R.id.leixing_lin);
		 yaxing_lin = (LinearLayout) layout.findViewById(R.id.yaxing_lin);
		 
		 mNo = (TextView) layout.findViewById(R.id.textview_01);
		 mYse = (TextView) layout.findViewById(R.id.textview_02);
		
		  pinpaitext = (TextView) layout.findViewById(R.id.pinpaitext);
		  jixingtext = (TextView) layout.findViewById(R.id.jixingtext);
		  laiyuantext = (TextView) layout.findViewById(R.id.laiyuantext);
		  leixingtext = (TextView) layout.findViewById(R.id.leixingtext);
		  yaxingtext = (TextView) layout.findViewById(R.id.yaxingtext);
		  //左侧
		  pinpai = (TextView) layout.findViewById(R.id.pinpai); 
		  jixing = (TextView) layout.findViewById(R.id.jixing);
		  laiyuan = (TextView) layout.findViewById(R.id.laiyuan);
		  leixing = (TextView) layout.findViewById(R.id.leixing);
		  yaxing = (TextView) layout.findViewById(R.id.yaxing);

		mMyPopWindowFei = new PopupWindow(layout, width,
				(height * 2) / 3, true);

		Pbrand=data.getPbrand();
		pjx=data.getPjx();
		Company=data.getCompany();
		Ptype=data.getPtype();
		Pzxs=data.getPzxs();
		
        // While flag is true and any of the five lists is present, all five are saved to
        // preferences, nulls included.
        if(flag){  
        	if((Pbrand != null|| pjx != null
				|| Company != null || Ptype != null
				|| Pzxs != null)){
        	SPUtil.putPreferenceObject("Pbrand", Pbrand); 
        	SPUtil.putPreferenceObject("pjx", pjx); 
        	SPUtil.putPreferenceObject("Company", Company); 
        	SPUtil.putPreferenceObject("Ptype", Ptype); 
        	SPUtil.putPreferenceObject("Pzxs", Pzxs); 
        	}
        }
        
        // The lists shown come back from preferences, so once flag is false the popup keeps the
        // lists saved earlier instead of this response's. If all five are null, the lists from
        // earlier responses stay in place.
        if (Pbrand != null|| pjx != null
				|| Company != null || Ptype != null
				|| Pzxs != null) {
        
         PbrandList=(List<String>) SPUtil.getPreferenceObject("Pbrand");
         pjxList=(List<String>) SPUtil.getPreferenceObject("pjx");
         CompanyList=(List<String>) SPUtil.getPreferenceObject("Company");
         PtypeList=(List<String>) SPUtil.getPreferenceObject("Ptype");
         PzxsList=(List<String>) SPUtil.getPreferenceObject("Pzxs");
         
        }
        
        // Every rebuild starts on the brand group with its list shown.
        string = "pinpai_lin";
		mAdapterFeiRight = new ShoppingFindFeiRightAdapter(mContext,
				PbrandList,string);
		mLVi_02.setAdapter(mAdapterFeiRight);
		// Each group row makes itself current: it stores its name in string, turns its row white
		// and the others version_update_btn_bg, and shows its list in a new adapter.
		pinpai_lin.setOnClickListener(new  OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				string = "pinpai_lin";
                yaxing_lin.setBackgroundColor(getResources().getColor(R.color.version_update_btn_bg));
				leixing_lin.setBackgroundColor(getResources().getColor(R.color.version_update_btn_bg));
				laiyuan_lin.setBackgroundColor(getResources().getColor(R.color.version_update_btn_bg));
				jixing_lin.setBackgroundColor(getResources().getColor(R.color.version_update_btn_bg));
				pinpai_lin.setBackgroundColor(getResources().getColor(R.color.white));
                yaxing.setTextColor(Color.rgb(39, 39, 39));
                leixing.setTextColor(Color.rgb(39, 39, 39));
                laiyuan.setTextColor(Color.rgb(39, 39, 39));
                jixing.setTextColor(Color.rgb(39, 39, 39));
                pinpai.setTextColor(Color.rgb(27, 188, 155));

        		mAdapterFeiRight = new ShoppingFindFeiRightAdapter(mContext,
        				PbrandList,string);
        		mLVi_02.setAdapter(mAdapterFeiRight);
        		mAdapterFeiRight.notifyDataSetChanged();
				
			}
		});
		jixing_lin.setOnClickListener(new  OnClickListener(){
			@Override
			public void onClick(View v) {
				string = "jixing_lin";
                yaxing_lin.setBackgroundColor(getResources().getColor(R.color.version_update_btn_bg));
				leixing_lin.setBackgroundColor(getResources().getColor(R.color.version_update_btn_bg));
				laiyuan_lin.setBackgroundColor(getResources().getColor(R.color.version_update_btn_bg));
				jixing_lin.setBackgroundColor(getResources().getColor(R.color.white));
				pinpai_lin.setBackgroundColor(getResources().getColor(R.color.version_update_btn_bg));
                yaxing.setTextColor(Color.rgb(39, 39, 39));
                leixing.setTextColor(Color.rgb(39, 39, 39));
                laiyuan.setTextColor(Color.rgb(39, 39, 39));
                jixing.setTextColor(Color.rgb(27, 188, 155));
                pinpai.setTextColor(Color.rgb(39, 39, 39));
                pinpaitext.setTextColor(Color.rgb(27, 188, 155));
                
        		mAdapterFeiRight = new ShoppingFindFeiRightAdapter(mContext,
        				pjxList,string);
        		mLVi_02.setAdapter(mAdapterFeiRight);
        		mAdapterFeiRight.notifyDataSetChanged();
			}
		});
		laiyuan_lin.setOnClickListener(new  OnClickListener(){
			@Override
			public void onClick(View v) { 
				string = "laiyuan_lin";
				//字体
                yaxing_lin.setBackgroundColor(getResources().getColor(R.color.version_update_btn_bg));
				leixing_lin.setBackgroundColor(getResources().getColor(R.color.version_update_btn_bg));
				laiyuan_lin.setBackgroundColor(getResources().getColor(R.color.white));
				jixing_lin.setBackgroundColor(getResources().getColor(R.color.version_update_btn_bg));
				pinpai_lin.setBackgroundColor(getResources().getColor(R.color.version_update_btn_bg));
                yaxing.setTextColor(Color.rgb(39, 39, 39));
                leixing.setTextColor(Color.rgb(39, 39, 39));
                laiyuan.setTextColor(Color.rgb(27, 188, 155));
                jixing.setTextColor(Color.rgb(39, 39, 39));
                pinpai.setTextColor(Color.rgb(39, 39, 39));
                jixingtext.setTextColor(Color.rgb(27, 188, 155));
        		mAdapterFeiRight = new ShoppingFindFeiRightAdapter(mContext,
        				CompanyList,string);
        		mLVi_02.setAdapter(mAdapterFeiRight);
        		mAdapterFeiRight.notifyDataSetChanged();
        		
        		
			}
		});
		leixing_lin.setOnClickListener(new  OnClickListener(){
			@Override
			public void onClick(View v) { 
				string = "leixing_lin";
                yaxing_lin.setBackgroundColor(getResources().getColor(R.color.version_update_btn_bg));
				leixing_lin.setBackgroundColor(getResources().getColor(R.color.white));
				laiyuan_lin.setBackgroundColor(getResources().getColor(R.color.version_update_btn_bg));
				jixing_lin.setBackgroundColor(getResources().getColor(R.color.version_update_btn_bg));
				pinpai_lin.setBackgroundColor(getResources().getColor(R.color.version_update_btn_bg));
                yaxing.setTextColor(Color.rgb(39, 39, 39));
                leixing.setTextColor(Color.rgb(27, 188, 155));
                laiyuan.setTextColor(Color.rgb(39, 39, 39));
                jixing.setTextColor(Color.rgb(39, 39, 39));
                pinpai.setTextColor(Color.rgb(39, 39, 39));
                laiyuantext.setTextColor(Color.rgb(27, 188, 155));
                
        		mAdapterFeiRight = new ShoppingFindFeiRightAdapter(mContext,
        				PtypeList,string);
        		mLVi_02.setAdapter(mAdapterFeiRight);
        		mAdapterFeiRight.notifyDataSetChanged();
        		
        		
			}
		});
		yaxing_lin.setOnClickListener(new  OnClickListener(){
			@Override
			public void onClick(View v) { 
				string = "yaxing_lin";
                yaxing_lin.setBackgroundColor(getResources().getColor(R.color.white));
				leixing_lin.setBackgroundColor(getResources().getColor(R.color.version_update_btn_bg));
				laiyuan_lin.setBackgroundColor(getResources().getColor(R.color.version_update_btn_bg));
				jixing_lin.setBackgroundColor(getResources().getColor(R.color.version_update_btn_bg));
				pinpai_lin.setBackgroundColor(getResources().getColor(R.color.version_update_btn_bg));
                yaxing.setTextColor(Color.rgb(27, 188, 155));
                leixing.setTextColor(Color.rgb(39, 39, 39));
                laiyuan.setTextColor(Color.rgb(39, 39, 39));
                jixing.setTextColor(Color.rgb(39, 39, 39));
                pinpai.setTextColor(Color.rgb(39, 39, 39));
                leixingtext.setTextColor(Color.rgb(27, 188, 155));
        		mAdapterFeiRight = new ShoppingFindFeiRightAdapter(mContext,
        				PzxsList,string);
        		mLVi_02.setAdapter(mAdapterFeiRight);
        		mAdapterFeiRight.notifyDataSetChanged();
			}
		});
		// Stores the picked value in the current group's filter field and label. Example: with
		// string "laiyuan_lin" and position 2, CompanyList.get(2) becomes companysStr.
		mLVi_02.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterview, View view,
						int position, long id) {
					mIntpoison1 = position;
					
					mAdapterFeiRight.setSelectItem(position);
					mAdapterFeiRight.notifyDataSetChanged();
					
					if("pinpai_lin".equals(string)){
						strPbrand = PbrandList.get(mIntpoison1);
						pinpaitext.setText(strPbrand);
						pbrandStr = strPbrand;
					}else if("jixing_lin".equals(string)){
						strPjx = pjxList.get(mIntpoison1);
						jixingtext.setText(strPjx);
						pjxStr = strPjx;
					}else if("laiyuan_lin".equals(string)){
						strCompany = CompanyList.get(mIntpoison1);
						laiyuantext.setText(strCompany);
						companysStr = strCompany;
					}else if("leixing_lin".equals(string)){
						strPtype = PtypeList.get(mIntpoison1);
						leixingtext.setText(strPtype);
						ptypeStr = strPtype;
					}else if("yaxing_lin".equals(string)){
						strPzxs = PzxsList.get(mIntpoison1);
						yaxingtext.setText(strPzxs);
						pzxsStr = strPzxs;
					}
				}
		});
					// Clears every filter label and value without sending a request; the next
					// search runs without filters.
					mNo.setOnClickListener(new  OnClickListener(){
						@Override
						public void onClick(View v) {
							pinpaitext.setText("");
							jixingtext.setText("");
							laiyuantext.setText("");
							leixingtext.setText("");
							yaxingtext.setText("");
							pbrandStr = "";
							pjxStr = "";
							companysStr = "";
							ptypeStr ="";
							pzxsStr = "";
							}
					});
					mYse.setOnClickListener(new  OnClickListener(){
						@Override
						public void onClick(View v) {
							if(productList!=null){
								productList.clear();
								}
							// Re-runs the search from page 1. flag is set
							// afterwards, so this request's response still saves facet lists;
							// every later one does not.
							mIntpageNo = 1;
							search(mIntpageNo);
                            flag = false;
                            mMyPopWindowFei.dismiss();
							}
					});
				// Giving the popup a background and setOutsideTouchable(true) lets a tap outside
				// close it.
				mMyPopWindowFei.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
				mMyPopWindowFei.setOutsideTouchable(true);
	}
			

	@SuppressLint("NewApi")
	private void initPopupWindow(final List<SearchCategoryEntity> categories,int width, int height) {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.popwindow_, null, false);
		mLVi_03 = (ListView) layout.findViewById(R.id.listview_01);
		mLVi_04 = (ListView) layout.findViewById(R.id.listview_02);
		mMyPopWindow = new PopupWindow(layout, width, (height * 2) / 3, true);
		mAdapter = new ShoppingFinLeftdAdapter(mContext, categories,mLVi_03);
		mLVi_03.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();

		mAdapterlt = new ShoppingFindRightAdapter(mContext, categories.get(0)
				.getC3NameList(),mLVi_04);
		mLVi_04.setAdapter(mAdapterlt);
		mAdapterlt.notifyDataSetChanged();
		// Picking a left entry swaps in a new right adapter on that category's names.
		mLVi_03.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view,
					int position, long id) {
				mAdapter.setSelectItem(position);
				mIntpoison = position;
				
				mAdapter.notifyDataSetChanged();
				mAdapterlt = new ShoppingFindRightAdapter(
						mContext, categories.get(mIntpoison).getC3NameList(),mLVi_04);
				mLVi_04.setAdapter(mAdapterlt);
				mAdapterlt.notifyDataSetChanged();
			}
		});
		// A category pick resets all facet filters and jumps the left column back to its first
		// entry. The request sends strName, shown in mTxt_leibie01, as searchCategory.
		mLVi_04.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterview,
							View view, int position, long id) {
						mAdapterlt.setSelectItem(position);
						mIntpoison2 = position;
						// strName must be read before mIntpoison is reset below, or it would come
						// from the first category's list.
						strName = categories.get(mIntpoison).getC3NameList().get(mIntpoison2);
						mTxt_leibie01.setText(strName);
						pbrandStr = "";
						pjxStr = "";
						companysStr = "";
						ptypeStr ="";
						pzxsStr = "";
						if(productList!=null){
							productList.clear();
						}
						
						if (categories != null && categories.size() >0) {
							mIntpoison = 0;
						}
						mIntpageNo = 1;
						// Requests page 1 with an empty keyword, so the category alone drives this
						// search.
						sendListData("", strName, "", mIntpageNo);
						
						mAdapter.notifyDataSetChanged();
						mAdapterlt.notifyDataSetChanged();
						mMyPopWindow.dismiss();
					}
		});
		mMyPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
		mMyPopWindow.setOutsideTouchable(true);
	}
	
	/**
	 * Builds the sort popup once; any exception leaves mPopWindow unset or unsized, and the sort
	 * tab ignores taps when it is null.
	 */
	private void iniPopupWindow() {
		try {
			LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = mLayoutInflater.inflate(R.layout.popwindow, null);
			mPopupList = (ListView) contentView.findViewById(R.id.lv_popup_list);
			mPopWindow = new PopupWindow(contentView);
			mPopWindow.setFocusable(true);
			mPopWindAdpter = new PopWindowAdapter(mContext, preposition,popString);
			mPopupList.setAdapter(mPopWindAdpter);
			mPopupList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					String s = popString[position];
					// "综合排序" clears the sort fields, the price entries set sortField "price" with
					// "up" or "down"; all of them refresh from page 1.
					if (s.equals("综合排序")) {
						sortField = "";
						sortType = "";
						preposition = 0;
						mTxt_leibie02.setText("综合排序");
					} else if (s.equals("价格最低")) {
						sortField = "price";
						sortType = "up";
						preposition = 1;
						mTxt_leibie02.setText("价格最低");
					} else if (s.equals("价格最高")) {
						sortField = "price";
						sortType = "down";
						preposition = 2;
						mTxt_leibie02.setText("价格最高");
					}
					if(productList!=null){
						productList.clear();
					}
					mPopWindow.dismiss();
					onRefresh();
					// A new adapter with the new preposition moves the highlight to the chosen
					// entry.
					mPopWindAdpter = new PopWindowAdapter(mContext,preposition, popString);
					mPopupList.setAdapter(mPopWindAdpter);
				}
			});

			mPopupList.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
			int width = mPopupList.getMeasuredWidth();
			// Height is 45 dp per entry converted by DensityUtil: 3 entries give 135 dp.
			int height = DensityUtil.getInstance(mContext).dip2px(45) * popString.length;
			mPopWindow.setWidth(width);
			mPopWindow.setHeight(height);
			mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.paixubeijing));
			mPopWindow.setOutsideTouchable(true);
		} catch (Exception e) {

		}
	}

	@Override
	public void onRefresh() {
		if (ApiClient.isNetworkConnected(mContext)) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mIntpageNo = 1;
					totalPage= 0;

					mListView.onLoad();
					
					if (url != null) {
					splitUrl();
					search(mIntpageNo);
					}
				}
			}, 2000);
		} else {
			Toast.makeText(mContext, "请链接网络！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLoadMore() {
		if (ApiClient.isNetworkConnected(mContext)) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mIntpageNo < totalPage) {
						mIntpageNo++;
						if (url != null) {
							splitUrl();
						search(mIntpageNo);
						}
					} else {
						mListView.closeView();
					}
					mListView.stopLoadMore();
				}
			}, 2000);
		} else {
			Toast.makeText(mContext, "请链接网络！", Toast.LENGTH_SHORT).show();
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
		
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
}
