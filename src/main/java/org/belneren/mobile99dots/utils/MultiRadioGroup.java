package org.belneren.mobile99dots.utils;

import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * Makes radio buttons that do not share a RadioGroup (for example laid out in a grid) behave as
 * one group: checking one unchecks the others.
 */
public class MultiRadioGroup {

    private final RadioButton[] buttons;

    public MultiRadioGroup(RadioButton... buttons) {
        this.buttons = buttons;
        for (RadioButton button : buttons) {
            button.setOnCheckedChangeListener(this::onCheckedChanged);
        }
    }

    private void onCheckedChanged(CompoundButton changed, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        for (RadioButton button : buttons) {
            if (button != changed && button.isChecked()) {
                button.setChecked(false);
            }
        }
    }

    /** Checks the button with this view id (which unchecks the others). */
    public void check(int id) {
        for (RadioButton button : buttons) {
            if (button.getId() == id) {
                button.setChecked(true);
            }
        }
    }

    /** The checked button, or null when none is. */
    public RadioButton getCheckedButton() {
        for (RadioButton button : buttons) {
            if (button.isChecked()) {
                return button;
            }
        }
        return null;
    }
}
