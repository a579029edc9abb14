/*
 * Shows a symptom's detail record, with each text section in its own SymptomTextView. The
 * SymptomDirEntity is passed in through the constructor. onCreateView reads its getZhengZhuang()
 * child and checks five text fields one by one. Each view is hidden when its text is null or empty
 * and filled otherwise. Any exception while reading is printed and leaves the remaining views as
 * inflated.
 */
package com.symetro.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.SearchChildEntity;
import com.symetro.entity.SymptomDirEntity;
import com.symetro.view.SymptomTextView;
import com.umeng.analytics.MobclickAgent;

/**
 * 症状详情
 * 
 * 
 * 
 */
@SuppressLint("ValidFragment")
public class SymptomDetailFragment extends Fragment {
	/**
	 * Set only by the one-argument constructor and never saved in the arguments. A fragment
	 * created through the no-argument constructor has it null, and the try block in onCreateView
	 * stops at its first line.
	 */
	private SymptomDirEntity entity;
	public static final String EXTRA_DATA = "com.symetro.fragment.SymptomDetailFragment.data";
	
	private SymptomTextView mStvGs,mStvBy,mStvZz,mStvJb,mStvCl;
	
	public SymptomDetailFragment() {
	}

	public SymptomDetailFragment(SymptomDirEntity entity) {
		this.entity = entity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		//设置布局
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_symptom_detail, container,false);
		mStvGs = (SymptomTextView)view.findViewById(R.id.sympdetailgs);
		mStvBy = (SymptomTextView)view.findViewById(R.id.sympdetailby);
		mStvZz = (SymptomTextView)view.findViewById(R.id.sympdetailzz);
		mStvJb = (SymptomTextView)view.findViewById(R.id.sympdetailjb);
		mStvCl = (SymptomTextView)view.findViewById(R.id.sympdetailcl);
		try {
			// Each section checks its own text, so one missing text hides only its own view.
			SearchChildEntity child = entity.getZhengZhuang();
			

			// This view gets content but no setItemTitle call, so it keeps whatever title
			// SymptomTextView has by default.
			if (child.getGaiShu()==null || child.getGaiShu().equals("")) {
				mStvGs.setVisibility(View.GONE);
			}else{
				mStvGs.setContent(child.getGaiShu());
			}
			
			if (child.getBingYin() == null || child.getBingYin().equals("")) {
				mStvBy.setVisibility(View.GONE);
			}else{
				mStvBy.setItemTitle("病因");
				mStvBy.setContent(child.getBingYin());
			}
			
			if (child.getJianCha()==null || child.getJianCha().equals("")) {
				// mStvZz carries the 检查 text, not a field matching its name.
				mStvZz.setVisibility(View.GONE);
			}else{
				mStvZz.setItemTitle("检查");
				mStvZz.setContent(child.getJianCha());		
			}
			
			if (child.getJianBieZhenDuan()==null || child.getJianBieZhenDuan().equals("")) {
				mStvJb.setVisibility(View.GONE);
			}else{
				mStvJb.setItemTitle("鉴别诊断");
				mStvJb.setContent(child.getJianBieZhenDuan());
			}
			
			if (child.getHuanJieFangFa()==null || child.getHuanJieFangFa().equals("")) {
				mStvCl.setVisibility(View.GONE);
			}else{
				mStvCl.setItemTitle("缓解方法");
				mStvCl.setContent(child.getHuanJieFangFa());
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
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
}
