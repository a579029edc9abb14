/*
 * Shows the traditional-medicine entries of a self-test report. It keeps only the scores whose
 * medicine type is "0", lists them, and drives a circular progress ring, a title and a short/long
 * description from whichever entry is selected. onCreateView inflates the layout, then
 * onActivityCreated runs initView before initData, because initData needs the views that initView
 * binds. Swipes and scroll stops on the list call setItemProgrees, which restarts the ring
 * animation on a worker thread tagged with a generation counter. Favorite checks and favorite
 * requests run as background HTTP calls whose results return through handler3 and handler2 to
 * update the favorite icon.
 */
package com.symetro.residemenu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.SelfMedicineNewAdapter;
import com.symetro.adapter.SelfMedicineOldAdapter;
import com.symetro.config.AppContext;
import com.symetro.entity.Collection;
import com.symetro.entity.DiseaseMedicine;
import com.symetro.entity.Huifu;
import com.symetro.entity.MedicineScores;
import com.symetro.entity.SelfReportEntity;
import com.symetro.sqlite.DataBaseManager;
import com.symetro.ui.ForumActivity;
import com.symetro.ui.LoginActivity;
import com.symetro.ui.ViewWebActivity;
import com.symetro.ui.WebViewActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CrashUtil;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.MyCircleProgessBar;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the report details through the constructor with arguments and hands most of them on to
 * SelfMedicineNewAdapter; mMS, the first kept entry, decides where the instruction, shop and
 * promotion buttons lead.
 */
@SuppressLint({"ValidFragment", "NewApi", "HandlerLeak"})
public class ChinaMedicineFragment extends Fragment implements View.OnClickListener {
	// Message codes for handler3, posted by judgeCollection after asking whether the medicine is
	// already a favorite.
	public static final int C_CERROR = 1191;
	public static final int C_CUCCESS = 1901;
	public static final int C_FAIL = 1919;
	public static final int SAVE_ERROR = 1112;
	public static final int SAVE_SUCCESS = 1111;
	// Message codes for handler2, posted by sendRequest after a favorite request.
	public static final int YPSCERROR = 1109;
	public static final int YPSCSUCCESS = 1110;

	private View view;
	// 中药
	private MyCircleProgessBar mProgressBar;
	private TextView mText;
	private SelfReportEntity entity;
	// Filled by filter with the type "0" entries; it is the list the adapter shows and the one
	// every setItemProgrees call indexes into.
	public List<MedicineScores> chinaMedicine = new ArrayList<MedicineScores>();
	private ListView listView;
	private SelfMedicineNewAdapter adapterNew;
	// First kept entry, set in initData; the click handlers and judgeCollection read its medicine.
	private MedicineScores mMS;
	private TextView mTitle_hort;
	private RelativeLayout mRel_max;
	private LinearLayout mItme_lin_max;
	private LinearLayout mInstructions_lin;
	private LinearLayout mTiaoli_lin;
	private LinearLayout mNearshop_lin;
	private LinearLayout mSupplements_lin;
	private ImageView mImg_huati;
	private ImageView mImg_shoucang;
	private AppContext app;
	private DataBaseManager mBaseManager;
	// After filtering, this points at the same list object as chinaMedicine.
	private List<MedicineScores> medicineScores;
	private SelfMedicineOldAdapter adpterOld;
	// Y position of the last ACTION_DOWN, compared with later move and up positions in the list's
	// touch listener.
	private int y;
	private Collection collentity;

	// 页面传值
	private Context mContext;
	private String mStrname;
	private String mStr_id;
	private String mStrLevel;
	private String mStrself_id;
	private int mIntflag ;
	private String mStrself_scroll;
	private String mSself_scroll;
	private String mStrBirthYear;
	private String mStrmonth;
	private String mStrage;
	private Boolean mBlnsex;

	private String mStrname2;
	private String mStr_id2;
	private String mStrPersonainformation;
	private String mStrdiseaseAnswers;
	// First visible list position, updated by onScroll and used by the swipe gestures as the base
	// index.
	private int firstVisible=0;

