/*
 * Shows the answer options of one survey question as grid cells with a number, an image and a
 * check mark. Tapping an unchecked cell makes it the only checked option and plays a shake
 * animation. When the animation ends, NewHealtyTestActivity is asked to jump to another question.
 * In "tree" mode the target is the question's own number; in "map" mode it is the option's next
 * number minus one, passed with the option's trim flag. Tapping the checked cell unchecks all
 * options.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.SurveyItemProblem;
import com.symetro.entity.SurveyProblem;
import com.symetro.ui.NewHealtyTestActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TestGridAdapter extends BaseAdapter{

	private List<SurveyItemProblem> mList;
	private NewHealtyTestActivity mContext;
	private SurveyProblem SurveyProblem;
	private String mStr_type;
	public SurveyProblem getSurveyProblem() {
		return SurveyProblem;
	}

	public void setSurveyProblem(SurveyProblem surveyProblem) {
		SurveyProblem = surveyProblem;
	}

	/**
	 * Swaps the option list without refreshing the view; the problem used for "tree" jumps stays
	 * as it was.
	 */
	public void setList(List<SurveyItemProblem> surveyItemProblem) {
		this.mList = surveyItemProblem;
	}

	public TestGridAdapter(NewHealtyTestActivity mContext,
			SurveyProblem surveyProblem, String type) {
		this.SurveyProblem = surveyProblem;
		// The problem must be non-null. Its option list is stored as given, so check marks set
		// here change the caller's entities.
		this.mList = surveyProblem.getSurveyItemProblem();
		this.mContext = mContext;
		this.mStr_type = type;

	}

	@Override
	public int getCount() {

		return mList.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself, not the option.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new view is inflated on every call, with no recycling, so each bind sets its own image
		// and listener.
		View view = View.inflate(mContext, R.layout.new_gridview_item, null);
		ImageView img = (ImageView) view.findViewById(R.id.image_list_);
		ImageView image_gri_dview = (ImageView) view
				.findViewById(R.id.image_gri_dview);
		TextView new_grid_text_view = (TextView) view
				.findViewById(R.id.new_grid_text_view);
		final SurveyItemProblem entity = mList.get(position);
		new_grid_text_view.setText(entity.getNumber());
		ImageLoader.getInstance().displayImage(entity.getName(), img);
		if(entity.getIsCheck()){
			image_gri_dview.setBackgroundResource(R.drawable.new_health_checked);
		}else{
			image_gri_dview.setBackgroundResource(R.drawable.new_health_weixuan);
		}
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					if (entity.getIsCheck()) {
						for (SurveyItemProblem testpicentity : mList) {
							testpicentity.setIsCheck(false);
						}

						notifyDataSetChanged();
					} else {
						for (SurveyItemProblem testpicentity : mList) {
							testpicentity.setIsCheck(false);
						}
						entity.setIsCheck(true);
						// Example: a next number of "5" stores i = 4. A non-numeric next number
						// throws, and the catch then skips the animation and the jump, although
						// the option stays checked in the data.
						if (mStr_type.equals("map")) {
							i = Integer.parseInt(
									entity.getNextnumber()) - 1;
							islast = entity.getTrim();
						}
						v.findViewById(R.id.image_gri_dview)
								.setBackgroundResource(
										R.drawable.new_health_checked);
						Animation anima = AnimationUtils.loadAnimation(mContext,
								R.anim.shake_new_health);
						anima.setAnimationListener(animationlistener);
						v.startAnimation(anima);
					}

				} catch (Exception e) {

				} 
			}
		});
		return view;
	}
	/**
	 * One listener serves all cells. It reads i and islast when the animation ends, so they hold
	 * the values from the last "map" tap.
	 */
	private Animation.AnimationListener animationlistener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		@Override
		public void onAnimationEnd(Animation animation) { 				
			if(mStr_type.equals("tree")){
				mContext.jumpTest(SurveyProblem.getNumber(), false, false);				
			}else{;			
			mContext.jumpTest(i, false, islast);
			}
		}
	};
	private int i;
	private Boolean islast;
}
