/*
 * Shows DurgTypeEntity category names in pop_content_item cells. A tap hands the chosen entity
 * back to SelectDurgActivity as the "select_drug" Serializable extra with
 * AppConfig.SelectDurgReSULT_CODE, and then finishes that activity. A long press opens
 * Seek_Durg_Dialog with the entity's guide link when it has one. clear replaces the list contents
 * in place and redraws once.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetro.config.AppConfig;
import com.symetro.R;
import com.symetro.entity.DurgTypeEntity;
import com.symetro.ui.SelectDurgActivity;
import com.symetro.view.Seek_Durg_Dialog;

import java.util.List;

/**
 * 弹出的数据配置器
 *
 *
 */
public class PopGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<DurgTypeEntity> mList;
	private LayoutInflater mInflater;
	/**
	 * The same object as mContext, kept cast so setResult and finish can be called on it from the
	 * click handler.
	 */
	private SelectDurgActivity activity;

	public PopGridViewAdapter(Context context, List<DurgTypeEntity> mList) {

		this.mContext = context;
		this.mList = mList;
		if (mContext != null) {
			mInflater = LayoutInflater.from(mContext);
		}
		// The cast requires the context to be a SelectDurgActivity. Any other activity type throws
		// ClassCastException.
		activity = (SelectDurgActivity) mContext;
	}

	/**
	 * Appends into mList, which is the caller's list object, so the caller sees the new items too.
	 */
	private void add(List<DurgTypeEntity> lists) {
		for (DurgTypeEntity item : lists) {
			mList.add(item);
		}
		notifyDataSetChanged();
	}

	/**
	 * The list is emptied first, so afterwards it holds exactly the given items and
	 * notifyDataSetChanged runs once.
	 */
	public void clear(List<DurgTypeEntity> lists) {
		mList.clear();
		add(lists);
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// There is no holder, so the title view is looked up on every bind, including for recycled
		// cells.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.pop_content_item, null);
		}
		TextView mTextView = (TextView) convertView.findViewById(R.id.pop_content_item_title);

		final DurgTypeEntity entity = mList.get(position);

		mTextView.setText(entity.getCategoryName());

		convertView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// The dialog opens only for a non-empty guide link, and then the long press is
				// consumed. Otherwise it is left unconsumed, so the click handler may still run.
				if (entity.getSelfMedicineGuideLink() != null && !entity.getSelfMedicineGuideLink().equals("")) {
					Seek_Durg_Dialog dialog = new Seek_Durg_Dialog(mContext, R.style.CustormDialog, entity.getSelfMedicineGuideLink());
					dialog.show();
					return true;
				}

				return false;
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				Bundle b = new Bundle();
				b.putSerializable("select_drug", entity);
				it.putExtras(b);
				// The result reaches the activity that started SelectDurgActivity for a result,
				// and finish returns control to it.
				activity.setResult(AppConfig.SelectDurgReSULT_CODE, it);
				activity.finish();
			}
		});
		return convertView;
	}

}
