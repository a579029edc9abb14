/*
 * Supplies a list of brand strings to the same row layout as the left category list and shows a
 * check image only beside the row at SelectItem. Rows are recycled through a holder kept as the
 * view's tag. Both branches of the check set the image's visibility, so a recycled row never keeps
 * a stale mark. A null or empty list gives zero rows.
 */
package com.symetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.R;

import java.util.List;

public class ShoppingFindFeiRightAdapter extends BaseAdapter {
	private Context mContext;

	private int SelectItem = 0;
	private LayoutInflater mInflater;
	private List<String> pbrand;
	private String string;

	public ShoppingFindFeiRightAdapter(Context mmContext,
			List<String> pbrand, String string) {
		this.mContext = mmContext;
		this.pbrand=pbrand;
		this.string=string;
		/** 实例化LayoutInflater对象 */
		mInflater = LayoutInflater.from(mmContext);
		

	}

	/**
	 * 获取列表项的个数
	 */
	@Override
	public int getCount() {
		return (pbrand != null && pbrand.size() >0 ) ? pbrand.size():0;
	}

	/**
	 * 获取列表数据对象
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * 获取Id
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only stores the index; the check image moves when rows are next bound.
	 */
	public void setSelectItem(int selectItem) {
		SelectItem = selectItem;
	}

	/**
	 * 获取view对象
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		String bigcatalog =  pbrand.get(position);
		View view = null;
		if (convertView != null) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		} else {
			view = mInflater.inflate(R.layout.forum_ltitem_activity, parent,
					false);
			holder.textview1 = (TextView) view.findViewById(R.id.textview1);
			holder.imageView1 = (ImageView) view.findViewById(R.id.imageView1);
			view.setTag(holder);
		}
		// Leading and trailing whitespace is trimmed before the text is shown.
		holder.textview1.setText(bigcatalog.trim());

		if (position == SelectItem) {
			holder.imageView1.setBackgroundResource(R.drawable.duihao);
			holder.imageView1.setVisibility(View.VISIBLE);
		} else {
			holder.imageView1.setVisibility(View.GONE);
		}

		return view;
	}

	class ViewHolder {
		TextView textview1;
		ImageView imageView1;
	}

}