	private RelativeLayout mRel_desc;
	private TextView mText_desc_short;
	private TextView mText_desc_long;
	// Set once the first pre-draw pass has measured the description, so later passes skip
	// measuring.
	private boolean isInit = false;
	private Button mBtn_more;
	private ImageView mImg_more_line;
	// True while the short description is meant to be shown; taps on the description or the ring
	// flip it.
	private boolean isShowShortText = true;
	private boolean end;
	/**
	 * listview滑动到的最后一个item,相当于lastVisibleIndex
	 */
	private int lastItem;

	private boolean isPreferential;

	// mName and diseaseid get the same values as mStrname and mStr_id; they are what the forum
	// intent and both favorite requests send as the disease code.
	public ChinaMedicineFragment(String mStrname, String mStr_id, String mStrself_scroll,
			String mStrBirthYear, String mStrmonth, Boolean mBlnsex, int mIntflag,String mStrself_id,String mStrLevel,boolean isPreferential,
			String mStrPersonainformation, String mStrdiseaseAnswers, String mStrname2,
			String mStr_id2) {
		mName = mStrname;
		diseaseid = mStr_id;
		this.mStrname = mStrname;
		this.mStr_id = mStr_id;
		this.mStrself_scroll = mStrself_scroll;
		this.mStrBirthYear = mStrBirthYear;
		this.mStrmonth = mStrmonth;
		this.mBlnsex = mBlnsex;
		this.mIntflag = mIntflag;
		this.mStrself_id = mStrself_id;
		this.mStrLevel = mStrLevel;
		this.isPreferential = isPreferential;
		this.mStrPersonainformation = mStrPersonainformation;
		this.mStrdiseaseAnswers = mStrdiseaseAnswers;
		this.mStrname2 = mStrname2;
		this.mStr_id2 = mStr_id2;
	}

	// The system uses this constructor when it recreates the fragment, and then none of the report
	// values are set.
	public ChinaMedicineFragment() {
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so view is already inflated; initView must come first because
		// initData uses listView and the other bound views.
		mContext = getActivity();
		initView();
		initData();
	}

	// 使用findviewbyid加载组件
	private void initView() {
		listView = (ListView) view
				.findViewById(R.id.medicine_scores_item_listview);
		mRel_max = (RelativeLayout) view.findViewById(R.id.baoyaoshuoqq);
		mProgressBar = (MyCircleProgessBar) view
				.findViewById(R.id.mCircleProgressBar);

		mItme_lin_max = (LinearLayout) view.findViewById(R.id.baoyaoshuo);
		mInstructions_lin = (LinearLayout) view
				.findViewById(R.id.item_instructions_linearlayout);
		mTiaoli_lin = (LinearLayout) view
				.findViewById(R.id.item_onlineshop_linearlayout);
		mNearshop_lin = (LinearLayout) view
				.findViewById(R.id.item_tiaoli_linearlayout1);
		mSupplements_lin = (LinearLayout) view
				.findViewById(R.id.item_supplements_linearlayout);
		mImg_huati = (ImageView) view.findViewById(R.id.huati);
		mImg_shoucang = (ImageView) view.findViewById(R.id.shoucang);
		mImg_huati.setOnClickListener(this);
		mInstructions_lin.setOnClickListener(this);
		mTiaoli_lin.setOnClickListener(this);
		mNearshop_lin.setOnClickListener(this);
		mSupplements_lin.setOnClickListener(this);

		mRel_desc = (RelativeLayout) view
				.findViewById(R.id.fl_desc);
		mText_desc_short = (TextView) view
				.findViewById(R.id.tv_desc_short);
		mText_desc_long = (TextView) view
				.findViewById(R.id.tv_desc_long);
		mBtn_more = (Button) view
				.findViewById(R.id.bt_more);
		mImg_more_line = (ImageView) view
				.findViewById(R.id.iv_more_line);

		mText = (TextView) view.findViewById(R.id.textview1);
	
		mRel_desc.setOnClickListener(this);
		mProgressBar.setOnClickListener(this);

		// The header block is made full width and 5/12 as tall, and the ring radius is a sixth of
		// the width: a 720 px wide display gives a 720 x 300 block and a 120 px radius.
		app = (AppContext) getActivity().getApplication();
		WindowManager manager = (WindowManager) getActivity().getSystemService(
				getActivity().WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		int widthInt = display.getWidth();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				widthInt, widthInt * 5 / 12);
		mRel_max.setLayoutParams(lp);
		mProgressBar.setRadius(widthInt / 6);

		// A maximum of 100 matches the percentage that setItemProgrees computes from a score.
		mProgressBar.setMax(100);

		mBaseManager = new DataBaseManager(getActivity());
	}

