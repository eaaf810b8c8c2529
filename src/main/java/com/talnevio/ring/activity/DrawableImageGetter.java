/*
 * Supplies inline images for Html.fromHtml on the magazine detail screen. Each img source is
 * parsed as a drawable resource id, so a non-numeric source throws, and the drawable is sized to a
 * 12.75dp square.
 */
package com.talnevio.ring.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.talnevio.ring.util.PhoneMsgUtil;

class DrawableImageGetter implements Html.ImageGetter {
    final MagazineDetailActivity activity;

    DrawableImageGetter(MagazineDetailActivity a) {
        this.activity = a;
    }

    public Drawable getDrawable(String source) {
        int id = Integer.parseInt(source);
        Drawable drawable = activity.getResources().getDrawable(id);
        drawable.setBounds(0, 0, PhoneMsgUtil.dip2px(activity, (float) 12.75), PhoneMsgUtil.dip2px(activity, (float) 12.75));
        return drawable;
    }
}
