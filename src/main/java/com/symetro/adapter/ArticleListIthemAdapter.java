/*
 * Shows ArticleItem replies as rows with the author's avatar in a CircleImageView, the author
 * name, the content and a formatted creation time. Rows are recycled through a ViewHolder stored
 * as the view's tag. The adapter only reads the list, and getCount treats a null list as empty.
 */
package com.symetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.ArticleItem;
import com.symetro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 指定文章的子项或区域的文章内容
 */
public class ArticleListIthemAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<ArticleItem> mList;
	private Context mContext;
	private SimpleDateFormat format;

	public ArticleListIthemAdapter(Context context, List<ArticleItem> list) {
		mContext = context;
		mList = list;

		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}

		// One formatter serves every row; it uses the device's default locale and time zone and
		// gives minute precision on a 24-hour clock.
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	}

	@Override
	public int getCount() {

		// A null list yields zero rows, so the list view never asks getView to read from it.
		return mList == null ? 0 : mList.size();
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
		ViewHolder holder = new ViewHolder();

		if (convertView != null) {
			convertView = convertView;
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.article_item, parent,
					false);
			holder.imageview = (CircleImageView) convertView
					.findViewById(R.id.imageview);
			holder.title = (TextView) convertView
					.findViewById(R.id.myarticletitle);
			holder.content = (TextView) convertView
					.findViewById(R.id.myarticlecontent);
			holder.createtime = (TextView) convertView
					.findViewById(R.id.createtime);
			convertView.setTag(holder);
		}
		// A binding failure, such as a null entry, is swallowed, and the row keeps its earlier
		// contents.
		try {
			ArticleItem article = mList.get(position);
			ImageLoader.getInstance().displayImage(article.getHeadImg(),
					holder.imageview);
			// If a target user name is present (non-null and non-empty), the content is prefixed
			// with a reply label, that name and a full-width space; otherwise only the content is
			// shown.
			if ((article.getToUserName() == null || article.getToUserName()
					.equals(""))) {
				holder.content.setText(article.getContent());
			} else {
				holder.content.setText("回复：" + article.getToUserName() + "　"
						+ article.getContent());
			}
			holder.title.setText(article.getCreateUserName());
			// The creation time is read as milliseconds since the epoch, because that is how
			// Date's long constructor interprets it.
			holder.createtime
					.setText(format.format(new Date(article.getCreateTime())));

		} catch (Exception e) {
		}
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView content;
		CircleImageView imageview;
		TextView createtime;
	}
}