	private void initData() {
		try {
			entity = AppContext.getEntity();
			// Cleared first because filter only appends, so a second call would otherwise
			// duplicate entries.
			if (chinaMedicine.size() > 0) {
				chinaMedicine.clear();
			}

			if (entity != null && entity.getData().getMedicineScores() != null) {
				if (entity.getData().getMedicineScores().size() > 0) {
					
					medicineScores = entity.getData().getMedicineScores();
					filter(medicineScores);

					// If filter kept nothing, get(0) throws, and the outer catch leaves the list
					// without adapter or listeners and mMS unset.
					medicineScores = chinaMedicine;
					mMS = medicineScores.get(0);
					// Shows the first entry in the ring before any gesture.
					setItemProgrees(chinaMedicine, 0);

					// 判断是否收藏
					judgeCollection();
					adapterNew = new SelfMedicineNewAdapter(mName,
							chinaMedicine, diseaseid, getActivity(), mStrname,
							mStr_id, mStrself_scroll, mStrBirthYear, mStrmonth,
							mBlnsex, mIntflag, mStrself_id,mStrLevel,isPreferential, mStrPersonainformation,
							mStrdiseaseAnswers, mStrname2, mStr_id2);
					listView.setAdapter(adapterNew);
					mItme_lin_max.setVisibility(View.GONE);
					mImg_huati.setVisibility(View.GONE);
					// listview监听
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long arg3) {

						}
					});
					// Turns a vertical swipe into a one-item step: long moves are consumed so the
					// list does not scroll freely, and on release the listener picks the entry and
					// jumps the list to it.
					listView.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View arg0, MotionEvent ev) {
							switch (ev.getAction()) {
							case MotionEvent.ACTION_DOWN:
								y = (int) ev.getY();
								break;

							// A press at 400 released at 460 is a 60 px drag downward, over 50, so
							// the entry at firstVisible is shown. A press at 400 released at 320
							// is an 80 px drag upward, over 70, so the next entry is shown.
							// Returning true keeps the list from handling the release itself.
							case MotionEvent.ACTION_UP:
								int Y = (int) ev.getY();
								if ((Y - y) > 50) {

									setItemProgrees(chinaMedicine, firstVisible);
									listView
											.setSelection(firstVisible);
									return true;
								} else if (y - Y > 70) {

									setItemProgrees(chinaMedicine,
											firstVisible + 1);
									listView
											.setSelection(firstVisible + 1);
									return true;
								}
								break;

							// Once the finger is more than 80 px from the press position the move
							// events are consumed, so the list scrolls only within that distance.
							case MotionEvent.ACTION_MOVE:
								int mY = (int) ev.getY();
								if ((mY - y) > 80 || (y - mY) > 80) {
									return true;
								}
								break;

							}
							return false;

						}
					});

					listView.setOnScrollListener(new AbsListView.OnScrollListener() {

						@Override
						public void onScroll(AbsListView arg0,
								int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {
							// lastItem reaching totalItemCount means the last row is at least
							// partly on screen; end is set only when that row's bottom equals the
							// list's bottom value.
							firstVisible = firstVisibleItem;
							lastItem = firstVisibleItem + visibleItemCount;
							if (lastItem == totalItemCount) {

								View lastItemView = listView
										.getChildAt(listView.getChildCount() - 1);
								if (listView.getBottom() == lastItemView
										.getBottom()) {
									end = true;
								}
							}

						}

						@Override
						public void onScrollStateChanged(AbsListView arg0,
								int arg1) {
							switch (arg1) {

							// When scrolling stops at either end, the ring shows that end's entry.
							// With both the first and last rows visible, the first entry wins
							// because its check runs second.
							case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

								if (listView
										.getLastVisiblePosition() == listView
										.getCount() - 1) {
									setItemProgrees(chinaMedicine, listView
											.getCount() - 1);
								}
								if (listView
										.getFirstVisiblePosition() == 0) {
									setItemProgrees(chinaMedicine, 0);
								}

								break;
							}
						}
					});
				}
			}
			// Promotion text goes into mText only when the promotion and its link are set and the
			// link lacks the checked prefix; that prefix instead routes the supplements button to
			// the chart screen.
			if (mMS!=null&&mMS.getDiseaseMedicine() != null&&mMS.getDiseaseMedicine().getPromotion()!=null&&mMS.getDiseaseMedicine().getPromotionUrl()!=null) {
				if (!mMS.getDiseaseMedicine().getPromotionUrl()
						.startsWith("http://bbs.partner.example")) {

					String str = mMS.getDiseaseMedicine().getPromotion();

					mText.setText(str);
				}
				
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.medicine_scores_item, null);
		return view;
	}

	// 过滤中药
	private void filter(List<MedicineScores> medicines) {
		for (MedicineScores medicine : medicines) {
			if (medicine.getDiseaseMedicine().getType().equals("0")) {
				chinaMedicine.add(medicine);
			}
		}
	}

	// Both views hold the same text, so a taller long view means the text runs past the short
	// view's height. In that case the collapsed short view is shown, otherwise the full one; the
	// return value says whether collapsing was needed.
	private boolean mesureDescription(TextView shortText, TextView longText) {

		int shortHeight = shortText.getHeight();
		int longHeight = longText.getHeight();

		boolean isMoreThanOneLine = longHeight > shortHeight;
		if (isMoreThanOneLine) {
			shortText.setVisibility(View.VISIBLE);
			longText.setVisibility(View.GONE);
		} else {
			shortText.setVisibility(View.GONE);
			longText.setVisibility(View.VISIBLE);
		}

		return isMoreThanOneLine;

	}

	// Adds 0.5 before truncating to round: 11 dp at density 1.5 is 16.5 px, and 16.5 + 0.5
	// truncates to 17.
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	// Inverse of dip2px with the same rounding: 17 px at density 1.5 is 11.33 dp, and adding 0.5
	// truncates to 11.
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	

	// Shows entry info in the ring, the title and both description views. An index at or past the
	// list size does nothing, and any exception is reported through CrashUtil instead of
	// propagating.
	public void setItemProgrees(List<MedicineScores> mMedicine, int info) {

		try {
			if (mMedicine.size() >= 0 && mMedicine.size() - 1 >= info) {
				MedicineScores mMedicineScores = mMedicine.get(info);
				// The score is read as a fraction and turned into a percentage with a small upward
				// nudge before truncation: 0.87 gives 87.55 and a ring of 87, while 0.8749 gives
				// 88.04 and 88.
				float degreesY = (float) ((mMedicineScores.getScore() + 0.0055) * 100);
				String Name = mMedicineScores.getDiseaseMedicine().getName();
				String desc = mMedicineScores.getDiseaseMedicine()
						.getDescription();
				// initProgerssBar gets the raw description; paragraph tags are stripped only from
				// the text set on the two views below.
				initProgerssBar((int) degreesY, Name, desc);
				mTitle_hort = (TextView) view.findViewById(R.id.title_hort);
				mTitle_hort.setText(Name);

				desc = desc.replaceAll("<p>", "").replaceAll("</p>", "").trim();
				mText_desc_short.setText(desc);
				mText_desc_long.setText(desc);
				
			}

		} catch (Exception e) {

			e.printStackTrace();
			String stackTrace = CrashUtil.Exception2String(e);
			CrashUtil.sendErrorInfo(getActivity(), "页面正在抢救中", stackTrace, TAG);
		}

	}
	// Measures the description once on the next draw and animates the ring from 0 up to degreesY
	// on a worker thread.
	@SuppressLint("HandlerLeak")
	private void initProgerssBar(final int degreesY, String Name, String desc) {
		ViewTreeObserver vto = mRel_desc
				.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {

				// A listener is added on every call but measures only the first time; it removes
				// itself after its first pass either way.
				if (!isInit) {
					if (mesureDescription(mText_desc_short, mText_desc_long)) {

						// When the text had to be collapsed, the divider line is shown and the
						// more button hidden.
						mImg_more_line.setVisibility(View.VISIBLE);
						mBtn_more.setVisibility(View.GONE);
					}

					isInit = true;
				}
				mRel_desc.getViewTreeObserver().removeOnPreDrawListener(this);
				return true; 
			}
		});

		// Each call takes a new generation number. The older thread stops at its next loop check,
		// and any queued message carrying an old number is dropped on handling, so an older
		// animation cannot overwrite the ring.
		final int gen = ++mProgressGen;
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				if (msg.arg2 == mProgressGen) {
					mProgressBar.setProgress(msg.arg1);
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {

				// Sends one message per step from 0 to degreesY inclusive, 5 ms apart: a target of
				// 87 sends 88 steps over roughly 440 ms.
				int j = 0;
				while (j <= degreesY && gen == mProgressGen) {
					Message msg = mHandler.obtainMessage();
					msg.arg1 = j;
					msg.arg2 = gen;
					mHandler.sendMessage(msg);
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					j++;
				}
			}
		}).start();
	}

	private Handler mHandler;
	// Volatile because the worker threads read it while the main thread increments it.
	private volatile int mProgressGen;
	public static final String TAG = "ChinaMedicineFragment";
	// Sets the favorite icon from judgeCollection's answer: C_CUCCESS and C_CERROR show collect,
	// and C_FAIL shows collect_s. An unrecognised status leaves what at 0 and falls to default.
	Handler handler3 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case C_CUCCESS:
				mImg_shoucang.setBackgroundResource(R.drawable.collect);
				break;
			case C_FAIL:
				mImg_shoucang.setBackgroundResource(R.drawable.collect_s);
				break;
			case C_CERROR:
				mImg_shoucang.setBackgroundResource(R.drawable.collect);
				break;

			default:
				break;
			}
		};
	};

	private String diseaseid;
	private String mName;

	// 点击事件
	@Override
	public void onClick(View v) {
		try {

			switch (v.getId()) {
			case R.id.huati:
				// 话题
				Intent it = new Intent(getActivity(),ForumActivity.class);
				it.putExtra("diseaseId", diseaseid);
				it.putExtra("title", mName);
				getActivity().startActivity(it);
				break;
			case R.id.item_instructions_linearlayout:

				// The instructions page opens only for a non-empty readme link; otherwise a toast
				// says there is none.
				if (mMS != null && mMS.getDiseaseMedicine() != null
						&& mMS.getDiseaseMedicine().getReadme() != null
						&& !mMS.getDiseaseMedicine().getReadme().equals("")) {
					Intent mIntent = new Intent(getActivity(),
							WebViewActivity.class);
					mIntent.putExtra("webview_title", "药品说明书");
					mIntent.putExtra("webview_url", mMS.getDiseaseMedicine()
							.getReadme());
					getActivity().startActivity(mIntent);
				} else {
					Toast.makeText(getActivity(), "没有说明书", Toast.LENGTH_SHORT).show();
				}
				break;
			// The favorite request needs a stored userId; without one, a dialog offers to open the
			// login screen, and its no choice does nothing.
			case R.id.item_onlineshop_linearlayout:
				// 收藏药品，未登录时提示登录
				if (!SPUtil.get(getActivity(),"userId").equals("")) {
					sendRequest("http://api.example/app/ypsc/favoriteMedicine.html", mName, mMS.getDiseaseMedicine());

				} else {
					DialogUtils.showQuestionDialog(getActivity(),
							"亲，需要登录哦~",
							new DialogUtils.OnClickYesListener() {

								@Override
								public void onClickYes() {
									Intent intent = new Intent(
											getActivity(), LoginActivity.class);
									getActivity()
											.startActivity(intent);
								}
							}, new DialogUtils.OnClickNoListener() {
								@Override
								public void onClickNo() {
								}
							});
				}

				break;

			// Promotion links with the checked prefix open PieChartActivity with the medicine name
			// and disease id. Any other link opens PreferentialActivity with the promotion title
			// and link, but only if the promotion text is also set.
			case R.id.item_supplements_linearlayout: {
				if (mMS != null) {

					if (mMS.getDiseaseMedicine() == null) {
					} else if (mMS.getDiseaseMedicine().getPromotionUrl() == null) {
					} else if (mMS.getDiseaseMedicine().getPromotionUrl()
							.startsWith("http://bbs.partner.example")) {
						Intent itt = new Intent(getActivity(),
								PieChartActivity.class);
						itt.putExtra("name", mMS.getDiseaseMedicine()
								.getName());
						itt.putExtra("disease", diseaseid);
						startActivity(itt);
					} else {
						if (mMS.getDiseaseMedicine().getPromotion()==null) {
						} else if (mMS.getDiseaseMedicine().getPromotionUrl()==null) {
						}else {
						Intent itY = new Intent(getActivity(),
								PreferentialActivity.class);
						
						itY.putExtra("PreferentialActivity.title", mMS
								.getDiseaseMedicine().getPromotion());
						itY.putExtra("PreferentialActivity.url", mMS
								.getDiseaseMedicine().getPromotionUrl());			
						startActivity(itY);
						}
					}
				}
				break;
			}
			case R.id.fl_desc:
				// Shows the text opposite to the flag and then flips it, so each tap on the
				// description or the ring alternates between short and long.
				if (!isShowShortText) {
					mText_desc_short.setVisibility(View.VISIBLE);
					mText_desc_long.setVisibility(View.GONE);
				} else {
					mText_desc_short.setVisibility(View.GONE);
					mText_desc_long.setVisibility(View.VISIBLE);
				}
				isShowShortText = !isShowShortText;
				break;
			// Same toggle as the description area, so tapping the ring also switches between short
			// and long text.
			case R.id.mCircleProgressBar:
				if (!isShowShortText) {
					mText_desc_short.setVisibility(View.VISIBLE);
					mText_desc_long.setVisibility(View.GONE);
				} else {
					mText_desc_short.setVisibility(View.GONE);
					mText_desc_long.setVisibility(View.VISIBLE);
				}
				isShowShortText = !isShowShortText;
				break;

			// The shop button needs a non-empty detail link. Links with the checked prefix open in
			// WebViewActivity and all others in ViewWebActivity, each with the same title and
			// source-page extras.
			case R.id.item_tiaoli_linearlayout1:
				// 网上药店
				if (mMS != null) {

					if (mMS == null) {
					} else if (mMS.getDiseaseMedicine() == null) {
					} else if (mMS.getDiseaseMedicine().getDetailLink() == null) {
					}

					else if (mMS.getDiseaseMedicine().getDetailLink().equals("")) {
					} else {
						if (mMS.getDiseaseMedicine().getDetailLink()
								.startsWith("http://m.shop.example/")) {
							Intent mIntent = new Intent(getActivity(),
									WebViewActivity.class);
							mIntent.putExtra("webview_title", "网上药店");
							mIntent.putExtra("webview_url", mMS
									.getDiseaseMedicine().getDetailLink());

							mIntent.putExtra("frompager", "自测中药");

							getActivity().startActivity(mIntent);
						} else {
							Intent mIntent = new Intent(getActivity(),
									ViewWebActivity.class);
							mIntent.putExtra("webview_title", "网上药店");
							mIntent.putExtra("webview_url", mMS.getDiseaseMedicine()
									.getDetailLink());

							mIntent.putExtra("frompager", "自测中药");

							getActivity().startActivity(mIntent);
						}
					}
				}
			}

		} catch (Exception e) {
		}
	}

	// Asks the server on a worker thread whether this medicine is already a favorite for the
	// stored user and posts the outcome to handler3. It reads mMS, so initData sets mMS before
	// calling it.
	private void judgeCollection() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = "http://api.example/app/ypsc/medicineExist.html";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", SPUtil.get(
						getActivity(),"userId")));
				params.add(new BasicNameValuePair("diseaseCode", mName));
				params.add(new BasicNameValuePair("medicineName", mMS.getDiseaseMedicine().getName()));
				String str = ApiClient.Post(url, params);
				Message msg = new Message();
				try {
					// An empty response counts as an error; a response that fails to parse, or
					// whose status is null, lands in the catch and is also sent as C_CERROR.
					if (!str.equals("")) {

						Gson gpson = new Gson();
						collentity = gpson.fromJson(str, Collection.class);
						if (collentity.getStatus().equals("SUCCESS")) {
							msg.what = C_CUCCESS;
						} else if (collentity.getStatus().equals("FAIL")) {
							msg.what = C_FAIL;
						}
					} else {
						msg.what = C_CERROR;
					}
				} catch (Exception e) {
					String stackTraceInfo = CrashUtil.Exception2String(e);
					e.printStackTrace();
					Log.d("stackTraceInfo=", stackTraceInfo);
					msg.what = C_CERROR;
				}
				handler3.sendMessage(msg);
			}
		}).start();
	}

	// Both favorite outcomes are handled alike: a reply with a description shows it and switches
	// to collect_s, and anything else shows collect and a failure toast.
	Handler handler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case YPSCSUCCESS:
				if (msg.obj != null) {
					Huifu entit = (Huifu) msg.obj;
					if (entit != null && entit.getDescription() != null) {
						Toast.makeText(getActivity(),
								entit.getDescription(), Toast.LENGTH_LONG)
								.show();
						mImg_shoucang
								.setBackgroundResource(R.drawable.collect_s);
					} else {
						mImg_shoucang
								.setBackgroundResource(R.drawable.collect);
						Toast.makeText(getActivity(),
								"收藏失败！", Toast.LENGTH_LONG).show();
					}
				} else {
					mImg_shoucang.setBackgroundResource(R.drawable.collect);
					Toast.makeText(getActivity(), "收藏失败！",
							Toast.LENGTH_LONG).show();
				}
				break;

			case YPSCERROR:
				if (msg.obj != null) {
					Huifu entity = (Huifu) msg.obj;
					if (entity != null && entity.getDescription() != null) {
						Toast.makeText(getActivity(),
								entity.getDescription(), Toast.LENGTH_LONG)
								.show();
						mImg_shoucang
								.setBackgroundResource(R.drawable.collect_s);
					} else {
						mImg_shoucang
								.setBackgroundResource(R.drawable.collect);
						Toast.makeText(getActivity(),
								"收藏失败！", Toast.LENGTH_LONG).show();
					}
				} else {
					mImg_shoucang.setBackgroundResource(R.drawable.collect);

					Toast.makeText(getActivity(), "收藏失败！",
							Toast.LENGTH_LONG).show();
				}

				break;

			default:
				break;
			}

		};
	};

	// 传网络请求
	private void sendRequest(final String url, final String name,
			final DiseaseMedicine yaopin) {

		// Posts the favorite on a worker thread as a JSON body with the medicine name, disease
		// code, stored user id and type "2", then reports through handler2.
		new Thread(new Runnable() {
			@Override
			public void run() {

				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("medicineName",
							yaopin.getName());
					jsonObject.put("diseaseCode", name);
					jsonObject.put("userId", SPUtil.get(
							getActivity(),"userId"));
					jsonObject.put("type", "2");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				// 添加头信息并且添加json文件
				List<NameValuePair> headers = new ArrayList<NameValuePair>();
				headers.add(new BasicNameValuePair("Content-Type",
						"application/json"));
				headers.add(new BasicNameValuePair("Accept", "application/json"));
				try {
					String result = ApiClient.Post(getActivity(), url,
							headers, jsonObject.toString());
					Message msg = new Message();
					// An empty reply is sent as YPSCERROR with no obj; a non-empty one goes to
					// YPSCSUCCESS or YPSCERROR by its status, with the parsed reply attached
					// either way.
					if (!result.equals("")) {
						Gson gpson = new Gson();
						Huifu entity = gpson.fromJson(result, Huifu.class);
						if (entity.getStatus().equals("SUCCESS")) {
							msg.what = YPSCSUCCESS;
							msg.obj = entity;
						} else {
							msg.what = YPSCERROR;
							msg.obj = entity;
						}
					} else {
						msg.what = YPSCERROR;
					}
					// If the request or parsing throws, YPSCERROR is posted with no obj instead.
					handler2.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handler2.sendEmptyMessage(YPSCERROR);
				}
			}
		}).start();
	}

	// Reports the page as resumed to both analytics agents; onPause reports the matching pause.
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(getActivity());
		MobclickAgent.onResume(getActivity());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(getActivity());
		MobclickAgent.onPause(getActivity());

		
	}

}
