package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the push service's Android SDK, which no registry serves: init only notes the
 * call. Push messages reach MainActivity as intent extras, as the SDK would deliver them.
 */
public class JPushInterface {
    public static void init(Context context) {
        Log.i("JPushInterface", "push stand-in initialised for " + context.getPackageName());
    }
}
