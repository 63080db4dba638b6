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
    /**
     * The request code of the file chooser; MainActivity answers the page's file input with it.
     */
    public static final int REQUEST_FILE = 101;

    public static void initActivity(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The page's downloads go to the system, which opens the URL in a browser or download manager.
     */
    public static void attachWebView(MainActivity activity, CustomWebView webView) {
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) ->
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }

    public static void openFileChooser(Activity activity, WebChromeClient.FileChooserParams params) {
        activity.startActivityForResult(params.createIntent(), REQUEST_FILE);
    }

    public static void openLegacyFileChooser(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(intent, REQUEST_FILE);
    }

    public static void recordPushDate(String date) {
        PrefsStore.of(ValrovexApp.getInstance()).put("pushDate", date);
    }
}
