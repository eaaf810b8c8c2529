/*
 * Static front to Universal Image Loader for head images. init must run first to store the context
 * and configure the shared loader; before that, or after onDestroy clears both caches and drops
 * the loader, display only logs an error and returns. Each display call records its loading and
 * error resource ids in static fields, read back through getGetId and getFailedRes, and passes
 * them with the view to HeadImageLoadingListener.
 */
package com.talnevio.ring.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.talnevio.ring.http.ServerImageDownloader;
import com.talnevio.ring.player.AppConfig;

import java.io.File;

public class ImageUtilHead {
       private static ImageLoader imageLoader;
       static Context context;
       private static int getId = 0;

       private static int failedRes = 0;

       public static void display(String url, ImageView imageView, int loadingImage, int errorImage) {
           // RGB_565 uses 2 bytes per pixel, and purgeable, input-shareable bitmaps let the system
           // reclaim pixel memory under pressure.
           BitmapFactory.Options opts = new BitmapFactory.Options();
           opts.inPreferredConfig = Bitmap.Config.RGB_565;
           opts.inPurgeable = true;
           opts.inInputShareable = true;
           opts.inDither = true;
           SimpleBitmapDisplayer displayListener=new SimpleBitmapDisplayer();
           // The loading image also stands in for an empty URI, and EXACTLY scales the decoded
           // image down to the target size.
           DisplayImageOptions options = new DisplayImageOptions.Builder()
                          .showImageOnLoading(loadingImage)
                          .showImageForEmptyUri(loadingImage)     
                          .showImageOnFail(errorImage)
                          .cacheInMemory(true)
                          .imageScaleType(ImageScaleType.EXACTLY)
                          .bitmapConfig(Bitmap.Config.RGB_565) 
                          .decodingOptions(opts)                  
                          .displayer(displayListener)       
                          .build();
           // The ids are stored before the null checks, so they change even when nothing is
           // displayed.
           setGetId(loadingImage);
           setFailedRes(errorImage);
           if(imageView==null) {LogUtil.error("imageView == null"); return ;}
           if(url==null) {LogUtil.error("imageUrl == null"); return ;}
           if(imageLoader==null) {LogUtil.error("imageLoader == null"); return ;}
           imageLoader.displayImage(url,imageView,options,new HeadImageLoadingListener(imageView,loadingImage,errorImage));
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

       public static void init(Context context) {
           ImageUtilHead.context = context;
           imageLoader = ImageLoader.getInstance();
           // The disk cache has no size limit and sits under AppConfig's image cache path. The
           // weak memory cache lets the garbage collector drop bitmaps, and only one size per
           // image is kept in memory. Downloads go through ServerImageDownloader on 3 threads.
           File cacheDir = new File(AppConfig.getImageCachePath(context));
           ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).denyCacheImageMultipleSizesInMemory()
                   .memoryCache(new WeakMemoryCache())
                   .diskCache(new UnlimitedDiskCache(cacheDir))
                   .threadPoolSize(3)
                   .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                   .imageDownloader(new ServerImageDownloader(context, 5000, 30000))
                   .writeDebugLogs()
                   .build();
           imageLoader.init(config);
       }

    public static void onDestroy() {
        // Clearing the disk cache deletes every downloaded image, so the next init starts with an
        // empty cache.
        if(imageLoader != null) {
            imageLoader.clearMemoryCache();
            imageLoader.clearDiskCache();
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
