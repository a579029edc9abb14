/*
 * Lets the user edit, save or delete one delivery address. The screen loads the address whose id
 * arrives in the intent and fills the form with it, and a bottom popup with three linked wheels
 * picks province, city and district. Each network call runs on its own thread and posts a Message
 * to the shared handler, which updates the views on the main thread. Province, city and district
 * ids live in fields that the wheel listener and handler write and the save request reads. Picking
 * a province loads its cities, and picking a city loads its districts.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.entity.AddUpdataEntity;
import com.symetro.entity.AddressAllAreaEntity;
import com.symetro.entity.AddressAllEntity;
import com.symetro.entity.AddressCityIdEntity;
import com.symetro.entity.AddressData;
import com.symetro.utils.ApiClient;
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
 * @功能描述 添加收货地址
 */
public class AddUpdataAddresses extends BaseActivity implements OnWheelChangedListener {
	/**
	 * Toggles the default-address flag; its listener keeps defaultAddress in step with it.
	 */
	private UISwitchButton mSwitchBut;
	/**
	 * Bottom dialog that asks the user to confirm deleting the address; built once in
	 * popupCameraDialog.
	 */
	private Dialog mDig_upLoadImageDialog;
	private EditText mName;//姓名
	private EditText mPhone;//手机号
	private EditText mAddresses;//详细地址
	private TextView mAddresses1;//地址
	private TextView mAddOk;//保存按钮
	private RelativeLayout mBack;//返回
	private WindowManager.LayoutParams mWl;
	private View mVi_dialogContentView;
	private Context mContext;
	private Window mWindow;
	private String AddressId;//地址ID
	/**
	 * Sent as-is in the save request: 2 while the switch is on, 1 once it is switched off, or the
	 * intent value before any toggle.
	 */
	private int defaultAddress;//是否默认地址
	private LinearLayout mDelete;//删除收货地址

