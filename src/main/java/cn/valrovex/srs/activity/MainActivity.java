/*
 * Hosts the app's web front end in a CustomWebView and connects it to native events. onCreate
 * binds the views, forwards any push notification in the launch intent, then calls initWebView.
 * initWebView configures the WebView, loads the start page and waits for the page's "loaded"
 * bridge message before hiding the splash. Key presses, lifecycle callbacks and pushes reach the
 * page as named handler calls. File chooser requests from the page come back through
 * onActivityResult with request code 101 to the stored ValueCallback.
 */
package cn.valrovex.srs.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.valrovex.srs.view.CustomWebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ccc.chn.tsutayabooks.android.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.StatService;

import java.io.InputStream;

import unnamed.ActivityHelper;
import unnamed.JsBridgeHandler;
import unnamed.WebViewHelper;

public class MainActivity extends BaseActivity {
	/**
	 * android 5.0以上进行文件上传选择相关
	 */
	public ValueCallback<Uri[]> fileCallbackArray;
	/**
	 * Single-Uri callback, used by onActivityResult only when fileCallbackArray is null.
	 */
	public ValueCallback<Uri> fileCallback;

	public CustomWebView webView;
	public ImageView ivSplash;
	public ProgressBar progressbar;
	public TextView tvReload;

	public JsBridgeHandler jsBridge = null;
	/**
	 * Set only by the page's "loaded" bridge message; the 10-second timer in initWebView reads it
	 * to decide whether to offer a reload.
	 */
	public boolean pageLoaded = false;
	/**
	 * Static, so it outlives this activity: the splash image appears on the first page start in
	 * the process and not again, even after the activity is recreated.
	 */
	public static boolean splashPending = true;

	public static ValueCallback<Uri[]> attachFileCallback(MainActivity mainActivity, ValueCallback<Uri[]> filePathCallback) {
		mainActivity.fileCallbackArray = filePathCallback;
		return filePathCallback;
	}

	public static boolean isSplashPending() {
		return splashPending;
	}

	public static boolean setSplashPending(boolean splashPending) {
		MainActivity.splashPending = splashPending;

		return splashPending;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public final void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101) {
			if (fileCallbackArray != null) {
				Uri[] results = null;
				// A cancelled or empty pick leaves results null, and passing null tells the
				// WebView the chooser was cancelled.
				if (resultCode == Activity.RESULT_OK && data != null) {
					String dataString = data.getDataString();
					ClipData clipData = data.getClipData();

					// For a multi-select of three files, clipData holds three items and results
					// gets three Uris.
					if (clipData != null) {
						results = new Uri[clipData.getItemCount()];
						for (int i = 0; i < clipData.getItemCount(); i++) {
							ClipData.Item item = clipData.getItemAt(i);
							results[i] = item.getUri();
						}
					}

					// A single data string replaces any clipData list, so when both are present
					// the result is that one Uri.
					if (dataString != null) {
						results = new Uri[]{Uri.parse(dataString)};
					}
				}
				// The callback is answered even on cancel, because the WebView does not open
				// another chooser while one is pending. Clearing the field afterwards keeps a
				// repeated result from reaching the same callback.
				fileCallbackArray.onReceiveValue(results);
				fileCallbackArray = null;
			}
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handlePushIntent(intent);
	}

