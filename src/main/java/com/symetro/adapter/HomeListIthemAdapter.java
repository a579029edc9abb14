/*
 * Shows a list of ListItem entries as circular images loaded through ImageLoader, each row opening
 * a detail screen when tapped. getView reuses rows through a ViewHolder stored as the view's tag,
 * clears the old image before starting the new load, and binds a click listener to that row's
 * item. Items whose refer type is articleInfo open the article screen with id and title; every
 * other type opens the drug detail screen with the id.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.symetro.R;
import com.symetro.entity.ListItem;
import com.symetro.ui.ArticleInfoActivity;
import com.symetro.ui.DrugDetailActivity;
import com.symetro.view.CircleImageBgView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class HomeListIthemAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<ListItem> mList;
	private Context mContext;
	private DisplayImageOptions options;
	public HomeListIthemAdapter(Context mContext,List<ListItem> mList) {
		this.mContext = mContext;
		this.mList = mList;
		if(mContext != null){
			mInflater = LayoutInflater.from(mContext);
		}
		// Images are cached in memory and on disk and decoded as RGB_565 with integer subsampling
		// to reduce bitmap memory.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The new holder is used only for a freshly inflated row; a recycled row replaces it with
		// the holder from its tag.
		ViewHolder holder = new ViewHolder();
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView =  mInflater.inflate(R.layout.list_item_image, parent, false);
			holder.imageview = (CircleImageBgView)convertView.findViewById(R.id.subhomelistitem_image);
			convertView.setTag(holder);
		}
		
		try {
			final ListItem  subhome = mList.get(position);
			// Clearing first keeps a recycled row from showing the previous item's image while the
			// new one loads.
			holder.imageview.setImageDrawable(null);
			ImageLoader.getInstance().displayImage(subhome.getImage(), holder.imageview, options);
			// The listener is set again on every bind so the captured item always matches the
			// row's current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(subhome.getReferType().equals("articleInfo")){
						Intent intent = new Intent(mContext,ArticleInfoActivity.class);
						intent.putExtra("articleId", subhome.getReferId());
						intent.putExtra("name", subhome.getTitle());
						mContext.startActivity(intent);
					}else{
						Intent intent = new Intent(mContext,DrugDetailActivity.class);
						intent.putExtra("id", subhome.getReferId());
						mContext.startActivity(intent);
					}
				}
			});
		} catch (Exception e) {}
		return convertView;
	}
	
	class ViewHolder{
		CircleImageBgView imageview;
	}
}
