/*
 * A LinearLayout that inflates the hierarchy selector item layout into itself and exposes that
 * layout's spinner and progress bar, both as public fields and through getters.
 */
package org.belneren.mobile99dots.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.rntcp.nikshay.R;

public class HierarchySelectorView extends LinearLayout {

    public MaterialSpinner spinner;
    public ProgressBar progressBar;

    public HierarchySelectorView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children to this view, so the ids are
        // looked up inside it.
        View view =inflater.inflate(R.layout.item_hierarchy_selector,this);
        spinner = view.findViewById(R.id.spinner);
        progressBar = view.findViewById(R.id.progress_bar);
    }

    public ProgressBar getProgressBar(){
        return  progressBar;
    }

    public MaterialSpinner getSpinner(){
        return  spinner;
    }


}
