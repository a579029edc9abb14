/*
 * Shows a list of named entries as tab-style rows and keeps exactly one of them highlighted. The
 * constructor styles the given ListView and installs its own click listener. A tap records the
 * tapped position, passes that entity to the optional OnAdapterClickListener, and asks the list to
 * redraw. getView then draws each row with the selected or the unselected background and text
 * colour.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.XiangxiEntity2;

import java.util.List;

public class RenQunZidAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<XiangxiEntity2> mList;
	private TextView title;
	private ListView listView;
	/**
	 * Position of the highlighted row; starting at 0 means the first row shows as selected before
	 * any tap.
	 */
	private int choiceIndex = 0;

	public RenQunZidAdapter(Context context, List<XiangxiEntity2> mList, ListView listView) {
		this.mList = mList;
		mContext = context;
		if (mContext != null) {
			mInflater = LayoutInflater.from(mContext);
		}
		this.listView = listView;
		// A cache colour hint of 0 is fully transparent, so scrolling does not paint a solid
		// colour behind the rows' own backgrounds.
		listView.setCacheColorHint(0);
		if (mContext != null) {
			listView.setSelector(mContext.getResources().getDrawable(R.drawable.transparent));
		}
		listView.setDivider(new PaintDrawable());
		// The adapter owns the list's item-click handling; setting another OnItemClickListener on
		// the same ListView later would replace this one and stop the highlight from moving.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				choiceIndex = position;
				if (onAdapterClickListener != null) {
					onAdapterClickListener.onClick(mList.get(position));
				}
				// Redrawing every visible row is what moves the highlight, because getView
				// compares each position against choiceIndex.
				notifyDataSetChanged();
			}
		});
	}

	private OnAdapterClickListener onAdapterClickListener;

	public void setOnAdapterClickListener(OnAdapterClickListener onAdapterClickListener) {
		this.onAdapterClickListener = onAdapterClickListener;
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_tgridview, parent, false);
		}
		// The title field is reassigned on every call, so it only ever refers to the row bound
		// most recently.
		title = (TextView) convertView.findViewById(R.id.tGridAdapterTitle);

		XiangxiEntity2 entity = mList.get(position);


		title.setText(entity.getMingCheng());

		// The selected row gets the home_biaoqianxuan background and white text; every other row
		// gets home_biaoqian and grey (#646464) text.
		if (choiceIndex == position) {
			convertView.setBackgroundResource(R.drawable.home_biaoqianxuan);
			title.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
			convertView.setBackgroundResource(R.drawable.home_biaoqian);
			title.setTextColor(Color.parseColor("#646464"));
		}
		return convertView;
	}

	/**
	 * Callback that receives the entity of the tapped row, after choiceIndex has been updated and
	 * before the list redraws.
	 */
	public interface OnAdapterClickListener {
		public void onClick(XiangxiEntity2 entity);
	}

}
