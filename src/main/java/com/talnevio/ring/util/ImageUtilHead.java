package com.talnevio.ring.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.c.a.b.f_2;
import com.c.a.b.g_2;
import com.talnevio.ring.player.AppConfig;

import java.io.File;

public class ImageUtilHead {
       private static f_2 imageLoader;
       static Context context;
       private static int getId = 0;

       private static int failedRes = 0;

       public static void display(String url, ImageView imageView, int loadingImage, int errorImage) {
           // RGB_565 uses half the memory per pixel of ARGB_8888 and has no alpha.
           BitmapFactory.Options opts = new BitmapFactory.Options();
           opts.inPreferredConfig = Bitmap.Config.RGB_565;
           opts.inPurgeable = true;
           opts.inInputShareable = true;
           opts.inDither = true;
           com.c.a.b.c.b displayListener=new com.c.a.b.c.b();
           d_2 options = new e_2()
                          .a(loadingImage)
                          .b(loadingImage)     
                          .c(errorImage)
                          .a(true)
                          .a(com.c.a.b.a.e.EXACTLY)
                          .a(Bitmap.Config.RGB_565) 
                          .a(opts)                  
                          .a(displayListener)       
                          .a();
           // Recorded before the null checks, so getGetId and getFailedRes return the last
           // requested resources even when the display call is skipped.
           setGetId(loadingImage);
           setFailedRes(errorImage);
           if(imageView==null) {LogUtil.error("imageView == null"); return ;}
           if(url==null) {LogUtil.error("imageUrl == null"); return ;}
           // display does nothing until init has run, and does nothing again after onDestroy has
           // cleared the loader.
           if(imageLoader==null) {LogUtil.error("imageLoader == null"); return ;}
           imageLoader.a(url,imageView,options,new HeadImageLoadingListener(imageView,loadingImage,errorImage));
       }

       public static Context getContext() {
           return context;
       }

       public static int getFailedRes() {
           return failedRes;
       }

       public static int getGetId() {
           return getId;
       }

       /**
        * Must run before display. Keeps the given context statically for getContext and uses the
        * cache directory from AppConfig.
        */
       public static void init(Context context) {
           ImageUtilHead.context = context;
           imageLoader = f_2.a();
           File cacheDir = new File(AppConfig.getImageCachePath(context));
           g_2 config = new com.c.a.b.h(context).a()
                   .a(new com.c.a.a.b.a.c())
                   .a(new com.c.a.a.a.a.b(cacheDir))
                   .a(3)
                   .a(d_2.t())
                   .a(new com.c.a.b.d.a(context, 5000, 30000))
                   .b()
                   .c();
           imageLoader.a(config);
       }

    public static void onDestroy() {
        if(imageLoader != null) {
            imageLoader.b();
            imageLoader.c();
            // With the loader null, later display calls log and return until init is called again.
            imageLoader = null;
        }
    }

       public static void setFailedRes(int failedRes) {
           ImageUtilHead.failedRes = failedRes;
       }

       public static void setGetId(int getId) {
           ImageUtilHead.getId = getId;
       }
}
