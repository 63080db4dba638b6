/*
 * Intro screen showing a three-page image banner. It moves to MainActivity when the banner's
 * delegate reports the third page or when the enter or skip view is used. Each path finishes this
 * activity, so back does not return to it.
 */
package cn.valrovex.srs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ccc.chn.tsutayabooks.android.R;

import unnamed.ActivityHelper;

public class NavigationActivity extends BaseActivity {

    public BGABanner bannerNav;
    public TextView skipTv;
    public TextView enterTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav);
        ActivityHelper.initActivity(this);
        ButterKnife.bind(this);

        bannerNav.setData(null
                , ImageView.ScaleType.FIT_XY
                , R.mipmap.test_img
                , R.mipmap.test_img
                , R.mipmap.test_img);
        // Position is zero-based, so 2 is the last of the three images.
        bannerNav.setDelegate((banner, view, model, position) -> {
            if (position == 2) {
                startActivity(new Intent(NavigationActivity.this, MainActivity.class));
                finish();
            }
        });

        bannerNav.setEnterSkipViewIdAndDelegate(R.id.enter_tv, R.id.skip_tv, () -> {
                    startActivity(new Intent(NavigationActivity.this, MainActivity.class));
                    finish();
                }
        );
    }
}
