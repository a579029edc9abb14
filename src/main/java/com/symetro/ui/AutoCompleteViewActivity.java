/*
 * Lets the user type a symptom into an AutoCompleteTextView whose suggestions come from a cached
 * JSON list, then loads the matching detail and shows each non-empty section as a ViewPager page.
 * onCreate runs initView and initData, and readData parses the cache on a worker thread into strs
 * and map, then posts CODE. The handler then installs the suggestion adapter and the search click
 * listener. A click maps the typed title to a detail id and either POSTs it or reads the per-id
 * cache, and both paths post SUCCESS or ERROR back to the same handler, which calls displayDetail
 * on the UI thread. The page-change listener tracks drag direction and updates the two title
 * labels through ChangeViewCallback.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.config.AppConfig;
import com.symetro.R;
import com.symetro.adapter.SeekDurgFragmentAdapter;
import com.symetro.config.AppContext;
import com.symetro.entity.QuerySelfDrugEntity;
import com.symetro.entity.SeekDurgDetailEntity;
import com.symetro.fragment.ContentFragment;
import com.symetro.fragment.ContentOtherFragment;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CacheUtils;
import com.symetro.utils.StringUtils;
import com.symetro.utils.ViewUtils;
import com.symetro.view.HeadView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoCompleteViewActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

	/**
	 * 控件
	 */
	//顶部控件
	private HeadView mHeadView;
	private TextView mTvSearch;
	private AutoCompleteTextView mAutoTv;
	//等待框
	private ProgressBar mBar;
	private ViewPager mViewPager;
	//页面滑动时切换标题---当前title和预加title
	private TextView currTitle; 
	private TextView nextTitle;
	//页面滑动时切换标题---标题内容部分
	private RelativeLayout head_title;
	private LinearLayout left_line;
	private LinearLayout right_line;
	
	/**
	 * 成员变量
	 */
	//存放fragment
	private List<Fragment> mFragments;
	private SeekDurgFragmentAdapter mFragmentAdapter;
	
	/**
	 * Detail id of the chosen title; set before the request and passed on to the medicine list
	 * page in displayDetail.
	 */
	private String mDetailId;
	//消息code
	public static final int ERROR = 1000;
	public static final int SUCCESS = 1002;
	/**
	 * Suggestion titles in cache order, written by readData's worker thread and read by the
	 * handler; null when the cache array is empty.
	 */
	private String[] strs;
	private int CODE = 1001;
	/**
	 * Maps each cached title to its result string, which is used as the detail id; a title that
	 * appears twice keeps the last result.
	 */
	private HashMap<String, String> map = new HashMap<String, String>();
	//Viewpager监听事件
	private boolean left = false; //true表示左滑
	private boolean right = false; //true表示右滑
	private ChangeViewCallback changeViewCallback = null;
	private boolean isScrolling; // 正在拖动中
	/**
	 * Page offset in pixels from the previous onPageScrolled call; -1 until the first call.
	 */
	private int lastValue = -1;
	
	/**
	 * Built during activity construction, so the Handler uses that thread's looper and worker
	 * threads hand their results to the UI thread through it.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		
		@SuppressWarnings("unchecked")
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what == SUCCESS)
				displayDetail((SeekDurgDetailEntity)msg.obj);
			if (msg.what == ERROR) {
				mBar.setVisibility(ProgressBar.GONE);
				String errorMsg = (String)msg.obj;
				Toast.makeText(AutoCompleteViewActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}
			if (msg.what == CODE) {
				// msg.obj is set only when the cached JSON parsed fully, and strs only when the
				// array had elements; otherwise no adapter is set and the search button gets no
				// listener.
				if (msg.obj != null && strs != null) {
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(AutoCompleteViewActivity.this, 
							android.R.layout.simple_dropdown_item_1line, strs);
					mAutoTv.setAdapter(adapter);
					//匹配查询
					mTvSearch.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							String queryString = mAutoTv.getText().toString();
							if (!StringUtils.isEmpty(queryString)) {
								//首先根据编辑框内容获取返回结果
								String strResult = map.get(queryString);
								if (StringUtils.isEmpty(strResult)) {
									//未找到相关文字
									ViewUtils.getInstance().createToast(AutoCompleteViewActivity.this, "很抱歉，没有搜索到" + queryString + "相关疾病");
								} else {
									//赋值---接着调用接口返回结果
									mBar.setVisibility(View.VISIBLE);
									// The section header stays hidden while loading; displayDetail
									// shows it again only when at least one page was built.
									head_title.setVisibility(View.GONE);
									mDetailId = strResult;
									//有网络时请求接口，否则读取缓存
									if (ApiClient.isNetworkConnected(AutoCompleteViewActivity.this)) {
										// The detail id goes to the server as the POST parameter
										// cid.
										sendSeekDurgDetailPageRequest("http://pms.drugguide.example/json!getCategoryByCategoryId.action", mDetailId);
									} else {
										Toast.makeText(AutoCompleteViewActivity.this, AutoCompleteViewActivity.this.getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
										// Offline, the JSON saved earlier under the same detail id
										// by sendSeekDurgDetailPageRequest is used instead.
										getDetailCache(mDetailId);	
									}
								}
							}
						}
					});
				}
			}
			// Returning false lets the Handler also run its own handleMessage.
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_autocomplateview);
		AppContext app = (AppContext) getApplication();
		app.addActivity(this);
		//控件初始化
		initView();
		//数据初始化
		initData();
	}
	
	//控件初始化
	private void initView() {
		mHeadView = (HeadView)findViewById(R.id.auto_head);
		mTvSearch = (TextView)findViewById(R.id.querySymptomSearch);
		mAutoTv = (AutoCompleteTextView)findViewById(R.id.auto_content);
		//等待框
		mBar = (ProgressBar)findViewById(R.id.seek_durg_detail_bar);
		//页面滑动
		mViewPager = (ViewPager)findViewById(R.id.seek_durg_detail_viewpager);
		//页面滑动时切换标题---标题内部控件
		head_title = (RelativeLayout)findViewById(R.id.seek_durg_detail_title_content);
		currTitle = (TextView)findViewById(R.id.seek_durg_detail_curretitle);
		nextTitle = (TextView)findViewById(R.id.seek_durg_detail_nexttitle);
		left_line = (LinearLayout)findViewById(R.id.seek_durg_detail_left);
		right_line = (LinearLayout)findViewById(R.id.seek_durg_detail_right);
		//最开始VIEWPAGE隐藏
		mViewPager.setVisibility(View.GONE);
	}
	
	//初始化数据
	private void initData() {
		mHeadView.setTitle("匹配搜索");
		//读取数据====本地持久化缓存
		readData();
	}

	/*
	 * 读取数据 使用子线程,主线程容易造成卡
	 */
	private void readData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Reads the suggestion list from the local cache key; the cached value is expected
				// to be a JSON array of objects with title and result fields.
				String strJson = CacheUtils.getCacheString("serchauto_cache", AutoCompleteViewActivity.this);
				Message msg = Message.obtain();
				msg.what = CODE;
				if (!strJson.equals("")) {
					try {
						//将json转换成list
						JSONArray jsonArray = new JSONArray(strJson);
						List<QuerySelfDrugEntity> listEntity = new ArrayList<QuerySelfDrugEntity>();
						for (int i = 0; i < jsonArray.length(); i++) {
							if (i == 0)
								strs = new String[jsonArray.length()];
							QuerySelfDrugEntity entity = new QuerySelfDrugEntity();
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							// getString throws JSONException when a key is missing, which abandons
							// the list: msg.obj stays null while strs and map keep the entries
							// already filled.
							String title = jsonObject.getString("title");
							String result = jsonObject.getString("result");
							strs[i] = title;
							map.put(title, result);
							entity.setTitle(title);
							entity.setResult(result);
							listEntity.add(entity);
						}
						msg.obj = listEntity;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The message is sent even when the cache is empty or unparsable, carrying a null
				// obj in that case.
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	// 发送请求
	private void sendSeekDurgDetailPageRequest(final String url, final String detailId) {
		new Thread(new Runnable() {
			public void run() {
				Message message = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("cid", detailId));
				String jsonStringByHttpPost = ApiClient.Post(url, params);
				// A null or empty response is reported as ERROR with the network_time string, and
				// no cache is touched.
				if (jsonStringByHttpPost == null || jsonStringByHttpPost.equals("")) {
					message.what = ERROR;
					message.obj = AutoCompleteViewActivity.this.getResources().getString(R.string.network_time);
				} else {
					try {
						Gson gson = new Gson();
						SeekDurgDetailEntity seekDurgDetailEntity = gson.fromJson(jsonStringByHttpPost, SeekDurgDetailEntity.class);
						if (seekDurgDetailEntity != null) {
							// 无缓存或内容变化时更新缓存
							String  strJson = CacheUtils.getCacheString(detailId, AutoCompleteViewActivity.this);
							boolean first =	strJson == null;
							boolean second = !jsonStringByHttpPost.equals(strJson);
							// The non-short-circuit | evaluates both flags. With no cached entry,
							// strJson is null and the string is saved; with an identical cached
							// string, both flags are false and the write is skipped.
							if (first | second)
								CacheUtils.saveCacheString(detailId, jsonStringByHttpPost, AutoCompleteViewActivity.this);
							message.what = SUCCESS;
							message.obj = seekDurgDetailEntity;
						} else {
							message.what = ERROR;
							// A null result from Gson is reported as ERROR with the no_network
							// string.
							message.obj = message.obj = AutoCompleteViewActivity.this.getResources().getString(R.string.no_network);
						}
					} catch (Exception e) {
						e.printStackTrace();
						message.what = ERROR;
						// A Gson parse failure is reported as ERROR with no_data.
						message.obj = AutoCompleteViewActivity.this.getResources().getString(R.string.no_data);
					}
				}
				handler.sendMessage(message);
			}
		}).start();
	}
	
	/**
	 * Offline counterpart of sendSeekDurgDetailPageRequest: it parses the cached response for the
	 * id and posts the same SUCCESS or ERROR messages.
	 */
	private void getDetailCache(final String detailId) {
		new Thread(new Runnable() {
			public void run() {
				Message message = new Message();
				String strJson = CacheUtils.getCacheString(detailId, AutoCompleteViewActivity.this);
				// A missing or empty cache entry yields ERROR with no_data.
				if (strJson == null || strJson.equals("")) {
					message.what = ERROR;
					message.obj = AutoCompleteViewActivity.this.getResources().getString(R.string.no_data);
				} else {
					try {
						Gson gson = new Gson();
						SeekDurgDetailEntity seekDurgDetailEntity = gson.fromJson(strJson, SeekDurgDetailEntity.class);
						if (seekDurgDetailEntity != null) {
							message.what = SUCCESS;
							message.obj = seekDurgDetailEntity;
						} else {
							message.what = ERROR;
							message.obj = message.obj = getResources().getString(R.string.no_network);
						}
					} catch (Exception e) {
						e.printStackTrace();
						message.what = ERROR;
						message.obj = AutoCompleteViewActivity.this.getResources().getString(R.string.no_data);
					}
				}
				handler.sendMessage(message);
			}
		}).start();
	}
	
	//详情显示
	private void displayDetail(SeekDurgDetailEntity seek) {
		// Titles and fragments are added in pairs, so index i of mTitles labels page i; the list
		// is final so the page callback below can read it.
		final List<String> mTitles = new ArrayList<String>();
		mFragments = new ArrayList<Fragment>();
		// Pages follow a fixed order. The medicine list comes first, then five text sections, and
		// each is added only when its value is non-null and non-empty.
		if (seek.getMeicineList() != null && seek.getMeicineList().size() >= 1) {
			mTitles.add(getResources().getString(R.string.medication));
			mFragments.add(ContentOtherFragment.getInstance(seek.getMeicineList(), this, mDetailId, "按症找药---药品列表", mAutoTv.getText().toString()));
		}
		if (seek.getSymptomDesc() != null && !seek.getSymptomDesc().equals("")) {
			mTitles.add(getResources().getString(R.string.identify));
			mFragments.add(ContentFragment.getInstance(seek.getSymptomDesc(), R.drawable.seek_durg_item_bg1, this, "按症找药---症状鉴别"));
		}
		if (seek.getChineseMedicalScience() != null && !seek.getChineseMedicalScience().equals("")) {
			mTitles.add(getResources().getString(R.string.pharmacist));
			mFragments.add(ContentFragment.getInstance(seek.getChineseMedicalScience(), R.drawable.seek_durg_item_bg2, this, "按症找药---用药指导"));
		}
		if (seek.getWestMedicalScience() != null && !seek.getWestMedicalScience().equals("")) {
			mTitles.add(getResources().getString(R.string.chinesemedicine));
			mFragments.add(ContentFragment.getInstance(seek.getWestMedicalScience(), R.drawable.seek_durg_item_bg3, this, "按症找药---中医调理"));
		}
		if (seek.getClinicalTreatment() != null && !seek.getClinicalTreatment().equals("")) {
			mTitles.add(getResources().getString(R.string.clinical));
			mFragments.add(ContentFragment.getInstance(seek.getClinicalTreatment(), R.drawable.seek_durg_item_bg4, this, "按症找药---日常生活指导"));
		}
		if (seek.getGuide() != null && !seek.getGuide().equals("")) {
			mTitles.add(getResources().getString(R.string.guide));
			mFragments.add(ContentFragment.getInstance(seek.getGuide(), R.drawable.seek_durg_item_bg5, this, "按症找药---就医指南"));
		}
		// Both lists grow together, so this holds exactly when at least one section had content.
		if (mFragments.size() >= 1 && mTitles.size() >= 1) {
			mFragmentAdapter = new SeekDurgFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
			mViewPager.setAdapter(mFragmentAdapter);
			//页面滑动效果
			setChangeViewCallback(new ChangeViewCallback() {
				
				@Override
				public void getCurrentPageIndex(int position) {
					// With three titles, position 0 shows titles 0 and 1 with the left marker.
					// Position 2 fails 3 <= 2 and shows titles 1 and 2 with the right marker, so
					// the last page is labelled as the second of the pair.
					if (position + 1 <= mTitles.size() -1) {
						currTitle.setText(mTitles.get(position));
						nextTitle.setText(mTitles.get(position + 1));
						left_line.setVisibility(View.VISIBLE);
						right_line.setVisibility(View.GONE);
					} else {
						nextTitle.setText(mTitles.get(position));
						currTitle.setText(mTitles.get(position - 1));
						left_line.setVisibility(View.GONE);
						right_line.setVisibility(View.VISIBLE);
					}
				}
				
				@Override
				public void changeView(boolean left, boolean right) {
	
				}
			});
			//默认监听
			mViewPager.setOnPageChangeListener(this);
			//默认设置
			currTitle.setText(mTitles.get(0));
			// The second label is filled only when a second page exists.
			if (mTitles.size() > 1)
				nextTitle.setText(mTitles.get(1));
			left_line.setVisibility(View.VISIBLE);
			right_line.setVisibility(View.GONE);
			//最终显示
			head_title.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.VISIBLE);
			//隐藏detailProgressbar
			mBar.setVisibility(ProgressBar.GONE);
		} else {
			mBar.setVisibility(ProgressBar.GONE);
			Toast.makeText(this, getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
		}
	}
	
	//结果码为1000时交给第一个fragment处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent it) {
		// Results carrying this code go to the first page's fragment, which is the medicine list
		// whenever that list was non-empty.
		if (resultCode == AppConfig.SelectDurgReSULT_CODE) {
			mFragments.get(0).onActivityResult(requestCode, resultCode, it);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPageScrollStateChanged(int flag) {
		// 正在滑动
		if (flag == ViewPager.SCROLL_STATE_DRAGGING)
			isScrolling = true;
		// 滑动结束
		if (flag == ViewPager.SCROLL_STATE_SETTLING) {
			if (changeViewCallback != null) {
				changeViewCallback.changeView(left, right);
			}
			left = false;
			right = false;
		}
	}

	@Override
	public void onPageScrolled(int curIndex, float arg1, int arg2) {

		// 判断左滑右滑
		if (isScrolling) {
			// The direction comes from the change in pixel offset. If lastValue is 120 and arg2 is
			// 200, the offset grew, so left is set; a drop from 200 to 120 sets right.
			if (lastValue > arg2) {
				// 递减，切换到前一页，表明用户在往右划
				right = true;
				left = false;
			} else if (lastValue < arg2) {
				// 递增，切换到后一页，表明用户在往左划
				right = false;
				left = true;
			} else if (lastValue == arg2) {
				left = false;
				right = false;
			}
		}
		// Stored on every call, even when not dragging, so the first comparison after a drag
		// starts uses the latest offset.
		lastValue = arg2;
	}
	
	@Override
	public void onPageSelected(int pageIndex) {
		// The callback is set only after displayDetail built pages, so selections before that do
		// nothing.
		if (changeViewCallback != null) {
			changeViewCallback.getCurrentPageIndex(pageIndex);
		}
	}

	public void setChangeViewCallback(ChangeViewCallback changeViewCallback) {
		this.changeViewCallback = changeViewCallback;
	}

	/**
	 * getCurrentPageIndex is called from onPageSelected with the new index; changeView is called
	 * when a drag settles, with the direction flags from onPageScrolled.
	 */
	public interface ChangeViewCallback {
		public void getCurrentPageIndex(int position);

		public void changeView(boolean left, boolean right);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reports the resume to both analytics SDKs; onPause reports the matching pause.
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 
	 * @ClassName: PhoneAdapter
	 * @功能描述 匹配搜索下拉列表的适配器
	 */
	class PhoneAdapter extends BaseAdapter implements Filterable {
		private ArrayFilter mFilter;
		/**
		 * Copy of the original list, taken on the first filter call, so every later prefix filters
		 * the full set rather than the already narrowed mList.
		 */
		private ArrayList<QuerySelfDrugEntity> mUnfilteredData;
		private List<QuerySelfDrugEntity> mList;
		private Context context;

		public PhoneAdapter(List<QuerySelfDrugEntity> mList, Context context) {
			this.mList = mList;
			this.context = context;
		}

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder;
			// Inflates a row only when no recycled view is available; recycled rows carry their
			// ViewHolder as tag, which avoids repeated findViewById calls.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.adapter_autotext, null);
				mHolder = new ViewHolder();
				mHolder.tv_name = (TextView) convertView.findViewById(R.id.adapter_autotext_title);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			QuerySelfDrugEntity pc = mList.get(position);
			mHolder.tv_name.setText(pc.getTitle());
			return convertView;
		}
		
		class ViewHolder {
			public TextView tv_name;
		}

		@Override
		public Filter getFilter() {
			// The filter is created on first request and reused afterwards.
			if (mFilter == null) {
				mFilter = new ArrayFilter();
			}
			return mFilter;
		}
		
		private class ArrayFilter extends Filter {

			@SuppressLint("DefaultLocale")
			@Override
			protected FilterResults performFiltering(CharSequence prefix) {
				FilterResults results = new FilterResults();

				if (mUnfilteredData == null) {
					mUnfilteredData = new ArrayList<QuerySelfDrugEntity>(mList);
				}

				// An empty or null prefix restores the full snapshot.
				if (prefix == null || prefix.length() == 0) {
					ArrayList<QuerySelfDrugEntity> list = mUnfilteredData;
					results.values = list;
					results.count = list.size();
				} else {
					// Only the prefix is lowercased, and titles are compared as stored: "Ab"
					// becomes "ab", which matches the title "abc" but not "Abc".
					String prefixString = prefix.toString().toLowerCase();

					ArrayList<QuerySelfDrugEntity> unfilteredValues = mUnfilteredData;
					int count = unfilteredValues.size();

					ArrayList<QuerySelfDrugEntity> newValues = new ArrayList<QuerySelfDrugEntity>(
							count);

					for (int i = 0; i < count; i++) {
						QuerySelfDrugEntity pc = unfilteredValues.get(i);
						if (pc != null) {
							if (pc.getTitle() != null && pc.getTitle().startsWith(prefixString)) {
								newValues.add(pc);
							}
						}
					}
					results.values = newValues;
					results.count = newValues.size();
				}
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// The adapter switches to the filtered list. An empty result invalidates the data
				// set instead of reporting a change.
				mList = (List<QuerySelfDrugEntity>) results.values;
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		}

	}
}
