/*
 * Shows the current self-report's western-medicine entries (type "1") in a list whose rows animate
 * in from the bottom and can be swiped away. The values passed to the constructor are stored and
 * later handed unchanged to the row adapter. onCreateView inflates the layout, then
 * onActivityCreated finds the list and calls initData. initData reads the shared report from
 * AppContext.getEntity(), filters it and wraps the adapter in the dismiss and animation adapters.
 * A completed swipe comes back through onDismiss, which removes the rows from the inner adapter,
 * while resume and pause report the page to the Baidu and Umeng analytics services.
 */
package com.symetro.residemenu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.OnDismissCallback;
import com.symetro.adapter.SelfMedicineNew02Adapter;
import com.symetro.adapter.SwingBottomInAnimationAdapter;
import com.symetro.adapter.SwipeDismissAdapter;
import com.symetro.config.AppContext;
import com.symetro.entity.MedicineScores;
import com.symetro.entity.SelfReportEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：西医二级页面
 */
@SuppressLint({ "ValidFragment", "HandlerLeak" })
public class WesternMedicine02Fragment extends Fragment implements OnDismissCallback{
	private Context mContext;
	private ListView mListView;
	private View mView;
	private AppContext app;
	private List<MedicineScores> medicineScores;
	// Holds only the filtered entries and becomes the adapter's data; because the instance is
	// retained, it can still hold items from an earlier pass.
	private List<MedicineScores> westernMedicine = new ArrayList<MedicineScores>();
	private SelfReportEntity entity;
	private MedicineScores mMS;
	private String mName;
	private String diseaseid;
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

	private SelfMedicineNew02Adapter adapterNew;
	private String mStrname;
	private String mStr_id;
	
	public WesternMedicine02Fragment() {
	
	}

	// Only stores the values; nothing touches views here, since the layout does not exist until
	// onCreateView runs.
	public WesternMedicine02Fragment(String mStrname,String mStr_id,String mStrself_scroll,
			String mStrBirthYear, String mStrmonth, Boolean mBlnsex, int mIntflag,
			String mStrself_id,	String mStrLevel,boolean isPreferential, String mStrPersonainformation,
			String mStrdiseaseAnswers, String mStrname2, String mStr_id2) {
		super();
		this.mName = mStrname;
		this.diseaseid = mStr_id;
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
		// initView must run before initData, because initData hands mListView to the animation
		// adapter; mView is already set because onCreateView runs before this callback.
		mContext = getActivity();
		initView();
		initData();
	}

	private void initData() {
		// 判断有没有, 有则清除重新获取
		if (westernMedicine.size()>0) {
			// Without this, a retained instance that is set up again would append the same western
			// entries a second time.
			westernMedicine.clear();
		}
		entity = AppContext.getEntity();
		if (entity==null) {
			// With no report the list gets no adapter and stays empty.
			return;
		}
		// A null or empty score list also leaves the list without an adapter.
		if ((entity.getData().getMedicineScores()!=null)&&(entity.getData().getMedicineScores().size()>0)) {
			medicineScores = entity.getData().getMedicineScores();
			filter(medicineScores);
			// The adapter receives the filtered list, so a score list with no type "1" entries
			// yields an empty list and mMS is null.
			medicineScores = westernMedicine;
			mMS = medicineScores.isEmpty() ? null : medicineScores.get(0);
			// 初始化
			adapterNew = new SelfMedicineNew02Adapter(mName,medicineScores,diseaseid,getActivity(),mStrname,mStr_id,mStrself_scroll,
					mStrBirthYear, mStrmonth, mBlnsex, mIntflag,
					mStrself_id,	mStrLevel,isPreferential, mStrPersonainformation,
					mStrdiseaseAnswers, mStrname2, mStr_id2);
			//加入动画
			SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
					new SwipeDismissAdapter(adapterNew, WesternMedicine02Fragment.this));
			// The swing adapter wraps the dismiss adapter, which wraps adapterNew, so row removal
			// in onDismiss acts on adapterNew directly.
			swingBottomInAnimationAdapter.setAbsListView(mListView);
			mListView.setAdapter(swingBottomInAnimationAdapter);
		}
	}

	
	private void initView() {
			mListView = (ListView) mView.findViewById(R.id.medicine_scores_item_listview);
			app = (AppContext) getActivity().getApplication();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.medicine_scores_02_item, null);
		return mView;
	}
	
	/**
	 * 筛选西医 将西医放入新的westernMedicine集合
	 */
	private void filter(List<MedicineScores> medicines) {
		for (MedicineScores diseaseMedicine : medicines) {
			// Entries are added in their original order. getType() must not return null, or equals
			// throws.
			if (diseaseMedicine.getDiseaseMedicine().getType().equals("1")) {
				westernMedicine.add(diseaseMedicine);
			}
		}
	}
	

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

	@Override
	public void onDismiss(AbsListView listView, int[] reverseSortedPositions) {
		for (int position : reverseSortedPositions) {
			// Each position is removed in the order given; if they arrive highest first, for
			// example [5, 2], removing 5 leaves index 2 pointing at the same row.
			adapterNew.remove(position);
		}
	}


}
