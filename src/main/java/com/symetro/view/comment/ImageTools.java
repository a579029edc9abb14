/*
 * Two bitmap helpers: one scales a bitmap to an exact size, the other writes a bitmap to a file
 * path as JPEG.
 */
package com.symetro.view.comment;

import java.io.FileOutputStream;
import java.io.IOException;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片处理工具
 */
public class ImageTools {

	/**
	 * 把图片缩放到指定的宽高
	 */
	public Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		Matrix matrix = new Matrix();
		// Separate factors per axis do not keep the aspect ratio; 400x200 to 100x100 scales x by
		// 0.25 and y by 0.5.
		matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 把图片以JPEG保存到path
	 */
	public void savePhotoToSDCard(Bitmap photoBitmap, String path) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			// 100 is JPEG's top quality; I/O errors are only printed, and the stream is closed in
			// finally.
			photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
