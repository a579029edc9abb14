/*
 * Lists BaojianBeanmore entries as rows with a photo, a title and an introduction. Tapping a row
 * opens ShareTemplateActivity with the entry's title, URL, introduction and photo as page and
 * share data. The adapter only reads the list.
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
import com.symetro.entity.BaojianBeanmore;
import com.symetro.ui.ShareTemplateActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BaojianMoreAdapter extends BaseAdapter {

	private List<BaojianBeanmore> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	public BaojianMoreAdapter(Context context, List<BaojianBeanmore> list) {
		mContext = context;
		mList = list;

		if (context != null) {
			mInflater = LayoutInflater.from(context);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call and convertView is ignored, so each bind builds its
		// views and listener from scratch.
		View view = mInflater.inflate(R.layout.baojian_morelist, null);

		ImageView zhaoyaoimtg = (ImageView) view
				.findViewById(R.id.zhaoyaoimtg);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView descrep = (TextView) view.findViewById(R.id.descrep);
		final BaojianBeanmore entity = mList.get(position);
		// The photo URL is trimmed before loading, so leading or trailing whitespace does not
		// reach the image request.
		ImageLoader.getInstance().displayImage(entity.getPhotoUrl().trim(),
				zhaoyaoimtg);
		title.setText(entity.getTitle());
		descrep.setText(entity.getIntroduce());

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The entry is captured as final, so the listener opens the item at this position;
				// the title doubles as the share title and the introduction as the share content.
				Intent web = new Intent(mContext, ShareTemplateActivity.class);
				web.putExtra("EXTRA_TITLE",
						entity.getTitle());
				web.putExtra("EXTRA_URL", entity.getUrl());
				web.putExtra("EXTRA_SHARETITLE",entity.getTitle());
				web.putExtra("EXTRA_CONTENT",entity.getIntroduce());
				web.putExtra("EXTRA_Image",entity.getPhotoUrl());
				web.putExtra("EXTRA_SHAREURL",entity.getUrl());
				web.putExtra("frompager", "保健品更多");
				mContext.startActivity(web);
			}
		});
		return view;
	}
}
