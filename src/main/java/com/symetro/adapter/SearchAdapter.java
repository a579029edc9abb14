/*
 * Binds a list of search results to list rows. Each row shows the child entity's name, a shortened
 * intro and an image loaded through the universal image loader. Tapping a row opens
 * SearchSymptomDetailActivity with the child's ID and name. The list passed to the constructor is
 * held by reference, and addAll and clear change it in place before notifying the view.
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
import com.symetro.ui.SearchSymptomDetailActivity;
import com.symetro.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchAdapter extends BaseAdapter
{
	
	private Context mContext;
	private LayoutInflater mInflater;
	private List<SearchEntity> mList;
	
	public SearchAdapter(Context mContext,List<SearchEntity> mList){
		this.mContext = mContext;
		this.mList = mList;
		if(mContext != null)
			mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Appends to the shared list in place, then asks the attached view to redraw.
	 */
	public void addAll(List<SearchEntity> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces the whole contents by emptying the list and refilling it through addAll, so a
	 * single notify follows both steps; only the elements of the argument are added, and the
	 * argument itself is not kept.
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
			// Inflating against the parent with attachToRoot false takes the layout params from
			// the parent, while the list view adds the row itself.
			convertView = mInflater.inflate(R.layout.adapter_search_item, parent,false);
		}
		
		TextView searchAdapterTitle = (TextView)convertView.findViewById(R.id.searchAdapterTitle);
		
		ImageView searchAdapterIcon = (ImageView)convertView.findViewById(R.id.searchAdapterIcon);
		
		TextView searchAdapterIntro = (TextView)convertView.findViewById(R.id.searchAdapterIntro);
		
		final SearchEntity entity = mList.get(position);
		
		final SearchChildEntity child = entity.getEntity();
		
		searchAdapterTitle.setText(child.getMingCheng());
		
		// The full intro is set first and filterStr overwrites it only when the text is longer
		// than 40 characters; for null or empty text it returns early, so this line also clears
		// the intro of a recycled row.
		searchAdapterIntro.setText(child.getGaiShu());
		
		filterStr(child.getGaiShu(), searchAdapterIntro);
		
		ImageLoader.getInstance().displayImage(child.getTuPian(), searchAdapterIcon);
		
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent it = new Intent(mContext,SearchSymptomDetailActivity.class);
				// Extras are keyed by the activity's full class name plus ".id" and ".title".
				it.putExtra("com.symetro.ui.SearchSymptomDetailActivity.id", entity.getEntity().getID());
				it.putExtra("com.symetro.ui.SearchSymptomDetailActivity.title", entity.getEntity().getMingCheng());
				mContext.startActivity(it);
			}
		});
		
		return convertView;
	}

	/**
	 * Text longer than 40 characters is cut to its first 40, passed through StringUtils.ToDBC,
	 * given "......" and parsed as HTML; for example a 55-character intro shows 40 characters plus
	 * six dots, while a 40-character one is shown unchanged and unparsed.
	 */
	private void filterStr(String str, TextView tv)
	{
		if(str == null || str.equals("")){
			return;
		}
		
		if(str.length() > 40){
			String temp = StringUtils.ToDBC(str.substring(0,40));
			String result = temp+"......";
			Spanned spanned = Html.fromHtml(result);
			tv.setText(spanned);
		}else {
			tv.setText(str);
		}
		
	}
	
}
