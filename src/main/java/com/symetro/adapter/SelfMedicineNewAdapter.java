/*
 * Builds one row per scored medicine, with a picture, a name, a match percentage and two click
 * targets. The look target gets a store search keyword from the promotion URL, or else from the
 * name, and a detail link, or else a search page built from the name. It then either passes these
 * to the hosting MescineProgramNewActivity or opens ShoppingWebViewOrFindActivity with them. The
 * explanation target opens ResultActivity with the medicine's fields and values stored by the
 * constructor, such as age, sex and the disease answers. The constructor needs a non-null context,
 * because rows are inflated through the inflater it creates.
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
import com.symetro.residemenu.fragment.ResultActivity;
import com.symetro.ui.ShoppingWebViewOrFindActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class SelfMedicineNewAdapter extends BaseAdapter {
	public final static int YPSCERROR = 1109;
	public final static int YPSCSUCCESS = 1110;
	private List<MedicineScores> mList;
	private Context mContext;
	private int itemPostion = -1;
	private DisplayImageOptions options;
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Boolean> mSelectMap = new HashMap<Integer, Boolean>();
	private LayoutInflater mInflater;
	private String name, mStrself_scroll, mStr_id;
	private String mStrname, mStrage, mStrmonth;
	private String mName;
	private Boolean mBlnsex;
	private int mIntflag;
	private String mStrself_id, mStrLevel;
	private boolean isPreferential;
	private String mStrPersonainformation;
	private String mStr_id2;
	private String diseaseid;
	private String mStrdiseaseAnswers;
	private String mStrBirthYear;
	private String mStrname2;
	private boolean newinstanold;

	public SelfMedicineNewAdapter(String name, List<MedicineScores> mList,
			String diseaseid, Context mContext, String mStr_id,
			String mStrself_scroll, String mStrBirthYear, String mStrmonth,
			String mStrmonth2, Boolean mBlnsex, int mIntflag,
			String mStrself_id, String mStrLevel, boolean isPreferential,
			String mStrPersonainformation, String mStrdiseaseAnswers,
			String mStrname, String mStr_id2) {
		this.mList = mList;
		this.mContext = mContext;
		this.diseaseid = diseaseid;
		this.name = name;
		this.mStrself_scroll = mStrself_scroll;
		this.mName = mStrname;
		this.mStrname = mStrname;
		this.mStr_id = mStr_id;
		this.mStrBirthYear = mStrBirthYear;
		this.mStrmonth = mStrmonth;
		this.mBlnsex = mBlnsex;
		this.mIntflag = mIntflag;
		this.mStrself_id = mStrself_id;
		this.mStrLevel = mStrLevel;
		this.isPreferential = isPreferential;
		this.mStrPersonainformation = mStrPersonainformation;
		this.mStrdiseaseAnswers = mStrdiseaseAnswers;
		this.mStr_id2 = mStr_id2;
		if (mContext != null) {
			mInflater = LayoutInflater.from(mContext);
		}
		// True only when the host is a MescineProgramNewActivity. The look click then hands the
		// links to that activity instead of starting a new screen, and ResultActivity receives
		// this flag as isNewActivity.
		newinstanold = mContext instanceof MescineProgramNewActivity;
		// Images are cached in memory and on disk, decoded with an integer sample factor and held
		// as RGB_565, which uses two bytes per pixel.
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		// mInflater stays null when the constructor got a null context, and this call sits outside
		// the try, so that case fails here.
		View view = mInflater.inflate(R.layout.new_diseasemedicine_pic_item,
				null);
		try {
			ViewHolder vh = new ViewHolder();
			vh.count = (TextView) view.findViewById(R.id.tnamefen);
			vh.name = (TextView) view.findViewById(R.id.tname);
			vh.img1 = (ImageView) view.findViewById(R.id.timage);
			vh.img3 = (TextView) view.findViewById(R.id.look);
			vh.shuoming = (TextView) view.findViewById(R.id.shuoming);
			// Row data is read by position; any failure from here on is caught below, and the
			// partly filled row is still returned.
			final MedicineScores medicine = mList.get(position);
			ImageLoader.getInstance().displayImage(
					medicine.getDiseaseMedicine().getPictureLink(), vh.img1,
					options);
			vh.name.setText(medicine.getDiseaseMedicine().getName());
			medicine.getDiseaseMedicine()
					.getDescription().replaceAll("<p>", "").replaceAll("</p>",
							"").trim();

			// 匹配度按百分比显示：0.87 显示 "87%"，1.0 显示 "100%"
			float b = Float.valueOf(medicine.getScore());
			// "##0" keeps no fraction digits and rounds half-even, so a score of 0.875 gives 87.5,
			// which is shown as 88.
			DecimalFormat fnum = new DecimalFormat("##0");
			vh.count.setText("药品与症状匹配度： " + fnum.format(b * 100) + "%");
			vh.img3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						String hysurl = medicine.getDiseaseMedicine()
								.getPromotionUrl();
						String detailink = medicine.getDiseaseMedicine()
								.getDetailLink();

						String jdname = splitUrl(medicine.getDiseaseMedicine()
								.getPromotionUrl());
						String strJd = "";

						// An empty keyword falls back to the medicine's full name inside the same
						// quoted search fragment.
						if (!jdname.equals("")) {
							strJd = "https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\""
									+ jdname + "\"";
						} else {
							strJd = "https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\""
									+ medicine.getDiseaseMedicine().getName()
									+ "\"";
						}
						// When the medicine has no detail link, a search page URL is built from
						// its name.
						if (detailink == null) {
							String name = medicine.getDiseaseMedicine()
									.getName();
							// A name like "Abc（10片）" is cut at the full-width bracket to "Abc".
							// When the bracket is missing (-1) or comes first (0), the whole name
							// is used.
							int i = name.indexOf("（");
							if (i > 0) {
								detailink = "http://m.easyhealth580.com/prosearch-"
										+ name.substring(0, i)
										+ "-n-n-n-0-0-0-0-1.html";
							} else {
								detailink = "http://m.easyhealth580.com/prosearch-"
										+ medicine.getDiseaseMedicine()
												.getName()
										+ "-n-n-n-0-0-0-0-1.html";
							}
						}
						// The three links are stored on the activity's static newactivity instance
						// before Duibi is called with the same values.
						if (newinstanold) {

							MescineProgramNewActivity.newactivity
									.setHysurl(hysurl);
							MescineProgramNewActivity.newactivity
									.setJdUrl(strJd);
							MescineProgramNewActivity.newactivity
									.setStr1(detailink);

							((MescineProgramNewActivity) mContext).Duibi(
									detailink, strJd, hysurl);
						} else {
							Intent it = new Intent(mContext,
									ShoppingWebViewOrFindActivity.class);
							it.putExtra("webview_url_jingdong", strJd);
							it.putExtra("webview_url", medicine
									.getDiseaseMedicine().getDetailLink());
							it.putExtra("frompager", "附近药店_京东");
							// The promotion link is sent as webview_hys_url only when it has the
							// fixed chart prefix and also contains "companys".
							if (hysurl != null
									&& (hysurl
											.startsWith("http://forum.example/j/app/medicineTopic/medicinePieChart"))
									&& hysurl.contains("companys")) {
								it.putExtra("webview_hys_url", medicine
										.getDiseaseMedicine().getPromotionUrl());
							}
							mContext.startActivity(it);
						}

					} catch (Exception e) {

					}

				}
			});

			vh.shuoming.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The diseaseCode extra gets the adapter's name field, not the medicine name;
					// the disease extra gets diseaseid.
					Intent it = new Intent(mContext, ResultActivity.class);
					it.putExtra("isNewActivity", newinstanold);
					it.putExtra("shuoming", medicine.getDiseaseMedicine()
							.getReadme());
					it.putExtra("name", medicine.getDiseaseMedicine()
							.getName());
					it.putExtra("diseaseCode", name);
					// HTML paragraph tags are stripped from the description before it is sent as
					// diseaseIntro.
					String str = medicine.getDiseaseMedicine().getDescription()
							.replace("<p>", "").replace("</p>", "");
					it.putExtra("diseaseIntro", str);
					double medicinePriceString = medicine.getDiseaseMedicine()
							.getMarketPrice();
					it.putExtra("medicinePriceString", medicinePriceString);
					it.putExtra("medicineName", medicine.getDiseaseMedicine()
							.getName());
					it.putExtra("medicinePhotoUrl", medicine
							.getDiseaseMedicine().getPictureLink());
					it.putExtra("medicinePayUrl", medicine.getDiseaseMedicine()
							.getDetailLink());
					it.putExtra("medicinePayUrl1", medicine
							.getDiseaseMedicine().getPromotionUrl());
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
		return view;
	}
	// Returns the value after '=' in the second "&&"-separated part of an http url, or "".
	private String splitUrl(String url) {
		// A null url, a url without a second "&&" part, or a part without '=' throws inside the
		// try and leaves s as "".
		String s = "";
		try {
			if (url.startsWith("http")) {
				String[] ss = url.split("&&");
				String[] sss = ss[1].split("=");
				s = sss[1];
			}
		} catch (Exception e) {
		}
		return s;
	}
	/**
	 * A new holder is built in each getView call and is not kept as a tag; getView fills count,
	 * name, img1, img3 and shuoming.
	 */
	public final class ViewHolder {
		public TextView count;
		public TextView name;
		public TextView tcontent;
		public ImageView img;
		public ImageView img1;
		public TextView img2;
		public TextView img3;
		public TextView shuoming;
	}

	public void setCurrentItem(int currentIndex) {
		itemPostion = currentIndex;
	}

}
