/*
 * Application subclass that builds the process-wide services in onCreate and exposes them through
 * static and instance getters. onCreate starts crash reporting, publishes this instance as the
 * static app, creates AppConfig and PartnerCredentials, caches the dev-mode flag, creates the
 * Volley request queue and configures the image loader. The static getters return null if called
 * before onCreate has run. The push methods send register and unregister requests for the device's
 * registration id through the same queue.
 */
package pro.quavavo.loyalty.partner.app;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import io.fabric.sdk.android.Fabric;

import pro.quavavo.loyalty.partner.R;
import pro.quavavo.loyalty.partner.api.RequestListener;
import pro.quavavo.loyalty.partner.api.request.GcmRegisterRequest;
import pro.quavavo.loyalty.partner.api.request.GcmUnregisterRequest;
import pro.quavavo.loyalty.partner.api.response.EmptyResponse;
import pro.quavavo.loyalty.partner.db.DatabaseHelper;
import pro.quavavo.loyalty.partner.gcm.GcmHelper;
import pro.quavavo.loyalty.partner.gcm.dto.PushDeviceDto;
import pro.quavavo.loyalty.partner.util.DtoConverterUtil;
import pro.quavavo.loyalty.partner.util.Logger;

public class PartnerApp extends Application {

    /**
     * Filled in by onCreate; static, so code without a Context, such as DataSyncTask, can reach
     * them.
     */
    private static PartnerApp app;
    /**
     * A copy taken at startup; later calls to AppConfig.setDevMode do not update it.
     */
    private static boolean isDevMode;
    private static RequestQueue requestQueue;
    private static ImageLoader imageLoader;
    private static String mVersionName;
    private AppConfig appConfig;
    private PartnerCredentials partnerCredentials;
    /**
     * Listener for the register request only; it logs the outcome and stores or retries nothing.
     */
    private final RequestListener<EmptyResponse> listener = new RequestListener<EmptyResponse>() {

        @Override
        public void onResponse(EmptyResponse response) {
            Logger.d(getClass(), "register OK");

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Logger.e(getClass(), "register failed: " + error.getMessage());

        }
    };

    public static PartnerApp getApp() {
        return app;
    }

    public static boolean isDevMode() {
        return isDevMode;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());

        app = this;
        appConfig = new AppConfig(this);
        partnerCredentials = new PartnerCredentials(this);
        isDevMode = appConfig.isDevMode();
        // One queue for the process; the sync and push requests in this code are all added to it.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        initImageLoader();
    }

    private void initImageLoader() {
        // RGB_565 uses two bytes per pixel instead of four for ARGB_8888, halving bitmap memory;
        // one placeholder covers loading, empty URIs and failures, and images fade in over 300 ms
        // after a 200 ms delay.
        DisplayImageOptions dconfig = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .delayBeforeLoading(200)
                .showImageOnLoading(R.drawable.placeholder)
                .showImageForEmptyUri(R.drawable.placeholder)
                .showImageOnFail(R.drawable.placeholder)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        // Disk cache capped at 75 files and 12582912 bytes (12 MiB), memory cache at 10485760
        // bytes (10 MiB), eight loader threads, and images in the memory cache limited to 1000 by
        // 1000 pixels.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(dconfig)
                .discCacheFileCount(75)
                .discCacheSize(12582912)
                .memoryCacheSize(10485760)
                .threadPoolSize(8)
                .memoryCacheExtraOptions(1000, 1000)
                .build();

        // Goes through getImageLoader, so the shared instance exists before init is called.
        getImageLoader().init(config);
    }

    public DatabaseHelper getDatabaseHelper() {
        // Fetches the helper from DatabaseHelper.getInstance on every call instead of keeping a
        // field.
        return DatabaseHelper.getInstance(getApplicationContext());
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public PartnerCredentials getPartnerCredentials() {
        return partnerCredentials;
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Lazily takes the library's shared instance; init happens in onCreate.
     */
    public static ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }
        return imageLoader;
    }

    /**
     * Built once and cached: versionName "1.4" gives "v1.4d" in dev mode and "v1.4r" otherwise. If
     * the package lookup fails the error is logged, null is returned and the next call tries
     * again.
     */
    public static String getVersionName() {
        if (mVersionName == null) {
            try {
                String v = getApp().getPackageManager().getPackageInfo(getApp().getPackageName(), 0).versionName;

                mVersionName = String.format("v%s%s", v, isDevMode ? "d" : "r");
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e(PartnerApp.class, e);
            }
        }

        return mVersionName;
    }

    public void pushUnregister() {
        // The registration id is read before GcmHelper.unregister runs, so the server request
        // carries the id being dropped; no listener is passed, so its result is not observed.
        PushDeviceDto pushDeviceDto = DtoConverterUtil.convertToPushDeviceDto(0L, GcmHelper.getRegistrationID(getApplicationContext()));
        requestQueue.add(new GcmUnregisterRequest(null, pushDeviceDto));
        GcmHelper.unregister(getApplicationContext());
    }

    public void pushRegister() {
        String registerId = GcmHelper.getRegistrationID(getApplicationContext());
        // No request is sent while the id is empty.
        if (!registerId.equals("")) {
            PushDeviceDto pushDeviceDto = DtoConverterUtil.convertToPushDeviceDto(0L, registerId);
            requestQueue.add(new GcmRegisterRequest(listener, pushDeviceDto));
        }

    }
}
