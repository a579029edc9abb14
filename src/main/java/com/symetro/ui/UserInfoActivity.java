/*
 * Shows and edits the signed-in user's profile: nickname, gender, birth year and month, bound
 * phone and avatar. onStart fetches the profile on a worker thread, stores it in mEntity and posts
 * a code to handler, which fills the form. Avatar changes run in this order: bottom dialog, then
 * camera (request 0) or gallery (request 1), then the crop screen (request 3), then saveBitmap,
 * then uploadImage. The save button copies the form into mEntity.data before updataUserInfo posts
 * it. Every network call runs on a new thread and reports back only through a handler Message.what
 * code.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.UserEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.CircleImageView;
import com.symetro.view.DoubleDatePickerDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Assigned in onCreate only after initView and initData have run, so code reached from those
	 * two methods must use this instead.
	 */
	private Context mContext;
	/** 修改资料成功 **/
	public static final int SAVE_SUCCESS = 1111;
	/** 修改资料失败 **/
	public static final int SAVE_ERROR = 1112;
	/** 上传图片成功 **/
	public static final int UP_SUCCESS = 1113;
	/** 上传图片失败 **/
	public static final int UP_ERROR = 1114;
	/** 上传图片失败,userId错误 **/
	public static final int FAIL = 1115;
	/** 性别 **/
	private String mStrsex = "";

	/**
	 * Built once by popupCameraDialog during initData and shown again on each tap of R.id.texximg.
	 */
	private Dialog mDig_upLoadImageDialog;
	private View mVi_dialogContentView;
	private Window mWindow;
	/**
	 * The dialog's window attributes; popupCameraDialog sets x to 0 and y to the screen height so
	 * the dialog sits at the bottom edge.
	 */
	private WindowManager.LayoutParams mWl;

	/**
	 * Year and 1-based month picked in the date dialog. Both stay 0 until a date is picked, and
	 * save copies them only when both are nonzero.
	 */
	private int mIntMonth, mIntYear;
	/**
	 * Camera output path, set by getCameraPic and read back when request 0 returns, because the
	 * camera writes to this file instead of returning data.
	 */
	private String mStrfilePath = "";
	/**
	 * Cropped avatar file, written when request 3 returns and read by the upload thread and by the
	 * UP_SUCCESS branch of handler.
	 */
	private String mStrintentpath = "";
	private String mStrgallerypath = "";

	/**
	 * Taken at initData time; both date dialogs open on this date, not on the stored birthday.
	 */
	private Calendar mC1;
	private RelativeLayout mRet_Back,mRet_Max_;

	private TextView mTxt_Data, mTxt_Gender, mTxt_Userphone,mTxt_title,mTxt_UpdataOk,mTxt_MyHead;
	private EditText mEtTxt_Nickname;
	private LinearLayout mLin_brit,mLin_sex,mLin_user_phone_lin;
	private CircleImageView mHead_view;
	private ProgressBar mPgBar;

	/**
	 * Replaced by each fetch on the worker thread before its message is sent. The handler and the
	 * save button read it, and save refuses to run when it or its data is null.
	 */
	private UserEntity mEntity;
	/** 表单是否已填充资料 **/
	private boolean mFormFilled = false;

	public static UserInfoActivity mInstance = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info_layout);
		app.addActivity(this);
		initView();
		initData();
		mContext = UserInfoActivity.this;
		// Cached gender code shown before server data arrives: "1" shows 男, "2" shows 女, and any
		// other value leaves the layout's text.
		mStrsex = SPUtil.get(mContext, "sex");
		if (mStrsex.equals("1")) {
			mTxt_Gender.setText("男");
		} else if (mStrsex.equals("2")) {
			mTxt_Gender.setText("女");
		}
		
		// 日志收集
		initLog();
		// 默认隐藏输入法
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		
		
	}
	
	/*
	 * 日志收集 
	 */
	private void initLog(){
		// Sends a page-view record for UserInfo with the stored userId, or with "0" when the
		// stored id is an empty string.
		if(!SPUtil.get(mContext, "userId").equals("")){
			
			CollectInfoUtil.PageslogUtils(mContext,
					"pagAllLog","Pageslog","test","UserInfo","allpages",
					SPUtil.get(mContext, "userId"),PhoneUtils.getPhoneDeviceID(),
					"Android_mobile","phoneName:" + android.os.Build.MANUFACTURER
					+ ",phoneModel:" + android.os.Build.MODEL + ",phoneVersion:"
					+ android.os.Build.VERSION.RELEASE,PhoneUtils.getVersion(mContext),
					null,null);
			
			}else{
				
				CollectInfoUtil.PageslogUtils(mContext,
						"pagAllLog","Pageslog","test","UserInfo","allpages",
						"0",PhoneUtils.getPhoneDeviceID(),
						"android_mobile","AhoneName:" + android.os.Build.MANUFACTURER
						+ ",phoneModel:" + android.os.Build.MODEL + ",phoneVersion:"
						+ android.os.Build.VERSION.RELEASE,PhoneUtils.getVersion(mContext),
						null,null);
			}
				
		
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mRet_Back = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		mPgBar = (ProgressBar) findViewById(R.id.personal_info_bar);
		mTxt_title = (TextView) findViewById(R.id.app_headview_title);
		mHead_view = (CircleImageView) findViewById(R.id.head_view);
		mTxt_Userphone = (TextView) findViewById(R.id.user_phone);
		mEtTxt_Nickname = (EditText) findViewById(R.id.nickname);
		mLin_user_phone_lin = (LinearLayout) findViewById(R.id.user_phone_lin);
		mTxt_Gender = (TextView) findViewById(R.id.gender);
		mTxt_Data = (TextView) findViewById(R.id.brith);
		mLin_brit = (LinearLayout) findViewById(R.id.rithlin);
		mLin_sex = (LinearLayout) findViewById(R.id.genderlin);
		mRet_Max_ = (RelativeLayout) findViewById(R.id.ly_all);
		mTxt_UpdataOk = (TextView) findViewById(R.id.save_info);
		mTxt_MyHead = (TextView)findViewById(R.id.texximg);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// mC1 must be set here before any date dialog opens; popupCameraDialog also runs here, so
		// the avatar dialog exists before the first tap.
		mC1 = Calendar.getInstance();
		mRet_Back.setOnClickListener(this);
		mTxt_Userphone.setOnClickListener(this);
		mTxt_MyHead.setOnClickListener(this);
		mHead_view.setOnClickListener(this);
		mTxt_UpdataOk.setOnClickListener(this);
		mTxt_Gender.setOnClickListener(this);
		mTxt_Data.setOnClickListener(this);
		mLin_user_phone_lin.setOnClickListener(this);
		mTxt_UpdataOk.setOnClickListener(this);
		mLin_brit.setOnClickListener(this);
		mLin_sex.setOnClickListener(this);
		mRet_Max_.setOnClickListener(this);
		mTxt_Userphone.setOnClickListener(this);
		
		mTxt_title.setText("我的资料");
		
		popupCameraDialog();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so returning from BoundActivity or from the crop screen fetches the
		// profile again; handler uses mFormFilled to keep the user's unsaved edits.
		getUserInfo();
	}

	/** 弹出头像编辑框 **/
	private void popupCameraDialog() {
		mVi_dialogContentView = View.inflate(this, R.layout.photo_choose_dialog, null);
		mDig_upLoadImageDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		mDig_upLoadImageDialog.setContentView(mVi_dialogContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mWindow = mDig_upLoadImageDialog.getWindow();
		mWindow.setWindowAnimations(R.style.photo_dialog_animstyle);
		mWl = mWindow.getAttributes();
		Display display = ((WindowManager)  getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		mWl.x = 0;
		// Setting y to the full screen height pushes the dialog to the bottom of the screen.
		mWl.y = outMetrics.heightPixels;
		mWl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		mWl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// The changed attributes only take effect once they are passed back to the dialog here.
		mDig_upLoadImageDialog.onWindowAttributesChanged(mWl);
		mDig_upLoadImageDialog.setCanceledOnTouchOutside(true);
		mVi_dialogContentView.findViewById(R.id.ll_gallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// A failure to launch the picker is only printed, and the dialog is dismissed
				// either way.
				try {
					getPhonePic();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mDig_upLoadImageDialog.dismiss();
			}
		});
		mVi_dialogContentView.findViewById(R.id.ll_phone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				try {
					getCameraPic();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mDig_upLoadImageDialog.dismiss();
			}
		});
		mVi_dialogContentView.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDig_upLoadImageDialog.dismiss();
			}
		});
	}

	/** 获取手机相册图片 **/
	private void getPhonePic() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// Request code 1 is handled by the gallery branch of onActivityResult.
		startActivityForResult(intent, 1);
	}

	/** 获取手机相机图片 **/
	private void getCameraPic() {
		// The photo is written to external storage, so the camera opens only when that storage is
		// mounted; otherwise a toast asks the user to check for an SD card.
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra("camerasensortype", 2); // 调用前置摄像头
			mStrfilePath = getFileName();
			Log.i(getClass().getSimpleName(), "filePath:" + mStrfilePath);
			// EXTRA_OUTPUT makes the camera write the full image to mStrfilePath, which is why
			// request 0 ignores the returned intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mStrfilePath)));
			startActivityForResult(intent, 0);
		} else {
			Toast.makeText(this, "请检查手机是否有SD卡", Toast.LENGTH_SHORT).show();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String getFileName() {
		// Builds a path under /symetro on external storage, with a timestamp name to the second,
		// so two shots in the same second get the same file name.
		String saveDir = Environment.getExternalStorageDirectory() + "/symetro";
		File dir = new File(saveDir);
		if (!dir.exists()) {
			dir.mkdir(); // 创建文件夹
		}
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
		String fileName = saveDir + "/" + formatter.format(date) + ".jpg";
		return fileName;
	}

	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View v) {
		
		try {
		// The whole switch sits inside a try with an empty catch, so an exception thrown by any
		// branch is silently dropped.
		switch (v.getId()) {
		case R.id.head_view:
			intentShowBigImage();
			break;
		case R.id.app_headview_back_bg:
			finish();
			break;
		case R.id.texximg:
			mDig_upLoadImageDialog.show();
			break;
		// Both the phone row and the phone text open BoundActivity to bind a phone number.
		case R.id.user_phone_lin:
			Intent bound=new Intent(UserInfoActivity.this,BoundActivity .class);
			startActivity(bound);
			break;		
		case R.id.user_phone:
			Intent bound1=new Intent(UserInfoActivity.this,BoundActivity .class);
			startActivity(bound1);
			break;
		// The keyboard is hidden first because the nickname field may hold focus while the popup
		// covers the screen.
		case R.id.genderlin:
			// 隐藏输入法
			InputMethodManager inputmanger1 = (InputMethodManager)
			getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger1.hideSoftInputFromWindow(v.getWindowToken(),0);
			
			// PopupWindowSex shows itself from its constructor, anchored to the root layout, so no
			// further call is needed.
			new PopupWindowSex(mContext, mRet_Max_);
			break;			
		case R.id.gender:
			
			// 隐藏输入法
			InputMethodManager inputmanger = (InputMethodManager)
			getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(v.getWindowToken(),0);
			
			new PopupWindowSex(mContext, mRet_Max_);
			break;
		case R.id.rithlin:
			 new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog
					.OnDateSetListener() {
				 
				 public void onDateSet(DatePicker startDatePicker, int startYear,
						 int startMonthOfYear, int startDayOfMonth) {
					 
					 mIntYear = startYear;
					 // The picker's month is 0-based. Picking March gives startMonthOfYear 2, so
					 // mIntMonth is 3 and the label reads "3月" after the year.
					 mIntMonth = startMonthOfYear + 1;
					 
					 mTxt_Data.setText(startYear+"年"+(startMonthOfYear+1)+"月");
					 
					 }
				 
				 }, mC1.get(Calendar.YEAR), mC1.get(Calendar.MONTH), 
				 mC1.get(Calendar.DAY_OF_MONTH), false).show();
					 
			break;
		case R.id.brith:
			 new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog
					.OnDateSetListener() {
				 
				 public void onDateSet(DatePicker startDatePicker, int startYear,
						 int startMonthOfYear, int startDayOfMonth) {
					 
					 mIntYear = startYear;
					 mIntMonth = startMonthOfYear + 1;
					 
					 mTxt_Data.setText(startYear+"年"+(startMonthOfYear+1)+"月");
					 
					 }
				 
				 }, mC1.get(Calendar.YEAR), mC1.get(Calendar.MONTH), 
				 mC1.get(Calendar.DAY_OF_MONTH), false).show();
				 
			break;
		// Save copies the form into mEntity.data. Any gender text other than 男 is stored as 2, and
		// the birth fields change only if a date was picked in this session; otherwise the fetched
		// values are sent unchanged.
		case R.id.save_info:
			
			if (mEntity == null || mEntity.data == null) {
				Toast.makeText(UserInfoActivity.this, "资料保存失败", Toast.LENGTH_SHORT).show();
				break;
			}
			mEntity.data.realName = mEtTxt_Nickname.getText().toString().trim();
			if ("男".equals(mTxt_Gender.getText().toString())) {
				mEntity.data.gender = 1;
			} else {
				mEntity.data.gender = 2;
			}
			if (mIntYear != 0 && mIntMonth !=0) {
				mEntity.data.birthYear = mIntYear;
				mEntity.data.birthMonth = mIntMonth;
				mTxt_Data.setText(mIntYear+"年"+mIntMonth+"月");
				
			}
			
			updataUserInfo("https://user.app.example/portal/user/updateUserInfo.html");
			break;

		default:
			break;
		}
	} catch (Exception e) {
	}
	
	}

	/** 显示大图 **/
	private void intentShowBigImage() {
		// Only a BitmapDrawable can be passed. It is recompressed as JPEG at quality 100 and
		// handed to ShowBigImageActivity as the byte-array extra "bitmap".
		Drawable drawable = mHead_view.getDrawable();
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null) {
				Intent intent = new Intent(this, ShowBigImageActivity.class);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] bitmapByte = baos.toByteArray();
				intent.putExtra("bitmap", bitmapByte);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Requests 0 (camera) and 1 (gallery) both lead to startPhotoZoom, whose crop result comes
		// back as request 3.
		switch (requestCode) {
		case 0:
			// The result intent is not used here; the photo is already in mStrfilePath, so success
			// is judged by resultCode alone.
			if (resultCode == RESULT_OK && !TextUtils.isEmpty(mStrfilePath)) {
				File file = new File(mStrfilePath);
				Log.i(getClass().getSimpleName(), "file：" + file);
				startPhotoZoom(Uri.fromFile(new File(mStrfilePath)));
			}
			break;
		case 1:
			// The gallery branch does not check resultCode and treats a null intent as a cancel.
			// The query turns the picked content Uri into a file path through the DATA column.
			if (data != null) {
				Uri originalUri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(originalUri, proj, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				mStrgallerypath = cursor.getString(column_index);
				if (mStrgallerypath != null) {
					startPhotoZoom(Uri.fromFile(new File(mStrgallerypath)));
				}
			}
			break;
		case 3:
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// Each crop gets a new file named by the current time in milliseconds. The
					// bitmap comes from the "data" extra because startPhotoZoom asks for
					// return-data.
					mStrintentpath = Environment.getExternalStorageDirectory() + "/symetro/" + Calendar.getInstance().getTimeInMillis() + ".jpg";
					Bitmap bitmap = extras.getParcelable("data");
					saveBitmap(mStrintentpath, bitmap);
					// saveBitmap deletes the file when a write fails, so a missing file here means
					// the save failed and nothing is uploaded.
					if (new File(mStrintentpath).exists()) {
						uploadImage();
					} else {
						Toast.makeText(UserInfoActivity.this, "头像修改失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		}
	}

	
	/**
	 * Uploads mStrintentpath with the stored userId. Status SUCCESS maps to UP_SUCCESS and FAIL
	 * maps to FAIL; any other status, an empty reply or an exception maps to UP_ERROR.
	 */
	private void uploadImage() {

		new Thread(new Runnable() {
			
			@Override
			public void run() {				
				Message msg = new Message();
				try {
					Map<String, String> param = new  HashMap<String, String>();
					param.put("userId",SPUtil.get(UserInfoActivity.this, "userId"));
					
					String json = ApiClient.PostFile("https://user.app.example/portal/user/uploadImg.html", param, new File(mStrintentpath));
					
					if(!TextUtils.isEmpty(json)){
						String  status = new JSONObject(json).getString("status");			
						if (status.equals("SUCCESS")) {
							msg.what = UP_SUCCESS;
						} else if (status.equals("FAIL")) {
							msg.what = FAIL;
						} else {
							msg.what = UP_ERROR;
						}
					}else{
						msg.what=UP_ERROR;
					}
				} catch (Exception e) {
					msg.what=UP_ERROR;
				}
				handler.sendMessage(msg);
				
			}
		}).start();
		
	}
	
	


	/**
	 * Creates the /symetro folder if needed and writes a JPEG at quality 100. On any exception it
	 * closes the stream and deletes the partial file.
	 */
	private void saveBitmap(String intentpath, Bitmap bitmap) {
		File resultsPath = new File(intentpath);
		File temp = new File(Environment.getExternalStorageDirectory() + "/symetro");
		if (!temp.exists()) {
			temp.mkdir();
		}
		FileOutputStream oStream = null;
		try {
			oStream = new FileOutputStream(resultsPath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, oStream);
			oStream.flush();
			oStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (oStream != null) {
				try {
					oStream.close();
				} catch (Exception ignored) {
				}
			}
			resultsPath.delete();
		}
	}

	/**
	 * Asks the crop screen for a 1:1, 300 by 300 crop returned inline as the "data" extra, with
	 * request code 3.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * Created as a field while the activity is built, so messages posted by the worker threads are
	 * handled on that thread's looper. Every message hides the progress bar first.
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mPgBar.setVisibility(View.GONE);
			
			
			switch (msg.what) {
			// Codes 1000 and 1001 come only from getUserInfo and do not overlap the save and
			// upload constants.
			case 1000:
				Toast.makeText(UserInfoActivity.this, "获取资料失败", Toast.LENGTH_SHORT).show();
				break;
			case 1001:
				// The photo and the phone number are refreshed on every fetch. Name, gender and
				// birth date are filled only the first time, so later fetches from onStart do not
				// wipe unsaved edits.
				ImageLoader.getInstance().displayImage(mEntity.data.photo, mHead_view);
				
				if (!mFormFilled) {
					mEtTxt_Nickname.setText(mEntity.data.realName);
					// Any gender other than 1 is shown as 女.
					if (mEntity.data.gender == 1) {
						mTxt_Gender.setText("男");
					} else {
						mTxt_Gender.setText("女");
					}
					mTxt_Data.setText(mEntity.data.birthYear +"年" + mEntity.data.birthMonth +"月");
					mFormFilled = true;
				}
				// An empty mobile number shows a prompt to bind a phone instead.
				if(mEntity.data.mobile.trim().equals("")){
				mTxt_Userphone.setText("请綁定手机号");
				}else{
					mTxt_Userphone.setText(mEntity.data.mobile);
				}
				break;
			case SAVE_SUCCESS:
				Toast.makeText(UserInfoActivity.this, "资料保存成功", Toast.LENGTH_SHORT).show();
				// A successful save closes the screen.
				finish();
				break;
			case SAVE_ERROR:
				Toast.makeText(UserInfoActivity.this, "资料保存失败", Toast.LENGTH_SHORT).show();
				break;
			case UP_SUCCESS:
				Toast.makeText(UserInfoActivity.this, "头像修改成功", Toast.LENGTH_SHORT).show();
				ImageLoader.getInstance().displayImage("file://" + mStrintentpath, mHead_view);
				break;
			case UP_ERROR:
				Toast.makeText(UserInfoActivity.this, "头像修改失败", Toast.LENGTH_SHORT).show();
				break;
			case FAIL:
				Toast.makeText(UserInfoActivity.this, "userId错误", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Sends the userId inside the userInfoData JSON together with baseInfo and parses the reply
	 * with Gson. mEntity is replaced before the status check, so a non-SUCCESS reply still
	 * overwrites it but posts 1000.
	 */
	private void getUserInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				String json = "";
				try {
					JSONObject obj = new JSONObject();
					obj.put("userId", SPUtil.get(UserInfoActivity.this, "userId"));
					params.add(new BasicNameValuePair("userInfoData", obj.toString()));
					params.add(new BasicNameValuePair("baseInfo", AppContext.getInstance().getBaseInfo()));
					json = ApiClient.Post("https://user.app.example/portal/user/userInfo.html", params);
					if (!json.equals("")) {
						mEntity = new Gson().fromJson(json, UserEntity.class);
						if (null != mEntity && mEntity.status.equals("SUCCESS")) {
							msg.what = 1001;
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

	/**
	 * Reads mEntity.data on the worker thread; the save click fills those fields before this
	 * thread starts. Only a status of SUCCESS counts as saved.
	 */
	private void updataUserInfo(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					JSONObject obj = new JSONObject();
					obj.put("userId", SPUtil.get(UserInfoActivity.this, "userId"));
					obj.put("realName", mEntity.data.realName);
					obj.put("gender", mEntity.data.gender);
					obj.put("birthYear", mEntity.data.birthYear);
					obj.put("birthMonth", mEntity.data.birthMonth);					
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("userInfoData", obj.toString()));
					params.add(new BasicNameValuePair("baseInfo", AppContext.getInstance().getBaseInfo()));
					String json = ApiClient.Post(url, params);
					if(!TextUtils.isEmpty(json)){
						if (new JSONObject(json).getString("status").equals("SUCCESS")) {
							msg.what=SAVE_SUCCESS;
						}else{
							msg.what=SAVE_ERROR;
						}
					}else{
						msg.what=SAVE_ERROR;
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what=SAVE_ERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	/////////////////////////////////////性别弹出框////////////////////////////////
	public class PopupWindowSex extends PopupWindow {
		/**
		 * Shows immediately when constructed. The choice updates mStrsex and the gender label, but
		 * save reads the label text, not mStrsex.
		 */
		@SuppressLint("InlinedApi")
		public PopupWindowSex(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.pop_sextwo, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			// 设置宽度
			this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			// 设置高度
			this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// 设置背景
			this.setBackgroundDrawable(new BitmapDrawable());
			// 设置点击外部区域消失
			this.setFocusable(true);
			// Together with the background drawable and setFocusable, this lets a touch outside
			// the popup dismiss it.
			this.setOutsideTouchable(true);
			// 设置视图
			this.setContentView(view);
			// 显示位置
			this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			// 刷新
			this.update();

			LinearLayout ly_pop_man = (LinearLayout) view.findViewById(R.id.ly_pop_man);
			LinearLayout ly_pop_woman = (LinearLayout) view.findViewById(R.id.ly_pop_woman);
			LinearLayout ly_pop_del = (LinearLayout) view.findViewById(R.id.ly_pop_del);

			ly_pop_man.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mStrsex = "1";
					mTxt_Gender.setText("男");
					dismiss();
				}
			});
			ly_pop_woman.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mStrsex = "2";
					mTxt_Gender.setText("女");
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
	public void onResume() {
		super.onResume();
		// StatService and MobclickAgent are resumed here and paused in onPause, so each page visit
		// is reported as one session.
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		StatService.onPause(this);
		MobclickAgent.onPause(this);

	}
	
	

}
