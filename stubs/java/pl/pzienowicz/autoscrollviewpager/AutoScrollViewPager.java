// Stand-in for pzienowicz's androidx-auto-scroll-view-pager, which no registry here serves. A
// ViewPager that moves to the next page on an interval, and back to the first after the last when
// it cycles.
package pl.pzienowicz.autoscrollviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class AutoScrollViewPager extends ViewPager {
    private long interval = 1500;
    private boolean cycle = true;

    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter == null || adapter.getCount() < 2) {
                return;
            }
            int next = getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                if (!cycle) {
                    return;
                }
                next = 0;
            }
            setCurrentItem(next, true);
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long intervalMillis) {
        interval = intervalMillis;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /** The first move comes after delayMillis, the next ones every interval. */
    public void startAutoScroll(int delayMillis) {
        removeCallbacks(scroll);
        postDelayed(scroll, delayMillis);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scroll);
        super.onDetachedFromWindow();
    }
}
