package cn.valrovex.srs.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with a JavaScript bridge. The page calls a native handler with
 * NativeBridge.send(name, data, callbackId); the handler's answer comes back as
 * onNativeReply(callbackId, answer), and native calls to the page arrive as onNativeCall(name, data).
 */
public class CustomWebView extends WebView {
    public final Map<String, BridgeHandler> handlers = new HashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Alert boxes here never time out; the flag is only kept.
    public boolean alertBoxSafetyTimeoutDisabled;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(this, "NativeBridge");
    }

    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    public void callHandler(String name) {
        callHandler(name, null);
    }

    public void callHandler(String name, String data) {
        runScript("onNativeCall(" + JSON.toJSONString(name) + "," + JSON.toJSONString(data) + ")");
    }

    public void disableJavascriptAlertBoxSafetyTimeout(boolean disable) {
        alertBoxSafetyTimeoutDisabled = disable;
    }

    /**
     * Called by the page from the JavaScript thread; the handler runs on the UI thread. Calls to a
     * name without a handler are dropped.
     */
    @JavascriptInterface
    public void send(String name, String data, String callbackId) {
        mainHandler.post(() -> {
            BridgeHandler handler = handlers.get(name);
            if (handler != null) {
                handler.handle(data, answer -> runScript("onNativeReply(" + JSON.toJSONString(callbackId) + ","
                        + JSON.toJSONString(answer) + ")"));
            }
        });
    }

    public void runScript(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }

    public interface BridgeHandler {
        void handle(String data, Callback callback);
    }

    public interface Callback {
        void onResult(String data);
    }
}
