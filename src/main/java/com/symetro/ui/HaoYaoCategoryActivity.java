/*
 * Category browsing screen. On create it hides the main layout, shows a progress bar and fetches
 * the category tree JSON on a worker thread. The main-thread Handler shows the layout again,
 * builds the first-level list and the second-level expandable grid from the first tree node, and
 * fills three hot-search labels. Tapping a first-level item swaps the grid to that node's category
 * list and remark, then expands every group again. The search box and the hot words open other
 * screens, and the header button goes back.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.CategoryGridAdapter;
import com.symetro.adapter.CategoryListAdapter;
import com.symetro.entity.CategoryEntity;
import com.symetro.entity.CategoryListFather;
import com.symetro.entity.CategoryTreeList;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.symetro.view.CustomListView;
import com.symetro.view.CustormExListView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 好药分类
 */
public class HaoYaoCategoryActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;

	private ScrollView mScrollView;
	private TextView mQuerySymptomInput;
	private TextView mNmae0, mNmae1, mNmae2, mNmae3;

	private RelativeLayout mRelative_back, a_rela;
	private RelativeLayout catagory_rel;// 主布局

	private ProgressBar mBar;

	/**
	 * The list adapter is replaced on each initListView call, while the grid adapter is built once
	 * and later only receives new data through setData.
	 */
	private CategoryListAdapter mListAdapter;
	private CategoryGridAdapter mGridAdapter;

	private CategoryEntity mEntity;
	private List<CategoryTreeList> mTreeList;
	private List<CategoryListFather> mTreeListExList;
	private List<String> hotSearchWordsList;

	private CustormExListView gridView;

    /** 1000 为请求数据后失败; 1001 为请求数据后成功 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			catagory_rel.setVisibility(View.VISIBLE);
            mBar.setVisibility(View.GONE);

			switch (msg.what) {
				case 1001:
					CategoryEntity entity = (CategoryEntity) msg.obj;

					// 主菜单列表
					mTreeList = entity.getData().getTree();

					// Assumes the tree has at least one node; the grid starts with the first
					// node's categories, matching the remark set in initListView.
					mTreeListExList = entity.getData().getTree().get(0).getCategoryList();

					// Must run before initExListView, because it sets mRemark, which the grid
					// adapter's constructor receives.
					initListView(mTreeList);

					initExListView(mTreeListExList);
					
                    // Stored only after the lists are built. initData runs again once it is
                    // stored.
                    hotSearchWordsList = entity.getData()
                            .getHotSearchWordsList();
                    initData();
					break;

				case 1000:
					ToastUtil.TextToast(mContext,
							"失败");
					break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.haoyao_category);

		mContext = this;

		mScrollView = (ScrollView) findViewById(R.id.scrollView_category);

		mQuerySymptomInput = (TextView) findViewById(R.id.querySymptomInput);
		mNmae0 = (TextView) findViewById(R.id.text_name0);
		mNmae1 = (TextView) findViewById(R.id.text_name1);
		mNmae2 = (TextView) findViewById(R.id.text_name2);
		mNmae3 = (TextView) findViewById(R.id.text_name3);

		mRelative_back = (RelativeLayout) findViewById(R.id.app_headview_person);

		a_rela = (RelativeLayout) findViewById(R.id.a_rela);

		mRelative_back.setOnClickListener(this);

		catagory_rel = (RelativeLayout) findViewById(R.id.catagory_rel);

		mBar = (ProgressBar) findViewById(R.id.Bar1);

		// 加载网络数据
		getCategory();
		// The request above runs on another thread and is still pending at this point, so
		// hotSearchWordsList is null here and this call just hides a_rela.
		initData();

		mQuerySymptomInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,SearchViewActivity.class);
                // An empty stored userId is logged as "0". The log uses the page label
                // "MallClassification" and the current text of the search view.
                if(!SPUtil.get(HaoYaoCategoryActivity.this, "userId")
                        .equals("")){
                    CollectInfoUtil.SearchLogUtils(
                            HaoYaoCategoryActivity.this,
                            "searchLog",
                            "search",
                            "test",
                            "MallClassification",
                            "head",
                            SPUtil.get(HaoYaoCategoryActivity.this, "userId"),
                            PhoneUtils.getPhoneDeviceID(),
                            "android_mobile",
                            "phoneName" + Build.MANUFACTURER + ",phoneModel"
                                    + Build.MODEL + ",phoneVersion"
                                    + Build.VERSION.RELEASE,
                            PhoneUtils.getVersion(HaoYaoCategoryActivity.this),
                            mQuerySymptomInput.getText().toString());
                }else{
                    CollectInfoUtil.SearchLogUtils(
                            HaoYaoCategoryActivity.this,
                            "searchLog",
                            "search",
                            "test",
                            "MallClassification",
                            "head",
                            "0", PhoneUtils.getPhoneDeviceID(),
                            "android_mobile",
                            "phoneName" + Build.MANUFACTURER + ",phoneModel"
                                    + Build.MODEL + ",phoneVersion"
                                    + Build.VERSION.RELEASE,
                            PhoneUtils.getVersion(HaoYaoCategoryActivity.this),
                            mQuerySymptomInput.getText().toString());
                }
				startActivity(intent);
			}
		});
	}

	/**
	 * Kept in fields so the click listeners read the words from the latest initData run.
	 */
	private String mName1, mName2, mName3;

	/**
	 * 初始化数据
	 */
	private void initData() {
		try {
			if (hotSearchWordsList != null && !hotSearchWordsList.equals("")) {
				// At least three words are required. With a list of two, get(2) throws before any
				// setText runs, and the catch hides a_rela. Words after the third are ignored.
				mName1 = hotSearchWordsList.get(0);
				mName2 = hotSearchWordsList.get(1);
				mName3 = hotSearchWordsList.get(2);
				
				mNmae1.setText(mName1);
				mNmae2.setText(mName2);
				mNmae3.setText(mName3);
				a_rela.setVisibility(View.VISIBLE);
				
				mNmae1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Each hot word opens ShoppingFindActivity, with the word itself passed as
						// the "url" extra.
						Intent intent = new Intent(mContext,ShoppingFindActivity.class);
						intent.putExtra("url", mName1);
						startActivity(intent);
					}
				});
				
				mNmae2.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,ShoppingFindActivity.class);
						intent.putExtra("url", mName2);
						startActivity(intent);
					}
				});
				
				mNmae3.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,ShoppingFindActivity.class);
						intent.putExtra("url", mName3);
						startActivity(intent);
					}
				});
				
			} else {
				a_rela.setVisibility(View.GONE);
			}
		} catch (Exception e1) {
			a_rela.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取网络数据
	 */
	private void getCategory() {
		
        // Content is hidden and the spinner shown until the handler gets a result, and the handler
        // does this for both codes.
        catagory_rel.setVisibility(View.GONE);
        mBar.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				String url = "http://shop.healthmall.example/j/myshop/symptom/getTestCategoryTree?type=hys_category";
				try {
					String json = ApiClient.Get(url);
					// A null response would throw here, and the catch reports it as 1000.
					if (!json.equals("")) {
						Gson gson = new Gson();
						mEntity = gson.fromJson(json, CategoryEntity.class);
						if (mEntity != null
								&& mEntity.getStatus().equals("0")) {
							msg.what = 1001;
							msg.obj = mEntity;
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
				// Always sent, so the spinner is hidden even on failure.
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 初始化一级分类目录
	 * 
	 * @param categoryTreeList
	 */
	private void initListView(final List<CategoryTreeList> categoryTreeList) {
		CustomListView listView = (CustomListView) findViewById(R.id.listView_category);
		mListAdapter = new CategoryListAdapter(mContext,
				categoryTreeList, listView);
		listView.setAdapter(mListAdapter);
		// 当前点击的father
		mRemark = categoryTreeList.get(0).getRemark();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				// 当前点击的father
				mRemark = categoryTreeList.get(index).getRemark();

				// The clicked node's second-level list replaces the grid data along with that
				// node's remark.
				mTreeListExList = categoryTreeList.get(index).getCategoryList();
				mGridAdapter.setData(mTreeListExList, mRemark);

				// 刷新一级列表
				mListAdapter.notifyDataSetChanged();
				mListAdapter.ComeChoiceIndex(index);
				// 刷新二级列表
				mGridAdapter.notifyDataSetChanged();
				// Every group of the new data is expanded, since the group click listener blocks
				// manual expanding.
				for (int i = 0; i < mGridAdapter.getGroupCount(); i++) {
					gridView.expandGroup(i);
				}
			}
		});
	}

	private String mRemark;

	/**
	 * 初始化二级分类目录
	 * 
	 * @param categoryTreeListExList
	 */
	private void initExListView(final List<CategoryListFather> categoryTreeListExList) {
		gridView = (CustormExListView) findViewById(R.id.gridView1);
		// Built only on the first call; later calls keep the existing adapter and its data.
		if (mGridAdapter == null) {
			mGridAdapter = new CategoryGridAdapter(mContext,
					categoryTreeListExList, gridView,mRemark);
			// 去掉所有小箭头
			gridView.setGroupIndicator(null);
			// 设置适配器
			gridView.setAdapter(mGridAdapter);
			// 设置默认展开所有列表 程序里不需要手动收放
			int count = gridView.getCount();
			for (int i = 0; i < count; i++) {
				gridView.expandGroup(i);
			}
			// 不能手动收放
			gridView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int g, long c) {
					// Returning true consumes the click, so groups can never be collapsed by
					// tapping.
					return true;
				}
			});
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.app_headview_person:
				// The header button acts like the system back key.
				this.onBackPressed();
				break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		// 友盟
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 百度
		StatService.onPause(this);
		// 友盟
		MobclickAgent.onPause(this);
	}

}
