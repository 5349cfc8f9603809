package org.belneren.mobile99dots.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.lang.reflect.Field;

/**
 * Toolbar whose title scrolls as a marquee instead of being cut off.
 */
public class MarqueeToolbar extends Toolbar{

    boolean marqueeEnabled = false;
    TextView titleView;

    public MarqueeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Reaches the toolbar's private title view by reflection to enable marquee scrolling
    private boolean initTitleView() {

        try {

            // If the field is absent or inaccessible, or holds null so the calls below throw,
            // false is returned and the title keeps its default behaviour.
            Field f = Toolbar.class.getDeclaredField("mTitleTextView");
            f.setAccessible(true);

            titleView = (TextView) f.get(this);
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // -1 repeats the marquee indefinitely.
            titleView.setMarqueeRepeatLimit(-1);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public void startMarquee() {

        // A marquee scrolls only while its TextView is selected.
        if (titleView != null) titleView.setSelected(true);

    }

    @Override
    public void setTitle(CharSequence title) {

        // super.setTitle creates the title view, so this runs after it. If the field is still null
        // (an empty title), the NullPointerException is caught and a later call tries again.
        super.setTitle(title);

        if (!marqueeEnabled) {
            marqueeEnabled = initTitleView();
        }

        startMarquee();
    }

    @Override
    public void setTitle(int resId) {

        super.setTitle(resId);

        if (!marqueeEnabled) {
            marqueeEnabled = initTitleView();
        }

        startMarquee();
    }

}
