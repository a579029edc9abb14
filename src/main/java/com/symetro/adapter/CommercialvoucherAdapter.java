/*
 * Shows voucher entries as a single-choice list: the row whose position equals selectID is checked
 * with a green dot, and the others are unchecked with a gray one. Tapping a row stores its
 * position in selectID and passes it to the registered OnMyCheckChangedListener, which is how the
 * hosting screen learns the choice.
 */
package com.symetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.CommercialvoucherData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/*领取优惠券选择优惠列表*/
public class CommercialvoucherAdapter extends BaseAdapter {

	private Context mContext;
	private List<CommercialvoucherData> mList = new ArrayList<CommercialvoucherData>();
	private ViewHolder holder;
	private List<Map<String, String>> list;
	private WeakHashMap<Integer, View> map = new WeakHashMap<Integer, View>();
	public CommercialvoucherAdapter(Context context,
			List<CommercialvoucherData> list) {
		this.mContext = context;
		this.mList = list;

	}

	@Override
	public int getCount() {
		return (mList!=null) ? mList.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Starts at 0, so the first row is shown as checked until setSelectID or a tap changes it.
	 * setSelectID alone does not redraw the rows.
	 */
	private int selectID;

	public void setSelectID(int position) {
		this.selectID = position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = map.get(position);
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.ommercialvoucher_itme,
					null);
			holder.name = (TextView) view.findViewById(R.id.Commername);

			holder.img = (RadioButton) view.findViewById(R.id.Commerimg);
			
		} else {
			
			holder = (ViewHolder) view.getTag();
		}
		CommercialvoucherData data=mList.get(position);
		holder.name.setText(data.getContent());
		
		
		// Checked state and background are both set on every bind, so a reused row matches the
		// current selectID.
		if (selectID == position) {
			holder.img.setChecked(true);

			holder.img.setBackgroundResource(R.drawable.dianlv);
		} else {
			holder.img.setChecked(false);

			holder.img.setBackgroundResource(R.drawable.dianhui);
		}
		view.setOnClickListener(new View.OnClickListener() {// 点击每行时选中该项
					@Override
					public void onClick(View v) {
						// The listener is optional; when none is set, a tap only updates selectID.
						selectID = position;
						if (null != mCheckChange) {
							mCheckChange.setSelectID(selectID);
						}
					}
				});
		
		return view;
	}

	static class ViewHolder {
		TextView name;
		RadioButton img;
	}

	/**
	 * ===========定义回调接口类===========
	 */
	public interface OnMyCheckChangedListener {
		public void setSelectID(int selectID);
	}

	/**
	 * ===========单选框的回调接口变量
	 */
	private OnMyCheckChangedListener mCheckChange;

	/**
	 * ===========添加对单选框选中变化的回调===========
	 */
	public void setOncheckChanged(OnMyCheckChangedListener lis) {
		mCheckChange = lis;
	}
}
