/*
 * Shows a feed with a banner carousel as row 0, followed by one row per post. getView inflates a
 * new view on every call, ignoring convertView. For row 0 it sizes the pager and calls
 * initviewpager, which builds the pages through RetieAdapter, adds one indicator dot per banner,
 * and starts an auto-advance loop that runs through viewHandler. Post rows use one of two layouts,
 * chosen by the post type. The row view fields are shared and overwritten on every call, so
 * initDate only works right after getView has looked up the image views of the same row.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.Banner;
import com.symetro.entity.RetieList;
import com.symetro.ui.ForumDetailedActivity;
import com.symetro.ui.ShareTemplateActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RetieListAdapter extends BaseAdapter {

	private Context mContext;
	private List<Banner> mBanner;
	private List<RetieList> mRetieList;
	private LayoutInflater mInflater;
	private DisplayImageOptions options;

	/**
	 * Index of the currently lit dot, or -1 when none is lit.
	 */
	private int oldindex = -1;
	/**
	 * Delay in milliseconds between automatic page changes.
	 */
	private int autoChangeTime = 3000;
	private ArrayList<ImageView> dots = new ArrayList<ImageView>();
	private RetieAdapter adapter;
	private ViewPagerAdapter mAdapter;
	private ViewPager mViewpager;
	private LinearLayout bottom;
	private int offset;
	/**
	 * The current auto-advance task; it is replaced each time the carousel is rebuilt.
	 */
	private Runnable runnable;
	// images
	private ImageView mImg_1;
	private ImageView mImg_2;
	private ImageView mImg_3;
	private ImageView mImg_4;
	// type 01
	private TextView mTitle;
	private TextView contunt;
	private TextView mTitleName;
	private TextView mPingLun;
	private TextView mUserName;
	private TextView mZanShu;
	// type 02
	private TextView mTitle2;
	private TextView mContent;
	private TextView mCretime02;
	private TextView zhanshu02;
	private TextView pinglun02;

	public RetieListAdapter(Context context, int offset, List<Banner> mbanner, List<RetieList> mList) {
		mContext = context;
		mRetieList = mList;
		mBanner = mbanner;
		this.offset = offset;
		if (context != null) {
			mInflater = LayoutInflater.from(mContext);
		}
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// One extra row for the carousel header.
		return mRetieList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Row 0 returns the whole banner list; row n returns post n-1.
		return position == 0 ? mBanner : mRetieList.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		try {
			if (position == 0) {
				view = mInflater.inflate(R.layout.retie_viewpager, parent, false);
				bottom = (LinearLayout) view.findViewById(R.id.img_play_ricon);
				mViewpager = (ViewPager) view.findViewById(R.id.action_viewpager);

				/* Viewpager宽度为 offset，高度为 offset / 3 + 50 */
				android.view.ViewGroup.LayoutParams para;

				para = mViewpager.getLayoutParams();
				// For example, an offset of 720 makes the pager 720 by 290.
				para.height = offset / 3 + 50;
				para.width = offset;
				mViewpager.setLayoutParams(para);

				// Must run after bottom and mViewpager are assigned above, because initviewpager
				// adds dots to bottom and sets the adapter on mViewpager.
				initviewpager(mContext, mBanner);
			} else {

				// Rows are shifted by one, because row 0 holds the carousel.
				final RetieList retielist = mRetieList.get(position - 1);

				// Any other type leaves view null here, and an empty view is returned for it.
				if (retielist.getType().equals("bbsdetail")) {

					view = mInflater.inflate(R.layout.retie_item, parent, false);

					mImg_1 = (ImageView) view.findViewById(R.id.images_01);
					mImg_2 = (ImageView) view.findViewById(
							R.id.images_02);
					mImg_3 = (ImageView) view.findViewById(
							R.id.images_03);
					mTitle = (TextView) view.findViewById(R.id.title01);
					contunt = (TextView) view.findViewById(R.id.contunt);
					mTitleName = (TextView) view.findViewById(R.id.creatime);
					mUserName = (TextView) view.findViewById(R.id.username);
					mZanShu = (TextView) view.findViewById(R.id.zhanshu);
					mPingLun = (TextView) view.findViewById(R.id.pinglun);
					mTitle.setText(retielist.getTitle());
					mUserName.setText(retielist.getCreateUserName());
					mZanShu.setText( retielist.getPraiseNum()+"");
					mPingLun.setText(retielist.getCount()+"");
					contunt.setVisibility(View.VISIBLE);

					// Empty or null content hides the text; otherwise it is indented with two
					// full-width spaces.
					if (retielist.getContent() == null || retielist.getContent().equals("")) {
						contunt.setVisibility(View.GONE);
					} else {
						contunt.setVisibility(View.VISIBLE);
						contunt.setText("　　" + retielist.getContent());
					}

					// The creatime view shows how long ago the post was created, not its title.
					timeFormart(mTitleName, retielist.getCreateTime());

					// Must follow the image lookups above, because initDate writes to
					// mImg_1..mImg_3 rather than looking them up in view.
					initDate(view, retielist);

					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, ForumDetailedActivity.class);
							intent.putExtra("disease", retielist.getIntro());
							// The post id is passed as topicId, and its content goes out under the
							// key "contetn".
							intent.putExtra("topicId", retielist.getId());
							intent.putExtra("contetn", retielist.getContent());
							intent.putExtra("title", "热帖详情");
							mContext.startActivity(intent);
						}
					});

				} else if (retielist.getType().equals("zixundetail")) {
					view = mInflater.inflate(R.layout.retie_item2, parent, false);

					mImg_4 = (ImageView) view.findViewById(R.id.image04);
					mTitle2 = (TextView) view.findViewById(R.id.title02);
					mContent = (TextView) view.findViewById(R.id.content);
					mCretime02 = (TextView) view.findViewById(R.id.cretime02);
					zhanshu02 = (TextView) view.findViewById(R.id.zhanshu02);
					pinglun02 = (TextView) view.findViewById(R.id.pinglun02);

					mTitle2.setText(retielist.getTitle());
					mContent.setText(retielist.getIntro());
					zhanshu02.setText( retielist.getPraiseNum()+"");
					pinglun02.setText(retielist.getCount()+"");
					// The cretime02 view is filled with the post's module, not a time.
					mCretime02.setText(retielist.getModule());
					ImageLoader.getInstance().displayImage(retielist.getImg(), mImg_4, options);

					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// type == “zixundetail”的话点击进入咨询详情页
							Intent it = new Intent(mContext, ShareTemplateActivity.class);
							it.putExtra("EXTRA_TITLE", "文章详情");
							it.putExtra("EXTRA_URL", retielist.getUrl());
							mContext.startActivity(it);
						}
					});

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			view = null;
		}
		if (view == null) {
			view = new View(mContext);
		}
		return view;
	}

	/**
	 * Shows whole days from 86400 s, whole hours from 3600 s, minutes below that, and "just now"
	 * for zero or future times. For example, 7300 s gives 2 hours and 150 s gives 2 minutes.
	 */
	private void timeFormart(TextView textview, long cretime) {
		Date date = new Date();
		// cretime is taken as milliseconds since the epoch, like Date.getTime(); the difference is
		// converted to whole seconds.
		int tiemSecond = (int) ((date.getTime() - cretime) / 1000);
		if (tiemSecond >= 24 * 3600) {
			tiemSecond = tiemSecond / 3600 / 24;
			textview.setText(tiemSecond + "天前");

		} else if (3600 <= tiemSecond && tiemSecond < 24 * 3600) {
			tiemSecond = tiemSecond / 3600;
			textview.setText(tiemSecond + "小时前");
		} else if (3600 > tiemSecond && tiemSecond > 0) {
			tiemSecond = tiemSecond / 60;
			textview.setText(tiemSecond + "分钟前");
		} else if (tiemSecond <= 0) {
			textview.setText("刚刚");
		}
	}

	/**
	 * Loads up to three uploaded images as baseUrl + "/" + name. With three or more, the first
	 * three keep their layout size. With two or one, those images are resized by setKg to squares
	 * of offset/3 (240 by 240 for an offset of 720) and the unused slots are hidden. A null or
	 * empty list hides all three.
	 */
	private void initDate(View view, RetieList retielist) {
		if (retielist.getUploadImg() != null) {
			int isize = retielist.getUploadImg().size();
			String baseUrl = retielist.getBaseUrl();
			try {
				if (isize >= 3) {
					ImageLoader.getInstance().displayImage(baseUrl + "/" + retielist.getUploadImg().get(0), mImg_1, options);
					ImageLoader.getInstance().displayImage(baseUrl + "/" + retielist.getUploadImg().get(1), mImg_2, options);
					ImageLoader.getInstance().displayImage(baseUrl + "/" + retielist.getUploadImg().get(2), mImg_3, options);
				} else if (isize == 2) {
					setKg(mImg_1, retielist.getUploadImg().get(0));
					setKg(mImg_2, retielist.getUploadImg().get(1));
					ImageLoader.getInstance().displayImage(baseUrl + "/" + retielist.getUploadImg().get(0), mImg_1, options);
					ImageLoader.getInstance().displayImage(baseUrl + "/" + retielist.getUploadImg().get(1), mImg_2, options);
					mImg_3.setVisibility(View.GONE);
				} else if (isize == 1) {
					setKg(mImg_1, retielist.getUploadImg().get(0));
					ImageLoader.getInstance().displayImage(baseUrl + "/" + retielist.getUploadImg().get(0), mImg_1, options);
					mImg_2.setVisibility(View.GONE);
					mImg_3.setVisibility(View.GONE);
				} else if (isize <= 0) {
					mImg_1.setVisibility(View.GONE);
					mImg_2.setVisibility(View.GONE);
					mImg_3.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			mImg_1.setVisibility(View.GONE);
			mImg_2.setVisibility(View.GONE);
			mImg_3.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the view to an offset/3 square and returns the same view; imagePath does not affect the
	 * result.
	 */
	private ImageView setKg(ImageView images, String imagePath) {
		ViewGroup.LayoutParams params = images.getLayoutParams();
		params.height = offset / 3;
		params.width = offset / 3;
		images.setLayoutParams(params);
		return images;
	}

	/**
	 * @Title: initviewpager
	 * @Description:初始化viewpager<P>
	 */
	private void initviewpager(Context mcontext, List<Banner> list) {
		// Cancels the previous auto-advance and resets the dot state, so rebuilding row 0 does not
		// leave two loops posting page changes.
		viewHandler.removeCallbacks(runnable);
		dots.clear();
		oldindex = -1;
		adapter = new RetieAdapter(mcontext, offset, list);
		List<View> views = null;
		// With a null or empty banner list, the pager gets a null page list and no dots, and no
		// dot is lit.
		if (list != null && list.size() > 0) {
			views = new ArrayList<View>();
			// One page and one 15 by 15 dot, with 10-pixel margins, per banner, in banner order.
			for (int i = 0; i < adapter.getCount(); i++) {
				views.add(adapter.getView(i));
				ImageView img = new ImageView(mContext);
				img.setBackgroundResource(R.drawable.dotn);

				img.setScaleType(ImageView.ScaleType.FIT_CENTER);

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
				lp.setMargins(10, 10, 10, 10);
				img.setLayoutParams(lp);

				bottom.addView(img);

				dots.add(img);
			}
		}

		mAdapter = new ViewPagerAdapter(views);
		mViewpager.setAdapter(mAdapter);

		// Lights the first dot, to match the pager's initial page 0.
		if (!dots.isEmpty()) {
			selectIndex(0);
		}

		// Picks the next page and wraps to 0 after the last; with 3 pages, page 2 leads to 3,
		// which becomes 0. The index is sent through the handler as the message's what value.
		runnable = new Runnable() {
			@Override
			public void run() {
				int index = mViewpager.getCurrentItem() + 1;
				if (index >= mAdapter.getCount()) {
					index = 0;
				}
				viewHandler.sendEmptyMessage(index);
			}
		};
		viewHandler.postDelayed(runnable, autoChangeTime);

		final Runnable loop = runnable;
		// Stops the loop while the pager is off screen and restarts it with a full delay when the
		// pager is attached again; it holds the runnable created in this call.
		mViewpager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				viewHandler.removeCallbacks(loop);
				viewHandler.postDelayed(loop, autoChangeTime);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				viewHandler.removeCallbacks(loop);
			}
		});

		mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				selectIndex(arg0);
				viewHandler.removeCallbacks(runnable);
				viewHandler.postDelayed(runnable, autoChangeTime);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * Unlights the previous dot, if any, and lights the one at index, which must be within the
	 * dots list.
	 */
	public void selectIndex(int index) {

		if (oldindex != -1) {
			dots.get(oldindex).setBackgroundResource(R.drawable.dotn);

		}

		dots.get(index).setBackgroundResource(R.drawable.dotc);
		oldindex = index;
	}

	@SuppressLint("HandlerLeak")
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setCurView(msg.what);
		}
	};

	private void setCurView(int position) {
		// Negative indexes are ignored.
		if (position < 0 || position > mAdapter.getCount()) {
			return;
		}

		mViewpager.setCurrentItem(position);
	}

}
