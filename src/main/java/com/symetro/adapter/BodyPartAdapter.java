/*
 * Shows BodyPartEntity names in grid cells and reports taps through an optional
 * OnAdapterClickListener, which receives the tapped entity. The listener can be set or replaced at
 * any time, because each click reads the field when it happens.
 */
package com.symetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.BodyPartEntity;

import java.util.List;

/**
 * 身体部位适配器
 */
public class BodyPartAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private List<BodyPartEntity> mList;
	private Context mContext;
	/**
	 * Holds whichever title view was bound last; every getView call overwrites it.
	 */
	private TextView title;

	private OnAdapterClickListener onAdapterClickListener;
	
	public void setOnAdapterClickListener(OnAdapterClickListener onAdapterClickListener) {
		this.onAdapterClickListener = onAdapterClickListener;
	}

	public BodyPartAdapter(Context context, List<BodyPartEntity> list) {
		mList = list;
		mContext = context;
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
		View view;
		if (convertView != null) {
			view = convertView;
		} else {
			view = mInflater.inflate(R.layout.adapter_tgridview, parent, false);
		}
		
		title = (TextView) view.findViewById(R.id.tGridAdapterTitle);
		final BodyPartEntity entity = mList.get(position);
		title.setText(entity.getShenTiBuWei());
		// The listener is rebound on every call, so a recycled cell reports its current entity;
		// taps are ignored while no listener is set.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onAdapterClickListener != null ) {
					onAdapterClickListener.onClick(entity);
				}
			}
		});
		return view;
	}
	
	/**
	 * 点击事件接口
	 */
	public interface OnAdapterClickListener{
		/**
		 * Receives the entity behind the tapped cell.
		 */
		void onClick(BodyPartEntity entity);
	}
}
