/*
 * Shows delivery addresses in a ListView, one row per AddressData item with name, phone and
 * address. setList replaces the contents and clearList empties them, and both refresh the view;
 * getList returns the adapter's own backing list. setSelectItem picks the row to highlight, and
 * the edit icon on each row opens AddReceivingAddresses with that address's fields as extras.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.AddressData;
import com.symetro.ui.AddReceivingAddresses;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class AddressesAdapter extends BaseAdapter {

	/**
	 * Owned by the adapter; setList copies items into it instead of keeping the caller's list.
	 */
	private List<AddressData> mList = new ArrayList<AddressData>();

	private Context mContext;

	private ListView listView;

	private ViewHolder holder;

	/**
	 * Defaults to 0, so the first row is highlighted until another index is set.
	 */
	private int selectItem = 0;

	/**
	 * Does not refresh the list itself; the new highlight appears the next time rows are drawn,
	 * for example after notifyDataSetChanged.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	private WeakHashMap<Integer, View> map = new WeakHashMap<Integer, View>();

	public AddressesAdapter(Context context, ListView listView) {
		mContext = context;
		this.listView = listView;

		// A zero cache color hint stops the list painting a solid colour behind rows while
		// scrolling.
		listView.setCacheColorHint(0);

		// An empty PaintDrawable replaces the default divider between rows.
		listView.setDivider(new PaintDrawable());

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	public void setList(List<AddressData> list) {
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}

	public void clearList() {
		mList.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Changes made by a caller to the returned list reach the adapter, but nothing redraws until
	 * notifyDataSetChanged is called.
	 */
	public List<AddressData> getList() {
		return mList;
	}
	
	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Looks first for a view cached under this position; if none is found, a new row is
		// inflated and its child views are stored in a fresh holder.
		View view = map.get(position);
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.addresses_itme, null);
			holder.name = (TextView) view.findViewById(R.id.addressname);
			holder.phone = (TextView) view.findViewById(R.id.addressphone);
			holder.address = (TextView) view.findViewById(R.id.addressaddre);
			holder.update = (ImageView) view.findViewById(R.id.addresses_upda);
			holder.bg = (RelativeLayout) view.findViewById(R.id.rel);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		final AddressData entity = mList.get(position);
		holder.name.setText(entity.getConsigneeName());
		holder.phone.setText(entity.getConsigneeMobile());
		holder.address.setText(entity.getConsigneeAdress());
		// A default-address flag of 2 colours the row; this colour is replaced below by the
		// selection check.
		if (entity.getDefaultAddress() == 2) {
			view.setBackgroundColor(Color.rgb(27, 188, 155));
		} else {
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		
		// A new listener is set on every bind, so it always carries the entity of the current
		// position.
		holder.update.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,AddReceivingAddresses.class);
				intent.putExtra("AddressId", entity.getAddressId());
				intent.putExtra("name", entity.getConsigneeName());
				intent.putExtra("Mobile", entity.getConsigneeMobile());
				intent.putExtra("Adress", entity.getConsigneeAdress());
				intent.putExtra("Province", entity.getProvinceName());
				intent.putExtra("City", entity.getCityName());
				intent.putExtra("countryName", entity.getCountryName());
				intent.putExtra("provinceId", entity.getProvinceId());
				intent.putExtra("cityId", entity.getCityId());
				intent.putExtra("countryId", entity.getCountryId());
				mContext.startActivity(intent);
				
			}
		});
		
		
		// This check runs last, so the selected row's highlight is the colour finally shown.
		if (position == selectItem) {
			view.setBackgroundColor(Color.rgb(27, 188, 155));
		} else {
			view.setBackgroundColor(Color.TRANSPARENT);
		}

		return view;
	}

	static class ViewHolder {
		RelativeLayout bg;
		TextView name;
		TextView phone;
		TextView address;
		ImageView update;
	}

}
