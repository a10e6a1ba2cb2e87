/*
 * Holds app-wide static settings flags and sets up the shared Universal Image Loader instance once
 * when the process starts, before any activity can request an image.
 */
package zentetia.ventrux.com.zentetia;

import Utils.Utilities;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class MyApplication extends Application {

    public static String APP_ROOT_FOLDER_NAME = "Albumm";

    /**
     * These defaults match the preference defaults used by General, which updates them when a
     * switch is toggled.
     */
    public static boolean isPhoto_sync = false;
    public static boolean isNotification = true;
    public static boolean isNotification_sound = true;

    public static boolean isPhone_data = false;

    @Override
    public void onCreate() {

        // Three loader threads run one step below normal priority and take tasks first in, first
        // out. The memory cache uses weak references, keeps one size per image and is capped at a
        // quarter of available memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache()).memoryCacheSizePercentage(25)
                .imageDownloader(new BaseImageDownloader(getApplicationContext()))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs()
                .build();

        ImageLoader.getInstance().init(config);

        super.onCreate();
    }

    /**
     * Returns whatever activity Utilities.activity holds, not the application context.
     */
    public static Context getContext() {
        return Utilities.activity;
    }

}
