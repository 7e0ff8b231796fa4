/*
 * Sets up the shared Universal Image Loader instance and builds display options for images.
 * getImageLoader is the entry point: the first call configures the singleton with memory and disk
 * caches, and later calls return it unchanged. The two option factories supply per-image
 * placeholder and caching settings.
 */
package com.zalvovel.udder.support;

import android.content.Context;

import com.zalvovel.udder.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

/**
 * Description:  图片加载工具类
 */
public class ImageLoaderUtil {

    /**
     * Uses the loading placeholder for the in-progress, empty-URI and failed states, and caches on
     * disk but not in memory; each call builds a new options object.
     */
    public static DisplayImageOptions createProImageOptions() {

        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.loading)
                .showImageForEmptyUri(R.mipmap.loading)
                .showImageOnFail(R.mipmap.loading)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Builds options identical to createProImageOptions, as a separate factory.
     */
    public static DisplayImageOptions createStoryImageOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.loading)
                .showImageForEmptyUri(R.mipmap.loading)
                .showImageOnFail(R.mipmap.loading)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();
    }

    public static ImageLoader getImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Initialisation happens once per process: the singleton keeps its first configuration, so
        // the Context passed on later calls is not used for configuration.
        if (!imageLoader.isInited()) {
            initImageLoader(context, imageLoader);
        }
        return imageLoader;
    }

    private static void initImageLoader(Context context, ImageLoader imageLoader) {
        // Thread priority is NORM_PRIORITY - 2, i.e. 3. The memory cache gets 40% of available app
        // memory, keeps one size per image and caps it at 600x800. Disk files are named by an MD5
        // of the URI and limited to 500 files and 500*1024*1024 = 524,288,000 bytes. LIFO runs the
        // newest queued request first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCacheSizePercentage(40)
                .memoryCacheExtraOptions(600, 800)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCache(new UnlimitedDiskCache(new File(context.getExternalCacheDir() + "/ImageCache/")))
                .diskCacheFileCount(500)
                .diskCacheSize(500 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        imageLoader.init(config);
    }

    /**
     * Builds the same path string as the disk cache directory configured above.
     */
    public static String getExternalCachePath(Context context) {
        return context.getExternalCacheDir() + "/ImageCache/";
    }

}
