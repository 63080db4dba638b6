/*
 * Drives MainActivity under Robolectric through the same routes the page and the system use: the
 * NativeBridge interface, the web view's clients, lifecycle calls, keys, new intents and activity
 * results. JUnit makes a fresh instance per test, so each test gets its own activity, set up by
 * the field initializers in declaration order. Replies and native calls are checked through the
 * last script the web view evaluated.
 */
package cn.valrovex.srs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import cn.valrovex.srs.activity.MainActivity;
import cn.valrovex.srs.activity.ScanCodeActivity;
import cn.valrovex.srs.activity.WebpageActivity;
import cn.valrovex.srs.app.ValrovexApp;
import cn.valrovex.srs.view.CustomWebView;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Runs before the controller field below, so the flag is already set when the activity is set
     * up.
     */
    boolean splash = MainActivity.setSplashPending(true);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    ShadowWebView web = shadowOf(activity.webView);

    void send(String data, String callbackId) {
        ((CustomWebView) web.getJavascriptInterface("NativeBridge")).send("default", data, callbackId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startPageLoadsAndLoadedHidesSplash() {
        assertEquals("https://h5.example/app/", web.getLastLoadedUrl());
        web.getWebViewClient().onPageStarted(activity.webView, "https://h5.example/app/", null);
        assertEquals(View.VISIBLE, activity.ivSplash.getVisibility());
        send("{\"handler\":\"loaded\"}", "7");
        // The loaded call is answered with "{}" under its own callback id, and it hides the
        // splash.
        assertEquals("onNativeReply(\"7\",\"{}\")", web.getLastEvaluatedJavascript());
        assertEquals(View.GONE, activity.ivSplash.getVisibility());
        // After a loaded call, eleven seconds pass and the reload text stays hidden, unlike in the
        // next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.GONE, activity.tvReload.getVisibility());
    }

    @Test
    public void withoutLoadedReloadShowsAndSplashReloads() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.VISIBLE, activity.tvReload.getVisibility());
        // Loading another page first proves that the splash tap itself reloads the start page.
        activity.webView.loadUrl("about:blank");
        activity.ivSplash.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // butterknife's click debounce lifts on the next frame
        assertEquals("https://h5.example/app/", web.getLastLoadedUrl());
        web.getWebChromeClient().onProgressChanged(activity.webView, 40);
        assertEquals(40, activity.progressbar.getProgress());
        web.getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.progressbar.getVisibility());
    }

    /** scanCode asks for the camera, scans for result and answers its own call; openUrl opens a page. */
    @Test
    public void bridgeScansCodesAndOpensUrls() {
        send("{\"handler\":\"scanCode\"}", "3");
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest ask = shadow.getLastRequestedPermission();
        // 0 is PERMISSION_GRANTED; idling delivers the answer to the request's callback, which
        // starts the scanner.
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(ScanCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Delivers the scanner's answer the way ScanCodeActivity would, under the SCAN_RESULT
        // extra.
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "abc"));
        // The object with code "abc" is sent as a JSON string under callback id 3, which is why
        // the escaping is doubled.
        assertEquals("onNativeReply(\"3\",\"{\\\"code\\\":\\\"abc\\\"}\")", web.getLastEvaluatedJavascript());

        send("{\"handler\":\"openUrl\",\"url\":\"https://h5.example/a\"}", "4");
        Intent next = shadow.getNextStartedActivity();
        // openUrl sends no reply; it shows only as WebpageActivity started with the message's url.
        assertEquals(WebpageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/a", next.getStringExtra("url"));
    }

    @Test
    public void lifecycleAndKeysReachThePage() {
        controller.pause();
        // Pausing and stopping reach the page as two different calls, first pausing and then
        // pause.
        assertEquals("onNativeCall(\"pausing\",null)", web.getLastEvaluatedJavascript());
        controller.stop();
        assertEquals("onNativeCall(\"pause\",null)", web.getLastEvaluatedJavascript());
        // The back key is consumed and forwarded to the page as backButton.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("onNativeCall(\"backButton\",null)", web.getLastEvaluatedJavascript());
        controller.pause().stop().destroy();
        assertTrue(web.wasDestroyCalled());
    }

    @Test
    public void pushIntentRecordsDateAndReachesPage() {
        String before = web.getLastEvaluatedJavascript();
        activity.onNewIntent(new Intent());
        // An intent without the push extras sends nothing to the page.
        assertEquals(before, web.getLastEvaluatedJavascript());
        activity.onNewIntent(new Intent().putExtra("cn.jpush.android.ALERT", "hi").putExtra("date", 42L));
        String js = web.getLastEvaluatedJavascript();
        // The alert text arrives as the body inside the pushMessage data, and the long date is
        // stored as its decimal text under pushDate.
        assertTrue(js, js.startsWith("onNativeCall(\"pushMessage\",") && js.contains("\\\"body\\\":\\\"hi\\\""));
        assertEquals("42", ValrovexApp.getInstance().getSharedPreferences("valrovex", 0).getString("pushDate", null));
    }

    @Test
    public void fileChooserHandsChosenUrisOrNull() {
        Uri[][] got = new Uri[1][];
        MainActivity.attachFileCallback(activity, v -> got[0] = v);
        Intent data = new Intent();
        data.setClipData(ClipData.newRawUri("", Uri.parse("content://a")));
        data.getClipData().addItem(new ClipData.Item(Uri.parse("content://b")));
        // 101 is the request code the ActivityHelper file choosers use; two clip items give two
        // URIs.
        activity.onActivityResult(101, Activity.RESULT_OK, data);
        assertEquals(2, got[0].length);
        MainActivity.attachFileCallback(activity, v -> got[0] = v);
        // A cancelled pick hands the callback null rather than an empty array.
        activity.onActivityResult(101, Activity.RESULT_CANCELED, null);
        assertNull(got[0]);
    }

    @Test
    public void precachedScriptsAreServedAndLinksRouted() {
        WebViewClient client = web.getWebViewClient();
        // A script whose URL matches a precached one is answered locally as JavaScript; any other
        // returns null and loads normally.
        assertEquals("application/javascript", client.shouldInterceptRequest(activity.webView, request("https://cdn.example/x/app.js")).getMimeType());
        assertNull(client.shouldInterceptRequest(activity.webView, request("https://cdn.example/other.js")));
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://h5.example/b"));
        // Web links stay in the view, while tel: goes to the system as a started intent, as
        // WebViewHelper.handleUrl does.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "tel:123"));
        assertEquals("tel:123", shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
    }

    static WebResourceRequest request(String url) {
        // Every method of this proxy returns the parsed Uri, which fits getUrl(); a method with
        // another return type would fail the cast.
        return (WebResourceRequest) Proxy.newProxyInstance(MainActivityTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }
}
