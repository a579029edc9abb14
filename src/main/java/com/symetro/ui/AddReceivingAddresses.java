/*
 * Lets the user enter a new delivery address, edit one passed in through intent extras, or delete
 * it, with the region chosen from three wheels in a popup. Every network call runs on its own
 * worker thread and posts a result code to one main-thread handler, which hides the progress bar,
 * shows a toast and closes the screen on success. Region data loads as a chain: provinces on
 * start, then cities for the selected province, then districts for the selected city. Each step
 * stores the selected id in provinceId, cityId or districtId and starts the next load. Saving uses
 * these ids unless the region text still matches the one passed in.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.AddOrUpdataAddress;
import com.symetro.entity.AddressAllAreaEntity;
import com.symetro.entity.AddressAllEntity;
import com.symetro.entity.AddressCityIdEntity;
import com.symetro.entity.AddressData;
import com.symetro.utils.ApiClient;
import com.symetro.utils.SPUtil;
import com.symetro.utils.StringUtils;
import com.symetro.utils.ToastUtil;
import com.symetro.utils.ViewUtils;
import com.symetro.wheel.widget.OnWheelChangedListener;
import com.symetro.wheel.widget.WheelView;
import com.symetro.wheel.widget.adapters.ArrayWheelAdapter;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 地址的添加
 * 
 */
