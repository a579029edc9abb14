/*
 * Shows medicines as rows with a name, intro text and image. Tapping a row's buy text starts
 * ShoppingWebViewOrFindActivity, passing the medicine name as "webview_url". Rows are built in
 * getView from the list passed to the constructor, which reMove changes in place.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.ZclsMedicines;
import com.symetro.ui.ShoppingWebViewOrFindActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyzicilisiAdapter extends BaseAdapter {
	private int positi = -1;
	private List<ZclsMedicines> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	private MyzicilisiAdapter insters = this;

	/**
	 * With a null context no inflater is created, and getView then cannot inflate new rows.
	 */
	public MyzicilisiAdapter(Context mmContext, List<ZclsMedicines> mList) {
		mContext = mmContext;
		this.mList = mList;
		if (mmContext != null) {
			this.mInflater = LayoutInflater.from(mmContext);
		}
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

	/**
	 * Does not notify the view; the caller must call notifyDataSetChanged afterwards.
	 */
	public void reMove(int position) {
		mList.remove(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Used only for new rows; a recycled view supplies its own holder from the tag.
		ViewHolder holder = new ViewHolder();
		final View view;
		final ZclsMedicines oneapp = mList.get(position);
		if (convertView != null) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		} else {
			view = mInflater.inflate(R.layout.myzicelisi_ithem, parent, false);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.descrption = (TextView) view.findViewById(R.id.descrption);
			holder.buy = (TextView) view.findViewById(R.id.buy);
			holder.image = (ImageView) view.findViewById(R.id.image);
			view.setTag(holder);
		}

		try {
			holder.name.setText(oneapp.getMedicineName());
			holder.descrption.setText(oneapp.getMedicineIntro());
			ImageLoader.getInstance().displayImage(
					oneapp.getMedicinePhotoUrl(), holder.image);
			holder.buy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Any exception, such as a null name, is logged and the tap does nothing more.
					try {
						oneapp.getMedicinePayUrl();
						String str = oneapp.getMedicineName();
						// The name is cut before the first full-width opening parenthesis:
						// "Aspirin（100mg）" becomes "Aspirin". Because the test is i > 0, a name
						// without the bracket (-1) or starting with it (0) is passed whole.
						int i = str.indexOf("（");
						if (i > 0) {
							str = str.substring(0, i);
						}
						Intent it = new Intent(mContext,
								ShoppingWebViewOrFindActivity.class);
						it.putExtra("webview_url", str);
						mContext.startActivity(it);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	class ViewHolder {
		TextView name, descrption, buy;
		ImageView image;
	}

}
