/*
 * Parses each bridge message as JSON and switches on its "handler" field. A scan first asks for
 * the camera, then starts ScanCodeActivity for a result and keeps the page's callback until
 * handleActivityResult answers it with a code object. openUrl starts WebpageActivity with the
 * message's url and sends no reply.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import cn.valrovex.srs.activity.BaseActivity;
import cn.valrovex.srs.activity.MainActivity;
import cn.valrovex.srs.activity.ScanCodeActivity;
import cn.valrovex.srs.activity.WebpageActivity;
import cn.valrovex.srs.view.CustomWebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Carries out the page's bridge messages that need native screens: "scanCode" and "openUrl". Any
 * other handler is left to MainActivity.
 */
public class JsBridgeHandler implements BaseActivity.ResultListener {
    /**
     * Differs from 101, the file choosers' code, so the two kinds of result can be told apart.
     */
    public static final int REQUEST_SCAN = 102;

    public final MainActivity activity;
    /**
     * Holds one pending scan at a time; a newer granted scan replaces it.
     */
    public CustomWebView.Callback scanCallback;

    public JsBridgeHandler(MainActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(String json, CustomWebView.Callback callback) {
        JSONObject message = JSON.parseObject(json);
        String handler = message.getString("handler");
        if ("scanCode".equals(handler)) {
            scanCode(callback);
        } else if ("openUrl".equals(handler)) {
            Intent intent = new Intent(activity, WebpageActivity.class);
            intent.putExtra("url", message.getString("url"));
            activity.startActivity(intent);
        }
    }

    public void scanCode(CustomWebView.Callback callback) {
        new PermissionRequest(activity).request(Manifest.permission.CAMERA).subscribe(result -> {
            // Without the camera there is nothing to scan with.
            if (result.granted.isEmpty()) {
                return;
            }
            // Set only after the grant, so a denied request leaves any earlier callback in place.
            scanCallback = callback;
            activity.setResultListener(this);
            activity.startActivityForResult(new Intent(activity, ScanCodeActivity.class), REQUEST_SCAN);
        });
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other requests, a cancelled scan, a result without data, and a result with no
        // waiting callback.
        if (requestCode != REQUEST_SCAN || resultCode != Activity.RESULT_OK || data == null || scanCallback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        result.put("code", data.getStringExtra("SCAN_RESULT"));
        sendResult(result.toJSONString(), scanCallback);
        // Cleared so that a repeated result cannot answer the same page call twice.
        scanCallback = null;
    }

    public void sendResult(String json, CustomWebView.Callback callback) {
        callback.onResult(json);
    }
}
