/*
 * Shows past self-evaluations as grid cells, each with an image resource and a name. Tapping an
 * answered item opens SelfDrugResultActivity for its id; an unanswered one only shows a short
 * toast.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.entity.HistoryEntity;
import com.symetro.ui.SelfDrugResultActivity;

import java.util.List;

/** 历史测评   HistoryAdapter
 */
public class HistoryAdapter extends BaseAdapter {
	private Context mContext;
	private List<HistoryEntity> list;
	private LayoutInflater mInflater;
	public HistoryAdapter(Context mContext,	List<HistoryEntity> list) {
		this.mContext = mContext;
		this.list = list;
		// mInflater is only created for a non-null context, so getView needs one.
		if (mContext != null)
			mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are re-bound in full below, including the image, the text and the click
		// listener.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.health_child_gridview_item, null);
		}
		ImageView mImageView = (ImageView) convertView.findViewById(R.id.health_child_gridview_item_img);
		TextView mTextView = (TextView) convertView.findViewById(R.id.health_child_gridview_item_title);
		final HistoryEntity entity = list.get(position);
		// An img_res of 0 means no image. The background is then cleared, so a reused row
		// does not keep its earlier one.
		if (entity.getImg_res() != 0) {
			mImageView.setBackgroundResource(entity.getImg_res());
		} else {
			mImageView.setBackgroundResource(0);
		}
		mTextView.setText(entity.getName());
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (entity.isAnswered()) {// 已经测评过了
					Intent it = new Intent(mContext,SelfDrugResultActivity.class);
					// The extras carry the item's id and a history flag set to true.
					it.putExtra("self_id", entity.getId());
					it.putExtra("history", true);
					mContext.startActivity(it);
				} else {
					Toast.makeText(mContext, "还没测评过....", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return convertView;
	}
}
