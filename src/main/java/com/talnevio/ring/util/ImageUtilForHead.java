package com.talnevio.ring.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.c.a.b.f_2;
import com.c.a.b.g_2;

import java.io.File;

public class ImageUtilForHead {
    Context	  context;
    
    /** 图片加载器 */
    private f_2 imageLoader;
    
    // 头像失败和获取的ID
    private int getId = 0;
    private int failedRes = 0;
    
    public ImageUtilForHead(Context ctx) {
        context = ctx;
        imageLoader = f_2.a();
        File cacheDir = new File(com.talnevio.ring.b.g.d(context));
        g_2 config = new com.c.a.b.h(context).a()
                .a(new com.c.a.a.b.a.c())
                .a(new com.c.a.a.a.a.b(cacheDir))
                .a(3)
                .a(d_2.t())
                .a(new com.c.a.b.d.a(ctx, 5000, 30000)).b().c();
        imageLoader.a(config);
    }

    /**
     * Safe to call twice; the second call finds the loader null and does nothing.
     */
    public void destroy() {
        if (imageLoader != null) {
            imageLoader.b();
            imageLoader.c();
            imageLoader = null;
        }
    }
    
    /**
     * 头像展示
     * @param url
     * @param imageView
     * @param getId
     * @param failedRes
     */
    public void display(String url, ImageView imageView, int getId, int failedRes) {
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 has no alpha and uses 2 bytes per pixel instead of 4, so a 200x200 avatar takes
        // 80,000 bytes rather than 160,000.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;        // 同时设置才会有效  
        options.inInputShareable = true;   // 当系统内存不够时候图片自动被回收 
        options.inDither = true; // 采用抖动算法
        
        com.c.a.b.c.b displayer  = new com.c.a.b.c.b();
        
        d_2 options1 = new e_2()
                .a(getId)
                .b(getId)
                .c(failedRes)
                .a(true)
                .a(com.c.a.b.a.e.EXACTLY)
                .a(Bitmap.Config.RGB_565)
                .a(options)
                
                .a(displayer)
                .a();
        
        // Both ids are stored before the null checks, so they change even when this call returns
        // without loading.
        setGetId(getId);
        setFailedRes(failedRes);
        
        if (imageView == null) {
            LogUtil.error("imageView == null");
            return;
        }
        if (url == null) {
            LogUtil.error("imageUrl == null");
            return;
        }
        
        // After destroy() the loader is null, so later calls only log and return.
        if (imageLoader == null) {
            LogUtil.error("imageLoader == null");
            return;
        }
        
        // The listener gets the same view and ids as this call.
        imageLoader.a(url, imageView, options1, new r(this, imageView, getId, failedRes));
    }

    public Context getContext() {
        return context;
    }

    public int getFailedRes() {
        return failedRes;
    }


    public int getGetId() {
        return getId;
    }


    public void setFailedRes(int failedRes) {
        this.failedRes = failedRes;
    }


    public void setGetId(int getId) {
        this.getId = getId;
    }

}
