/*
 * Tests ScanCodeActivity under Robolectric by driving its camera scanner through fake callbacks
 * rather than real hardware. Each test gets a fresh activity, built by the field initializers. The
 * @Before step fires the surface-creation callbacks so that the scanner's camera can be read.
 * Frames are then pushed through the shadow camera's preview callback, and the flash button is
 * clicked around a pause and resume.
 */
package cn.valrovex.srs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.valrovex.srs.activity.ScanCodeActivity;

import com.ccc.chn.tsutayabooks.android.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScanCodeActivityTest {
    ActivityController<ScanCodeActivity> controller = Robolectric.buildActivity(ScanCodeActivity.class).setup();
    ScanCodeActivity activity = controller.get();
    Camera camera;

    @Before
    public void surfaceCreated() {
        SurfaceView surface = activity.findViewById(R.id.surfaceView);
        // Robolectric's fake surface never fires its callbacks by itself, so each registered one
        // is called by hand; the open camera is read only after this.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        camera = activity.scanner.getCameraManager().getOpenCamera().getCamera();
    }

    @Test
    public void qrFrameFinishesWithItsTextAndBlankFrameKeepsScanning() throws Exception {
        assertTrue(shadowOf(camera).isPreviewing());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Sized as an NV21 frame: a full luma plane plus half as many chroma bytes, e.g. 640x480
        // gives 307200 + 153600 = 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // All-255 luma is a blank white frame with no code, so the activity must stay open.
        java.util.Arrays.fill(frame, (byte) 255);
        shadowOf(camera).invokePreviewCallback(frame);
        assertFalse(activity.isFinishing());

        // The square's side is the preview height, so the test assumes the width is at least the
        // height.
        BitMatrix code = new QRCodeWriter().encode("hello", BarcodeFormat.QR_CODE, size.height, size.height);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.height; x++) {
                // Writes only the luma plane, row stride size.width, with dark modules 0 and light
                // 255; chroma bytes keep 255.
                frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("hello", shadowOf(activity).getResultIntent().getStringExtra("SCAN_RESULT"));
    }

    @Test
    public void flashToggleAndCameraRelease() {
        activity.findViewById(R.id.ivFlash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(activity.findViewById(R.id.ivFlash).isSelected());
        activity.findViewById(R.id.ivFlash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        // Pausing must release the camera; a flash click afterwards must then leave the button
        // unselected.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        activity.findViewById(R.id.ivFlash).performClick();
        assertFalse(activity.findViewById(R.id.ivFlash).isSelected());
        controller.resume();
        assertNotNull(activity.scanner.getCameraManager().getOpenCamera());
    }
}
