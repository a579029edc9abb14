/*
 * Backs a category menu list in which the row at index SelectItem is drawn as selected. getView
 * reuses recycled rows through a tagged ViewHolder. On every bind it explicitly applies either the
 * selected or the unselected style, so a recycled row never keeps the other state's colours. Each
 * row shows the category image and name.
 */
package com.symetro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.MenuDetil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class HaoyaoshiListAdapter extends BaseAdapter{
	private ListView mLVi_01;	
	private List<MenuDetil> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	private DisplayImageOptions options;
	
	/**
	 * Starts at 0, so the first row is highlighted until setSelectItem is called.
	 */
	private int SelectItem = 0;
	
	public HaoyaoshiListAdapter(Context mContext,List<MenuDetil> mList,ListView mLVi_01) {
		this.mContext = mContext;
		this.mList = mList;
		this.mLVi_01 = mLVi_01;
		if (mContext!=null) {
			mInflater  = LayoutInflater.from(mContext);
		}
		options= new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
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
	
	/**
	 * Only stores the index. The highlight moves when rows are next bound, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectItem(int selectItem) {
		this.SelectItem = selectItem;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=new ViewHolder();
		View view;
		MenuDetil bigcatalog=mList.get(position);
		if(convertView!=null){
			
			view=convertView;
			holder=(ViewHolder) view.getTag();
		}else{
			
			view  = mInflater.inflate(R.layout.shangchang_fenlei_layout, parent, false);
			holder.textview1=(TextView)view.findViewById(R.id.textview1);
			holder.imageview_image=(ImageView)view.findViewById(R.id.imageview_image);
			holder.view_greid=view.findViewById(R.id.view_greid);
			view.setTag(holder);
		}
		
			try {
				// The selected row gets accent text, a drawable behind the label, a visible marker
				// view and a white row background. Other rows get grey text on #f7f7f7, a hidden
				// marker that still keeps its space, and a bordered background.
				if (position == SelectItem) {  
					holder.textview1
						.setTextColor(Color.rgb(27, 188, 155));// 设置选中时的TextView的颜色  
				
					holder.textview1.setBackgroundResource(R.drawable.sanjiao);
					holder.view_greid.setVisibility(View.VISIBLE);
					view.setBackgroundColor(Color.parseColor("#ffffff"));
				} else {  
					holder.textview1.setTextColor(Color.rgb(105, 105, 105)); 
					holder.textview1.setBackgroundColor(Color
							.parseColor("#f7f7f7"));
					holder.view_greid.setVisibility(View.INVISIBLE);
					view.setBackgroundResource(R.drawable.ba_black_biankuang);
				}  
				ImageLoader.getInstance().displayImage(bigcatalog.getImg() ,holder.imageview_image);
				// Two-character names get one wide space on each side, padding them to four
				// characters. All other lengths are shown as they are.
				if(bigcatalog.getName().length()==2){
					holder.textview1.setText("　"+bigcatalog.getName()+"　");
				}else{

					holder.textview1.setText(bigcatalog.getName());
				}
			} catch (Exception e) {
				// A null name or any other failure while binding blanks the label instead of
				// propagating an exception.
				holder.textview1.setText("");
			}
		
		return  view;
		
	}

	class ViewHolder{
		ImageView imageview_image;
		TextView textview1;
		View view_greid;
		
	}
}
