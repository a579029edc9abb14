/*
 * Shows the western medicines (type "1") from the app-wide self-report entity as a swipeable list
 * beside a ring progress bar, which animates to the focused item's score and shows its name and
 * description. onCreateView inflates mView, then onActivityCreated runs initView (binds views,
 * sizes the header, loads the entity) and after it initData (filters, shows the first item, starts
 * the favorite check, wires the list gestures). Touch swipes and idle scrolls at either end call
 * setItemProgrees for the item now in focus. Two worker threads post to the server and report
 * through handler3 (favorite check) and handler2 (add favorite), which set the favorite icon on
 * the main thread.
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
 * 西药
 */
@SuppressLint({"ValidFragment", "HandlerLeak"})
public class WesternMedicineFragment extends Fragment implements View.OnClickListener {
	private TextView mText,mText_desc_short, mText_desc_long;
	private RelativeLayout mRel_max;
	private LinearLayout mInstructions_lin;// 药品说明书
	private LinearLayout mTiaoli_lin;// 收藏
	private LinearLayout mNearshop_lin;// 在线药店
	private LinearLayout mSupplements_lin;// 去补充
	private LinearLayout mItme_lin_max;// 说明书左边、调理方案、在线药店、去补充这一行
	private ImageView tiaolifangan;
	private ListView mListView;
	private MyCircleProgessBar mProgressBar;
	private RelativeLayout mRel_desc;
	private SelfReportEntity entity;
	private List<MedicineScores> medicineScores;
	// Filtered result of filter(). initData clears it before each fill, and the list adapter, the
	// ring and the gesture handlers all read this same list.
	private List<MedicineScores> westernMedicine = new ArrayList<MedicineScores>();// 存放西药
	private Handler mHandler;
	private SelfMedicineNewAdapter adapterNew;
	private SelfMedicineOldAdapter adpterOld;
	// Set by onScroll once the last row's bottom lines up with the list's bottom edge.
	private boolean end;
	private int index;
	private String mName;
	private String diseaseid;
	private MedicineScores mMS;
	private TextView  mTitle_hort;
	private AppContext app;
	private DataBaseManager mBaseManager;
	// Guards the pre-draw callback so that the description is measured and the "more" line is
	// shown only on the first draw of this fragment instance.
	private boolean isInit = false;
	private Button mBtn_more;
	private ImageView mImg_more_line;
	// Flag read and flipped by the description and ring clicks. Each click shows the text opposite
	// to the flag's current value.
	private boolean isShowShortText = true;
	private Context mContext;

	// Y position of the last ACTION_DOWN. The touch listener compares the ACTION_UP and
	// ACTION_MOVE positions against it.
	private int y;
	private String mStrLevel;
	private String mStr_id;
	private String mStrname;
	private String  mStrself_scroll;
	private String mSself_scroll;
	private String mStrage;
	private String  mStrBirthYear;
	private String  mStrmonth;
	private Boolean  mBlnsex;
	private int  mIntflag;
	private String mStrself_id;
	private boolean  isPreferential;
	private String  mStrPersonainformation;
	private String  mStrdiseaseAnswers;
	private String  mStrname2;
	private String  mStr_id2;
	private ImageView mImg_huati;
	private ImageView mImg_shoucang;
	private Collection collentity;
	// C_* codes go from judgeCollection to handler3, and YPSC* codes go from sendRequest to
	// handler2, as Message.what values.
	public static final int C_CUCCESS = 1901;
	public static final int C_FAIL = 1919;
	public static final int C_CERROR = 1191;
	public static final int YPSCSUCCESS = 1110;
	public static final int YPSCERROR = 1109;
	public static final int SAVE_SUCCESS = 1111;
	public static final int SAVE_ERROR = 1112;

