// Stands in for autoimageslider's SliderView (library not served): a ViewPager of the adapter's pages that can move
// to the next page on its own every few seconds. c() = startAutoCycle.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout {
    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    public static final int AUTO_CYCLE_DIRECTION_LEFT = 1;

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SliderViewAdapter<?> adapter;
    /**
     * The animation type is stored here but never read, since this stub draws no page indicator,
     * unlike the library's SliderView, which shows a page indicator that animates with this type.
     */
    private IndicatorAnimationType indicatorAnimation = IndicatorAnimationType.WORM;
    private int autoCycleDirection = AUTO_CYCLE_DIRECTION_RIGHT;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;
    private boolean cycling;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!cycling || adapter == null || adapter.getCount() < 2) {
                return;
            }
            int count = adapter.getCount();
            int current = pager.getCurrentItem();
            int next = autoCycleDirection == AUTO_CYCLE_DIRECTION_LEFT ? (current - 1 + count) % count : (current + 1) % count;
            pager.setCurrentItem(next, true);
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter.pagerAdapter());
    }

    public void setAutoCycleDirection(int direction) {
        this.autoCycleDirection = direction;
    }

    public void setIndicatorAnimation(IndicatorAnimationType animation) {
        this.indicatorAnimation = animation;
    }

    public void setScrollTimeInSec(int seconds) {
        this.scrollTimeInSec = Math.max(1, seconds);
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (!autoCycle) {
            stopCycle();
        }
    }

    /** Starts moving to the next page every scroll time, while the slider is on screen. */
    public void c() {
        if (!autoCycle) {
            return;
        }
        handler.removeCallbacks(nextPage);
        cycling = true;
        handler.postDelayed(nextPage, scrollTimeInSec * 1000L);
    }

    private void stopCycle() {
        cycling = false;
        handler.removeCallbacks(nextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCycle();
        super.onDetachedFromWindow();
    }
}
