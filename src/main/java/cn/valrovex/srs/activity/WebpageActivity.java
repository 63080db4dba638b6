/*
 * Shows the page named by the intent's "url" extra in a WebView with JavaScript on, hides the
 * progress bar once loading reaches 100, and copies each page title into the title text; onClick
 * closes the screen.
 */
package cn.valrovex.srs.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ccc.chn.tsutayabooks.android.R;

public class WebpageActivity extends BaseActivity {

    /**
     * Set by ButterKnife.bind in onCreate and null before that call.
     */
    public WebView webView;
    public ProgressBar progressbar;
    public TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webpage);
        ButterKnife.bind(this);

        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps loading inside this view instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only 100 hides the bar; any lower value shows it again, so the bar reappears
                // when a new load starts.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    public void onClick() {
        finish();
    }
}
