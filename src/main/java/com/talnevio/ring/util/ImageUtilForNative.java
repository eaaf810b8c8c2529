package com.talnevio.ring.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * 显示本地图片（资源或文件）
 */
public class ImageUtilForNative {

	public ImageUtilForNative(Context context) {
	}

	public static ImageUtilForNative from(Activity activity) {
		return new ImageUtilForNative(activity);
	}

	public void displayFromResource(ImageView imageView, int resId) {
		imageView.setImageResource(resId);
	}

	/** A file that cannot be decoded leaves the view as it is. */
	public void displayFromPath(ImageView imageView, String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
