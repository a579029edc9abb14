/*
 * Shows one row per medicine, with its name and an open/closed radio switch, for the member given
 * at construction. Rows are cached per position in a weak map rather than reusing the convertView
 * passed in. Tapping the name opens MedicineDetailActivity with the memberId and the Medicine.
 * Changing the switch calls openOrClose on the context, which must be a MedicineListActivity, and
 * only does so when the chosen state differs from the item's status.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.MedicineEntity;
import com.symetro.entity.MedicineEntity.Medicine;
import com.symetro.ui.MedicineDetailActivity;
import com.symetro.ui.MedicineListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MedicineAdapter extends BaseAdapter {
	private ViewHolder holder;
	private Context mContext;
	private String memberId;
	private ArrayList<Medicine> mList=new ArrayList<MedicineEntity.Medicine>();
	/**
	 * Row views keyed by position; because it is a WeakHashMap, entries may drop out, and getView
	 * then inflates a fresh row.
	 */
	private WeakHashMap<Integer, View> map = new WeakHashMap<Integer, View>();
	public MedicineAdapter(Context mContext,String memberId) {
		this.mContext=mContext;
		this.memberId=memberId;
	}
	@Override
	public int getCount() {
		return mList.size();
	}
	public void setList(List<Medicine> list) {
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}
	public void clearList(){
		mList.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the adapter's own list, not a copy.
	 */
	public ArrayList<Medicine> getList() {
		return mList;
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
		// The framework's convertView is discarded, so a row built for another position is never
		// rebound here.
		convertView = map.get(position);
		if(convertView==null){
			holder=new ViewHolder();
			convertView=View.inflate(mContext, R.layout.medicine_item, null);
			holder.name=(TextView) convertView.findViewById(R.id.medicine_name);
			holder.rg_switch=(RadioGroup) convertView.findViewById(R.id.rg_switch);
			holder.open=(RadioButton) convertView.findViewById(R.id.rb_open);
			holder.close=(RadioButton) convertView.findViewById(R.id.rb_close);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		final Medicine entity=mList.get(position);
		holder.name.setText(entity.medicamentName);
		holder.name.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, MedicineDetailActivity.class);
				intent.putExtra("memberId", memberId);
				intent.putExtra("medicine", mList.get(position));
				mContext.startActivity(intent);
			}
		});
		// The listener is removed while the checked state is set from status (1 checks open,
		// anything else checks close), so these programmatic changes do not call openOrClose.
		holder.rg_switch.setOnCheckedChangeListener(null);
		if (entity.status==1) {
			holder.open.setChecked(true);
			holder.close.setChecked(false);
		}else{
			holder.open.setChecked(false);
			holder.close.setChecked(true);
		}
		holder.rg_switch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Status 1 means open and 2 means closed; picking the state the item already has
				// makes no call, e.g. tapping open on a status-1 item.
				switch (checkedId) {
				case R.id.rb_open:
					if (entity.status!=1) {
						((MedicineListActivity) mContext).openOrClose(true,position);
					}
					break;
				case R.id.rb_close:
					if (entity.status!=2) {
						((MedicineListActivity) mContext).openOrClose(false,position);
					}
					break;
				}
			}
		});
		map.put(position, convertView);
		return convertView;
	}
	static class ViewHolder {
		TextView name;
		RadioGroup rg_switch;
		RadioButton open;
		RadioButton close;
	}

}
