/*
 * Imitates the guide banner as a ViewPager of one ImageView per drawable, with page taps sent to
 * the delegate and enter/skip views shown by whether the last page is current.
 */
package cn.bingoogolapple.bgabanner;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for the guide banner library, whose served release lacks the setData that
 * NavigationActivity calls: a pager of one page per local drawable, a delegate for taps on a page,
 * and enter/skip views that show on the last page and on the others.
 */
public class BGABanner extends ViewPager {
    public final List<ImageView> pages = new ArrayList<>();
    public Delegate delegate;
    public View enterView;
    public View skipView;

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateEnterSkip();
            }
        });
    }

    /**
     * localImageSize is ignored here and each drawable is set at its own size, whereas the library
     * uses it to decode local images at a bounded size.
     */
    public void setData(BGALocalImageSize localImageSize, ImageView.ScaleType scaleType, int... resIds) {
        pages.clear();
        for (int i = 0; i < resIds.length; i++) {
            final int position = i;
            final Integer model = resIds[i];
            ImageView page = new ImageView(getContext());
            page.setScaleType(scaleType);
            page.setImageResource(resIds[i]);
            page.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onBannerItemClick(this, v, model, position);
                }
            });
            pages.add(page);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        updateEnterSkip();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setEnterSkipViewIdAndDelegate(int enterViewId, int skipViewId, GuideDelegate guideDelegate) {
        Activity activity = (Activity) getContext();
        enterView = activity.findViewById(enterViewId);
        skipView = activity.findViewById(skipViewId);
        enterView.setOnClickListener(v -> guideDelegate.onClickEnterOrSkip());
        skipView.setOnClickListener(v -> guideDelegate.onClickEnterOrSkip());
        updateEnterSkip();
    }

    public void updateEnterSkip() {
        if (enterView == null) {
            return;
        }
        boolean last = getCurrentItem() == pages.size() - 1;
        enterView.setVisibility(last ? VISIBLE : GONE);
        skipView.setVisibility(last ? GONE : VISIBLE);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }
}
