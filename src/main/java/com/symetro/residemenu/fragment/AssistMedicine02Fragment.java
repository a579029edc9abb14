/*
 * Shows, in a list, the medicine score entries of the current report whose medicine type is "2".
 * Once the host activity exists, it reads the shared report from AppContext, copies the matching
 * entries into assistMedicine, and wraps a SelfMedicineNew02Adapter, built from the values given
 * to the constructor, in a swipe-to-dismiss adapter and an animation adapter. A swiped row comes
 * back through onDismiss, which removes it from that adapter. Resume and pause are reported to the
 * Baidu and Umeng analytics agents.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.OnDismissCallback;
import com.symetro.adapter.SelfMedicineNew02Adapter;
import com.symetro.adapter.SwingBottomInAnimationAdapter;
import com.symetro.adapter.SwipeDismissAdapter;
import com.symetro.config.AppContext;
import com.symetro.entity.Collection;
import com.symetro.entity.MedicineScores;
import com.symetro.entity.SelfReportEntity;
import com.symetro.sqlite.DataBaseManager;
import com.symetro.view.MyCircleProgessBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * ValidFragment is suppressed because the class has a constructor with arguments next to the
 * no-argument one.
 */
@SuppressLint({ "ValidFragment", "HandlerLeak" })
public class AssistMedicine02Fragment extends Fragment implements
		OnDismissCallback {
	
	private View mView;
	private ListView mListView;
	private Context mContext;
	private AppContext app;
	SelfReportEntity entity;
	private TextView mText_desc_long, mTitle_hort,mText;
	private RelativeLayout mRel_desc,mRel_max;
	private ImageView mImg_more_line,mImg_shoucang,mImg_huati;
	private List<MedicineScores> medicineScores;
	private MedicineScores mMS;
	private SelfMedicineNew02Adapter adapterNew;
	private Button mBtn_more;
	private LinearLayout mSupplements_lin,mInstructions_lin,mTiaoli_lin,mNearshop_lin,mItme_lin_max;
	private Collection collentity;
    private boolean end;
    private TextView mText_desc_short;
    private MyCircleProgessBar mProgressBar;
	private int lastItem, y;
	private Handler mHandler;
	private DataBaseManager mBaseManager;
	// Holds the filtered rows the list shows. filter only appends to it, so initData empties it
	// before each rebuild.
	private List<MedicineScores> assistMedicine = new ArrayList<MedicineScores>();
	private boolean isInit = false;
	private boolean isShowShortText = true;
	private int firstVisible = 0;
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
	// The framework calls this when it recreates the fragment from saved state. The values below
	// then keep their defaults.
	public AssistMedicine02Fragment() {
		
	}
	
	// Stores values that are only forwarded, unchanged, to SelfMedicineNew02Adapter in initData.
	public AssistMedicine02Fragment(String mName,String diseaseid,String mStrself_scroll,String mStrBirthYear,String mStrmonth,Boolean mBlnsex,int mIntflag,String mStrself_id,String mStrLevel,boolean isPreferential,String mStrPersonainformation,String mStrdiseaseAnswers,String mStrname2,String mStr_id2) {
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
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		// initView must run first, because initData needs both mListView and entity.
		initView();
		initData();
	}
	private void initView(){
		mListView = (ListView) mView.findViewById(R.id.medicine_scores_item_listview);
		app = (AppContext) getActivity().getApplication();
		// Read from static state in AppContext. If it is null, initData leaves the list without an
		// adapter.
		entity = AppContext.getEntity();
	}
	private void initData() {
		// Any exception while building stops here, with only a printed stack trace and no adapter
		// set. For example, if no entry has type "2", get(0) below throws
		// IndexOutOfBoundsException.
		try {
			// The retained instance keeps this list when the view is recreated, and
			// onActivityCreated runs again. Without the clear, every row would appear twice.
			if (assistMedicine.size()>0) {
				assistMedicine.clear();
			}
		if (entity != null) {
			if (entity.getData().getMedicineScores()!=null) {
				if (entity.getData().getMedicineScores().size()>0) {
					medicineScores = entity.getData().getMedicineScores();
					filter(medicineScores);
					// From here medicineScores is the same list object as assistMedicine, which is
					// also what the adapter receives.
					medicineScores=assistMedicine;
					 mMS = medicineScores.get(0);
					 mMS = medicineScores.get(0);
					adapterNew = new SelfMedicineNew02Adapter(mName,assistMedicine,diseaseid,getActivity(),mStrname,mStr_id,mStrself_scroll,mStrBirthYear,mStrmonth,mBlnsex,mIntflag,mStrself_id,mStrLevel,isPreferential,mStrPersonainformation,mStrdiseaseAnswers,mStrname2,mStr_id2);
					// SwipeDismissAdapter reports swiped rows back to this fragment through
					// onDismiss. The outer animation adapter is given the list view before it
					// becomes that view's adapter.
					final SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
							new SwipeDismissAdapter(adapterNew,
									this));
					swingBottomInAnimationAdapter.setAbsListView(mListView);
					mListView.setAdapter(swingBottomInAnimationAdapter);
				}
			}
		} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// onCreateView runs before onActivityCreated, so mView exists when initView looks up the
		// list in it. With a null root, layout params on the layout's top element are not applied.
		mView = inflater.inflate(R.layout.medicine_scores_02_item, null);
		return mView;
	}
	// Appends, in their original order, the entries whose DiseaseMedicine type equals "2". For
	// types "0","2","1","2", the second and fourth entries are added. Each entry needs a non-null
	// DiseaseMedicine and type, or the loop throws.
	private void filter(List<MedicineScores> medicines) {
		for (MedicineScores me : medicines) {
			String multiple = me.getDiseaseMedicine().getType();
			if (multiple.equals("2")) {
				assistMedicine.add(me);
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Each resume here is matched by a pause in onPause, so both agents can time the page
		// visit.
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
