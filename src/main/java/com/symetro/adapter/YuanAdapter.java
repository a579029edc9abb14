/*
 * Draws a horizontal bar chart of medicine scores, one row per MedicineScores, with the name, a
 * coloured bar sized by the score and a percent label. Each call inflates a fresh row. The score
 * is rounded to two decimals and scales the screen width minus 200dp into the bar width. The first
 * time a position is shown, the width is animated over 500 ms through ViewWrapper and the label is
 * set when the animation ends. mSelectMap records that, so later binds set the width and label at
 * once.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.MedicineScores;
import com.symetro.utils.DensityUtil;
import com.symetro.view.RoundTextView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.ObjectAnimator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class YuanAdapter extends BaseAdapter{ 
    
    private List<MedicineScores> mList;
    private Context mContext;  
    private LayoutInflater mInflater;  
    @SuppressLint("UseSparseArrays")
	private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();
      
    public YuanAdapter(List<MedicineScores> mList,Context mContext){ 
        this.mList = mList; 
        this.mContext = mContext; 
        if (mContext!=null) { 
        	mInflater = LayoutInflater.from(mContext); 
		} 
    }

	@Override
    public int getCount(){  
        return mList.size();  
    }  

   
    @Override
	public Object getItem(int position) {
		// Returns the position itself, not the MedicineScores at it.
		return position;
	}
    
    @Override
	public long getItemId(int position) {
		return position;
	}
    
    @SuppressLint("ResourceAsColor")
	@Override
    public View getView(int position,View view,ViewGroup parent){  
        view = mInflater.inflate(R.layout.new_diseasemedicine_pic_item, null);
        final ViewHolder viewholder=new ViewHolder();
        viewholder.bar=(RoundTextView) view.findViewById(R.id.diseasemeidcine_item_bar);
        viewholder.count=(TextView) view.findViewById(R.id.diseasemeidcine_item_count);
        viewholder.name=(TextView) view.findViewById(R.id.diseasemedicine_item_name);
         final MedicineScores medicine=mList.get(position); 
         viewholder.name.setText(medicine.getDiseaseMedicine().getName());
         final float b=Float.valueOf(medicine.getScore());
         // US symbols make the decimal separator always a dot, which the substring below relies
         // on; e.g. 0.356 formats as "0.36".
         DecimalFormat fnum = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US)); 
         String dd = fnum.format(b);
         float org=Float.valueOf(dd);
        // temp holds the two digits after the dot and becomes the label: "0.36" gives "36", shown
        // as 36%.
        String temp=dd.substring(dd.indexOf(".")+1);
		DensityUtil.getInstance(mContext);
		// Screen width less 200dp, times the rounded score; e.g. on a 1080px screen where 200dp is
		// 600px, a score of 0.36 gives (1080-600)*0.36 = 172.8, cast to 172px.
		final int width=(int) ((DensityUtil.getScreenWidth(mContext)-DensityUtil.getInstance(mContext).dip2px(200))*org);
		// When both decimals are zero, as for "1.00", the row shows "00%" and the bar is hidden
		// instead.
		if(!temp.equals("0")&&!temp.equals("00")){
			String str=temp;
			// A negative score keeps its sign, so "-0.25" is labelled -25%.
			if(dd.startsWith("-")){
				str="-"+temp;
			}
			final String s=str;
         if (mSelectMap.containsKey(position)&&(mSelectMap.get(position)==true)) {
             LayoutParams lp =viewholder.bar.getLayoutParams();  
             lp.width = width;  // 设置宽度   
             viewholder.bar.setLayoutParams(lp);
             viewholder.count.setText(s+"%");
              
         }else{
        	 ViewWrapper wrapper = new ViewWrapper(viewholder.bar);   
             // Given a single target value, ObjectAnimator reads the start width through getWidth
             // and writes each step through setWidth on the wrapper.
             ObjectAnimator animator = ObjectAnimator.ofInt(wrapper, "width", width);   
             animator.setDuration(500);   
             animator.addListener(new AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {}

					@Override
					public void onAnimationRepeat(Animator animation) {}

					@Override
					public void onAnimationEnd(Animator animation) {
						viewholder.count.setText(s+"%");
					}

					@Override
					public void onAnimationCancel(Animator animation) {}
             });
             animator.start(); 
             mSelectMap.put(position, true);  
         } 
		}else{
			if (temp.equals("0")) {
				viewholder.count.setText(temp+"0%");
			}
			 viewholder.count.setText(temp+"%");
			viewholder.bar.setVisibility(View.GONE);
		}
	// Bar colours cycle through a fixed set of colours by position.
	switch (position%5) {
	case 0:
		viewholder.bar.setBackgroundColor(Color.rgb(248,96,127));
		break;
	case 1:
		viewholder.bar.setBackgroundColor(Color.rgb(103,184,247));
		break;
	case 2:
		viewholder.bar.setBackgroundColor(Color.rgb(178,228,63));
		break;
	case 3:
		viewholder.bar.setBackgroundColor(Color.rgb(233,129,85));
		break;
	case 4:
		viewholder.bar.setBackgroundColor(Color.rgb(72,229,197));
		break;
	case 5:
		viewholder.bar.setBackgroundColor(Color.rgb(195,63,228));
		break;
	}
        return view;
    }

    public final class ViewHolder{ 
        public TextView name;  
        public TextView count;
        public RoundTextView bar;
    } 

    /**
     * Exposes a width property for ObjectAnimator over the target's layout params. setWidth calls
     * requestLayout so that the changed width is applied.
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
            mTarget.requestLayout();   
        }     
        public int getHeight() {   
            return mTarget.getLayoutParams().height;   
        }
    }
}
