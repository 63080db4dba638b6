/*
 * Binds MainActivity's four views from a layout root and wires the splash image's click to
 * onViewClicked; unbind clears the same fields and the listener. The required-view lookups throw
 * if an id is missing, so the layout must contain webView, iv_splash, progressbar and tv_reload.
 */
package cn.valrovex.srs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valrovex.srs.view.CustomWebView;

import com.ccc.chn.tsutayabooks.android.R;

public class MainActivity_ViewBinding implements Unbinder {
	public MainActivity target;
	/**
	 * Held only so unbind can remove the click listener.
	 */
	public View viewIvSplash;

	public MainActivity_ViewBinding(final MainActivity target, View source) {
		this.target = target;
		target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", CustomWebView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.iv_splash, "field 'ivSplash' and method 'onViewClicked'");
		target.ivSplash = Utils.castView(view, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
		viewIvSplash = view;
		// The debouncing listener drops rapid repeat taps, so a burst of taps triggers a single
		// reload.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
		target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
		target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
	}

	@Override
	public void unbind() {
		target.webView = null;
		target.ivSplash = null;
		target.progressbar = null;
		target.tvReload = null;
		target = null;

		viewIvSplash.setOnClickListener(null);
		viewIvSplash = null;
	}
}
