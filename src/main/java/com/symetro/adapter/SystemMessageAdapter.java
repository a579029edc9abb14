/*
 * Lists system messages, each with a title, content and a delete button. Tapping content that has
 * a URL opens ShareTemplateActivity and, on a background thread, reports the message as read. A
 * delete posts the message id on a background thread. The reply comes back to the handler on the
 * creating thread, which removes the matching row from the held list, refreshes the view and shows
 * a toast. The adapter stores the caller's list reference, so removals made here also change the
 * caller's list.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.entity.Huifu;
import com.symetro.entity.SystemMessageEntity;
import com.symetro.ui.ShareTemplateActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SystemMessageAdapter extends BaseAdapter {

	Context mContext;
	private List<SystemMessageEntity> mList;
	private LayoutInflater mInflater;
	/**
	 * Holds the index of the row whose delete was last tapped, and -1 until then. The response
	 * removes its row by message id instead.
	 */
	private int positi = -1;
	/**
	 * Message codes for the handler; only their distinctness matters.
	 */
	private static final int SUCCEUS = 121;
	private static final int ERRER = 130;
	private static final int UPDATESUCCEUS = 124;
	private static final int ERR = 135;

	/**
	 * Receives results from sendDele on the creating thread. SUCCEUS removes the row with the deleted message id.
	 * ERRER shows the server's description, or a fallback text when there is none.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == SUCCEUS) {

					Huifu entit = (Huifu) msg.obj;
					if (entit != null) {
						String deletedId = msg.getData().getString("messageId");
						// Matching by id stays correct even if rows shifted while the request was
						// out; only the first row with that id is removed.
						for (int i = 0; i < mList.size(); i++) {
							if (deletedId != null && deletedId.equals(mList.get(i).getId())) {
								insters.reMove(i);
								insters.notifyDataSetChanged();
								break;
							}
						}
						Toast.makeText(mContext, "删除成功!", Toast.LENGTH_SHORT)
								.show();
					}
				} else if (msg.what == ERRER) {
					if (msg.obj != null) {
						Huifu entity = (Huifu) msg.obj;
						if (entity != null
								&& entity.getDescription() != null) {
							Toast.makeText(mContext,
									entity.getDescription(),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(mContext, "删除失败！",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(mContext, "删除失败！",
								Toast.LENGTH_SHORT).show();
					}
				} else if (msg.what == UPDATESUCCEUS || msg.what == ERR) {
					Toast.makeText(mContext, "删除失败！", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Lets the anonymous handler reach the adapter, since inside the handler this refers to the
	 * handler itself.
	 */
	private SystemMessageAdapter insters = this;

	public SystemMessageAdapter(Context mmContext, List<SystemMessageEntity> list) {
		super();
		mContext = mmContext;
		mList = list;
		if (mContext != null) {
			mInflater = LayoutInflater.from(mContext);
		}

	}

	public void addAll(List<SystemMessageEntity> list) {
		mList.addAll(list);
		this.notifyDataSetChanged();
	}
	

	public void clear(List<SystemMessageEntity> list2) {
		mList.clear();
		this.addAll(list2);

	}

	/**
	 * Does not refresh the view; the handler calls notifyDataSetChanged itself after removing a
	 * row.
	 */
	public void reMove(int position) {
		mList.remove(position);
	}

	/**
	 * Like reMove, this leaves the refresh to the caller.
	 */
	public void reMoveAll() {
		mList.clear();
	}

	@Override
	public int getCount() {
		// Requires a non-null list; a null list throws here.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = null;
		ViewHolder holder = new ViewHolder();
		// Read before the view is set up, so an out-of-range position throws outside the try block
		// below.
		final SystemMessageEntity message = mList.get(position);
		if (convertView != null) {
			v = convertView;
			holder = (ViewHolder) v.getTag();
		} else {
			v = mInflater.inflate(R.layout.system_message_itme, parent, false);

			holder.message_title = (TextView) v
					.findViewById(R.id.message_title);
			holder.message_content = (TextView) v
					.findViewById(R.id.message_content);

			holder.delete_item = (Button) v.findViewById(R.id.delete_item);
			v.setTag(holder);
		}
		try {

			if (message.getTitle() != null) {
				holder.message_title.setText(message.getTitle());
			}
			if (message.getContent() != null) {
				holder.message_content.setText(message.getContent());
			}
			// An isSee of "2" gets a white background with black text. Any other value gets grey
			// with #66000000 text, which is black at 0x66/0xFF, about 40% opacity. A null isSee
			// gets the grey styling.
			if ("2".equals(message.getIsSee())) {
				holder.message_title.setBackgroundColor(Color
						.parseColor("#ffffff"));
				holder.message_title.setTextColor(Color.parseColor("#000000"));
				holder.message_content.setBackgroundColor(Color
						.parseColor("#ffffff"));
				holder.message_content.setTextColor(Color.parseColor("#000000"));
			} else {
				holder.message_title.setBackgroundColor(Color
						.parseColor("#f0f0f0"));
				holder.message_title.setTextColor(Color.parseColor("#66000000"));
				holder.message_content.setBackgroundColor(Color
						.parseColor("#f0f0f0"));
				holder.message_content.setTextColor(Color
						.parseColor("#66000000"));
			}

			// Messages without a URL have the click listener cleared, so a recycled view drops the
			// listener from its earlier message.
			if (message.getUrl() != null) {

				holder.message_content.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent it = new Intent(mContext,
								ShareTemplateActivity.class);
						it.putExtra("EXTRA_URL", message.getUrl());
						it.putExtra("EXTRA_TITLE", message.getTitle());
						mContext.startActivity(it);
						sendUpdate("http://bbs.forum.example/j/app/systemmessage/update",
								message.getId());
					}
				});
			} else {
				holder.message_content.setOnClickListener(null);
			}
			// A new listener is set on every bind, so the button deletes the message this row now
			// shows.
			holder.delete_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The position is recorded when delete is tapped; the handler removes the row
					// by message id.
					positi = position;
					// An isSee of "1" deletes immediately. Any other value asks for confirmation
					// first.
					if ("1".equals(message.getIsSee())) {
						sendDele("http://bbs.forum.example/j/app/systemmessage/delete",
								message.getId());
					} else {
						showDeleteDialog(message.getId());
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	/**
	 * The id is put in the message data before the request, so it travels with every outcome.
	 * Status "0" gives SUCCEUS. Any other or null status gives ERRER with the parsed entity, and
	 * an empty body gives ERR.
	 */
	private void sendDele(final String url, final String messageId) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				msg.getData().putString("messageId", messageId);
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("messageId", messageId));
					String results = ApiClient.Post(url, params);
					if (!results.equals("")) {
						Gson gson = new Gson();
						Huifu entity = gson.fromJson(results, Huifu.class);
						if (entity != null && entity.getStatus() != null
								&& entity.getStatus().equals("0")) {
							msg.what = SUCCEUS;
							msg.obj = entity;
						} else {
							msg.obj = entity;
							msg.what = ERRER;
						}
					} else {
						msg.what = ERR;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();

	}

	/**
	 * Sends the read update with the stored user and client ids, the device id, OS and device
	 * type, app version and message id. The reply is not read and the local isSee is not changed,
	 * so the row keeps its styling until its data is replaced.
	 */
	private void sendUpdate(final String url, final String messageId) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				final String platform = "test";
				params.add(new BasicNameValuePair("messageType", platform));
				String userId = SPUtil.get(mContext, "userId");
				params.add(new BasicNameValuePair("userId", userId));
				String cid = SPUtil.get(mContext, "cid");
				params.add(new BasicNameValuePair("clientId", cid));

				PhoneUtils.getInstance(mContext);
				String imem = PhoneUtils.getPhoneDeviceID();
				params.add(new BasicNameValuePair("imem", imem));
				params.add(new BasicNameValuePair("osType", "2"));
				params.add(new BasicNameValuePair("deviceType", "android_mobile"));
				String version = PhoneUtils.getVersion(mContext);
				params.add(new BasicNameValuePair("version", version));
				params.add(new BasicNameValuePair("messageId", messageId));
				ApiClient.Post(url, params);
			}
		}).start();

	}

	/**
	 * Stored in the row's tag so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {

		TextView message_title;
		TextView message_content;
		Button delete_item;
	}

	/**
	 * Choosing "No" does nothing. "Yes" deletes through the same URL as messages with isSee "1".
	 */
	private void showDeleteDialog(final String messageId) {
		final String url = "http://bbs.forum.example/j/app/systemmessage/delete";
		DialogUtils.showQuestionDialog(mContext, "亲，你确定要删除吗？",
				new DialogUtils.OnClickYesListener() {
					@Override
					public void onClickYes() {
						sendDele(url, messageId);
					}
				}, new DialogUtils.OnClickNoListener() {
					@Override
					public void onClickNo() {
					}
				});
	}

}
