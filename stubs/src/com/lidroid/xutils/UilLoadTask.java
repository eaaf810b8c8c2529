package com.lidroid.xutils;

import android.graphics.Bitmap;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Part of the xUtils stand-in: one BitmapUtils.display call as Universal Image Loader sees it.
 * It passes the loaded bitmap (with where it came from), the failure and the progress on to the
 * app's callback, unless the view has since been asked to show another image.
 */
class UilLoadTask<T extends View> implements BitmapDisplayer, ImageLoadingListener, ImageLoadingProgressListener {

	final BitmapUtils owner;
	final T container;
	final String uri;
	final BitmapDisplayConfig config;
	final BitmapLoadCallBack<T> callBack;

	UilLoadTask(BitmapUtils owner, T container, String uri, BitmapDisplayConfig config, BitmapLoadCallBack<T> callBack) {
		this.owner = owner;
		this.container = container;
		this.uri = uri;
		this.config = config;
		this.callBack = callBack;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		if (owner.isCurrent(container, uri)) {
			BitmapLoadFrom from = loadedFrom == LoadedFrom.MEMORY_CACHE ? BitmapLoadFrom.MEMORY_CACHE
					: loadedFrom == LoadedFrom.DISC_CACHE ? BitmapLoadFrom.DISK_CACHE : BitmapLoadFrom.URI;
			callBack.onLoadCompleted(container, uri, bitmap, config, from);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (owner.isCurrent(container, uri)) {
			callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
		}
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
		if (owner.isCurrent(container, uri)) {
			callBack.onLoading(container, uri, config, total, current);
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
