package com.talnevio.ring.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Updates the imageView field, not the view argument passed to each method.
 */
class ImageViewLoadListener implements com.c.a.b.f.a {
    private final ImageView imageView;
    private final int loadingImageRes;
    private final int errorImageRes;

    ImageViewLoadListener(ImageView imageView, int loadingImageRes, int errorImageRes) {
        this.imageView = imageView;
        this.loadingImageRes = loadingImageRes;
        this.errorImageRes = errorImageRes;
    }

    @Override
    public void a(String imageUri, View view) {
        imageView.setImageResource(loadingImageRes);
    }

    @Override
    public void a(String imageUri, View view, com.c.a.b.a.b failReason) {
        imageView.setImageResource(errorImageRes);
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        // Needs ImageUtilHead.context to be set before any image finishes loading.
        imageView.setImageDrawable(BitmapUtil.bitmap2Drawble(ImageUtilHead.context, loadedImage));
    }

    @Override
    public void b(String imageUri, View view) {
    }

}
