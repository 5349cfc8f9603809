/*
 * Builds a DottedProgressBar in a themed context, asks for three dots with the last one selected,
 * and checks the child views' scale: index 2 at full size, and indices 0 and 1 at half size.
 */
package org.belneren.mobile99dots.ui.addpatient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.rntcp.nikshay.R;

/**
 * The wizard's step dots: one dot per page, the current page's dot full size and the others at
 * half size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DottedProgressBarTest {

    @Test
    public void showsOneDotPerStepWithTheCurrentOneFullSize() {
        DottedProgressBar bar = new DottedProgressBar(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);

        bar.setDotCount(3);
        // Dots are indexed from 0, so index 2 selects the third and last dot.
        bar.setSelectedIndex(2, false);
        // Idling the main looper runs any work queued there, so changes posted by the bar are
        // applied before the scales are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, bar.getChildCount());
        assertEquals(0.5f, bar.getChildAt(0).getScaleX(), 0.001f);
        assertEquals(0.5f, bar.getChildAt(1).getScaleX(), 0.001f);
        assertEquals(1f, bar.getChildAt(2).getScaleX(), 0.001f);
    }
}
