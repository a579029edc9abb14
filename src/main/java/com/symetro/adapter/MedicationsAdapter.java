/*
 * Feeds a list view with one row per SelfDrugEntity plus one trailing row that opens the full
 * directory. getView binds each row's icon by matching the entity's logo id against a fixed chain
 * of string ids, sets its name, and attaches a click listener. Clicking an entity row opens
 * SelfGuideActivity with that entity's logo id, id, name and scroll value, while the trailing row
 * opens SelfDrugDirActivity. Both clicks first call Utils.sendSwitchInterFace and then log a page
 * click through initLog, which reports the stored user id, or "0" when none is saved.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.SelfDrugEntity;
import com.symetro.ui.SelfDrugDirActivity;
import com.symetro.ui.SelfGuideActivity;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.Utils;

import java.util.List;

public class MedicationsAdapter extends BaseAdapter{
	/**
	 * Entity of the row being bound, reassigned in getView for each data row and read by the icon
	 * chain and the name step of the same call.
	 */
	private SelfDrugEntity entity;
	private List<SelfDrugEntity> mList;
	private Context mContext;
	/**
	 * Holder of the row being bound; set again on every getView call, either new or taken from the
	 * recycled row's tag.
	 */
	private ViewHolder holder;
	
	/**
	 * Holds the caller's list reference as is, so later edits to that list are what getCount and
	 * getView read.
	 */
	public MedicationsAdapter(Context mContext,List<SelfDrugEntity> list){
		this.mList=list;
		this.mContext = mContext;
	}
	
	// one extra row at the end for "more diseases"
	@Override
	public int getCount() {
		// With an empty list this returns 1, so only the trailing row appears.
		return mList.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, rather than an entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi") 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its ViewHolder as its tag, so inflation and the
		// findViewById lookups run only for a new row.
		if(convertView==null){
			holder = new ViewHolder();
			convertView= View.inflate(mContext, R.layout.medication_item, null);
			holder.name= (TextView) convertView.findViewById(R.id.textView1);
			holder.img = (ImageView) convertView.findViewById(R.id.imageView1);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		try {
			// Positions 0 to size-1 map to entities and position size is the trailing row; with 3
			// entities, position 3 skips this assignment.
			if(position<mList.size()){
				entity = mList.get(position);
			}
			if(position>=mList.size()){
				// the extra last row gets its icon below
			}else if("146".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.s_kesou);
			}else if("165".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.s_fuxie);
			}else if("182".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.s_weiyan);
			}else if("224".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.s_sm);
			}else if("205".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.s_bianmi);
			}else if("22".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.s_ganmao);
			}else if("469".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing469);
			}else if("300".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing300);
			}else if("381".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing381);
			}else if("298".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing298);
			}else if("372".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing372);
			}else if("510".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing510);
			}else if("343".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing343);
			}else if("303".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing303);
			}else if("447".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing447);
			}else if("228".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.tongj);
			}else if("231".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.yjbt);
			}else if("123".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.smbj);
			}else if("230".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.gnq);
			}else if("490".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing490);
			}else if("691".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing691);
			}else if("701".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing701);
			}else if("233".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.qlxy);
			}else if("597".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing597);
			}else if("588".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing588);
			}else if("568".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing568);
			}else if("411".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing411);
			}else if("421".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing421);
			}else if("428".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing428);
			}else if("652".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing652);
			}else if(entity.getLogoid().equals("635")){
				holder.img.setImageResource(R.drawable.jibing635);
			}else if("671".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing671);
			}else if(entity.getLogoid().equals("610")){
				holder.img.setImageResource(R.drawable.jibing610);
			}else if("629".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing629);
			}else if("634".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing634);
			}else if("265".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.xgnbj);
			}else if("242".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.tuofa);
			}else if("660".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing660);
			}else if("525".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing525);
			}else if("546".equals(entity.getLogoid())){
				holder.img.setImageResource(R.drawable.jibing546);
			}else{
				// An unmatched logo id clears the icon so a recycled row does not show the
				// previous row's image.
				holder.img.setImageDrawable(null);
			}
			
			// The trailing row gets its icon and label here, after the chain left its image
			// untouched.
			if(position<mList.size()){
				holder.name.setText(entity.getName());
			}else{
				holder.img.setImageResource(R.drawable.s_more);
				holder.name.setText("更多疾病");
			}
			
			
			// A new listener replaces any earlier one on a recycled row; position is final so the
			// listener can capture it, and mList is read again at click time.
			convertView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
				
					
				Utils.sendSwitchInterFace();
					
					if(position<mList.size()){
						Intent it = new Intent(mContext,SelfGuideActivity.class);
						Bundle bundle = new Bundle();
						// Logs the entity id before launching; the bundle carries the logo id
						// under _id and the entity id under self_id.
						initLog("pagClickLog","shouyejibing",mList.get(position).getId());
						bundle.putString("_id", mList.get(position).getLogoid());
						bundle.putString("self_id", mList.get(position).getId());
						bundle.putString("self_name", mList.get(position).getName());
						bundle.putString("self_scroll", mList.get(position).getScroll());
						it.putExtras(bundle);
						mContext.startActivity(it);
					}else{
						Intent it = new Intent(mContext,SelfDrugDirActivity.class);
						// The directory row logs with a null id and passes no extras.
						initLog("pagClickLog","shouyejibing",null);
						mContext.startActivity(it);
					}
				}});
		} catch (Exception e) {
			// Any exception while binding is printed and the row is still returned, possibly only
			// partly bound.
			e.printStackTrace();
		}
		
		return convertView;
	}
	
	/**
	 * Caches a row's two child views; stored as the row's tag in getView.
	 */
	static class ViewHolder{
		TextView name;
		ImageView img;
	}
	
	
	/**
	 * Sends one page log through CollectInfoUtil.PageslogUtils; the two branches differ only in
	 * the user id (stored value or "0") and in the device-type and phone-info text.
	 */
	private void initLog(String logType,String pageName,String id){
		// An empty stored userId counts as not logged in.
		if(!SPUtil.get(mContext, "userId").equals("")){
			CollectInfoUtil.PageslogUtils(mContext,logType,pageName,"test","zhuyejibing","allpages",SPUtil.get(mContext, "userId"),PhoneUtils.getPhoneDeviceID(),"Android_mobile","phoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE,PhoneUtils.getVersion(mContext),null,id);	
		}else{
			CollectInfoUtil.PageslogUtils(mContext,logType,pageName,"test","zhuyejibing","allpages","0",PhoneUtils.getPhoneDeviceID(),"android_mobile","AhoneName:"+Build.MANUFACTURER+",phoneModel:"+Build.MODEL+",phoneVersion:"+Build.VERSION.RELEASE,PhoneUtils.getVersion(mContext),null,id);
		}
	} 
}
