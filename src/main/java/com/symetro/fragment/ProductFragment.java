/*
 * Shows a list of medicine scores in a ListView through a ProductAdapter. The list comes from the
 * constructor; the no-argument constructor uses an empty list, so a system-recreated fragment
 * shows an empty list instead of passing null to the adapter.
 */
package com.symetro.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.symetro.R;
import com.symetro.adapter.ProductAdapter;
import com.symetro.entity.MedicineScores;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ProductFragment extends Fragment {
	private List<MedicineScores> mScores;
	private View mView;
	private ListView mListViwe;

	public ProductFragment() {
		this.mScores = new ArrayList<MedicineScores>();
	}

	@SuppressLint("ValidFragment")
	public ProductFragment(List<MedicineScores> scores) {
		// The list reference is stored as passed and is not checked for null.
		this.mScores = scores;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.produc_itme, null);
		mListViwe = (ListView) mView
				.findViewById(R.id.medicine_scores_item_listview);
		mListViwe.setAdapter(new ProductAdapter(mScores, getActivity()));
		return mView;
	}

}
