/*
 * Previews a chosen picture and confirms it back to the screen that opened this one. doMethod
 * first runs init, which reads the "fag" string and the "myUri" Uri and asks SendPictureDAO for
 * the bitmap. It then looks up the title-bar views, attaches listeners and finally puts the bitmap
 * into the preview. setViews needs both the bitmap from init and the view from findViewsById, so
 * the order matters. Confirming returns RESULT_OK with the same Uri and flag, while Back finishes
 * without setting a result.
 */
package com.symetro.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.view.comment.ActivityInterface;
import com.symetro.view.comment.SendPictureDAO;
import com.umeng.analytics.MobclickAgent;

public class SendPicture extends Activity implements ActivityInterface {

	private RelativeLayout title;

	private TextView mNext;
	private RelativeLayout mBack;
	private TextView titileTextView;
	private SendPictureDAO sendPictureDAO;
	private ImageView mImg_picture; // 预览控件
	private String mStr;
	private Uri uri;
	private Bitmap bitmap; // 位图对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.picture_common);
		doMethod();
	}

	@Override
	public void init() {
		sendPictureDAO = new SendPictureDAO(this);
		Intent in = getIntent();
		mStr = in.getStringExtra("fag");
		// getExtras() must not be null here, so an intent launched with no extras throws inside
		// onCreate.
		uri = (Uri) in.getExtras().getParcelable("myUri");
		bitmap = sendPictureDAO.getBitMap(mStr, uri);
	}

	@Override
	public void findViewsById() {
		title = (RelativeLayout) findViewById(R.id.titlePublic);
		mNext = (TextView) title.findViewById(R.id.titleButtonRight);
		mBack = (RelativeLayout) title.findViewById(R.id.titleButtonLeft);
		titileTextView = (TextView) title.findViewById(R.id.titleBarName);
		mImg_picture = (ImageView) findViewById(R.id.hidden_image_pic);
		mNext.setText(" " + "确定" + "  ");
	}

	@Override
	public void setListener() {
		titileTextView.setText("图片选择");
		mNext.setOnClickListener(sendListener);
		mBack.setOnClickListener(backListener);
	}

	private View.OnClickListener sendListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The Uri goes back in a Bundle under "myUri" and the flag under "fag", the same keys
			// init reads, so the caller can unpack the result the same way.
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			bundle.putParcelable("myUri", uri);
			intent.putExtras(bundle);
			intent.putExtra("fag", mStr);
			intent.setClass(SendPicture.this, ForumPingLun.class);
			setResult(RESULT_OK, intent);
			SendPicture.this.finish();
		}
	};

	private View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SendPicture.this.finish();
		}
	};

	@Override
	public void doMethod() {
		init();
		findViewsById();
		setListener();
		setViews();
	}

	private void setViews() {
		mImg_picture.setImageBitmap(bitmap);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != bitmap) {// 回收位图对象的内存
			if (bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
		}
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
