/*
 * Robolectric tests of start-up and the smaller screens: the stored version, the splash screen's
 * permission request, the view binding, the activity registry, the web page screen and the
 * three-page guide. Each test builds its activities afresh and idles the main looper before
 * checking what was started.
 */
package cn.valrovex.srs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import cn.valrovex.srs.activity.MainActivity;
import cn.valrovex.srs.activity.MainActivity_ViewBinding;
import cn.valrovex.srs.activity.NavigationActivity;
import cn.valrovex.srs.activity.SplashActivity;
import cn.valrovex.srs.activity.WebpageActivity;
import cn.valrovex.srs.app.ValrovexApp;

import com.ccc.chn.tsutayabooks.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ActivityRegistry;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void startStoresVersion() {
        // App start has stored the version under "version" in the "valrovex" preferences file, the
        // same file PrefsStore uses.
        assertEquals("1.0.0", ValrovexApp.getInstance().getSharedPreferences("valrovex", 0).getString("version", null));
    }

    static void assertOpensMain(android.app.Activity activity) {
        // Consumes the next started intent, so a second call checks a later start.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Splash asks for its six permissions; MainActivity opens on a denial, a grant, and unasked once all are granted. */
    @Test
    public void splashOpensMainWhateverTheAnswer() {
        // -1 is PackageManager.PERMISSION_DENIED and 0 is PERMISSION_GRANTED; each pass builds a
        // new splash.
        for (int answer : new int[]{-1, 0}) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            ShadowActivity.PermissionsRequest ask = shadowOf(splash).getLastRequestedPermission();
            assertEquals(6, ask.requestedPermissions.length);
            if (answer == 0) {
                // Also grants the permissions at the application, so later permission checks agree
                // with the answer.
                shadowOf(splash.getApplication()).grantPermissions(ask.requestedPermissions);
            }
            splash.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{answer, answer, answer, answer, answer, answer});
            shadowOf(Looper.getMainLooper()).idle();
            assertOpensMain(splash);
        }
        // The grants from the second pass remain, so this splash finds all six permissions held
        // and asks for nothing.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertOpensMain(splash);
    }

    @Test(expected = IllegalStateException.class)
    public void bindingWithoutItsViewsFails() {
        // An empty layout lacks the views the binding looks up, so its constructor throws.
        new MainActivity_ViewBinding(new MainActivity(), new FrameLayout(ValrovexApp.getInstance()));
    }

    @Test
    public void registryHoldsLiveActivities() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ActivityRegistry.getInstance().activities.contains(controller.get()));
        controller.pause().stop().destroy();
        assertFalse(ActivityRegistry.getInstance().activities.contains(controller.get()));
    }

    @Test
    public void webpageLoadsUrlShowsTitleAndCloses() {
        Intent intent = new Intent().putExtra("url", "https://h5.example/page");
        WebpageActivity activity = Robolectric.buildActivity(WebpageActivity.class, intent).setup().get();
        // The "url" extra is loaded unchanged.
        assertEquals("https://h5.example/page", shadowOf(activity.webView).getLastLoadedUrl());
        // Calls the chrome client directly, as the view would on a title or progress change.
        shadowOf(activity.webView).getWebChromeClient().onReceivedTitle(activity.webView, "Page");
        assertEquals("Page", activity.tvTitle.getText().toString());
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.progressbar.getVisibility());
        // A tap on ivLeft must finish the screen.
        activity.findViewById(R.id.ivLeft).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** The guide's three pages: only a tap on the last opens MainActivity; skip and enter do too. */
    @Test
    public void guideLeadsToMain() {
        NavigationActivity guide = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        assertEquals(3, guide.bannerNav.getAdapter().getCount());
        // Page 1 is the second of three pages, so a tap on it starts nothing.
        guide.bannerNav.pages.get(1).performClick();
        assertNull(shadowOf(guide).getNextStartedActivity());
        guide.bannerNav.pages.get(2).performClick();
        assertOpensMain(guide);
        assertTrue(guide.isFinishing());

        guide = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // enterTv stays hidden until the last page is current, while skip works from the first
        // page.
        assertEquals(View.GONE, guide.enterTv.getVisibility());
        guide.skipTv.performClick();
        assertOpensMain(guide);
        guide.bannerNav.setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.enterTv.getVisibility());
        guide.enterTv.performClick();
        assertOpensMain(guide);
    }
}
