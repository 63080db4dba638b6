/*
 * Runs the camera and the decoding for a scanning screen, which forwards its onCreate, onResume,
 * onPause, onDestroy and touch events here. The camera opens only once the screen is resumed and
 * the preview surface exists, whichever happens last, and it closes on pause. Each preview frame
 * is decoded, and decoded again after a quarter turn if vertical codes are on. A hit vibrates and
 * beeps, then either goes to the listener or finishes the activity with the text under
 * SCAN_RESULT.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.king.zxing.ViewfinderView;

/**
 * Runs a scan: the camera previews on the surface once it exists, and each preview frame is
 * decoded with zxing until a code is found.
 */
public class CaptureManager implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public final Activity activity;
    public final SurfaceView surfaceView;
    public final ViewfinderView viewfinderView;
    public CaptureListener listener;
    public final CameraManager cameraManager = new CameraManager();
    public final MultiFormatReader reader = new MultiFormatReader();
    /**
     * scanning gates onPreviewFrame. It is true only while an opened camera awaits a code, and it
     * falls to false after a hit unless scanning is continuous.
     */
    public boolean hasSurface, resumed, scanning;
    public boolean vibrate, playBeep, fullScreenScan, supportVerticalCode, continuousScan;

    public CaptureManager(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
        // An activity that implements CaptureListener gets the results directly.
        if (activity instanceof CaptureListener) {
            listener = (CaptureListener) activity;
        }
    }

    public void onCreate() {
        // Must run before the surface is created; otherwise surfaceCreated never arrives and the
        // camera never starts.
        surfaceView.getHolder().addCallback(this);
    }

    public void onResume() {
        resumed = true;
        if (hasSurface) {
            startCamera(surfaceView.getHolder());
        }
    }

    public void onPause() {
        // Clearing resumed keeps a later surfaceCreated from reopening the camera while the screen
        // is paused.
        resumed = false;
        cameraManager.closeDriver();
    }

    public void onDestroy() {
        cameraManager.closeDriver();
        surfaceView.getHolder().removeCallback(this);
        listener = null;
    }

    public void onTouchEvent(MotionEvent event) {
        // Acts only when the finger lifts and only with an open camera; each tap refocuses once.
        if (event.getAction() == MotionEvent.ACTION_UP && cameraManager.openCamera != null) {
            cameraManager.openCamera.camera.autoFocus(null);
        }
    }

    public void startCamera(SurfaceHolder holder) {
        // scanning mirrors whether the camera opened, so a failed open decodes nothing.
        scanning = cameraManager.openDriver(holder, this);
        viewfinderView.drawViewfinder();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (resumed) {
            startCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!scanning) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text == null && supportVerticalCode) {
            // The frame turned a quarter clockwise.
            byte[] turned = new byte[size.width * size.height];
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    // Pixel (x, y) moves to row x, column height-1-y of a frame that is height
                    // wide. For a 4x2 frame, (0,0) lands at 0*2+2-1-0 = 1 and (3,1) lands at 3*2+0
                    // = 6.
                    turned[x * size.height + size.height - 1 - y] = data[y * size.width + x];
                }
            }
            // Width and height swap because the turned frame is height wide.
            text = decode(turned, size.height, size.width);
        }
        if (text != null) {
            onCode(text);
        }
    }

    // Decodes the whole frame with fullScreenScan, else the square in its centre.
    public String decode(byte[] data, int width, int height) {
        // The square's side is five eighths of the shorter side. A 640x480 frame gives side 300 at
        // left 170 and top 90.
        int side = Math.min(width, height) * 5 / 8;
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(fullScreenScan
                    ? new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
                    : new PlanarYUVLuminanceSource(data, width, height, (width - side) / 2, (height - side) / 2, side, side, false)))).getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            // Runs after a hit and after a miss alike, so the reader starts each frame clear.
            reader.reset();
        }
    }

    public void onCode(String text) {
        // With continuous scan off, all later frames are ignored from here on.
        scanning = continuousScan;
        if (vibrate) {
            ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        }
        if (playBeep) {
            new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        // The activity finishes only when no listener took the text and scanning is not
        // continuous; the caller reads the text from SCAN_RESULT.
        if ((listener == null || !listener.onScanResult(text)) && !continuousScan) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
            activity.finish();
        }
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }

    public void setSupportVerticalCode(boolean supportVerticalCode) {
        this.supportVerticalCode = supportVerticalCode;
    }

    public void setContinuousScan(boolean continuousScan) {
        this.continuousScan = continuousScan;
    }

    // Opens and releases the back camera; getOpenCamera() is null while none is open.
    public static class CameraManager {
        public OpenCamera openCamera;

        public OpenCamera getOpenCamera() {
            return openCamera;
        }

        public boolean openDriver(SurfaceHolder holder, Camera.PreviewCallback callback) {
            Camera camera = null;
            try {
                camera = Camera.open();
                // Turns the preview 90 degrees to suit a portrait screen.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(holder);
                camera.setPreviewCallback(callback);
                camera.startPreview();
                openCamera = new OpenCamera(camera);
                return true;
            } catch (Exception e) {
                // No camera, or it is in use: the screen stays without a preview.
                if (camera != null) {
                    // Releases a camera that opened but failed at a later step, so it is not left
                    // held.
                    camera.release();
                }
                return false;
            }
        }

        public void closeDriver() {
            if (openCamera != null) {
                // The callback is cleared before stopping and releasing, so no frame reaches
                // onPreviewFrame for a released camera.
                openCamera.camera.setPreviewCallback(null);
                openCamera.camera.stopPreview();
                openCamera.camera.release();
                openCamera = null;
            }
        }
    }

    public static class OpenCamera {
        public final Camera camera;

        public OpenCamera(Camera camera) {
            this.camera = camera;
        }

        public Camera getCamera() {
            return camera;
        }
    }
}
