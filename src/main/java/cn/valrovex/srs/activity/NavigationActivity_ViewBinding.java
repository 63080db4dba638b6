/*
 * Fills NavigationActivity's banner and its skip and enter text views from the layout root,
 * throwing if any id is missing. unbind clears those fields and the target; there are no listeners
 * to remove, because the banner itself handles the skip and enter views.
 */
package cn.valrovex.srs.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ccc.chn.tsutayabooks.android.R;

public class NavigationActivity_ViewBinding implements Unbinder {
    public NavigationActivity target;

    public NavigationActivity_ViewBinding(NavigationActivity target, View source) {
        this.target = target;
        target.bannerNav = Utils.findRequiredViewAsType(source, R.id.banner_nav, "field 'bannerNav'", BGABanner.class);
        target.skipTv = Utils.findRequiredViewAsType(source, R.id.skip_tv, "field 'skipTv'", TextView.class);
        target.enterTv = Utils.findRequiredViewAsType(source, R.id.enter_tv, "field 'enterTv'", TextView.class);
    }

    @Override
    public void unbind() {
        target.bannerNav = null;
        target.skipTv = null;
        target.enterTv = null;
        target = null;
    }
}
