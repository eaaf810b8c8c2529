/*
 * Routes xUtils bitmap load results back to an ImageUtil, so each finished image is shown through
 * its fade-in logic instead of the default display.
 */
package com.talnevio.ring.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {

    final ImageUtil imageUtil;
    public CustomBitmapLoadCallBack(ImageUtil imageUtil){
        this.imageUtil = imageUtil;
    }
    @Override
    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        // Delegating here lets the owning ImageUtil's hasAnimation setting choose between a fade
        // and a plain set.
        imageUtil.fadeInDisplay(container, bitmap);
    }

    @Override
    public void onLoading(ImageView container, String uri, BitmapDisplayConfig config, long total, long current) {

    }
}
