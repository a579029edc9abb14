/*
 * Binds favourite medicines to rows showing a name, a cleaned intro, a source line, a creation
 * date and an image, using a holder kept in the row's tag. The buy button sends the medicine's pay
 * URL to butMed, which picks one of two web activities by URL prefix.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.FavoriteMedicine;
import com.symetro.ui.ViewWebActivity;
import com.symetro.ui.WebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SelfDruResultAdapter extends BaseAdapter{

	private List<FavoriteMedicine> mList;
	private LayoutInflater mInflater;
	private Context mContext;

	public SelfDruResultAdapter(Context mContext,List<FavoriteMedicine> mList) {
		this.mContext = mContext;
		this.mList = mList;
		if (mContext != null) {
			mInflater = LayoutInflater.from(mContext);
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
		// This holder is used only for a newly inflated row; a recycled row takes the holder
		// stored in its tag.
		ViewHolder holder = new ViewHolder();
		View view;
		final FavoriteMedicine oneapp = mList.get(position);
		if(convertView!=null){
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}else{
			view = mInflater.inflate(R.layout.mymedicinecabinet_ithem, parent, false);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.descrption = (TextView)view.findViewById(R.id.descrption);
			holder.buy= (TextView)view.findViewById(R.id.buy);
			holder.time = (TextView)view.findViewById(R.id.time);
			holder.source = (TextView)view.findViewById(R.id.source);
			holder.image = (ImageView)view.findViewById(R.id.image);
			holder.delete = (Button)view.findViewById(R.id.delete);
			view.setTag(holder);
		}
		// Any exception during binding is printed and the row is returned partly bound. A null
		// disease intro shows as empty.
		try {
			holder.name.setText(oneapp.getMedicineName());
			// The replaced pattern is the four literal characters backslash, n, backslash, p, so
			// "abc\n\p " becomes "abc" after the trim.
			holder.descrption.setText(oneapp.getDiseaseIntro() == null ? "" : oneapp.getDiseaseIntro().replace("\\n\\p", "").trim());
			// The fixed label is followed by the channel name, a dot and the disease code; for
			// example channel "X" with code "12" gives the label plus "X.12".
			holder.source.setText("来自："+oneapp.getMedicineChennalName() + "." + oneapp.getDiseaseCode());
			holder.time.setText(oneapp.getCreateDate());
			ImageLoader.getInstance().displayImage(oneapp.getMedicinePhotoUrl(), holder.image);

			// The listener is set again on every bind, so a recycled row buys its current
			// medicine.
			holder.buy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					String url = oneapp.getMedicinePayUrl();
					butMed(url);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}



		return view;
	}

	class ViewHolder {
		TextView name;//药名
		TextView descrption;//描述
		TextView buy;
		TextView time;//添加时间
		TextView source;//来源
		ImageView image;//图片
		Button delete;//删除
	}

	/**
	 * A null URL does nothing. URLs with the given prefix open WebViewActivity and all others open
	 * ViewWebActivity; both receive the same title, url and source-page extras.
	 */
	private void butMed(String url) {
		if(url!=null){
			// The prefix match is exact and case-sensitive, so for example an https URL to the
			// same host goes to ViewWebActivity.
			if (url.startsWith("http://m.pharmacy-store.example/")) {
				Intent it = new Intent(mContext, WebViewActivity.class);
				it.putExtra("webview_title", "网上药店");

				it.putExtra("webview_url", url);
				it.putExtra("frompager", "自测结果");
				mContext.startActivity(it);
			} else {
				Intent it = new Intent(mContext, ViewWebActivity.class);
				it.putExtra("webview_title", "网上药店");
				it.putExtra("webview_url", url);
				it.putExtra("frompager", "自测结果");
				mContext.startActivity(it);
			}	
		}
	
	}

}
