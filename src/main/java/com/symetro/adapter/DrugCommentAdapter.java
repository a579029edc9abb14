/*
 * Binds comment items to list rows using a view holder kept in each row's tag. Each row shows the
 * commenter's avatar and name, the time formatted to the minute, and the text, with a reply prefix
 * when the comment answers another user.
 */
package com.symetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.PingLunItem;
import com.symetro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DrugCommentAdapter extends BaseAdapter {
	private Context mContext;
	private List<PingLunItem> mList;
	private LayoutInflater mInflater;
	private SimpleDateFormat format;
	
	public DrugCommentAdapter(Context context, List<PingLunItem> recommend) {
		mContext = context;
		mList = recommend;
		// Pattern "yyyy-MM-dd HH:mm" gives, for example, 2020-01-02 03:04.
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if (context != null) {
			mInflater = LayoutInflater.from(mContext);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// The new holder is only filled in for a freshly inflated row. A recycled row swaps it for
		// the holder stored in its tag.
		ViewHolder holder = new ViewHolder();
		if (rowView != null) {
			rowView = convertView;
			holder = (ViewHolder) rowView.getTag();
		} else {
			rowView = mInflater.inflate(R.layout.drugcommend_list_item, parent,false);
			holder.imageview = (CircleImageView) rowView.findViewById(R.id.imageview);
			holder.title = (TextView) rowView.findViewById(R.id.myarticletitle);
			holder.content = (TextView) rowView.findViewById(R.id.myarticlecontent);
			holder.createtime = (TextView) rowView.findViewById(R.id.createtime);
			rowView.setTag(holder);
		}
		try {
			final PingLunItem subhome = mList.get(position);
			// Clears the avatar left from a recycled row before the async load starts.
			holder.imageview.setImageDrawable(null);
			ImageLoader.getInstance().displayImage(subhome.getHeadImg(), holder.imageview);
			// A reply to user "A" with text "ok" becomes "回复：A", then an ideographic space, then
			// "ok".
			if(subhome.getToUserName()==null||subhome.getToUserName().equals("")){
				holder.content.setText(subhome.getContent());
			}else{
				holder.content.setText("回复："+subhome.getToUserName()+"\u3000"+subhome.getContent());
			}
			holder.title.setText(subhome.getCreateUserName());
			// The create time is taken as epoch milliseconds.
			holder.createtime.setText(format.format(new Date(subhome.getCreateTime())));
		} catch (Exception e) {
		}
		return rowView;
	}
	
	class ViewHolder{
		CircleImageView imageview;
		TextView title;
		TextView content;
		TextView createtime;
	}
}
