/*
 * Lists the medicines for a disease with their match score as a whole percent and an HTML
 * description rendered in a WebView in each row. clear replaces the contents of the constructor's
 * list in place and redraws, so that list object stays shared with the caller.
 */
package com.symetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.MedicineScores;

import java.math.BigDecimal;
import java.util.List;

public class DiseaseMedicineListAdapter extends BaseAdapter {

	private List<MedicineScores> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	public DiseaseMedicineListAdapter(List<MedicineScores> list, Context context) {
		this.mList = list;
		this.mContext = context;
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	/**
	 * Because the held list is emptied first, passing that same list as newlist would leave it
	 * empty.
	 */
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
			convertView = mInflater.inflate(R.layout.diseasemedicine_item, null);
			item = new ItemView();
			item.count = (TextView) convertView
					.findViewById(R.id.diseasemedicine_item_count);
			item.web = (WebView) convertView
					.findViewById(R.id.diseasemedicne_item_descrption);
			item.name = (TextView) convertView
					.findViewById(R.id.diseasemedicine_item_name);
			convertView.setTag(item);
		} else {
			item = (ItemView) convertView.getTag();
		}

		// Rows alternate white and light gray by position; both colors are set because rows are
		// recycled.
		if (position % 2 == 0) {
			convertView.setBackgroundColor(0XFFFFFFFF);
		} else {
			convertView.setBackgroundColor(0XFFF8F8F8);
		}

		final MedicineScores medicine = mList.get(position);
		item.name.setText(medicine.getDiseaseMedicine().getName());

		// The score is rounded half-up to two decimals and then turned into a whole percent. For
		// example, 0.876 becomes 0.88 and the text "88%".
		double scorex = new BigDecimal(medicine.getScore()).setScale(2,
				BigDecimal.ROUND_HALF_UP).doubleValue();

		item.count.setText(Math.round(100 * scorex) + "%");

		// The description is loaded as HTML in UTF-8 with no base URL when it is not empty;
		// otherwise the view is cleared.
		if (!medicine.getDiseaseMedicine().getDescription().equals("")) {
			item.web.loadDataWithBaseURL(null, medicine.getDiseaseMedicine()
					.getDescription(), "text/html", "utf-8", null);
		} else {
			item.web.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		}

		return convertView;
	}

	/**
	 * The holder is cached in each row's tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	private static class ItemView {
		private WebView web;
		private TextView count;
		private TextView name;
	}
}
