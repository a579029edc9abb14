/*
 * Dialog listing string options, of which one can be marked before confirming. setList wraps each
 * string in an InfoEntity and gives the list to a MedicineInfoAdapter. A row tap moves the single
 * selected flag and records its position in mPosition, which confirm passes on.
 */
package com.symetro.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.adapter.MedicineInfoAdapter;

import java.util.ArrayList;

public class MedicineInfoDialog extends Dialog{
	

	private ListView listview;
	private TextView title;
	private TextView cancel;
	private TextView confirm;
	private OnConfirmListener onConfirmListener;
	private ArrayList<InfoEntity> mList=new ArrayList<InfoEntity>();
	private MedicineInfoAdapter adapter;
	private int mPosition;
	private Context mContext;
	public MedicineInfoDialog(Context context) {
		super(context);
		mContext=context;
	}
	/**
	 * The themed constructor builds the layout and the adapter in init; setContent and setList use
	 * these views.
	 */
	public MedicineInfoDialog(Context context,int theme) {
		super(context, theme);
		mContext=context;
		init();
	}
	public void setOnConfirmListener(OnConfirmListener onConfirmListener){
		this.onConfirmListener=onConfirmListener;
	}
	public void init(){
		
		setContentView(R.layout.medicine_dialog);
		title=(TextView) findViewById(R.id.title);
		cancel=(TextView) findViewById(R.id.cancel);
		confirm=(TextView) findViewById(R.id.confirm);
		listview=(ListView) findViewById(R.id.listview);
		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onConfirmListener!=null){
					// Passes the marked row's index and leaves the dialog open.
					onConfirmListener.onConfirm(mPosition);
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		adapter = new MedicineInfoAdapter(mContext);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Clears every flag first, so only one row stays marked, then hands the list back
				// to the adapter to redraw.
				for(InfoEntity entity:mList){
					entity.isSeleted=false;
				}
				mPosition=position;
				mList.get(position).isSeleted=true;
				adapter.setList(mList);
				
			}
		});
		setCanceledOnTouchOutside(true);
	}
	
	public void setContent(String content){
		title.setText(content);
	}
	
	public void setList(String[] infos,int position){
		
		// For infos {"a","b","c"} and position 1, only "b" is marked and mPosition becomes 1; a
		// position outside the array marks nothing and leaves mPosition as it was.
		for(int i=0;i<infos.length;i++){
			InfoEntity entity=new InfoEntity();
			entity.item=infos[i];
			if(position==i){
				entity.isSeleted=true;
				mPosition=position;
			}
			// Entities are appended, so another call adds to the rows already listed.
			mList.add(entity);
		}
		adapter.setList(mList);
	}
	 public interface OnConfirmListener{
		   public void onConfirm(int index);
	   }
	 /**
	  * Row model shown by the adapter: the option text and whether it is the marked one.
	  */
	 public class InfoEntity{
		 public boolean isSeleted;
		 public String item;
	 }
}
