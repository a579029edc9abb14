/*
 * Shows possible diseases as a two-column table of name and clinic department, headed by a title
 * row that the constructor inserts. Rows are styled by their disease id: the header id "-1" gets
 * larger text, rows with a real id are green and tappable, and the rest are grey. Tapping a row
 * with a real id opens the detail screen with that id as an extra.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.MaybeSickEntity;
import com.symetro.ui.SearchSymptomDetailActivity;

import java.util.List;

public class MaybeSickAdapter extends BaseAdapter {

	private List<MaybeSickEntity> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	public MaybeSickAdapter(Context mContext,List<MaybeSickEntity> mList) {
		this.mList = mList;
		// 表头行
		MaybeSickEntity entity = new MaybeSickEntity();
		// The id "-1" marks this entity as the header; getView keys its size, color and click
		// handling on that value.
		entity.setJiBingID("-1");
		entity.setMingCheng("名称");
		entity.setJiuZhenKeShi("就诊科室");
		// The insert goes into the caller's list itself, so that list also gains the header at
		// index 0 and every real row shifts down by one.
		this.mList.add(0, entity);
		this.mContext = mContext;
		if(mContext != null){
			mInflater = LayoutInflater.from(mContext);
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
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if(view == null){
			view = mInflater.inflate(R.layout.adapter_maybesick_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.maybeSickAdapterName);
			holder.sick = (TextView) view.findViewById(R.id.maybeSickAdapterIntro);
			view.setTag(holder);
		}else{
			holder =  (ViewHolder) view.getTag();
		}
		final MaybeSickEntity entity = mList.get(position);
		holder.name.setText(entity.getMingCheng());
		holder.sick.setText(entity.getJiuZhenKeShi());


		// Both branches set the sizes, because a recycled view keeps the size set for its previous
		// row.
		if(entity.getJiBingID()!=null&&entity.getJiBingID().equals("-1")){
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
			holder.sick.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
		}else{
			holder.sick.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);	
		}
		// A real id is non-null, non-empty and not "-1". The header and rows without an id fall to
		// grey.
		if(entity.getJiBingID()!=null&&!entity.getJiBingID().equals("")&&!entity.getJiBingID().equals("-1")){
			holder.name.setTextColor(Color.parseColor("#1BBC9B"));
			holder.sick.setTextColor(Color.parseColor("#1BBC9B"));
		}else{
			holder.name.setTextColor(Color.parseColor("#676767"));
			holder.sick.setTextColor(Color.parseColor("#676767"));
		}


		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Uses the same test as the coloring, so only green rows respond to taps.
				if(entity.getJiBingID()!=null&&!entity.getJiBingID().equals("")&&!entity.getJiBingID().equals("-1")){
					Intent it = new Intent(mContext, SearchSymptomDetailActivity.class);
					it.putExtra("com.symetro.ui.SearchSymptomDetailActivity.id", entity.getJiBingID());
					mContext.startActivity(it);
				}
			}
		});
		return view;
	}
	private class ViewHolder{
		TextView name;
		TextView sick;
	}
}
