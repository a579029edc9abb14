/*
 * Fills a ranked list of MedicineScores rows. Each row shows a picture loaded by Universal Image
 * Loader, the medicine name, its description with paragraph tags removed, and the score as a
 * percentage. The first three positions get their own background and dot images, and every later
 * position shares a fourth pair. The constructor stores patient and session values, which are only
 * used when a row is tapped. A tap opens Result02Activity with the medicine's details, those
 * stored values, and a flag saying whether the context is a MescineProgramNewActivity.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.MedicineScores;
import com.symetro.residemenu.fragment.MescineProgramNewActivity;
import com.symetro.residemenu.fragment.Result02Activity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class SelfMedicineNew02Adapter extends BaseAdapter {
	private List<MedicineScores> mList;// 数据源
	private Context mContext;
	private LayoutInflater mInflater;
	private String diseaseid, name, mStrself_scroll, mStr_id, mStrname2,mStrage;
	private Boolean mBlnsex;
	private String mStrBirthYear, mStrLevel, mName, mStrdiseaseAnswers,mStrPersonainformation;
	private int mIntflag, itemPostion = -1;
	private String mStrmonth;
	private String mStrname;// 姓名
	private boolean isPreferential;
	private String mStrself_id;
	private String mStr_id2;
	private boolean newinstanold;
    private DisplayImageOptions options;
    public static final int YPSCERROR=1109;
    public static final int YPSCSUCCESS=1110;
    

	/**
	 * Stores each argument as a field for the click extras; mStrage is kept as mStrBirthYear and
	 * sent as "age", and mStrname is sent as "self_name".
	 */
	public SelfMedicineNew02Adapter(String diseaseNam, List<MedicineScores> data, String diseaseid,
			Context context, String _id, String self_scroll, String mStrage,
			String mStrmonth, String mStrmonth2, Boolean mBlnsex, int mIntflag, String self_id,
			String Level, boolean isPreferential,String Personainformation, String diseaseAnswers,
			String mStrname, String _id2) {
		this.mList = data;
		this.mContext = context;
		this.diseaseid = diseaseid;
		this.name = diseaseNam;
		this.mStrself_scroll = self_scroll;
		this.mStr_id = _id;
		this.mName = mStrname;
		this.mStrname = mStrname;
		this.mStrBirthYear = mStrage;
		this.mStrmonth = mStrmonth;
		this.mBlnsex = mBlnsex;
		this.mIntflag = mIntflag;
		this.mStrself_id = self_id;
		this.mStrLevel = Level;
		this.isPreferential = isPreferential;
		this.mStrPersonainformation = Personainformation;
		this.mStrdiseaseAnswers = diseaseAnswers;
		this.mStr_id2 = _id2;
		if (context != null) {
			this.mInflater = LayoutInflater.from(context);
		}
		// This flag reaches Result02Activity as "isNewActivity".
		if(context instanceof MescineProgramNewActivity){
			newinstanold=true;
		}else{
			newinstanold=false;
		}
		// Caches images in memory and on disc, subsamples them by a whole-number factor, and
		// decodes them as RGB_565 at two bytes per pixel with no alpha.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the MedicineScores entry; row data has to be read from
		// mList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so each row starts
		// from the layout's defaults.
		convertView = mInflater.inflate(R.layout.new_diseasemedicine_pic_02_item, null);
		// Any exception while binding, for example from a missing medicine or a score that cannot
		// be converted, is printed. The row is then returned with whatever was bound up to that
		// point.
		try {
			ViewHolder viewholder = new ViewHolder();
			viewholder.count = (TextView) convertView.findViewById(R.id.tnamefen);
			viewholder.name = (TextView) convertView.findViewById(R.id.tname);
			viewholder.txt_pibeidu = (TextView) convertView.findViewById(R.id.txt_pibeidu);
			viewholder.image_bg_ = (ImageView) convertView.findViewById(R.id.image_bg_);
			viewholder.img1 = (ImageView) convertView.findViewById(R.id.timage);
			viewholder.image_dian = (ImageView) convertView.findViewById(R.id.image_dian);
			final MedicineScores mObject = mList.get(position);
			ImageLoader.getInstance().displayImage(mObject.getDiseaseMedicine().getPictureLink(),
					viewholder.img1, options);
			viewholder.name.setText(mObject.getDiseaseMedicine().getName());
			// Strips literal "<p>" and "</p>" tags and trims the result for the list text.
			String describe = mObject.getDiseaseMedicine().getDescription().replaceAll("<p>", "")
					.replaceAll("</p>", "").trim();
			viewholder.count.setText(describe);
			
			// Converts the score to a float; a failed conversion lands in the catch below.
			float b = Float.valueOf(mObject.getScore());
			// 匹配度按百分比显示：0.8567 显示 "86%"，1.0 显示 "100%"
			DecimalFormat fnum = new DecimalFormat("##0");
			viewholder.txt_pibeidu.setText(fnum.format(b * 100) + "%");
			
			// Rank styling depends only on the row's position, not on the score.
			initBackground(viewholder.image_dian, viewholder.image_bg_, position);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent(mContext, Result02Activity.class);
					it.putExtra("isNewActivity", newinstanold);
					it.putExtra("shuoming", mObject.getDiseaseMedicine().getReadme());
					it.putExtra("name", mObject.getDiseaseMedicine().getName());
					it.putExtra("promotion", mObject.getDiseaseMedicine().getPromotion());
					it.putExtra("diseaseCode", name);

					// The detail screen gets the description with the same tags removed but
					// without trimming.
					String str = mObject.getDiseaseMedicine().getDescription()
							.replace("<p>", "").replace("</p>", "");
					it.putExtra("diseaseIntro", str);
					double medicinePriceString = mObject.getDiseaseMedicine()
							.getMarketPrice();
					it.putExtra("medicinePriceString", medicinePriceString);

					it.putExtra("medicineName", mObject.getDiseaseMedicine().getName());
					it.putExtra("medicinePhotoUrl", mObject.getDiseaseMedicine()
							.getPictureLink());
					// Two separate links are sent: the detail link as "medicinePayUrl" and the
					// promotion link as "medicinePayUrl1".
					it.putExtra("medicinePayUrl", mObject.getDiseaseMedicine()
							.getDetailLink());
					it.putExtra("medicinePayUrl1", mObject.getDiseaseMedicine()
							.getPromotionUrl());
					it.putExtra("disease", diseaseid);
					it.putExtra("self_name", mStrname);
					it.putExtra("age", mStrBirthYear);
					it.putExtra("month", mStrmonth);
					it.putExtra("sex", mBlnsex);
					it.putExtra("flag", mIntflag);
					it.putExtra("yhxx", isPreferential);
					it.putExtra("diseaseAnswers", mStrdiseaseAnswers);
					it.putExtra("Personainformation", mStrPersonainformation);
					it.putExtra("self_id", mStrself_id);
					it.putExtra("self_scroll", mStrself_scroll);
					it.putExtra("Level", mStrLevel);
					it.putExtra("_logoid", mStr_id);
					mContext.startActivity(it);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	@SuppressLint("UseSparseArrays") 
	private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();  

	/**
	 * The position must be inside mList, or List.remove throws; the view is refreshed right after
	 * the removal.
	 */
	public void remove(int position) {
		mList.remove(position);
		this.notifyDataSetChanged();
	}

	public final class ViewHolder {
		public ImageView img, img1;
		public TextView img2;
		public TextView tcontent;
		public TextView name, count, txt_pibeidu;
		public ImageView image_bg_;
		public ImageView image_dian;
	}

	// 按排名（前三名和其余）设置背景和圆点图片
	private void initBackground(ImageView iamge_dian, ImageView aimage_bg, int position) {
		// Positions 0, 1 and 2 each get their own drawable pair, and every other position, for
		// example 5, gets the four_hui pair. A failure to set a background is silently ignored.
		try {
			if (position == 0) {
				aimage_bg.setBackgroundResource(R.drawable.one_fen);
				iamge_dian.setBackgroundResource(R.drawable.one_fen_dian);
			} else if (position == 1) {
				aimage_bg.setBackgroundResource(R.drawable.two_ju);
				iamge_dian.setBackgroundResource(R.drawable.two_ju_dian);
			} else if (position == 2) {
				aimage_bg.setBackgroundResource(R.drawable.thrid_lan);
				iamge_dian.setBackgroundResource(R.drawable.three_lan_dian);
			} else {
				aimage_bg.setBackgroundResource(R.drawable.four_hui);
				iamge_dian.setBackgroundResource(R.drawable.four_hui_dian);
			}
		} catch (Exception e) {

		}
	}

}
