/*
 * Binds search results to list rows showing a name, an intro cut at 30 characters and an image
 * loaded through the universal image loader. Tapping a row opens SymptomDetailActivity with the
 * child's ID and name. The list passed to the constructor is held by reference, and addAll and
 * clear change it in place before notifying the view.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.SearchChildEntity;
import com.symetro.entity.SearchEntity;
import com.symetro.ui.SymptomDetailActivity;
import com.symetro.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchInputAdapter extends BaseAdapter
{
	private Context mContext;
	
	private LayoutInflater mInflater;
	
	private List<SearchEntity> mList;
	
	public SearchInputAdapter(Context mContext,List<SearchEntity> mList){
		this.mList = mList;
		this.mContext = mContext;
		if(mContext != null)
			mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Appends to the shared list in place, then asks the attached view to redraw.
	 */
	public void addAll(List<SearchEntity> mlist) {
		mList.addAll(mlist);
		notifyDataSetChanged();
	}
	
	/**
	 * Empties the list and refills it through addAll, so a single notify covers both steps; only
	 * the elements of the argument are kept.
	 */
	public void clear(List<SearchEntity> mlist) {
		mList.clear();
		this.addAll(mlist);
	}
	
	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView == null){
			// A recycled row is reused as is, and every field is set again below.
			convertView = mInflater.inflate(R.layout.adapter_search_item, parent,false);
		}
		
		TextView searchAdapterTitle = (TextView)convertView.findViewById(R.id.searchAdapterTitle);
		
		ImageView searchAdapterIcon = (ImageView)convertView.findViewById(R.id.searchAdapterIcon);
		
		TextView searchAdapterIntro = (TextView)convertView.findViewById(R.id.searchAdapterIntro);
		
		SearchEntity entity = mList.get(position);
		
		// The click listener captures this child rather than the entity, so the tap opens the row
		// that was bound last.
		final SearchChildEntity child = entity.getEntity();
		
		searchAdapterTitle.setText(child.getMingCheng());
		
		// The intro is cleared first, then set through filterStr, which returns early on null or empty text.
		searchAdapterIntro.setText("");
		filterStr(child.getGaiShu(), searchAdapterIntro);
		
		ImageLoader.getInstance().displayImage(child.getTuPian(), searchAdapterIcon);
		
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext,SymptomDetailActivity.class);
				// Extras are keyed by SymptomDetailActivity's full class name plus ".id" and
				// ".title".
				intent.putExtra("com.symetro.ui.SymptomDetailActivity.id", child.getID());
				intent.putExtra("com.symetro.ui.SymptomDetailActivity.title", child.getMingCheng());
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Text over 30 characters is cut to its first 30, run through StringUtils.ToDBC, given
	 * "......" and parsed as HTML; for example a 31-character intro shows 30 characters plus six
	 * dots, and one of exactly 30 is set as plain text.
	 */
	private void filterStr(String str, TextView tv)
	{
		if(str == null || str.equals("")){
			return;
		}
		
		if(str.length() > 30){
			String temp = StringUtils.ToDBC(str.substring(0,30));
			String result = temp+"......";
			Spanned spanned = Html.fromHtml(result);
			tv.setText(spanned);
		}else {
			tv.setText(str);
		}
	}

}
