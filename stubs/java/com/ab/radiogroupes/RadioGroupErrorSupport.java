// Stand-in for RadioGroupErrorSupport (com.github.abhishekab), which no registry here serves.
// A RadioGroup that shows an error text below its buttons.
package com.ab.radiogroupes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class RadioGroupErrorSupport extends RadioGroup {
    private static final int ERROR_COLOR = 0xFFD32F2F;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int basePaddingBottom;
    private String error;

    public RadioGroupErrorSupport(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ERROR_COLOR);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        basePaddingBottom = getPaddingBottom();
    }

    /** Null or empty clears the error; any other text is shown below the buttons. */
    public void setError(String error) {
        this.error = error;
        boolean shown = error != null && !error.isEmpty();
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                basePaddingBottom + (shown ? (int) (paint.getTextSize() * 1.4f) : 0));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (error != null && !error.isEmpty()) {
            canvas.drawText(error, getPaddingLeft(), getHeight() - basePaddingBottom - paint.descent(), paint);
        }
    }
}
