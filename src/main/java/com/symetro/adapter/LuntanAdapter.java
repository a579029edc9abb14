package com.symetro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.BigCatalog;
import com.symetro.utils.Loadutil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class LuntanAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<BigCatalog> mList;
	/**
	 * Index of the highlighted row, fixed at construction; no shown code changes it.
	 */
	private int i;
	private DisplayImageOptions options;

	public LuntanAdapter(Context mmContext ,List<BigCatalog> mList,int i) {
		mContext = mmContext;
		this.mList = mList;
		if (mmContext != null) {
			mInflater = LayoutInflater.from(mmContext);
		}
		this.i = i;
		
		options =new DisplayImageOptions.Builder()   
		.cacheInMemory(true)//设置下载的图片是否缓存在内存中   
		.cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中   
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)//设置图片以如何的编码方式显示 		    
		.bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
		.build();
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
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on each call but is replaced by the recycled view's tag when one
		// exists.
		ViewHolder holder = new ViewHolder();
		BigCatalog bigcatalog = mList.get(position);

		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.forum_ltitem_activity_001, parent, false);
			holder.imageview=(ImageView) convertView.findViewById(R.id.image_view_01);
			holder.textview1=(TextView) convertView.findViewById(R.id.textview1);
			holder.vw=convertView.findViewById(R.id.view1);
			convertView.setTag(holder);
		}
		// Only the first two characters of the name are shown. A name shorter than two characters
		// is shown whole.
		holder.textview1.setText(bigcatalog.getName().substring(0, Math.min(2, bigcatalog.getName().length())));
		// 高亮当前选中的分类
		if (i == position){
			// Both branches set the text and indicator colors, since a recycled row keeps the
			// colors of its previous position.
			holder.textview1.setTextColor(Color.rgb(27, 188, 155));
			holder.vw.setBackgroundColor(Color.rgb(27, 188, 155));
		}else{
			holder.textview1.setTextColor(Color.rgb(105, 105, 105));
			holder.vw.setBackgroundColor(Color.rgb(230, 230, 230));
		}

		if (bigcatalog.getLogo()!=null && bigcatalog.getLogo().startsWith("http://")){
			// Clears any drawable background a recycled view kept from the local-icon branch, so
			// it does not show behind the loaded image.
			holder.imageview.setBackgroundResource(0);
			ImageLoader.getInstance().displayImage(bigcatalog.getLogo(), holder.imageview,options);
		}else{
			// Cancelling the pending load keeps a late download for the previous row from landing
			// on this one before the local icon is set.
			ImageLoader.getInstance().cancelDisplayTask(holder.imageview);
			holder.imageview.setImageDrawable(null);
			holder.imageview.setBackgroundResource(Loadutil.img2Id(R.drawable.class, bigcatalog.getAndoridLogo()));
		}

		return convertView;
	}

	class ViewHolder {
		ImageView imageview;
		TextView textview1;
		View vw;
	}

}
