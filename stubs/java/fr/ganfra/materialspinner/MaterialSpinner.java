// Stand-in for fr.ganfra:material-spinner, which no registry here serves. A spinner with a hint
// row, a floating label above it and an error text below it.
//
// With a hint (app:ms_hint or setHint), position 0 is the hint row and the adapter's items start at
// position 1: getSelectedItemPosition() and setSelection() count the hint row, while the item
// selected listener and getItemAtPosition() count the adapter's items (the hint row is -1).
// getAdapter() returns the adapter that was set, without the hint row.
package fr.ganfra.materialspinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import org.rntcp.nikshay.R;

public class MaterialSpinner extends AppCompatSpinner {
    /**
     * Fixed here; the library takes the error colour from the ms_errorColor attribute.
     */
    private static final int ERROR_COLOR = 0xFFD32F2F;
    private static final Object HINT_TAG = new Object();

    private CharSequence hint;
    private CharSequence floatingLabelText;
    private CharSequence error;
    private boolean enableErrorLabel;
    private SpinnerAdapter adapter;
    private HintAdapter hintAdapter;
    private Paint paint;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only ms_hint, ms_floatingLabelText and ms_enableErrorLabel are read; the library's other
        // ms_ attributes, such as its colours and the floating label switches, have no effect in
        // this stub.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialSpinner);
        hint = a.getText(R.styleable.MaterialSpinner_ms_hint);
        floatingLabelText = a.getText(R.styleable.MaterialSpinner_ms_floatingLabelText);
        enableErrorLabel = a.getBoolean(R.styleable.MaterialSpinner_ms_enableErrorLabel, true);
        a.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        int space = (int) (paint.getTextSize() * 1.4f);
        setPadding(getPaddingLeft(), getPaddingTop() + space, getPaddingRight(), getPaddingBottom() + space);
        if (hintAdapter != null) {
            hintAdapter.notifyDataSetChanged();
        }
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (hintAdapter != null) {
            hintAdapter.notifyDataSetChanged();
        }
        invalidate();
    }

    public void setFloatingLabelText(CharSequence text) {
        floatingLabelText = text;
        invalidate();
    }

    public CharSequence getError() {
        return error;
    }

    /** Null or empty clears the error. */
    public void setError(CharSequence error) {
        this.error = error;
        invalidate();
    }

    public void setError(int resId) {
        setError(getResources().getString(resId));
    }

    public void setEnableErrorLabel(boolean enable) {
        enableErrorLabel = enable;
        invalidate();
    }

    private int offset() {
        return hint != null ? 1 : 0;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        if (this.adapter != null && hintAdapter != null) {
            this.adapter.unregisterDataSetObserver(hintAdapter.observer);
        }
        this.adapter = adapter;
        hintAdapter = adapter == null ? null : new HintAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(hintAdapter.observer);
        }
        super.setAdapter(hintAdapter);
    }

    @Override
    public SpinnerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public Object getSelectedItem() {
        return getItemAtPosition(getSelectedItemPosition() - offset());
    }

    /** The position counts the adapter's items, as the selected listener does; -1 is the hint. */
    @Override
    public Object getItemAtPosition(int position) {
        if (adapter == null || position >= adapter.getCount()) {
            return null;
        }
        if (position < 0) {
            return position == -1 && hint != null ? hint : null;
        }
        return adapter.getItem(position);
    }

    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(listener == null ? null : new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(parent, view, position - offset(), id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    /**
     * Draws only the floating label in fixed grey and the error text; the library also draws an
     * underline and an arrow, animates the floating label in, and colours both from attributes.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        CharSequence label = floatingLabelText != null ? floatingLabelText : hint;
        if (label != null && getSelectedItemPosition() >= offset() && adapter != null && adapter.getCount() > 0) {
            paint.setColor(Color.GRAY);
            canvas.drawText(label.toString(), getPaddingLeft(), -paint.ascent(), paint);
        }
        if (enableErrorLabel && error != null && error.length() > 0) {
            paint.setColor(ERROR_COLOR);
            canvas.drawText(error.toString(), getPaddingLeft(), getHeight() - paint.descent(), paint);
        }
    }

    /** The adapter that was set, with the hint row in front of its items when there is a hint. */
    private class HintAdapter extends BaseAdapter {
        final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        private boolean isHint(int position) {
            return hint != null && position == 0;
        }

        @Override
        public int getCount() {
            return adapter.getCount() + offset();
        }

        @Override
        public Object getItem(int position) {
            return isHint(position) ? hint : adapter.getItem(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return isHint(position) ? -1 : adapter.getItemId(position - offset());
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return isHint(position) ? hintView(android.R.layout.simple_spinner_item, parent)
                    : adapter.getView(position - offset(), reusable(convertView), parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return isHint(position) ? hintView(android.R.layout.simple_spinner_dropdown_item, parent)
                    : adapter.getDropDownView(position - offset(), reusable(convertView), parent);
        }

        /** A Spinner allows one view type, so a recycled hint row is not handed to the adapter. */
        private View reusable(View convertView) {
            return convertView != null && convertView.getTag() == HINT_TAG ? null : convertView;
        }

        private View hintView(int layout, ViewGroup parent) {
            TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            view.setText(hint);
            // Always grey here, where the library takes the hint colour from ms_hintColor.
            view.setTextColor(Color.GRAY);
            view.setTag(HINT_TAG);
            return view;
        }
    }
}
