package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * Stand-in for xUtils 2.x (not served on Maven Central): shows the bitmap (with the configured
 * animation, if any), or the failure drawable.
 */
public class DefaultBitmapLoadCallBack<T extends View> extends BitmapLoadCallBack<T> {

	@Override
	public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
		setBitmap(container, bitmap);
		Animation animation = config.getAnimation();
		if (animation != null) {
			container.startAnimation(animation);
		}
	}

	@Override
	public void onLoadFailed(T container, String uri, Drawable drawable) {
		setDrawable(container, drawable);
	}
}
