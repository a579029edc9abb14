/*
 * Shows the result of a vitamin self-test as five bars and two pages, one of products and one of
 * advice. onCreate reads the report and disease ids from the "sp_json" preferences and posts a
 * survey-finish request on a worker thread. A SUCCESS message from that request starts the report
 * request. The report thread saves each medicine score in the "medicineScores1" preferences. The
 * P_SUCCESS branch of the handler reads those scores back on the main thread, sizes and marks the
 * bars, picks a recommendation and fills the ViewPager. Worker threads touch the UI only by
 * sending messages to the handler.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.adapter.MyViewPagerAdapter;
import com.symetro.config.AppContext;
import com.symetro.entity.MedicineScores;
import com.symetro.entity.SelfReportEntity;
import com.symetro.fragment.ChooseFragment;
import com.symetro.fragment.ProductFragment;
import com.symetro.utils.ApiClient;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.SystemBarTintManager;
import com.symetro.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 维生素自测结果统计图
 *
 */
public class SelfDrugResultActivity2 extends FragmentActivity {

	/**
	 * The SUCCESS and ERROR codes come from the survey-finish request. P_SUCCESS and P_ERROR come
	 * from the report request. All four values are distinct, so the one handler can tell the two
	 * replies apart.
	 */
	private static final int SUCCESS = 1001;// 自测报告通信成功
	private static final int ERROR = 1000;// 自测报告通信失败

	private static final int P_SUCCESS = 1010;// 折现图
	private static final int P_ERROR = 1011;

	/**
	 * Points at this same activity. It is used as the Context for toasts and dip-to-pixel
	 * conversion.
	 */
	private SelfDrugResultActivity2 mContext;
	private AppContext app;

	/**
	 * url参数
	 */
	private String mStrDetailId, mStrReportId; // id
	private TextView mTxt_Head_title, mTxt_desc_short;
	private LinearLayout mLin_Scroll;

