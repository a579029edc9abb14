/*
 * Shows the medicines for a disease as horizontal bars: each row has a name, a bar whose width
 * grows with the score, a percent label and a More button. The score is rounded to two decimals
 * before both the bar width and the label are derived from it, so the two agree. clear refills the
 * constructor's list in place and redraws.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.MedicineScores;
import com.symetro.ui.WebViewActivity;
import com.symetro.utils.DensityUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class DiseaseMedicinePicAdapter extends BaseAdapter {

	private List<MedicineScores> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	public DiseaseMedicinePicAdapter(List<MedicineScores> list, Context context) {
		this.mList = list;
		this.mContext = context;
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	public void clear(List<MedicineScores> newlist) {
		mList.clear();
		for (MedicineScores item : newlist) {
			mList.add(item);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView item = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.diseasemedicine_pic_item,
					null);
			item = new ItemView();
			item.bar = (TextView) convertView
					.findViewById(R.id.diseasemeidcine_item_bar);
			item.count = (TextView) convertView
					.findViewById(R.id.diseasemeidcine_item_count);
			item.name = (TextView) convertView
					.findViewById(R.id.diseasemedicine_item_name);
			item.more = (Button) convertView
					.findViewById(R.id.diseasemedicine_item_more);
			convertView.setTag(item);
		} else {
			item = (ItemView) convertView.getTag();
		}

		// Even positions are white and odd ones light gray; both are set because rows are
		// recycled.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(0XFFFFFFFF);
		} else {
			convertView.setBackgroundColor(0XFFF8F8F8);
		}

		final MedicineScores medicine = mList.get(position);
		item.name.setText(medicine.getDiseaseMedicine().getName());
		float score = Float.valueOf(medicine.getScore());
		// Locale.US fixes the decimal separator to a dot so Float.valueOf can parse the formatted
		// text back. For example, a score of 0.876 becomes "0.88" and then 0.88f.
		DecimalFormat df = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
		String scorey = df.format(score);
		score = Float.valueOf(scorey);
	
		// bar width is proportional to the score
		ViewGroup.LayoutParams lp = item.bar.getLayoutParams();
		// With a score of 0.88, the bar is dip2px(88) wide and the label reads "88.0%", since a
		// float concatenated to a string keeps its decimal part.
		lp.width = DensityUtil.getInstance(mContext).dip2px(100 * score);
		item.bar.setLayoutParams(lp);
		item.count.setText(100 * score + "%");
		// "More" opens WebViewActivity, which shows the description, only when it is not empty.
		item.more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!medicine.getDiseaseMedicine().getDescription().equals("")) {
					mContext.startActivity(new Intent(mContext,
							WebViewActivity.class).putExtra("webview_url", medicine.getDiseaseMedicine().getDescription()));
				}
			}
		});
		return convertView;
	}

	/**
	 * The holder is kept in the row's tag, so the four views are looked up once per inflated row.
	 */
	private static class ItemView {
		private TextView bar;
		private TextView count;
		private TextView name;
		private Button more;
	}
}
