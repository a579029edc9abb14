/*
 * Lists medication reminders; tapping a row opens its detail screen, and its delete button removes
 * it. Deletion runs in order. The button records the row position in positi and shows a
 * confirmation dialog. Confirming starts sendDele on a background thread. That thread posts the
 * server reply to handler, which removes the recorded row, refreshes the list and shows the reply
 * as a toast. addAll and clear extend or replace the backing list and refresh it.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.symetro.R;
import com.symetro.entity.Huifu;
import com.symetro.entity.Medicinelist;
import com.symetro.service.MyInstalledReceiver;
import com.symetro.ui.MedicationremindDetilActivity;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.HttpClientUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicationremindAdapter extends BaseAdapter {

	private int SUCCE = 124;

	int SUCCEUS = 121;
	private int ERR = 135;

	int ERRER = 130;

	/**
	 * Holds the position from the most recent delete tap. A success reply removes whatever
	 * position it holds when the reply arrives.
	 */
	private int positi = -1; // 判断是否进行删除

	/**
	 * Created with no Looper argument, so messages are handled on the thread that constructs the
	 * adapter.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only SUCCEUS and ERRER are handled. Any other code, ERR among them, falls through
			// with no effect.
			if (msg.what == SUCCEUS) {
				Huifu entit = (Huifu) msg.obj;
				// A reply with a null description removes nothing and shows nothing.
				if (entit != null && entit.getDescription() != null) {
					// 刷新UI 界面
					if (positi != -1) {
						insters.reMove(positi);
						insters.notifyDataSetChanged();
					}
					Toast.makeText(mContext, entit.getDescription(), Toast.LENGTH_SHORT).show();
				}
			} else if (msg.what == ERRER) {
				// An exception object, as sent from sendDele's catch block, gets the generic
				// failure toast.
				if (msg.obj instanceof Huifu) {
					Huifu entity = (Huifu) msg.obj;
					if (entity != null && entity.getDescription() != null) {
						Toast.makeText(mContext, entity.getDescription(), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext, "删除失败！", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(mContext, "删除失败！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};
	/**
	 * Lets the handler's anonymous subclass reach the adapter. It is read only when a message
	 * arrives, after construction has finished.
	 */
	private MedicationremindAdapter insters = MedicationremindAdapter.this;

	Context mContext;
	private List<Medicinelist> mList;
	private LayoutInflater mInflater;
	private MyInstalledReceiver installedReceiver;

	public MedicationremindAdapter(Context mmContext, MyInstalledReceiver installedReceiver, List<Medicinelist> mList) {
		mContext = mmContext;
		this.mList = mList;
		this.installedReceiver = installedReceiver;
		if (mmContext != null) {
			mInflater = LayoutInflater.from(mmContext);
		}
	}

	/*
	 * 添加数据
	 */
	public void addAll(List<Medicinelist> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/*
	 * 刷新数据
	 */
	public void clear(List<Medicinelist> list) {
		mList.clear();
		// addAll calls notifyDataSetChanged, so clear refreshes the list once after refilling it.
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

	/*
	 * 删除单条提醒
	 */
	public void reMove(int position) {
		// Does not notify by itself; the handler calls notifyDataSetChanged right after removing.
		mList.remove(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		final Medicinelist oneapp = mList.get(position);

		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.medication_remind_ithem, parent, false);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.delete = (Button) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);

		}
		// A failure while binding is printed and the view is still returned, possibly with content
		// left from an earlier row.
		try {

			holder.name.setText(oneapp.getMemberData());
			holder.content.setText(oneapp.getUseMedicineRemindData());
			holder.delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is the value captured for this bind, so the recorded index is the
					// row shown when the button was tapped.
					positi = position;
					showDeleteDialog(oneapp.getMemberId(), oneapp.getUseMedicineRemindId());
				}
			});
			/*
			 * 跳转到详情页面
			 */
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mdca = new Intent(mContext, MedicationremindDetilActivity.class);
					mdca.putExtra("memberId", oneapp.getMemberId());
					mdca.putExtra("useMedicineRemindId", oneapp.getUseMedicineRemindId());
					mContext.startActivity(mdca);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/*
	 * 删除用药提醒
	 */
	private void sendDele(final String url, final Integer mem, final Integer med) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					Map<String, Object> params = new HashMap<String, Object>();

					params.put("member_id", mem);
					params.put("useMedicineRemindId", med);

					String result = HttpClientUtils.post(url, params).getResultString();

					Huifu huifu = new Huifu();
					// For an "Exception" or "error" result, the Huifu from its no-argument
					// constructor is sent under SUCCEUS in place of parsed JSON.
					if (!result.equals("Exception") && !result.equals("error")) {
						huifu = JSONObject.parseObject(result, Huifu.class);
					}

					msg = handler.obtainMessage(SUCCEUS, huifu);

				} catch (Exception e) {
					// On an exception two messages go out: ERR right away, then ERRER carrying the
					// exception from the send below.
					handler.sendEmptyMessage(ERR);
					e.printStackTrace();
					msg = handler.obtainMessage(ERRER, e);
				}

				handler.sendMessage(msg);
			}
		}).start();
	}

	private void showDeleteDialog(final Integer me, final Integer mde) {
		DialogUtils.showQuestionDialog(mContext, "亲，你确定要删除吗？",
				new DialogUtils.OnClickYesListener() {	
					@Override
					public void onClickYes() {
						// Confirming sends the member and reminder ids of the tapped row.
						// Declining leaves positi set to that row.
						sendDele("http://server.example/app/yytc/deleteuseMedicineRemind.html", me, mde);
					}
				}, new DialogUtils.OnClickNoListener() {

					@Override
					public void onClickNo() {
					}
				});
	}

	/*
	 * 控件缓存
	 */
	class ViewHolder {
		TextView name; // 名字
		TextView content;
		Button delete;
	}
}