	private ProgressBar mBar;
	/**
	 * Receives exactly one ProductFragment and one ChooseFragment, in that order. Page index 0 is
	 * products and index 1 is the advice page, which the radio-group listeners depend on.
	 */
	private List<Fragment> mlist = new ArrayList<Fragment>();
	private MyViewPagerAdapter mAdapter;
	private ViewPager mViewpaPager;
	private RadioGroup mRadioGroup;
	private DisplayMetrics metrics;
	/**
	 * Keyed by score, so two medicines with an equal score keep only the name put last.
	 */
	private Map<Float, String> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.arcline);
		mContext = this;
		app = (AppContext) getApplication();
		// Registers the activity with the application object, which keeps its own list of
		// activities.
		app.addActivity(this);
		initViewId();
		setStatusBarColor(this);

		// Both ids may be null if the keys were never written. Only the disease id is checked
		// before sending.
		mStrReportId = getSharedPreferences("sp_json", Context.MODE_PRIVATE)
				.getString("surveyResultId", null);
		mStrDetailId = getSharedPreferences("sp_json", Context.MODE_PRIVATE)
				.getString("diseaseId", null);

		// When the network is down nothing is sent and no message is shown.
		if (ApiClient.isNetworkConnected(SelfDrugResultActivity2.this)) {
			// The survey-finish request goes out only with a non-empty disease id. Otherwise the
			// toast below is shown.
			if (mStrDetailId != null && !mStrDetailId.equals("")) {
				sendSelfDrugResultRequest(
						"http://api.app.example/app/disease/diseaseSurveyFinish",
						mStrDetailId, mStrReportId);

			} else {
				ToastUtil.TextToast(mContext, "网路链接错误");
			}
		}

	}

	/**
	 * TargetApi(21) silences lint for the Lollipop-only window calls, which run only inside the
	 * version check.
	 */
	@TargetApi(21)
	public static void setStatusBarColor(Activity mActivity) {
		// On KitKat the status bar is made translucent so the tint view can sit behind it.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			Window win = mActivity.getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bits;
			win.setAttributes(winParams);
			// On Lollipop and later the translucent flag is cleared again. The layout is then
			// extended under the bar and its real color is set directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				win.getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				win.setStatusBarColor(Color.parseColor("#1BBC9B"));
			}
		}
		// The tint manager is applied on every API level, including those below KitKat.
		SystemBarTintManager tintManager = new SystemBarTintManager(mActivity);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setTintColor(Color.parseColor("#1BBC9B"));
	}

	/**
	 * Scores of vitamins A to E in this order, read back from preferences in the P_SUCCESS branch.
	 * Any vitamin that was absent defaults to 0.
	 */
	private float float1;
	private float float2;
	private float float3;
	private float float4;
	private float float5;

	/*
	 * 取最大值
	 */
	private float getMaxFloat(float float1, float float2, float float3,
			float float4, float float5) {
		// Returns the largest of the five values by sorting a local copy in descending order. For
		// every pair, a larger num[i] is swapped toward the front. The parameters shadow the
		// fields of the same names, so the fields are not changed.
		float num[] = { float1, float2, float3, float4, float5 };
		// Trace for [1,3,2]: at i=1 the 3 swaps with index 0, giving [3,1,2]. At i=2 the 2 swaps
		// with index 1, giving [3,2,1]. num[0] is then 3.
		for (int i = 0; i < num.length; i++) {
			for (int j = 0; j < num.length; j++) {
				if (num[i] > num[j]) {
					float bao = num[i];
					num[i] = num[j];
					num[j] = bao;
				}
			}
		}
		return num[0];

	}

	/**
	 * Name of the vitamin with the highest score, set in the P_SUCCESS branch.
	 */
	String mStr;
	private LinkedList<String> list;
	String Choosestr;

	/**
	 * Only looks up the radio group and the pager. It runs from the P_SUCCESS branch before they
	 * are used.
	 */
	private void initView(float float1, float float2, float float3,
			float float4, float float5) {
		mRadioGroup = (RadioGroup) findViewById(R.id.radiogro);
		mViewpaPager = (ViewPager) findViewById(R.id.viewpager_Product);
	}

	ImageView mImgVi_Butt;

	/**
	 * The five zhu_ views are the bars and the five text_ views are their labels. Both lists are
	 * filled in A to E order, so index i in either matches index i of the score array in
	 * initChart.
	 */
	private void initViewId() {
		findViewById(R.id.head_back).setOnClickListener(clickLi);
		mTxt_Head_title = (TextView) findViewById(R.id.head_title);
		mTxt_desc_short = (TextView) findViewById(R.id.tv_desc_short);
		mBar = (ProgressBar) findViewById(R.id.common_pro);
		mLin_Scroll = (LinearLayout) findViewById(R.id.relalay);
		mTxt_Head_title.setText("维生素");
		zhu_va = (TextView) findViewById(R.id.zhu_va);
		zhu_vb = (TextView) findViewById(R.id.zhu_vb);
		zhu_vc = (TextView) findViewById(R.id.zhu_vc);
		zhu_vd = (TextView) findViewById(R.id.zhu_vd);
		zhu_ve = (TextView) findViewById(R.id.zhu_ve);
		text_va = (TextView) findViewById(R.id.text_va);
		text_vb = (TextView) findViewById(R.id.text_vb);
		text_vc = (TextView) findViewById(R.id.text_vc);
		text_vd = (TextView) findViewById(R.id.text_vd);
		text_ve = (TextView) findViewById(R.id.text_ve);
		zhulist = new ArrayList<TextView>();
		textlist = new ArrayList<TextView>();
		zhulist.add(zhu_va);
		zhulist.add(zhu_vb);
		zhulist.add(zhu_vc);
		zhulist.add(zhu_vd);
		zhulist.add(zhu_ve);
		textlist.add(text_va);
		textlist.add(text_vb);
		textlist.add(text_vc);
		textlist.add(text_vd);
		textlist.add(text_ve);
	}

	/**
	 * 自测报告结果
	 *
	 * @param url
	 * @param id
	 */
	private void getReportResult(final String url, final String id) {
		// Network I/O runs off the main thread. The result goes back only through the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("uuid", app.getUuid()));
				params.add(new BasicNameValuePair("diseaseId", id));
				// An empty string is treated as failure.
				String json = ApiClient.Post(url, params);
				if (!json.equals("")) {
					try {

						SelfReportEntity selfentity = new Gson().fromJson(json,
								SelfReportEntity.class);
						List<MedicineScores> medicineScores = selfentity
								.getData().getMedicineScores();
						// The preferences file is cleared before the loop. Afterwards it holds
						// only this report's names, and any vitamin missing from the reply reads
						// back as 0.
						map = new HashMap<Float, String>();
						getSharedPreferences("medicineScores1",
								SelfDrugResultActivity2.this.MODE_PRIVATE)
								.edit().clear().commit();
						for (MedicineScores medicineScores2 : medicineScores) {
							// A duplicate medicine name overwrites the earlier score, both in the
							// map and in preferences.
							map.put(medicineScores2.getScore(),
									medicineScores2.getDiseaseMedicine()
											.getName());
							// Each put is committed synchronously on this worker thread. The
							// values are stored before the handler later reads them.
							getSharedPreferences("medicineScores1",
									SelfDrugResultActivity2.this.MODE_PRIVATE)
									.edit()
									.putFloat(
											medicineScores2.getDiseaseMedicine()
													.getName(),
											medicineScores2.getScore())
									.commit();

						}
						// The scores are already stored before the status is checked, even when
						// the status is not "0".
						if (selfentity != null
								&& selfentity.getStatus().equals("0")) {
							msg.what = P_SUCCESS;
							msg.obj = selfentity;

						} else {
							msg.what = P_ERROR;
						}

					} catch (Exception e) {

						// A parse failure or a null part of the reply ends here and becomes
						// P_ERROR.
						e.printStackTrace();
						msg.what = P_ERROR;
					}
				} else {
					msg.what = P_ERROR;
				}
				// The message goes to the main thread whatever happened, so the UI always gets
				// exactly one reply.
				handler.sendMessage(msg);
			}
		}).start();
	}

	private List<TextView> textlist;
	private List<TextView> zhulist;
	private TextView zhu_va;
	private TextView zhu_vb;
	private TextView zhu_vc;
	private TextView zhu_vd;
	private TextView zhu_ve;
	private TextView text_va;
	private TextView text_vb;
	private TextView text_vc;
	private TextView text_vd;
	private TextView text_ve;

	/**
	 * 给区块赋值
	 *
	 * @throws Exception
	 */
	private void initChart(float float0, float float1, float float2,
			float float3, float float4, float float5) throws Exception {
		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) zhu_va
				.getLayoutParams();
		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) zhu_vb
				.getLayoutParams();
		LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) zhu_vc
				.getLayoutParams();
		LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) zhu_vd
				.getLayoutParams();
		LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) zhu_ve
				.getLayoutParams();
		// The values are inverted, so a higher score gives a shorter bar. A score of 0.3 gives
		// 1-0.3=0.7, and the bar is 70 dp tall.
		float0 = 1 - float0;
		float1 = 1 - float1;
		float2 = 1 - float2;
		float3 = 1 - float3;
		float4 = 1 - float4;
		float5 = 1 - float5;
		// The float parameters shadow the fields. Only these local, inverted copies are changed.
		layoutParams1.height = DensityUtil.dip2px(mContext, 100 * float1);
		layoutParams2.height = DensityUtil.dip2px(mContext, 100 * float2);
		layoutParams3.height = DensityUtil.dip2px(mContext, 100 * float3);
		layoutParams4.height = DensityUtil.dip2px(mContext, 100 * float4);
		layoutParams5.height = DensityUtil.dip2px(mContext, 100 * float5);
		zhu_va.setLayoutParams(layoutParams1);
		zhu_vb.setLayoutParams(layoutParams2);
		zhu_vc.setLayoutParams(layoutParams3);
		zhu_vd.setLayoutParams(layoutParams4);
		zhu_ve.setLayoutParams(layoutParams5);
		// The first parameter, the maximum, is not in this array. Index i lines up with zhulist
		// and textlist.
		float[] pp = { float1, float2, float3, float4, float5 };
		/**
		 * 标点开始
		 */

		if (float0 < 0.5) {
			// This runs only when the top score is above 0.5. A bar is highlighted when its
			// inverted value is within 0.06 of the inverted maximum and below 0.5. For scores
			// A=0.8, B=0.76, C=0.3 the inverted values are 0.2, 0.24 and 0.7, so A and B are
			// highlighted and C is not.
			for (int i = 0; i < pp.length; i++) {
				if (Math.abs(pp[i] - float0) < 0.06
						&& pp[i] < 0.5) {
					zhulist.get(i).setBackgroundResource(
							R.drawable.vat_zhuxing2);
					textlist.get(i).setTextColor(Color.rgb(228, 128, 4));
				}
			}
		}else{
			// When the top score is 0.5 or less, the multivitamin branch in P_SUCCESS is taken.
			falge=true;
		}
	}

	/**
	 * Starts false and is only ever set to true. It decides which suggestion and which headline
	 * P_SUCCESS uses.
	 */
	private boolean falge = false;

	/**
	 * 提交自测报告结果数据
	 * 
	 * @param url
	 * @param surveyResultId
	 */
	private void sendSelfDrugResultRequest(final String url,
			final String diseaseId, final String surveyResultId) {
		// This is the first request of the chain. Its SUCCESS reply starts getReportResult.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("uuid", app.getUuid()));
				params.add(new BasicNameValuePair("diseaseId", diseaseId));
				params.add(new BasicNameValuePair("surveyResultId",
						surveyResultId));

				String json = ApiClient.Post(url, params);

				if (!json.equals("")) {
					try {
						SelfReportEntity entity = new Gson().fromJson(json,
								SelfReportEntity.class);

						// Only status "0" counts as success. The parsed entity is passed along,
						// but the handler's SUCCESS branch does not read it.
						if (entity != null && entity.getStatus().equals("0")) {
							msg.what = SUCCESS;
							msg.obj = entity;

						} else {
							msg.what = ERROR;
						}
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = ERROR;
					}
				} else {
					msg.what = ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Only the back button in the header is wired to this listener. It closes the activity.
	 */
	private View.OnClickListener clickLi = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			/**
			 * 返回
			 * */
			case R.id.head_back:
				SelfDrugResultActivity2.this.finish();
				break;

			default:
				break;
			}
		}

	};

	/**
	 * The handler is created during field setup on the main thread, so it uses the main looper.
	 * The worker threads use it to get back to the UI.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// Any exception in a branch, such as a missing list element, is caught below and
				// only printed. The screen is left in whatever state it had reached.
				switch (msg.what) {
				// The second request is gated on the same disease-id check used in onCreate.
				case SUCCESS:
					if (mStrDetailId != null && !mStrDetailId.equals("")) {
						getReportResult("http://api.app.example/app/disease/diseaseSurveyReport",
								mStrDetailId);
					} else {
						ToastUtil.TextToast(mContext, "网路链接错误");
					}
					break;
				// The survey-finish request failed, so the report request is never sent.
				case ERROR:
					Toast.makeText(SelfDrugResultActivity2.this, "获取测评报告失败",
							Toast.LENGTH_SHORT).show();
					break;
				// The report request failed. The progress bar is not hidden here.
				case P_ERROR:
					// 错误提示
					Toast.makeText(SelfDrugResultActivity2.this, "生成报告失败",
							Toast.LENGTH_SHORT).show();
					break;

				case P_SUCCESS:
					/**
					 * 折现图开始
					 */
					mBar.setVisibility(View.GONE);
					// Hides the progress bar and shows the result layout before the chart is
					// filled.
					mLin_Scroll.setVisibility(View.VISIBLE);
					// The scores are read back by fixed vitamin names, not from the map. A
					// medicine with any other name does not appear in the bars.
					float1 = getSharedPreferences("medicineScores1",
							Context.MODE_PRIVATE).getFloat("维生素A", (float) 0.0);
					float2 = getSharedPreferences("medicineScores1",
							Context.MODE_PRIVATE).getFloat("维生素B", (float) 0.0);
					float3 = getSharedPreferences("medicineScores1",
							Context.MODE_PRIVATE).getFloat("维生素C", (float) 0.0);
					float4 = getSharedPreferences("medicineScores1",
							Context.MODE_PRIVATE).getFloat("维生素D", (float) 0.0);
					float5 = getSharedPreferences("medicineScores1",
							Context.MODE_PRIVATE).getFloat("维生素E", (float) 0.0);
					//数据
					float float0 = getMaxFloat(float1, float2, float3, float4, float5);
					// When scores tie, the first match in A to E order wins. If every score is 0,
					// for example, mStr is vitamin A.
					if (float0 == float1) {
						mStr = new String("维生素A");
					} else if (float0 == float2) {
						mStr = new String("维生素B");
					} else if (float0 == float3) {
						mStr = new String("维生素C");
					} else if (float0 == float4) {
						mStr = new String("维生素D");
					} else if (float0 == float5) {
						mStr = new String("维生素E");
					}
					list = new LinkedList<String>();
					list.add("维生素A");
					list.add("维生素B");
					list.add("维生素C");
					list.add("维生素D");
					list.add("维生素E");
					// Views must be bound here before the pager and radio group are used further
					// down.
					initView(float1, float2, float3, float4, float5);
					// It can set falge before the gap check further down.
					initChart(float0, float1, float2, float3, float4, float5);
					// Stored application-wide, after the bars are drawn.
					final SelfReportEntity entity = (SelfReportEntity) msg.obj;
					//存入全局
					AppContext.setEntity(entity);
					List<MedicineScores> str = entity.getData()
							.getMedicineScores();
					// Gives each medicine its bar value by matching a letter in its name. The
					// check order is A, B, C, D, and any other name gets the E score.
					for (MedicineScores medicineScores: str) {
						if (medicineScores.getDiseaseMedicine().getName()
								.contains("A")) {
							medicineScores.getDiseaseMedicine().setLists(float1);
						} else if (medicineScores.getDiseaseMedicine()
								.getName().contains("B")) {
							medicineScores.getDiseaseMedicine().setLists(float2);
						} else if (medicineScores.getDiseaseMedicine()
								.getName().contains("C")) {
							medicineScores.getDiseaseMedicine().setLists(float3);
						} else if (medicineScores.getDiseaseMedicine()
								.getName().contains("D")) {
							medicineScores.getDiseaseMedicine().setLists(float4);
						} else {
							medicineScores.getDiseaseMedicine().setLists(float5);
						}
					}
					// This assumes the reply lists at least two medicines, with the highest score
					// first. A top score above 0.5 that is within 0.06 of the second counts as too
					// close to call.
					if (str.get(0).getScore() > 0.5) {
						// Example: 0.80 and 0.76 differ by 0.04, which is at most 0.06, so the
						// multivitamin branch is used.
						if (str.get(0).getScore() - str.get(1).getScore() <= 0.06) {
							falge = true;
						}
                    }

					// In the multivitamin branch the suggestion comes from disease item 1, so at
					// least two items are needed. Otherwise item 0 is used.
					if (falge) {
                        //复合补复合维生素
                        Choosestr = entity.getData().getDiseaseItems()
                                .get(1).getRecuperateItem()
                                .getSuggestion();
                        // Moves the last medicine to the front, so [A,B,C,D,E] becomes
                        // [E,A,B,C,D]. The product page then opens on that entry.
                        str.add(0,str.remove(str.size()-1));

                        //复合维生素
                        mTxt_desc_short.setText("经过分析，建议您补充复合维生素");
                    } else {
                        Choosestr = entity.getData().getDiseaseItems()
                                .get(0).getRecuperateItem()
                                .getSuggestion();
                        // The headline names the first medicine in the reply's order, which may
                        // differ from mStr.
                        mTxt_desc_short.setText("经过分析，建议您补充" + str.get(0).getDiseaseMedicine().getName());

                    }
					// Adding the product fragment first makes it page 0. The advice fragment is
					// page 1.
					ProductFragment mFragment = new ProductFragment(str);
					mlist.add(mFragment);
					ChooseFragment mFragment1 = new ChooseFragment(Choosestr);
					mlist.add(mFragment1);
					mAdapter = new MyViewPagerAdapter(
							getSupportFragmentManager(), mlist);
					mViewpaPager.setAdapter(mAdapter);
					// Checking a radio button switches to the matching pager page.
					mRadioGroup
							.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

								@Override
								public void onCheckedChanged(
										RadioGroup group, int checkedId) {
									switch (checkedId) {
									case R.id.Product:
										mViewpaPager.setCurrentItem(0); // 产品
										break;
									case R.id.choose:
										mViewpaPager.setCurrentItem(1);
										break;
									default:
										break;
									}
								}
							});
					// This is the reverse link: a swipe checks the radio button at the same child
					// index. Both links need the order of the radio group's children to match the
					// page order.
					mViewpaPager
							.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

								@Override
								public void onPageScrollStateChanged(int arg0) {

								}

								@Override
								public void onPageScrolled(int arg0,
										float arg1, int arg2) {

								}

								@Override
								public void onPageSelected(int arg0) {

									// Stops parent views from taking over touch events once a page
									// is selected.
									mViewpaPager
											.requestDisallowInterceptTouchEvent(true);
									((RadioButton) mRadioGroup
											.getChildAt(arg0)).setChecked(true);
								}
							});
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
