/*
 * A Saripaar rule that rejects a field whose trimmed text starts with '0'.
 */
package org.belneren.mobile99dots.validation;

import android.content.Context;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.QuickRule;

public class NoLeadingZeroRule extends QuickRule<EditText> {
    @Override
    public boolean isValid(EditText editText) {



        String numberString = editText.getText().toString().trim();
        // Empty text passes, leaving required checks to other rules; " 012" fails after trimming.
        if (numberString.length() == 0) {
            return true;
        }
        return numberString.charAt(0) != '0';
    }

    @Override
    public String getMessage(Context context) {
        return "Cannot start with 0";
    }
}
