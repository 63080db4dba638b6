/*
 * Base class for the app's screens. Each subclass registers itself with ActivityRegistry in
 * onCreate and removes itself in onDestroy. Activity results go to one optional ResultListener
 * after the framework's own handling.
 */
package cn.valrovex.srs.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import unnamed.ActivityRegistry;

public abstract class BaseActivity extends FragmentActivity {
	public ResultListener resultListener;

	public void setResultListener(ResultListener resultListener) {
		this.resultListener = resultListener;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only one listener is held, so setting another replaces it, and setting null turns
		// forwarding off.
		if (this.resultListener != null) {
			this.resultListener.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityRegistry.getInstance().addActivity(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		ActivityRegistry.getInstance().removeActivity(this);
	}


	public interface ResultListener {
		void handleActivityResult(final int requestCode, final int resultCode, final Intent data);
	}
}
