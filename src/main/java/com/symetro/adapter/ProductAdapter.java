/*
 * Lists MedicineScores entries as vitamin_item rows showing the medicine name, a shortened
 * description and a picture. Tapping a row opens WebViewActivity with the medicine's readme URL,
 * or shows a toast when there is none. Each call inflates a new row and holder. An exception while
 * binding is printed and reported through CrashUtil, and the partly filled row is still returned.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.entity.MedicineScores;
import com.symetro.ui.WebViewActivity;
import com.symetro.utils.CrashUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductAdapter extends BaseAdapter {

	private List <MedicineScores> mList;
	private LayoutInflater mInflater;
	private Context mContext;

	public ProductAdapter(List <MedicineScores> list, Context context) {
		this.mList = list;
		this.mContext = context;
		if (mContext != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	public int getCount() {
		// mList must not be null.
		return mList.size();
	}

	public Object getItem(int position) {
		// Returns the position rather than the MedicineScores entry.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View view, ViewGroup parent) {
		// convertView is ignored, so each call pays for a full inflation.
		View view1 = mInflater.inflate(R.layout.vitamin_item, null);
		try {

			final ViewHolder viewholder = new ViewHolder();
			viewholder.bar = (ImageView) view1.findViewById(R.id.imageButt);
			viewholder.rela_view = (RelativeLayout) view1.findViewById(R.id.rela_view);
			viewholder.count = (TextView) view1.findViewById(R.id.textView1);
			viewholder.name = (TextView) view1.findViewById(R.id.textView2);
			viewholder.promotionUrl = (TextView) view1.findViewById(R.id.textView3);

			final MedicineScores medicine = mList.get(position);
			String Name = medicine.getDiseaseMedicine().getName();
			// Only the literal <p> and </p> tags are removed. A null description stays null.
			String readme = medicine.getDiseaseMedicine().getDescription();
			if (readme != null) {
				readme = readme.replaceAll("<p>", "").replaceAll("</p>", "").trim();
			}

			viewholder.name.setText(Name);

			// A null or empty description is passed straight to setText, which leaves the count
			// view blank.
			if (readme == null || readme.equals("")) {
				viewholder.count.setText(readme);
			} else {
				// Descriptions of more than 35 characters show their first 35 plus "...".
				if (readme.length() > 35) {
					viewholder.count.setText(readme.substring(0, 35) + "...");
				} else {
					viewholder.count.setText(readme);
				}
			}

			viewholder.rela_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The readme is read when the row is tapped, not at bind time. A null or empty
					// readme shows the "no instructions" toast.
					if (medicine.getDiseaseMedicine().getReadme() == null || medicine.getDiseaseMedicine().getReadme().equals("")) {
						Toast.makeText(mContext, "没有说明书", Toast.LENGTH_SHORT).show();
					} else {
						Intent it = new Intent(mContext, WebViewActivity.class);
						// The page title is the medicine name followed by "说明书".
						it.putExtra("webview_title", medicine.getDiseaseMedicine().getName() + "说明书");
						it.putExtra("webview_url", medicine.getDiseaseMedicine().getReadme());
						mContext.startActivity(it);
					}
				}
			});
			ImageLoader.getInstance().displayImage(medicine.getDiseaseMedicine().getPictureLink(), viewholder.bar);
			

		} catch (Exception e) {
			// The report tags the error with "数据异常" and the adapter name, so failures can be
			// traced to this list.
			e.printStackTrace();
			CrashUtil.sendObjInfo(mContext, "数据异常", e, "ProductAdapter");
		}
		return view1;
	}

	/**
	 * Filled anew for every row and never stored in a tag, so it is not reused.
	 */
	public final class ViewHolder {
		public ImageView bar;
		public TextView count;
		public TextView name;
		public TextView promotionUrl;
		public RelativeLayout rela_view;
	}
}