public class AddReceivingAddresses extends BaseActivity implements
		View.OnClickListener ,OnWheelChangedListener{
	/**
	 * Result codes from remove(), plus FAIL from saveNotify(); handleMessage maps each one to a
	 * toast.
	 */
	private final static int REMOVE_SUCCESS=1112;
	private final static int REMOVE_EMPTY=1113;
	private final static int REMOVE_ERROR=1114;
	private static final int FAIL = 1111;
	private EditText mName, mPhone, mAddresses;
	private TextView mAddresses1;
	private  Button mBtnOk;
	private ProgressBar bar;
	private RelativeLayout back;
	/**
	 * When non-null, the save request sends addressId 0 instead of AddressId.
	 */
	private AddOrUpdataAddress.Data entity;
	private Context mContext;
	/**
	 * AddressId comes from the "AddressId" extra and is sent by both save and delete; countryName
	 * is the district name from the extras, used in the region-text comparison.
	 */
	private String AddressId,countryName;
	private ImageView mImg_delete;
	/**
	 * Ids of the current wheel selection; the handler sets each one to the first entry when its
	 * level loads, and onChanged updates it when a wheel moves.
	 */
	private int provinceId, cityId, districtId;
	/**
	 * Parsed area responses backing the wheels; enty is assigned on the province worker thread,
	 * the other two on the main thread in the handler.
	 */
	protected AddressCityIdEntity district = null;
	protected AddressAllEntity  enty = null;
	protected AddressAllAreaEntity entyarea = null;
    //三级联动数据===============================
	//省、市、区
	private WheelView mViewProvince,mViewCity,wheeldistrict ;
	private PopupWindow popupWindow;
	private View popView;
	//===========================================
	private String Province, City;
	private AddressData addentity;
	/**
	 * Codes for the area loads; only the SUCCESS codes do any work, while the empty and error
	 * codes only hide the progress bar.
	 */
	public final static int C_SUCCESS	= 1144;
    public final static int C_EMPTY	= 1166;
    public final static int D_SUCCESS	= 1145;
    public final static int D_EMPTY	= 1167;
    public final static int D_ERROR	= 1156;
    public final static int C_ERROR	= 1155;
    public final static int P_SUCCESS	= 1122;
    public final static int P_ERROR	= 1133;
	private TextView mBtnConfirm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_receiving_address);
		mContext = this;
		// initView must come before initData, which writes into the views it looks up; the
		// province result is handled on the main thread only after onCreate returns, so the wheels
		// built in initPop exist by then.
		initView();
		initData();
		initPop();
	}

	private void initView() {

		back = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		mName = (EditText) findViewById(R.id.add_name);
		mPhone = (EditText) findViewById(R.id.phone);
		mAddresses = (EditText) findViewById(R.id.minute_address);
		mAddresses1 = (TextView) findViewById(R.id.address);
		mBtnOk= (Button) findViewById(R.id.butaddress);
		mImg_delete= (ImageView) findViewById(R.id.addresses_delete);
		bar = (ProgressBar) findViewById(R.id.bar);
		
		back.setOnClickListener(this);
		mName.setOnClickListener(this);
		mPhone.setOnClickListener(this);
		mAddresses.setOnClickListener(this);
		mAddresses1.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
		mImg_delete.setOnClickListener(this);
	}

	private void initData() {
		AddressId = getIntent().getStringExtra("AddressId");
		String name = getIntent().getStringExtra("name");
		String Mobile = getIntent().getStringExtra("Mobile");
		String Adress = getIntent().getStringExtra("Adress");
		countryName = getIntent().getStringExtra("countryName");
		Province = getIntent().getStringExtra("Province");
		City = getIntent().getStringExtra("City");
		// A non-empty Province extra is treated as editing: the fields are prefilled and the
		// region text gets the "province,city,district" form that saveNotify compares against.
		if (!TextUtils.isEmpty(Province)) {
			mName.setText(name);
			mPhone.setText(Mobile);
			mAddresses.setText(Adress);
			mAddresses1.setText(Province + "," + City+ "," + countryName);
		}
		saveProvinces();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back_bg:
			finish();
			break;
		case R.id.address:
			popupWindow.showAtLocation(findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.butaddress:
			if (addentity==null) {
				addentity = new AddressData();
			}
			saveNotify();
			break;
		case R.id.addresses_delete:
			remove();
			break;
		}
	}

	/**
	 * Returns true when the input is invalid, after showing a toast. Checks run in order: name,
	 * phone presence, phone format, region, detail address.
	 */
	private boolean checkInfo() {
		if (TextUtils.isEmpty(mName.getText().toString().trim())) {
			Toast.makeText(mContext, "请填写名字", Toast.LENGTH_SHORT).show();
			return true;
		}else if (!ViewUtils.justEditEmpty(mPhone)) {
			if (!StringUtils.isMobileNO(mPhone.getText().toString())) {
				ToastUtil.TextToast(this, "请输入正确的手机号");
				return true;
			}
			// The region and detail checks run only inside the branch where the phone field passed
			// the emptiness check.
			if (TextUtils.isEmpty(mAddresses1.getText().toString().trim())) {
				ToastUtil.TextToast(this, "请选择一座城市");
				return true;
			}else if (TextUtils.isEmpty(mAddresses.getText().toString().trim())) {
				Toast.makeText(mContext, "请填写详细地址", Toast.LENGTH_SHORT).show();
				return true;
			}
		}else {
			ToastUtil.TextToast(this, "请输入手机号");
			return true;
		}
		return false;
	}

	private void saveNotify() {
		if (checkInfo()) {
			return;
		}
		// The handler hides the bar again for any result message.
		bar.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// If the response is empty, what stays 0, so the handler reaches its default case
				// and only hides the bar.
				Message msg = new Message();
				try {
					JSONObject req = new JSONObject();
					req.put("userId", SPUtil.get(mContext, "userId"));
					if (entity!=null) {
						req.put("addressId", 0);
					}else{
						req.put("addressId", AddressId);
					}
					req.put("consigneeName", mName.getText().toString().trim());
					req.put("consigneeMobile", mPhone.getText().toString().trim());
					req.put("consigneeAdress", mAddresses.getText().toString().trim());
					// 未重新选择地区时，沿用该地址原来的省市区
					boolean sameRegion = mAddresses1.getText().toString().equals(Province + "," + City + "," + countryName);
					req.put("provinceId", sameRegion ? getIntent().getIntExtra("provinceId", provinceId) : provinceId);
					req.put("cityId", sameRegion ? getIntent().getIntExtra("cityId", cityId) : cityId);
					req.put("countryId", sameRegion ? getIntent().getIntExtra("countryId", districtId) : districtId);
					// 参数列表
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// The whole request travels as one JSON string in the addressData form field,
					// next to interfaceVersion.
					params.add(new BasicNameValuePair("addressData", req.toString()));
					params.add(new BasicNameValuePair("interfaceVersion", "1"));
					// 调取上传接口
					String json = ApiClient.Post("https://server.example/app/jfsc/address/saveOrUpdate.html",
							params);
					// SUCCESS maps to 1001 (saved, close); FAIL maps to FAIL; any other status
					// maps to 1000, the same as an exception.
					if (!TextUtils.isEmpty(json)) {
						String status = new JSONObject(json).getString("status");
						if (status.equals("SUCCESS")) {
							msg.what = 1001;
						} else {
							if (status.equals("FAIL")) {
								msg.what = FAIL;
							}else {
								msg.what = 1000;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1000;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * Deletes the address identified by AddressId without asking for confirmation and without
	 * showing the progress bar; an EMPTY status gets its own toast.
	 */
	public void remove() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg =new Message();
				try {
					JSONObject req = new JSONObject();
					req.put("addressId",AddressId);
					req.put("userId", SPUtil.get(mContext, "userId"));
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("addressData", req.toString()));
					params.add(new BasicNameValuePair("interfaceVersion", "1"));
					String json = ApiClient.Post("http://server.example/app/jfsc/address/delete.html", params);
					
					if (!TextUtils.isEmpty(json)) {
						String status = new JSONObject(json).getString("status");
						if(status.equals("SUCCESS")){
							msg.what=REMOVE_SUCCESS;
						}else if (status.equals("EMPTY")) {
							msg.what=REMOVE_EMPTY;
						}else{
							msg.what=REMOVE_ERROR;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what=REMOVE_ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * Created during field initialisation, so it is bound to the main thread's looper; all worker
	 * results are handled here, so the views are only touched on the main thread.
	 */
	@SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		bar.setVisibility(View.GONE);
		switch (msg.what) {
		case 1000:
			Toast.makeText(mContext, "保存失败,请重试", Toast.LENGTH_SHORT).show();
			break;
		case 1001:
			Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
			finish();
			break;
		case FAIL:
			Toast.makeText(mContext, "json格式不正确", Toast.LENGTH_SHORT).show();
			break;
		case REMOVE_SUCCESS:
			ToastUtil.TextToast(mContext, "删除成功");
			finish();
			break;
		case REMOVE_EMPTY:
			ToastUtil.TextToast(mContext, "列表为空");
			break;
		case REMOVE_ERROR:
			ToastUtil.TextToast(mContext, "删除失败");
			break;
		case P_SUCCESS://省
			mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(
						AddReceivingAddresses.this,
						 enty.getProviderNamesArray()));
			// Selects the first province and chains the city load, which then chains the district
			// load.
			provinceId = enty.getProviderIds().get(0);
			saveCitiesByProvince(provinceId);
			break;
		case C_SUCCESS://市
			// Drops stale replies: if the user scrolls from province 1 to province 2 before the
			// reply for 1 arrives, that reply carries arg1 1, which no longer equals provinceId 2,
			// and is ignored.
			if (msg.arg1 != provinceId) {
				break;
			}
			entyarea = (AddressAllAreaEntity) msg.obj;
			mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(AddReceivingAddresses.this
					, entyarea.getCityNamesArray()));
			mViewCity.setCurrentItem(0);
			cityId = entyarea.getCityIds().get(0);
			// Resets the city wheel to its first entry and loads that city's districts, so the
			// lower wheels always follow the upper one.
			saveCitiesByDistrict(cityId);
			break;
		case D_SUCCESS://区
			// Same stale-reply check for districts, keyed on the city id the request was made for.
			if (msg.arg1 != cityId) {
				break;
			}
			district = (AddressCityIdEntity) msg.obj;
			wheeldistrict.setViewAdapter(new ArrayWheelAdapter<String>(AddReceivingAddresses.this
					, district.getCityNamesArray()));
			wheeldistrict.setCurrentItem(0);
			districtId =district.getCountryId().get(0);
			break;
		
		case P_ERROR:
			break;
		case C_ERROR:
			break;
		case D_ERROR:
			break;
		case C_EMPTY:
			break;
		case D_EMPTY:
			break;
		default:
			break;
		}
	}
};
private void initPop() {
	popView = View.inflate(this, R.layout.selection_region_layout, null);
	mViewProvince = (WheelView) popView.findViewById(R.id.id_province);
	mViewCity = (WheelView) popView.findViewById(R.id.id_city);
	wheeldistrict = (WheelView) popView.findViewById(R.id.district);
	mBtnConfirm = (TextView)popView. findViewById(R.id.btn_confirm);
	// A focusable, outside-touchable popup with a background drawable is dismissed when the user
	// touches outside it.
	popupWindow = new PopupWindow(popView,ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	mViewProvince.setVisibleItems(7);
	mViewCity.setVisibleItems(7);
	wheeldistrict.setVisibleItems(7);
	mViewProvince.addChangingListener(this);
	mViewCity.addChangingListener(this);
	wheeldistrict.addChangingListener(this);
	mBtnConfirm.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Confirm does nothing until all three levels have loaded at least once.
			if (enty == null || entyarea == null || district == null) {
				return;
			}
			String cc =entyarea.getCityNamesArray()[mViewCity.getCurrentItem()];
			// When the city entry is just "区" or "县", the province name plus "市" is shown instead;
			// for example, province X with city entry "区" displays "X市".
			if (cc.equals("区")|| cc.equals("县")) {
				cc= enty.getProviderNamesArray()[mViewProvince.getCurrentItem()];
				cc=cc+"市";
			}
			// Builds the same comma-joined "province,city,district" form that saveNotify compares
			// with the intent values.
			mAddresses1.setText(enty.getProviderNamesArray()[mViewProvince.getCurrentItem()]+","+
									 cc+","+
									district.getCityNamesArray()[wheeldistrict.getCurrentItem()]);
			hidePop();
							}
		});
	popupWindow.setBackgroundDrawable(new BitmapDrawable());
	popupWindow.setFocusable(true);
	popupWindow.setOutsideTouchable(true);
}
@Override
public void onChanged(WheelView wheel, int oldValue, int newValue) {
	if (wheel == mViewProvince) {
		provinceId = enty.getProviderIds().get(mViewProvince.getCurrentItem());
		saveCitiesByProvince(provinceId);
	} else if (wheel == mViewCity) {
		cityId = entyarea.getCityIds().get(mViewCity.getCurrentItem());
		saveCitiesByDistrict(cityId);
	}else if (wheel == wheeldistrict) {
		districtId = district.getCountryId().get(wheeldistrict.getCurrentItem());
	}
}


public void hidePop() {
	if (popupWindow != null && popupWindow.isShowing()) {
		popupWindow.dismiss();
	}
}
/**
 * 查询区
 * 
 * @param cityId
 */
protected void saveCitiesByDistrict(final int cityId) {
	new Thread(new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("cityId", cityId+""));
				String json = ApiClient.Post("http://server.example/app/jfsc/area/getCountriesByCityId.html",
						params);
				if (!TextUtils.isEmpty(json)) {
					String status = new JSONObject(json).getString("status");
					if (status.equals("SUCCESS")) {
						msg.what = D_SUCCESS;
						msg.obj = new Gson().fromJson(json,
								AddressCityIdEntity.class);
						msg.arg1 = cityId;
					} else if (status.equals("EMPTY")) {
						msg.what = D_EMPTY;
					} else {
						msg.what = D_ERROR;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				msg.what =D_ERROR;
			}
			handler.sendMessage(msg);
		}
	}).start();
}
/**
 * 查询市 
 * @param nProvinceId
 */
