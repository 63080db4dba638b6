/*
 * Starts the app process: publishes the Application as a static singleton, initializes JPush and
 * Bugly crash reporting, then stores the installed version name in PrefsStore under the "version"
 * key.
 */
package cn.valrovex.srs.app;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.crashreport.CrashReport;

import unnamed.PrefsStore;

public class ValrovexApp extends Application {

    public static ValrovexApp instance;

    /**
     * Returns null until onCreate has assigned instance.
     */
    public static ValrovexApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        JPushInterface.init(this);
        CrashReport.initCrashReport(this);
        try {
            PackageManager packageManager = getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getApplicationContext().getPackageName(), 0);
            String version = packageInfo.versionName;
            PrefsStore.of(getApplicationContext()).put("version", version);
        } catch (Exception e) {
            // Any lookup failure still writes the key, as an empty string.
            PrefsStore.of(getApplicationContext()).put("version", "");
        }
    }
}
