/*
 * Displays score records, each showing a signed amount, a date and a type. The adapter keeps its
 * own list, which setList and clear(list) replace and addAll extends; each of them triggers a
 * redraw. getView looks up a row view by position in a weak map, creating and wiring up a new one
 * when none is found, then binds the entity at that position.
 */
package com.symetro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.ScoreDataList;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class ScoreRecordAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Entries are copied into this list, so later changes to the caller's list only show after
	 * setList or addAll.
	 */
	private List<ScoreDataList> mScoreDataList = new ArrayList<ScoreDataList>();
	/**
	 * Weak keys let entries be dropped by the garbage collector, so a lookup can miss at any time.
	 */
	private WeakHashMap<Integer, View> map = new WeakHashMap<Integer, View>();
	private ViewHolder holder;

	public ScoreRecordAdapter(Context context) {
		mContext = context;

	}

	public void setList(List<ScoreDataList> list) {
		mScoreDataList.clear();
		mScoreDataList.addAll(list);
		notifyDataSetChanged();
	}

	public void addAll(List<ScoreDataList> list) {
		mScoreDataList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Behaves like setList; the inner addAll triggers the redraw.
	 */
	public void clear(List<ScoreDataList> list) {
		mScoreDataList.clear();
		addAll(list);
	}

	@Override
	public int getCount() {
		return mScoreDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ScoreDataList entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = map.get(position);
		if (v == null) {
			holder = new ViewHolder();
			v = View.inflate(mContext, R.layout.score_itme, null);
			holder.id = (TextView) v.findViewById(R.id.scoreid);
			holder.data = (TextView) v.findViewById(R.id.scoredata);
			holder.type = (TextView) v.findViewById(R.id.texttype);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		ScoreDataList entity = mScoreDataList.get(position);
		
		// Positive scores get a "+" and green; zero and negative scores are shown as they are, in
		// red. For example, 5 shows "+5", while -3 shows "-3" and 0 shows "0", both in red.
		if (entity.getScore() >0) {
			holder.id.setText("+" +entity.getScore() );
			holder.id.setTextColor(Color.rgb(27, 188, 155));
		}else{
			holder.id.setText(entity.getScore()+"" );
			holder.id.setTextColor(Color.rgb(238, 93, 110));
		}
		
		holder.data.setText(entity.getScoreDate());
		holder.type.setText(entity.getScoreType());

		return v;
	}

	static class ViewHolder {
		TextView id;
		TextView type;
		TextView data;
	}

}
