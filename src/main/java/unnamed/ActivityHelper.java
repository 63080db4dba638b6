/*
 * Static helpers for the activities: a portrait lock, handing downloads to other apps, starting
 * file pickers under request code 101, and saving the last push date.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.webkit.WebChromeClient;

import cn.valrovex.srs.activity.MainActivity;
import cn.valrovex.srs.app.ValrovexApp;
import cn.valrovex.srs.view.CustomWebView;

public class ActivityHelper {
    public static void initActivity(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void attachWebView(MainActivity activity, CustomWebView webView) {
        // Each download URL is opened with ACTION_VIEW, which leaves the download to whichever app
        // takes that URL.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) ->
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }

    public static void openFileChooser(Activity activity, WebChromeClient.FileChooserParams params) {
        // Both choosers use 101, so their results arrive in the same onActivityResult branch.
        activity.startActivityForResult(params.createIntent(), 101);
    }

    public static void openLegacyFileChooser(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Accepts any type; only openable items are offered.
        intent.setType("*/*");
        activity.startActivityForResult(intent, 101);
    }

    public static void recordPushDate(String date) {
        PrefsStore.of(ValrovexApp.getInstance()).put("pushDate", date);
    }
}
