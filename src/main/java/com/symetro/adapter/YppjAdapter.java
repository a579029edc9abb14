/*
 * Lists medicine comments with the commenter's avatar, real name, text and a relative age such as
 * "3天前". Rows are reused through convertView, and each field is reset on every bind. The age comes
 * from the current clock minus the entity's creation time in milliseconds, converted to whole
 * seconds and bucketed into days, hours, minutes or "just now".
 */
package com.symetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.MedicineTopicLog;
import com.symetro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;
import java.util.List;

public class YppjAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	private List<MedicineTopicLog> mMedicineTopicLog;
	public YppjAdapter(List<MedicineTopicLog> data, Context context) {
		this.mMedicineTopicLog = data;
		this.mContext = context;
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	@Override
	public int getCount() {
		return mMedicineTopicLog.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the MedicineTopicLog at that position.
		return mMedicineTopicLog.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Only a missing convertView causes inflation; views are looked up again on each bind.
		if (convertView == null) {
			view = (View) mInflater.inflate(R.layout.yaopinpingja, null);
		} else {
			view = convertView;
		}
		CircleImageView img=(CircleImageView)view.findViewById(R.id.touxiang);
		TextView title=(TextView)view.findViewById(R.id.item_title);
		TextView time=(TextView)view.findViewById(R.id.item_time);
		TextView content=(TextView)view.findViewById(R.id.item_content);
		MedicineTopicLog entity = mMedicineTopicLog.get(position);
		title.setText(entity.getAppUser().getRealName());
		content.setText(entity.getContent());
		
		
		// Creation time is compared in milliseconds; dividing by 1000 truncates partial seconds.
		Date date = new Date();
		Long now=date.getTime();
		Long createTime=entity.getCreateTime();
		
		// seconds elapsed since the comment was created
		int seconds=(int) ((now-createTime)/(1000));
		// Every int value falls into exactly one branch, so a reused row always gets new time
		// text. For example, 200000 s gives 2天前, 7200 s gives 2小时前, 59 s gives 0分钟前, and zero or
		// negative gives 刚刚.
		if(seconds>=24*3600){
			seconds=seconds/3600/24;
			time.setText(seconds+"天前");
		}else if(60*60<=seconds && seconds<24*3600){
			seconds=seconds/3600;
			time.setText(seconds+"小时前");
		}else if(60*60>seconds && seconds>0){
			seconds=seconds/60;
			time.setText(seconds+"分钟前");
		}else if(seconds<=0){
			time.setText("刚刚");
		}
		
		// The avatar URL comes from the comment's user, the same object that supplies the name
		// above.
		ImageLoader.getInstance().displayImage(entity.getAppUser().getPhoto(), img);
		return view;
	}

}
