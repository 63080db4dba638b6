package cn.valrovex.srs.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import unnamed.PermissionCallback;
import unnamed.PermissionRequest;
import unnamed.PermissionResult;

/**
 * Starts MainActivity once the permission request completes, whatever the result; this activity is
 * not finished.
 */
public class SplashActivity extends BaseActivity {
    public static void launchMain(SplashActivity activity) {
        activity.startMainActivity();
    }

    public final void requestPermissions() {
        PermissionRequest pr = new PermissionRequest(this);
        pr.request(Manifest.permission.INTERNET
                , Manifest.permission.READ_PHONE_STATE
                , Manifest.permission.ACCESS_NETWORK_STATE
                , Manifest.permission.ACCESS_WIFI_STATE
                , Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe((PermissionCallback<PermissionResult>) pc -> {
            String msg = "授权完成: " + pc.toString();

            // The launch is posted to the main looper so startActivity runs on the main thread.
            new Handler(getMainLooper()).post(new MainLauncher(this));
        });
    }

    public final void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestPermissions();
    }
}
