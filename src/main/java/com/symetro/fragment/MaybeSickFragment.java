/*
 * Lists the related diseases of one symptom entity. The entity handed to the constructor is kept
 * in a field, and when the view is built its related-disease list is bound to the ListView through
 * a MaybeSickAdapter.
 */
package com.symetro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.symetro.R;
import com.symetro.adapter.MaybeSickAdapter;
import com.symetro.entity.SymptomDirEntity;

public class MaybeSickFragment extends Fragment {
	private SymptomDirEntity entity;
	private ListView listview;
	public static final String EXTRA_DATA="com.symetro.fragment.MaybeSickFragment.data";
	/**
	 * The entity comes only through this constructor; when the system recreates the fragment
	 * it is null and the list is left empty.
	 */
	public MaybeSickFragment(){
	}
	public MaybeSickFragment(SymptomDirEntity entity){
		this.entity=entity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		// Inflated against parent with attachToRoot false, so the layout takes the parent's layout
		// params but is attached by the fragment machinery, not here.
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_maybesick, parent, false);
		listview=(ListView)view.findViewById(R.id.maybeSickFragmentListView);
		// With no entity the ListView gets no adapter at all and shows nothing, instead of
		// throwing on getXiangGuanJiBing().
		if (entity != null) {
			listview.setAdapter(new MaybeSickAdapter(getActivity(), entity.getXiangGuanJiBing()));
		}
		return view;
	}


}
