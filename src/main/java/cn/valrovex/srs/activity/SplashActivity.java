/*
 * Launch screen that asks for network, phone-state and location permissions and then starts
 * MainActivity.
 */
package cn.valrovex.srs.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import unnamed.PermissionRequest;

public class SplashActivity extends BaseActivity {
    public static void launchMain(SplashActivity activity) {
        activity.startMainActivity();
    }

    public final void requestPermissions() {
        new PermissionRequest(this).request(Manifest.permission.INTERNET
                , Manifest.permission.READ_PHONE_STATE
                , Manifest.permission.ACCESS_NETWORK_STATE
                , Manifest.permission.ACCESS_WIFI_STATE
                , Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(result -> {
            // The result is ignored, so MainActivity starts whether or not permissions were
            // granted. Posting to the main looper runs startActivity on the UI thread, whatever
            // thread the callback arrives on.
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
