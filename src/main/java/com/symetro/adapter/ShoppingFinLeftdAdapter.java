/*
 * Supplies a list of category names in which the row at SelectItem is marked with a white
 * background and the other rows are transparent with grey text. Rows are recycled through a holder
 * kept as the view's tag. setSelectItem only stores the index, so the mark moves when rows are
 * next bound.
 */
package com.symetro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.SearchCategoryEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class ShoppingFinLeftdAdapter extends BaseAdapter {
	private Context mContext;

	/**
	 * Starts at 0, so the first row is marked until setSelectItem is called.
	 */
	private int SelectItem = 0;
	private LayoutInflater mInflater;
	private List<SearchCategoryEntity> mList;
	private com.nostra13.universalimageloader.core.DisplayImageOptions options;
	private ListView mLVi_01;

	public ShoppingFinLeftdAdapter(Context mmContext,
			List<SearchCategoryEntity> list, ListView mLVi_01) {
		this.mContext = mmContext;
		this.mList = list;
		if (mmContext != null) {
			/** 实例化LayoutInflater对象 */
			mInflater = LayoutInflater.from(mmContext);
		}
		this.mLVi_01 = mLVi_01;
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * 获取列表项的个数
	 */
	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * 获取列表数据对象
	 */
	@Override
	public Object getItem(int position) {
		// Returns the entity itself, while getItemId returns the position.
		return mList.get(position);
	}

	/**
	 * 获取Id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectItem(int selectItem) {
		SelectItem = selectItem;
	}

	/**
	 * 获取view对象
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		SearchCategoryEntity bigcatalog = mList.get(position);
		View view = null;
		// A recycled row keeps its holder in the tag. A fresh row is inflated against the parent
		// for its layout params but is not attached to it.
		if (convertView != null) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		} else {
			view = mInflater.inflate(R.layout.forum_ltitem_activity, parent,
					false);
			holder.textview1 = (TextView) view.findViewById(R.id.textview1);

			view.setTag(holder);
		}
		// A two-character name gets one full-width space on each side, so "AB" is shown as four
		// characters.
		if (bigcatalog.getC2Name().length() == 2) {
			holder.textview1.setText("　" + bigcatalog.getC2Name() + "　");
		} else {
			holder.textview1.setText(bigcatalog.getC2Name());
		}
		// The selected row gets a white background; other rows get a transparent background and grey text.
		if (position == SelectItem) {
			holder.textview1.setBackgroundColor(Color.rgb(255, 255, 255));
		} else {
			holder.textview1.setBackgroundColor(Color.TRANSPARENT);
			holder.textview1.setTextColor(Color.rgb(105, 105, 105));
		}

		return view;
	}

	class ViewHolder {
		TextView textview1;
	}
}
