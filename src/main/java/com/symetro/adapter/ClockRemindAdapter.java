/*
 * Binds a list of clock entries into rows that show each entry's medicament name and an on/off
 * image. setList replaces the whole list with a copy of the given entries, and clearList empties
 * it; both refresh the list view. Rows are recycled through a view holder kept in the row's tag.
 */
package com.symetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.ClockRemindEntity;

import java.util.ArrayList;
import java.util.List;

public class ClockRemindAdapter extends BaseAdapter {

	private String is_scene = "";
	/**
	 * Reassigned on every getView call, so it only ever refers to the row currently being bound.
	 */
	private ViewHolder holder;
	private Context mContext;
	private ArrayList<ClockRemindEntity.Clock> mList = new ArrayList<ClockRemindEntity.Clock>();

	public ClockRemindAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	public void setList(List<ClockRemindEntity.Clock> list) {
		mList.clear();
		mList.addAll(list);
		this.notifyDataSetChanged();
	}

	public void clearList() {
		mList.clear();
		this.notifyDataSetChanged();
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
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.clock_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.clockname);
			holder.status = (ImageView) convertView
					.findViewById(R.id.vibrator_switch);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ClockRemindEntity.Clock entity = mList.get(position);
		holder.name.setText(entity.medicamentName);
		// The image depends on one adapter-wide value, not on the row's entry. When that value is
		// empty, the first bind sets it to "1", so that bind and later ones show the on image.
		if (!is_scene.equals("") && is_scene != null) {
			if (is_scene.equals("1")) {
				holder.status.setImageResource(R.drawable.turn_on);
			} else if (is_scene.equals("2")) {
				holder.status.setImageResource(R.drawable.turn_off);
			}
		} else {
			is_scene = "1";
			holder.status.setImageResource(R.drawable.turn_on);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		ImageView status;
	}
}
