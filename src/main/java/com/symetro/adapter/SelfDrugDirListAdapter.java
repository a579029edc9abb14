/*
 * Shows saved self-test history entries as cells with an icon, a name and a time. A tap opens
 * SelfDrugResultActivity with the entry's id, name, logo id and scroll value. A long press asks
 * for confirmation, then hands the entry to SelfDrugListActivity.deleteItem. Because that path
 * casts the context, the adapter must be built with that activity.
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

import com.symetro.R;
import com.symetro.entity.HistoryEntity;
import com.symetro.ui.SelfDrugListActivity;
import com.symetro.ui.SelfDrugResultActivity;
import com.symetro.utils.DialogUtils;

import java.util.List;

/**
 * 本地保存的疾病自测记录：点击查看结果，长按删除
 */
public class SelfDrugDirListAdapter extends BaseAdapter {
	/**
	 * Used for starting activities and showing the dialog; the delete path needs it to be the
	 * SelfDrugListActivity.
	 */
	private Context mContext;
	private List<HistoryEntity> mList;
	private LayoutInflater mInflater;

	public SelfDrugDirListAdapter(Context context, List<HistoryEntity> list) {
		mContext = context;
		mList = list;
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.self_gridview_item, parent, false);
		}
		ImageView pic = (ImageView) convertView.findViewById(R.id.iv_pic);
		TextView name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView time = (TextView) convertView.findViewById(R.id.tv_time);
		final HistoryEntity entity = mList.get(position);
		// A resource id of 0 is skipped, since 0 is not a valid resource id.
		if (entity.getImg_res() != 0) {
			pic.setBackgroundResource(entity.getImg_res());
		}
		name.setText(entity.getName());
		time.setText(entity.getTime());
		// Listeners are set again on every bind, so a recycled cell acts on the entry it now
		// shows, which is captured as final.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 记录里存的正是自测结果页需要的几项
				Intent it = new Intent(mContext, SelfDrugResultActivity.class);
				it.putExtra("self_id", entity.getId());
				it.putExtra("self_name", entity.getName());
				it.putExtra("_id", entity.getLogoid());
				it.putExtra("self_scroll", entity.getScroll());
				mContext.startActivity(it);
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Only the Yes button leads to deletion; No closes the dialog with no further
				// action.
				DialogUtils.showQuestionDialog(mContext, "亲，你确定要删除吗？", new DialogUtils.OnClickYesListener() {
					@Override
					public void onClickYes() {
						((SelfDrugListActivity) mContext).deleteItem(entity);
					}
				}, new DialogUtils.OnClickNoListener() {
					@Override
					public void onClickNo() {
					}
				});
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});
		return convertView;
	}
}
