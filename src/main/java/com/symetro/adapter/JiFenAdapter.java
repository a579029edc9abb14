/*
 * Shows reward-point commodities two per row in a list. The constructor works out the row count
 * from the list size, and getCount turns it into rows. getView fills the left slot from item
 * position*2 and the right slot from position*2+1. Tapping either slot opens a details screen when
 * the commodity's lottery flag is "1". Otherwise it asks a logged-out user to log in, or opens the
 * draw screen for a logged-in one. Images load through the shared ImageLoader with memory and disk
 * caching and RGB_565 decoding.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.Commodity;
import com.symetro.ui.ChouJiangActivity;
import com.symetro.ui.IntegraDetails;
import com.symetro.ui.LoginActivity;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.SPUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 积分商品适配器
 */
public class JiFenAdapter extends BaseAdapter {	
	private Context mContext;
	private List<Commodity> mList;
	private LayoutInflater mInflater;
	/**
	 * Holder of the row being bound. getView reassigns it on every call, either newly made for an
	 * inflated row or taken from the recycled view's tag.
	 */
	private ViewHolder holder;
	private DisplayImageOptions options;

	public JiFenAdapter(Context context,List<Commodity> list) {
		mContext = context;
		mList = list;
		// With a null list, num stays 0 and falge stays true, so getCount returns 0.
		if(list!=null){
			num = list.size()/2;
			// Worked example: 5 items give num 2 and falge false, while 4 items give num 2 and
			// falge true.
			if(list.size()%2==1){
				falge=false;
			}
		}
		if(context != null){
			mInflater = LayoutInflater.from(context);
		}
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)//设置下载的图片是否缓存在内存中   
		.cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中   
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)//设置图片以如何的编码方式显示 		    
		.bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
		.build();
	}
	
	@Override
	public int getCount() {
		// An odd count needs one extra row for the leftover item. For example, 5 items give 2+1 =
		// 3 rows, 4 items give 2 rows and 0 items give 0 rows.
		return falge ? num: num+1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the row index itself rather than a Commodity, because each row holds two items.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	// 每行显示两个商品：num为完整行数，falge表示商品数量是否为偶数
	private int num=0;
	private boolean falge = true;
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.jifen, null);
			holder.liner_01 = (LinearLayout) convertView.findViewById(R.id.liner_01);
			holder.img = (ImageView) convertView.findViewById(R.id.shopping_img);
			holder.title = (TextView) convertView.findViewById(R.id.shopping_name);
			holder.intro = (TextView) convertView.findViewById(R.id.shopping_present);
			
			holder.liner_02 = (LinearLayout) convertView.findViewById(R.id.liner_02);
			holder.img02 = (ImageView) convertView.findViewById(R.id.shopping_img02);
			holder.title02 = (TextView) convertView.findViewById(R.id.shopping_name02);
			holder.intro02 = (TextView) convertView.findViewById(R.id.shopping_present02);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(mList!=null){
			// Row position maps to items position*2 and position*2+1, so row 2 of a 5-item list
			// starts at item 4.
			final Commodity entity = mList.get(position*2);
			ImageLoader.getInstance().displayImage(entity.getCommodityPhoto(), holder.img,options);
			holder.title.setText(entity.getCommodityName());
			holder.intro.setText(new StringBuilder().append(entity.getCommodityScore()).append("积分").toString());
			
			holder.liner_01.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Lottery "1" opens the details screen with the item's id and name as extras.
					// Any other value goes through the login check.
					if(entity.getLottery().equals("1")){
						Intent intent=new Intent(mContext, IntegraDetails.class);
						intent.putExtra("commodityId", entity.getCommodityId());
						intent.putExtra("commoditytitle", entity.getCommodityName());
						mContext.startActivity(intent);
					}else{
						// An empty stored userId counts as logged out. Confirming the dialog opens
						// the login screen, and declining does nothing.
						if(SPUtil.get(mContext, "userId").equals("")){
							DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~"
										,new DialogUtils.OnClickYesListener(){
											@Override
											public void onClickYes() {
												Intent intent=new Intent(mContext, LoginActivity.class);
												mContext.startActivity(intent);
											}
										}, new DialogUtils.OnClickNoListener() {
											@Override
											public void onClickNo() {
												
											}
										});
						}else{							
							Intent intent=new Intent(mContext, ChouJiangActivity.class);
							mContext.startActivity(intent);
						}
					}				
				}
			});

			// The right slot is filled on every row of an even list, and on every row but the last
			// of an odd one. For 5 items, rows 0 and 1 pass because position < 2, and row 2 fails.
			if(position < num || falge){
				holder.liner_02.setVisibility(View.VISIBLE);
				final Commodity entity02 = mList.get(position*2+1);
				ImageLoader.getInstance().displayImage(entity02.getCommodityPhoto(), holder.img02,options);
				holder.title02.setText(entity02.getCommodityName());
				holder.intro02.setText(new StringBuilder().append(entity02.getCommodityScore()).append("积分").toString());
				
				holder.liner_02.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(entity02.getLottery().equals("1")){
							Intent intent=new Intent(mContext, IntegraDetails.class);
							intent.putExtra("commodityId", entity02.getCommodityId());
							intent.putExtra("commoditytitle", entity02.getCommodityName());
							mContext.startActivity(intent);
						}else{
							if(SPUtil.get(mContext, "userId").equals("")){
								DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~"
											,new DialogUtils.OnClickYesListener(){
												@Override
												public void onClickYes() {
													Intent intent=new Intent(mContext, LoginActivity.class);
													mContext.startActivity(intent);
												}
											}, new DialogUtils.OnClickNoListener() {
												@Override
												public void onClickNo() {
													
												}
											});
							}else{							
								Intent intent=new Intent(mContext, ChouJiangActivity.class);
								mContext.startActivity(intent);
							}
						}				
					}
				});
			}else{
				// INVISIBLE keeps the slot's space, so the single leftover item stays in the left
				// half of the row.
				holder.liner_02.setVisibility(View.INVISIBLE);
				// A recycled row may still carry the listener of an earlier item. Clearing it
				// stops taps on the hidden slot from opening that item.
				holder.liner_02.setOnClickListener(null);
			}
		}
		return convertView;
	}

	static class ViewHolder{
		LinearLayout liner_01;
		ImageView img;
		TextView title;
		TextView intro;
		
		LinearLayout liner_02;
		ImageView img02;
		TextView title02;
		TextView intro02;
	}
}
