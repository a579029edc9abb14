/*
 * Lists recommended subjects as head images sized to the screen width. Tapping one opens
 * SingleSelectionActivity with the subject id as "target" and its title as "name". The width is
 * read once in the constructor, so a later change in width is not picked up.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symetro.R;
import com.symetro.entity.SubjectIner;
import com.symetro.ui.SingleSelectionActivity;
import com.symetro.utils.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 测评结果页的推荐专题：每行一张专题头图，点击进入专题
 */
public class NewHealtySubjectAdapter extends BaseAdapter {
	private Context mContext;
	private List<SubjectIner> mList;
	private LayoutInflater mInflater;
	private int width;

	public NewHealtySubjectAdapter(Context context, List<SubjectIner> list) {
		mContext = context;
		mList = list;
		width = DensityUtil.getScreenWidth(context);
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.newhealty_subject_list_ithem, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.newhealty_subject_image);
		// 头图宽为屏宽，高为宽的 8/15，与外层列表算的行高一致
		image.setLayoutParams(new LinearLayout.LayoutParams(width, width * 8 / 15));
		final SubjectIner subject = mList.get(position);
		ImageLoader.getInstance().displayImage(subject.getHeadImage(), image);
		// A new listener on each bind keeps a recycled row opening the subject it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SingleSelectionActivity.class);
				intent.putExtra("target", subject.getId());
				intent.putExtra("name", subject.getTitle());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
}
