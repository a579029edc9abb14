/*
 * Builds a three-row list for a health home screen. Row 0 is an auto-advancing image banner with
 * dot indicators, row 1 holds four tappable entries that open other screens, and row 2 is a nested
 * ListView of survey tests sized to show every test. The banner timer runs as a loop across three
 * pieces: a Runnable posts the next page index to viewHandler, handleMessage moves the ViewPager
 * through setCurView, and the resulting onPageSelected schedules the Runnable again. For positions
 * 0 to 2, getView always replaces convertView with a fresh inflation.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.symetro.R;
import com.symetro.entity.HYcategory;
import com.symetro.entity.HYlunbo;
import com.symetro.entity.NewHealthy;
import com.symetro.entity.SurveyTest;
import com.symetro.ui.HealthTextActivity;
import com.symetro.ui.HealthyGuideActivity;
import com.symetro.ui.NewHealtyListActivity;
import com.symetro.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class NewHealthyListAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Index of the dot currently drawn with the selected background. It starts at 0, so the first
	 * selectIndex call resets dot 0 before highlighting.
	 */
	private int intoldindex=0;

	private Runnable runnable;
	/**
	 * Delay in milliseconds between automatic banner page changes, used for the first post and for
	 * every later reschedule.
	 */
	private int mintautoChangeTime = 3000;
	private LinearLayout mLin_bottom;
	private ViewPager mViewpager;
	private LayoutInflater inflater;
	private ViewPagerAdapter mAdapter;
	/**
	 * Indicator dots, one per banner page in page order. They are cleared and refilled whenever
	 * row 0 is rebuilt, so their indexes match the new pager.
	 */
	private ArrayList<ImageView> dots = new ArrayList<ImageView>();
	private List<HYlunbo> mLunboList;// 幻灯片的列表

	// list_view
	private ListView newhealthy_listview;

	// second
	private RelativeLayout mRet_zyti_test;
	private RelativeLayout mRet_ret_xinli;
	private RelativeLayout mRet_healtyjk;
	private LinearLayout mLin_layout_baoji;

	// thrid
	private List<HYcategory> mCategoryList;
	private GridView gridvuewh;

	private int wiht;
	private Context mContext;
	private List<SurveyTest> mSurveyList;

	/**
	 * Runs on the thread that created the adapter. Each message's what field is a target page
	 * index sent by the banner Runnable.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler viewHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setCurView(msg.what);

		}

	};

	/**
	 * Reads the banner slides and category buttons from newHealthy, which must not be null, and
	 * caches the screen width in pixels for sizing the banner and the survey list.
	 */
	public NewHealthyListAdapter(Context mmContext, NewHealthy newHealthy, List<SurveyTest> list) {
		this.mContext = mmContext;
		mLunboList = newHealthy.getLunbo();
		mCategoryList = newHealthy.getButton();
		mSurveyList = list;
		wiht = DensityUtil.getScreenWidth(mContext);
		
		
		if (mmContext != null) {
			inflater = LayoutInflater.from(mmContext);
		}

	}

	public List<SurveyTest> getmSurveyList() {
		return mSurveyList;
	}

	public void setmSurveyList(List<SurveyTest> mSurveyList) {
		this.mSurveyList = mSurveyList;
	}

	@Override
	public int getCount() {
		// The list always has exactly three fixed rows, and position alone picks each row's
		// layout.
		return 3;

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
		if (position == 0) {
			// 滚动的图片
			convertView = inflater.inflate(R.layout.homeviewpager, parent, false);
			try {
				mLin_bottom = (LinearLayout) convertView.findViewById(R.id.img_play_ricon);
				mViewpager = (ViewPager) convertView.findViewById(R.id.action_viewpager);

				// 为了避免重复加载，加载之前需要重新初始化各值
				mLin_bottom.removeAllViews();
				dots.clear();

				// With no slides the banner row is left unbound and falls through to the final
				// return.
				if (mLunboList != null && mLunboList.size() > 0) {
					HYActionAdapter adapter = new HYActionAdapter(mContext, mLunboList);
					List<View> views = new ArrayList<View>();
					for (int i = 0; i < adapter.getCount(); i++) {
						// Each slide view comes from HYActionAdapter and gets one matching 15x15
						// px dot with 10 px margins on every side.
						views.add(adapter.getView(i));
						ImageView img = new ImageView(mContext);
						img.setBackgroundResource(R.drawable.dotc);
						img.setScaleType(ImageView.ScaleType.FIT_CENTER);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
						lp.setMargins(10, 10, 10, 10);
						img.setLayoutParams(lp);
						mLin_bottom.addView(img);
						dots.add(img);
					}
					// The pager spans the full screen width and is half as tall, so a 1080 px wide
					// screen gives a 1080x540 banner.
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(wiht, wiht / 2);
					mViewpager.setLayoutParams(lp);
					mAdapter = new ViewPagerAdapter(views);
					mViewpager.setAdapter(mAdapter);
					// Highlights the first dot to match the pager's starting page.
					selectIndex(0);
					// Cancels the timer from an earlier build of this row, so the old loop no
					// longer drives the banner.
					if (runnable != null) {
						viewHandler.removeCallbacks(runnable);
					}
					runnable = new Runnable() {
						@Override
						public void run() {
							// Computes the next page and wraps to 0 after the last one; with 4
							// slides, page 3 goes back to page 0.
							int next = mViewpager.getCurrentItem() + 1;
							if (next >= mAdapter.getCount()) {
								next = 0;
							}
							// Hands the index to viewHandler instead of moving the pager here.
							// This Runnable does not repost itself; the next post comes from
							// onPageSelected.
							viewHandler.sendEmptyMessage(next);
						}
					};
					viewHandler.postDelayed(runnable, mintautoChangeTime);

					// The listener captures this particular Runnable, so attach and detach still
					// control it after the runnable field is replaced.
					final Runnable loop = runnable;
					mViewpager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
						@Override
						public void onViewAttachedToWindow(View v) {
							// Removing before posting avoids stacking duplicate pending posts when
							// the view is reattached.
							viewHandler.removeCallbacks(loop);
							viewHandler.postDelayed(loop, mintautoChangeTime);
						}

						@Override
						public void onViewDetachedFromWindow(View v) {
							// Stops auto-advance while the banner is detached from the window.
							viewHandler.removeCallbacks(loop);
						}
					});
					mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}

						@Override
						public void onPageSelected(int arg0) {
							// Fires for both swipes and timer moves, updating the dots and
							// restarting the full delay, so a manual swipe postpones the next
							// automatic change.
							selectIndex(arg0);
							viewHandler.removeCallbacks(runnable);
							viewHandler.postDelayed(runnable, mintautoChangeTime);
						}

					});
					return convertView;
				}
			} catch (Exception e) {
			}
		} else if (position == 1) {
			// 部分中医体验
			convertView = inflater.inflate(R.layout.new_health_two_item, parent, false);
			try {
				// All four entries share this adapter's onClick, which branches on view id.
				mRet_zyti_test = (RelativeLayout) convertView.findViewById(R.id.reltivi_zyti_test);
				mRet_zyti_test.setOnClickListener(this);
				mRet_ret_xinli = (RelativeLayout) convertView.findViewById(R.id.ret_xinli);
				mRet_ret_xinli.setOnClickListener(this);

				mRet_healtyjk = (RelativeLayout) convertView.findViewById(R.id.ret_jiankang);
				mRet_healtyjk.setOnClickListener(this);

				mLin_layout_baoji = (LinearLayout) convertView.findViewById(R.id.lin_layout_baoji);
				mLin_layout_baoji.setOnClickListener(this);

			} catch (Exception e) {
			}
		} else if (position == 2) {
			try {
				// 测试体验
				convertView = inflater.inflate(R.layout.home_list_view, parent, false);
				newhealthy_listview = (ListView) convertView.findViewById(R.id.newhealthy_listview);
				// The nested ListView gets a fixed height of 100 dp per survey, so the outer list
				// shows every test without inner scrolling; 3 surveys give 300 dp plus a 10 dp
				// bottom margin. A null survey list throws here and leaves the row inflated but
				// unbound.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(wiht,
						mSurveyList.size() * DensityUtil.dip2px(mContext, 100));
				lp.setMargins(0, 0, 0, DensityUtil.dip2px(mContext, 10));
				newhealthy_listview.setLayoutParams(lp);
				// Passes the same list object, so addAll or clear on the inner adapter also change
				// mSurveyList.
				newhealthy_listview.setAdapter(new NewHealthyListItemAdapter(mContext, mSurveyList));
			} catch (Exception e) {
			}
		}
		return convertView;
	}

	/**
	 * Drops indexes below zero or above the page count. setCurrentItem then triggers
	 * onPageSelected, which schedules the next tick.
	 */
	private void setCurView(int position) {
		if (position < 0 || position > mAdapter.getCount()) {
			return;
		}
		mViewpager.setCurrentItem(position);
	}

	/**
	 * Restores the previous dot to the normal drawable and marks the new one. An out-of-range
	 * index throws inside the try and is only printed, after intoldindex has already been updated.
	 */
	public void selectIndex(int index) {
		try {
			if (intoldindex != -1) {
				dots.get(intoldindex).setBackgroundResource(R.drawable.dotc);
			}
			intoldindex = index;
			dots.get(index).setBackgroundResource(R.drawable.dotn);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// Two of the four entries open the same list activity and differ only in the title and
		// target extras they pass.
		switch (v.getId()) {
		case R.id.reltivi_zyti_test:
			// 中医体验
			mContext.startActivity(new Intent(mContext, HealthyGuideActivity.class));
			break;
		case R.id.lin_layout_baoji:
			// 保健频道
			Intent baojian = new Intent(mContext, HealthTextActivity.class);
			mContext.startActivity(baojian);

			break;
		case R.id.ret_xinli:
			Intent healtylist = new Intent(mContext, NewHealtyListActivity.class);
			healtylist.putExtra("title", "心理");
			healtylist.putExtra("target", "xinli");
			mContext.startActivity(healtylist);
			break;
		case R.id.ret_jiankang:

			Intent healtyjk = new Intent(mContext, NewHealtyListActivity.class);
			healtyjk.putExtra("title", "健康");
			healtyjk.putExtra("target", "jiankang");
			mContext.startActivity(healtyjk);

			break;

		default:
			break;
		}
	}
}