	/**
	 * Sends the notification's title, alert and extra fields plus a date, as JSON, to the page's
	 * pushMessage handler. Missing strings become empty and a missing date becomes 0, which is
	 * also the value recorded.
	 */
	public final void handlePushIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}

		String subject = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "");
		String body = bundle.getString("cn.jpush.android.ALERT", "");
		String extras = bundle.getString("cn.jpush.android.EXTRA", "");
		long date = bundle.getLong("date", 0);

		ActivityHelper.recordPushDate(String.valueOf(date));

		JSONObject pushData = new JSONObject();
		pushData.put("subject", subject);
		pushData.put("body", body);
		pushData.put("extras", extras);
		pushData.put("date", date);

		webView.callHandler("pushMessage", pushData.toJSONString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back is always consumed (the true below), so the system does not finish the activity
			// and the page decides what back does.
			case KeyEvent.KEYCODE_BACK:
				webView.callHandler("backButton");
				break;
			case KeyEvent.KEYCODE_MENU:
				webView.callHandler("menuButton");
				super.openOptionsMenu();
				return true;
			case KeyEvent.KEYCODE_SEARCH:
				webView.callHandler("searchButton");
				return super.onSearchRequested();
			default:
				return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page gets "pausing" on pause and "pause" on stop, and "resuming" on start and
		// "resume" on resume.
		webView.callHandler("pausing");
	}

	@Override
	public void onResume() {
		super.onResume();

		webView.callHandler("resume");
	}

	@Override
	public void onStart() {
		super.onStart();

		webView.callHandler("resuming");
	}

	@Override
	public void onStop() {
		super.onStop();
		webView.callHandler("pause");
	}

	@Override
	public void onDestroy() {
		// The blank page and cleared history stop the content, and the view is detached because
		// WebView.destroy needs it out of the hierarchy. super.onDestroy runs last, so
		// ActivityRegistry removal follows teardown.
		if (webView != null) {
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();

			ViewGroup parent = (ViewGroup) webView.getParent();
			parent.removeView(webView);

			webView.destroy();
			webView = null;
		}

		super.onDestroy();
	}

	public final void initWebView() {
		// The splash starts disabled so taps do nothing until the timeout below; once enabled, a
		// tap reloads the start page through onViewClicked.
		ivSplash.setEnabled(false);
		progressbar.setProgress(0);
		tvReload.setVisibility(View.GONE);

		// If no "loaded" message arrives within 10000 ms, the reload hint appears and the splash
		// becomes tappable so the user can retry.
		new Handler().postDelayed(() -> {
			if (!pageLoaded) {
				tvReload.setVisibility(View.VISIBLE);
				ivSplash.setEnabled(true);
			}
		}, 10000);

		WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		webView.disableJavascriptAlertBoxSafetyTimeout(true);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (newProgress == 100) {
					progressbar.setVisibility(View.GONE);
				} else {
					progressbar.setVisibility(View.VISIBLE);
					progressbar.setProgress(newProgress);
				}
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
				MainActivity.attachFileCallback(MainActivity.this, filePathCallback);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					ActivityHelper.openFileChooser(MainActivity.this, fileChooserParams);
				} else {
					ActivityHelper.openLegacyFileChooser(MainActivity.this);
				}

				// Returning true tells the WebView that the app will answer filePathCallback,
				// which happens in onActivityResult.
				return true;
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			// Serve .js/.css from the bundled asset cache when present
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				String filename = request.getUrl().getLastPathSegment();

				if (filename == null || !(filename.endsWith(".js") || filename.endsWith(".css"))) {
					return super.shouldInterceptRequest(view, request);
				}

				String mimeType = null;
				if (filename.endsWith(".js")) {
					mimeType = "application/javascript";
				}
				if (filename.endsWith(".css")) {
					mimeType = "text/css";
				}

				// When the asset is absent, open throws and the request falls through to the
				// normal network load.
				try {
					InputStream is = getAssets().open("WebPrecache/" + filename);
					return new WebResourceResponse(mimeType, "UTF-8", is);
				} catch (Exception ex) {
				}

				return super.shouldInterceptRequest(view, request);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (MainActivity.isSplashPending()) {
					ivSplash.setVisibility(View.VISIBLE);
					setSplashPending(false);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (WebViewHelper.handleUrl(view, url)) {
					return true;
				} else {
					return super.shouldOverrideUrlLoading(view, url);
				}
			}

			@TargetApi(Build.VERSION_CODES.M)
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);

				// Load, HTTP and SSL errors are sent to the crash reporter as caught exceptions;
				// the page is left unchanged.
				String msg = "onReceivedError: [" + request.getUrl() + "] [" + error.getErrorCode() + "] " + error.getDescription().toString();
				CrashReport.postCatchedException(new Throwable(msg));
			}

			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
				super.onReceivedHttpError(view, request, errorResponse);

				String msg = "onReceivedHttpError: [" + request.getUrl() + "] " + errorResponse.getStatusCode();
				CrashReport.postCatchedException(new Throwable(msg));
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// The default WebViewClient handling cancels the load, so a page with an SSL error
				// does not open; this override only adds the report.
				super.onReceivedSslError(view, handler, error);

				String msg = "onReceivedSslError: " + error.toString();
				CrashReport.postCatchedException(new Throwable(msg));
			}
		});

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setTextZoom(100);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(false);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAllowFileAccess(true);
		webSettings.setSaveFormData(false);
		webSettings.setLoadsImagesAutomatically(true);

		WebViewHelper.applySettings(webSettings);

		// Each bridge message on the default channel first goes to the lazily created
		// JsBridgeHandler, and only then is the same data parsed here for its handler name.
		webView.registerHandler("default", (data, callback) -> {
			if (this.jsBridge == null) {
				this.jsBridge = new JsBridgeHandler(MainActivity.this);
			}

			this.jsBridge.handleMessage(data.toString(), callback);

			JSONObject jsonData = JSON.parseObject(data.toString());
			String method = jsonData.getString("handler");

			if (method == null) {
				return;
			}

			// Replies with an empty JSON object and marks the page ready, which stops the
			// 10-second timer from showing the reload hint, then hides the splash and hint.
			if (method.equals("loaded")) {
				this.pageLoaded = true;

				JSONObject args = new JSONObject();
				jsBridge.sendResult(args.toJSONString(), callback);

				ivSplash.setVisibility(View.GONE);
				tvReload.setVisibility(View.GONE);
			}
		});

		webView.loadUrl("https://h5.example/app/");
	}

	/**
	 * Click target of the splash image, wired by MainActivity_ViewBinding.
	 */
	public void onViewClicked() {
		webView.loadUrl("https://h5.example/app/");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 101) {
			if (fileCallback == null && fileCallbackArray == null) {
				return;
			}

			Uri result = null;

			if (data != null && resultCode == RESULT_OK) {
				result = data.getData();
			}

			if (fileCallbackArray != null) {
				handleFileChooserResult(requestCode, resultCode, data);
			} else if (fileCallback != null) {
				fileCallback.onReceiveValue(result);
				fileCallback = null;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must exist before ButterKnife.bind fills the view fields, and webView must be
		// bound before handlePushIntent and initWebView use it.
		setContentView(R.layout.activity_main);
		ActivityHelper.initActivity(this);
		ButterKnife.bind(this);

		StatService.registerActivityLifecycleCallbacks(this.getApplication());

		WebViewHelper.init(this);
		handlePushIntent(getIntent());

		ActivityHelper.attachWebView(this, webView);

		initWebView();
	}
}
