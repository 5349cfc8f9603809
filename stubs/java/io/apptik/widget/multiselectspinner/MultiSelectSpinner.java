// Stand-in for io.apptik.widget:multiselectspinner, which no registry here serves. A spinner whose
// click opens a list with check marks; it shows the checked items joined by ", ", or its own text
// when all or none are checked, and tells its item selected listener after each change.
package io.apptik.widget.multiselectspinner;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectSpinner extends Spinner {
    private ListAdapter listAdapter;
    private boolean[] selected = new boolean[0];
    private String allCheckedText;
    private String allUncheckedText;
    private String title;
    private String spinnerText = "";

    public MultiSelectSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The adapter's rows are the list's rows; its items' text is what the spinner shows. */
    public MultiSelectSpinner setListAdapter(ListAdapter adapter) {
        listAdapter = adapter;
        selected = new boolean[adapter.getCount()];
        updateText();
        return this;
    }

    public MultiSelectSpinner setAllCheckedText(String text) {
        allCheckedText = text;
        updateText();
        return this;
    }

    public MultiSelectSpinner setAllUncheckedText(String text) {
        allUncheckedText = text;
        updateText();
        return this;
    }

    public MultiSelectSpinner setTitle(String title) {
        this.title = title;
        return this;
    }

    public MultiSelectSpinner selectItem(int index, boolean select) {
        if (index >= 0 && index < selected.length) {
            selected[index] = select;
            updateText();
        }
        return this;
    }

    public String getSpinnerText() {
        return spinnerText;
    }

    @Override
    public boolean performClick() {
        if (listAdapter == null) {
            return super.performClick();
        }
        final ListView list = new ListView(getContext());
        list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(listAdapter);
        for (int i = 0; i < selected.length; i++) {
            list.setItemChecked(i, selected[i]);
        }
        list.setOnItemClickListener((parent, view, position, id) -> selected[position] = list.isItemChecked(position));
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setView(list)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> {
                    updateText();
                    if (getOnItemSelectedListener() != null) {
                        getOnItemSelectedListener().onItemSelected(this, getSelectedView(), 0, 0);
                    }
                })
                .show();
        return true;
    }

    private void updateText() {
        List<String> checked = new ArrayList<>();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                checked.add(String.valueOf(listAdapter.getItem(i)));
            }
        }
        if (selected.length > 0 && checked.size() == selected.length && allCheckedText != null) {
            spinnerText = allCheckedText;
        } else if (checked.isEmpty() && allUncheckedText != null) {
            spinnerText = allUncheckedText;
        } else {
            spinnerText = TextUtils.join(", ", checked);
        }
        ArrayAdapter<String> shown = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item);
        shown.add(spinnerText);
        super.setAdapter(shown);
    }
}
