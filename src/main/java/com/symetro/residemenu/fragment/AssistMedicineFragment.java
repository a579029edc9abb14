/*
 * Shows the medicines of type "2" from the shared self-report entity as a swipeable list, with a
 * score ring, title and description for the item in view. onCreateView inflates mView;
 * onActivityCreated then runs initView, which binds views and sizes the header, and initData,
 * which filters the entries, builds the adapter and wires the touch and scroll listeners. Those
 * listeners call setItemProgrees, which fills the texts and animates the ring through a worker
 * thread and a handler. Clicks open instruction, shop, forum or promotion pages or post a
 * favourite request. judgeCollection and sendRequest post on background threads, and handler3 and
 * handler2 set the favourite icon from the result.
 */
package com.symetro.residemenu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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

/**
 * 辅助用药
 */
@SuppressLint({ "ValidFragment", "HandlerLeak" })
public class AssistMedicineFragment extends Fragment implements
		View.OnClickListener {

	// Filtered list that the adapter and the listeners share; initData clears it before refilling,
	// so calling initData again does not duplicate entries.
	private List<MedicineScores> assistMedicine = new ArrayList<MedicineScores>();
	View mView;
	TextView mTitle_hort;
	private MyCircleProgessBar mProgressBar;
	private RelativeLayout mRel_desc;
	private TextView mText_desc_short;
	private TextView mText_desc_long;
	// Set by the first pre-draw pass so the short/long description measurement happens once for
	// the fragment.
	private boolean isInit = false;
	// Toggled by clicks on the description or the ring; true means the short text is the one
	// currently shown.
	private boolean isShowShortText = true;
	private ListView mListView;
	private ImageView mImg_more_line;
	// Most recent progress handler; each initProgerssBar call replaces it, and handlers from
	// earlier calls compare themselves against it.
	private Handler mHandler;
	private Button mBtn_more;
	private List<MedicineScores> medicineScores;
	// Set in onScroll when the last row's bottom lines up with the list's bottom.
	private boolean end;
	// Updated by the scroll listener and read by the touch listener to pick which item a swipe
	// selects.
	private int firstVisible = 0;
	SelfReportEntity entity;
	private SelfMedicineNewAdapter adapterNew;
	private SelfMedicineOldAdapter adpterOld;
	private String mStr_id;
	private AppContext app;
	private Collection collentity;

	private Context mContext;
	private String mName;
	private DataBaseManager mBaseManager;
	private String diseaseid;
	private TextView mText;
	private RelativeLayout mRel_max;
	// First filtered entry; every click branch, judgeCollection and the promotion text read it,
	// and it stays null when the entity has no scores.
	private MedicineScores mMS;
	private LinearLayout mItme_lin_max;
	private String mSself_scroll;
	private String mStrage;//年龄
	private LinearLayout mInstructions_lin;
	private LinearLayout mTiaoli_lin;
	private LinearLayout mNearshop_lin;
	private LinearLayout mSupplements_lin;
	private ImageView mImg_huati;
	private ImageView mImg_shoucang;
	private int lastItem;
	// Result codes that judgeCollection sends to handler3.
	public static final int C_CUCCESS = 1901;
	public static final int C_CERROR = 1191;
	public static final int C_FAIL = 1919;

	public static final int SAVE_SUCCESS = 1111;
	public static final int SAVE_ERROR = 1112;

	// Result codes that sendRequest sends to handler2.
	public static final int YPSCSUCCESS = 1110;
	public static final int YPSCERROR = 1109;

	private String mStrname;
	private String mStrself_scroll;
	private String mStrBirthYear;
	private String mStrmonth;
	private Boolean mBlnsex;
	private int mIntflag;
	private String mStrself_id;
	private String mStrLevel;
	private boolean isPreferential;
	private String mStrPersonainformation;
	private String mStrdiseaseAnswers;
	private String mStrname2;
	private String mStr_id2;

	// Stores the arguments unchanged; mName and diseaseid repeat mStrname and mStr_id, and the
	// whole set is forwarded to SelfMedicineNewAdapter in initData.
	public AssistMedicineFragment(String mStrname, String mStr_id,
			String mStrself_scroll, String mStrBirthYear, String mStrmonth,
			Boolean mBlnsex, int mIntflag, String mStrself_id,
			String mStrLevel, boolean isPreferential,
			String mStrPersonainformation, String mStrdiseaseAnswers,
			String mStrname2, String mStr_id2) {
		this.mName = mStrname;
		this.diseaseid = mStr_id;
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
		this.mStrdiseaseAnswers=mStrdiseaseAnswers;
		this.mStrname2=mStrname2;
		this.mStr_id2=mStr_id2;

	}

	// Leaves every argument field null; initData then passes those nulls to the adapter and the
	// requests.
	public AssistMedicineFragment() {
		super();
	}

	// Runs after onCreateView, so mView exists; initView must come before initData because
	// initData uses the views and the entity it sets.
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		initView();
		initData();
	}

	private void initView() {
		mInstructions_lin = (LinearLayout) mView
				.findViewById(R.id.item_instructions_linearlayout);
		mTiaoli_lin = (LinearLayout) mView
				.findViewById(R.id.item_onlineshop_linearlayout);
		mNearshop_lin = (LinearLayout) mView
				.findViewById(R.id.item_tiaoli_linearlayout1);
		mSupplements_lin = (LinearLayout) mView
				.findViewById(R.id.item_supplements_linearlayout);

		mItme_lin_max = (LinearLayout) mView
				.findViewById(R.id.baoyaoshuo);

		mImg_huati = (ImageView) mView.findViewById(R.id.huati);
		mImg_shoucang = (ImageView) mView.findViewById(R.id.shoucang);
		mImg_huati.setOnClickListener(this);
		mInstructions_lin.setOnClickListener(this);
		mTiaoli_lin.setOnClickListener(this);
		mNearshop_lin.setOnClickListener(this);
		mSupplements_lin.setOnClickListener(this);

		mRel_max = (RelativeLayout) mView
				.findViewById(R.id.baoyaoshuoqq);
		mListView = (ListView) mView
				.findViewById(R.id.medicine_scores_item_listview);
		mProgressBar = (MyCircleProgessBar) mView
				.findViewById(R.id.mCircleProgressBar);
		mRel_desc = (RelativeLayout) mView.findViewById(R.id.fl_desc);
		mText_desc_short = (TextView) mView.findViewById(R.id.tv_desc_short);
		mText_desc_long = (TextView) mView.findViewById(R.id.tv_desc_long);
		mBtn_more = (Button) mView.findViewById(R.id.bt_more);
		mImg_more_line = (ImageView) mView.findViewById(R.id.iv_more_line);
		mText = (TextView) mView.findViewById(R.id.textview1);

		mProgressBar.setOnClickListener(this);
		mRel_desc.setOnClickListener(this);

		// The header is sized from the screen width: on a 720 px wide screen it is 720 by 300
		// (720*5/12), and the ring radius becomes 120.
		WindowManager manager = (WindowManager) getActivity()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay(); // 为获取屏幕宽、高
		int width = display.getWidth(); // 手机屏幕的宽度
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
				width * 5 / 12);
		mRel_max.setLayoutParams(lp);

		mProgressBar.setRadius(width / 6);
		// The maximum of 100 matches the percentage that setItemProgrees derives from a score
		// between 0 and 1.
		mProgressBar.setMax(100);

		app = ((AppContext) getActivity().getApplication());
		mBaseManager = new DataBaseManager(getActivity());
		entity = AppContext.getEntity();

	}

	private void initData() {
		try {
			if (assistMedicine.size() > 0) {
				assistMedicine.clear();
			}

			// With no entity or an empty score list the whole block is skipped and mMS stays null,
			// so the click handlers that check it do nothing.
			if (entity != null && entity.getData().getMedicineScores() != null
					&& entity.getData().getMedicineScores().size() > 0) {
				medicineScores = entity.getData().getMedicineScores();
				filter(medicineScores);
				// From here on medicineScores and assistMedicine are the same list; if no entry
				// has type "2", get(0) throws and the catch at the end of this method ends
				// initData before the adapter is set.
				medicineScores = assistMedicine;
				mMS = medicineScores.get(0);
				setItemProgrees(assistMedicine, 0);

				mMS = medicineScores.get(0);
				// Must follow the assignment of mMS, because the request thread reads its medicine
				// name.
				judgeCollection();

				mItme_lin_max.setVisibility(View.GONE);
				mImg_huati.setVisibility(View.GONE);
				adapterNew = new SelfMedicineNewAdapter(mName, assistMedicine,diseaseid, getActivity(),
						mStrname, mStr_id, mStrself_scroll, mStrBirthYear,
						mStrmonth, mBlnsex, mIntflag, mStrself_id, mStrLevel,
						isPreferential, mStrPersonainformation,
						mStrdiseaseAnswers, mStrname2, mStr_id2);
				mListView.setAdapter(adapterNew);
				mListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
							}
						});

				// Turns drags into one-item steps: the Y position is recorded on press and
				// compared on release, and the result picks the item to select.
				class AssistMedicine implements View.OnTouchListener {
					private int y;

					@Override
					public boolean onTouch(View arg0, MotionEvent ev) {
						switch (ev.getAction()) {
						case MotionEvent.ACTION_DOWN:
							y = (int) ev.getY();
							break;
						case MotionEvent.ACTION_UP:
							int aY = (int) ev.getY();
							// A drag down of more than 50 px reselects the first visible item; a
							// drag up of more than 70 px (press at 400, release at 300) moves to
							// the next one. Returning true consumes the event so the list does not
							// fling.
							if (aY - y > 50) {

								setItemProgrees(assistMedicine, firstVisible);
								mListView.setSelection(firstVisible);
								return true;
							} else if (y - aY > 70) {
								// 上滑
								setItemProgrees(assistMedicine,
										firstVisible + 1);
								mListView.setSelection(firstVisible + 1);

								return true;
							}
							break;
						case MotionEvent.ACTION_MOVE:
							int mY = (int) ev.getY();
							// Moves of more than 80 px are consumed so the list does not follow
							// the finger during a swipe.
							if (mY - y > 80 || y - mY > 80) {
								return true;
							}
							break;
						}
						return false;
					}
				}

				mListView.setOnTouchListener(new AssistMedicine());
				mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

					public void onScroll(AbsListView arg0, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
						// Keeps firstVisible current for the touch listener.
						firstVisible = firstVisibleItem;
						lastItem = firstVisibleItem + visibleItemCount;
						if (lastItem == totalItemCount) {
							// Only checked when the last adapter item is on screen; end is set
							// once the last child's bottom reaches the list's bottom.
							View lastItemView = mListView.getChildAt(mListView
									.getChildCount() - 1);
							if (mListView.getBottom() == lastItemView
									.getBottom())
								end = true;
						}
					}

					public void onScrollStateChanged(AbsListView arg0, int arg1) {
						switch (arg1) {
						// When scrolling stops at an end, the ring shows the last or first item;
						// if every item fits on screen, both tests pass and item 0 wins because it
						// runs second.
						case SCROLL_STATE_IDLE:
							if (mListView.getLastVisiblePosition() == mListView
									.getCount() - 1) {// 判断是否滚动到底部
								setItemProgrees(assistMedicine,
										mListView.getCount() - 1);
							}
							if (mListView.getFirstVisiblePosition() == 0) {
								setItemProgrees(assistMedicine, 0);
							}
							break;
						}
					}
				});

			}

			// Promotion text is shown only for URLs outside the forum prefix; forum URLs are
			// handled by the supplements click instead.
			if (mMS != null && mMS.getDiseaseMedicine() != null
					&& (mMS.getDiseaseMedicine().getPromotion() != null)
					&& (mMS.getDiseaseMedicine().getPromotionUrl() != null)
					&& (!mMS.getDiseaseMedicine().getPromotionUrl()
							.startsWith("http://forum.example"))) {

				String str = mMS.getDiseaseMedicine().getPromotion();
				mText.setText(str);
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout's root layout parameters are not applied here.
		mView = (View) inflater.inflate(R.layout.medicine_scores_item,null);
		return mView;
	}

	// Heights are only real after layout, which is why this runs from a pre-draw listener. It
	// returns true when the long text is taller, showing the short view; otherwise the long view
	// is shown.
	private boolean mesureDescription(TextView shortView, TextView longView) {
		int shortHeight = shortView.getHeight();
		int longHeight = longView.getHeight();

		if (longHeight > shortHeight) {
			shortView.setVisibility(View.VISIBLE);
			longView.setVisibility(View.GONE);
			return true;
		} else {
			shortView.setVisibility(View.GONE);
			longView.setVisibility(View.VISIBLE);
			return false;
		}

	}

	// Keeps only entries whose medicine type is "2", in their original order, appending to
	// assistMedicine. A null medicine or type throws.
	private void filter(List<MedicineScores> medicines) {
		for (MedicineScores diseaseMedicine : medicines) {
			if (diseaseMedicine.getDiseaseMedicine().getType().equals("2")) {
				assistMedicine.add(diseaseMedicine);
			}
		}
	}

	public void setItemProgrees(List<MedicineScores> medicines, int position) {
		try {
			// Positions past the end are ignored, which covers swipes to firstVisible + 1 on the
			// last item.
			if (medicines.size() >= 0 && (medicines.size() - 1) >= position) {
				MedicineScores ms = medicines.get(position);
				// Adding 0.005 before scaling rounds to the nearest percent once cast: a score of
				// 0.875 gives 88.0, so 88, where plain truncation would give 87.
				float degrees = (float) ((ms.getScore() + 0.005) * 100);
				String title = ms.getDiseaseMedicine().getName();
				String describe = ms.getDiseaseMedicine().getDescription();
				initProgerssBar((int) degrees, title, describe);
				mTitle_hort = (TextView) mView.findViewById(R.id.title_hort);
				mTitle_hort.setText(title);
				// Only paragraph tags are stripped; any other markup stays in the text.
				describe = describe.replaceAll("<p>", "");
				describe = describe.replaceAll("</p>", "");
				describe = describe.trim();
				mText_desc_short.setText(describe);
				mText_desc_long.setText(describe);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Failures are reported through CrashUtil with the fragment's name as well as printed.
			String exception = CrashUtil.Exception2String(e);
			CrashUtil.sendErrorInfo(getActivity(), "页面正在抢救中", exception,
					"AssistMedicineFragment");
		}
	}

	@SuppressLint("HandlerLeak")
	private void initProgerssBar(final int degrees, String title, String describe) {
		// Measurement waits for the next pre-draw, when both description views have heights.
		ViewTreeObserver vto = mRel_desc.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				mRel_desc.getViewTreeObserver().removeOnPreDrawListener(this);
				// isInit makes the measurement run only once for the fragment. Each call to this
				// method adds another listener, which removes itself on its first pass and
				// returns true so drawing goes on.
				if (isInit) {
					return true;
				} else {
					if (mesureDescription(mText_desc_short, mText_desc_long)) {
						mImg_more_line.setVisibility(View.VISIBLE);
						mBtn_more.setVisibility(View.GONE);
					}
					isInit = true;
				}
				return true;
			}
		});

		// Created on the calling thread, so setProgress runs there and not on the worker thread
		// below.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (this != mHandler) {
					return;
				}
				mProgressBar.setProgress(msg.arg1);
			}
		};
		final Handler handler = mHandler;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Sends degrees + 1 steps, 5 ms apart, so the ring fills in about 0.45 s for 88.
				// The loop posts to the handler made for this call, which ignores the steps once
				// a newer handler has replaced it.
				for (int i = 0; i <= degrees; i++) {
					Message msg = handler.obtainMessage();
					msg.arg1 = i;
					handler.sendMessage(msg);
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();

	}

	// Both the description area and the ring toggle between the short and long text.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_desc:
			if (!isShowShortText) {
				mText_desc_short.setVisibility(View.VISIBLE);
				mText_desc_long.setVisibility(View.GONE);
			} else {
				mText_desc_short.setVisibility(View.GONE);
				mText_desc_long.setVisibility(View.VISIBLE);
			}
			// Flips the flag after the views have been switched to match its new value.
			isShowShortText = !isShowShortText ? true : false;
			break;
		case R.id.mCircleProgressBar:
			if (!isShowShortText) {
				mText_desc_short.setVisibility(View.VISIBLE);
				mText_desc_long.setVisibility(View.GONE);
			} else {
				mText_desc_short.setVisibility(View.GONE);
				mText_desc_long.setVisibility(View.VISIBLE);
			}
			isShowShortText = !isShowShortText ? true : false;
			break;

		// Opens the forum for this disease, passing the disease id and the name as the title.
		case R.id.huati:
			Intent intent=new Intent(getActivity(), ForumActivity.class);
			intent.putExtra("diseaseId", diseaseid);
			intent.putExtra("title", mName);
			getActivity().startActivity(intent);
			break;

		case R.id.item_instructions_linearlayout:
			if (mMS == null) {
				break;
			}
			// A null or empty instructions link shows a toast instead of opening an empty page.
			if ((mMS.getDiseaseMedicine().getReadme() == null)
					|| (mMS.getDiseaseMedicine().getReadme().equals(""))) {
				Toast.makeText(getActivity(), "没有说明书", Toast.LENGTH_SHORT).show();
			} else {
				Intent it = new Intent(getActivity(), WebViewActivity.class);
				it.putExtra("webview_title", "药品说明书");
				it.putExtra("webview_url", mMS.getDiseaseMedicine().getReadme());
				getActivity().startActivity(it);
			}
			break;
		case R.id.item_tiaoli_linearlayout1:
			// The detail link opens in WebViewActivity when it starts with the pharmacy prefix and
			// in ViewWebActivity otherwise; both get the same extras.
			if ((mMS != null) && (mMS.getDiseaseMedicine().getDetailLink() != null)&&(!mMS.getDiseaseMedicine().getDetailLink().equals(""))) {

				if (mMS
						.getDiseaseMedicine()
						.getDetailLink()
						.startsWith(
								"http://m.pharmacy.example/")) {
					Intent it = new Intent(getActivity(), WebViewActivity.class);
					it.putExtra("webview_title", "网上药店");
					it.putExtra("webview_url", mMS.getDiseaseMedicine()		.getDetailLink());
					it.putExtra("frompager", "自测辅助");
					getActivity().startActivity(it);
				} else {
					Intent it = new Intent(getActivity(), ViewWebActivity.class);
					it.putExtra("webview_title", "网上药店");
					it.putExtra("webview_url", mMS.getDiseaseMedicine()
							.getDetailLink());
					it.putExtra("frompager", "自测辅助");
					getActivity().startActivity(it);
				}
			}
			break;
		// This id, held by mTiaoli_lin, posts the favourite request rather than opening a shop.
		case R.id.item_onlineshop_linearlayout:
			if (mMS == null) {
				break;
			}

			// An empty stored userId means nobody is logged in, so a dialog offers the login
			// screen instead of posting.
			if (!SPUtil.get(getActivity(), "userId").equals("")) {

				sendRequest("http://api.example/svc/ypsc/favoriteMedicine.html", mName, mMS.getDiseaseMedicine());

			} else {
				DialogUtils.showQuestionDialog(getActivity(),
						"亲，需要登录哦~",
						new DialogUtils.OnClickYesListener() {

							@Override
							public void onClickYes() {
								Intent intent = new Intent(getActivity(),
										LoginActivity.class);
								getActivity().startActivity(intent);
							}
						}, new DialogUtils.OnClickNoListener() {

							@Override
							public void onClickNo() {
							}
						});

			}
			break;
		case R.id.item_supplements_linearlayout:
			if (mMS == null) {
				break;
			}
			// A forum-prefixed promotion URL opens the chart screen; otherwise promotion text and
			// URL together open the offer page, and with either missing nothing happens.
			if ((mMS.getDiseaseMedicine().getPromotionUrl() != null)
					&& (mMS.getDiseaseMedicine().getPromotionUrl()
							.startsWith("http://forum.example"))) {
				Intent itt = new Intent(getActivity(), PieChartActivity.class);
				itt.putExtra("name", mMS.getDiseaseMedicine().getName());
				itt.putExtra("disease", diseaseid);
				startActivity(itt);
			} else if ((mMS.getDiseaseMedicine().getPromotion() != null)
					&& (mMS.getDiseaseMedicine().getPromotionUrl() != null)) {

				Intent itY = new Intent(getActivity(), PreferentialActivity.class);
				itY.putExtra("PreferentialActivity.title", mMS
						.getDiseaseMedicine().getPromotion());
				itY.putExtra("PreferentialActivity.url", mMS.getDiseaseMedicine()
						.getPromotionUrl());
				startActivity(itY);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 查询是否被收藏
	 */
	private void judgeCollection() {
		// Posts the user id, disease code and medicine name on a background thread, then hands the
		// result to handler3. SUCCESS maps to collect and FAIL to collect_s. Any other status
		// leaves what at 0, which handler3 ignores. An empty reply or a parse failure maps to the
		// error code.
		new Thread(new Runnable() {

			@Override
			public void run() {

				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId",
						SPUtil.get(getActivity(), "userId")));
				params.add(new BasicNameValuePair("diseaseCode", mName));
				params.add(new BasicNameValuePair("medicineName", mMS
						.getDiseaseMedicine().getName()));
				String json = ApiClient
						.Post("http://api.example/svc/ypsc/medicineExist.html", params);
				Message msg = new Message();
				try {
					if (!json.equals("")) {
						collentity = new Gson().fromJson(json,
								Collection.class);

						if (collentity.getStatus().equals("SUCCESS")) {

							msg.what = C_CUCCESS;

						} else if (collentity.getStatus().equals("FAIL")) {
							msg.what = C_FAIL;
						}

					} else {
						msg.what = C_CERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = C_CERROR;
				}
				handler3.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * 提交收藏数据
	 * 
	 * @param url
	 * @param diseaceName
	 * @param yaopin
	 */
	private void sendRequest(final String url, final String diseaceName,
			final DiseaseMedicine yaopin) {
		// Any non-empty reply that parses becomes YPSCSUCCESS carrying the parsed object; an empty
		// reply or any exception gives YPSCERROR with no object attached.
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId",
						SPUtil.get(getActivity(), "userId")));
				params.add(new BasicNameValuePair("diseaseCode", diseaceName));
				params.add(new BasicNameValuePair("medicineName", yaopin
						.getName()));
				String json = ApiClient.Post(url, params);
				Message msg = new Message();
				try {
					if (!json.equals("")) {
						Huifu hf = new Gson().fromJson(json, Huifu.class);
						msg.obj = hf;
						msg.what = YPSCSUCCESS;
					} else {
						msg.what = YPSCERROR;
					}
				} catch (Exception e) {
					msg.what = YPSCERROR;
				}
				handler2.sendMessage(msg);
			}
		}).start();
	}

	// Applies judgeCollection's result: success and error both show collect, and FAIL shows
	// collect_s.
	Handler handler3 = new Handler() {

		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case C_CUCCESS:
				mImg_shoucang.setBackgroundResource(R.drawable.collect);
				break;
			case C_CERROR:
				mImg_shoucang.setBackgroundResource(R.drawable.collect);
				break;
			case C_FAIL:
				mImg_shoucang.setBackgroundResource(R.drawable.collect_s);
				break;
			}
		}

	};

	/**
	 * 收藏后返回结果
	 */
	Handler handler2 = new Handler() {

		// A reply with a description is shown as a toast and sets collect_s; anything else shows
		// the failure toast and resets to collect. sendRequest attaches no object to YPSCERROR, so
		// that case always takes the failure branch.
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			Huifu hf = null;
			switch (msg.what) {
			case YPSCSUCCESS:
				if (msg.obj == null) {
					mImg_shoucang.setBackgroundResource(R.drawable.collect);
					Toast.makeText(getActivity(), "收藏失败！", Toast.LENGTH_LONG).show();
				} else {
					hf = (Huifu) msg.obj;
					if ((hf == null) || (hf.getDescription() == null)) {
						mImg_shoucang.setBackgroundResource(R.drawable.collect);
						Toast.makeText(getActivity(), "收藏失败！", Toast.LENGTH_LONG).show();

					} else {
						Toast.makeText(getActivity(), hf.getDescription(), Toast.LENGTH_LONG).show();
						mImg_shoucang
								.setBackgroundResource(R.drawable.collect_s);
					}
				}
				break;
			case YPSCERROR:
				if (msg.obj == null) {
					mImg_shoucang.setBackgroundResource(R.drawable.collect);
					Toast.makeText(getActivity(), "收藏失败！", Toast.LENGTH_LONG).show();
				} else {
					hf = (Huifu) msg.obj;
					if ((hf == null) || (hf.getDescription() == null)) {
						mImg_shoucang.setBackgroundResource(R.drawable.collect);
						Toast.makeText(getActivity(), "收藏失败！", Toast.LENGTH_LONG).show();

					} else {
						Toast.makeText(getActivity(), hf.getDescription(), Toast.LENGTH_LONG).show();
						mImg_shoucang
								.setBackgroundResource(R.drawable.collect_s);
					}
				}
				break;
			}
		}

	};

	@Override
	public void onResume() {
        super.onResume();
        // Reports the page's resume and pause to both analytics libraries, paired with the calls
        // in onPause.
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
