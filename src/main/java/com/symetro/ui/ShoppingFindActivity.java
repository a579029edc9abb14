/*
 * Shows paged product search results for a keyword or a category, with a list or grid layout, a
 * two-level category picker, a three-way sort menu and a five-part filter panel. onCreate reads
 * the incoming url and optional mRemark, splitUrl turns url into a keyword and channel options,
 * and search or search1 hands the request to sendListData. sendListData builds a GET query from
 * the current sort and filter fields on a worker thread and posts a SUCCESS or ERROR message to
 * handler. On the main thread, handler hides the loading animation, updates the cart badge,
 * rebuilds the category and filter popups and passes the products to initList, which also
 * refreshes the grid when it is showing. Sort, filter and category choices rewrite the shared sort
 * and filter strings and reset mIntpageNo to 1 before searching again, while onLoadMore and grid
 * scrolling raise mIntpageNo one page at a time up to totalPage.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.symetro.utils.DensityUtil;
import com.symetro.utils.GetBaseUrl;
import com.symetro.utils.JudgeUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.symetro.view.XListView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索型录相关类
 */
@SuppressLint({"ShowToast", "HandlerLeak"})
public class ShoppingFindActivity extends BaceFragmentActivity implements
        View.OnClickListener, XListView.IXListViewListener {
    // 成功获取数据
    private static final int SUCCESS = 1000;
    // 获取数据失败
    private static final int ERROR = 1001;

    // List-mode results. This activity becomes its refresh and load-more listener in initList, and
    // the view is hidden whenever the grid is shown.
    private XListView mListView;
    // Grid-mode results. The grid pages on its own through the scroll listener set up in initGrid,
    // not through onLoadMore.
    private GridView mGridview;
    // Options column of the filter popup. Its adapter is replaced each time a filter tab is
    // tapped, so item positions always index the list of the current tab.
    private ListView mLVi_02;
    // Left column of the category popup, with one row per top-level category.
    private ListView mLVi_03;
    // Right column of the category popup, showing the C3 names of the category picked in the left
    // column.
    private ListView mLVi_04;

    // Category popup. It stays null until a successful response carries a non-empty category list,
    // and the tap handler checks for that.
    private PopupWindow mMyPopWindow;

    private Context mContext;

    private TextView mTxt_leibie01;
    private TextView mTxt_leibie02;
    TextView relati_Menu;

    private TextView textview_null;
    private TextView mTxt_number_;
    private TextView mQuerySymptomInput;

    // Created once from the first result list. After that, page-1 results go to clear and later
    // pages go to addAll on the same adapter.
    private ShoppingListViewAdapter mListViewAdapter;
    private ShoppingGridViewtAdapter mGridViewAdapterlt;

    private ShoppingFinLeftdAdapter mAdapter;
    private ShoppingFindRightAdapter mAdapterlt;

    // Rebuilt on every filter tab tap with that tab's option list and key, so item clicks must go
    // through the current instance.
    private ShoppingFindFeiRightAdapter mAdapterFeiRight;

    // Sort menu, built once in onCreate by iniPopupWindow. It is null if building it threw.
    private PopupWindow mPopWindow;
    // Filter popup, replaced by a new instance on every successful response.
    private PopupWindow mMyPopWindowFei;
    private ListView mPopupList = null;

    private PopWindowAdapter mPopWindAdpter;

    // Plain main-thread Handler used only to delay onRefresh and onLoadMore work by 2000 ms. It is
    // separate from handler, which receives the results.
    private Handler mHandler;

    private List<SerchList> mList;

    private ImageView mRet_hand_buycar;
    // Shows the datu icon in grid mode and the liebiao icon in list mode.
    private ImageView mImageview_leibie;
    // 搜索布局
    RelativeLayout ly_search;

    RelativeLayout back_;

    private List<SearchCategoryEntity> list;
    // Last parsed response, assigned on the worker thread in sendListData. handleMessage reads the
    // object carried by the message instead.
    private SearchRoot entity;

    RelativeLayout mRet_oncliec;
    // 筛选排列
    String[] popString = new String[]{"综合排序", "价格最低", "价格最高"};

    // Index in popString of the active sort, from 0 to 2. It is passed to PopWindowAdapter along
    // with the labels.
    private int preposition = 0; // 排序选择

    // Lets the grid's last-page toast appear at most once per activity instance, since nothing
    // sets it back to true.
    private boolean mBlnpage01 = true;

    // Position picked in the category popup's left column. Both the right column and the name
    // lookup index list with it.
    private int mIntpoison = 0;
    // Position last tapped in the filter options column, used to read the value from the current
    // tab's list.
    private int mIntpoison1 = 0;
    // Position picked in the category popup's right column, -1 until the first pick.
    private int mIntpoison2 = -1;
    // 进入Acitivy首次进入标识
    boolean mBlnisFirstIn = false;
    // 列表
    private boolean isList = true;
    // Page count from the latest successful response. onRefresh resets it to 0, and paging stops
    // once mIntpageNo reaches it.
    private Integer totalPage = 0;
    // Current page, counted from 1. Every new search sets it to 1 and paging increments it.
    private int mIntpageNo = 1;

    // Tab labels of the filter popup. The tapped tab turns rgb(27, 188, 155) and the others
    // rgb(39, 39, 39).
    private TextView pinpai;
    private TextView jixing;
    private TextView laiyuan;
    private TextView leixing;
    private TextView yaxing;

    private TextView mNo;
    private TextView mYse;

    // Labels under each filter tab that show the chosen value. The reset button blanks all five.
    private TextView pinpaitext;
    private TextView jixingtext;
    private TextView laiyuantext;
    private TextView leixingtext;
    private TextView yaxingtext;

    // Rows of the filter tabs. The tapped row gets a white background and the others
    // version_update_btn_bg.
    private LinearLayout pinpai_lin;
    private LinearLayout jixing_lin;
    private LinearLayout laiyuan_lin;
    private LinearLayout leixing_lin;
    private LinearLayout yaxing_lin;

    // Option lists from the latest response, possibly null. They are only written to preferences
    // and never shown directly.
    List<String> Pbrand;
    List<String> pjx;
    List<String> Company;
    List<String> Ptype;
    List<String> Pzxs;

    // Option lists the filter popup actually shows and indexes, read back through
    // SPUtil.getPreferenceObject. If a response has all five lists null, these keep their previous
    // values.
    List<String> PbrandList;
    List<String> pjxList;
    List<String> CompanyList;
    List<String> PtypeList;
    List<String> PzxsList;

    // Sort and filter values sent with each request. An empty string leaves that parameter out of
    // the query.
    private String sortField = "";
    private String sortType = "";
    private String pbrandStr = "";
    private String pjxStr = "";
    private String ptypeStr = "";
    private String companysStr = "";
    private String pzxsStr = "";
    private String strPbrand;
    private String strPjx;
    private String strPtype;
    private String strCompany;
    private String strPzxs;
    private String strName = "";
    String[] stringlist;
    // Search source from the intent. Text starting with http is parsed for its keyword and
    // companys parameters; anything else is used as the keyword itself. Paging and refresh only
    // send requests while this is non-null.
    private String url = "";
    // 子类型搜索
    private String mRemark = "";

    RelativeLayout anim_relati;
    private AnimationDrawable anim; // 帧动画类
    private ImageView animation;

    // Starts as "all" and is replaced by the companys parameter of an http url, which may be null.
    private String companys = "all"; // 供应商

    /**
     * 是否第一进入筛选弹窗
     */
    private boolean flag = true;

    // Emptied before each new search started from the sort, filter or category popups, and
    // extended by every non-null list passed to initGrid.
    private List<SearchListEntrty> productList = new ArrayList<SearchListEntrty>();

    // 接收到指令
    private Handler handler = new Handler() {
        // Runs on the main thread, because handler is created together with the activity on that
        // thread. The loading animation is stopped first so that it ends on both outcomes.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            anim_relati.setVisibility(View.GONE);
            anim.stop();
            // ERROR covers an empty body, a status other than "0", a null parse result and any
            // exception in sendListData. In each case both result views are hidden behind the
            // empty text.
            if (msg.what == ERROR) {
                textview_null.setVisibility(View.VISIBLE);
                mGridview.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
            } else if (msg.what == SUCCESS) {
                // This local entity shadows the field and is the object the worker placed in
                // msg.obj.
                SearchRoot entity = (SearchRoot) msg.obj;
                // The cart badge shows myCartSize when present and is hidden when it is null.
                if (entity.getData().getMyCartSize() != null) {
                    mTxt_number_.setVisibility(View.VISIBLE);
                    mTxt_number_.setText(entity.getData().getMyCartSize());
                } else {
                    mTxt_number_.setVisibility(View.GONE);
                }
                // 适配分类也列表
                List<SearchCategoryEntity> SearchEntity = entity.getData()
                        .getSearchCategory();
                // The five filter values are kept across responses, so later paging and refresh
                // requests still carry them.
                // With no category list, the category popup is not rebuilt and the category label
                // stops reacting to taps.
                if (SearchEntity != null && !SearchEntity.isEmpty()) {
                    textview_null.setVisibility(View.GONE);
                    // The category popup is rebuilt from scratch on each success, sized from the
                    // search bar's current width and height.
                    initPopupWindow(SearchEntity, ly_search.getWidth(), ly_search.getHeight());
                } else {
                    mTxt_leibie01.setOnClickListener(null);
                }
                // The filter popup is rebuilt on every success, even when the response has no
                // category list.
                initPopupWindowfenlei(entity.getData(), ly_search.getWidth(), ly_search.getHeight());
                // A null product list shows the empty state. A non-null list, even an empty one,
                // goes to initList.
                if (entity.getData().getPage().getList() == null) {
                    textview_null.setVisibility(View.VISIBLE);
                    mGridview.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                } else {
                    initList(entity.getData().getPage().getList());
                }
                // totalPage is stored after initList runs, so the totalPage == 1 check inside
                // initList sees the previous response's value, which is 0 on the first response.
                totalPage = entity.getData().getPage().getTotalPage();
            }
        };
    };

    // 当前选中的筛选项
    String string = "pinpai_lin";

    // Views are laid out and wired before the extras are read, because splitUrl writes into
    // mTxt_leibie01 and mQuerySymptomInput. With both url and mRemark it runs a category search,
    // with url alone a keyword search, and with neither no request is made. The sort menu is built
    // last in every case.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_find);
        mContext = ShoppingFindActivity.this;
        mHandler = new Handler();
        initView();
        // Extras with a null url send nothing, and the screen stays empty until the user acts.
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url");
            mRemark = getIntent().getExtras().getString("mRemark");
            if (url != null && mRemark != null) {
                splitUrl();
                search1(mRemark, 1);
            } else if (url != null) {
                splitUrl();
                search(1);
            }
        }
        iniPopupWindow();
    }

    // 渠道筛选
    String[] popStringsKey, popStringsVole;

    // Re-parses url on every call, so paging and refresh derive the keyword again from the same
    // source. For an http url, full-width commas in companys become ASCII before splitting: "A，B"
    // becomes ["A", "B"], giving popStringsKey ["全部渠道", "A", "B"] and popStringsVole ["A,B", "A",
    // "B"], where index 0 stands for the whole string. Any exception is swallowed, and keyword
    // keeps whatever was set before it.
    private void splitUrl() {
        try {
            //判断http开头表示热词
            if (url.startsWith("http")) {
                keyword = Uri.parse(url).getQueryParameter("keyword");
                companys = Uri.parse(url).getQueryParameter("companys");
                if (companys != null) {
                    String expr = ",";
                    String tempUrl = companys.replace("，", expr);
                    String[] stringlist2 = tempUrl.split(expr);
                    popStringsKey = new String[stringlist2.length + 1];
                    popStringsVole = new String[stringlist2.length + 1];
                    popStringsKey[0] = "全部渠道";
                    popStringsVole[0] = companys;
                    for (int i = 0; i < stringlist2.length; i++) {
                        popStringsKey[i + 1] = stringlist2[i];
                        popStringsVole[i + 1] = stringlist2[i];
                    }
                }
            } else {
                // A non-http url is taken whole as the keyword, and companys and the channel
                // arrays are left untouched.
                keyword = url;
            }
            // Both the category label and the search box show the keyword when one was found.
            if (keyword != null) {
                mTxt_leibie01.setText(keyword);
                mQuerySymptomInput.setText(keyword);
            }
        } catch (Exception e) {
        }
    }

    // Written only by splitUrl. search and search1 refuse to send while it is null or empty.
    private String keyword;

    // Keyword search: sends keyword as the keyword parameter with both category parameters empty.
    // A null or empty keyword only shows a toast.
    private void search(int pageNo) {

        if (keyword != null && !(keyword.equals(""))) {
            sendListData(keyword, "", "", pageNo);
        } else {
            ToastUtil.TextToast(mContext, "搜索内容不能为空！");
        }
    }

    // Category search: the keyword is sent as searchCategory and the searchCategory argument
    // (mRemark from onCreate) as from2Category, with the keyword parameter empty. A null or empty
    // keyword only shows a toast.
    private void search1(String searchCategory, int pageNo) {

        if (keyword != null && !(keyword.equals(""))) {
            sendListData("", keyword, searchCategory, pageNo);
        } else {
            ToastUtil.TextToast(mContext, "搜索内容不能为空！");
        }
    }

    // 获取界面组件id
    public void initView() {

        mGridview = (GridView) findViewById(R.id.gridview_fenlei);
        mListView = (XListView) findViewById(R.id.listview_fenlei);
        mTxt_leibie01 = (TextView) findViewById(R.id.textview_leibie01);// 全部分类
        mTxt_leibie01.setOnClickListener(this);
        mRet_hand_buycar = (ImageView) findViewById(R.id.shopping_cart);
        mRet_hand_buycar.setOnClickListener(this);
        mTxt_number_ = (TextView) findViewById(R.id.txt_number_);
        textview_null = (TextView) findViewById(R.id.textview_null);
        mTxt_leibie02 = (TextView) findViewById(R.id.textview_paixu02);// 综合排序
        mTxt_leibie02.setOnClickListener(this);
        relati_Menu = (TextView) findViewById(R.id.relati_Menu);
        relati_Menu.setOnClickListener(this);

        back_ = (RelativeLayout) findViewById(R.id.back_);

        back_.setOnClickListener(this);
        mRet_oncliec = (RelativeLayout) findViewById(R.id.relativelayout_oncliec);// 切换小图
        mRet_oncliec.setOnClickListener(this);

        anim_relati = (RelativeLayout) findViewById(R.id.relati_animation);// 加载动画
        animation = (ImageView) findViewById(R.id.animation);
        anim = (AnimationDrawable) animation.getBackground();

        mQuerySymptomInput = (TextView) findViewById(R.id.querySymptomInput);// 搜索内容
        mQuerySymptomInput.setOnClickListener(this);
        mImageview_leibie = (ImageView) findViewById(R.id.imageview_leibie);// 列表样式
        ly_search = (RelativeLayout) findViewById(R.id.ly_search);//搜索布局
    }

    // Feeds a result page into the list view. The first call creates the adapter and enables
    // load-more unless totalPage is exactly 1; later calls hand page 1 to clear and other pages to
    // addAll. The adapter and listener are set again each time, and when grid mode is active and
    // its adapter exists, the grid is refreshed from the list adapter's items. A null list shows
    // the empty state.
    private void initList(List<SearchListEntrty> list) {
        if (list != null) {
            textview_null.setVisibility(View.GONE);
            if (mListViewAdapter == null) {
                mListViewAdapter = new ShoppingListViewAdapter(mContext, list);
                if (totalPage == 1) {
                    mListView.closeBottomView();
                    mListView.setPullLoadEnable(false);
                } else {
                    mListView.setPullLoadEnable(true);
                }
            } else {
                // mIntpageNo is what tells a fresh search (page 1) from a further page here, so
                // callers must set it before the response arrives.
                if (mIntpageNo == 1) {
                    mListViewAdapter.clear(list);
                } else {
                    mListViewAdapter.addAll(list);
                }
            }
            mListView.setAdapter(mListViewAdapter);
            mListView.setXListViewListener(this);
            if (isList == false && mGridViewAdapterlt != null) {
                initGrid(mListViewAdapter.getList());
            }
        } else {
            textview_null.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    // productList gets every list passed in. The grid adapter is built only on the first call,
    // from that call's list, the list adapter's own. Later calls refresh the grid from it.
    private void initGrid(List<SearchListEntrty> list) {
        if (list != null) {
            textview_null.setVisibility(View.GONE);
            productList.addAll(list);
            // On the first call only, the adapter is built from this call's list and the paging
            // listener is attached once.
            if (mGridViewAdapterlt == null) {
                //初始化数据
                mGridViewAdapterlt = new ShoppingGridViewtAdapter(mContext, list);
                mGridview.setAdapter(mGridViewAdapterlt);
                mGridview.setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        // Acts only when scrolling stops, so one fling leads to at most one
                        // request.
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                            //no scroll
                            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                                // loadmore
                                if (mIntpageNo < totalPage) {
                                    mIntpageNo++;
                                    if (url != null && mRemark != null) {
                                        splitUrl();
                                        search1(mRemark, mIntpageNo);
                                    } else if (url != null) {
                                        splitUrl();
                                        search(mIntpageNo);
                                    }
                                } else {
                                    if (mBlnpage01) {
                                        mBlnpage01 = false;
                                        Toast.makeText(mContext, "已是最后一页！",
                                                Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {

                    }
                });
            } else {
                // Later calls only notify the existing adapter.
                mGridViewAdapterlt.notifyDataSetChanged();
            }
        } else {
            textview_null.setVisibility(View.VISIBLE);
            mGridview.setVisibility(View.GONE);
        }
    }

    // Each popup button toggles its popup: a tap dismisses it if showing, otherwise shows it under
    // the tapped view and colours that label rgb(27, 188, 155) and the others rgb(39, 39, 39). A
    // tap on a popup that has not been built yet does nothing.
    @SuppressLint("NewApi")
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_:
                onBackPressed();// 返回键


                break;
            case R.id.querySymptomInput:// 点击文字去到搜索热词界面

                // The search screen replaces this one, and finish removes this screen so that back
                // does not return to its old results.
                Intent it = new Intent(mContext, SearchViewActivity.class);
                startActivity(it);
                finish();
                break;

            case R.id.textview_leibie01:// 全部分类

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
            case R.id.textview_paixu02:// 综合排序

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
            case R.id.relativelayout_oncliec:// 切换小图

                // Switching to grid builds or refreshes the grid from the list adapter's current
                // items before showing it. Switching back to list only swaps visibility, since the
                // list adapter is kept current by initList.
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
            case R.id.shopping_cart:

                // The cart screen opens only when JudgeUtils.isLoad returns true.
                if (JudgeUtils.isLoad(mContext)) {// 点击购物车

                    Intent intentt = new Intent(mContext,
                            ShoppingCartActivity.class);
                    startActivity(intentt);
                }

                break;
            case R.id.relati_Menu:// 点击筛选
                if (mMyPopWindowFei != null) {// 筛选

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

            default:
                break;
        }
    }

    /**
     * 获取列表数据
     *
     * @param keyword        搜索热词
     * @param searchCategory 搜索分类
     * @param from2Category  子类型
     * @param pageNo         分页页码
     */
    private void sendListData(final String keyword,
                              final String searchCategory, final String from2Category,
                              final int pageNo) {
        // Starts the loading animation on the main thread. handleMessage stops it whichever
        // message arrives.
        anim_relati.setVisibility(View.VISIBLE);
        anim.start();
        // The network call runs on a new thread and reads the sort and filter fields when it
        // builds the query, so changes made after that point are not part of this request.
        new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                try {
                    // Each optional part is added only when its field is non-empty: sortField
                    // "price", sortType "up" and pbrandStr "X" give
                    // "&sortField=price&sortType=up&pbrand=X". Filter values are UTF-8
                    // URL-encoded, while the two sort values are appended as they are.
                    String sortFieldStr = "";
                    if (!sortField.equals("")) {
                        sortFieldStr = "&sortField=" + sortField;
                    }
                    String sortTypeStr = "";
                    if (!sortType.equals("")) {
                        sortTypeStr = "&sortType=" + sortType;
                    }
                    String pbrandStringStr = "";
                    if (!pbrandStr.equals("")) {
                        pbrandStringStr = "&pbrand=" + URLEncoder.encode(pbrandStr, "UTF-8");
                    }
                    String pjxStringStr = "";
                    if (!pjxStr.equals("")) {
                        pjxStringStr = "&pjx=" + URLEncoder.encode(pjxStr, "UTF-8");
                    }
                    String ptypeStringStr = "";
                    if (!ptypeStr.equals("")) {
                        ptypeStringStr = "&ptype=" + URLEncoder.encode(ptypeStr, "UTF-8");
                    }
                    String companysStringStr = "";
                    if (!companysStr.equals("")) {
                        companysStringStr = "&companys=" + URLEncoder.encode(companysStr, "UTF-8");
                    }
                    String pzxsStringStr = "";
                    if (!pzxsStr.equals("")) {
                        pzxsStringStr = "&pzxs=" + URLEncoder.encode(pzxsStr, "UTF-8");
                    }
                    // keyword, searchCategory and from2Category are always encoded, so callers
                    // pass "" for the unused ones; a null here throws inside the try and ends as
                    // ERROR. Page size is fixed at 10.
                    String url = "http://shop.example/j/myshop/search/home/newSearchbykeyword?appName=test"
                            + "&keyword="
                            + URLEncoder.encode(keyword, "UTF-8")
                            + "&searchCategory="
                            + URLEncoder.encode(searchCategory, "UTF-8")
                            + "&from2Category="
                            + URLEncoder.encode(from2Category, "UTF-8")
                            + "&searchType="
                            + "product&userId="
                            + SPUtil.get(mContext, "userId")
                            + "&optUserId="
                            + SPUtil.get(mContext, "userId")
                            + "&pageNo="
                            + pageNo
                            + "&pageSize=10"
                            + sortFieldStr
                            + sortTypeStr
                            + pbrandStringStr
                            + pjxStringStr
                            + ptypeStringStr
                            + companysStringStr
                            + pzxsStringStr
                            + GetBaseUrl.getBaseUrl(mContext, "&");

                    // An empty body is treated as a failure without parsing.
                    String result = ApiClient.Get(url);
                    if (!result.equals("")) {
                        entity = new Gson().fromJson(result, SearchRoot.class);
                        // Only status "0" counts as success. A null status throws and also ends as
                        // ERROR.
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
                // Exactly one message is sent per call on every path, so the animation always
                // stops.
                handler.sendMessage(msg);
            }
        }).start();
    }

    // Builds a fresh filter popup each time a response arrives, sized to the search bar's width
    // and two thirds of its height: a 150 px bar gives 100 px. While flag is true and any of the
    // five option lists is non-null, all five are written to preferences, and when any is non-null
    // all five are then read back into the *List fields the popup shows. After the first confirm
    // clears flag, later responses are no longer stored, so the options shown stay the ones last
    // saved.
    private void initPopupWindowfenlei(SearchData searchData, int width, int heigh) {
        LayoutInflater inflate = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflate.inflate(R.layout.popwindow_fenlei, null);
        // 初始化条目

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
        pinpai = (TextView) layout.findViewById(R.id.pinpai);
        jixing = (TextView) layout.findViewById(R.id.jixing);
        laiyuan = (TextView) layout.findViewById(R.id.laiyuan);
        leixing = (TextView) layout.findViewById(R.id.leixing);
        yaxing = (TextView) layout.findViewById(R.id.yaxing);
        mMyPopWindowFei = new PopupWindow(layout, width, 2 * heigh / 3, true);
        Pbrand = searchData.getPbrand();
        pjx = searchData.getPjx();
        Company = searchData.getCompany();
        Ptype = searchData.getPtype();
        Pzxs = searchData.getPzxs();

        if (flag) {
            if (Pbrand != null || pjx != null || Company != null
                    || Ptype != null || Pzxs != null) {
                SPUtil.putPreferenceObject("Pbrand", Pbrand);
                SPUtil.putPreferenceObject("pjx", pjx);
                SPUtil.putPreferenceObject("Company", Company);
                SPUtil.putPreferenceObject("Ptype", Ptype);
                SPUtil.putPreferenceObject("Pzxs", Pzxs);
            }
        }
        if (Pbrand != null || pjx != null || Company != null || Ptype != null
                || Pzxs != null) {
            PbrandList = (List<String>) SPUtil.getPreferenceObject("Pbrand");
            pjxList = (List<String>) SPUtil.getPreferenceObject("pjx");
            CompanyList = (List<String>) SPUtil.getPreferenceObject("Company");
            PtypeList = (List<String>) SPUtil.getPreferenceObject("Ptype");
            PzxsList = (List<String>) SPUtil.getPreferenceObject("Pzxs");
        }

        // Every rebuild opens on the brand tab, with the brand list and the "pinpai_lin" key that
        // the item handler matches on.
        string = "pinpai_lin";
        mAdapterFeiRight = new ShoppingFindFeiRightAdapter(ShoppingFindActivity.this, PbrandList, string);

        mLVi_02.setAdapter(mAdapterFeiRight);
        // Each tab handler sets string to its own key, highlights its own row and label, greys the
        // other four, and swaps in a new adapter over its own list. The four handlers below differ
        // only in key, list and colours.
        pinpai_lin.setOnClickListener(new View.OnClickListener() {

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
                mAdapterFeiRight = new ShoppingFindFeiRightAdapter(ShoppingFindActivity.this, PbrandList, string);
                mLVi_02.setAdapter(mAdapterFeiRight);
                mAdapterFeiRight.notifyDataSetChanged();
            }
        });
        jixing_lin.setOnClickListener(new View.OnClickListener() {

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
                mAdapterFeiRight = new ShoppingFindFeiRightAdapter(ShoppingFindActivity.this, pjxList, string);
                mLVi_02.setAdapter(mAdapterFeiRight);
                mAdapterFeiRight.notifyDataSetChanged();
            }
        });
        laiyuan_lin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                string = "laiyuan_lin";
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
                mAdapterFeiRight = new ShoppingFindFeiRightAdapter(ShoppingFindActivity.this, CompanyList, string);
                mLVi_02.setAdapter(mAdapterFeiRight);
                mAdapterFeiRight.notifyDataSetChanged();
            }
        });
        leixing_lin.setOnClickListener(new View.OnClickListener() {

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
                mAdapterFeiRight = new ShoppingFindFeiRightAdapter(ShoppingFindActivity.this, PtypeList, string);
                mLVi_02.setAdapter(mAdapterFeiRight);
                mAdapterFeiRight.notifyDataSetChanged();
            }
        });
        yaxing_lin.setOnClickListener(new View.OnClickListener() {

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
                mAdapterFeiRight = new ShoppingFindFeiRightAdapter(ShoppingFindActivity.this, PzxsList, string);
                mLVi_02.setAdapter(mAdapterFeiRight);
                mAdapterFeiRight.notifyDataSetChanged();
            }
        });
        // Reads the value at the tapped position from the list of the current tab and stores it
        // both in that tab's value label and in the matching filter string. Nothing is sent until
        // the confirm button is pressed.
        mLVi_02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mIntpoison1 = position;

                // 通知listView刷新
                // 把点击的position传过去，点击谁就变色谁
                mAdapterFeiRight.setSelectItem(position);
                mAdapterFeiRight.notifyDataSetChanged();
                if ("pinpai_lin".equals(string)) {
                    strPbrand = PbrandList.get(mIntpoison1);
                    pinpaitext.setText(strPbrand);
                    pbrandStr = strPbrand;
                } else if ("jixing_lin".equals(string)) {
                    strPjx = pjxList.get(mIntpoison1);
                    jixingtext.setText(strPjx);
                    pjxStr = strPjx;
                } else if ("laiyuan_lin".equals(string)) {
                    strCompany = CompanyList.get(mIntpoison1);
                    laiyuantext.setText(strCompany);
                    companysStr = strCompany;
                } else if ("leixing_lin".equals(string)) {
                    strPtype = PtypeList.get(mIntpoison1);
                    leixingtext.setText(strPtype);
                    ptypeStr = strPtype;
                } else if ("yaxing_lin".equals(string)) {
                    strPzxs = PzxsList.get(mIntpoison1);
                    yaxingtext.setText(strPzxs);
                    pzxsStr = strPzxs;
                }
            }
        });
        // Clears all five labels and filter strings without sending a request, so the next confirm
        // searches unfiltered.
        mNo.setOnClickListener(new View.OnClickListener() {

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
                ptypeStr = "";
                pzxsStr = "";
            }
        });
        // Confirm runs search, so nothing is sent while keyword is null or empty. The popup still
        // closes in that case.
        mYse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (productList != null) {
                    productList.clear();
                }

                // This requests page 1. productList is emptied first,
                // and flag turns false, so the option lists are no longer stored.
                mIntpageNo = 1;
                search(mIntpageNo);
                flag = false;
                mMyPopWindowFei.dismiss();
            }
        });
        // 设置允许在外点击消失
        mMyPopWindowFei.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.touming));
        // setOutsideTouchable, together with the background drawable set above, lets a tap outside
        // close the popup.
        mMyPopWindowFei.setOutsideTouchable(true);
    }

    // Builds the two-level category popup. The left column lists every category and the right
    // column starts on the C3 names of the first one, so list must be non-empty, which
    // handleMessage checks. A left tap records mIntpoison and swaps the right column; a right tap
    // searches for the picked name.
    @SuppressLint("NewApi")
    private void initPopupWindow(final List<SearchCategoryEntity> list, int width, int heigh) {
        LayoutInflater inflate = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflate.inflate(R.layout.popwindow_, null);
        // 初始化条目

        mLVi_03 = (ListView) layout.findViewById(R.id.listview_01);
        mLVi_04 = (ListView) layout.findViewById(R.id.listview_02);
        mMyPopWindow = new PopupWindow(layout, width, 2 * heigh / 3, true);

        mAdapter = new ShoppingFinLeftdAdapter(ShoppingFindActivity.this, list,
                mLVi_03);
        mLVi_03.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mAdapterlt = new ShoppingFindRightAdapter(ShoppingFindActivity.this,
                list.get(0).getC3NameList(), mLVi_04);
        mLVi_04.setAdapter(mAdapterlt);
        mAdapterlt.notifyDataSetChanged();

        mLVi_03.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 通知listView刷新
                // 把点击的position传过去，点击谁就变色谁
                mAdapter.setSelectItem(position);
                mIntpoison = position;
                mAdapter.notifyDataSetChanged();
                // A new right adapter is created on each left tap, so the right column's selection
                // starts fresh for each category.
                mAdapterlt = new ShoppingFindRightAdapter(
                        ShoppingFindActivity.this,
                        list.get(mIntpoison).getC3NameList(), mLVi_04);
                mLVi_04.setAdapter(mAdapterlt);
                mAdapterlt.notifyDataSetChanged();
            }
        });

        mLVi_04.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 通知listView刷新
                // 把点击的position传过去，点击谁就变色谁
                mAdapterlt.setSelectItem(position);
                mIntpoison2 = position;
                // The name is taken from the category chosen in the left column, read before
                // mIntpoison is reset below.
                strName = list.get(mIntpoison).getC3NameList().get(mIntpoison2);
                mTxt_leibie01.setText(strName);
                // A category pick drops every filter value, so the request below carries only the
                // category name and the current sort.
                pbrandStr = "";
                pjxStr = "";
                companysStr = "";
                ptypeStr = "";
                pzxsStr = "";
                if (productList != null) {
                    productList.clear();
                }
                // mIntpoison is reset to 0 after a pick. The request that follows sends the picked
                // name as searchCategory, with an empty keyword and no filters, at page 1.
                if (list != null && list.size() > 0) {
                    mIntpoison = 0;
                }
                // 获取正常小图数据
                mIntpageNo = 1;
                // Calls sendListData directly rather than search1, so no keyword is needed for
                // this request.
                sendListData("", strName, "", mIntpageNo);
                // 更新adapter
                mAdapter.notifyDataSetChanged();
                mAdapterlt.notifyDataSetChanged();
                mMyPopWindow.dismiss();
            }
        });
        // 设置允许在外点击消失
        mMyPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
        mMyPopWindow.setOutsideTouchable(true);
    }

    // Builds the sort menu once. Picking an entry maps it to sortField and sortType: entry 0
    // clears both, entry 1 gives price/up and entry 2 gives price/down. It then empties
    // productList, closes the menu, starts onRefresh, and rebuilds the adapter with the new
    // preposition. Any exception while building is swallowed, which leaves mPopWindow null or only
    // partly set up.
    private void iniPopupWindow() {
        try {
            LayoutInflater inflate = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflate.inflate(R.layout.popwindow, null);
            // 初始化条目
            mPopupList = (ListView) layout.findViewById(R.id.lv_popup_list);
            mPopWindow = new PopupWindow(layout);
            mPopWindow.setFocusable(true);
            // 设置对应的适配器 获取到ListView

            mPopWindAdpter = new PopWindowAdapter(mContext, preposition, popString);
            mPopupList.setAdapter(mPopWindAdpter);

            mPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    String string = popString[position];
                    if (string.equals("综合排序")) {
                        sortField = "";
                        sortType = "";
                        preposition = 0;// 默认值
                        mTxt_leibie02.setText("综合排序");
                    } else if (string.equals("价格最低")) {
                        sortField = "price";
                        sortType = "up";
                        preposition = 1;
                        mTxt_leibie02.setText("价格最低");
                    } else if (string.equals("价格最高")) {
                        sortField = "price";
                        sortType = "down";
                        preposition = 2;
                        mTxt_leibie02.setText("价格最高");
                    }
                    if (productList != null) {
                        productList.clear();
                    }
                    mPopWindow.dismiss();
                    onRefresh();

                    mPopWindAdpter = new PopWindowAdapter(mContext, preposition,
                            popString);
                    mPopupList.setAdapter(mPopWindAdpter);
                }
            });
            // 设置每个条目的宽高
            mPopupList.measure(0, 0); // 测量控件的宽高
            mPopWindow.setWidth(mPopupList.getMeasuredWidth()); // 设置宽
            // 设置条目的宽高50dp
            int i = DensityUtil.getInstance(mContext).dip2px(50);// dp转换为像素
            mPopWindow.setHeight(i * popString.length); // 计算listview的高度
            // 设置允许在外点击消失
            mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.paixubeijing));
            mPopWindow.setOutsideTouchable(true);
        } catch (Exception e1) {
        }
    }

    // After a 2000 ms delay it resets to page 1 and totalPage 0, calls onLoad on the list, then
    // parses url again and searches with search1 or search, following the same rules as onCreate.
    // Without a network connection it only shows a toast. With a null url the delay passes but no
    // request is sent.
    @Override
    public void onRefresh() {
        if (ApiClient.isNetworkConnected(mContext)) {// 有网
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    mIntpageNo = 1;
                    totalPage = 0;
                    mListView.onLoad();
                    if (url != null && mRemark != null) {
                        splitUrl();
                        search1(mRemark, mIntpageNo);
                    } else if (url != null) {
                        splitUrl();
                        search(mIntpageNo);
                    }
                }

                ;
            }, 2000);
        } else {
            Toast.makeText(mContext, "请链接网络！", Toast.LENGTH_SHORT).show();
        }
    }

    // After a 2000 ms delay it requests the next page while mIntpageNo is below totalPage, and
    // otherwise calls closeView. For example, page 2 of 3 requests page 3, while page 3 of 3 sends
    // nothing. Without a network connection it only shows a toast.
    @Override
    public void onLoadMore() {
        if (ApiClient.isNetworkConnected(mContext)) {// 有网
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    if (mIntpageNo < totalPage) {
                        mIntpageNo++;
                        if (url != null && mRemark != null) {
                            splitUrl();
                            search1(mRemark, mIntpageNo);
                        } else if (url != null) {
                            splitUrl();
                            search(mIntpageNo);
                        }
                    } else {
                        mListView.closeView();
                    }
                    // Runs either way, right after a request is started rather than after it
                    // finishes.
                    mListView.stopLoadMore();
                }

                ;
            }, 2000);
        } else {
            Toast.makeText(mContext, "请链接网络！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 友盟 百度 统计
     */
    @Override
    public void onResume() {
        // Analytics hooks run after super, and each onResume is paired with the onPause below so
        // that the SDKs track how long this activity is visible.
        super.onResume();
        StatService.onResume(this);// 百度
        MobclickAgent.onResume(this);// 友盟
    }

    @Override
    public void onPause() {
        // Ends the analytics page session opened in onResume.
        super.onPause();
        StatService.onPause(this);// 百度
        MobclickAgent.onPause(this);// 友盟
    }
}
