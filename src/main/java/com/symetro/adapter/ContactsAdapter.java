/*
 * Binds a list of contacts to rows showing name, gender, age and mobile number, and sends row
 * actions back to the hosting screen. setList or clearList replaces the backing list and refreshes
 * the view, and getView fills each row through a ViewHolder kept as the row's tag. Delete (after a
 * confirmation dialog) and edit taps call remove or alter on the context, so it must be a
 * ContactsActivity. Taps on the settings area or the row open MedicineListActivity with that
 * contact's memberId.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.ContactsEntity;
import com.symetro.entity.ContactsEntity.Contacts;
import com.symetro.ui.ContactsActivity;
import com.symetro.ui.MedicineListActivity;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends BaseAdapter {
	
	private ViewHolder holder;
	private Context mContext;
	private ArrayList<Contacts> mList=new ArrayList<ContactsEntity.Contacts>();
	/**
	 * A null argument leaves mContext null, and getView and every row click use mContext.
	 */
	public ContactsAdapter(Context mmContext) {
		if (mmContext!=null) {
			this.mContext=mmContext;
		}
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * Copies the items into the adapter's own list, so later changes to the caller's list are not
	 * shown until setList is called again.
	 */
	public void setList(List<Contacts> list) {
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}
	public void clearList(){
		mList.clear();
		notifyDataSetChanged();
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
		// A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
		// run only when a new row is inflated.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=View.inflate(mContext, R.layout.contacts_item, null);
			holder.name=(TextView) convertView.findViewById(R.id.name);
			holder.gender=(TextView) convertView.findViewById(R.id.gender);
			holder.age=(TextView) convertView.findViewById(R.id.age);
			holder.mobile=(TextView) convertView.findViewById(R.id.mobile);
			holder.remove=(ImageView) convertView.findViewById(R.id.remove);
			holder.alter=(ImageView) convertView.findViewById(R.id.alter);
			holder.stting=(LinearLayout) convertView.findViewById(R.id.stting);
			holder.lincontacts=(LinearLayout) convertView.findViewById(R.id.lincontacts);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		Contacts entity=mList.get(position);
		holder.name.setText(entity.name);
		// Gender code 1 shows 男, and any other value shows 女.
		if (entity.gender==1) {
			holder.gender.setText("男");
		}else {
			holder.gender.setText("女");
		}
		holder.age.setText(entity.age+"");
		holder.mobile.setText(entity.mobile);
		// Listeners are set again on every bind, replacing the ones from the row's previous item,
		// and each captures the position it was bound with.
		holder.remove.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is shown before its window's content is replaced with dio_login, and
				// only then are teltes, quxiao and qued looked up.
				final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
				dlg.show();
				Window window = dlg.getWindow();
				window.setContentView(R.layout.dio_login);
				TextView teltes=(TextView) window.findViewById(R.id.teltes);
				teltes.setText("您确定要删除吗?");
				TextView tv_paizhao = (TextView) window.findViewById(R.id.quxiao);
				tv_paizhao.setOnClickListener(new View.OnClickListener() {
					@SuppressLint("SdCardPath")
					@Override
					public void onClick(View v) {
					dlg.dismiss();
					}
				});
				TextView tv_xiangce = (TextView) window.findViewById(R.id.qued);
				// Confirming passes the position to ContactsActivity.remove; the adapter itself
				// removes nothing from mList.
				tv_xiangce.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((ContactsActivity) mContext).remove(position);
						dlg.dismiss();
					}
				});
			}
		});
		holder.alter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((ContactsActivity) mContext).alter(position);
			}
		});
		// The settings area and the whole row act the same way, reading memberId from the current
		// list when the click happens.
		holder.stting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, MedicineListActivity.class);
				intent.putExtra("memberId", mList.get(position).memberId);
				mContext.startActivity(intent);
			}
		});
		holder.lincontacts.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, MedicineListActivity.class);
				intent.putExtra("memberId", mList.get(position).memberId);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	static class ViewHolder {
		TextView name;
		TextView gender;
		TextView age;
		TextView mobile;
		ImageView remove;
		ImageView alter;
		LinearLayout stting;
		LinearLayout lincontacts;
	}

}