	/**
	 * Codes for handler messages. What holds the request kind and outcome; arg1 on the C_ and D_
	 * codes carries the id the request was made for.
	 */
	public static final int C_SUCCESS = 1144;
	public static final int D_SUCCESS = 1145;
	public static final int P_SUCCESS = 1122;
	public static final int C_ERROR = 1155;
	public static final int D_ERROR = 1156;
	public static final int P_ERROR = 1133;
	public static final int D_EMPTY = 1167;
	public static final int C_EMPTY = 1166;
	public static final int SA_SUCCESS = 1177;
	public static final int SA_ERROR = 1188;
	private static final int REMOVE_SUCCESS = 1112;
	private static final int REMOVE_EMPTY = 1113;
	private static final int REMOVE_ERROR = 1114;//删除失败
	private static final int FAIL = 1111;
	/**
	 * Province list from the last successful province request, assigned on the worker thread
	 * before its message is posted.
	 */
	protected AddressAllEntity enty = null;
	/**
	 * City list for the current province, replaced only by a C_SUCCESS reply that still matches
	 * provinceId.
	 */
	protected AddressAllAreaEntity entyarea = null;
	protected AddUpdataEntity entity = null;
	/**
	 * District list for the current city, replaced only by a D_SUCCESS reply that still matches
	 * cityId.
	 */
	protected AddressCityIdEntity district = null;
	/**
	 * Ids sent on save, filled from the loaded address and then overwritten by each wheel change
	 * or list reload.
	 */
	private int provinceId;
	private int cityId;
	private int districtId;
	private View popView;
	private TextView mBtnConfirm;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView wheeldistrict;
	private PopupWindow popupWindow;
	private AddressData addentity;
	private boolean mIsChecked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: initView must find the switch before initData sets it, and the popup
		// and delete dialog must exist before their click handlers can show them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updata_addesses);
		mContext = this;
		initView();
		initData();
		initPop();
		if(ApiClient.isNetworkConnected(mContext)){
			saveObtain();
		}else{
			Toast.makeText(mContext, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
		}
		popupCameraDialog();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	private void initData() {
		Intent intent = getIntent();
		AddressId = intent.getStringExtra("AddressId");
		// getInt gives 0 when the key is absent, which leaves the switch off like any value other
		// than 2.
		defaultAddress = this.getIntent().getExtras().getInt("defaultAddress");
		if(defaultAddress==2){
			mSwitchBut.setChecked(true);
		}else{
			mSwitchBut.setChecked(false);
		}
		//切换按钮监听
		mSwitchBut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mIsChecked = isChecked;
				if(isChecked){
					defaultAddress = 2;
				}else{
					defaultAddress = 1;
				}
				
			}
		});
	}
	private void initView() {
		mBack = (RelativeLayout) findViewById(R.id.back_);
		mDelete = (LinearLayout) findViewById(R.id.delete_add);
		mName = (EditText) findViewById(R.id.add_name);
		mPhone = (EditText) findViewById(R.id.phone);
		mAddresses1 = (TextView) findViewById(R.id.address);
		mAddresses = (EditText) findViewById(R.id.minute_address);
		mSwitchBut = (UISwitchButton) findViewById(R.id.switch1);
		mAddOk = (TextView) findViewById(R.id.addok);
		mBack.setOnClickListener(onClick);
		mAddOk.setOnClickListener(onClick);
		mAddresses1.setOnClickListener(onClick);
		mDelete.setOnClickListener(onClick);
	}
	//判断内容是否填写完整
	private boolean checkInfo() {
		if( TextUtils.isEmpty(mName.getText().toString().trim())){
			Toast.makeText(mContext, "请填写名字", Toast.LENGTH_SHORT).show();
		}else if(ViewUtils.justEditEmpty(mPhone)){
			ToastUtil.TextToast(AddUpdataAddresses.this, "请输入手机号");
		}else if(!ViewUtils.isMobileNO(mPhone.getText().toString())){
			ToastUtil.TextToast(AddUpdataAddresses.this, "请输入正确的手机号");
		}else if(TextUtils.isEmpty(mAddresses1.getText().toString().trim())){
			ToastUtil.TextToast(AddUpdataAddresses.this, "请选择一座城市");
		}else if( TextUtils.isEmpty(mAddresses.getText().toString().trim())){
			Toast.makeText(mContext, "请填写详细地址", Toast.LENGTH_SHORT).show();
		}else{
			return false;
		}
		return true;
	}
	
	private View.OnClickListener onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_://返回
				finish();
				break;
			case R.id.address://点击弹出三级联动
				// Each tap shows the popup and reloads provinces. That reset moves the wheels back
				// to the first province, city and district through the handler chain.
				popupWindow.showAtLocation(findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
				saveProvinces();
				break;
			case R.id.addok://保存
				if(addentity==null){
					addentity = new AddressData();
				}
				saveNotify();
				break;
			case R.id.delete_add://删除收货地址
				mDig_upLoadImageDialog.show();
				break;
			default:
				break;
			}
		}
	};
	//提交
	private void saveNotify() {
		if(!checkInfo()){
			new Thread(new Runnable() {
				@SuppressWarnings("deprecation")
				public void run() {
					Message msg = new Message();
					try {
						JSONObject req = new JSONObject();
						// The body is one JSON object sent as the single form field addressData,
						// with the user id read from shared preferences.
						req.put("userId", SPUtil.get(AddUpdataAddresses.this, "userId"));
						req.put("addressId", AddressId);//地址ID
						req.put("defaultAddress", defaultAddress);//默认状态
						req.put("consigneeName", mName.getText().toString().trim());//姓名
						req.put("consigneeMobile", mPhone.getText().toString().trim());//手机
						req.put("consigneeAdress", mAddresses.getText().toString().trim());//详细地址
						req.put("provinceId", provinceId);
						req.put("cityId", cityId);
						req.put("countryId", districtId);
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("addressData", req.toString()));
						params.add(new BasicNameValuePair("interfaceVersion", "1"));
						String json = ApiClient.Post("https://mall.example/jfsc/address/saveOrUpdate.html", params);
						if (!TextUtils.isEmpty(json)) {
							String status = new JSONObject(json).getString("status");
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

	/**
	 * Loads the address named by AddressId and posts SA_SUCCESS with the parsed entity, or
	 * SA_ERROR on a failed status or an exception. An empty reply leaves what at 0, which the
	 * handler's default case ignores.
	 */
	public void saveObtain(){
		new Thread(new Runnable() {
			@SuppressWarnings("deprecation")
			public void run() {
				Message msg = new Message();
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("addressId", AddressId));
					params.add(new BasicNameValuePair("interfaceVersion","1"));
					String json = ApiClient.Post("http://mall.example/jfsc/address/getAddressByAddressId.html", params);
					if (!TextUtils.isEmpty(json)) {
						entity = new Gson().fromJson(json,AddUpdataEntity.class);
						if (entity != null&&entity.getStatus().equals("SUCCESS")) {
							msg.what = SA_SUCCESS;
							msg.obj = entity;
						} else {
							msg.what = SA_ERROR;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = SA_ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	//删除收货地址
	public void remove(){
		new Thread(new Runnable() {
			@SuppressWarnings("deprecation")
			public void run() {
				Message msg = new Message();
				try {
					JSONObject req = new JSONObject();
					req.put("addressId", AddressId);
					req.put("userId", SPUtil.get(AddUpdataAddresses.this, "userId"));
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("addressData", req.toString()));
					params.add(new BasicNameValuePair("interfaceVersion", "1"));
					String json = ApiClient.Post("http://mall.example/jfsc/address/delete.html", params);
					if (!TextUtils.isEmpty(json)) {
						String status = new JSONObject(json).getString("status");
						if (status.equals("SUCCESS")) {
							msg.what = REMOVE_SUCCESS;
						} else if (status.equals("EMPTY")) {
							msg.what = REMOVE_EMPTY;
						} else {
							msg.what = REMOVE_ERROR;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = REMOVE_ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	//初始化联动地址PopupWindow
	private void initPop() {
		popView = View.inflate(this, R.layout.selection_region_layout, null);
		mViewProvince = (WheelView) popView.findViewById(R.id.id_province);
		mViewCity = (WheelView) popView.findViewById(R.id.id_city);
		wheeldistrict = (WheelView) popView.findViewById(R.id.district);
		mBtnConfirm = (TextView) popView.findViewById(R.id.btn_confirm);
		// Full width, wrapped height. It is shown at the bottom of the root layout by the address
		// click and dismissed by hidePop.
		popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		wheeldistrict.setVisibleItems(7);
		// All three wheels report to onChanged, which tells them apart by reference.
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		wheeldistrict.addChangingListener(this);
	    /**
	     * 按钮点击事件
	     */
	    mBtnConfirm.setOnClickListener(new View.OnClickListener() {
	      @Override
	      public void onClick(View v) {
	    	  // Confirm does nothing until all three lists have loaded at least once.
	    	  if (enty == null || entyarea == null || district == null) {
	    		  return;
	    	  }
	    	  String cityName = entyarea.getCityNamesArray()[mViewCity.getCurrentItem()];
			// When the city entry is only "区" or "县", the province name plus "市" is shown in its
			// place. For example, province "A" with city "区" shows "A市".
			if(cityName.equals("区")||cityName.equals("县")){
				  cityName = enty.getProviderNamesArray()[mViewProvince.getCurrentItem()]+"市";
			  }
	    	  // Builds the shown text as province, city and district separated by commas, read
	    	  // from the wheels' current positions.
	    	  mAddresses1.setText(enty.getProviderNamesArray()[mViewProvince.getCurrentItem()]+"," + cityName+","+district.getCityNamesArray()[wheeldistrict.getCurrentItem()]);
	    	  hidePop();
	      }
	    });
	    popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		//根据省id获取市
		if (wheel == mViewProvince) {
			provinceId = enty.getProviderIds().get(mViewProvince.getCurrentItem());
			saveCitiesByProvince(provinceId);
			//根据市id获取县/区
		} else if (wheel == mViewCity) {
			cityId = entyarea.getCityIds().get(mViewCity.getCurrentItem());
			saveCitiesByDistrict(cityId);
			//获取县id
		} else if (wheel == wheeldistrict) {
			districtId = district.getCountryId().get(wheeldistrict.getCurrentItem());
		}
	}
	public void hidePop() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	//确认是否删除地址自定义Dialog
	private void popupCameraDialog(){
		//Dialog 内容view
		mVi_dialogContentView = View.inflate(this, R.layout.deleta_addesses, null);
		//实例化Dialog
		mDig_upLoadImageDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		//添加内容view
		mDig_upLoadImageDialog.setContentView(mVi_dialogContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		//获取窗体根
		mWindow = mDig_upLoadImageDialog.getWindow();
		//设置窗体动画
		mWindow.setWindowAnimations(R.style.photo_dialog_animstyle);
		//设置窗体布局属性
		mWl = mWindow.getAttributes();
		//获取屏幕尺寸，将对话框置于屏幕底部
		Display display=((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics out=new DisplayMetrics();
		display.getMetrics(out);
		mWl.x=0;
		// A y of the full screen height pushes the dialog to the bottom edge, and the window keeps
		// it on screen.
		mWl.y=out.heightPixels;
		mWl.width=ViewGroup.LayoutParams.MATCH_PARENT;
		mWl.height=ViewGroup.LayoutParams.WRAP_CONTENT;
		//在当前布局属性，显示在对应的屏幕布局位置上
		mDig_upLoadImageDialog.onWindowAttributesChanged(mWl);
		//设置dialog对象是否可以被取消
		mDig_upLoadImageDialog.setCanceledOnTouchOutside(true);
		//确认删除
		mVi_dialogContentView.findViewById(R.id.ll_gallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes at once, and the result of the delete arrives later as a
				// handler message.
				remove();
				mDig_upLoadImageDialog.dismiss();
			}
		});
		//取消
		mVi_dialogContentView.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDig_upLoadImageDialog.dismiss();
			}
		});
	}
	//获取市
	protected void saveCitiesByProvince(final int provinceId2) {
		new Thread(new Runnable() {
			@SuppressWarnings("deprecation")
			public void run() {
				Message msg = new Message();
				try {
					JSONObject req = new JSONObject();
					req.put("provinceId", provinceId2);
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("provinceData", req.toString()));
					params.add(new BasicNameValuePair("interfaceVersion", "1"));
					String json = ApiClient.Post("http://mall.example/jfsc/area/getCitiesByProvinceId.html", params);
					if (!TextUtils.isEmpty(json)) {
						String status = new JSONObject(json).getString("status");
						if (status.equals("SUCCESS")) {
							msg.what = C_SUCCESS;
							msg.arg1 = provinceId2;
							msg.obj = new Gson().fromJson(json, AddressAllAreaEntity.class);
						}else if (status.equals("EMPTY")) {
							msg.what = C_EMPTY;
						} else {
							msg.what = C_ERROR;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = C_ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	//获取县/区
	protected void saveCitiesByDistrict(final int cityId2) {
		new Thread(new Runnable() {
			@SuppressWarnings("deprecation")
			public void run() {
				Message msg = new Message();
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// The city id goes as a plain form field, not wrapped in JSON like the
					// province request.
					params.add(new BasicNameValuePair("cityId", cityId2+""));
					String json = ApiClient.Post("http://mall.example/jfsc/area/getCountriesByCityId.html", params);
					if (!TextUtils.isEmpty(json)) {
						String status = new JSONObject(json).getString("status");
						if (status.equals("SUCCESS")) {
							msg.what = D_SUCCESS;
							msg.arg1 = cityId2;
							msg.obj = new Gson().fromJson(json, AddressCityIdEntity.class);
						}else if (status.equals("EMPTY")) {
							msg.what = D_EMPTY;
						} else {
							msg.what = D_ERROR;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = D_ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	//获取省
	protected void saveProvinces() {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					String json = ApiClient.Post("http://mall.example/jfsc/area/getProvinces.html", params);
					if (!TextUtils.isEmpty(json)) {
						String status = new JSONObject(json).getString("status");
						if (status.equals("SUCCESS")) {
							msg.what = P_SUCCESS;
							enty = new Gson().fromJson(json, AddressAllEntity.class);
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
	/**
	 * Created while the activity is built on the main thread, so every handleMessage call runs
	 * there and can touch views.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1000:
				Toast.makeText(mContext, "保存失败,请重试", Toast.LENGTH_SHORT).show();
				break;
			case 1001:
				Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case SA_SUCCESS:
				AddUpdataEntity entya = (AddUpdataEntity) msg.obj;
				// Fills the form from the loaded address. The region text is the three names
				// joined with no separator, and the three ids are kept so a save without reopening
				// the wheels sends the stored region.
				mName.setText(entya.getData().getConsigneeName());
				mPhone.setText(entya.getData().getConsigneeMobile());
				mAddresses.setText(entya.getData().getConsigneeAdress());
				mAddresses1.setText(entya.getData().getProvinceName()+entity.getData().getCityName()+entity.getData().getCountryName());
				provinceId = entya.getData().getProvinceId();
				cityId = entya.getData().getCityId();
				districtId = entya.getData().getCountryId();
				break;
			case SA_ERROR:
				Toast.makeText(mContext, "保存失败,请重试", Toast.LENGTH_SHORT).show();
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
				finish();
				break;
			case REMOVE_ERROR:
				ToastUtil.TextToast(mContext, "删除失败");
				break;
			case P_SUCCESS:
				// Shows the provinces and selects the first one's id, then loads its cities, which
				// in turn loads districts for the first city.
				mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(AddUpdataAddresses.this, enty.getProviderNamesArray()));
				provinceId = enty.getProviderIds().get(0);
				saveCitiesByProvince(provinceId);
				break;
			case C_SUCCESS:		
				// Stale-reply guard: if province 12 was requested and the user has since moved to
				// 15, the reply with arg1 12 is skipped so cities for 15 are not overwritten.
				if (msg.arg1 != provinceId) {
					break;
				}
				entyarea = (AddressAllAreaEntity) msg.obj;
				mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(AddUpdataAddresses.this, entyarea.getCityNamesArray()));
				// A new city list resets the city to the first entry and starts the district load
				// for it.
				cityId = entyarea.getCityIds().get(0);
				saveCitiesByDistrict(cityId);
				break;
			case D_SUCCESS:
				// Same guard for districts: a reply whose arg1 is not the current cityId is
				// ignored.
				if (msg.arg1 != cityId) {
					break;
				}
				district = (AddressCityIdEntity) msg.obj;
				wheeldistrict.setViewAdapter(new ArrayWheelAdapter<String>(AddUpdataAddresses.this, district.getCityNamesArray()));
				districtId = district.getCountryId().get(0);
				break;
			case C_ERROR:
				Toast.makeText(mContext, "获取市成功", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each finger-down, the soft keyboard is hidden if a focused EditText exists and the
		// touch lands outside it. The event is always passed on afterward, so the touch still
		// reaches its target.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	/**
	 * 如果触摸的时EditText则不能隐藏键盘。如果点击是EditText以外的区域，则
	 * 可以隐藏键盘，或者是EditText的点击区域则不能隐藏键盘
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		// Uses the view's window position and the event's coordinates. An EditText at left 40, top
		// 300, 600 wide and 100 high keeps the keyboard for a touch at (100,350) but hides it for
		// (100,450). Edges count as outside because the tests are strict, and a non-EditText or no
		// focus never hides it.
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
	 * 隐藏键盘
	 */
	private void hideSoftInput(IBinder token) {
		// A null token means nothing is attached to a window, so there is no keyboard to hide.
		if (token != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}	
}