protected void saveCitiesByProvince(final int nProvinceId) {
	// Wraps the id in a provinceData JSON string with interfaceVersion, and echoes nProvinceId in
	// arg1 so late replies can be discarded.
	new Thread(new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			try {
				JSONObject req =new JSONObject();
				req.put("provinceId",nProvinceId);
			   // 参数列表
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("provinceData", req.toString()));
				params.add(new BasicNameValuePair("interfaceVersion", "1"));
				String json = ApiClient.Post("http://server.example/app/jfsc/area/getCitiesByProvinceId.html",
						params);
				if (!TextUtils.isEmpty(json)) {
					String status = new JSONObject(json).getString("status");
					if (status.equals("SUCCESS")) {
						msg.what = C_SUCCESS;
						msg.obj = new Gson().fromJson(json,
								AddressAllAreaEntity.class);
						msg.arg1 = nProvinceId;
					} else if (status.equals("EMPTY")) {
						msg.what = C_EMPTY;
					} else {
						msg.what = C_ERROR;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				msg.what =C_ERROR;
			}
			handler.sendMessage(msg);
		}
	}).start();
}
/**
 * 查询省 
 */
protected void saveProvinces() {
	new Thread(new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				String json = ApiClient.Post("http://server.example/app/jfsc/area/getProvinces.html",
						params);
				if (!TextUtils.isEmpty(json)) {
					String status = new JSONObject(json).getString("status");
					if (status.equals("SUCCESS")) {
						msg.what = P_SUCCESS;
						// enty is assigned here on the worker thread before the message is posted,
						// so the handler reads it through the field rather than through msg.obj.
						enty = new Gson().fromJson(json,
								AddressAllEntity.class);
						msg.obj = enty;
					} else {
						msg.what = P_ERROR;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = P_ERROR;
			}
			handler.sendMessage(msg);
		}
	}).start();
}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checks only on touch-down, then always passes the event on, so taps still reach their
		// views after the keyboard is hidden.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	/**
	 * 根据EditText是否焦点以及触摸的是否是EditText的位置，判断是否隐藏软键盘
	 * 
	 * @param v
	 * @param event
	 * @return
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
	/**
	 * 强制隐藏软键盘
	 * 
	 * @param token
	 */
	private void hideSoftInput(IBinder token) {
		// The token is null when the focused view is not attached to a window, and then nothing is
		// done.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		/**
		 * 百度统计、友盟统计
		 * */
		// 参数是activity页面
		StatService.onResume(this);
		MobclickAgent.onResume(this);		
	}

	@Override
	public void onPause() {
		super.onPause();
		/**
 		 * 百度统计、友盟统计
		 * */
		// 参数是activity页面
		StatService.onPause(this);
		MobclickAgent.onPause(this);		
	}
}
