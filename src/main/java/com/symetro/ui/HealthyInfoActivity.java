/*
 * Collects the user's sex and birth year on one screen and passes both to
 * ChineseEvaluationActivity. The year picker is a ListView of 100 rows holding the years 1916
 * onward, inside a panel that the year text shows and the other handled clicks hide. Picking a row
 * writes that year into the year text and closes the panel. Sex is kept as 1 or 2 in mIntsex, set
 * by two text buttons that swap backgrounds. onPause finishes the activity, so any pause ends this
 * screen.
 */
package com.symetro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 性别，年龄
 */
public class HealthyInfoActivity extends BaseActivity implements View.OnClickListener {

	private TextView mTxt_year;

	private LinearLayout mLin_year;
	private ListView mList_year;

	/**
	 * Sex code sent as the "sex" extra: 1 is set by the personal_info_boy button and is the
	 * default, 2 by personal_info_grid.
	 */
	private int mIntsex = 1;
	private TextView mTxt_personal_info_grid;
	private TextView mTxt_personal_info_boy;
	private SpnnerAddpter mYearAdapter;
	/**
	 * Row index first scrolled to: 69 maps to 1916 + 69 = 1985. Each pick overwrites it, but
	 * initDate reads it only once, so later values do not move the list.
	 */
	private int prepositionyear = 69;
	
	/**
	 * initView must run before initDate, because initDate uses the list and year text that
	 * initView looks up.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.healthy_info);
		initView();
		initDate();
		initLog();
		
	}

	/**
	 * Sends one page-view record. A non-empty stored userId is sent as is; otherwise "0" is sent
	 * as the user id.
	 */
	private void initLog() {
		if(!SPUtil.get(mContext, "userId").equals("")){
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "healthy_info", "allpages",SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:" + android.os.Build.MODEL+",phoneVersion:"+android.os.Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null,null);
		}else{
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "healthy_info", "allpages","0", PhoneUtils.getPhoneDeviceID(), "android_mobile", "AhoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:" + android.os.Build.MODEL+",phoneVersion:"+android.os.Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null,null);
		}
		
	}

	private void initDate() {
		// true makes the adapter list years rather than months.
		mYearAdapter = new SpnnerAddpter(true);
		mList_year.setAdapter(mYearAdapter);
		mList_year.setSelection(prepositionyear);
		mList_year.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row position plus 1916 gives the year shown, the same offset the adapter uses:
				// position 69 gives "1985".
				mTxt_year.setText(position + 1916 + "");
				mLin_year.setVisibility(View.GONE);
				prepositionyear = position;

			}

		});

	}

	private void initView() {
		findViewById(R.id.personal_info_new_child_one).setOnClickListener(this);
		findViewById(R.id.app_headview_back_bg).setOnClickListener(this);
		findViewById(R.id.personal_info_new_ok).setOnClickListener(this);
		mLin_year = (LinearLayout) findViewById(R.id.linear_list_year);
		mList_year = (ListView) findViewById(R.id.list_year);
		mTxt_year = (TextView) findViewById(R.id.personal_info_new_year);
		mTxt_year.setOnClickListener(this);
		
		mTxt_personal_info_grid = (TextView) findViewById(R.id.personal_info_grid);
		mTxt_personal_info_grid.setOnClickListener(this);
		mTxt_personal_info_boy = (TextView) findViewById(R.id.personal_info_boy);
		mTxt_personal_info_boy.setOnClickListener(this);
	}
	
	public void onResume() {
		super.onResume();
		StatService.onResume(mContext);
		MobclickAgent.onResume(mContext);
	}
	
	
	public void onPause() {
		super.onPause();
		StatService.onPause(mContext);
		MobclickAgent.onPause(mContext);
		// Finishing on every pause means that opening ChineseEvaluationActivity also closes this
		// screen, so Back there does not return here.
		finish();
	}
	
	/**
	 * Every handled click except the year text hides the year panel, so the panel closes as soon
	 * as another control is used.
	 */
	@Override
	public void onClick(View v) {
		// 事件处理
		switch (v.getId()) {
		case R.id.app_headview_back_bg:
			
			mLin_year.setVisibility(View.GONE);
			onBackPressed();
			break;

		case R.id.personal_info_new_child_one:
			mLin_year.setVisibility(View.GONE);
			break;
		case R.id.personal_info_boy:
			mLin_year.setVisibility(View.GONE);
			// The selected button gets xingbnx2x and the other gets xingbna2x; the girl case below
			// swaps them.
			mTxt_personal_info_grid.setBackgroundResource(R.drawable.xingbna2x);
			mTxt_personal_info_boy.setBackgroundResource(R.drawable.xingbnx2x);
			mIntsex = 1;
			break;
		case R.id.personal_info_grid:
			mLin_year.setVisibility(View.GONE);
			mTxt_personal_info_grid.setBackgroundResource(R.drawable.xingbnx2x);
			mTxt_personal_info_boy.setBackgroundResource(R.drawable.xingbna2x);
			mIntsex = 2;
			break;

		case R.id.personal_info_new_year:
			mLin_year.setVisibility(View.VISIBLE);
			break;

		case R.id.personal_info_new_ok:

			mLin_year.setVisibility(View.GONE);
			Intent intent = new Intent(HealthyInfoActivity.this,
					ChineseEvaluationActivity.class);
			intent.putExtra("sex", mIntsex);
			// Sends whatever the year text holds, which is the layout's initial text if no row was
			// picked.
			intent.putExtra("year", mTxt_year.getText().toString());
			startActivity(intent);
			break;
		}
	}

	
	/**
	 * With isYear true it lists 100 years from 1916; with false it lists months 1 to 12. Only the
	 * year form is built here.
	 */
	class SpnnerAddpter extends BaseAdapter {
		boolean isYear;

		public SpnnerAddpter(boolean yearOrmonth) {
			this.isYear = yearOrmonth;
		}

		@Override
		public int getCount() {
			return isYear ? 100 : 12;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder holder = null;
			// A recycled row already carries its ViewHolder in its tag, so only its text needs
			// resetting.
			if (convertView != null) {
				view = convertView;
				holder = (ViewHolder) view.getTag();

			} else {
				// A new row is inflated once, and its TextView is cached in the tag for later
				// reuse.
				view = View.inflate(getApplicationContext(),
						R.layout.search_year_item, null);
				holder = new ViewHolder();
				holder.search_name = (TextView) view
						.findViewById(R.id.search_name);

				view.setTag(holder);
			}
			if (isYear) {

				holder.search_name.setText((position + 1916) + "");
			} else {

				holder.search_name.setText((position + 1) + "");
			}
			return view;
		}

	}

	/**
	 * Caches a row's TextView so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView search_name;
	}

}
