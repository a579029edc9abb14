/*
 * Loads a bitmap for upload either from a file path or through the content resolver, chosen by a
 * string flag.
 */
package com.symetro.view.comment;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * 读取待发送的图片
 */
public class SendPictureDAO {

	private Context mContext;

	public SendPictureDAO(Context context) {
		mContext = context;
	}

	/**
	 * fag为"1"（相机）时读拍照保存的文件，否则（"0"相册）通过ContentResolver读Uri
	 */
	public Bitmap getBitMap(String fag, Uri uri) {
		if ("1".equals(fag)) {
			// The Uri's path part is used as a file path; a failed decode gives null.
			return BitmapFactory.decodeFile(uri.getPath());
		}
		try {
			// A failed decode returns null; an IOException from opening or closing is printed and
			// also gives null.
			InputStream in = mContext.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