	// Stores the disease and user values that the fragment passes on to SelfMedicineNewAdapter.
	// mName and diseaseid hold the same values as mStrname and mStr_id. mName serves as the
	// disease code in the server requests, and diseaseid as the extra for the forum screen.
	public WesternMedicineFragment(String mStrname,String  mStr_id,String  mStrself_scroll,String  mStrBirthYear,String  mStrmonth,Boolean  mBlnsex,int  mIntflag,String  mStrself_id,String  mStrLevel,
			boolean  isPreferential,String  mStrPersonainformation,String  mStrdiseaseAnswers,String  mStrname2,String  mStr_id2) {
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
		this.mStrdiseaseAnswers = mStrdiseaseAnswers;
		this.mStrname2 = mStrname2;
		this.mStr_id2 = mStr_id2;
	}
	// Leaves every constructor-supplied field at its default value: null, false or 0.
	public WesternMedicineFragment() {

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	// Root view from onCreateView. initView and setItemProgrees look up their children in it, so
	// it must be inflated before either runs.
	private View mView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// initView must come first, because initData uses the bound views and the entity that
		// initView loads.
		super.onActivityCreated(savedInstanceState);
		mContext = this.getActivity();
		initView();
		initData();
	}

	private void initData() {
		try {
			// 初始化前，清空数据
			if (westernMedicine.size() > 0)
				westernMedicine.clear();
			// 先过滤
			if (entity != null) {
				// A null getData() throws here. The catch at the end of the method then skips the
				// rest of initData.
				if (entity.getData().getMedicineScores() != null) {
					if (entity.getData().getMedicineScores().size() > 0) {
						medicineScores = entity.getData().getMedicineScores();
						// Appends only the type "1" entries to westernMedicine. The next line
						// makes that filtered list the working list.
						filter(medicineScores);
						// 将过滤结果赋值给原结果
						medicineScores = westernMedicine;
						// With no western medicine in the list, get(0) throws
						// IndexOutOfBoundsException. The outer catch then leaves the list without
						// an adapter and skips the promotion text.
						mMS = medicineScores.get(0);
						// 设置默认区域圆圈进度
						setItemProgrees(westernMedicine, 0);
						// 默认第一个药品收藏了没
						mMS = medicineScores.get(0);
						// 判断当前是否被收藏
						judgeCollection();
						// Hides the row of actions and the forum icon while the list is shown.
						mItme_lin_max.setVisibility(View.GONE);
						mImg_huati.setVisibility(View.GONE);

						adapterNew = new SelfMedicineNewAdapter(mName,westernMedicine,diseaseid,getActivity(),mStrname,mStr_id, mStrself_scroll, mStrBirthYear, mStrmonth, mBlnsex, mIntflag, mStrself_id, mStrLevel, isPreferential, mStrPersonainformation, mStrdiseaseAnswers, mStrname2, mStr_id2);
						mListView.setAdapter(adapterNew);
						mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							}
						});
						// Turns drags into one-item steps. For example, a press at y=400 released
						// at 320 gives 80 > 70, which moves forward to firstVisible+1. A release
						// at 460 gives 60 > 50, which snaps back to firstVisible. Returning true
						// consumes the event, so the ListView does not fling on its own.
						mListView.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN:
									y = (int) event.getY();
									break;
								case MotionEvent.ACTION_UP:
									int uy = (int) event.getY();
									if (uy - y > 50) {
										setItemProgrees(westernMedicine, firstVisible);
										mListView.setSelection(firstVisible);// 选择firstVisiable为当前
										return true;// 不让当前ListView移动
									} else if (y - uy > 70) {
										setItemProgrees(westernMedicine, firstVisible + 1);
										mListView.setSelection(firstVisible + 1);
										return true;
									}
									break;

								case MotionEvent.ACTION_MOVE:
									int mY = (int) event.getY();
									// While the finger moves more than 80 px either way from the
									// press point, the list's own scrolling is blocked and the
									// ACTION_UP branch decides the step.
									if (mY - y > 80 || y - mY > 80) {
										return true;// 当手指拖动值大于80px时，就不让listview滚动
									}
									break;
								}
								return false;
							}
						});
						mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
							@Override
							public void onScrollStateChanged(AbsListView arg0, int arg1) {
								// Only the idle state is handled. When all rows fit on screen both
								// checks pass, and the top check runs second, so item 0 is the one
								// shown.
								switch (arg1) {
								// 当不滚动时
								case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
									// 判断滚动到底部
									if (mListView.getLastVisiblePosition() == (mListView.getCount() - 1)) {
										setItemProgrees(westernMedicine, mListView.getCount() - 1);
									}
									// 判断滚动到顶部
									if (mListView.getFirstVisiblePosition() == 0) {
										setItemProgrees(westernMedicine, 0);
									}

									break;
								}
							}

							@Override
							public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
								// Caches the first visible position for the touch listener.
								// lastItem equals the total count exactly when the last row is on
								// screen.
								firstVisible = arg1;
								lastItem = arg1 + arg2;
								if (lastItem == arg3) {
									int bottom = mListView.getChildAt(mListView.getChildCount() - 1).getBottom();
									if (mListView.getBottom() == bottom) {
										end = true;
									}
								}
							}
						});
					}
				}
			}
			// 设置促销商品

			if (mMS != null) {
				// Sets the promotion text in mText only when the first medicine has promotion text
				// and a promotion URL outside the fixed forum prefix. The supplements click sends
				// forum-prefixed URLs to a different screen.
				if (mMS.getDiseaseMedicine()!= null) {
					if (mMS.getDiseaseMedicine().getPromotion()!= null) {
						if (mMS.getDiseaseMedicine().getPromotionUrl()!= null) {
							if (!mMS.getDiseaseMedicine().getPromotionUrl().startsWith("http://bbs.partner.example")) {
								String str = mMS.getDiseaseMedicine().getPromotion();
								mText.setText(str);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Written by onScroll and read by the touch listener, so a swipe steps relative to the row
	// currently at the top.
	private int firstVisible;
	private int lastItem;

	private void initView() {

		mInstructions_lin = (LinearLayout) mView.findViewById(R.id.item_instructions_linearlayout);
		// The field names and ids do not match here: mTiaoli_lin gets the online-shop id, and
		// mNearshop_lin gets the tiaoli id. onClick dispatches by view id, not by field.
		mTiaoli_lin = (LinearLayout) mView.findViewById(R.id.item_onlineshop_linearlayout);
		mNearshop_lin = (LinearLayout) mView.findViewById(R.id.item_tiaoli_linearlayout1);
		mSupplements_lin = (LinearLayout) mView.findViewById(R.id.item_supplements_linearlayout);
		mItme_lin_max = (LinearLayout) mView.findViewById(R.id.baoyaoshuo);
		mImg_huati = (ImageView) mView.findViewById(R.id.huati);
		mImg_shoucang = (ImageView) mView.findViewById(R.id.shoucang);
		mImg_huati.setOnClickListener(this);
		mInstructions_lin.setOnClickListener(this);
		mTiaoli_lin.setOnClickListener(this);
		mNearshop_lin.setOnClickListener(this);
		mSupplements_lin.setOnClickListener(this);
		mRel_max = (RelativeLayout) mView.findViewById(R.id.baoyaoshuoqq);
		mListView = (ListView) mView.findViewById(R.id.medicine_scores_item_listview);
		mProgressBar = (MyCircleProgessBar) mView.findViewById(R.id.mCircleProgressBar);
		mRel_desc = (RelativeLayout) mView.findViewById(R.id.fl_desc);
		mText_desc_short = (TextView) mView.findViewById(R.id.tv_desc_short);
		mText_desc_long = (TextView) mView.findViewById(R.id.tv_desc_long);
		mBtn_more = (Button) mView.findViewById(R.id.bt_more);
		mImg_more_line = (ImageView) mView.findViewById(R.id.iv_more_line);

		mText = (TextView)mView.findViewById(R.id.textview1);
		WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		int width = display.getWidth();
		// The header is 5/12 of the screen width tall and the ring radius is width/6. On a 1080 px
		// screen that gives a 450 px header and a 180 px radius. With a max of 100, progress is a
		// percent.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, width * 5 / 12);
		mRel_max.setLayoutParams(lp);
		mProgressBar.setRadius(width / 6);
		mProgressBar.setMax(100);
		mRel_desc.setOnClickListener(this);
		mProgressBar.setOnClickListener(this);

		app = (AppContext) getActivity().getApplication();
		mBaseManager = new DataBaseManager(getActivity());
		// The entity comes from static AppContext state, not from the constructor arguments.
		entity = AppContext.getEntity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.medicine_scores_item, null);
		return mView;
	}

	/**
	 * 根据高度判断显示还是隐藏
	 * 
	 * @param tvShort
	 *            最大高度
	 * @param tvLong
	 *            实际高度
	 * @return 实际高度超过最大高度时为 true
	 */
	private boolean mesureDescription(TextView tvShort, TextView tvLong) {
		// Compares the rendered heights of the two views. If the long text is taller, it shows the
		// short view and returns true. Otherwise it shows the long view, because nothing is cut
		// off. Both views must already be laid out, which is why it runs from a pre-draw callback.
		boolean isMore = false;
		int heightShort = tvShort.getHeight();
		int heightLong = tvLong.getHeight();

		int maxHeight = heightShort;
		if (heightLong > maxHeight) {
			tvShort.setVisibility(View.VISIBLE);
			tvLong.setVisibility(View.GONE);

			isMore = true;
		} else {
			tvShort.setVisibility(View.GONE);
			tvLong.setVisibility(View.VISIBLE);
		}
		return isMore;
	}

	public static int dip2px(Context context, float dpValue) {
		// Rounds by adding 0.5 before truncating. For example, 10 dp at density 3.0 gives 30.5,
		// which becomes 30 px.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		// For example, 45 px at density 2.0 gives 22.5 + 0.5 = 23 dp.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 过滤中西药
	 * 
	 * @param medicines
	 */
	private void filter(List<MedicineScores> medicines) {
		// Appends to the westernMedicine field and never clears it, so callers must clear it
		// first, as initData does.
		for (MedicineScores medicine : medicines) {
			if (medicine.getDiseaseMedicine().getType().equals("1")) {// 1是西药
				westernMedicine.add(medicine);
			}
		}
	}

	/**
	 * 设置item位置
	 *
	 * @param medicines
	 * @param index
	 */
	public void setItemProgrees(List<MedicineScores> medicines, int index) {
		try {

		// A list size is never negative, so the only effective test is index <= size-1, which
		// makes an index past the end a no-op. A negative index throws and is reported by the
		// catch below.
		if (medicines.size() >= 0 && (medicines.size() - 1) >= index) {
		MedicineScores ms = medicines.get(index);
		// Turns a 0..1 score into a whole percent rounded to the nearest value. For example, 0.736
		// becomes 0.741*100 = 74.1, which gives 74. 0.7349 becomes 73.99, which gives 73.
		float degrees = (float) ((ms.getScore() + 0.005) * 100);
			String title = ms.getDiseaseMedicine().getName();
			String describe = ms.getDiseaseMedicine().getDescription();
			initProgerssBar((int) degrees, title, describe);

			// Looked up on each call because this view is not bound in initView.
			mTitle_hort = (TextView) mView.findViewById(R.id.title_hort);

			// Titles of more than six characters are cut to six plus "...".
			if(title.length() > 6 ){
				mTitle_hort.setText(title.substring(0, 6)+"...");
			}else{
				mTitle_hort.setText(title);
			}

			// Strips paragraph tags so both text views show plain text with the same content. Only
			// their visibility differs.
			describe = describe.replaceAll("<p>", "").replaceAll("</p>", "").trim();
			mText_desc_short.setText(describe);
			mText_desc_long.setText(describe);
		}
		} catch (Exception e) {
			e.printStackTrace();
			// Besides printing the trace, sends a crash report tagged with this fragment's name.
			String excption = CrashUtil.Exception2String(e);
			CrashUtil.sendErrorInfo(getActivity(), "页面正在抢救中", excption, "WesternMedicineFragment");
		}
	}

	@SuppressLint("HandlerLeak")
	private void initProgerssBar(final int degrees, String name, String desc) {
		// 将百分比进度条对应的数据添加到进度条

		ViewTreeObserver vto = mRel_desc.getViewTreeObserver();
		// Returns true so drawing always continues. Each call registers one more listener, but
		// isInit limits the measurement to the first draw.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (!isInit) {
					if (mesureDescription(mText_desc_short, mText_desc_long)) {
						// When the text is cut off, the "more" line is shown and the button stays
						// hidden.
						mImg_more_line.setVisibility(View.VISIBLE);
						mBtn_more.setVisibility(View.GONE);
					}
					isInit = true;
				}
				return true;
			}
		});

		// Built on the calling thread, so setProgress runs on the UI thread. The worker posts
		// every value from 0 to degrees, 5 ms apart. For 73 that is 74 messages over about 370 ms.
		// Each worker posts through its own handler, and only the handler created last updates
		// the ring.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (this == mHandler) {
					mProgressBar.setProgress(msg.arg1);
				}
			}
		};
		// Captured in a final local so the worker keeps posting to the handler it started with,
		// even after a later call replaces mHandler.
		final Handler handler = mHandler;
		new Thread(new Runnable() {
			public void run() {
				// The bound is inclusive, so a score of 0 still posts one message, with the value
				// 0.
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

	@Override
	public void onClick(View v) {
		try {

			Intent it;
			switch (v.getId()) {
			case R.id.fl_desc:
				// Shows the text opposite to the flag and then flips it, so each click alternates
				// between short and long.
				if (!isShowShortText) {
					mText_desc_short.setVisibility(View.VISIBLE);
					mText_desc_long.setVisibility(View.GONE);
				} else {
					mText_desc_short.setVisibility(View.GONE);
					mText_desc_long.setVisibility(View.VISIBLE);
				}
				isShowShortText = !isShowShortText;
				break;
			case R.id.huati:
				Intent intent  = new Intent(getActivity(), ForumActivity.class);
				intent.putExtra("diseaseId", diseaseid);
				intent.putExtra("title", mName);
				getActivity().startActivity(intent);
				break;
			case R.id.mCircleProgressBar:
				// Shares the flag with the description click, so a tap on either one flips the
				// same short/long state.
				if (!isShowShortText) {
					mText_desc_short.setVisibility(View.VISIBLE);
					mText_desc_long.setVisibility(View.GONE);
				} else {
					mText_desc_short.setVisibility(View.GONE);
					mText_desc_long.setVisibility(View.VISIBLE);
				}
				isShowShortText = !isShowShortText;
				break;

			case R.id.item_instructions_linearlayout:
				// Uses mMS, which only initData sets, to the first western medicine. Swipes change
				// the ring and text but not mMS. A null mMS throws, and the empty catch at the end
				// turns the click into a no-op.
				if (mMS.getDiseaseMedicine().getReadme()!= null) {
					if (!mMS.getDiseaseMedicine().getReadme().equals("")) {
						Intent it1 = new Intent(getActivity(), WebViewActivity.class);
						it1.putExtra("webview_title", "药品说明书");
						it1.putExtra("webview_url", mMS.getDiseaseMedicine().getReadme());
						getActivity().startActivity(it1);
					}else {
						Toast.makeText(getActivity(), "没有说明书", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getActivity(), "没有说明书", Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.item_tiaoli_linearlayout1:
				if (mMS != null) {
					if (mMS.getDiseaseMedicine().getDetailLink()!=null) {
						if (!mMS.getDiseaseMedicine().getDetailLink().equals("")) {
							// Detail links that start with the fixed pharmacy prefix open
							// WebViewActivity. Any other non-empty link opens ViewWebActivity with
							// the same three extras.
							if (mMS.getDiseaseMedicine().getDetailLink().startsWith("http://m.pharmacy.example/")) {
								Intent it1 = new Intent(this.getActivity(), WebViewActivity.class);
								it1.putExtra("webview_title", "网上药店");
								it1.putExtra("webview_url", mMS.getDiseaseMedicine().getDetailLink());
								it1.putExtra("frompager", "自测西药");

								getActivity().startActivity(it1);
							} else {
								it = new Intent(getActivity(), ViewWebActivity.class);
								it.putExtra("webview_title", "网上药店");
								it.putExtra("webview_url", mMS.getDiseaseMedicine().getDetailLink());
								it.putExtra("frompager", "自测西药");

								getActivity().startActivity(it);
							}
						}
					}
					
				}
					
				break;

			case R.id.item_onlineshop_linearlayout:
				// This id is bound to mTiaoli_lin. A non-empty stored userId sends the
				// add-favorite request for mMS. Otherwise a dialog offers to open LoginActivity,
				// and "no" does nothing.
				if (!SPUtil.get(getActivity(), "userId").equals("")) {
					sendRequest("http://api.service.example/app/ypsc/favoriteMedicine.html", mName, mMS.getDiseaseMedicine());
				} else {
					DialogUtils.showQuestionDialog(this.getActivity(), "亲，需要登录哦~", new DialogUtils.OnClickYesListener() {

						@Override
						public void onClickYes() {
							Intent intent = new Intent(getActivity(), LoginActivity.class);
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
					// A promotion URL with the forum prefix opens PieChartActivity with the
					// medicine name and disease id. Any other URL opens PreferentialActivity, and
					// only when promotion text exists. Without a URL nothing happens.
					if (mMS.getDiseaseMedicine().getPromotionUrl()!= null) {
						if (mMS.getDiseaseMedicine().getPromotionUrl().startsWith("http://bbs.partner.example")) {
							it = new Intent(getActivity(), PieChartActivity.class);
							it.putExtra("name", mMS.getDiseaseMedicine().getName());
							it.putExtra("disease", diseaseid);
							startActivity(it);
						}else {
							//判断是不是有特惠信息
							if (mMS.getDiseaseMedicine().getPromotion()!= null) {
								if (mMS.getDiseaseMedicine().getPromotionUrl()!= null) {
									Intent itY = new Intent(getActivity(), PreferentialActivity.class);
									itY.putExtra("PreferentialActivity.title", mMS.getDiseaseMedicine().getPromotion());
									itY.putExtra("PreferentialActivity.url", mMS.getDiseaseMedicine().getPromotionUrl());
									startActivity(itY);
								}
							}
						}

					}
					break;
				default:
					break;
					}
		} catch (Exception e) {
		}
	}

	/**
	 * 立即收藏判断
	 */
	private void judgeCollection() throws Exception {
		// Runs on a worker thread and asks the server whether the current medicine is already a
		// favorite for the stored user and disease code. The result goes to handler3 as a code.
		// SUCCESS and FAIL map to their own codes, and an empty reply or any exception maps to
		// C_CERROR. Any other status leaves what at 0, which handler3 ignores.
		new Thread(new Runnable() {
			public void run() {
				List<NameValuePair> paramsq = new ArrayList<NameValuePair>();
				paramsq.add(new BasicNameValuePair("userId", SPUtil.get(getActivity(), "userId")));
				paramsq.add(new BasicNameValuePair("diseaseCode", mName));
				paramsq.add(new BasicNameValuePair("medicineName", mMS.getDiseaseMedicine().getName()));
				String json = ApiClient.Post("http://api.service.example/app/ypsc/medicineExist.html", paramsq);
				Message msg = new Message();
				try {
					if (!json.equals("")) {
						// The parsed result is stored in the collentity field, written from this
						// worker thread.
						collentity = new Gson().fromJson(json, Collection.class);
						if (collentity.getStatus().equals("SUCCESS")) {
							msg.what = C_CUCCESS;
						} else if (collentity.getStatus().equals("FAIL")) {
							msg.what = C_FAIL;
						}
					} else {
						msg.what = C_CERROR;
					}
				} catch (Exception e) {
					CrashUtil.Exception2String(e);
					e.printStackTrace();
					msg.what = C_CERROR;
				}
				// The handler was created on the main thread, so this hands the result back to it
				// for the icon update.
				handler3.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 根据收藏判断结果设置收藏图标
	 */
	Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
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
			}
		}
	};

	// 发送网络请求
	private void sendRequest(final String url, final String name, final DiseaseMedicine yaopin) {
		new Thread(new Runnable() {
			public void run() {
				
				// Builds the add-favorite request on a worker thread from the user id, the disease
				// code and the medicine name, then optionally adds readme and detailLink.
				String getReadme  = "";
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", SPUtil.get(getActivity(), "userId")));
				params.add(new BasicNameValuePair("diseaseCode", name));
				params.add(new BasicNameValuePair("medicineName", yaopin.getName()));

				if (yaopin.getReadme()!= null) {
					if (!yaopin.getReadme().equals("")) {
						getReadme = yaopin.getReadme();
						String readmeUrl = "";
						try {
							if (getReadme != null || !getReadme.equals("")||getReadme.length()!= 0) {
								// For a multi-line readme, only the first line whose trimmed text
								// starts with "http" is sent, and it is sent without trimming. For
								// example, for three lines where only the second starts with http,
								// the second is sent. With no such line, readmeUrl stays empty and
								// no readme parameter is added.
								if (getReadme.contains("\n")) {
									String[] mStrings = getReadme.split("\n");
									for (int i = 0; i < mStrings.length; i++) {
										if (mStrings[i].trim().startsWith("http")) {
											readmeUrl = mStrings[i];
											break;
										} 
									}
								}else {
									readmeUrl = getReadme;
								}
							}
							if (!readmeUrl.equals("")) {
								params.add(new BasicNameValuePair("readme", readmeUrl));
							}
						} catch (Exception e) {
						}
					}
				}

				// The detailLink parameter takes the medicine's getUrl() value, not
				// getDetailLink().
				if (yaopin.getUrl() != null) {
					params.add(new BasicNameValuePair("detailLink", yaopin.getUrl()));
				}

				String json = ApiClient.Post(url, params);
				Message msg = new Message();
				try {
					if (!json.equals("")) {
						Gson gson = new Gson();
						Huifu siyuan = gson.fromJson(json, Huifu.class);
						// SUCCESS with flag "TRUE" maps to YPSCERROR, and SUCCESS with any other
						// flag maps to YPSCSUCCESS, both with the reply attached. FAIL maps to
						// YPSCERROR with the reply. Other statuses, an empty body or a parse
						// exception map to YPSCERROR with no reply.
						if (siyuan.getStatus().equals("SUCCESS")) {
							if (siyuan.getFlag().equals("TRUE")) {
								msg.obj = siyuan;
								msg.what = YPSCERROR;
							} else {
								msg.obj = siyuan;
								msg.what = YPSCSUCCESS;
							}
						} else if (siyuan.getStatus().equals("FAIL")) {
							msg.obj = siyuan;
							msg.what = YPSCERROR;
						} else {
							msg.what = YPSCERROR;
						}
					} else {
						msg.what = YPSCERROR;
					}
				} catch (Exception e) {
					CrashUtil.Exception2String(e);
					msg.what = YPSCERROR;
				}
				handler2.sendMessage(msg);
			}
		}).start();
	}

	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Drops the result if the fragment is no longer attached, since the toasts below need
			// the activity.
			if (getActivity() == null) {
				return;
			}

			switch (msg.what) {
			// Both codes get the same treatment. A reply with a description shows that description
			// and sets collect_s. Otherwise it sets collect and shows a fixed failure toast.
			case YPSCSUCCESS:
				if (msg.obj != null) {
					Huifu entity = (Huifu) msg.obj;
					if (entity != null) {
						if (entity.getDescription() != null) {
							Toast.makeText(getActivity(), entity.getDescription(), Toast.LENGTH_LONG).show();
							mImg_shoucang.setBackgroundResource(R.drawable.collect_s);
						} else {
							mImg_shoucang.setBackgroundResource(R.drawable.collect);
							Toast.makeText(getActivity(), "收藏失败！", Toast.LENGTH_LONG).show();
						}
					} else {
						mImg_shoucang.setBackgroundResource(R.drawable.collect);
						Toast.makeText(getActivity(), "收藏失败！", Toast.LENGTH_LONG).show();
					}
				} else {
					mImg_shoucang.setBackgroundResource(R.drawable.collect);
					Toast.makeText(getActivity(), "收藏失败！", Toast.LENGTH_LONG).show();
				}
				break;
			case YPSCERROR:
				if (msg.obj != null) {
					Huifu entit = (Huifu) msg.obj;
					if (entit != null) {
						if (entit.getDescription() != null) {
							Toast.makeText(getActivity(), entit.getDescription(), Toast.LENGTH_LONG).show();
							mImg_shoucang.setBackgroundResource(R.drawable.collect_s);
						} else {
							mImg_shoucang.setBackgroundResource(R.drawable.collect);
							Toast.makeText(getActivity(), "收藏失败！", Toast.LENGTH_LONG).show();
						}
					} else {
						mImg_shoucang.setBackgroundResource(R.drawable.collect);
						Toast.makeText(getActivity(), "收藏失败！", Toast.LENGTH_LONG).show();
					}
				} else {
					mImg_shoucang.setBackgroundResource(R.drawable.collect);
					Toast.makeText(getActivity(), "收藏失败！", Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Starts the page session in both analytics SDKs. Each call is paired with the matching
		// onPause call below.
		StatService.onResume(getActivity());
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page session that onResume began.
		StatService.onPause(getActivity());
		MobclickAgent.onPause(getActivity());
	}
}
