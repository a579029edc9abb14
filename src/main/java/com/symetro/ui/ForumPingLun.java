/*
 * Collects a forum post or reply (an optional title, text and picked images) and submits it as one
 * form request with file attachments. onCreate reads the target ids and the mode from the
 * launching intent. The OK button validates the input and calls Huifu, which posts on a worker
 * thread and reports back through handler; on success handler opens the forum list or the thread
 * view and closes this screen. Images arrive from the camera or the gallery in onActivityResult
 * and pass through SendPicture (request code 3). Each one is then appended to both mArrListImage
 * (the files that get uploaded) and GlobalInfo.pictureUploading (the bitmaps, whose size the
 * picture list's click handler checks). mBlnfalge blocks a second submit while a request is in
 * flight.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.PictureAdpter;
import com.symetro.entity.JsonltResult;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.comment.GlobalInfo;
import com.symetro.view.comment.HorizontalListView;
import com.symetro.view.comment.ImageTools;
import com.squareup.okhttp.FormEncodingBuilder;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 发帖 跟帖 回复页面
 */
@SuppressLint("NewApi")
public class ForumPingLun extends BaseActivity {
	private static final int DIALOG_PIC = 1; // 图片来源对话框
	private RelativeLayout mRet_back;
	/**
	 * Read from the intent extra "falge". When true, the title section is shown and a title is
	 * required; when false, text or at least one image is required.
	 */
	private boolean mBlnfag;// false 代表跟帖 true代表发帖
	private String mStruserId;// 用户id
	String mStrtopicId;// 帖子id
	String mStrreplyId;// 父帖子id
	private String mStrtitle;
	private String mStrtitletw;
	String mStrdisease;// 疾病id
	public String mStrUrl;
	private Uri mImageCaptureUri;
	private PictureAdpter mAdapter;
	private String mStrfilePath = null;
	private HorizontalListView mHvi_picture;
	private LinearLayout mLin_fatie;
	private Intent intent;
	private ImageTools mImageTools; // util类，bitmap操作工具
	private Uri mCurrectUri; // 当前选中图片的Uri地址
	private Uri mUri;
	private TextView mTxt_name;
	EditText mEdtTxt_title,mEedTxt_content;
	private TextView mTxt_ok;
	/**
	 * Files to attach. They stay index-aligned with GlobalInfo.pictureUploading, so one position
	 * removes the matching pair.
	 */
	ArrayList<File> mArrListImage = new ArrayList<File>();
	/**
	 * Cleared by Huifu before the request starts and set back once a result arrives; OK taps are
	 * ignored while it is false.
	 */
	boolean mBlnfalge = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forumpinglun);
		intent=getIntent();
		mStruserId = intent.getExtras().getString("userId");
		// These ids fall back to an empty string, so they are sent as empty form fields when the
		// extra is absent; userId has no such default.
		mStrtopicId = intent.getExtras().getString("topicId", "");
		mStrreplyId = intent.getExtras().getString("replyId", "");
		mStrdisease = intent.getExtras().getString("disease", "");
		mStrtitle = intent.getExtras().getString("title");
		// titletw falls back to title when the extra is missing, and it becomes the title of the
		// screen opened after a successful submit.
		mStrtitletw=intent.getExtras().getString("titletw",mStrtitle);
		mBlnfag=intent.getExtras().getBoolean("falge",false);
		mStrUrl=intent.getExtras().getString("Url");
		findViewById();
		if(mBlnfag){
			mLin_fatie.setVisibility(View.VISIBLE);
		}
		// Runs before doLiseners wires up the picture list, whose click handler reads
		// GlobalInfo.pictureUploading.
		GlobalInfo.initGlobalInfo();
		init();
		doLiseners();
		initLog();
	}

	/** 初始化日志 */
	private void initLog() {
		// Logs this page view with the stored user id, or "0" when none is stored; otherwise the
		// two branches differ only in the platform and device-description strings.
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(
					mContext,
					"pagAllLog",
					"Pageslog",
					"test",
					"luntanhuitei",
					"allpages",
					SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(),
					"Android_mobile",
					"phoneName:" + Build.MANUFACTURER + ",phoneModel:"
							+ Build.MODEL + ",phoneVersion:"
							+ Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		} else {
			CollectInfoUtil.PageslogUtils(
					mContext,
					"pagAllLog",
					"Pageslog",
					"test",
					"luntanhuitei",
					"allpages",
					"0",
					PhoneUtils.getPhoneDeviceID(),
					"android_mobile",
					"AhoneName:" + Build.MANUFACTURER + ",phoneModel:"
							+ Build.MODEL + ",phoneVersion:"
							+ Build.VERSION.RELEASE,
					PhoneUtils.getVersion(mContext), null, null);
		}
	}
	private void init() {
		mAdapter=new PictureAdpter(this);
		mImageTools=new ImageTools();
	}
	/**
	 * 实例化控件
	 */
	private void findViewById() {
		mHvi_picture = (HorizontalListView) findViewById(R.id.listPicture);
		mTxt_ok=(TextView) findViewById(R.id.app_headview_ok);
		mEedTxt_content = (EditText) findViewById(R.id.editText_content);
		mEdtTxt_title=(EditText) findViewById(R.id.editText_title);
		mRet_back = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		mLin_fatie=(LinearLayout) findViewById(R.id.Linear_fatie);
		mTxt_name=(TextView) findViewById(R.id.app_headview_title);
		mTxt_name.setText(mStrtitle);
		mRet_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ForumPingLun.this.onBackPressed();
			}
		});
		mTxt_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checks run in order: no pending request, then the mode-specific content
				// check, then connectivity. Huifu is called with the intent's Url only when all of
				// them pass.
				if(mBlnfalge){
					if(mBlnfag){
						if(!mEdtTxt_title.getText().toString().trim().equals("")){
							if(ApiClient.isNetworkConnected(ForumPingLun.this)){
								Huifu(mStrUrl);
							}else{
								Toast.makeText(ForumPingLun.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(ForumPingLun.this, "亲，标题不能为空！", Toast.LENGTH_SHORT).show();
						}
					}else{
						// A reply is accepted with empty text as long as an image is attached; for
						// example, blank content plus 1 picture passes.
						if(!mEedTxt_content.getText().toString().trim().equals("")||mArrListImage.size()!=0){
							if(ApiClient.isNetworkConnected(ForumPingLun.this)){
								Huifu(mStrUrl);
							}else{
								Toast.makeText(ForumPingLun.this, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(ForumPingLun.this, "亲，内容不能为空！", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		});
	}
	private void Huifu(final String url) {
		// Set on the UI thread before the worker starts, so a quick second tap is ignored.
		mBlnfalge=false;
		new Thread(new Runnable(){
			public void run(){
				// The form carries the same six fields in both modes, and the image files are
				// passed to ApiClient separately.
				FormEncodingBuilder body=new FormEncodingBuilder();
				body.add("title",mEdtTxt_title.getText().toString().trim());
				body.add("topicId",mStrtopicId);
				body.add("replyId",mStrreplyId);
				body.add("disease",mStrdisease);
				body.add("dontanonymous","true");
				body.add("content", mEedTxt_content.getText().toString().trim());
				JsonltResult jsonResult=ApiClient.sendRequestWithResult(url,mStruserId,body,mArrListImage);
				// A null result or the code "1001" counts as failure and posts message 1000; any
				// other result posts 1001, so the message codes are the reverse of the server
				// codes.
				if(jsonResult.getResult()==null||jsonResult.getResult().equals("1001")){
					handler.sendEmptyMessage(1000);
					mBlnfalge=true;
				}else{
					mBlnfalge=true;
					handler.sendEmptyMessage(1001);
				}
			}
		}).start();
	}
	/**
	 * Created with the activity, so it runs on the main thread; it acts only on 1000 and 1001 from
	 * Huifu.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1000:
				Toast.makeText(ForumPingLun.this, "提交失败", Toast.LENGTH_SHORT).show();
				break;
			case 1001:
				Toast.makeText(ForumPingLun.this, "提交成功", Toast.LENGTH_SHORT).show();
				// After a new post, any existing ForumActivity instance is finished before a new
				// one is started for the same disease; after a reply, the thread view for the same
				// topic is opened instead.
				if(mBlnfag){
					if (ForumActivity.forumactivity != null) {
						ForumActivity.forumactivity.finish();
					}
					Intent intent = new Intent(ForumPingLun.this,ForumActivity.class);
					intent.putExtra("diseaseId", mStrdisease);
					intent.putExtra("title", mStrtitletw);
					startActivity(intent);
				}else{
					Intent intent = new Intent(
							ForumPingLun.this,
							ForumDetailedActivity.class);
					intent.putExtra("disease",mStrdisease);
					intent.putExtra("topicId", mStrtopicId);
					intent.putExtra("title", mStrtitletw);
					// The key "contetn" carries the original title extra.
					intent.putExtra("contetn", mStrtitle);
					startActivity(intent);
				}
				// The screen closes in both success cases; on failure it stays open and keeps the
				// input.
				finish();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 图片列表的点击事件处理
	 */
	private void doLiseners() {
		mHvi_picture.setAdapter(mAdapter);
		mHvi_picture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The position equal to the bitmap count is the slot after the last picture, and
				// it opens the source dialog, as does a null list; any lower position asks to
				// delete that picture. For example, with 2 pictures, position 2 adds and positions
				// 0 and 1 delete.
				if(GlobalInfo.pictureUploading!=null&&GlobalInfo.pictureUploading.size()==arg2){
					
					showDialog(DIALOG_PIC);
				}else if(GlobalInfo.pictureUploading==null){
					showDialog(DIALOG_PIC);
				}else{
					
					showIsDeleteDialog(arg2);
				}
			}
		});
	}

	/**
	 * 初始化dialog选项 相机 相册
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;
		switch (id) {
		// The items of R.array.picFrom are handled by index in picDialogListener: 0 is the camera
		// and 1 is the gallery.
		case DIALOG_PIC:
			dialog = new AlertDialog.Builder(this).setTitle(R.string.setting)
					.setItems(R.array.picFrom, picDialogListener).create();
			break;
		default:
			dialog = super.onCreateDialog(id, args);
			break;
		}
		return dialog;
	}

	/**
	 * 检查sd卡后处理相机或相册的选择
	 */
	private DialogInterface.OnClickListener picDialogListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			try {
				// Both choices need mounted external storage. Any exception, such as no app
				// handling the intent, ends in the same toast.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {

					// 文件夹可用，获取文件夹路径，根据系统当前时间生成相应的图片名称，
					if (which == 0) {
						// 从相机获取图片
						GlobalInfo.fagle = false;
						String strPath = getSDPath();
						// The camera writes its image to a new millisecond-named file under ICON,
						// and that path is kept in mStrfilePath for request code 1.
						mStrfilePath = strPath + "/ICON/"
								+ String.valueOf(System.currentTimeMillis())
								+ ".jpg";
						Intent intent2 = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						mImageCaptureUri = Uri.fromFile(new File(mStrfilePath));
						intent2.putExtra(MediaStore.EXTRA_OUTPUT,
								mImageCaptureUri);
						startActivityForResult(intent2, 1);
					} else if (which == 1) {
						// 从相册获取图片，
						GlobalInfo.fagle = true;
						Intent intent = new Intent();
						intent.setType("image/*");
						intent.setAction(Intent.ACTION_GET_CONTENT);
						// Request code 0 marks a gallery pick.
						startActivityForResult(intent, 0);
					}
				} else {
					Toast.makeText(ForumPingLun.this, "请检查手机是否有SD卡！",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(ForumPingLun.this, "请检查手机是否有SD卡！",
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	};

	/**
	 * 拿到相机与相册的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored. Codes 0 and 1 both forward an image Uri to SendPicture
		// with "fag" set to "0" or "1", and code 3 is the Uri that SendPicture returns.
		if (resultCode == RESULT_OK) {
			Intent datapic = new Intent();
			Bundle bundle = new Bundle();
			switch (requestCode) {
			case 0:

				mUri = data.getData();
				bundle.putParcelable("myUri", mUri);
				datapic.putExtras(bundle);
				datapic.putExtra("fag", "0");
				datapic.setClass(this, SendPicture.class);
				startActivityForResult(datapic, 3);
				break;
			case 1:
				// Re-reads the camera file; if it cannot be decoded, a toast is shown and nothing
				// is forwarded.
				Bitmap bitmap = BitmapFactory.decodeFile(mStrfilePath);
				if (bitmap == null) {
					Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
					break;
				}
				// The bitmap goes through zoomBitmap at its own width and height and is written
				// back over the same file before SendPicture is given the file's Uri.
				Bitmap newbitmap=mImageTools.zoomBitmap(bitmap,
						bitmap.getWidth(), bitmap.getHeight());
				mImageTools.savePhotoToSDCard(newbitmap,mStrfilePath);
				bundle.putParcelable("myUri", mImageCaptureUri);
				datapic.putExtras(bundle);
				datapic.putExtra("fag", "1");
				datapic.setClass(this, SendPicture.class);
				startActivityForResult(datapic, 3);
				break;
			case 3:
				try {
					// The returned image is decoded at reduced size and saved to a new timestamped
					// file, and that file is what gets uploaded. The file and its bitmap are added
					// at the same index, so deleting by position stays aligned. Any exception
					// drops the image and shows a toast.
					mCurrectUri = (Uri) data.getExtras().getParcelable("myUri");
					GlobalInfo.strPhotoPathUri = mCurrectUri;
					Bitmap photoBitmap = getCameraPicture(mCurrectUri);
					String strPath = getSDPath();
					String mfilePath = strPath + "/ICON/"
							+ String.valueOf(System.currentTimeMillis())
							+ ".jpg";
					 mImageTools.savePhotoToSDCard(photoBitmap,mfilePath);
					 File FileImage=new File(mfilePath);
					 mArrListImage.add(FileImage);
					 GlobalInfo.pictureUploading.add(photoBitmap);
					 // Setting the adapter again is how the list is refreshed, both here and after
					 // a delete.
					 mHvi_picture.setAdapter(mAdapter);
				} catch (Exception e) {
					Toast.makeText(this, "图片添加失败", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				} 
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 获取sd卡路径
	 */
	public String getSDPath() {
		// Returns the external storage root after making sure its ICON folder exists; callers
		// append "/ICON/<millis>.jpg" to the result.
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
			createSDCardDir(sdDir);
		}
		return sdDir.toString();
	}

	/**
	 * 制作图片的保存路径
	 */
	public void createSDCardDir(File sdcardDir) {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// mkdirs also creates missing parents, and a folder that already exists is left alone.
			String dir = sdcardDir.getPath() + "/ICON";
			File dirFile = new File(dir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
		}
	}

	/**
	 * 把uri指向的图片读成bitmap
	 */
	public Bitmap getCameraPicture(Uri uri) {
		InputStream contentPicStream = null;
		Bitmap picBitmap = null;
		try {
			contentPicStream = getContentResolver().openInputStream(uri);
			// The whole stream is read into memory first and then decoded with inSampleSize 4,
			// which shrinks each side to a quarter; for example, 4000×3000 becomes about 1000×750.
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024);
			byte[] buffer = new byte[1024];
			int lenth = 0;
			while ((lenth = contentPicStream.read(buffer)) >= 0) {
				outputStream.write(buffer, 0, lenth);
			}
			byte[] contentPicByte = outputStream.toByteArray();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 4;
			picBitmap = BitmapFactory.decodeByteArray(contentPicByte, 0,
					contentPicByte.length, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (contentPicStream != null) {
				try {
					contentPicStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return picBitmap;
	}
	/**
	 * 删除当前选择项对话框并处理相关逻辑
	 */
	public void showIsDeleteDialog(final int position) {
		// On yes, the bitmap and the file at the same position are removed together, which keeps
		// both lists aligned; no does nothing.
		DialogUtils.showQuestionDialog(mContext, "亲，你确定要删除吗？",
				new DialogUtils.OnClickYesListener() {

					@Override
					public void onClickYes() {
						GlobalInfo.pictureUploading.remove(position);
						mArrListImage.remove(position);
						mHvi_picture.setAdapter(mAdapter);
					}
				}, new DialogUtils.OnClickNoListener() {
					@Override
					public void onClickNo() {
					}
				});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Both analytics libraries are told about each pause and resume so that session time is
		// counted.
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
