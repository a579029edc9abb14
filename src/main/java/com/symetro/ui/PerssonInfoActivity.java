/*
 * A dialog-sized screen for picking symptoms. It parses the sysmptom extra into tappable chips
 * inside a FlowLayout and toggles each chip on tap. On next it saves the picked entries to
 * preferences as sysmptomTestString and closes. Opening it also stores the id extra as
 * productRecommendId, which lets PersonClassifyActivity move on. questionList holds one
 * VitaminBean per chip, indexed by the chip's tag, and result holds the selected beans in tap
 * order.
 */
package com.symetro.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.VitaminBean;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class PerssonInfoActivity  extends Activity{
	private Context mContext; 
	/**
	 * mStr starts empty, so next saves an empty string if nothing was ever selected.
	 */
	private String mStrid,mStrsysmptom,mStr = "",mStrname;
    private TextView mTxtVi,mTxt_view,mTxt_text,mTxt_quxiao,mTxt_next;
	private FlowLayout mFlayout;private int mIntwidth;
	private List<VitaminBean> result,questionList;
	public AppContext app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		app = (AppContext) getApplication();
		// Registers this activity with the application object before any layout work.
		app.addActivity(this);
		setContentView(R.layout.grape_dialog_list2);
		mStrid =  getIntent().getStringExtra("id");
		// Written as soon as the screen opens, before any selection and even if the user then
		// cancels.
		SPUtil.set(this, "productRecommendId", mStrid);
		mStrsysmptom =  getIntent().getStringExtra("sysmptom");
		mStrname =  getIntent().getStringExtra("name");
		mFlayout = (FlowLayout) findViewById(R.id.selfdrug_detail_gridview);
		mTxtVi = (TextView) findViewById(R.id.textname);
		mTxt_quxiao = (TextView) findViewById(R.id.quxiao);
		mTxt_next = (TextView) findViewById(R.id.next);
		mTxtVi.setText(mStrname);
		
		initLog();
		 //得到当前屏幕的宽度
	      WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
	      mIntwidth = wm.getDefaultDisplay().getWidth();   
	        WindowManager m = getWindowManager();
	        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
	        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
	        // Resizes this activity's window to 60% of the display height and 90% of its width,
	        // e.g. a 1080x1920 display gives 972x1152.
	        p.height = (int) (d.getHeight() * 0.6);   //高度设置为屏幕的0.6
	        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
	        getWindow().setAttributes(p);
	    // Malformed input throws inside initDatas. The catch keeps the screen open with whatever
	    // chips were added before the failure.
	    try {
			initDatas(mStrsysmptom);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mFlayout.setGravity(Gravity.CENTER);
		mTxt_quxiao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTxt_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Joins name=weight pairs with commas and strips the trailing comma: selecting B=1
				// and then A=3 yields B=1,A=3. An empty result leaves sb at length 0, so mStr is
				// reset to empty.
				StringBuilder sb = new StringBuilder();
				if (result!= null) {
					for (VitaminBean vt : result) {
						sb.append(vt.getName() + "="+ vt.getWeightNo() + ",");
					}
					if (sb.length() > 1) {
						mStr = sb.substring(0, sb.length() - 1);
					}else{
						mStr = "";
					}
				}
				// Saved even when result is null; mStr then still holds its initial or last saved
				// value.
				SPUtil.set(PerssonInfoActivity.this, "sysmptomTestString", mStr);
				finish();
			}
		});
	}
	/**
	 * 添加摸个日志
	 */
	private void initLog() {
		if(!SPUtil.get(mContext, "userId").equals("")){
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "PerssonInfo", "allpages", SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:" + Build.MANUFACTURER + ",phoneModel:"
									+ Build.MODEL + ",phoneVersion:" + Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, null);
		}else{
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "PerssonInfo", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile", "AhoneName:" + Build.MANUFACTURER + ",phoneModel:"
									+ Build.MODEL + ",phoneVersion:" + Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, null);
		}
	}
	
	private void initDatas(String sysmptom2) throws Exception{
		LayoutInflater mInflater =LayoutInflater.from(this); 
		// Expects text like {A=3,B=1}. The braces are stripped and the entries split on commas,
		// giving A=3 and B=1 with ids 0 and 1. Every entry must contain '=' or ss[1] throws, and a
		// null argument throws at once.
		String[] str = sysmptom2.replace("{", "").replace("}","").split(",");
		questionList = new ArrayList<VitaminBean>();
		for (int i = 0; i < str.length; i++) {
				String[] ss = str[i].split("=");
				// Inflated with the flow layout as parent for its layout params but not attached.
				// The TextView fetched next is the one added to mFlayout; these fields are
				// overwritten on every pass.
				mTxt_view = (TextView) mInflater.inflate(R.layout.dialog_item,mFlayout, false);
				mTxt_text = (TextView) mTxt_view.findViewById(R.id.textview);
				mTxt_text.setText(ss[0]);
				VitaminBean  vitamin = new VitaminBean();
				vitamin.setId(i + "");
				vitamin.setName(ss[0]);
				vitamin.setWeightNo(ss[1]);
				questionList.add(vitamin);
	    				// The tag is the chip's index into questionList, which tvListener parses
	    				// back.
	    				mTxt_text.setTag( i + "");
	    				mTxt_text.setOnClickListener(tvListener);
	    				mFlayout.addView(mTxt_text);
		}
	}
	
	View.OnClickListener tvListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String idStr = (String) v.getTag();
			// 根据tag取得对应选项的下标
			int id = Integer.valueOf(idStr);
			TextView tr = (TextView) v;
			// Starting from level 0, the first tap gives white text, level 1 and the jbgl22x
			// background, and adds the bean to result. A second tap gives grey text, level 2 and
			// jbght2x, and removes it. An odd level means selected.
			if (((questionList.get(id).getLevel() + 1) % 2) == 0) {
				tr.setTextColor(Color.rgb(120, 120, 120));
			} else {
				tr.setTextColor(Color.rgb(255, 255, 255));
			}
			questionList.get(id).setLevel(questionList.get(id).getLevel() + 1);
			displaySelfLevel(v, questionList.get(id).getLevel());
			if (result == null) {
				result = new ArrayList<VitaminBean>();
			}
				// The contains checks keep result free of duplicates, and removal matches because
				// the same bean instance from questionList was added.
				if ((questionList.get(id).getLevel() % 2 == 1) && !(result.contains(questionList.get(id)))) {
					result.add(questionList.get(id));
				} else if ((questionList.get(id).getLevel() % 2 == 0)
						&& (result.contains(questionList.get(id)))) {
					result.remove(questionList.get(id));
				}
		}
	};

	/*------------------------------------------ 设置bg ---------------------------------------*/
	private void displaySelfLevel(View bg, int index) {
		// Only parity matters, which matches the odd-means-selected rule in tvListener.
		switch (index % 2) {
		case 0:
			bg.setBackgroundResource(R.drawable.jbght2x);
			break;
		case 1:
			bg.setBackgroundResource(R.drawable.jbgl22x);
			break;
		}
	}
}
