package com.talnevio.ring.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.b.a.a.a.b;
import com.b.a.a.a.d;
import com.b.a.a.c_2;

public class CustomBitmapLoadCallBack extends d<ImageView> {

    final ImageUtil imageUtil;
    public CustomBitmapLoadCallBack(ImageUtil imageUtil){
        this.imageUtil = imageUtil;
    }
    @Override
    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, c_2 from, b reason) {
        imageUtil.fadeInDisplay(container, bitmap);
    }

    @Override
    public void onLoading(ImageView container, String uri, c_2 from, long total, long current) {

    }
}
