/*
 * Shows a list of topic rows, each with a full-width banner image, a one-row horizontal grid of
 * sub-items fed by HomeListIthemAdapter, an optional recommend label and a title. Tapping a row
 * opens SingleSelectionActivity for that topic. The constructor reads the screen width once and
 * builds shared image options, and getView sizes every banner and grid from them. The adapter
 * stores the caller's list reference, and addAll, clear and remove change that list and refresh
 * the view. Two background methods send add and delete requests for a collection and post a coded
 * Message to the handler on the creating thread.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.CollectionEntity;
import com.symetro.entity.HomeList;
import com.symetro.ui.SingleSelectionActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.DensityUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class SubjectsAdapter extends BaseAdapter {

	private Context mContext;
	private List<HomeList> mList;
	private LayoutInflater mInflater;
	/**
	 * Message codes for the handler; each value only has to differ from the other three.
	 */
	private int COLLECSUCCESS = 1080;
	private int COLLECERROR = 1090;
	private int DELETESUCCESS = 1100;
	private int DELETEERROR = 1110;

	/**
	 * Screen width in pixels, read once in the constructor; every banner uses it as its width and
	 * derives its height from it.
	 */
	private int wieth = 0;
	private DisplayImageOptions options;

	public SubjectsAdapter(Context mmContext, List<HomeList> list) {
		super();
		mContext = mmContext;
		mList = list;
		wieth = DensityUtil.getScreenWidth(mContext);
		if (mContext != null) {
			mInflater = LayoutInflater.from(mContext);
		}
		// Both caches are on, decoding subsamples by an integer factor, and RGB_565 uses two bytes
		// per pixel instead of the four of ARGB_8888, halving bitmap memory.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == COLLECSUCCESS) {

			} else if (msg.what == COLLECERROR) {

			} else if (msg.what == DELETESUCCESS) {

			} else if (msg.what == DELETEERROR) {

			}
		};
	};

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing; getItem has
		// no such check.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = null;
		ViewHolder holder = new ViewHolder();
		if (convertView != null) {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		} else {
			v = mInflater.inflate(R.layout.subject_list_ithem, parent, false);

			holder.image_view02 = (ImageView) v
					.findViewById(R.id.image_view02);
			holder.more_image_bg02 = (ImageView) v
					.findViewById(R.id.more_image_bg02);
			holder.horizontialGridView = (GridView) v.findViewById(R.id.grid);

			holder.textview_isRecommend02 = (TextView) v
					.findViewById(R.id.textview_isRecommend);
			holder.textview_content02 = (TextView) v
					.findViewById(R.id.textview_content02);
			v.setTag(holder);
		}
		// Any exception while binding, such as a null item list, is logged. The row's grid,
		// texts and click listener are then cleared before it is returned.
		try {
			final HomeList homeitem = mList.get(position);
			// The banner keeps a 15:8 ratio: on a 1080-pixel-wide screen it is 1080 by 1080*8/15 =
			// 576 pixels. The background image gets the same params, so both are the same size.
			RelativeLayout.LayoutParams lp02 = new RelativeLayout.LayoutParams(wieth,
					wieth * 8 / 15);
			holder.image_view02.setLayoutParams(lp02);
			holder.more_image_bg02.setLayoutParams(lp02);
			ImageLoader.getInstance().displayImage(homeitem.getImage(),
					holder.image_view02, options);
			// The grid is exactly as wide as all its cells in one row. Each cell takes 85dp, the
			// 60dp column plus the 25dp spacing set below, so four sub-items make a grid 340dp
			// wide and 70dp tall.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					homeitem.getItemList().size()
							* DensityUtil.dip2px(mContext, 85),
					DensityUtil.dip2px(mContext, 70));
			holder.horizontialGridView.setLayoutParams(params);
			// 列宽
			holder.horizontialGridView.setColumnWidth(DensityUtil.dip2px(
					mContext, 60));
			// 设置水平方向间隔
			holder.horizontialGridView.setHorizontalSpacing(DensityUtil.dip2px(
					mContext, 25));

			// NO_STRETCH keeps columns at exactly 60dp, and one column per sub-item keeps them in
			// a single row, which the width above assumes.
			holder.horizontialGridView
					.setStretchMode(GridView.NO_STRETCH);
			holder.horizontialGridView.setNumColumns(homeitem.getItemList()
					.size());
			// A new item adapter is attached on each bind, so a recycled grid shows this topic's
			// sub-items, not the previous one's.
			HomeListIthemAdapter adapter = new HomeListIthemAdapter(mContext,
					homeitem.getItemList());
			holder.horizontialGridView.setAdapter(adapter);

			// An empty or missing recommend text hides the label, which also hides a label left
			// visible by the row this view showed before.
			if (homeitem.getRecommend() != null
					&& !homeitem.getRecommend().equals("")) {
				holder.textview_isRecommend02.setVisibility(android.view.View.VISIBLE);
				holder.textview_isRecommend02.setText(homeitem.getRecommend());
			} else {
				holder.textview_isRecommend02.setVisibility(android.view.View.GONE);
			}

			if (homeitem.getTitle() != null) {
				holder.textview_content02.setText(homeitem.getTitle());
			}
			
			// The listener captures this row's item and is set on every bind, so a recycled view
			// opens the topic it now shows.
			v.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext,SingleSelectionActivity.class);
					intent.putExtra("target", homeitem.getReferId());
					intent.putExtra("name", homeitem.getTitle());
					mContext.startActivity(intent);
				}
			});

			
		} catch (Exception e) {
			e.printStackTrace();
			holder.horizontialGridView.setAdapter(null);
			holder.textview_isRecommend02.setVisibility(android.view.View.GONE);
			holder.textview_content02.setText("");
			v.setOnClickListener(null);
		}
		return v;
	}

	class ViewHolder {

		ImageView image_view02;
		ImageView more_image_bg02;
		LinearLayout linearlayout_02;
		GridView horizontialGridView;
		TextView textview_isRecommend02;
		TextView textview_content02;
	}

	/**
	 * Runs the add request on a new thread and parses the reply as a CollectionEntity. Status "0"
	 * gives COLLECSUCCESS. Any other or null status, an empty body or a thrown exception gives
	 * COLLECERROR. The parsed entity rides in msg.obj whenever there is one.
	 */
	private void sendCollection(final String userId, final String dataId,
			final String type) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					String results = ApiClient
							.Get("http://shop.store.example/j/app/collection/add?userId="
									+ userId
									+ "&optUserId="
									+ userId
									+ "&dataId="
									+ dataId
									+ "&type="
									+ type
									+ "&appName=test");
					if (!results.equals("")) {
						Gson gson = new Gson();
						CollectionEntity entity = gson.fromJson(results,
								CollectionEntity.class);
						if (entity != null
								&& entity.getStatus().equals("0")) {
							msg.what = COLLECSUCCESS;
							msg.obj = entity;
						} else {
							msg.obj = entity;
							msg.what = COLLECERROR;
						}
					} else {
						msg.what = COLLECERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = COLLECERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Mirrors sendCollection against the delete request, with DELETESUCCESS for status "0" and
	 * DELETEERROR for everything else.
	 */
	private void sendDeleteCollection(final String userId, final String dataId,
			final String type) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					String results = ApiClient
							.Get("http://shop.store.example/j/app/collection/delete?userId="
									+ userId
									+ "&optUserId="
									+ userId
									+ "&dataId="
									+ dataId
									+ "&type="
									+ type
									+ "&appName=test");
					if (!results.equals("")) {
						Gson gson = new Gson();
						CollectionEntity entity = gson.fromJson(results,
								CollectionEntity.class);
						if (entity != null
								&& entity.getStatus().equals("0")) {
							msg.what = DELETESUCCESS;
							msg.obj = entity;
						} else {
							msg.obj = entity;
							msg.what = DELETEERROR;
						}
					} else {
						msg.what = DELETEERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = DELETEERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Appends to the held list, so the constructor's list must not be null, then redraws once.
	 */
	public void addAll(List<HomeList> list) {
		mList.addAll(list);
		this.notifyDataSetChanged();
	}

	
	/**
	 * Replaces the contents with list2 and refreshes once through addAll. Passing the held list
	 * itself leaves it empty, because it is cleared first.
	 */
	public void clear(List<HomeList> list2) {
		mList.clear();
		this.addAll(list2);
		
	}
	
	/**
	 * Shifts every later row up by one; an out-of-range position throws IndexOutOfBoundsException.
	 */
	public void remove(int position){
		mList.remove(position);
		this.notifyDataSetChanged();
	}

}
