/*
 * Backs a grid of health categories from HealthProEntity items. A parallel list of drawable
 * resource ids gives each cell its icon at the same position. getView reuses recycled cells, sets
 * the icon and category name, and on tap passes the whole entity to the detail screen inside a
 * Bundle.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.HealthProEntity;
import com.symetro.ui.HealthDetailActivity;

import java.util.List;

public class HealthChildAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<HealthProEntity> mHealthProEntity;
	private LayoutInflater mInflater;
	/**
	 * Icon resource ids indexed like mHealthProEntity. It must be at least as long, because
	 * getView reads mInt.get(position) for every cell; individual entries may be null.
	 */
	private List<Integer> mInt;
	
	public HealthChildAdapter(Context mContext ,List<HealthProEntity> mHealthProEntity,List<Integer> mInt){
		this.mContext = mContext;
		this.mHealthProEntity = mHealthProEntity;
		if (mContext!=null) {
			mInflater = LayoutInflater.from(mContext);
		}
		this.mInt = mInt;
	}

	@Override
	public int getCount() {
		return mHealthProEntity.size();
	}

	@Override
	public Object getItem(int position) {
		return mHealthProEntity.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		// Recycled cells are fully rebound below, including icon, title and click listener, so
		// nothing from the previous position carries over.
		if (convertView==null) {
			convertView = mInflater.inflate(R.layout.health_child_gridview_item, null) ;
		}
		
		ImageView mImageView  = (ImageView) convertView.findViewById(R.id.health_child_gridview_item_img);
		TextView  mTextView  = (TextView) convertView.findViewById(R.id.health_child_gridview_item_title);
		final  HealthProEntity  entity  = mHealthProEntity.get(position);
		
		// A null icon clears the background, so a recycled cell does not keep its previous icon.
		if (mInt.get(position) !=null) {
			mImageView.setBackgroundResource(mInt.get(position));
		} else {
			mImageView.setBackgroundResource(0);
		}
		mTextView.setText(entity.getCategoryName());
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, HealthDetailActivity.class);
				Bundle bundle = new Bundle();
				// The whole entity is passed under the key health_entity rather than a single id,
				// and putExtras adds the Bundle's contents to the Intent.
				bundle.putSerializable("health_entity", entity);
				//为Intent对象附加参数
				it.putExtras(bundle);
				mContext.startActivity(it);
			}
		});
		return convertView;
	}

}
