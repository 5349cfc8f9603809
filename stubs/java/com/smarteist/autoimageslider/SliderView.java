// Stand-in for AutoImageSlider (com.smarteist), which no registry here serves. A ViewPager that
// shows the adapter's pages and, once started, moves to the next one on an interval, back to the
// first after the last.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout {
    private static final long INTERVAL_MILLIS = 2500;

    private final ViewPager pager;
    private SliderViewAdapter<?> adapter;
    private IndicatorAnimationType indicatorAnimation;
    private SliderAnimations transformAnimation;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            // With fewer than two pages the cycle only schedules itself again, so a later adapter
            // with more pages still starts moving.
            if (adapter != null && adapter.getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            postDelayed(this, INTERVAL_MILLIS);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(final SliderViewAdapter<?> adapter) {
        this.adapter = adapter;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = bind(adapter, container, position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
    }

    private static <VH extends SliderViewAdapter.ViewHolder> View bind(SliderViewAdapter<VH> adapter,
                                                                       ViewGroup container, int position) {
        VH holder = adapter.onCreateViewHolder(container);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Only stored: this stub draws no indicator, so the value changes nothing on screen.
     */
    public void setIndicatorAnimation(IndicatorAnimationType animation) {
        indicatorAnimation = animation;
    }

    /**
     * Only stored: pages always move with the ViewPager's own slide, whatever transformation is
     * passed.
     */
    public void setSliderTransformAnimation(SliderAnimations animation) {
        transformAnimation = animation;
    }

    public void startAutoCycle() {
        removeCallbacks(cycle);
        postDelayed(cycle, INTERVAL_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }
}
