/*
 * Runs the screen for adding a delivery address: name, phone, a province/city/district picker in a
 * popup, a detail line and a default switch, which are then posted to the server. onCreate builds
 * the views, logs the page visit, builds the popup and starts the province fetch. Every network
 * call runs on its own thread and reports back through handler, which runs on the UI thread. The
 * handler fills a wheel and starts the next level's fetch for its first entry, so provinces lead
 * to cities and cities to districts. provinceId, cityId and districtId hold the current choice;
 * they are sent on save and are also used to drop replies for a choice that is no longer current.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.entity.AddressAllAreaEntity;
import com.symetro.entity.AddressAllEntity;
import com.symetro.entity.AddressCityIdEntity;
import com.symetro.entity.AddressEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.symetro.utils.ViewUtils;
import com.symetro.view.UISwitchButton;
import com.symetro.wheel.widget.OnWheelChangedListener;
import com.symetro.wheel.widget.WheelView;
import com.symetro.wheel.widget.adapters.ArrayWheelAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 新增地址
 */
public class AddessesAddActivity extends BaseActivity implements OnWheelChangedListener {
	/**
	 * Set to this in onCreate; used for toasts and preference reads.
	 */
	private Context mContext;
	/** 返回*/
	private RelativeLayout mBack;
	/** 名字*/
	private EditText mName; 
	/** 手机号*/
	private EditText mPhone; 
	/** 所在地区*/
	private TextView mAddresses1; 
	/** 详细信息*/
	private EditText mAddresses; 
	/** 是否默认*/
	private UISwitchButton mSwitchBut; 
	/** 保存*/
	private Button mAddOk; 
	/** 是否默认是否选中*/
	private boolean mIsChecked=false;
	/** 是否默认*/
	private int defaultAddress;
	
	/**
	 * Wheel positions index straight into the name and id lists of enty, entyarea and district, so
	 * each wheel must show the list its entity holds.
	 */
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView wheeldistrict;
	private TextView mBtnConfirm;
	private View popView;
	private PopupWindow popupWindow;
	
