/*
 * Shows the answer options of one survey question as a single-choice list and, once an option is
 * tapped, moves the owning activity on to another question. getView binds each SurveyItemProblem's
 * number, name and checked flag to a row. A tap on an unchecked option clears every option's flag,
 * checks the tapped one and starts a shake animation. The shared animation listener then calls
 * jumpTest when the animation ends. For the "map" type the tap first stores the zero-based index
 * of the next question and whether this option ends the test; for "tree" the question's own number
 * is passed instead.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class TestListAdapter extends BaseAdapter {
	private List<SurveyItemProblem> mList;
	private NewHealtyTestActivity mContext;
	private DisplayImageOptions options;
	/**
	 * Holds the question whose options are listed; the "tree" branch of the animation listener
	 * jumps using its number.
	 */
	private SurveyProblem surveyProblem;// 全部试题
	/**
	 * Compared with "map" on tap and "tree" when the animation ends, which chooses how the next
	 * question is found.
	 */
	private String mStr_type;// 是哪种测试
	/**
	 * Written by a tap on a "map" option just before the animation starts, and read by the
	 * listener when it ends, so it always reflects the most recent tap.
	 */
	private int nextIndex;// 下一道新题索引
	private boolean islast = false;// 是否是末尾提

	public SurveyProblem getSurveyProblem() {
		return surveyProblem;
	}

	public void setSurveyProblem(SurveyProblem surveyProblem) {
		this.surveyProblem = surveyProblem;
	}

	/**
	 * Only swaps the backing list; the list redraws once notifyDataSetChanged is called.
	 */
	public void setList(List<SurveyItemProblem> surveyItemProblem) {
		mList = surveyItemProblem;
	}

	public TestListAdapter(NewHealtyTestActivity context,
			SurveyProblem surveyProblem, String str_type) {

		this.surveyProblem = surveyProblem;
		this.mList = surveyProblem.getSurveyItemProblem();
		this.mContext = context;
		this.mStr_type = str_type;
	}

	@Override
	public int getCount() {

		return mList.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position itself rather than the option entity.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row, so every visual state below is set fresh from the entity.
		View view = View.inflate(mContext, R.layout.test_list_item, null);
		TextView title = (TextView) view.findViewById(R.id.jiankang_txtview_title);
		TextView content_decr = (TextView) view.findViewById(R.id.content_decr);
		final ImageView img = (ImageView) view.findViewById(R.id.image_list_);
		final SurveyItemProblem entity = mList.get(position);
		// A numbered option shows e.g. "3、"; without a number the title view is hidden.
		if (entity.getNumber() != null) {
			title.setText(entity.getNumber() + "、");
		} else {
			title.setVisibility(View.GONE);
		}
		content_decr.setText(entity.getName());
		if (entity.getIsCheck()) {
			img.setBackgroundResource(R.drawable.new_health_checked);
		} else {
			img.setBackgroundResource(R.drawable.new_health_weixuan);
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				try {
					// Tapping the option that is already checked only unchecks everything and
					// redraws, with no animation and no jump.
					if (entity.getIsCheck()) {
						// 把做过的题目从新取消
						for (SurveyItemProblem s : mList) {
							s.setIsCheck(false);
						}
						notifyDataSetChanged();
					} else {
						// 把做过的题目从新取消
						for (SurveyItemProblem s : mList) {
							s.setIsCheck(false);
						}
						entity.setIsCheck(true);
						// The tapped row's image is updated directly so it shows as checked while
						// it shakes.
						v.findViewById(R.id.image_list_).setBackgroundResource(
								R.drawable.new_health_checked);
						if (mStr_type.equals("map")) {
							// Option numbers count from 1, so a next number of "4" gives index 3;
							// a non-numeric value throws here and the catch below skips the
							// animation and jump.
							nextIndex = Integer.parseInt(entity.getNextnumber()) - 1;
							islast = entity.getTrim();//末尾true 否则false
						}
						Animation anima = AnimationUtils.loadAnimation(mContext,
								R.anim.shake_new_health);
						// The same listener object serves every row, so the jump target comes from
						// the fields set above.
						anima.setAnimationListener(animationlistener);
						v.startAnimation(anima);

					}
				} catch (Exception e) {

				}

			}
		});

		return view;
	}

	private Animation.AnimationListener animationlistener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (mStr_type.equals("tree")) {
				// For "tree" tests the current question's number is passed and the last flag is
				// always false.
				mContext.jumpTest(surveyProblem.getNumber(), false, false);
			} else {
				mContext.jumpTest(nextIndex, false, islast); // 跳转到下一题数据啊
			}

		}
	};

}
