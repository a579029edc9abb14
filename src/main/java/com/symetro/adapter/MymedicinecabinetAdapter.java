/*
 * Shows the user's saved medicines as list rows and handles each row's buy and delete taps.
 * getView fills a row from one FavoriteMedicine and wires two listeners. Buy opens one of two web
 * activities, chosen by the URL prefix. Delete stores the row index in positi and asks for
 * confirmation; on yes, sendDele runs the remote delete on a new thread and posts SUCCEUS or ERRER
 * to handler. handler runs on the thread that built the adapter, and on success removes the row at
 * positi and refreshes the list. The list passed to the constructor is changed in place by addAll,
 * clear and reMove.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.entity.FavoriteMedicine;
import com.symetro.entity.Huifu;
import com.symetro.handler.BaseHandler;
import com.symetro.service.MyInstalledReceiver;
import com.symetro.ui.ViewWebActivity;
import com.symetro.ui.WebViewActivity;
import com.symetro.utils.DialogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MymedicinecabinetAdapter extends BaseAdapter {
	private static final int SUCCEUS = 121;
	private static final int ERRER = 130;
	/**
	 * Index of the row whose delete button was last tapped; -1 means none yet. The delete click
	 * sets it, and handler removes that index when the reply arrives.
	 */
	private int positi = -1;
	private List<FavoriteMedicine> mList;
	Context mContext;
	private LayoutInflater mInflater;
	private MymedicinecabinetAdapter insters = this;
	private MyInstalledReceiver installedReceiver;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// A row is removed and a toast shown only when the reply and its description are both
			// non-null. A null reply posted as SUCCEUS changes nothing.
			if (msg.what == SUCCEUS) {
				Huifu entit = (Huifu) msg.obj;
				if (entit != null && entit.getDescription() != null) {
					if (positi != -1) {
						insters.reMove(positi);
						insters.notifyDataSetChanged();
					}
					Toast.makeText(mContext, entit.getDescription(),
							Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == ERRER) {
					if (msg.obj != null) {
						Huifu entity = (Huifu) msg.obj;
						if (entity != null && entity.getDescription() != null) {
							Toast.makeText(mContext, entity.getDescription(),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(mContext, "删除失败！",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(mContext, "删除失败！",
								Toast.LENGTH_SHORT).show();
					}

			}
		}

	};

	public MymedicinecabinetAdapter(Context mmContext,
			MyInstalledReceiver installedReceiver, List<FavoriteMedicine> mList) {
		mContext = mmContext;
		this.mList = mList;
		this.installedReceiver = installedReceiver;
		// With a null context mInflater stays null, yet getView needs it whenever no recycled view
		// is passed in.
		if (mmContext != null) {
			this.mInflater = LayoutInflater.from(mmContext);
		}
	}

	/**
	 * Appends to the same list object the constructor received, then redraws once.
	 */
	public void addAll(List<FavoriteMedicine> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Empties the list and refills it through addAll, so only one refresh is triggered.
	 */
	public void clear(List<FavoriteMedicine> list) {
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

	/**
	 * Does not notify the view; handler calls notifyDataSetChanged right after this.
	 */
	public void reMove(int position) {
		mList.remove(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// This fresh holder is replaced by the stored tag when a recycled view arrives, and is
		// filled and attached only for newly inflated rows.
		ViewHolder holder = new ViewHolder();
		final View view;
		final FavoriteMedicine oneapp = mList.get(position);
		if (convertView != null) {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		} else {
			view = mInflater.inflate(R.layout.mymedicinecabinet_ithem, parent,
					false);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.descrption = (TextView) view.findViewById(R.id.descrption);
			holder.buy = (TextView) view.findViewById(R.id.buy);
			holder.time = (TextView) view.findViewById(R.id.time);
			holder.source = (TextView) view.findViewById(R.id.source);
			holder.image = (ImageView) view.findViewById(R.id.image);
			holder.delete = (Button) view.findViewById(R.id.delete);
			view.setTag(holder);
		}

		// Any exception while binding is printed, and the row is returned partly filled.
		try {
			holder.name.setText(oneapp.getMedicineName());
			holder.descrption.setText(oneapp.getDiseaseIntro() == null ? ""
					: (oneapp.getDiseaseIntro()).replace("\\n\\p", "").trim());
			// String concatenation prints a null channel name or code as the text "null".
			holder.source.setText("来自：" + oneapp.getMedicineChennalName() + "."
					+ oneapp.getDiseaseCode());
			holder.time.setText(oneapp.getCreateDate());
			ImageLoader.getInstance().displayImage(
					oneapp.getMedicinePhotoUrl(), holder.image);
			holder.buy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String url = oneapp.getMedicinePayUrl();
					butMed(url);
				}
			});
			holder.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The row index is saved at click time, because the removal happens later in
					// handler.
					positi = position;
					// Appending "" turns the id into a String whatever its type.
					showDeleteDialog(oneapp.getFavoriteId()+"");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	class ViewHolder {
		TextView name, descrption, buy, time, source;
		ImageView image;
		Button delete;
	}

	/**
	 * A null URL does nothing. Both branches send the same three extras and differ only in the
	 * activity started.
	 */
	private void butMed(String url) {
		if (url != null) {
			if (url.startsWith("http://m.pharmacy-shop.example/")) {
				Intent it = new Intent(mContext, WebViewActivity.class);
				it.putExtra("webview_title", "网上药店");
				it.putExtra("webview_url", url);
				it.putExtra("frompager", "家庭小药箱");
				mContext.startActivity(it);
			} else {
				Intent it = new Intent(mContext, ViewWebActivity.class);
				it.putExtra("webview_title", "网上药店");
				it.putExtra("webview_url", url);
				it.putExtra("frompager", "家庭小药箱");
				mContext.startActivity(it);
			}
		}
	}

	/**
	 * 发送删除
	 */
	private void sendDele(final String url, final String favoriteMedicineId) {

		// The remote call runs off the calling thread. Each confirmed delete starts its own
		// thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				BaseHandler mHandler = new BaseHandler();
				boolean boo = false;
				Huifu huifu = null;
				try {
					// Any exception leads to ERRER. Otherwise SUCCEUS carries the returned Huifu,
					// which may be null.
					huifu = mHandler.inquireForMedicineInRemoteServer(
							favoriteMedicineId, url, mContext);
					boo = true;
				} catch (Exception e) {
					e.printStackTrace();
					boo = false;
				}
				if (boo) {
					handler.sendMessage(handler.obtainMessage(SUCCEUS, huifu));
				} else {
					handler.sendMessage(handler.obtainMessage(ERRER));
				}
			}
		}).start();
	}

	/**
	 * 删除内容提示框
	 */
	private void showDeleteDialog(final String favoriteMedicineId) {
		// Only the yes button starts the delete; no closes the dialog and leaves positi set to the
		// tapped row.
		DialogUtils.showQuestionDialog(mContext, "亲，你确定要删除吗？",
				new DialogUtils.OnClickYesListener() {
					@Override
					public void onClickYes() {
						sendDele(
								"http://server.example/app/ypsc/deleteMedicine.html",
								favoriteMedicineId);
					}
				}, new DialogUtils.OnClickNoListener() {
					@Override
					public void onClickNo() {
					}
				});
	}
}
