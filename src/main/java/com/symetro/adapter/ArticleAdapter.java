/*
 * Renders Article entries as rows with a title, optional content and an image. Tapping a row opens
 * ShareTemplateActivity with the article's title and URL. Rows are recycled through a ViewHolder
 * stored as the view's tag. addAll and clear edit the caller's list in place and then notify the
 * list view.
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
import com.symetro.entity.Article;
import com.symetro.ui.ShareTemplateActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 文章适配器
 */
public class ArticleAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<Article> mList;
	private Context mContext;

	public ArticleAdapter(Context context, List<Article> list) {
		mContext = context;
		mList = list;

		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	public void addAll(List<Article> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	public void clear(List<Article> list) {
		mList.clear();
		addAll(list);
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
		ViewHolder holder = new ViewHolder();

		final Article article = mList.get(position);
		// A recycled row already carries its holder as a tag, so the fresh holder made above is
		// dropped; only newly inflated rows fill in a holder and tag it.
		if (convertView != null) {
			convertView = convertView;
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.forum_myarticle_item,
					parent, false);
			holder.myarticletitle = (TextView) convertView
					.findViewById(R.id.myarticletitle);
			holder.myarticlecontent = (TextView) convertView
					.findViewById(R.id.myarticlecontent);
			holder.imageview = (ImageView) convertView
					.findViewById(R.id.imageview);
			convertView.setTag(holder);
		}
		// Any exception during binding is swallowed, so a failing entry leaves the row with the
		// text and listener it had before.
		try {
			// Appending "" turns a null title into the text "null" instead of passing null to
			// setText.
			holder.myarticletitle.setText(article.getTitle() + "");
			// Visibility is set on both branches because a recycled row may have hidden the
			// content for an earlier article.
			if (article.getContent() != null) {
				holder.myarticlecontent.setVisibility(View.VISIBLE);
				holder.myarticlecontent.setText(article.getContent());
			} else {
				holder.myarticlecontent.setVisibility(View.GONE);
			}
		
			ImageLoader.getInstance().displayImage(article.getImage(),
					holder.imageview);
			// The listener is replaced on every bind, so a recycled row opens its current article,
			// which is captured as final above.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent it = new Intent(mContext,
							ShareTemplateActivity.class);
					it.putExtra("EXTRA_TITLE",
							article.getTitle());
					it.putExtra("EXTRA_URL",
							article.getUrl());
					it.putExtra("FALGE", true);
					mContext.startActivity(it);
				}
			});
		} catch (Exception e) {
		}
		return convertView;
	}

	class ViewHolder {
		TextView myarticletitle;
		TextView myarticlecontent;
		ImageView imageview;
	}
}
