/*
 * Creates or edits one medication reminder for a member by collecting name, gender, age, phone,
 * medicine, dosage form, reminder type, day count and a list of reminder times, then posting them
 * to the server. onCreate reads memberId and useMedicineRemindId from the intent extras. A nonzero
 * memberId makes initData fetch the stored reminder on a worker thread, and the handler passes the
 * result to initdate to fill the form. Saving first runs change(), which validates the fields and
 * turns the shown labels into the codes in mInttype, mIntype01 and mIntype02; only then does
 * sendSave post them. Both worker threads report back through the shared handler with codes CCESS,
 * 1000 or 1001, and the list of TimeEntity is shared by the time picker, the loader and the save
 * request.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.TimeAdapter;
import com.symetro.entity.MediJson;
import com.symetro.entity.Memberbeen;
import com.symetro.entity.TimeEntity;
import com.symetro.entity.Timer;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.CustomListView;
import com.symetro.view.MedicineInfoDialog;
import com.symetro.view.MyTimePickerDialog;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加/修改提醒
 */
public class MedicationremindDetilActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Read from the "memberId" extra; when it is 0, initData skips the fetch and the save request
	 * carries 0.
	 */
	private int mInmemberId;
	/**
	 * Sent unchanged with both the fetch and the save request.
	 */
	private int mInuseMedicineRemindId;
	// 电话
	private RelativeLayout mRet_phoneid;
	// 返回
	private RelativeLayout mRet_back;
	// 服用姓别
	private RelativeLayout mRet_enbersexlin;
	// 服用剂型
	private RelativeLayout mRet_Edicionline;
	// 提醒类型
	private RelativeLayout mRet_tixingleixing;
	// 持续天数
	private RelativeLayout mRet_chixutianshu;
	// 添加时间
	private TextView mTxt_add_time;
	// 保存
	private TextView mTxt_save;
	// 取消
	private TextView cancel;
	// 用户姓名
	private EditText mEdtTxt_name;
	// 用户性别
	private TextView mTxt_sex;
	// 年龄
	private EditText mEdtTxt_age;
	// 手机号
	private EditText mEdtTxt_phone;
	// 药品名称
	private EditText mEdtTxt_med_name;
	// 提醒时间
	private CustomListView mCustom_listview;
	// 药品数量
	private EditText mEdtTxt_medicine_number;
	// 服用剂型
	private TextView mTxt_medicine_type;
	// 提醒类型
	private TextView mTxt_notify_type;
	// 持续天数
	private TextView mTxt_notify_space;
	// 提醒内容
	private EditText mEdtTxt_countent;
	// 剂型编号
	private int mInttype;

	// 提醒类型转换成int型
	private int mIntype01;
	// 患者的服药的持续天数的转换int型
	private int mIntype02;
	// 剂型
	private String[] mArrStrmedicine_type_infos = { "帖", "片", "粒", "袋", "丸", "支",
			"桶", "瓶", "胶囊", "帖", "毫升", "MG", "ML", "其他" };
	/**
	 * Index 0 is the SMS option, which shows the phone row and makes change() require a valid
	 * mobile number; the saved code comes from the label text, not the index: "短信" gives 1 and
	 * anything else gives 2.
	 */
	private String[] notify_type_infos = { "短信", "站内(自己)" };
	/**
	 * change() maps the shown text "N天" back to N for repetitionCount, so these labels must keep
	 * that form.
	 */
	private String[] notify_space_infos = { "1天", "2天", "3天", "4天", "5天", "6天",
			"7天" };

	// 剂型选择
	private int medicine_type_position = 1;
	// 提醒类型选择
	private int notify_type_position = 1;
	/**
	 * Passed to the dialog as its preselected row and overwritten when the dialog is confirmed.
	 */
	private int notify_space_position = 0;

	// 添加时间
	private ArrayList<TimeEntity> list;
	/**
	 * Every change to list is pushed here with setList so the CustomListView redraws.
	 */
	private TimeAdapter mAdapter;

	// 日历
	private Calendar mCal;
	// 时
	private int mIntHour;
	// 分
	private int mIntMinute;
	// 剂型dialog
	private MedicineInfoDialog mMed_dialog;

	private Intent intent;

	/**
	 * The handler treats this code as a loaded reminder whose obj is a MediJson; 1000 marks a
	 * failure and 1001 a successful save.
	 */
	public static final int CCESS = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medication_remind_detil);

		intent = getIntent();

		// The launching intent must carry extras or getExtras() returns null; a missing key reads
		// as 0 through getInt.
		mInmemberId = intent.getExtras().getInt("memberId");
		mInuseMedicineRemindId = intent.getExtras().getInt("useMedicineRemindId");

		// initView must run before initData, because initData binds the adapter to the list view
		// found there.
		initView();

		initData();
		initLog();
	}

	/**
	 * Records a page-view entry through CollectInfoUtil, tagged with the stored userId (or "0"
	 * when none is stored), the device id, the maker, model and OS release, and the app version.
	 */
	private void initLog() {
		// 加入记录
		if (!SPUtil.get(mContext, "userId").equals("")) {

			CollectInfoUtil.PageslogUtils(mContext, "pagClickLog", "Pageslog",
					"test", "addmedicationremind", "allpages",
					SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(),
					"Android_mobile",
					"phoneName:" + Build.MANUFACTURER + "," + "phoneModel:"
							+ Build.MODEL + "," + "phoneVersion:"
							+ Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext),
					null, null);

		} else {
			CollectInfoUtil.PageslogUtils(mContext, "pagClickLog", "Pageslog",
					"test", "addmedicationremind", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:" + Build.MANUFACTURER + "," + "phoneModel:"
							+ Build.MODEL + "," + "phoneVersion:"
							+ Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext),
					null, null);
		}

	}

	/**
	 * Binds the form views and registers this activity as click listener for the picker rows and
	 * for back, add-time, save and cancel; the phone row is only shown or hidden, never clicked.
	 */
	private void initView() {

		mRet_phoneid = (RelativeLayout) findViewById(R.id.phoneid);

		mRet_back = (RelativeLayout) findViewById(R.id.back);
		mRet_back.setOnClickListener(this);
		// 用药姓别
		mRet_enbersexlin = (RelativeLayout) findViewById(R.id.menbersexlin);
		mRet_enbersexlin.setOnClickListener(this);
		// 服用剂型
		mRet_Edicionline = (RelativeLayout) findViewById(R.id.medicionline);
		mRet_Edicionline.setOnClickListener(this);
		// 提醒类型
		mRet_tixingleixing = (RelativeLayout) findViewById(R.id.tixingleixing);
		mRet_tixingleixing.setOnClickListener(this);
		// 持续天数
		mRet_chixutianshu = (RelativeLayout) findViewById(R.id.chixutianshu);
		mRet_chixutianshu.setOnClickListener(this);
		// 添加时间
		mTxt_add_time = (TextView) findViewById(R.id.add_time);
		mTxt_add_time.setOnClickListener(this);
		// 保存
		mTxt_save = (TextView) findViewById(R.id.save);
		mTxt_save.setOnClickListener(this);
		// 取消
		cancel = (TextView) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);

		// 用户名字
		mEdtTxt_name = (EditText) findViewById(R.id.name);
		// 用户性别
		mTxt_sex = (TextView) findViewById(R.id.menbersex);
		// 用药年龄
		mEdtTxt_age = (EditText) findViewById(R.id.age);
		// 用药手机号
		mEdtTxt_phone = (EditText) findViewById(R.id.phone);

		// 药品名称
		mEdtTxt_med_name = (EditText) findViewById(R.id.med_name);
		// 时间
		mCustom_listview = (CustomListView) findViewById(R.id.times);
		// 药品数量
		mEdtTxt_medicine_number = (EditText) findViewById(R.id.medicine_number);
		// 服用剂型
		mTxt_medicine_type = (TextView) findViewById(R.id.medicine_type);
		// 提醒类型
		mTxt_notify_type = (TextView) findViewById(R.id.notify_type);
		// 持续天数
		mTxt_notify_space = (TextView) findViewById(R.id.notify_space);
		// 提醒内容
		mEdtTxt_countent = (EditText) findViewById(R.id.countent);

	}

	/**
	 * Starts with an empty time list; the fetch runs only for a nonzero member id with a network
	 * connection, otherwise a toast appears and the form stays empty.
	 */
	private void initData() {
		list = new ArrayList<TimeEntity>();
		mAdapter = new TimeAdapter(this);
		mCustom_listview.setAdapter(mAdapter);

		if (mInmemberId != 0) {
			// 判断有没有网络
			if (ApiClient.isNetworkConnected(this)) {
				updete(mInmemberId, mInuseMedicineRemindId);
			} else {
				Toast.makeText(this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Each picker case writes both its position field and the shown label, because change()
		// later reads the labels rather than the positions.
		switch (v.getId()) {
		case R.id.menbersexlin:
			// The soft keyboard is hidden first so it does not cover the gender popup.
			InputMethodManager inputmanger1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger1.hideSoftInputFromWindow(v.getWindowToken(), 0);

			// The popup shows itself in its constructor, so no reference is kept.
			new PopupWindowSex(this, mRet_enbersexlin);

			break;

		case R.id.back:
			// 结束
			onBackPressed();
			break;
		case R.id.add_time:
			// 添加时间

			mCal = Calendar.getInstance();
			// The picker opens at the current time of day.
			mIntHour = mCal.get(Calendar.HOUR_OF_DAY);
			mIntMinute = mCal.get(Calendar.MINUTE);
			// 自定义时间
			new MyTimePickerDialog(this,
					new TimePickerDialog.OnTimeSetListener() {

						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							// Set when the picked time is within 10 minutes of an existing one,
							// counting the gap across midnight too; an exact duplicate gives a gap
							// of 0 and is also rejected.
							boolean falg = false;
							TimeEntity item;
							// 10分钟的间隔
							if (list.size() > 0) {
								Iterator iterator = list.iterator();
								while (iterator.hasNext()) {
									item = (TimeEntity) iterator.next();
									int mHour = Integer.valueOf(item.hour);
									int mMinute = Integer.valueOf(item.minute);

									// Compares minutes of the day both directly and around
									// midnight, e.g. existing 23:55 (1435) and picked 00:03 (3):
									// direct gap 1432, wrapped gap 1440 - 1432 = 8, below 10, so
									// the time is rejected.
									if (Math.abs(mHour * 60 + mMinute
											- (hourOfDay * 60 + minute)) < 10
											|| 24 * 60 - Math.abs(hourOfDay * 60
													+ minute
													- (mHour * 60 + mMinute)) < 10) {
										falg = true;
										break;
									}
								}
							}
							if (!falg) {
								TimeEntity entity = new TimeEntity();
								// Zero-pads to two digits, e.g. 7:05 becomes "07" and "05", which
								// sendSave joins as "07:05".
								if (hourOfDay < 10) {
									entity.hour = "0" + hourOfDay;
								} else {
									entity.hour = hourOfDay + "";
								}
								if (minute < 10) {
									entity.minute = "0" + minute;
								} else {
									entity.minute = minute + "";
								}
								// The same list object is handed to the adapter again after each
								// add.
								list.add(entity);
								mAdapter.setList(list);
							} else {
								Toast.makeText(MedicationremindDetilActivity.this,
										"提醒时间间隔大于十分钟", Toast.LENGTH_SHORT).show();
							}

						}

					}, mIntHour, mIntMinute, true).show();
			break;

		case R.id.medicionline:
			// 服用剂型
			mMed_dialog = new MedicineInfoDialog(this, R.style.MedicineDialog);
			mMed_dialog.setContent("服用剂型");
			mMed_dialog.setList(mArrStrmedicine_type_infos,
					medicine_type_position);
			mMed_dialog.setOnConfirmListener(new MedicineInfoDialog.OnConfirmListener() {

				@Override
				public void onConfirm(int positon) {
					// The confirmed index selects the label from the same array the dialog was
					// filled from.
					medicine_type_position = positon;
					mTxt_medicine_type
							.setText(mArrStrmedicine_type_infos[medicine_type_position]);
					mMed_dialog.dismiss();

				}
			});
			mMed_dialog.show();

			break;
		case R.id.tixingleixing:
			// 提醒类型
			mMed_dialog = new MedicineInfoDialog(this, R.style.MedicineDialog);
			mMed_dialog.setContent("提醒类型");
			mMed_dialog.setList(notify_type_infos, notify_type_position);
			mMed_dialog.setOnConfirmListener(new MedicineInfoDialog.OnConfirmListener() {

				@Override
				public void onConfirm(int positon) {
					notify_type_position = positon;
					// Index 0 (SMS) shows the phone row; initdate applies the same rule when
					// loading.
					if (notify_type_position == 0) {
						mRet_phoneid.setVisibility(View.VISIBLE);

					} else {
						mRet_phoneid.setVisibility(View.GONE);

					}
					mTxt_notify_type
							.setText(notify_type_infos[notify_type_position]);
					mMed_dialog.dismiss();

				}
			});
			mMed_dialog.show();

			break;
		case R.id.chixutianshu:
			// 持续天数
			mMed_dialog = new MedicineInfoDialog(this, R.style.MedicineDialog);
			mMed_dialog.setContent("提醒间隔");
			mMed_dialog.setList(notify_space_infos, notify_space_position);
			mMed_dialog.setOnConfirmListener(new MedicineInfoDialog.OnConfirmListener() {

				@Override
				public void onConfirm(int positon) {
					notify_space_position = positon;
					mTxt_notify_space
							.setText(notify_space_infos[notify_space_position]);
					mMed_dialog.dismiss();

				}

			});
			mMed_dialog.show();
			break;
		case R.id.save:
			// 保存

			if (change()) {
				sendSave(mInmemberId, mInuseMedicineRemindId);
			}
			break;

		case R.id.cancel:
			// Closes without saving or sending anything.
			this.finish();

			break;
		default:
			break;
		}

	}

	/**
	 * 判断信息是否完整
	 */
	private boolean change() {
		// Checks the fields in a fixed order, shows a toast for the first failing one and returns
		// false; on success it also sets mInttype, mIntype01 and mIntype02, so sendSave must run
		// after it.
		boolean z = false;
		// 姓名不能为空
		if (mEdtTxt_name.getText().toString().trim().equals("")) {
			Toast.makeText(this, "姓名不能为空！", Toast.LENGTH_SHORT).show();
			// 年龄不能为空
		} else if (mEdtTxt_age.getText().toString().trim().equals("")) {
			Toast.makeText(this, "年龄不能为空！", Toast.LENGTH_SHORT).show();
			// 判断是否电话
		} else if (notify_type_position == 0
				&& !PhoneUtils.isMobile(mEdtTxt_phone.getText().toString()
						.trim())) {

			Toast.makeText(this, "手机号格式不正确！", Toast.LENGTH_SHORT).show();
			// 药名不能空
		} else if (mEdtTxt_med_name.getText().toString().trim().equals("")) {

			Toast.makeText(this, "药名不能为空！", Toast.LENGTH_SHORT).show();
			// 提醒时间不能为空
		} else if (list == null || list.size() <= 0) {

			Toast.makeText(this, "提醒时间不能为空！", Toast.LENGTH_SHORT).show();
			// 药品数量
		} else if (mEdtTxt_medicine_number.getText().toString().trim()
				.equals("")) {

			Toast.makeText(this, "药品数量不能为空！", Toast.LENGTH_SHORT).show();
			// 提醒内容
		} else if (mEdtTxt_countent.getText().toString().trim().equals("")) {

			Toast.makeText(this, "提醒内容不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			// 剂型
			String medicineType = mTxt_medicine_type.getText().toString().trim();
			if (medicineType.equals("帖")) {
				mInttype = 1;
			} else if (medicineType.equals("片")) {
				mInttype = 2;
			} else if (medicineType.equals("粒")) {
				mInttype = 3;
			} else if (medicineType.equals("袋")) {
				mInttype = 4;
			} else if (medicineType.equals("丸")) {
				mInttype = 5;
			} else if (medicineType.equals("支")) {
				mInttype = 6;
			} else if (medicineType.equals("桶")) {
				mInttype = 7;
			} else if (medicineType.equals("瓶")) {
				mInttype = 8;
			} else if (medicineType.equals("胶囊")) {
				mInttype = 9;
			} else if (medicineType.equals("毫升")) {
				mInttype = 10;
			} else if (medicineType.equals("MG")) {
				mInttype = 11;
			} else if (medicineType.equals("ML")) {
				mInttype = 12;
			} else if (medicineType.equals("其他")) {
				mInttype = 13;
			}
			// 提醒类型
			String notifyType = mTxt_notify_type.getText().toString().trim();
			// Any other text, including the layout's default, gives 2.
			if (notifyType.equals("短信")) {
				mIntype01 = 1;
			} else {
				mIntype01 = 2;
			}

			// 持续天数
			String t = mTxt_notify_space.getText().toString().trim();
			// "1天" to "7天" map to 1 to 7; any other text leaves mIntype02 at its earlier value.
			if (t.equals("1天")) {
				mIntype02 = 1;
			} else if (t.equals("2天")) {
				mIntype02 = 2;
			} else if (t.equals("3天")) {
				mIntype02 = 3;
			} else if (t.equals("4天")) {
				mIntype02 = 4;
			} else if (t.equals("5天")) {
				mIntype02 = 5;
			} else if (t.equals("6天")) {
				mIntype02 = 6;
			} else if (t.equals("7天")) {
				mIntype02 = 7;
			}
			z = true;
		}

		return z;

	}

	/**
	 * 获取药品提醒信息
	 * 
	 * @param memberId
	 * @param useMedicineRemindId
	 */
	private void updete(final int memberId, final int useMedicineRemindId) {
		// Runs the network call off the main thread, sending {memberId, useMedicineRemindId} as
		// JSON in the "data" form field and posting the result to the handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The message is sent on every path; when the response is empty, what stays 0,
				// which the handler ignores.
				Message msg = new Message();
				try {
					JSONObject req = new JSONObject();

					req.put("memberId", memberId);
					req.put("useMedicineRemindId", useMedicineRemindId);

					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("data", req.toString()));

					String json = ApiClient.Post("http://api.example/app/yytc/useMedicineRemind.html",
							params);

					if (!TextUtils.isEmpty(json)) {

						JSONObject res = new JSONObject(json);

						// On status "SUCCESS" the whole body is parsed into MediJson with Gson;
						// otherwise the parsed response is sent with 1000 so the handler can show
						// its description.
						if (res.getString("status").equals("SUCCESS")) {
							MediJson entity = new Gson().fromJson(json,
									MediJson.class);
							msg.what = CCESS;
							msg.obj = entity;
						} else {
							msg.what = 1000;
							msg.obj = res;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, such as a missing "status" key, yields 1000 with a null obj,
					// which the handler shows as a network failure.
					msg.what = 1000;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 保存提醒信息
	 * 
	 * @param memberId
	 * @param useMedicineRemindId
	 */
	private void sendSave(final int memberId, final int useMedicineRemindId) {
		// Builds the save request from the form fields on a worker thread; this thread reads the
		// views and list directly.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					JSONObject req = new JSONObject();

					// 时间
					if (list != null && list.size() > 0) {
						List<String> strlist = new ArrayList<String>();
						// For times 08:00 and 20:30 this builds
						// [{#time#:#08:00#},{#time#:#20:30#}]; the substring drops the trailing
						// comma before "]" is added.
						StringBuilder sb = new StringBuilder();
						sb.append("[");
						for (TimeEntity item : list) {
							sb.append("{#time#:#" + item.hour + ":" + item.minute
									+ "#},");
						}
						String str = sb.substring(0, sb.length() - 1);
						str += "]";
						req.put("remindTimes", str);
					}

					// Gender is sent as 1 for "男" and 2 otherwise; age and medicine count go
					// through parseInt, so non-numeric text throws and is reported as 1000.
					req.put("memberId", memberId);
					req.put("useMedicineRemindId", useMedicineRemindId);
					// userId is included only when one is stored, and is sent as an int.
					if (!SPUtil.get(MedicationremindDetilActivity.this, "userId")
							.equals(""))
						req.put(
								"userId",
								Integer.parseInt(SPUtil.get(
										MedicationremindDetilActivity.this, "userId")));
					// 名字
					req.put("memberName", mEdtTxt_name.getText().toString().trim());
					// 性别
					req.put("memberGender",
							mTxt_sex.getText().toString().trim().equals("男") ? 1
									: 2);
					// 年龄
					req.put("memberAge", Integer.parseInt(mEdtTxt_age.getText()
							.toString().trim()));
					// 电话
					req.put("memberMobile", mEdtTxt_phone.getText().toString()
							.trim());
					// 药品数量
					req.put("medicamentCount",
							Integer.parseInt(mEdtTxt_medicine_number.getText()
									.toString().trim()));
					// 剂型
					req.put("medicamentId", mInttype);
					// 提醒类型
					req.put("remindType", mIntype01);
					// 药片名称

					req.put("medicamentName", mEdtTxt_med_name.getText().toString()
							.trim());
					// 持续天数
					req.put("repetitionCount", mIntype02);

					// 提醒内容
					req.put("remindContent", mEdtTxt_countent.getText().toString()
							.trim());

					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// The whole request goes as the single "saveData" form field.
					params.add(new BasicNameValuePair("saveData", req.toString()));

					String json = ApiClient.Post(
							"https://api.example/app/yytc/saveMemberAndMedicineRemind.html", params);

					// Here an empty response counts as failure (1000), unlike in updete.
					if (!TextUtils.isEmpty(json)) {

						JSONObject res = new JSONObject(json);

						// SUCCESS gives 1001, which shows the server's description and closes the
						// screen.
						if (res.getString("status").equals("SUCCESS")) {
							msg.what = 1001;
							msg.obj = res;
						} else {
							msg.what = 1000;
							msg.obj = res;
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

	/**
	 * Created on the main thread, so handleMessage runs there and may update views for results
	 * from both worker threads.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				case CCESS: // 成功获取到提醒信息
					MediJson entity1 = (MediJson) msg.obj;
					initdate(entity1);
					break;
				// Shows the server's description when a response object came back, otherwise a
				// generic network-error toast.
				case 1000:

					// 保存不成功
					if (msg.obj != null) {
						JSONObject rea = (JSONObject) msg.obj;
						Toast.makeText(MedicationremindDetilActivity.this,
								rea.getString("description"), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(MedicationremindDetilActivity.this,
								"保存失败,网络异常！", Toast.LENGTH_SHORT).show();
					}
					break;
				// Shows the description or a default success toast, then finishes the activity.
				case 1001:
					if (msg.obj != null) {
						JSONObject rea = (JSONObject) msg.obj;
						Toast.makeText(MedicationremindDetilActivity.this,
								rea.getString("description"), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(MedicationremindDetilActivity.this, "保存成功",
								Toast.LENGTH_SHORT).show();
					}
					finish();
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * 初始化显示数据
		 * 
		 * @param entity
		 */
		private void initdate(MediJson entity) {
			// Copies the loaded reminder into the form and does nothing when data is null. Gender
			// 1 shows "男" and any other value "女"; remind type 1 shows SMS and sets position 0.
			Memberbeen ent = entity.getData();

			if (ent != null) {
				mEdtTxt_name.setText(ent.getMemberName());
				mTxt_sex.setText(ent.getMemberGender() == 1 ? "男" : "女");
				mEdtTxt_age.setText(ent.getMemberAge() + "");
				mEdtTxt_phone.setText(ent.getMemberMobile());
				mEdtTxt_med_name.setText(ent.getMedicamentName());
				mEdtTxt_medicine_number.setText(ent.getMedicamentCount() + "");
				mTxt_medicine_type.setText(typpe(ent.getMedicamentId()));
				mEdtTxt_countent.setText(ent.getRemindContent());
				mTxt_notify_type.setText(ent.getRemindType() == 1 ? "短信"
						: "站内(自己)");
				notify_type_position = ent.getRemindType() == 1 ? 0 : 1;
				if (ent.getRemindType() == 1) {
					mRet_phoneid.setVisibility(View.VISIBLE);

				} else {
					mRet_phoneid.setVisibility(View.GONE);

				}
				// Shown as "N天", which change() parses back only for 1 to 7.
				mTxt_notify_space.setText(ent.getRepetitionCount() + "天");

				mCustom_listview = (CustomListView) findViewById(R.id.times);
				if (ent.getRemindTimes() != null && ent.getRemindTimes().size() > 0) {

					// Each stored time is split on ':' into hour and minute and appended to list,
					// keeping any entries already there, so it expects "HH:mm" text.
					for (Timer item : ent.getRemindTimes()) {
						String[] times = item.getTime().split(":");
						TimeEntity timeEntity = new TimeEntity();
						timeEntity.hour = times[0];
						timeEntity.minute = times[1];
						list.add(timeEntity);
					}
					mAdapter.setList(list);
				}

			}

		}

		// Codes 1 to 13 give their label, and any other code falls back to "其他"; a null id throws
		// when unboxed for the comparison.
		private String typpe(Integer medicamentId) {
			String sst = "";
			if (medicamentId == 1) {
				sst = "帖";

			} else if (medicamentId == 2) {
				sst = "片";

			} else if (medicamentId == 3) {
				sst = "粒";

			} else if (medicamentId == 4) {
				sst = "袋";

			} else if (medicamentId == 5) {
				sst = "丸";

			} else if (medicamentId == 6) {
				sst = "支";

			} else if (medicamentId == 7) {
				sst = "桶";

			} else if (medicamentId == 8) {
				sst = "瓶";

			} else if (medicamentId == 9) {
				sst = "胶囊";

			} else if (medicamentId == 10) {
				sst = "毫升";

			} else if (medicamentId == 11) {
				sst = "MG";

			} else if (medicamentId == 12) {
				sst = "ML";

			} else if (medicamentId == 13) {
				sst = "其他";

			} else {
				sst = "其他";
			}
			return sst;
		}
	};

	/**
	 * Full-screen gender chooser that shows itself at the bottom of the parent as soon as it is
	 * built; a choice writes "男" or "女" into mTxt_sex, which sendSave turns into 1 or 2, and the
	 * third option only dismisses.
	 */
	public class PopupWindowSex extends PopupWindow {

		@SuppressLint("InlinedApi")
		public PopupWindowSex(Context mContext, View parent) {

			View view = View.inflate(mContext, R.layout.pop_sextwo, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));

			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			// A background drawable together with focusable and outside-touchable lets outside
			// touches and the back key dismiss the popup.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			LinearLayout ly_pop_man = (LinearLayout) view
					.findViewById(R.id.ly_pop_man);
			LinearLayout ly_pop_woman = (LinearLayout) view
					.findViewById(R.id.ly_pop_woman);
			LinearLayout ly_pop_del = (LinearLayout) view
					.findViewById(R.id.ly_pop_del);

			ly_pop_man.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mTxt_sex.setText("男");
					dismiss();
				}
			});

			ly_pop_woman.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mTxt_sex.setText("女");
					dismiss();
				}
			});
			ly_pop_del.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();

				}
			});

		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pause and resume are reported to both analytics agents, so they track how long this
		// screen is shown.
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}
}
