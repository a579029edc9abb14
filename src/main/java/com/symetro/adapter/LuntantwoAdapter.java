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
import com.symetro.entity.LtBigCatalog;
import com.symetro.ui.ForumActivity;
import com.symetro.utils.Loadutil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 论坛分类 右侧疾病板块，点击进入该板块的帖子列表
 */
public class LuntantwoAdapter extends BaseAdapter {
	private Context mContext;
	private List<LtBigCatalog> mList;
	private LayoutInflater mInflater;

	public LuntantwoAdapter(Context context, List<LtBigCatalog> list) {
		mContext = context;
		mList = list;
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.forum_ltitem1_activity, parent, false);
		}
		ImageView logo = (ImageView) convertView.findViewById(R.id.image_view_01);
		TextView name = (TextView) convertView.findViewById(R.id.textview1);
		final LtBigCatalog disease = mList.get(position);
		name.setText(disease.getName());
		if (disease.getLogo() != null && disease.getLogo().startsWith("http://")) {
			ImageLoader.getInstance().displayImage(disease.getLogo(), logo);
		} else {
			// On a recycled row, cancelling the pending load and clearing the image keeps a
			// download started for an earlier board from landing on this logo.
			ImageLoader.getInstance().cancelDisplayTask(logo);
			logo.setImageDrawable(null);
			logo.setBackgroundResource(Loadutil.img2Id(R.drawable.class, disease.getAndoridLogo()));
		}
		// The listener is replaced on each bind, so a recycled row opens the board it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ForumActivity.class);
				intent.putExtra("diseaseId", disease.getId());
				intent.putExtra("title", disease.getName());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
