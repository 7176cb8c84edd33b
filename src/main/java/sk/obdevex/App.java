/*
 * Sets up process-wide services when the application starts: crash reporting through Fabric, then
 * one Universal Image Loader configuration. It also keeps lazily built shared objects in static
 * fields. onCreate must run before the static getters are useful: it stores the instance that
 * getPreferences hands to SecurePreferences, and it initialises the loader singleton that
 * getImageLoader returns. Screens fetch the loader together with getDisplayOptions so every image
 * shares the same caching and placeholder settings.
 */
package sk.obdevex;

import io.fabric.sdk.android.Fabric;

import android.app.Application;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.crashlytics.android.Crashlytics;
import com.securepreferences.SecurePreferences;

import java.io.File;

public class App extends Application {

    private static ImageLoader imageLoader;
    private static DisplayImageOptions displayOptions;
    private static SecurePreferences preferences;
    /**
     * Set in onCreate; getPreferences reads it as the Context for SecurePreferences.
     */
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        instance = this;
        File cacheDir = StorageUtils.getCacheDirectory(this);

        // Decoded images are capped at 1024 by 768 for both caches. The memory cache holds up to 2
        // MB (2 * 1024 * 1024 bytes) in LRU order, and the disk cache has no size limit. Three
        // loader threads run, only one size of each image is kept in memory, and LIFO order loads
        // the most recently requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheExtraOptions(1024, 768, null)
                .memoryCacheExtraOptions(1024, 768)
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2 * 1024 * 1024))
                .imageDownloader(new BaseImageDownloader(this))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .threadPoolSize(3)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();


        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * getInstance always yields the same singleton, so this only caches a reference. It depends on
     * onCreate having already called init on that singleton.
     */
    public static ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }

        return imageLoader;
    }

    /**
     * Built on the first call and reused afterwards. The same drawable serves as both the loading
     * and the failure placeholder. Results are cached in memory and on disk, fade in over 300 ms,
     * are decoded as RGB_565 (2 bytes per pixel), and are scaled exactly to the target size.
     */
    public static DisplayImageOptions getDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .showImageOnLoading(R.drawable.loader_image)
                    .showImageOnFail(R.drawable.loader_image)
                    .cacheOnDisk(true)
                    .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300))
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
        }

        return displayOptions;
    }

    /**
     * Created on the first call from the stored application instance, so onCreate must have run
     * first.
     */
    public static SecurePreferences getPreferences() {
        if (preferences == null) {
            preferences = new SecurePreferences(instance);
        }
        return preferences;
    }

}
