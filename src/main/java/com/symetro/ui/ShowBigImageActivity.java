/*
 * Decodes the passed bytes into the full-screen image view and closes on a tap on that view.
 */
package com.symetro.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.symetro.R;

/**
 * 显示大图（头像、帖子图片），点击关闭。
 * extra: "bitmap" 图片的 JPEG 字节。
 */
public class ShowBigImageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		ImageView mImg_big = (ImageView) findViewById(R.id.iv_bighead);
		byte[] bitmapByte = getIntent().getByteArrayExtra("bitmap");
		// Without bytes, or with bytes decodeByteArray cannot read (it then returns null), the
		// view stays blank but a tap still closes it.
		if (bitmapByte != null) {
			mImg_big.setImageBitmap(BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length));
		}
		mImg_big.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
