/*
 * A LinearLayout that inflates its layout into itself and exposes the TextInputLayout inside it,
 * which the fragment uses for hint, text, enabled state and error messages.
 */
package org.belneren.mobile99dots.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;

import org.rntcp.nikshay.R;

public class HierarchySelectorViewSearchable  extends LinearLayout{

    private TextInputLayout textInputLayout;

    public HierarchySelectorViewSearchable(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view =inflater.inflate(R.layout.activity_hierarchy_selector_view_searchable,this);
        // findViewById returns null if the layout has no view with this id, and the cast requires
        // that view to be a TextInputLayout.
        textInputLayout = (TextInputLayout)view.findViewById(R.id.text_input_layout);
    }

    public TextInputLayout getTextInputLayout() {
        return textInputLayout;
    }


}
