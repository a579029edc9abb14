/*
 * Shows one expandable row per scored medicine. The group row holds the name, a colored bar whose
 * width scales with the score, and a percent label. The single child row renders the medicine's
 * HTML description with buttons for the leaflet, a purchase link and nearby pharmacies. The bar
 * grows by animation the first time a group position is bound, and mSelectMap remembers those
 * positions so later binds set the width at once. ViewWrapper exposes the bar's layout width as a
 * property the animator can drive.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.MedicineScores;
import com.symetro.ui.NearbyDrugActivity;
import com.symetro.ui.WebViewActivity;
import com.symetro.utils.DensityUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@SuppressLint("UseSparseArrays")
public class NewsMedicineAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<MedicineScores> mList;

	/**
	 * Keyed by group position and never cleared, so each position animates at most once for the
	 * life of this adapter; a new adapter starts empty.
	 */
	private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();

	public NewsMedicineAdapter(List<MedicineScores> list, Context mContext) {
		this.mList = list;
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has exactly one child, which reuses the group's own MedicineScores entry.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View view, ViewGroup parent) {
		// The group view is inflated anew on each call and the passed-in view is ignored, so the
		// bar starts from its inflated width every time; that is why positions already animated
		// need the direct-width branch below.
		View groupView = mInflater.inflate(
				R.layout.new_diseasemedicine_pic_item, null);
		TextView bar = (TextView) groupView
				.findViewById(R.id.diseasemeidcine_item_bar);
		final TextView count = (TextView) groupView
				.findViewById(R.id.diseasemeidcine_item_count);
		TextView name = (TextView) groupView
				.findViewById(R.id.diseasemedicine_item_name);
		ImageView status = (ImageView) groupView
				.findViewById(R.id.diseasemedicine_item_status);
		MedicineScores medicine = mList.get(groupPosition);
		name.setText(medicine.getDiseaseMedicine().getName());
		float score = Float.valueOf(medicine.getScore());
		// Locale.US fixes the decimal separator to a point, which Float.valueOf and the point
		// removal below rely on. The pattern rounds to two places, so 0.456 becomes "0.46".
		DecimalFormat df = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
		final String scores = df.format(score);
		float floatScores = Float.valueOf(scores);
		// count_int is the score in hundredths, without the point, a leading 0 or the sign. For
		// example, score "0.456" formats to "0.46", giving count_int "46" and a bar width of
		// dip2px(120 * 0.46) = dip2px(55.2). A score of 1 gives "100" and 120 dip.
		String count_int = scores.replaceFirst("^-?0?", "").replace(".", "");
		int value = DensityUtil.getInstance(mContext).dip2px(120 * floatScores);

		// A zero score, "0.00", hides the bar and shows the label without animating.
		if (!count_int.equals("0") && !count_int.equals("00")) {
			final String counts;
			// count_int has lost the sign, so it is put back here: "-0.25" gives count_int "25"
			// and the label "-25%".
			if (scores.startsWith("-")) {
				counts = "-" + count_int;
			} else {
				counts = count_int;
			}
			if (mSelectMap.containsKey(groupPosition)
					&& mSelectMap.get(groupPosition)) {
				ViewGroup.LayoutParams lp = bar.getLayoutParams();
				lp.width = value;
				bar.setLayoutParams(lp);
				count.setText(counts + "%");
			} else {
				// With a single end value, the animator reads the start width through
				// ViewWrapper.getWidth and then calls setWidth on each frame for 2000 ms, so the
				// bar grows from its inflated width to value.
				ViewWrapper wrapper = new ViewWrapper(bar);
				ObjectAnimator animator = ObjectAnimator.ofInt(wrapper,
						"width", value);
				animator.setDuration(2000);
				animator.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator arg0) {

					}

					@Override
					public void onAnimationRepeat(Animator arg0) {

					}

					@Override
					public void onAnimationEnd(Animator arg0) {
						count.setText(counts + "%");
					}

					@Override
					public void onAnimationCancel(Animator arg0) {

					}
				});
				animator.start();
				// The position is marked as soon as the animation starts, so a rebind during the
				// 2000 ms takes the direct-width branch.
				mSelectMap.put(groupPosition, true);
			}
		} else {
			if (count_int.equals("0")) {
				count.setText(count_int + "0" + "%");
			}
			// For a zero score count_int is "00", giving the label "00%" before the bar is hidden.
			count.setText(count_int + "%");
			bar.setVisibility(View.GONE);
		}
		if (isExpanded) {
			status.setBackgroundResource(R.drawable.arrows_up);
		} else {
			status.setBackgroundResource(R.drawable.arrows_down);
		}
		// Colors cycle every six groups by position; group 7 gets the same color as group 1.
		switch (groupPosition % 6) {
		case 0:
			bar.setBackgroundColor(0xffb3999a);
			break;
		case 1:
			bar.setBackgroundColor(0xffb3ff9a);
			break;
		case 2:
			bar.setBackgroundColor(0xff81b433);
			break;
		case 3:
			bar.setBackgroundColor(0xffe37f87);
			break;
		case 4:
			bar.setBackgroundColor(0xff81b380);
			break;
		case 5:
			bar.setBackgroundColor(0xff9782c5);
			break;
		}
		return groupView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View view, final ViewGroup parent) {
		// Unlike group views, the child view is reused when one is passed in. Its WebView client
		// and button listeners are replaced on each bind.
		if (view == null) {
			view = mInflater.inflate(R.layout.new_diseasemedicine_pic_child_item, null);
		}
		WebView web = (WebView) view.findViewById(R.id.new_diseasemedicine_pic_child_item_web);
		final LinearLayout intro = (LinearLayout) view
				.findViewById(R.id.news_diseasemedicine_pic_child_item_intro);
		final LinearLayout shop = (LinearLayout) view
				.findViewById(R.id.news_diseasemedicine_pic_child_item_shop);
		final LinearLayout map = (LinearLayout) view
				.findViewById(R.id.news_diseasemedicine_pic_child_item_map);
		final MedicineScores entity = mList.get(groupPosition);
		// Relative links in the description resolve against this base URL.
		web.loadDataWithBaseURL("http://www.app-home.example", entity
				.getDiseaseMedicine().getDescription(), "text/html", "utf-8",
				null);
		web.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// The three buttons are made visible when the description page finishes loading.
				intro.setVisibility(View.VISIBLE);
				shop.setVisibility(View.VISIBLE);
				map.setVisibility(View.VISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				mContext.startActivity(intent);
				return true;
			}
		});
		intro.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A null or empty readme leaves the tap without effect; otherwise the leaflet URL
				// opens in WebViewActivity.
				if (entity.getDiseaseMedicine().getReadme() == null
						|| entity.getDiseaseMedicine().getReadme().equals("")) {
					return;
				}
				Intent it = new Intent(mContext, WebViewActivity.class);
				it.putExtra("webview_title", "药品说明书");
				it.putExtra("webview_url", entity.getDiseaseMedicine()
						.getReadme());
				mContext.startActivity(it);
			}
		});
		shop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(entity.getDiseaseMedicine()
						.getDetailLink());
				intent.setData(content_url);
				mContext.startActivity(intent);
			}
		});
		map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.startActivity(new Intent(mContext,
						NearbyDrugActivity.class));
			}
		});
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * The nineoldandroids ObjectAnimator finds getWidth and setWidth through the property name
	 * "width". setWidth writes the layout width and requests layout so the new width takes effect.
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
