/*
 * Walks a newly registered user through choosing an avatar, a gender and an age, then sends the
 * profile to the server. Tapping the avatar opens a bottom dialog that starts the camera (request
 * 0) or the gallery (request 1). Both paths go to a square crop (request 3). The cropped bitmap is
 * saved under the external "symetro" folder and uploaded on a worker thread. The age picked in the
 * wheel popup goes into SPUtil under "Successage", and the confirm button reads it back before
 * posting the profile. Every worker thread reports back only through the handler, using the
 * message codes below.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.utils.ApiClient;
import com.symetro.utils.SPUtil;
import com.symetro.utils.ToastUtil;
import com.symetro.view.CircleImageView;
import com.symetro.view.WheelView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

public class RegisterSuccessfullyActivity extends BaseActivity implements OnClickListener{

	/**
	 * Set to this activity in onCreate; the handler and the popup use it for toasts, preferences
	 * and starting the next screen.
	 */
	private Context mContext;
	private CircleImageView Camera_img;
	private RelativeLayout mRet_man,mRet_woman;
	private RelativeLayout mImage_nan_image_view,mImage_nv_image_view;
	LinearLayout mRet_Max_,textview_lin;
	private ImageView nan_img,nv_img;
	private TextView mEdTxt_text_age,jinrudaoyaotu;
	/**
	 * Stays empty until one of the two gender rows is tapped; the confirm button refuses to
	 * continue while it is empty.
	 */
	private String sex="";
	 /**
	  * Current calendar year, read once in onCreate; updataUserInfo subtracts the chosen age from
	  * it.
	  */
	 int year;
	/**
	 * Age text shown in the wheel popup; it starts as item1, so confirming without scrolling
	 * stores "30".
	 */
	String itemage;
	private  Calendar mC1;
	int item1=30;
	private Dialog mDig_upLoadImageDialog;
	private Window mWindow;
	private WindowManager.LayoutParams mWl;
	private View mVi_dialogContentView;
	private View nvview,nanview;

	/**
	 * Target file for the camera capture, kept in a field so onActivityResult can find it when
	 * request 0 returns.
	 */
	private String mStrfilePath = "";
	/**
	 * Path of the saved cropped avatar; uploadImage sends it and the UP_SUCCESS branch displays
	 * it.
	 */
	private String mStrintentpath = "";
	private String mStrgallerypath = "";

	/**
	 * 0 until a gender row is tapped; the relat_man row sets 1 and the relat_woman row sets 2.
	 */
	int gender=0;
	int Successage = 0;

	public static final int SAVE_SUCCESS = 1111;
	public static final int SAVE_ERROR = 1112;
	public static final int UP_SUCCESS = 1113;
	public static final int UP_ERROR = 1114;
	public static final int FAIL = 1115;
	

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SAVE_SUCCESS:
				Toast.makeText(RegisterSuccessfullyActivity.this, "资料保存成功", Toast.LENGTH_SHORT).show();
				// Removes the stored age before moving on, so a later visit starts without a saved
				// selection.
				SPUtil.delete(mContext, "Successage");
				Intent intent = new Intent();
				intent.setClass(mContext,TabTransformctivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				RegisterSuccessfullyActivity.this.finish();

				break;
			case SAVE_ERROR:
				Toast.makeText(RegisterSuccessfullyActivity.this, "资料保存失败", Toast.LENGTH_SHORT).show();
				break;
			case UP_SUCCESS:
				Toast.makeText(RegisterSuccessfullyActivity.this, "头像修改成功", Toast.LENGTH_SHORT).show();
				ImageLoader.getInstance().displayImage("file://" + mStrintentpath,Camera_img);
				break;
			case UP_ERROR:
				Toast.makeText(RegisterSuccessfullyActivity.this, "头像修改失败", Toast.LENGTH_SHORT).show();
				break;
			case FAIL:
				Toast.makeText(RegisterSuccessfullyActivity.this, "userId错误", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.firststart_layout);
		initView();
		mC1 = Calendar.getInstance();
		year = mC1.get(Calendar.YEAR);

	}
	   /**
	    * mImage_nan_image_view and mImage_nv_image_view are looked up by the same ids as mRet_man
	    * and mRet_woman, so they hold the same views and get the same listener again.
	    */
	   @SuppressLint("CutPasteId")
	private void initView(){
			Camera_img=(CircleImageView) findViewById(R.id.Camera_img);
			Camera_img.setOnClickListener(this);
			
		    mRet_man = (RelativeLayout) findViewById(R.id.relat_man);
		    mRet_man.setOnClickListener(this);
		    
		    mRet_woman = (RelativeLayout) findViewById(R.id.relat_woman);
		    mRet_woman.setOnClickListener(this);
			
			mImage_nan_image_view=(RelativeLayout) findViewById(R.id.relat_man);
			mImage_nv_image_view=(RelativeLayout) findViewById(R.id.relat_woman);
			
			mRet_Max_=(LinearLayout) findViewById(R.id.mRet_Max_);
			textview_lin=(LinearLayout) findViewById(R.id.textview_lin);
			nvview=findViewById(R.id.nvview);
			nanview=findViewById(R.id.nanview);

			nan_img=(ImageView) findViewById(R.id.nan_img);
			nv_img =(ImageView) findViewById(R.id.nv_img);
			mEdTxt_text_age=(TextView) findViewById(R.id.textview_man);
			jinrudaoyaotu=(TextView) findViewById(R.id.jinrudaoyaotu);
			
			mEdTxt_text_age.setOnClickListener(this);
			jinrudaoyaotu.setOnClickListener(this);
			textview_lin.setOnClickListener(this);
			mImage_nan_image_view.setOnClickListener(this);
			mImage_nv_image_view.setOnClickListener(this);
			// The photo dialog is built once here and only shown later, when the avatar is tapped.
			popupCameraDialog();

	        
		}

	
	

	private void popupCameraDialog() {
		mVi_dialogContentView = View.inflate(this, R.layout.photo_choose_dialog, null);
		mDig_upLoadImageDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		mDig_upLoadImageDialog.setContentView(mVi_dialogContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mWindow = mDig_upLoadImageDialog.getWindow();
		mWindow.setWindowAnimations(R.style.photo_dialog_animstyle);
		mWl = mWindow.getAttributes();
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		// Place the dialog at the bottom of the screen
		mWl.x = 0;
		// A y offset of the full screen height, together with the animation and full width, keeps
		// the dialog pinned at the bottom.
		mWl.y = outMetrics.heightPixels;
		mWl.width = LayoutParams.MATCH_PARENT;
		mWl.height = LayoutParams.WRAP_CONTENT;
		// Applies the edited attributes to the dialog window; without this call the position and
		// size changes are not used.
		mDig_upLoadImageDialog.onWindowAttributesChanged(mWl);
		mDig_upLoadImageDialog.setCanceledOnTouchOutside(true);

		mVi_dialogContentView.findViewById(R.id.ll_gallery).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					getPhonePic();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The dialog is dismissed even if launching the picker throws, so it never stays
				// stuck on screen.
				mDig_upLoadImageDialog.dismiss();
			}
		});

		mVi_dialogContentView.findViewById(R.id.ll_phone).setOnClickListener(new OnClickListener() {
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
		mVi_dialogContentView.findViewById(R.id.ll_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDig_upLoadImageDialog.dismiss();
			}
		});
	}

	private void getCameraPic() {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "请检查手机是否有SD卡", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("camerasensortype", 2);
		// The file name is chosen before launch and passed as EXTRA_OUTPUT, so the camera writes
		// the full image there instead of returning it in the intent.
		mStrfilePath = getFileName();
		Log.i(this.getClass().getSimpleName(), "filePath:" + mStrfilePath);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mStrfilePath)));
		startActivityForResult(intent, 0);
	}

	@SuppressLint("SimpleDateFormat")
	private String getFileName() {
		// Both this method and saveBitmap create the same folder on demand, because either one may
		// run first.
		String saveDir = Environment.getExternalStorageDirectory() + "/symetro"; 
		File dir = new File(saveDir);
		if (!dir.exists()) {
			dir.mkdir();
		}
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
		// The name is a timestamp in the pattern yyyy-MM-dd_HH-mm-ss plus ".jpg", so captures
		// taken in the same second share a name.
		return saveDir + "/" + formatter.format(date) + ".jpg";
	}

	private void getPhonePic() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		startActivityForResult(intent, 1);
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// The camera result has no path of its own, so the stored mStrfilePath is checked
			// instead, and a cancelled capture (not RESULT_OK) is ignored.
			if (resultCode == RESULT_OK && !TextUtils.isEmpty(mStrfilePath)) {
				File file = new File(mStrfilePath);
				Log.i(this.getClass().getSimpleName(), "file：" + file);
				startPhotoZoom(Uri.fromFile(new File(mStrfilePath)));
			}
			break;
		case 1:
			if (data != null) {
				Uri originalUri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA }; 
				// Turns the picked content URI into a file path by reading the MediaStore DATA
				// column of the first row; if that path is null, no crop is started.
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
			if(data !=null){
				Bundle extras = data.getExtras();
				 if(extras !=null){
				// Each crop gets a file named by the current millisecond, so a new avatar never
				// overwrites the previous one.
				mStrintentpath=(Environment.getExternalStorageDirectory() + "/symetro/"+ Calendar.getInstance().getTimeInMillis() + ".jpg");
				Bitmap bitmap = extras.getParcelable("data");
				saveBitmap(mStrintentpath, bitmap);
				// saveBitmap deletes its file on any failure, so checking that the file exists
				// decides between uploading and reporting UP_ERROR.
				if (new File(mStrintentpath).exists()) {
			    uploadImage();
				} else {
					handler.sendEmptyMessage(UP_ERROR);
				}
			  }
			}
			break;
		default:
			break;
		}

	}
	public void startPhotoZoom(Uri uri) {
		// Asks for a 1:1 crop scaled to 300 by 300 pixels; with return-data set, the bitmap comes
		// back in the "data" extra that request 3 reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	private void saveBitmap(String intentpath, Bitmap bitmap) {
		File tempFile = new File(intentpath);
		File temp = new File(Environment.getExternalStorageDirectory() + "/symetro");
		if (!temp.exists()) {
			temp.mkdir();
		}
		FileOutputStream oStream = null;
		try {
			oStream = new FileOutputStream(tempFile);
			// A false return from compress is turned into an exception so it takes the same
			// cleanup path as an I/O error.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, oStream)) {
				throw new IOException("compress failed");
			}
			oStream.flush();
			oStream.close();
			// Nulling the stream after a successful close keeps the catch block from closing it a
			// second time.
			oStream = null;

		} catch (Exception e) {
			e.printStackTrace();
			if (oStream != null) {
				try {
					oStream.close();
				} catch (Exception ignored) {
				}
			}
			// Removes any partial JPEG so no half-written file remains at the upload path.
			tempFile.delete();
		}

	}
	

	    private void uploadImage() {
	    new Thread(new Runnable() {
			
			@Override
			public void run() {
				// One message is sent on every path; the default UP_ERROR covers an empty reply
				// and any exception.
				Message msg = new Message();
				try {
					Map<String, String> param = new HashMap<String, String>();
					param.put("userId",  SPUtil.get(RegisterSuccessfullyActivity.this, "userId"));  
					String json = ApiClient.PostFile("https://api.example/portal/user/uploadImg.html", param,  new File(mStrintentpath));
					if (!TextUtils.isEmpty(json)) {
						JSONObject obj = new JSONObject(json);
						String status = obj.getString("status");
						// Only "SUCCESS" counts as success; "FAIL" maps to the separate FAIL
						// toast, and any other status becomes UP_ERROR.
						if (status.equals("SUCCESS")) {
							msg.what=UP_SUCCESS;
						}else if(status.equals("FAIL")){
							msg.what=FAIL;
						}else{
							msg.what=UP_ERROR;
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
	
		private void updataUserInfo() {

			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg=new Message();

					// Birth year derived from the current year and the chosen age
					int year2=year-Successage;
					try {
						JSONObject req=new JSONObject();
						req.put("userId", SPUtil.get(RegisterSuccessfullyActivity.this, "userId"));
						// The name and birth month are sent as fixed values; only gender and birth
						// year come from what the user picked.
						req.put("realName", "无名氏");
						req.put("gender", gender);
						req.put("birthYear", year2);
						req.put("birthMonth", "2");
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("userInfoData", req.toString()));
						// The profile is sent as one JSON string in the "userInfoData" field, next
						// to the shared baseInfo from AppContext.
						params.add(new BasicNameValuePair("baseInfo", AppContext.getInstance().getBaseInfo()));
						String json = ApiClient.Post("https://api.example/portal/user/updateUserInfo.html", params);
						if (!TextUtils.isEmpty(json)) {
							JSONObject obj=new JSONObject(json);
							String status=obj.getString("status");
							// Only a "SUCCESS" status leads to SAVE_SUCCESS and the next screen;
							// anything else leaves the user here with an error toast.
							if(status.equals("SUCCESS")){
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


	
	
	
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.Camera_img:
				mDig_upLoadImageDialog.show();break;
			case R.id.textview_lin:
			case R.id.textview_man:
				// The keyboard is hidden before the wheel popup opens, so it does not cover the
				// popup.
				InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// The constructor shows the popup itself, so creating it is all that is needed
				// here.
				new PopupWindowSex(mContext, mRet_Max_);

				
				break;
			case R.id.relat_man:
				sex ="男";
				gender = 1;
				nan_img.setBackgroundResource(R.drawable.xuannan);
				nv_img.setBackgroundResource(R.drawable.weixuannv);
				nanview.setVisibility(View.VISIBLE);
				nvview.setVisibility(View.GONE);

				break;
			case R.id.relat_woman:
				sex ="女";
				gender = 2;
				nanview.setVisibility(View.GONE);
				nvview.setVisibility(View.VISIBLE);
				nan_img.setBackgroundResource(R.drawable.weixuannan);
				nv_img.setBackgroundResource(R.drawable.xuannv);
				break;
			case R.id.jinrudaoyaotu:
				// Both a gender choice and a stored age are required; the age is checked in
				// preferences rather than in the text view, because the popup writes it there.
				if((sex!=null && sex.equals(""))||SPUtil.get(mContext,
						"Successage").equals("")){
					ToastUtil.TextToast(mContext, "请选择性别与年龄");
				}else{
					// The stored value is the wheel item text, so Integer.valueOf turns it into
					// the age used for the birth year.
					Successage=Integer.valueOf(SPUtil.get(mContext,
								"Successage"));
					updataUserInfo();					
				}								

				break;			
			default:
				break;
			}
		}
		
		
		/**
		 * A full-screen popup with a wheel for picking the age; it shows itself when constructed
		 * and writes the choice to the text view and preferences when confirmed.
		 */
		public class PopupWindowSex  extends PopupWindow {
			@SuppressLint("InlinedApi")
			public PopupWindowSex(final Context mContext, View parent) {


				itemage = String.valueOf(item1);

				WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

				wm.getDefaultDisplay().getWidth();
				wm.getDefaultDisplay().getHeight();

				View view = View.inflate(mContext, R.layout.wheel_view, null);
				WheelView wv = (WheelView) view.findViewById(R.id.wheel_view_wv);

				this.setWidth(LayoutParams.FILL_PARENT);
				this.setHeight(LayoutParams.FILL_PARENT);
				// Sets a background drawable together with focusable and outside-touchable, so
				// touches outside the popup and the back key can close it.
				this.setBackgroundDrawable(new BitmapDrawable());
				this.setFocusable(true);
				this.setOutsideTouchable(true);


				this.setContentView(view);
 

				this.update();
				// setOffset, setItems and setSeletion are called before the listener is attached;
				// the selection starts at index 30.
				wv.setOffset(2);
				wv.setItems();
				wv.setSeletion(30);

				this.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0);
				wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
					public void onSelected(int selectedIndex, String item) {
						// Only records the item that was scrolled to; nothing is saved until the
						// confirm row is tapped.
						itemage = item;

					}
				});

				RelativeLayout ly_pop_del = (RelativeLayout) view.findViewById(R.id.ly_pop_del);
				ly_pop_del.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						mEdTxt_text_age.setText(itemage);
						// This preference is the value the confirm button checks and parses; the
						// SAVE_SUCCESS branch deletes it.
						SPUtil.set(mContext, "Successage",
								itemage);
						dismiss();
					}
				});

			}

		}
		@Override
		public void onResume() {
			super.onResume();
			// Each analytics call in onResume is paired with a matching call in onPause, so
			// session time is tracked for this screen.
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
