/*
 * Shows each scored medicine as a name, a coloured bar whose width grows with the score, and a
 * signed percentage label. The score is rounded to two decimals, and that rounded value drives
 * both the bar width and the label digits. The first time a position is shown, its bar width is
 * animated over 500 ms and the label appears when the animation ends. mSelectMap remembers which
 * positions were animated, so later displays set the width and label at once. Bar colour cycles by
 * position.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.MedicineScores;
import com.symetro.utils.DensityUtil;
import com.symetro.view.RoundTextView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SelfMedicineOldAdapter extends BaseAdapter {

	private List<MedicineScores> mList;
	private Context mContext;

	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();

	private LayoutInflater mInflater;

	public SelfMedicineOldAdapter(List<MedicineScores> mList, Context mContext) {
		this.mList = mList;
		this.mContext = mContext;

		if(mContext != null)
			mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = mInflater.inflate(R.layout.new_diseasemedicine_pic_item2, null);
		final ViewHolder vh = new ViewHolder();
		vh.bar = (RoundTextView)view.findViewById(R.id.diseasemeidcine_item_bar);
		vh.count = (TextView) view.findViewById(R.id.diseasemeidcine_item_count);
		vh.name = (TextView) view.findViewById(R.id.diseasemedicine_item_name);


		final MedicineScores medicine = mList.get(position);
		vh.name.setText(medicine.getDiseaseMedicine().getName());

		float b = Float.valueOf(medicine.getScore());
		// US symbols make the decimal separator '.', so Float.valueOf can read the string back.
		DecimalFormat fnum = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));  
		String dd = fnum.format(b);
		float org = Float.valueOf(dd);
		// A score of 0.876 becomes "0.88", then "088", then "88"; 1.0 becomes "100"; -0.25 becomes
		// "25", and its sign is restored below.
		String temp = dd.replace("-", "").replace(".", "").replaceFirst("^0", "");


		DensityUtil.getInstance(mContext);
		// The bar width is the screen width minus dip2px(200), scaled by the rounded score. With
		// 1080 and 600 and a score of 0.88, the bar is 422 pixels.
		int width = (int) ((DensityUtil.getScreenWidth(mContext) - DensityUtil.getInstance(mContext).dip2px(200)) * org);

		// A score that rounds to 0.00 leaves temp as "00", so the label reads "00%" and the bar is
		// hidden.
		if(temp.equals("0") || temp.equals("00")) {
			vh.count.setText(temp + "0%");
			vh.count.setText(temp + "%");
			vh.bar.setVisibility(View.GONE);
		} else {
			String str;
			if(dd.startsWith("-")) {
				str =  "-" + temp;
			} else {
				str = temp;
			}
			if(mSelectMap.containsKey(position) && mSelectMap.get(position)) {
				ViewGroup.LayoutParams lp = vh.bar.getLayoutParams();
				lp.width = width;
				vh.bar.setLayoutParams(lp);
				vh.count.setText(str + "%");
			} else {
				ViewWrapper wrapper = new ViewWrapper(vh.bar);  
				// Given one value, the animator takes the start width from getWidth and calls
				// setWidth on each frame.
				ObjectAnimator a = ObjectAnimator.ofInt(wrapper, "width", width);  
				a.setDuration(500);  
				a.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator arg0) {
					}

					@Override
					public void onAnimationRepeat(Animator arg0) {
					}

					@Override
					public void onAnimationEnd(Animator arg0) {
						vh.count.setText(str + "%");
					}

					@Override
					public void onAnimationCancel(Animator arg0) {
					}  

				}); 
				a.start();
				// The position is marked right after the animation starts, so a redisplay before
				// it ends takes the direct path.
				mSelectMap.put(position, true);
			}
		}


		// Colours repeat every five rows; position 7 has remainder 2 and gets green.
		switch (position % 5) {
		case 0:
			vh.bar.setBackgroundColor(Color.rgb(0xf8, 0x60, 0x7f));//红
			break;
		case 1:
			vh.bar.setBackgroundColor(Color.rgb(0x67, 0xb8, 0xf7));//蓝
			break;
		case 2:
			vh.bar.setBackgroundColor(Color.rgb(0xb2, 0xe4, 0x3f));//绿
			break;
		case 3:
			vh.bar.setBackgroundColor(Color.rgb(0xe9, 0x81, 0x55));//橙
			break;
		case 4:
			vh.bar.setBackgroundColor(Color.rgb(0x48, 0xe5, 0xc5));//蓝
			break;
		case 5:
			vh.bar.setBackgroundColor(Color.rgb(0xc3, 0x3f, 0xe4));//紫
			break;
		}
		return view;
	}

	/**
	 * Exposes the bar's layout-params width as a "width" property that ObjectAnimator can drive.
	 */
	private static class ViewWrapper {  
		private View mTarget;  

		public ViewWrapper(View target) {  
			mTarget = target;  
		}  

		public int getWidth() {  
			return mTarget.getLayoutParams().width;  
		}  

		public void setWidth(int width) {  
			mTarget.getLayoutParams().width = width;  
			// Changing the layout params alone does not re-measure the view; requestLayout makes
			// the new width appear.
			mTarget.requestLayout();  
		}

		public int getHeight() {
			return mTarget.getLayoutParams().height;
		}
	}  

	public final class ViewHolder {
		public TextView count;
		public TextView name;
		public RoundTextView bar;
	}
}
