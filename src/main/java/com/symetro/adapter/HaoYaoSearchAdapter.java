/*
 * Backs the search result list of SerchList products. Each getView call inflates a new row and
 * fills it with the image, name, supplying company, an optional specification line and a
 * two-decimal price. Tapping a row opens the detail screen with the product id. addAll and clear
 * change the held list in place and refresh the list, while setList swaps the reference without
 * refreshing. A Handler created with the adapter shows a short toast for each of two message
 * codes.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.entity.SerchList;
import com.symetro.ui.DrugDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class HaoYaoSearchAdapter extends BaseAdapter {
	private Context mContext ;
	private List<SerchList>mList;
	private DecimalFormat df;
	/**
	 * Codes that handleMessage compares msg.what against. 1400 selects the first toast and 1500
	 * the second; any other code shows nothing.
	 */
	private int ADDSUCCESS=1400;
	private int ADDERROR=1500;
	private LayoutInflater mInflater;
	
	
	public HaoYaoSearchAdapter(Context mmContext, List<SerchList>mList){
		
		this.mContext=mmContext;
		this.mList=mList;
		df= new DecimalFormat("0.00");
		mInflater = LayoutInflater.from(mmContext);
	}

	@Override
	public int getCount() {
		return mList==null?0:mList.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns null and id 0 for every position. The underlying items are reachable through
		// getList instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Appends to the held list, which must be mutable, then redraws the list once.
	 */
	public void addAll(List<SerchList> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * The argument is the new content: existing entries are dropped, the given ones are appended,
	 * and addAll triggers a single refresh.
	 */
	public void clear(List<SerchList> list) {
		mList.clear();
		addAll(list);
	}

	public void setList(List<SerchList> list) {
		this.mList = list;
	}
	
	public List<SerchList> getList() {
		return mList;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View view;
		ViewHolder holder = new ViewHolder();
		// Inflated against the parent so its layout params apply, but not attached to it.
		// convertView is never reused, so every call builds a new row.
		view=mInflater.inflate(R.layout.haoyao_search_item, parent, false);
		try {
			holder.img_view=(ImageView) view.findViewById(R.id.img_view);
			holder.Search_name=(TextView) view.findViewById(R.id.Search_name);
			holder.Search_source=(TextView) view.findViewById(R.id.Search_source);
			holder.going_price=(TextView) view.findViewById(R.id.going_price);
			holder.Search_norms=(TextView) view.findViewById(R.id.Search_norms);
			
			final SerchList product = mList.get(position);
			ImageLoader.getInstance().displayImage(product.getFimg(), holder.img_view);
			holder.Search_name.setText(product.getName());
			holder.Search_source.setText("本品由"+product.getCompany()+"提供");
			// A null or an empty specification hides the line rather than showing an empty label.
			if (product.getGuige()!=null&&!product.getGuige().equals("")) {
				holder.Search_norms.setText("规格："+product.getGuige());
			} else {
				holder.Search_norms.setVisibility(View.GONE);
			}
			// Divides the stored price by 100 and prints it with exactly two decimals.
			holder.going_price.setText(df.format(product.getPrice()/100));
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent=new Intent(mContext,DrugDetailActivity.class);
					intent.putExtra("id", product.getId());
					mContext.startActivity(intent);
				}
			});
		} catch (Exception e) {
		}
		return view;
		
	}
	
	

	/**
	 * new Handler() binds to the looper of the thread that constructs the adapter, so messages
	 * posted here run on that thread, which is where the toasts are shown.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			try {
				if (msg.what == ADDSUCCESS) {
					Toast.makeText(mContext,"添加成功！", Toast.LENGTH_SHORT).show();

				} else if (msg.what == ADDERROR) {
					Toast.makeText(mContext,"添加失败！", Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};
	class ViewHolder{
		ImageView img_view;
		TextView Search_name;
		TextView Search_source;
		TextView going_price;
		TextView Search_norms;
		
	}
	
}
