/*
 * Barcode scanning screen built on CaptureManager. onCreate inflates the layout, initScanner
 * creates and configures the manager, and pause, resume, destroy and touch events are then
 * forwarded to it. A flash view toggles the camera torch by changing the open camera's flash mode,
 * and the view's selected state tracks whether it is on. scanner is set only in onCreate, so each
 * forwarding method relies on onCreate having run first.
 */
package cn.valrovex.srs.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.ccc.chn.tsutayabooks.android.R;
import com.king.zxing.ViewfinderView;

import unnamed.CaptureListener;
import unnamed.CaptureManager;
import unnamed.ToolbarHelper;

public class ScanCodeActivity extends BaseActivity implements CaptureListener {
    public CaptureManager scanner;

    /**
     * The view's selected state is the only record of the flash. It is set only when turnOnFlash
     * succeeded.
     */
    public final void toggleFlash(View v) {
        if (v.isSelected()) {
            turnOffFlash();
            v.setSelected(false);
        } else {
            v.setSelected(turnOnFlash());
        }
    }

    public final void initScanner() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ToolbarHelper.fitToolbar(this, toolbar, 0.2f);

        SurfaceView surfaceView = findViewById(R.id.surfaceView);
        ViewfinderView viewfinderView = findViewById(R.id.viewfinderView);

        // The manager is built over the preview surface and viewfinder, its onCreate runs, then
        // the scan options are set: single-shot, full-screen, vertical codes allowed, vibration
        // on, beep off.
        scanner = new CaptureManager(this, surfaceView, viewfinderView);
        scanner.onCreate();

        scanner.setVibrate(true);
        scanner.setFullScreenScan(true);
        scanner.setSupportVerticalCode(true);
        scanner.setContinuousScan(false);
        scanner.setPlayBeep(false);
    }

    public final void turnOffFlash() {
        // Exceptions from the camera propagate to toggleFlash, and in that case the view stays
        // selected.
        Camera camera = scanner.getCameraManager().getOpenCamera().getCamera();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    public boolean turnOnFlash() {
        try {
            // Any failure to reach the camera or set the torch returns false, which leaves the
            // flash view unselected.
            Camera camera = scanner.getCameraManager().getOpenCamera().getCamera();

            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivFlash:
                toggleFlash(v);
                break;
            case R.id.ivLeft:
                onBackPressed();
                break;
        }
    }

    @Override
    public boolean onScanResult(String text) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_activity);

        initScanner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scanner.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        scanner.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        scanner.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scanner.onTouchEvent(event);
        // The manager sees every touch, but the value returned is the framework's.
        return super.onTouchEvent(event);
    }
}
