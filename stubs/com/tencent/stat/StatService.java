package com.tencent.stat;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the analytics SDK, which no registry serves: registering only notes the call, and
 * nothing is sent anywhere.
 */
public class StatService {
    public static void registerActivityLifecycleCallbacks(Application application) {
        Log.i("StatService", "analytics stand-in registered for " + application.getPackageName());
    }
}
