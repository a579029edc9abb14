/*
 * Shows forum topics as rows with avatar, author, title, content, comment count and praise count.
 * A weighted topic gets a marker drawable at the right of its title. Tapping the content area
 * opens ForumDetailedActivity with the topic's id, content and title. Tapping the avatar
 * re-encodes the loaded bitmap as JPEG bytes and passes them to ShowBigImageActivity. addAll and
 * clear change the list given to the constructor in place.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.Topic;
import com.symetro.ui.ForumDetailedActivity;
import com.symetro.ui.ShowBigImageActivity;
import com.symetro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class NewHealtTopicAdapter extends BaseAdapter {
	private Context mContext;

	private LayoutInflater mInflater;

	private List<Topic> mlist;

	public NewHealtTopicAdapter(Context context, List<Topic> list,
			String mStrbaseUrl) {
		mContext = context;
		mlist = list;
	}

	public void addAll(List<Topic> list) {
		mlist.addAll(list);
		notifyDataSetChanged();
	}

	public void clear(List<Topic> list2) {
		mlist.clear();
		addAll(list2);
	}

	@Override
	public int getCount() {
		// A null list is shown as zero rows.
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		final ViewHolder holder;
		if (convertView != null) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		} else {

			view = View.inflate(mContext, R.layout.newhealthforum_item, null);
			holder = new ViewHolder();
			holder.touxiang = (CircleImageView) view
					.findViewById(R.id.touxiang);
			holder.user_name = (TextView) view.findViewById(R.id.user_name);
			holder.titlel = (TextView) view.findViewById(R.id.title);
			holder.nierong = (TextView) view.findViewById(R.id.nierong);
			holder.pinglunshu = (TextView) view.findViewById(R.id.pinglunshu);
			holder.zhanshu = (TextView) view.findViewById(R.id.zhanshu);
			holder.detail_topic_zan = (Button) view
					.findViewById(R.id.detail_topic_zan);
			holder.layout_02 = (LinearLayout) view
					.findViewById(R.id.layout_02);
			view.setTag(holder);
		}

		final Topic topic = mlist.get(position);
		// 设置图片
		ImageLoader.getInstance().displayImage(topic.getHeadImg(),
				holder.touxiang);
		holder.user_name.setText(topic.getCreateUserName());
		// The trailing full-width space sits between the title text and the right-side marker.
		holder.titlel.setText(topic.getTitle() + "　");// 标题
		// The null check runs before unboxing. Both branches set the drawable because rows are
		// recycled: zero bounds make the marker take no space, so a reused row that showed it no
		// longer does.
		if (topic.getWeight() != null && topic.getWeight() > 0) {
			Drawable drawable = mContext.getResources().getDrawable(
					R.drawable.re);
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.titlel.setCompoundDrawables(null, null, drawable, null);
		} else {
			Drawable drawable = mContext.getResources().getDrawable(
					R.drawable.re);
			drawable.setBounds(0, 0, 0, 0);
			holder.titlel.setCompoundDrawables(null, null, drawable, null);
		}

		holder.nierong.setText(topic.getContent());
		// Concatenating with "" passes text; setText with a bare int would be read as a resource
		// id.
		holder.pinglunshu.setText("" + topic.getCount());// 评论数
		holder.zhanshu.setText("" + topic.getPraiseNum());// 赞数
		// Finds the same view already held in holder.layout_02.
		holder.layout_02 = (LinearLayout) view.findViewById(R.id.layout_02);
		// Copied into finals so the click listener keeps this row's values.
		final String topicId = topic.getId();
		final String contetn = topic.getContent();
		final String title = topic.getTitle();
		/**
		 * 点击item事件
		 */
		holder.layout_02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext,
						ForumDetailedActivity.class);
				intent.putExtra("topicId", topicId);
				intent.putExtra("contetn", contetn);
				intent.putExtra("title", title);

				mContext.startActivity(intent);
			}
		});

		// The listener reads the avatar's drawable at tap time, so it sends whatever image has
		// been loaded by then.
		holder.touxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intentShowBigImage();// 用户头像 查看大图
			}

			/** 查看大图 */
			private void intentShowBigImage() {
				Drawable drawable = holder.touxiang.getDrawable();
				// Nothing happens unless the avatar holds a BitmapDrawable with a non-null bitmap,
				// for example before the image has loaded.
				if (drawable instanceof BitmapDrawable) {
					BitmapDrawable bit = (BitmapDrawable) drawable;
					Bitmap bitmap = bit.getBitmap();
					if (bitmap != null) {
						Intent intent = new Intent(mContext,
								ShowBigImageActivity.class);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// 将bitmap压缩
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						byte[] bitmapByte = baos.toByteArray();
						intent.putExtra("bitmap", bitmapByte);
						mContext.startActivity(intent);
					}
				}

			}
		});
		return view;
	}

	class ViewHolder {
		CircleImageView touxiang;// 作者头像
		TextView user_name;// 用户昵称
		TextView titlel;// 标题
		TextView nierong;// 内容
		TextView pinglunshu;// 评论数
		TextView zhanshu;// 赞数
		LinearLayout layout_02;
		Button detail_topic_zan;
	}

}
