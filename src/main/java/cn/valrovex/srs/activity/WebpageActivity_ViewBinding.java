/*
 * Binds WebpageActivity's WebView, progress bar and title text from the layout root and routes
 * taps on the left view to its no-argument onClick. unbind clears the fields and removes that
 * listener.
 */
package cn.valrovex.srs.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccc.chn.tsutayabooks.android.R;

public class WebpageActivity_ViewBinding implements Unbinder {
    public WebpageActivity target;
    /**
     * The left view has no field on the target; this reference exists only so unbind can detach
     * its listener.
     */
    public View viewIvLeft;

    public WebpageActivity_ViewBinding(final WebpageActivity target, View source) {
        this.target = target;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ivLeft, "method 'onClick'");
        viewIvLeft = view;
        // Debounced, so rapid repeated taps call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        target.webView = null;
        target.progressbar = null;
        target.tvTitle = null;
        target = null;

        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
    }
}