	protected AddressEntity entity = null;
	/**
	 * Province, city and district lists as parsed from the server. Each is null until its first
	 * successful load, and the city and district lists go back to null on a failed fetch.
	 */
	protected AddressAllEntity enty = null;
	protected AddressAllAreaEntity entyarea = null;
	protected AddressCityIdEntity district=null;
	/**
	 * Ids of the current selection, 0 until a list loads. They are sent with the save request and
	 * compared with msg.arg1 to spot stale replies.
	 */
	private int provinceId;
	private int cityId;
	private int districtId;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
				Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
				AddessesAddActivity.this.finish();
				break;
			case 1000:
				Toast.makeText(mContext, "保存失败,请重试", Toast.LENGTH_SHORT).show();	
				break;
			case FAIL:
				Toast.makeText(mContext, "json格式不正确", Toast.LENGTH_SHORT).show();	
				break;
			// The province wheel is given its adapter but not reset to item 0; the first province
			// id is taken and its cities are fetched.
			case P_SUCCESS:
				mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(AddessesAddActivity.this, enty.getProviderNamesArray()));
				// 根据第一个省份的ID获取对应的市级列表
				provinceId = enty.getProviderIds().get(0);
				saveCitiesByProvince(provinceId);
				break;
			case C_SUCCESS:
				// Drops a reply for a province that is no longer selected. Example: the user
				// scrolls from province id 3 to 5, and the reply for 3 arrives later with arg1 3,
				// which differs from 5 and is ignored.
				if (msg.arg1 != provinceId) {
					break;
				}
				entyarea = (AddressAllAreaEntity) msg.obj;
				// 根据第一个市级ID获取对应区级列表
				mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(AddessesAddActivity.this, entyarea.getCityNamesArray()));
				mViewCity.setCurrentItem(0);
				// Same cascade one level down: the first city is chosen and its districts are
				// fetched, so districtId follows on D_SUCCESS.
				cityId = entyarea.getCityIds().get(0);
				saveCitiesByDistrict(cityId);
				break;
			case D_SUCCESS:
				if (msg.arg1 != cityId) {
					break;
				}
				district = (AddressCityIdEntity) msg.obj;
				wheeldistrict.setViewAdapter(new ArrayWheelAdapter<String>(AddessesAddActivity.this, district.getCityNamesArray()));
				wheeldistrict.setCurrentItem(0);
				districtId=district.getCountryId().get(0);
				break;
			// EMPTY and ERROR are handled alike. Both dependent lists and the chosen-area text are
			// cleared, so checkInfo blocks saving until the user picks again.
			case C_EMPTY:
			case C_ERROR:
				if (msg.arg1 != provinceId) {
					break;
				}
				entyarea = null;
				district = null;
				mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(AddessesAddActivity.this, new String[0]));
				wheeldistrict.setViewAdapter(new ArrayWheelAdapter<String>(AddessesAddActivity.this, new String[0]));
				mAddresses1.setText("");
				Toast.makeText(mContext, "获取城市列表失败,请重试", Toast.LENGTH_SHORT).show();
				break;
			case D_EMPTY:
			case D_ERROR:
				// A district failure keeps the city list but clears the district list and the area
				// text.
				if (msg.arg1 != cityId) {
					break;
				}
				district = null;
				wheeldistrict.setViewAdapter(new ArrayWheelAdapter<String>(AddessesAddActivity.this, new String[0]));
				mAddresses1.setText("");
				Toast.makeText(mContext, "获取区县列表失败,请重试", Toast.LENGTH_SHORT).show();
				break;
			// Also reached by P_ERROR, and by what 0 when the province reply is empty, so these
			// cases show no message.
			default:
				break;
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must come before initLog, which registers on mSwitchBut. initPop must come
		// before any fetch, because the handler writes to the wheels it creates.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_addesses);
		mContext=this;
		initView();
		initLog();
		initPop();
		if (ApiClient.isNetworkConnected(mContext)) {
			saveProvinces();
		}else{
			Toast.makeText(mContext, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
	
	}

	private OnClickListener onClick=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Dispatches by view id for the back button, the area field (which opens the picker)
			// and the save button.
			switch (v.getId()) {
			case R.id.back_:
				AddessesAddActivity.this.finish();
				break;
			case R.id.address:
				popupWindow.showAtLocation(AddessesAddActivity.this.findViewById(R.id.root),
						Gravity.BOTTOM, 0, 0);
				break;
				
			case R.id.addok:
				
				saveNotify();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Sends a page-visit log with the stored userId, or "0" when none is stored. It then registers
	 * the default-address switch listener.
	 */
	private void initLog() {
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "Addaddress", "allpages", SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:" + android.os.Build.MODEL + ",phoneVersion:" + android.os.Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, null);
		} else {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test", "Addaddress", "allpages", "0", PhoneUtils.getPhoneDeviceID(), "android_mobile", "AhoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:" + android.os.Build.MODEL + ",phoneVersion:" + android.os.Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), null, null);
		}
		
		mSwitchBut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				mIsChecked = isChecked;
				if (isChecked) {
					
					// Maps the switch state to 2 when on and 1 when off. If the switch is never
					// touched, defaultAddress keeps its field value 0, and that is what is sent.
					defaultAddress = 2;
					
				} else {
					defaultAddress = 1;
				}
			}
		});
	}
	
	private void initView() {
		mBack=(RelativeLayout)findViewById(R.id.back_);
		mName=(EditText)findViewById(R.id.add_name);
		mPhone=(EditText)findViewById(R.id.phone);
		mAddresses1=(TextView)findViewById(R.id.address);
		mAddresses=(EditText)findViewById(R.id.minute_address);
		mSwitchBut=(UISwitchButton)findViewById(R.id.switch1);
		mAddOk=(Button)findViewById(R.id.addok);
		mBack.setOnClickListener(onClick);
		mAddOk.setOnClickListener(onClick);
		mAddresses1.setOnClickListener(onClick);
	}
	// 校验输入,未通过时返回true
	private boolean checkInfo(){
		// Returns true when input is invalid. Checks run in order and only the first failure shows
		// a message. Example: an empty name together with a bad phone shows just the name prompt.
		boolean Flag=true;
		if(TextUtils.isEmpty(mName.getText().toString().trim())){
			Toast.makeText(mContext, "请填写名字", Toast.LENGTH_SHORT).show();
		}else if (ViewUtils.justEditEmpty(mPhone)) {
			ToastUtil.TextToast(this, "请输入手机号");
		}else if (ViewUtils.isMobileNO(mPhone.getText().toString()) == false) {
			ToastUtil.TextToast(this, "请输入正确的手机号");
		}else if(TextUtils.isEmpty(mAddresses1.getText().toString().trim())){
			ToastUtil.TextToast(this, "请选择一座城市");
		}else if(TextUtils.isEmpty(mAddresses.getText().toString().trim())){
			Toast.makeText(mContext, "请填写详细地址", Toast.LENGTH_SHORT).show();
		}else{
		Flag=false;
		}
		return Flag;
		
	}
	

	/**
	 * Message codes shared by the fetch threads and handler. arg1 carries the id that was
	 * requested.
	 */
	public static final int C_SUCCESS = 1144;
	public static final int D_SUCCESS = 1145;
	public static final int C_ERROR = 1155;
	public static final int D_ERROR = 1156;
	public static final int P_SUCCESS = 1122;
	private static final int FAIL = 1111;
	public static final int P_ERROR = 1133;
	public static final int C_EMPTY = 1166;
	public static final int D_EMPTY = 1167;
	/**
	 * Runs only after validation passes. The worker thread reads the field texts and sends
	 * addressId 0. SUCCESS maps to 1001 and FAIL to FAIL; any other status, an empty reply or an
	 * exception maps to 1000.
	 */
	private void saveNotify() {
		if (!checkInfo()) {
			new Thread(new Runnable() {

				@Override
				public void run() {

					Message msg = new Message();
					try {
						JSONObject req = new JSONObject();
						req.put("userId", SPUtil.get(AddessesAddActivity.this, "userId"));
						req.put("addressId", 0);
						req.put("defaultAddress", defaultAddress);
						req.put("consigneeName", mName.getText().toString().trim());
						req.put("consigneeMobile", mPhone.getText().toString().trim());
						req.put("consigneeAdress", mAddresses.getText().toString().trim());
						req.put("provinceId", provinceId);
						req.put("cityId", cityId);
						req.put("countryId", districtId);
						
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						// The whole address goes as one JSON string in the form field addressData,
						// next to interfaceVersion.
						params.add(new BasicNameValuePair("addressData", req.toString()));
						params.add(new BasicNameValuePair("interfaceVersion", "1"));
						
						String json = ApiClient.Post("https://mall.example/api/jfsc/address/saveOrUpdate.html", params);
						if (!TextUtils.isEmpty(json)) {
							JSONObject newJSON = new JSONObject(json);
							String status = newJSON.getString("status");

							if (status.equals("SUCCESS")) {
								msg.what = 1001;

							} else if (status.equals("FAIL")) {
								msg.what = FAIL;

							} else {
								msg.what = 1000;
							}

						} else {
							msg.what = 1000;
						}

					} catch (Exception e) {
						e.printStackTrace();
						msg.what = 1000;
					}
					handler.sendMessage(msg);

				}
			}).start();
		}
	}
	
	

	private void initPop() {
		// Builds the picker popup with three wheels showing 7 rows each. The activity itself
		// listens to every wheel through onChanged.
		popView = View.inflate(this, R.layout.selection_region_layout, null);
		mViewProvince = (WheelView) popView.findViewById(R.id.id_province);
		mViewCity = (WheelView) popView.findViewById(R.id.id_city);
		wheeldistrict = (WheelView) popView.findViewById(R.id.district);
		mBtnConfirm = (TextView) popView.findViewById(R.id.btn_confirm);
		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		wheeldistrict.setVisibleItems(7);

		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		wheeldistrict.addChangingListener(this);

		mBtnConfirm.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// Refuses to confirm until all three lists have loaded, because the lookups below
				// index into them.
				if (enty == null || entyarea == null || district == null) {
					Toast.makeText(mContext, "地区列表未加载,请稍后重试", Toast.LENGTH_SHORT).show();
					return;
				}
				String cityName=entyarea.getCityNamesArray()[mViewCity.getCurrentItem()];
				// A city entry named "区" or "县" is replaced by the province name plus "市".
				// Example: province "X" with city "区" gives "X市".
				if (cityName.equals("区")||cityName.equals("县")) {
					
					cityName=enty.getProviderNamesArray()[mViewProvince.getCurrentItem()]+"市";
				}
				// Stores "province,city,district" in the area field; checkInfo needs this text to
				// be non-empty.
				mAddresses1.setText(enty.getProviderNamesArray()[mViewProvince.getCurrentItem()]+","
						+cityName+","+district.getCityNamesArray()[wheeldistrict.getCurrentItem()]);
				hidePop();
			}

				
			
		});
	
		// With a background set, focusable and outside-touchable, a touch outside the popup
		// dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Reads the id at the wheel's new position and starts the next level's fetch; a district
		// change only records districtId. Moving a wheel before its entity has loaded dereferences
		// null.
		if (wheel == mViewProvince) {
			provinceId = enty.getProviderIds().get(mViewProvince.getCurrentItem());
			saveCitiesByProvince(provinceId);
		} else if (wheel == mViewCity) {
			cityId = entyarea.getCityIds().get(mViewCity.getCurrentItem());
			saveCitiesByDistrict(cityId);
		}else if(wheel==wheeldistrict){
			districtId=district.getCountryId().get(wheeldistrict.getCurrentItem());
		}

	}
	
	
	public void hidePop() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	
	/**
	 * 根据省份id获取城市列表
	 * 
	 * @param nProvinceId
	 */
	protected void saveCitiesByProvince(final int nProvinceId) {

		// Sets arg1 to the requested province id before posting, so the handler can match the
		// reply to the current selection. An exception after that still sends C_ERROR with arg1
		// set.
		new Thread(new Runnable() {

			@Override
			public void run() {

				Message msg = new Message();
				try {
					JSONObject req = new JSONObject();
					req.put("provinceId", nProvinceId);
					msg.arg1 = nProvinceId;
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("provinceData", req.toString()));
					params.add(new BasicNameValuePair("interfaceVersion", "1"));

					String json = ApiClient.Post("http://mall.example/api/jfsc/area/getCitiesByProvinceId.html", params);

					if (!TextUtils.isEmpty(json)) {
						JSONObject newJSON = new JSONObject(json);
						String status = newJSON.getString("status");

						if (status.equals("SUCCESS")) {
							msg.what = C_SUCCESS;
							Gson gson = new Gson();
							msg.obj = gson.fromJson(json, AddressAllAreaEntity.class);
						} else if (status.equals("EMPTY")) {
							msg.what = C_EMPTY;
						} else {
							msg.what = C_ERROR;
						}
					} else {
						msg.what = C_ERROR;
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg.what = C_ERROR;
				}
				handler.sendMessage(msg);

			}
		}).start();
	}
	
	/**
	 * 根据城市id获取区列表
	 * 
	 * @param cityId
	 */
	protected void saveCitiesByDistrict(final int cityId) {
		

		// Unlike the province call, this one sends cityId as a plain form value rather than JSON;
		// arg1 tags the reply the same way.
		new Thread(new Runnable() {

			@Override
			public void run() {
				
				Message msg = new Message();
				try {
					
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("cityId", cityId+""));
					msg.arg1 = cityId;

					String json = ApiClient.Post("http://mall.example/api/jfsc/area/getCountriesByCityId.html", params);
					if (!TextUtils.isEmpty(json)) {
						JSONObject newJSON = new JSONObject(json);
						String status = newJSON.getString("status");

						if (status.equals("SUCCESS")) {
							msg.what = D_SUCCESS;
							Gson gson = new Gson();
							msg.obj = gson.fromJson(json, AddressCityIdEntity.class);
						} else if (status.equals("EMPTY")) {
							msg.what = D_EMPTY;
						} else {
							msg.what = D_ERROR;
						}
					} else {
						msg.what = D_ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = D_ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	/**
	 * 获取省列表
	 * 
	 */
	protected void saveProvinces() {


		// enty is set on this worker thread before the message is sent, so it is ready when
		// P_SUCCESS is handled. An empty reply leaves what at 0.
		new Thread(new Runnable() {

			@Override
			public void run() {

				Message msg = new Message();
				try {

					List<NameValuePair> params = new ArrayList<NameValuePair>();

					String json = ApiClient.Post("http://mall.example/api/jfsc/area/getProvinces.html", params);
					if (!TextUtils.isEmpty(json)) {
						JSONObject newJSON = new JSONObject(json);
						String status = newJSON.getString("status");

						if (status.equals("SUCCESS")) {
							msg.what = P_SUCCESS;
							Gson gson = new Gson();
							enty = gson.fromJson(json, AddressAllEntity.class);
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
	
	
		//点击输入框以外区域时隐藏软键盘
		public boolean dispatchTouchEvent(MotionEvent ev) {
			// Checks only on ACTION_DOWN, then always passes the event on, so normal touch
			// handling is unchanged.
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				View v = getCurrentFocus();
				if (isShouldHideInput(v, ev)) {
					hideSoftInput(v.getWindowToken());
				}
			}
			return super.dispatchTouchEvent(ev);
		}

		private boolean isShouldHideInput(View v, MotionEvent event) {
			// True only when the focused view is an EditText and the touch lies outside its window
			// bounds. The comparisons are strict, so a touch exactly on an edge counts as outside.
			if (v != null && (v instanceof EditText)) {
				int[] l = { 0, 0 };
				v.getLocationInWindow(l);
				int left = l[0],
				top = l[1],
				bottom = top + v.getHeight(),
				right = left + v.getWidth();
				if (event.getX() > left && event.getX() < right
						&& event.getY() > top && event.getY() < bottom) {
			    return false;
				} else {
			    return true;
				}
			}
			return false;
		}

		private void hideSoftInput(IBinder token) {
			// A null token, from a view with no window, is skipped.
			if (token != null) {
				InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			    im.hideSoftInputFromWindow(token,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}	

}
