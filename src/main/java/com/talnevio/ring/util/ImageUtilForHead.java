/*
 * Shows head images in image views through the shared Universal Image Loader instance. The
 * constructor configures that instance with a weak memory cache, an unlimited disk cache under the
 * app's image cache path, three loader threads and a ServerImageDownloader. display builds options
 * for each call and starts an asynchronous load. destroy empties both caches and drops the loader,
 * after which display logs and returns. The last placeholder and failure resource ids passed to
 * display stay in fields with getters and setters.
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

public class ImageUtilForHead {
    Context	  context;
    
    /** 图片加载器 */
    private ImageLoader imageLoader;
    
    // 头像失败和获取的ID
    private int getId = 0;
    private int failedRes = 0;
    
    public ImageUtilForHead(Context ctx) {
        context = ctx;
        // getInstance returns one loader for the whole process, so this configuration and its
        // caches are shared with every other ImageLoader user; init on an instance that is already
        // configured keeps the first configuration.
        imageLoader = ImageLoader.getInstance();
        File cacheDir = new File(AppConfig.getImageCachePath(context));
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .threadPoolSize(3)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new ServerImageDownloader(ctx, 5000, 30000)).writeDebugLogs().build();
        imageLoader.init(config);
    }

    /**
     * Clears the caches of the shared instance, not only this wrapper's; imageLoader then stays
     * null, so later display calls return early.
     */
    public void destroy() {
        if (imageLoader != null) {
            imageLoader.clearMemoryCache();
            imageLoader.clearDiskCache();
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
        
        // RGB_565 stores two bytes per pixel instead of four for ARGB_8888, halving bitmap memory
        // but dropping the alpha channel.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;        // 同时设置才会有效  
        options.inInputShareable = true;   // 当系统内存不够时候图片自动被回收 
        options.inDither = true; // 采用抖动算法
        
        SimpleBitmapDisplayer displayer  = new SimpleBitmapDisplayer();
        
        // getId serves as both the loading and the empty-URL image, and failedRes as the error
        // image; EXACTLY scales decoded images down to the target view's size.
        DisplayImageOptions options1 = new DisplayImageOptions.Builder()
                .showImageOnLoading(getId)
                .showImageForEmptyUri(getId)
                .showImageOnFail(failedRes)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .decodingOptions(options)
                
                .displayer(displayer)
                .build();
        
        // The fields are set before the null checks, so they keep the latest ids even when display
        // returns without loading.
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
        
        if (imageLoader == null) {
            LogUtil.error("imageLoader == null");
            return;
        }
        
        // The load runs asynchronously, and the listener gets the same view and resource ids.
        imageLoader.displayImage(url, imageView, options1, new HeadImageLoadingListener(imageView, getId, failedRes));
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
