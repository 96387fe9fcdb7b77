/*
 * A FrameLayout holding one ViewPager that fills it. setDataSet installs an endless adapter over
 * the given image uris and, only once, a daemon Timer that runs BannerTimerTask every PERIOD_MS
 * after a first PERIOD_MS delay. The adapter asks the GetViewPagerItemView callback for each
 * page's background and item view, and wraps pages around the list. Detaching from the window
 * cancels the timer, and only a later setDataSet starts a new one.
 */
package com.auth.sdk.demo;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.auth.ui.BannerAddViewRunnable;
import app.auth.ui.BannerTimerTask;

import java.util.ArrayList;
import java.util.Timer;

/**
 * A pager of images that advances by itself every PERIOD_MS while it is on screen.
 */
public class Banner extends FrameLayout {
    public static final long PERIOD_MS = 3000;

    public Context mContext;
    public ViewPager mVp_dataset;
    /**
     * While false, the timer skips its advance.
     */
    public boolean mScrollFlag = true;
    public Timer timer;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mVp_dataset = new ViewPager(context);
        addView(mVp_dataset, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDataSet(ArrayList<String> uris, GetViewPagerItemView itemView) {
        mVp_dataset.setAdapter(new BannerAdapter(uris, itemView));
        // The null check stops repeated setDataSet calls from stacking timers, while the new
        // adapter still replaces the old one.
        if (timer == null) {
            // true makes the timer thread a daemon, so it does not keep the JVM alive.
            timer = new Timer(true);
            timer.schedule(new BannerTimerTask(this), PERIOD_MS, PERIOD_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Endless positions, each mapped onto one of the images; a page shows its background until
     * its image is added.
     */
    public class BannerAdapter extends PagerAdapter {
        public final ArrayList<String> uris;
        public final GetViewPagerItemView itemView;

        public BannerAdapter(ArrayList<String> uris, GetViewPagerItemView itemView) {
            this.uris = uris;
            this.itemView = itemView;
        }

        @Override
        public int getCount() {
            // Returning 0 for an empty list means instantiateItem never computes position % 0;
            // otherwise the count is effectively endless.
            return uris.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Positions wrap around the list: with 3 uris, position 7 maps to index 1.
            int index = position % uris.size();
            FrameLayout page = new FrameLayout(mContext);
            itemView.setItemBackground(page, uris.get(index));
            container.addView(page);
            // The item view is built now, but the runnable is queued on the page, so it runs on a
            // later pass of the main looper, after this method has returned the page.
            page.post(new BannerAddViewRunnable(this, page, itemView.getViewPagerItemView(uris.get(index), index), page));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page itself is the key that instantiateItem returns, so identity comparison is
            // enough.
            return view == object;
        }
    }
}
