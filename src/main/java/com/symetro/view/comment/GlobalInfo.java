/*
 * Static fields shared between screens while choosing pictures; initGlobalInfo resets them and
 * replaces the list with a new empty one.
 */
package com.symetro.view.comment;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 发帖/跟帖选图时共用的数据
 */
public class GlobalInfo {

	/** 已选的待上传图片 */
	public static List<Bitmap> pictureUploading;
	/** 图片来源：true 相册，false 相机 */
	public static boolean fagle;
	/** 最近选中图片的Uri */
	public static Uri strPhotoPathUri;

	/** 进入发帖页面时清空上次的选择 */
	public static void initGlobalInfo() {
		pictureUploading = new ArrayList<Bitmap>();
		fagle = false;
		strPhotoPathUri = null;
	}
}
