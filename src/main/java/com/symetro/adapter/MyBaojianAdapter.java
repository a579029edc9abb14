/*
 * Shows health-care product cards in a grid, each with an image loaded by ImageLoader, info text,
 * a price and a favourite button. Tapping the image opens ViewTridActivity on the product's url;
 * tapping the favourite button either asks a user with no stored id to log in or posts the product
 * to the favourites endpoint on a background thread. That thread parses the reply with Gson into a
 * Huifu and passes it to the adapter's Handler as a success or error message. The Handler runs on
 * the thread that built the adapter and shows the reply's description, or a fixed failure text, as
 * a toast.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.entity.HealthCarelist;
import com.symetro.entity.Huifu;
import com.symetro.ui.LoginActivity;
import com.symetro.ui.ViewTridActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyBaojianAdapter extends BaseAdapter {
	private List<HealthCarelist> mList;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Sent as diseaseCode with every favourite posted from this adapter.
	 */
	private String name;
	/**
	 * Message codes shared by sendRequest and handler; a message with any other what value is
	 * ignored.
	 */
	private int YPSCSUCCESS = 1000;
	private int YPSCERROR = 1010;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == YPSCSUCCESS) {
					// A success message always carries the parsed Huifu, yet a missing description
					// still falls back to the failure text.
					Huifu entity = (Huifu) msg.obj;
					if (entity == null
							|| entity.getDescription() == null) {
						Toast.makeText(mContext, "收藏失败！",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(mContext,
								entity.getDescription(), Toast.LENGTH_SHORT).show();
					}
				} else if (msg.what == YPSCERROR) {
					// An error message has no obj when the reply was empty or an exception was
					// thrown, so null goes straight to the failure text.
					if (msg.obj != null) {
						Huifu entity = (Huifu) msg.obj;
						if (entity == null
								|| entity.getDescription() == null) {
							Toast.makeText(mContext, "收藏失败！",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(mContext,
									entity.getDescription(), Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(mContext, "收藏失败！",
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public MyBaojianAdapter(Context context, String name,
			List<HealthCarelist> list) {
		mContext = context;
		mList = list;
		this.name = name;
		// With a null context, mInflater stays unset.
		if (context != null) {
			mInflater = LayoutInflater.from(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates a fresh card on every call and ignores convertView, so the image and both
		// listeners are set on a new view each time.
		View itemView = mInflater.inflate(R.layout.mybaojian_grid, null);
		try {
			final HealthCarelist healthCare = mList.get(position);
			ImageView image_04 = (ImageView) itemView.findViewById(R.id.image_04);
			ImageView collect = (ImageView) itemView.findViewById(R.id.cellection);
			TextView image_text = (TextView) itemView.findViewById(R.id.image_text);
			TextView price = (TextView) itemView.findViewById(R.id.price);
			ImageLoader.getInstance().displayImage(healthCare.getImg(), image_04);
			image_text.setText(healthCare.getProductInfo());
			// The price string is shown after a yuan sign, e.g. "25" becomes "￥25".
			price.setText("￥"+healthCare.getPrice());
			collect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty stored userId means no login; the dialog's yes button opens
					// LoginActivity and its no button does nothing.
					if (SPUtil.get(mContext, "userId").equals("")) {
						DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",
								new DialogUtils.OnClickYesListener() {
									@Override
									public void onClickYes() {
										Intent intent = new Intent(mContext,
												LoginActivity.class);
										mContext.startActivity(intent);
									}
								}, new DialogUtils.OnClickNoListener() {
									@Override
									public void onClickNo() {
									}
								});
					}else{
					// Arguments map by position: effect goes out as diseaseIntro, productInfo as
					// medicineName, and img and url as the photo and pay urls.
					sendRequest("http://shop.service.example/ypsc/favoriteMedicine.html",
						healthCare.getEffect(),healthCare.getPrice(),name,healthCare.getProductInfo(),healthCare.getImg(),healthCare.getUrl());
					}
				}
			});
			image_04.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ViewTridActivity.class);
					intent.putExtra("webview_title", healthCare.getFunction());
					intent.putExtra("webview_url", healthCare.getUrl());
					intent.putExtra("frompager", "保健品");
					mContext.startActivity(intent);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itemView;
	}

	/**
	 * Runs the POST off the calling thread; results return only through handler, which shows them
	 * on the handler's thread.
	 */
	private void sendRequest(final String url,final String diseaseIntro,final String price, 
			final String name,final String medicineName,final String medicinePhotoUrl,final String medicinePayUrl) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("userId", SPUtil.get(mContext, "userId")));
				params.add(new BasicNameValuePair("clientId", SPUtil.get(mContext, "cid")));
				params.add(new BasicNameValuePair("imem", PhoneUtils.getPhoneDeviceID()));
				// Fixed form values: osType 2, deviceType android_mobile, medicineChannel 4 and an
				// empty medicineIntro.
				params.add(new BasicNameValuePair("osType", "2"));
				params.add(new BasicNameValuePair("deviceType", "android_mobile"));
				params.add(new BasicNameValuePair("version", PhoneUtils.getVersion(mContext)));
				params.add(new BasicNameValuePair("medicinePriceString", price));
				params.add(new BasicNameValuePair("diseaseIntro", diseaseIntro));
				params.add(new BasicNameValuePair("medicineIntro", ""));
				params.add(new BasicNameValuePair("medicineChannel", "4"));
				params.add(new BasicNameValuePair("diseaseCode", name));
				params.add(new BasicNameValuePair("medicineName", medicineName));
				params.add(new BasicNameValuePair("medicinePhotoUrl", medicinePhotoUrl));
				params.add(new BasicNameValuePair("medicinePayUrl", medicinePayUrl));
				String json = ApiClient.Post(url, params);
				Huifu entity;
				Message msg = new Message();
				try {
					// An empty reply is sent as an error with no obj.
					if(!json.equals("")){
						entity = new Gson().fromJson(json, Huifu.class);
						// Only a status of exactly SUCCESS counts as success; otherwise the parsed
						// entity still rides along so its description can be shown.
						if(entity==null || !entity.getStatus().equals("SUCCESS")){
							msg.what = YPSCERROR;
							msg.obj = entity;
						}else{
							msg.what = YPSCSUCCESS;
							msg.obj = entity;
						}
					}else{
						msg.what = YPSCERROR;
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					// A parse failure or other exception still sends an error, so the user gets a
					// toast either way.
					msg.what = YPSCERROR;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}).start();
	}
}
