/*
 * Shows a list of JFXZPenty entries, each with an optional image, a name and a creation time, and
 * lets the user open an entry or delete it. Tapping a row starts MyDrugDetilActivity with the
 * entry's name, test id and logo id. A long press asks for confirmation. On yes, it records the
 * row's position in positi and posts the test id from a background thread through PostHttp,
 * passing the adapter's handler. The handler then reads positi: on a success message with a
 * description it drops that row and refreshes, and otherwise it only shows a toast.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.entity.Huifu;
import com.symetro.entity.JFXZPenty;
import com.symetro.request.NameValuePair;
import com.symetro.ui.MyDrugDetilActivity;
import com.symetro.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class SelfDrugDirListtwoAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	Context mContext;
	private List<JFXZPenty> list;
	int ERRER = 130;
	int SUCCEUS = 121;
	/**
	 * Stays -1 until a deletion is confirmed; the handler removes no row while it is -1.
	 */
	private int positi = -1;
	private SelfDrugDirListtwoAdapter insters;
	/**
	 * Created with no Looper argument, so it runs on the thread that built the adapter, normally
	 * the UI thread; that thread is what lets it touch the list and show toasts.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what == SUCCEUS){
				Huifu entit=(Huifu) msg.obj;
				// A success reply without a description leaves the list unchanged and shows
				// nothing.
				if(entit !=null &&entit.getDescription()!=null){
					if(positi !=-1){
						insters.reMove(positi);
						insters.notifyDataSetChanged();
					}
					Toast.makeText(mContext, entit.getDescription(), Toast.LENGTH_SHORT).show();
				}
			}else if(msg.what == ERRER){
				// On an error reply, the server's description is shown if present; otherwise a
				// fixed failure toast is shown.
				if(msg.obj!=null){
					Huifu entity=(Huifu) msg.obj;
					if(entity !=null&&entity.getDescription()!=null){
						Toast.makeText(mContext, entity.getDescription(), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mContext, "删除失败！", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(mContext, "删除失败！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	
	public SelfDrugDirListtwoAdapter(Context context,
			List<JFXZPenty> list2) {
		this.mContext = context;
		this.list = list2;
		// Self-reference used by the handler to remove the row and refresh this adapter.
		this.insters=this;
		if (context != null) {
			this.mInflater = LayoutInflater.from(context);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	protected void reMove(int position) {
		list.remove(position);
	}
	 protected void reMoveAll() {
		 list.clear();
	 }

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, so every view below must be set again for the new entry.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.self_gridview_item, parent, false);
		}
		ImageView pic = (ImageView) convertView.findViewById(R.id.iv_pic);
		TextView name = (TextView) convertView.findViewById(R.id.tv_name);
		TextView time = (TextView) convertView.findViewById(R.id.tv_time);
		final JFXZPenty entity = list.get(position);
		// An image resource of 0 means none, and the background is then left untouched.
		if (entity.getImg_res()!=0) {
			pic.setBackgroundResource(entity.getImg_res());
		}
		name.setText(entity.getDiseaseName());
		// Trims the date text, then turns each space into a line break, so a date and a time
		// separated by a space appear on two lines.
		time.setText(entity.getCreateDate().trim().replace(" ", "\n"));
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it =new Intent(mContext, MyDrugDetilActivity.class);
				it.putExtra("title", entity.getDiseaseName());
				// The numeric ids are turned into strings by concatenating them with an empty
				// string.
				it.putExtra("testId", ""+entity.getTestId());
				it.putExtra("_id", ""+entity.getLogoId());
				mContext.startActivity(it);
			}
		});
		
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				DialogUtils.showQuestionDialog(mContext, "亲，你确定要删除吗？", new DialogUtils.OnClickYesListener() {
					
					@Override
					public void onClickYes() {
						// Records which row to drop once the server's reply reaches the handler.
						positi=position;
						sendDele("http://service.example/app/deleteTest.html","" + entity.getTestId());
					}
				}, new DialogUtils.OnClickNoListener() {
					
					@Override
					public void onClickNo() {
						
					}
				});
				// Returning true consumes the long press, so the click listener does not also
				// fire.
				return true;
			}
		});
		return convertView;
	}
	// 在后台线程提交删除请求，结果交给 handler 处理
	private void sendDele(final String url,final String testId) {
		// The request runs off the UI thread; only the handler passed to PostHttp brings the
		// result back.
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				PostHttp httpUtil = new PostHttp();
				httpUtil.setHandler(handler);
				List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
				valuePairs.add(new NameValuePair("testId", testId));
				httpUtil.getDrugMsg(url,valuePairs);
			}
		});
		thread.start();
	}

}
