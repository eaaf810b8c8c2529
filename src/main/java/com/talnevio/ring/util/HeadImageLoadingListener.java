package com.talnevio.ring.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Updates the imageView field, not the view argument passed to each method.
 */
class HeadImageLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    private final ImageView imageView;
    private final int loadingImageRes;
    private final int errorImageRes;

    HeadImageLoadingListener(ImageView imageView, int loadingImageRes, int errorImageRes) {
        this.imageView = imageView;
        this.loadingImageRes = loadingImageRes;
        this.errorImageRes = errorImageRes;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        imageView.setImageResource(loadingImageRes);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        imageView.setImageResource(errorImageRes);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Needs ImageUtilHead.context to be set before any image finishes loading.
        imageView.setImageDrawable(BitmapUtil.bitmap2Drawble(ImageUtilHead.context, loadedImage));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

}
