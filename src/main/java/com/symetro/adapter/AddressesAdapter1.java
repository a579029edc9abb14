/*
 * Shows a user's saved addresses in a ListView and lets each row be edited or deleted through a
 * remote address service. setList fills the adapter's own list, and getView binds each row's name,
 * phone, address and default marker, with edit taps opening AddUpdataAddresses for that row. A
 * delete tap builds a confirm dialog; confirming calls remove, which posts to the server on a new
 * thread and hands a status code back through handler, so list changes and toasts happen on the
 * handler's thread. saveNotify follows the same thread-then-handler path for saving an address.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.PaintDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.AddressData;
import com.symetro.entity.AddressData2;
import com.symetro.ui.AddUpdataAddresses;
import com.symetro.utils.ApiClient;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AddressesAdapter1 extends BaseAdapter {
	private Context mContext;
	private List<AddressData2> mList = new ArrayList<AddressData2>();
	private ViewHolder holder;
	/**
	 * Message codes passed from worker threads to handler: the REMOVE_ codes come from remove, and
	 * SUCCESS, ERROR and FAIL come from saveNotify.
	 */
	private static final int REMOVE_SUCCESS = 1112;
	private static final int REMOVE_EMPTY = 1113;
	private static final int REMOVE_ERROR = 1114;
	private static final int SUCCESS = 1144;
	private static final int ERROR = 1155;
	private static final int FAIL = 1111;
	private AddressData entity1;
	/**
	 * Position of the last tapped row, set by the item click listener registered in the
	 * constructor.
	 */
	private int choiceIndex = 0;
	private ListView listView;
	/**
	 * The dialog, its window, layout params and content view are rebuilt by popupCameraDialog on
	 * every delete tap, so they refer to the most recent confirm dialog.
	 */
	private Dialog mDig_upLoadImageDialog;
	private WindowManager.LayoutParams mWl;
	private Window mWindow;
	private View mVi_dialogContentView;
	private int defaultAddress;


	/***
	 * 构造方法
	 * 
	 * @param context
	 */
	public AddressesAdapter1(Context context, ListView listView) {
		this.mContext = context;
		this.listView = listView;
		// A cache color hint of 0 is transparent, and an empty PaintDrawable replaces the default
		// divider.
		listView.setCacheColorHint(0);
		listView.setDivider(new PaintDrawable());
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				choiceIndex = position;
				notifyDataSetChanged();
			}
		});
		
	}

	/***
	 * 总数
	 */
	public int getCount() {
		return (mList == null ? 0 : mList.size());
	}

	/***
	 * 设置数据
	 * 
	 * @param list
	 */
	public void setList(List<AddressData2> list) {
		// Copies the given elements into the adapter's own list instead of keeping the caller's
		// list object; a null argument makes addAll throw.
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/***
	 * 清除数据
	 */
	public void clearList() {
		mList.clear();
		notifyDataSetChanged();
	}
	
	/***
	 * 获取数据列表
	 * 
	 * @return
	 */
	public List<AddressData2> getList() {
		// Returns the live backing list, so changes made through it reach the ListView only after
		// notifyDataSetChanged is called.
		return mList;
	}

	@Override
	public AddressData2 getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an id shifts when an earlier row is removed.
		return position;
	}

	// 按位置缓存的条目视图
	private WeakHashMap<Integer, View> map = new WeakHashMap<Integer, View>();

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		
		// Looks up a row view stored under this position in map; when none is found, a fresh row
		// is inflated and its children are looked up into a new holder.
		View view = map.get(position);

		if (view == null) {
			// holder is a single shared field, overwritten on each call, so it refers only to the
			// row currently being bound.
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.addresses_itme1, null);
			holder.name = (TextView) view.findViewById(R.id.addressname);
			holder.phone = (TextView) view.findViewById(R.id.addressphone);
			holder.address = (TextView) view.findViewById(R.id.addressaddre);
			holder.update = (TextView) view.findViewById(R.id.addesses_updata);
			holder.delete = (TextView) view.findViewById(R.id.addesses_delete);
			holder.acquiesce = (TextView) view.findViewById(R.id.acquiesce);
			holder.add_img = (ImageView) view.findViewById(R.id.add_img);
			holder.bg = (RelativeLayout) view.findViewById(R.id.rel);
			holder.add_img_rel = (RelativeLayout) view.findViewById(R.id.add_img_rel);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		try {
			final AddressData2 entity = mList.get(position);


			holder.name.setText(entity.getConsigneeName());
			holder.phone.setText(entity.getConsigneeMobile());
			holder.address.setText(entity.getConsigneeAdress());
			
			// A defaultAddress of 2 gets the yixuanx background and shows the acquiesce label; any
			// other value gets weixuanx and hides the label.
			if (entity.getDefaultAddress() == 2){
				holder.add_img.setBackgroundResource(R.drawable.yixuanx);
				holder.acquiesce.setVisibility(View.VISIBLE);
			} else {
				holder.add_img.setBackgroundResource(R.drawable.weixuanx);
				holder.acquiesce.setVisibility(View.GONE);
			}
			
			// Tapping the image area and tapping the update text do the same thing: open
			// AddUpdataAddresses with this row's AddressId and defaultAddress as extras.
			holder.add_img_rel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, AddUpdataAddresses.class);
					intent.putExtra("AddressId", entity.getAddressId());
					intent.putExtra("defaultAddress", entity.getDefaultAddress());
					mContext.startActivity(intent);
				}
			});

			holder.update.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, AddUpdataAddresses.class);
					intent.putExtra("AddressId", entity.getAddressId());
					intent.putExtra("defaultAddress", entity.getDefaultAddress());
					mContext.startActivity(intent);
				}

			});
			holder.delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// popupCameraDialog must run first because it assigns mDig_upLoadImageDialog,
					// which show then uses; the address id is captured by the dialog's confirm
					// button.
					popupCameraDialog(entity.getAddressId());
					mDig_upLoadImageDialog.show();
				}
			});

		} catch (Exception e) {
		}
		return view;
	}

	static class ViewHolder {
		TextView name ;
		TextView address ;
		TextView phone ;
		TextView update ;
		TextView delete ;
		TextView acquiesce ;
		ImageView add_img;
		RelativeLayout bg;
		RelativeLayout add_img_rel;
	}
	
	/**
	 * The no-argument Handler is tied to the Looper of the thread that creates the adapter, so
	 * handleMessage runs there even though the messages are sent from background threads.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case REMOVE_SUCCESS:
					// Both REMOVE_SUCCESS and REMOVE_EMPTY drop the deleted address locally, using
					// the id carried in msg.obj; EMPTY differs only in the toast, which prompts
					// the user to add an address.
					removeById((String) msg.obj);
					notifyDataSetChanged();
					ToastUtil.TextToast(mContext, "删除成功");
					break;
				case REMOVE_EMPTY:
					removeById((String) msg.obj);
					ToastUtil.TextToast(mContext, "没有地址，前去添加");
					notifyDataSetChanged();
					break;
				case REMOVE_ERROR:	
					ToastUtil.TextToast(mContext, "删除失败");
					break;
					
				case SUCCESS:
					
					// A save only refreshes and toasts; the adapter's list itself is not changed
					// here.
					notifyDataSetChanged();
					ToastUtil.TextToast(mContext, "保存成功");
					break;
				case ERROR:
					ToastUtil.TextToast(mContext, "保存失败,请重试");
					break;
				case FAIL:
					ToastUtil.TextToast(mContext, "json格式不正确");
					break;
			}
		}
	};
	
	
	/**
	 * Removes just the first row whose id matches and stops; TextUtils.equals treats two nulls as
	 * equal, and with no match the list is left unchanged.
	 */
	private void removeById(String addressId) {
		for (int i = 0; i < mList.size(); i++) {
			if (TextUtils.equals(mList.get(i).getAddressId(), addressId)) {
				mList.remove(i);
				return;
			}
		}
	}

	public void remove(final String addressId) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				Message msg = new Message();
				
				try {
					JSONObject req = new JSONObject();
					// The id is stored before any call that can throw, so msg.obj carries it
					// whatever code is sent.
					msg.obj = addressId;
					req.put("addressId", addressId);
					req.put("userId", SPUtil.get(mContext, "userId"));
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// The whole JSON request travels as one form field named addressData.
					params.add(new BasicNameValuePair("addressData", req.toString()));
					String json = ApiClient.Post("http://api.example/ghjh/jfsc/address/delete.html", params);
					// An empty response, any status other than SUCCESS or EMPTY, or an exception
					// while posting or parsing all end as REMOVE_ERROR; for example a reply of
					// {"status":"EMPTY"} gives REMOVE_EMPTY.
					if (!TextUtils.isEmpty(json)) {
						
						JSONObject result = new JSONObject(json);
						String status = result.getString("status");
						if(status.equals("SUCCESS")){
							
							msg.what = REMOVE_SUCCESS;
							
						} else if(status.equals("EMPTY")){
							msg.what = REMOVE_EMPTY;
						} else {
							msg.what = REMOVE_ERROR;
						}
					} else {
						msg.what = REMOVE_ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = REMOVE_ERROR;
				}
				// The message is sent on every path, so the UI always gets exactly one result per
				// remove call.
				handler.sendMessage(msg);
			}
		}).start();
		
	}

	private void saveNotify(final String addressId, final int defaultAddress1,
			final String consigneeName, final String consigneeMobile, final String consigneeAdress, final int provinceId,
			final int cityId) {
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				try {
					JSONObject req = new JSONObject();
					req.put("userId", SPUtil.get(mContext, "userId"));
					req.put("addressId", addressId);
					req.put("defaultAddress", defaultAddress1);
					req.put("consigneeName", consigneeName);
					req.put("consigneeMobile", consigneeMobile);
					req.put("consigneeAdress", consigneeAdress);
					req.put("provinceId", provinceId);
					req.put("cityId", cityId);
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("addressData", req.toString()));
					String json = ApiClient.Post("https://api.example/ghjh/jfsc/address/saveOrUpdate.html", params);
					// With an empty response, msg.what keeps its default of 0, which no case in
					// handler matches, so no toast appears.
					if (!TextUtils.isEmpty(json)) {
						
						JSONObject result = new JSONObject(json);
						String status = result.getString("status");
						
						if(status.equals("SUCCESS")){
							msg.what = SUCCESS;
						} else if(status.equals("FAIL")){
							msg.what = FAIL;
						} else {
							msg.what = ERROR;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ERROR;
					
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("ClickableViewAccessibility")
	private void popupCameraDialog(final String addressId) {
		// A new content view and Dialog are created on each call, so listeners from an earlier
		// dialog never act on a later address.
		mVi_dialogContentView = View.inflate(mContext,
				R.layout.deleta_addesses, null);

		mDig_upLoadImageDialog = new Dialog(mContext,
				R.style.transparentFrameWindowStyle);
		mDig_upLoadImageDialog.setContentView(mVi_dialogContentView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		mWindow = mDig_upLoadImageDialog.getWindow();
		mWindow.setWindowAnimations(R.style.photo_dialog_animstyle);
		mWl = mWindow.getAttributes();
		
		Display d = ((WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		d.getMetrics(dm);
		mWl.x = 0;
		// The window's y offset is set to the display height in pixels taken from the default
		// display's metrics, and the width spans the screen.
		mWl.y = dm.heightPixels;
		mWl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		mWl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		mDig_upLoadImageDialog.onWindowAttributesChanged(mWl);
		// Touching outside dismisses the dialog without deleting anything.
		mDig_upLoadImageDialog.setCanceledOnTouchOutside(true);
		mVi_dialogContentView.findViewById(R.id.ll_gallery).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						
						// remove returns immediately after starting its thread, so the dialog
						// closes before the server replies; the result arrives later through
						// handler.
						remove(addressId);
						mDig_upLoadImageDialog.dismiss();
					}
				});
		mVi_dialogContentView.findViewById(R.id.ll_cancel).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						mDig_upLoadImageDialog.dismiss();
					}
				});
	}
	
}
