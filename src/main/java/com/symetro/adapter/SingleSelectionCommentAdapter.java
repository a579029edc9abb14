/*
 * Binds comment entries (PingLunItem) to rows showing the author's avatar, name, text and creation
 * time, reusing rows through a ViewHolder kept in the view tag. Each bind overwrites every field,
 * so a recycled row carries nothing over from its previous item.
 */
package com.symetro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.PingLunItem;
import com.symetro.ui.SingleSelectionActivity;
import com.symetro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 评论列表
 */
public class SingleSelectionCommentAdapter extends BaseAdapter {

	private SingleSelectionActivity mContext;
	private List<PingLunItem> mList;
	private LayoutInflater mInflater;// 布局资源映射的一个对象
	private SimpleDateFormat format;

	public SingleSelectionCommentAdapter(SingleSelectionActivity mmContext, List<PingLunItem> comment) {
		mContext = mmContext;
		mList = comment;
		// Times are shown to the minute, in the device's default time zone and locale.
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if (mmContext != null) {
			mInflater = LayoutInflater.from(mmContext);
		}
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.singcommend_list_item,
					parent, false);
			holder.imageview = (CircleImageView) convertView
					.findViewById(R.id.imageview);
			holder.title = (TextView) convertView.findViewById(R.id.myarticletitle);
			holder.content = (TextView) convertView.findViewById(R.id.myarticlecontent);
			holder.createtime = (TextView) convertView.findViewById(R.id.createtime);
			convertView.setTag(holder);
		}
		try {
			final PingLunItem subhome = mList.get(position);
			// Clearing the drawable first keeps a recycled row from showing the previous author's
			// avatar until the new image loads.
			holder.imageview.setImageDrawable(null);
			ImageLoader.getInstance().displayImage(subhome.getHeadImg(),
					holder.imageview);
			if(subhome.getToUserName()==null||subhome.getToUserName().equals("")){
				holder.content.setText( subhome.getContent());
			}else{
				holder.content.setText("回复："+subhome.getToUserName()+"\u3000"+subhome.getContent());
			}
			holder.title.setText(subhome.getCreateUserName());
			// createTime goes to Date(long), so it is read as milliseconds since the epoch.
			holder.createtime.setText(format.format(new Date(subhome.getCreateTime())));

			// An empty listener still makes the row clickable, so taps are consumed by the row
			// instead of reaching the list's item click listener.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		} catch (Exception e) {
		}
		return convertView;
	}

	class ViewHolder {
		 CircleImageView imageview;
		 TextView title;
		 TextView content;
		 TextView createtime;
	}

}
