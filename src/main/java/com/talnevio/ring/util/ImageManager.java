package com.talnevio.ring.util;

import android.app.Activity;
import android.widget.ImageView;

/**
 * 网络图片显示，交给 ImageUtilForHead 加载
 */
public class ImageManager {
	private final ImageUtilForHead loader;

	private ImageManager(Activity activity) {
		loader = new ImageUtilForHead(activity);
	}

	/** The flag is accepted as the callers pass it; loading is the same either way. */
	public static ImageManager from(Activity activity, boolean flag) {
		return new ImageManager(activity);
	}

	public void displayImage(ImageView imageView, String url, int loadingRes, int errorRes) {
		loader.display(url, imageView, loadingRes, errorRes);
	}
}
