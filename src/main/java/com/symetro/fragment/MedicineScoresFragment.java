/*
 * Splits a list of scored medicines by type into up to three pages of a ViewPager. Each page holds
 * an ExpandableListView driven by NewsMedicineAdapter, and three tabs are kept in step with the
 * pager. getInstance stores the scores and title as arguments and onCreateView inflates the
 * layout; onActivityCreated then reads the arguments back, sorts them with filter, builds one page
 * per non-empty type and wires up the tabs and page changes. Page lists are attached lazily:
 * isFrist tracks which pages are filled, page changes fill the other pages on first selection, and
 * update fills page 0. onResume and onPause report page start and end under mTitle to two
 * analytics services.
 */
package com.symetro.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.NewsMedicineAdapter;
import com.symetro.adapter.ViewPagerAdapter;
import com.symetro.entity.MedicineScores;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MedicineScoresFragment extends Fragment {

	private TextView tab_title_one;
	private TextView tab_title_two;
	private TextView tab_title_three;
	private LinearLayout tab_one;
	private LinearLayout tab_two;
	private LinearLayout tab_three;
	private ViewPager mPager;
	private List<MedicineScores> medicineScores;
	private List<MedicineScores> chinaMedicine = new ArrayList<MedicineScores>();
	private List<MedicineScores> westernMedicine = new ArrayList<MedicineScores>();
	private List<MedicineScores> assistMedicine = new ArrayList<MedicineScores>();
	/**
	 * Parallel by index to views and pageMedicines; true means onPageSelected will not fill that
	 * page.
	 */
	private List<Boolean> isFrist = new ArrayList<Boolean>();
	private List<View> views;
	private List<List<MedicineScores>> pageMedicines;
	private LayoutInflater mInflater;
	private Context mContext;
	private String mTitle;

	/**
	 * The fragment must be created through this factory. The scores and title are also kept as
	 * arguments, which a fragment that the system recreates gets back.
	 */
	public static MedicineScoresFragment getInstance(
			List<MedicineScores> medicineScores, Context mContext, String title) {
		MedicineScoresFragment f = new MedicineScoresFragment();
		f.medicineScores = medicineScores;
		f.mContext = mContext;
		f.mTitle = title;
		Bundle args = new Bundle();
		// The list is copied into an ArrayList so it can be stored as a Serializable;
		// onActivityCreated casts it back to List.
		args.putSerializable("medicineScores", new ArrayList<MedicineScores>(medicineScores));
		args.putString("title", title);
		f.setArguments(args);
		return f;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reading from the arguments, rather than from the fields set in getInstance, also works
		// after the system recreates the fragment, when those fields are null.
		medicineScores = (List<MedicineScores>) getArguments().getSerializable("medicineScores");
		mTitle = getArguments().getString("title");
		// The hosting activity becomes mContext and is used for the resource lookups and inflation
		// below.
		mContext = getActivity();
		mPager = (ViewPager) getView()
				.findViewById(R.id.medicine_scores_viewpager);
		tab_one = (LinearLayout) getView().findViewById(
				R.id.medicine_scores_tab_one);
		tab_two = (LinearLayout) getView().findViewById(
				R.id.medicine_scores_tab_two);
		tab_three = (LinearLayout) getView().findViewById(
				R.id.medicine_scores_tab_three);
		tab_title_one = (TextView) getView().findViewById(
				R.id.health_tab_item_title_one);
		tab_title_two = (TextView) getView().findViewById(
				R.id.health_tab_item_title_two);
		tab_title_three = (TextView) getView().findViewById(
				R.id.health_tab_item_title_three);
		tab_title_one.setText(mContext.getResources().getString(
				R.string.durg_type_one));
		tab_title_two.setText(mContext.getResources().getString(
				R.string.durg_type_two));
		tab_title_three.setText(mContext.getResources().getString(
				R.string.self_durg_type_three));
		filter(medicineScores);

		views = new ArrayList<View>();
		pageMedicines = new ArrayList<List<MedicineScores>>();
		mInflater = LayoutInflater.from(mContext);
		// Pages are added only for non-empty types, so page positions count the non-empty groups:
		// with no type "0" entries, page 0 holds the type "1" list.
		if (chinaMedicine != null && chinaMedicine.size() >= 1) {
			View chinaView = mInflater.inflate(R.layout.medicine_scores_item,
					null);
			views.add(chinaView);
			pageMedicines.add(chinaMedicine);
			// Only the type "0" page starts as true, so onPageSelected never fills it and its list
			// comes from update(); pages of the other types start as false.
			isFrist.add(true);
		}

		if (westernMedicine != null && westernMedicine.size() >= 1) {
			View westernView = mInflater.inflate(R.layout.medicine_scores_item,
					null);
			views.add(westernView);
			pageMedicines.add(westernMedicine);
			isFrist.add(false);
		}

		if (assistMedicine != null && assistMedicine.size() >= 1) {
			View assistView = mInflater.inflate(R.layout.medicine_scores_item,
					null);
			views.add(assistView);
			pageMedicines.add(assistMedicine);
			isFrist.add(false);
		}

		// The adapter gets the inflated page views; their lists show nothing until getViews
		// attaches an adapter.
		mPager.setAdapter(new ViewPagerAdapter(views));
		tab_one.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tab_two.setBackgroundResource(R.drawable.health_tab_line_select);
				tab_three
						.setBackgroundResource(R.drawable.health_tab_line_select);
				tab_one.setBackgroundResource(R.drawable.health_tab_line_white);
				// Each tab index maps straight to a page position, the same positions that
				// onPageSelected maps back to tabs.
				mPager.setCurrentItem(0);
			}
		});
		tab_two.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tab_one.setBackgroundResource(R.drawable.health_tab_line_select);
				tab_three
						.setBackgroundResource(R.drawable.health_tab_line_select);
				tab_two.setBackgroundResource(R.drawable.health_tab_line_white);
				mPager.setCurrentItem(1);
			}
		});
		tab_three.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tab_one.setBackgroundResource(R.drawable.health_tab_line_select);
				tab_two.setBackgroundResource(R.drawable.health_tab_line_select);
				tab_three
						.setBackgroundResource(R.drawable.health_tab_line_white);
				mPager.setCurrentItem(2);
			}
		});

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Positions run from 0 to at most 2, so the modulo leaves them unchanged. Each
				// case highlights its tab, fills that page once and then flags it in isFrist.
				switch (arg0 % 3) {
				case 0:
					tab_two.setBackgroundResource(R.drawable.health_tab_line_select);
					tab_three
							.setBackgroundResource(R.drawable.health_tab_line_select);
					tab_one.setBackgroundResource(R.drawable.health_tab_line_white);
					if (!isFrist.get(0)) {
						getViews(pageMedicines.get(0), views.get(0));
						isFrist.set(0, true);
					}
					break;
				case 1:
					tab_one.setBackgroundResource(R.drawable.health_tab_line_select);
					tab_three
							.setBackgroundResource(R.drawable.health_tab_line_select);
					tab_two.setBackgroundResource(R.drawable.health_tab_line_white);
					if (!isFrist.get(1)) {
						getViews(pageMedicines.get(1), views.get(1));
						isFrist.set(1, true);
					}
					break;
				case 2:
					tab_one.setBackgroundResource(R.drawable.health_tab_line_select);
					tab_two.setBackgroundResource(R.drawable.health_tab_line_select);
					tab_three
							.setBackgroundResource(R.drawable.health_tab_line_white);
					if (!isFrist.get(2)) {
						getViews(pageMedicines.get(2), views.get(2));
						isFrist.set(2, true);
					}
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@SuppressLint("WrongViewCast")
	private View getViews(List<MedicineScores> medicines, View view) {
		ExpandableListView listView = (ExpandableListView) view
				.findViewById(R.id.medicine_scores_item_listview);
		listView.setGroupIndicator(null);
		listView.setAdapter(new NewsMedicineAdapter(medicines, mContext));
		return view;
	}

	/**
	 * Fills page 0 regardless of its isFrist flag. It needs onActivityCreated to have run with at
	 * least one non-empty type; otherwise pageMedicines is null or empty and get(0) throws.
	 */
	public void update() {
		getViews(pageMedicines.get(0), views.get(0));
	}

	private void filter(List<MedicineScores> medicines) {
		// Types other than "0", "1" and "2" are dropped, and a null disease medicine or null type
		// throws here.
		for (MedicineScores diseaseMedicine : medicines) {
			if (diseaseMedicine.getDiseaseMedicine().getType().equals("0")) {
				chinaMedicine.add(diseaseMedicine);
			} else if (diseaseMedicine.getDiseaseMedicine().getType()
					.equals("1")) {
				westernMedicine.add(diseaseMedicine);
			} else if (diseaseMedicine.getDiseaseMedicine().getType()
					.equals("2")) {
				assistMedicine.add(diseaseMedicine);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.medicine_scores, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(mContext, mTitle);
		MobclickAgent.onPageEnd(mTitle);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(mContext, mTitle);
		MobclickAgent.onPageStart(mTitle);
	}
}
