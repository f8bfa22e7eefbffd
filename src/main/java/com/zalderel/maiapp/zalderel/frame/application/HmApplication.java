/*
 * Sets up the whole process at start. onCreate first stores the instance and application context
 * in static fields, then appInit runs in a fixed order: config constants, the activity lifecycle
 * monitor, screen metrics, network type and version info, then the HTTP client, Fresco, cache
 * directories, the bundled database and the file downloader. After that the task helper is
 * initialised. Memory callbacks trim or clear the image caches.
 */
package com.zalderel.maiapp.zalderel.frame.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.constants.ConstantsConfig;
import com.zalderel.maiapp.zalderel.frame.http.AppLogReporter;
import com.zalderel.maiapp.zalderel.frame.http.AppUserInterceptor;
import com.zalderel.maiapp.zalderel.frame.utils.ImageConfigUtil;
import com.zalderel.maiapp.library.constants.BaseConstants;
import com.zalderel.maiapp.library.task.TaskHelper;
import com.zalderel.maiapp.middlelib.constants.DeviceInfo;
import com.zalderel.maiapp.middlelib.constants.GlobalConstants;
import com.zalderel.maiapp.middlelib.database.DBHelper;
import com.zalderel.maiapp.middlelib.utils.FileUtil;
import com.zalderel.maiapp.middlelib.utils.LogUtil;
import com.zalderel.maiapp.middlelib.utils.NetUtil;
import com.zalderel.maiapp.networklib.http.HttpClient;
import com.zalderel.maiapp.networklib.http.HttpConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import androidx.multidex.MultiDex;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

import unnamed.ny;

/**
 *
 *
 * @description:MainAppliation
 **/
public class HmApplication extends Application {

    public final String TAG = getClass().getSimpleName();
    /**
     * Null until onCreate runs; it holds the application context, not an activity.
     */
    static Context context;
    public static HmApplication instance;

    public static Context getContext() {
        return context;
    }

    public static HmApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        // MultiDex.install belongs in attachBaseContext, which runs before onCreate, so classes in
        // secondary dex files can load during startup.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * 是否在主进程中
     */
    public boolean isInMainProcess() {
        // The result is true only when the running-process list holds an entry with this pid whose
        // name equals the package name; a null or empty list gives false.
        ActivityManager am = ((ActivityManager)getSystemService( Context.ACTIVITY_SERVICE ));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null || processInfos.isEmpty()) {
            return false;
        }
        int myPid = android.os.Process.myPid();
        String mainProcessName = getPackageName();
        for (ActivityManager.RunningAppProcessInfo info: processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Both statics are assigned before appInit, so they are already set while the initialisers
        // run.
        instance = this;
        context = getApplicationContext();

        appInit();

        TaskHelper.getInstance().taskInit();
    }

    public void appInit() {
        //初始化配置信息
        ConstantsConfig.config();

        // 注册监听器
        registerActivityLifecycleCallbacks(new ActivityLifecycleMonitor());
        ny.d("HM");

        // 获取屏幕相关数据
        DisplayMetrics dm = getApplicationContext().getResources()
                .getDisplayMetrics();

        // Width and height are swapped in landscape so the stored values always describe portrait
        // orientation, e.g. landscape metrics of 2340 wide by 1080 high are stored as width 1080
        // and height 2340.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtil.makeLog(TAG, "============appInit, orientation:横屏状态");
            DeviceInfo.WIDTHPIXELS = dm.heightPixels;
            DeviceInfo.HEIGHTPIXELS = dm.widthPixels;
        } else {
            LogUtil.makeLog(TAG, "============appInit, orientation:竖屏状态");
            DeviceInfo.WIDTHPIXELS = dm.widthPixels;
            DeviceInfo.HEIGHTPIXELS = dm.heightPixels;
        }

        DeviceInfo.DENSITYDPI = dm.densityDpi;
        DeviceInfo.DENSITY = dm.density;
        //获取网络连接状态
        GlobalConstants.CURRENT_NETWORK_TYPE = NetUtil.getNetWorkType();

        //获取本APP所有相关信息
        try {
            // If the lookup fails, the exception is printed and the version constants keep their
            // prior values.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            BaseConstants.APP_VERSION_CODE = packageInfo.versionCode;
            BaseConstants.APP_VERSION_NAME = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化网络连接
        initOkHttp();
        //图片缓存
        initFresco();
        //初始化本地目录结构
        initDir();
        //初始化数据库
        initDB();

        initLocation();

        initFileDownloader();
    }

    private void initOkHttp() {
        // 网络初始化
        HttpClient.Builder builder;
        // Cookies are kept and debug output is off for every request built by this client.
        HttpConfig config = new HttpConfig(this).supportCookie(true).debug(false);
        builder = new HttpClient.Builder()
                .config(config)
                .addReporter(new AppLogReporter())
                .addUserInterceptor(new AppUserInterceptor());
        builder.build();

    }

    private void initFileDownloader() {
        try {
            // A failure here is only printed, so startup continues without the downloader set up.
            FileDownloader.setupOnApplicationOnCreate(this)
                    .connectionCreator(new FileDownloadUrlConnection.Creator());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDir() {
        // 初始化目录结构
        FileUtil.getDirectory(GlobalConstants.CACHE_ROOT);
        FileUtil.getDirectory(GlobalConstants.CACHE_DATA);
        FileUtil.getDirectory(GlobalConstants.CACHE_IMG);
        FileUtil.getDirectory(GlobalConstants.CACHE_AUDIO);
        FileUtil.getDirectory(GlobalConstants.CACHE_CHAT);
        FileUtil.getDirectory(GlobalConstants.CACHE_ERROR);
        FileUtil.getDirectory(GlobalConstants.WEBVIEW_CACHE_PATH);
    }

    private void initFresco() {
        Fresco.initialize(this, ImageConfigUtil.getOkHttpImagePipelineConfig(this));
    }

    private void initDB() {
        try {
            File file = getDatabasePath(DBHelper.DB_NAME);
            // The databases directory may not exist on first start, and opening the output stream
            // would fail without it.
            file.getParentFile().mkdirs();
            // The bundled database is copied only once; an existing file is never replaced, and a
            // partial one from a failed copy is deleted.
            if (!file.exists()) {
                FileOutputStream os = new FileOutputStream(file);
                boolean copied = false;
                try {
                    InputStream is = getResources().openRawResource(R.raw.hxmkl);//db
                    byte buffer[] = new byte[1024];
                    int temp = 0;
                    // read returns -1 at end of stream, and exactly temp bytes are written each
                    // time, so the final short chunk is not padded with stale buffer data.
                    while ((temp = is.read(buffer)) != -1) {
                        os.write(buffer, 0, temp);
                        os.flush();
                    }
                    is.close();
                    os.close();
                    // The flag is set only after both closes succeed, so an exception thrown by a
                    // close also leads to deletion in the finally block.
                    copied = true;
                } finally {
                    if (!copied) {
                        try {
                            os.close();
                        } catch (Exception ignored) {
                        }
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            // If an exception occurs mid-copy the partial file is deleted so the next start
            // copies it again.
            e.printStackTrace();
        }
    }

    private void initLocation() {
        // 地图定位初始化
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The trim runs for every level passed in, without checking how severe it is.
        ImageConfigUtil.trimMemory();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // Low memory clears the in-memory image caches entirely, unlike the partial trim above.
        ImageConfigUtil.clearAllMemoryCaches();
    }
}
