/*
 * Lists ClassifyBean disease names in vitamin_item1 cells and highlights the cell whose position
 * equals itemPostion. Clicking a cell first marks it selected through setCurrentItem, which
 * redraws the list. It then starts PerssonInfoActivity with the "sysmptom" text, the "id" and the
 * "name" extras. Views are reused through a ViewHolder in the tag.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.ClassifyBean;
import com.symetro.ui.PerssonInfoActivity;

import java.util.List;

public class Persondapater extends BaseAdapter{

	private List <ClassifyBean> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * A value of -1 means no cell is highlighted, because no position matches it.
	 */
	private int itemPostion = -1;
	

	public Persondapater(Context context, List <ClassifyBean> mList) {

		this.mContext = context;
		this.mList = mList;
		 mInflater = LayoutInflater.from(context);
	}
	public int getCount() {
		// mList must not be null here, since there is no null guard.
		return mList.size();
	}

	/**
	 * Returns the position itself rather than the ClassifyBean at that position.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	public void setCurrentItem(int position){
		itemPostion = position;
		// Redraws every visible cell so the old highlight is cleared and the new one is drawn.
		super.notifyDataSetChanged();
	}

	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView =mInflater.inflate(R.layout.vitamin_item1, null);
			viewHolder.relative = (RelativeLayout)convertView.findViewById(R.id.self_detail_item_bg);
			viewHolder.name = (TextView)convertView.findViewById(R.id.v_name);
			convertView.setTag(viewHolder);											
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 取对象
		final ClassifyBean mSelf = mList.get(position);
		// When the name is null, the row shows no text.
		if(mSelf.getCommonDisease() != null){
			
			// Names of 6 or more characters are cut to their first 5 plus "..", so "abcdefg" shows
			// "abcde..". A 5-character name is shown whole.
			if(mSelf.getCommonDisease().length() >=6){
				viewHolder.name.setText(mSelf.getCommonDisease().substring(0, 5) +"..");
			}else{
				viewHolder.name.setText(mSelf.getCommonDisease());
			}
		}else{
			viewHolder.name.setText("");
		}
			
		// Both branches set the background and the text colour, so a recycled cell never keeps a
		// highlight from another position.
		if(itemPostion == position){
			viewHolder.relative.setBackgroundResource(R.drawable.jbgl22x);
			viewHolder.name.setTextColor(Color.WHITE);
		}else{
			viewHolder.relative.setBackgroundResource(R.drawable.jbght2x);
			viewHolder.name.setTextColor(Color.rgb(120, 120, 120));
		}
		convertView.setOnClickListener(new View.OnClickListener () {
			
			@Override
			public void onClick(View v) {
				// The selection is recorded before the activity starts, so the list shows it when
				// the user returns.
				setCurrentItem(position);
			
				
				Intent intent = new Intent(mContext, PerssonInfoActivity.class);
				intent.putExtra("sysmptom", mSelf.getSysmptomTestString());
				intent.putExtra("id", mSelf.getId());
				intent.putExtra("name", mSelf.getCommonDisease());
				mContext.startActivity(intent);
				
 			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		RelativeLayout relative;
	}
	
}
