/*
 * Binds a list of Application entries to rows that show a numbered name, an intro, score text and
 * an icon, and turns each row's load button into an install trigger. A click hands the entry's app
 * id and name to the shared MyInstalledReceiver and registers that receiver for package-added and
 * package-removed broadcasts. It then starts a LoadApp update check against the entry's download
 * URL. The adapter holds one receiver for all rows, so each click overwrites the id and name set
 * by the click before it. addAll and clear change the list passed to the constructor in place and
 * then refresh the list view.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.Application;
import com.symetro.service.MyInstalledReceiver;
import com.symetro.utils.LoadApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 应用安装包适配器
 */
public class ApploadAdapter extends BaseAdapter {

	private Context mContext;
	private List<Application> mList;
	private MyInstalledReceiver mReceiver;
	private LayoutInflater mInflater;

	/**
	 * The inflater is created only when the context is non-null, and getView inflates new rows
	 * through it.
	 */
	public ApploadAdapter(Context context, MyInstalledReceiver receiver,
			List<Application> list) {
		mContext = context;
		mList = list;
		mReceiver = receiver;

		if (mContext != null) {
			mInflater = LayoutInflater.from(context);
		}
	}

	public void addAll(List<Application> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Empties the backing list, then appends the given entries and notifies through addAll.
	 */
	public void clear(List<Application> list) {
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
	 * Kept in a field, so every getView call replaces it; the click handler captures the entry,
	 * not the holder.
	 */
	private ViewHolder holder;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = new ViewHolder();
		final Application oneapp=mList.get(position);
		if (convertView != null) {
			convertView = convertView;
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.applist, parent, false);
			holder.appname = (TextView) convertView.findViewById(R.id.appname);
			holder.appdescription = (TextView) convertView
					.findViewById(R.id.appdescription);
			holder.sendjf = ((TextView) convertView.findViewById(R.id.sendjf));
			holder.load = (TextView) convertView.findViewById(R.id.load);
			holder.imageicon = (ImageView) convertView.findViewById(R.id.imageicon);
			convertView.setTag(holder);
		}
		// Numbering starts at one: position 0 with name "Foo" shows "1.Foo".
		holder.appname.setText(position + 1 + ("." + oneapp.getName()));
		holder.appdescription.setText(oneapp.getIntro());
		holder.sendjf.setText(oneapp.getScoreIntro());
		ImageLoader.getInstance().displayImage(oneapp.getIconUrl(), holder.imageicon);
		holder.load.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mReceiver.setAppId(oneapp.getAppId());
				mReceiver.setName(oneapp.getName());
				// The "package" data scheme is needed because package broadcasts carry the package
				// name as a package: URI; a filter without it matches none of them.
				IntentFilter iFilter = new IntentFilter();
				iFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
				iFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
				iFilter.addDataScheme("package");
				mContext.registerReceiver(mReceiver, iFilter);
				LoadApp loadApp=new LoadApp(mContext, oneapp.getDownloadUrl());
				loadApp.checkUpdateInfo();
				
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView appname;
		TextView appdescription;
		TextView sendjf;
		TextView load;
		ImageView imageicon;
	}
}
