/*
 * Shows second-level categories in an expandable list, where each group row is a category title
 * and its only child row is a grid of that category's getCategoryList. The inner GridAdapter fills
 * the grid and is created anew each time a child row is bound. Tapping a grid cell opens
 * ShoppingFindActivity with the cell's name as the "url" extra and the current mRemark. setData
 * replaces the list and the remark together and does not redraw on its own.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.CategoryListFather;
import com.symetro.ui.ShoppingFindActivity;
import com.symetro.view.CustormExListView;
import com.symetro.view.CustormGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 好药分类 二级分类：每组一个标题，组下一行网格显示三级分类
 */
public class CategoryGridAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private List<CategoryListFather> mList;
	private LayoutInflater mInflater;
	private CustormExListView mExListView;
	/**
	 * mRemark is read when a cell is tapped, not when the row is bound, so after setData even rows
	 * bound earlier send the new remark.
	 */
	private String mRemark;

	public CategoryGridAdapter(Context context, List<CategoryListFather> list,
			CustormExListView exListView, String remark) {
		mContext = context;
		mList = list;
		mExListView = exListView;
		mRemark = remark;
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	/**
	 * 切换一级分类时替换数据和一级分类的remark，调用者随后刷新
	 */
	public void setData(List<CategoryListFather> list, String remark) {
		mList = list;
		mRemark = remark;
	}

	@Override
	public int getGroupCount() {
		// A null list gives zero groups, so the adapter can be built before any data arrives.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// 整个三级分类放在一行网格里
		List<CategoryListFather> childs = mList.get(groupPosition).getCategoryList();
		// A null or empty subcategory list gives 0 and the group expands to nothing. Any non-empty
		// list gives 1; for example, 5 subcategories still make one grid row.
		return (childs != null && childs.size() > 0) ? 1 : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// This returns the whole subcategory list rather than one entry, to match the single child
		// row, and childPosition is not used.
		return mList.get(groupPosition).getCategoryList();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Only a new row is inflated; a recycled row keeps its layout and gets its grid and
		// listener set again below.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_category_exlist, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_category_exlist);
		name.setText(mList.get(groupPosition).getName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_category_gridview, parent, false);
		}
		CustormGridView gridView = (CustormGridView) convertView.findViewById(R.id.inner_gridview_content);
		// childs is final so the click listener captures the list of this group. A recycled row
		// gets a fresh listener, so taps always use the group the row now shows.
		final List<CategoryListFather> childs = mList.get(groupPosition).getCategoryList();
		// A new GridAdapter for each bind keeps the grid in step with the group the recycled row
		// now belongs to.
		gridView.setAdapter(new GridAdapter(childs));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				// 以分类名为关键字、一级分类的remark为类别进入搜索结果
				Intent intent = new Intent(mContext, ShoppingFindActivity.class);
				// index is the cell's grid position, which equals its index in childs because
				// GridAdapter shows the entries in list order.
				intent.putExtra("url", childs.get(index).getName());
				intent.putExtra("mRemark", mRemark);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 三级分类网格
	 */
	private class GridAdapter extends BaseAdapter {
		private List<CategoryListFather> childs;

		GridAdapter(List<CategoryListFather> childs) {
			this.childs = childs;
		}

		@Override
		public int getCount() {
			// A null list gives an empty grid instead of failing.
			return childs != null ? childs.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return childs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_category_grid, parent, false);
			}
			ImageView img = (ImageView) convertView.findViewById(R.id.img_category_grid);
			TextView name = (TextView) convertView.findViewById(R.id.tv_category_grid);
			CategoryListFather entity = childs.get(position);
			// Each cell's image is loaded from getImg, and its name is set again on every bind, so
			// a recycled cell never keeps stale content.
			ImageLoader.getInstance().displayImage(entity.getImg(), img);
			name.setText(entity.getName());
			return convertView;
		}
	}
}
