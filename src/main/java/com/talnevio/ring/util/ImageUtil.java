/*
 * Loads images into ImageViews through one xUtils BitmapUtils per instance and fades them in. The
 * constructor configures the loader once. Each display call sets the loading and failure images on
 * that instance, so they stay as defaults for later loads, and CustomBitmapLoadCallBack hands the
 * finished bitmap back to fadeInDisplay.
 */
package com.talnevio.ring.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;

public class ImageUtil {
    private Context context;
    private BitmapUtils bitmapUtils;
    private boolean hasAnimation = true;
    private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(android.graphics.Color.TRANSPARENT);
    public ImageUtil(Context context){
        this.context = context;
        init();
    }
    /**
     * 初始化ImageUtil
     */
    private void init(){
        // Memory caching is off and disk caching on, so a repeat load is decoded again from disk;
        // RGB_565 and a cap of the screen size scaled down by 2 keep bitmaps small.
        bitmapUtils = BitmapHelp.getBitmapUtils(context);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        bitmapUtils.configDefaultImageLoadAnimation((Animation) null);
        bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(context).scaleDown(2));
        bitmapUtils.configMemoryCacheEnabled(false);
        bitmapUtils.configDiskCacheEnabled(true);
    }

    public void display(String url,ImageView imageView, int loadingImage, int errorImage){
        bitmapUtils.configDefaultLoadingImage(loadingImage);
        bitmapUtils.configDefaultLoadFailedImage(errorImage);
        bitmapUtils.display(imageView, url, new CustomBitmapLoadCallBack(this));
    }

    final void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
        if (hasAnimation) {
            // Cross-fades from a transparent layer to the bitmap over 500 ms; with hasAnimation
            // false the bitmap is set at once.
            final TransitionDrawable transitionDrawable = new TransitionDrawable(
                    new Drawable[] {
                            TRANSPARENT_DRAWABLE,
                            new BitmapDrawable(imageView.getResources(), bitmap) });
            imageView.setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(500);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }
    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

}
