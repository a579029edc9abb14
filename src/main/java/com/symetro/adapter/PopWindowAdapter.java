/*
 * Shows a fixed array of strings in popwindow_item rows and marks the row at preposition. The
 * marked row has a visible image and text in #1BBC9B. Every other row hides its image and uses
 * grey #787878 text.
 */
package com.symetro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.R;

public class PopWindowAdapter extends BaseAdapter{

	private String [] mStr;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Fixed at construction, and there is no setter, so marking another row needs a new adapter.
	 */
	private int preposition;
	public PopWindowAdapter(Context context,int preposition,String [] mStr){
		
		this.mContext=context;
		this.mStr=mStr;
		this.preposition=preposition;
		if(mContext != null){
			mInflater = LayoutInflater.from(mContext);
		}
	}
	public int getCount() {
		// The array must not be null.
		return mStr.length;
	}

	public Object getItem(int position) {
		return mStr[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call, and convertView is never reused.
		View view=mInflater.inflate(R.layout.popwindow_item, null);
		
		try{
			
			TextView textview = (TextView)view.findViewById(R.id.tv_list_item);
			textview.setText(mStr[position]);
			
			ImageView image = (ImageView)view.findViewById(R.id.tv_list_image);
			if(position == preposition ){
				image.setVisibility(View.VISIBLE);
				textview.setTextColor(Color.parseColor("#1BBC9B"));
			}else{
				// INVISIBLE rather than GONE keeps the image's space, so the text lines up in
				// every row.
				image.setVisibility(View.INVISIBLE);
				textview.setTextColor(Color.parseColor("#787878"));
			}
		}catch(Exception e){
			
		}
		return view;
	}
	
}
