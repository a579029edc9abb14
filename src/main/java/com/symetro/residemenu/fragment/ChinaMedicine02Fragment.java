/*
 * Shows, in a list, the medicine score entries of the current report whose medicine type is "0".
 * When the host activity is ready, it takes the report from AppContext and copies the matching
 * entries into chinaMedicine. That list then backs a SelfMedicineNew02Adapter, wrapped in a
 * swipe-to-dismiss adapter and an animation adapter, with swiped rows removed in onDismiss. Resume
 * and pause are reported to the Baidu and Umeng analytics agents.
 */
package com.symetro.residemenu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.OnDismissCallback;
import com.symetro.adapter.SelfMedicineNew02Adapter;
import com.symetro.adapter.SelfMedicineOldAdapter;
import com.symetro.adapter.SwingBottomInAnimationAdapter;
import com.symetro.adapter.SwipeDismissAdapter;
import com.symetro.config.AppContext;
import com.symetro.entity.MedicineScores;
import com.symetro.entity.SelfReportEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * ValidFragment is suppressed because a constructor with arguments exists next to the no-argument
 * one.
 */
@SuppressLint({ "ValidFragment", "NewApi", "HandlerLeak" })
public class ChinaMedicine02Fragment extends Fragment implements
		OnDismissCallback {
	private View view;
	public static final String TAG = "ChinaMedicineFragment";
	private AppContext app;
	private Context mContext;
	private ListView listView;
	private SelfReportEntity entity;
	private TextView mText_desc_long;
	private RelativeLayout mRel_desc;
	private ImageView mImg_more_line, mImg_shoucang, mImg_huati;
	private MedicineScores mMS;
	private Button mBtn_more;
	private TextView mText;
	private List<MedicineScores> medicineScores;
	private SelfMedicineNew02Adapter adapterNew;
	private SelfMedicineOldAdapter adpterOld;
	private boolean end;
	private Handler mHandler;
	private int lastItem, y;
	public static final int YPSCSUCCESS = 1110;
	public static final int YPSCERROR = 1109;
	// The filtered rows backing the list. It is cleared and refilled on each initData call.
	public List<MedicineScores> chinaMedicine = new ArrayList<MedicineScores>();
	private int firstVisible = 0;
	private boolean isInit = false;
	private boolean isShowShortText = true;
	private boolean flag;
	private String mName;
	private String diseaseid;
	private String mStrname;
	private String mStr_id;
	private String mStrage;
	private String mStrself_scroll;
	private String mSself_scroll;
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
	// Used when the framework recreates the fragment from saved state. All values below then keep
	// their defaults.
	public ChinaMedicine02Fragment() {

	}

	// Keeps values that initData passes unchanged to SelfMedicineNew02Adapter.
	public ChinaMedicine02Fragment(String mName,String diseaseid,String mStrself_scroll,String mStrBirthYear,String mStrmonth,Boolean mBlnsex,int mIntflag,String mStrself_id,String mStrLevel,boolean isPreferential,String mStrPersonainformation,String mStrdiseaseAnswers,String mStrname2,String mStr_id2) {

		this.mName = mName;
		this.diseaseid=diseaseid;
		this.mStrself_scroll=mStrself_scroll;
		this.mStrBirthYear=mStrBirthYear;
		this.mStrmonth=mStrmonth;
		this.mBlnsex=mBlnsex;
		this.mIntflag=mIntflag;
		this.mStrself_id=mStrself_id;
		this.mStrLevel=mStrLevel;
		this.isPreferential=isPreferential;
		this.mStrPersonainformation=mStrPersonainformation;
		this.mStrdiseaseAnswers=mStrdiseaseAnswers;
		this.mStrname2=mStrname2;
		this.mStr_id2=mStr_id2;
		// Kept when the screen is recreated, so these values stay.
		setRetainInstance(true);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		// The list view must be looked up before initData sets an adapter on it.
		initView();
		initData();
	}

	private void initView() {
		app = (AppContext) getActivity().getApplication();
		listView = (ListView) view.findViewById(R.id.medicine_scores_item_listview);

	}

	private void initData() {
		// The report is read here, on every activity creation, from static state in AppContext. If
		// it is null, nothing is shown.
		entity = AppContext.getEntity();
		// Needed because the retained instance keeps chinaMedicine when the view is rebuilt.
		// Without the clear, filter would append duplicates.
		if (chinaMedicine.size()>0) {
			chinaMedicine.clear();
		}
		// Unlike the other steps in this method, nothing here catches exceptions. An entry with a
		// null DiseaseMedicine or type makes filter throw out of onActivityCreated.
		if (entity != null) {
			if (entity.getData().getMedicineScores() != null) {
				if (entity.getData().getMedicineScores().size() > 0) {
					medicineScores = entity.getData().getMedicineScores();
					filter(medicineScores);
					medicineScores = chinaMedicine;
					// If no entry has type "0", mMS stays unset. The adapter is still built, over
					// an empty list.
					if (!medicineScores.isEmpty()) {
						mMS = medicineScores.get(0);
					}
					adapterNew = new SelfMedicineNew02Adapter(mName,chinaMedicine,diseaseid,getActivity(),mStrname,mStr_id,mStrself_scroll,mStrBirthYear,mStrmonth,mBlnsex,mIntflag,mStrself_id,mStrLevel,isPreferential,mStrPersonainformation,mStrdiseaseAnswers,mStrname2,mStr_id2);
					// SwipeDismissAdapter sends swiped positions to this fragment's onDismiss. The
					// outer animation adapter is handed the list view before it is installed as
					// the adapter.
					final SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
							new SwipeDismissAdapter(adapterNew, this));
					swingBottomInAnimationAdapter.setAbsListView(listView);
					listView.setAdapter(swingBottomInAnimationAdapter);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because initView later looks up the list view inside it, after
		// onCreateView has returned.
		view = inflater.inflate(R.layout.medicine_scores_02_item,
				null);
		return view;
	}

	// Keeps the entries whose DiseaseMedicine type is exactly "0", in their original order. For
	// types "2","0","0", the last two are added. A type of "00" or " 0" does not match.
	private void filter(List<MedicineScores> medicines) {
		for (MedicineScores me : medicines) {
			String multiple = me.getDiseaseMedicine().getType();
			if (multiple.equals("0")) {
				chinaMedicine.add(me);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the pause calls in onPause, so both analytics agents record this page's
		// visible time.
		StatService.onResume(getActivity());
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(getActivity());
		MobclickAgent.onPause(getActivity());
	}
	@Override
	public void onDismiss(AbsListView listView, int[] reverseSortedPositions) {
		for (int position : reverseSortedPositions) {
			adapterNew.remove(position);
		}
	}
}
