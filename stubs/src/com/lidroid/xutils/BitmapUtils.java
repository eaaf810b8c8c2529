package com.lidroid.xutils;

import java.util.Map;
import java.util.WeakHashMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talnevio.ring.http.ServerImageDownloader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

/**
 * Stand-in for xUtils 2.x BitmapUtils (not served on Maven Central): keeps the display settings
 * the app configures and hands the loading and caching on to Universal Image Loader.
 */
public class BitmapUtils {

	private final Context context;
	private final BitmapDisplayConfig defaultDisplayConfig = new BitmapDisplayConfig();
	private boolean memoryCacheEnabled = true;
	private boolean diskCacheEnabled = true;
	/** The uri last asked for each view, so that a reused view shows only its newest image. */
	private final Map<View, String> requestedUris = new WeakHashMap<View, String>();

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		defaultDisplayConfig.setLoadingDrawable(drawable(resId));
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		defaultDisplayConfig.setLoadFailedDrawable(drawable(resId));
		return this;
	}

	public BitmapUtils configDefaultBitmapMaxSize(BitmapSize maxSize) {
		defaultDisplayConfig.setBitmapMaxSize(maxSize);
		return this;
	}

	public BitmapUtils configDefaultImageLoadAnimation(Animation animation) {
		defaultDisplayConfig.setAnimation(animation);
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		defaultDisplayConfig.setBitmapConfig(config);
		return this;
	}

	public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
		memoryCacheEnabled = enabled;
		return this;
	}

	public BitmapUtils configDiskCacheEnabled(boolean enabled) {
		diskCacheEnabled = enabled;
		return this;
	}

	/**
	 * Shows the loading drawable at once, then the image at uri (or the failure drawable) through
	 * the callback on the calling (main) thread.
	 */
	public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
		if (container == null) {
			return;
		}
		BitmapDisplayConfig config = defaultDisplayConfig.cloneNew();
		requestedUris.put(container, uri);
		if (TextUtils.isEmpty(uri)) {
			callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
			return;
		}
		callBack.setDrawable(container, config.getLoadingDrawable());

		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(new ImageLoaderConfiguration.Builder(context)
					.imageDownloader(new ServerImageDownloader(context, 5000, 30000)).build());
		}
		UilLoadTask<T> task = new UilLoadTask<T>(this, container, uri, config, callBack);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(memoryCacheEnabled)
				.cacheOnDisk(diskCacheEnabled)
				.bitmapConfig(config.getBitmapConfig())
				.displayer(task)
				.build();
		BitmapSize maxSize = config.getBitmapMaxSize();
		ImageSize targetSize = maxSize == null ? new ImageSize(0, 0) : new ImageSize(maxSize.getWidth(), maxSize.getHeight());
		// loadImage keys a request by its uri, so of several views asking one uri at once only one
		// would be shown; a NonViewAware without a uri has an id of its own.
		loader.displayImage(uri, new NonViewAware(targetSize, ViewScaleType.CROP), options, task, task);
	}

	/** Whether uri is still the image last asked for this view. */
	final boolean isCurrent(View container, String uri) {
		return uri.equals(requestedUris.get(container));
	}

	private Drawable drawable(int resId) {
		return resId == 0 ? null : context.getDrawable(resId);
	}
}
