/*
 * Shows a picture chosen before this screen opened and lets the user confirm or cancel it. The
 * launching intent supplies a "fag" string and a "myUri" Uri; SendPictureDAO turns them into the
 * bitmap that is shown. Confirming returns both values unchanged to the caller as an OK result.
 * Back closes the screen without setting a result. Two analytics services are told about each
 * resume and pause.
 */
package com.symetro.view.comment;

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
import com.symetro.ui.ForumPingLun;
import com.umeng.analytics.MobclickAgent;

public class SendPicture extends Activity implements ActivityInterface {
	private RelativeLayout title;
	private RelativeLayout backButton;
	private TextView titileTextView;
	private TextView sendButton;
	private ImageView picture;
	private String fag;
	private Uri uri;
	private Bitmap bitmap;
	private SendPictureDAO sendPictureDAO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.picture_common);
		// Setup runs here rather than in a later lifecycle callback, so the views and bitmap are
		// ready before the first draw.
		doMethod();
	}

	@Override
	public void init() {
		sendPictureDAO = new SendPictureDAO(this);
		Intent in = this.getIntent();
		fag = in.getStringExtra("fag");
		// Requires the launching intent to carry an extras bundle; getExtras() returns null
		// otherwise, and this line would then throw.
		uri = (Uri)in.getExtras().getParcelable("myUri");
		bitmap = sendPictureDAO.getBitMap(fag, uri);
	}

	@Override
	public void findViewsById() {
		title = (RelativeLayout) findViewById(R.id.titlePublic);
		sendButton = (TextView) title.findViewById(R.id.titleButtonRight);
		backButton = (RelativeLayout) title.findViewById(R.id.titleButtonLeft);
		titileTextView = (TextView) title.findViewById(R.id.titleBarName);
		picture = (ImageView) findViewById(R.id.hidden_image_pic);
		sendButton.setText(" 确定  ");
	}

	@Override
	public void setListener() {
		titileTextView.setText("图片选择");
		sendButton.setOnClickListener(sendListener);
		backButton.setOnClickListener(backListener);
	}

	@Override
	public void doMethod() {
		// Order matters: init loads the bitmap and findViewsById finds the views, and setViews
		// needs both.
		init();
		findViewsById();
		setListener();
		setViews();
	}

	private void setViews() {
		picture.setImageBitmap(bitmap);
	}

	private View.OnClickListener sendListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			bundle.putParcelable("myUri", uri);
			intent.putExtras(bundle);
			intent.putExtra("fag", fag);
			intent.setClass(SendPicture.this, ForumPingLun.class);
			// The caller receives the same "myUri" and "fag" keys it sent, so it can match the
			// result to its request.
			SendPicture.this.setResult(RESULT_OK, intent);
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
	public void onResume() {
		super.onResume();
		// Only drops the field's reference when the bitmap is already recycled; a live bitmap is
		// kept.
		if (bitmap != null && bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		// Paired with the pause calls below so each analytics session opens and closes with this
		// screen.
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
