package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import com.lidroid.xutils.bitmap.core.BitmapSize;

/**
 * Stand-in for xUtils 2.x (not served on Maven Central): how one image is shown.
 */
public class BitmapDisplayConfig {

	private BitmapSize bitmapMaxSize;
	private Animation animation;
	private Drawable loadingDrawable;
	private Drawable loadFailedDrawable;
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	public BitmapSize getBitmapMaxSize() {
		return bitmapMaxSize;
	}

	public void setBitmapMaxSize(BitmapSize bitmapMaxSize) {
		this.bitmapMaxSize = bitmapMaxSize;
	}

	public Animation getAnimation() {
		return animation;
	}

	public void setAnimation(Animation animation) {
		this.animation = animation;
	}

	public Drawable getLoadingDrawable() {
		return loadingDrawable;
	}

	public void setLoadingDrawable(Drawable loadingDrawable) {
		this.loadingDrawable = loadingDrawable;
	}

	public Drawable getLoadFailedDrawable() {
		return loadFailedDrawable;
	}

	public void setLoadFailedDrawable(Drawable loadFailedDrawable) {
		this.loadFailedDrawable = loadFailedDrawable;
	}

	public Bitmap.Config getBitmapConfig() {
		return bitmapConfig;
	}

	public void setBitmapConfig(Bitmap.Config bitmapConfig) {
		this.bitmapConfig = bitmapConfig;
	}

	/** A copy, so that later changes to the defaults leave a load already started alone. */
	public BitmapDisplayConfig cloneNew() {
		BitmapDisplayConfig copy = new BitmapDisplayConfig();
		copy.bitmapMaxSize = bitmapMaxSize;
		copy.animation = animation;
		copy.loadingDrawable = loadingDrawable;
		copy.loadFailedDrawable = loadFailedDrawable;
		copy.bitmapConfig = bitmapConfig;
		return copy;
	}
}
