/*
 * Builds one page view per Commodity for a carousel, showing getCommodityPhoto stretched to fill.
 * The caller asks for each page with getView(position). A tap depends on getLottery: "1" opens
 * IntegraDetails with the commodity's id and name. Any other value opens ChouJiangActivity when
 * SPUtil holds a userId, and otherwise asks the user to log in.
 */
package com.symetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.symetro.R;
import com.symetro.entity.Commodity;
import com.symetro.ui.ChouJiangActivity;
import com.symetro.ui.IntegraDetails;
import com.symetro.ui.LoginActivity;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.SPUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 积分商城轮播：每个商品一页，点击同积分商品列表
 */
public class IntegraAdapter {
	private Context mContext;
	private List<Commodity> mList;
	private LayoutInflater mInflater;
	private DisplayImageOptions options;

	public IntegraAdapter(Context context, List<Commodity> list) {
		mContext = context;
		mList = list;
		if (context != null) {
			mInflater = LayoutInflater.from(context);
		}
		// Built once and shared by every page. Images are cached in memory and on disk,
		// downsampled by a whole-number factor, and decoded as RGB_565, which takes two bytes per
		// pixel instead of four.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	public View getView(int position) {
		// The page is inflated with no parent, so each call makes a fresh, detached page, and the
		// root layout params of action_item are not applied.
		View view = mInflater.inflate(R.layout.action_item, null);
		ImageView img = (ImageView) view.findViewById(R.id.action_item_img);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		final Commodity entity = mList.get(position);
		ImageLoader.getInstance().displayImage(entity.getCommodityPhoto(), img, options);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// lottery 为 "1" 是普通商品，其余为抽奖，需要先登录
				if (entity.getLottery().equals("1")) {
					Intent intent = new Intent(mContext, IntegraDetails.class);
					intent.putExtra("commodityId", entity.getCommodityId());
					intent.putExtra("commoditytitle", entity.getCommodityName());
					mContext.startActivity(intent);
				} else if (SPUtil.get(mContext, "userId").equals("")) {
					DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",
							new DialogUtils.OnClickYesListener() {
								@Override
								public void onClickYes() {
									mContext.startActivity(new Intent(mContext, LoginActivity.class));
								}
							}, new DialogUtils.OnClickNoListener() {
								@Override
								public void onClickNo() {
								}
							});
				} else {
					mContext.startActivity(new Intent(mContext, ChouJiangActivity.class));
				}
			}
		});
		return view;
	}
}
