/*
 * Runnable that starts MainActivity from the given SplashActivity, which posts it to the main
 * thread.
 */
package cn.valrovex.srs.activity;

public class MainLauncher implements Runnable {
    public final SplashActivity activity;

    public MainLauncher(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.launchMain(this.activity);
    }
}
