/*
 * Validates text typed into Android EditText fields and returns a ValidationResult with a validity
 * flag and a message, empty on success. The isTBST flag turns an empty field into an explicit
 * "required" error; without it, empty text falls through to the other checks.
 */
package org.belneren.mobile99dots.utils;

import android.widget.EditText;

import com.mobsandgeeks.saripaar.QuickRule;

import org.belneren.mobile99dots.models.DeploymentCode;
import org.belneren.mobile99dots.models.ValidationResult;

public class ValidationHelper {


    public static ValidationResult validateAge(EditText editText, boolean isTBST) {
        int age;
        try {
            String ageString = editText.getText().toString();
            if (isTBST && ageString.length() == 0) {
                return new ValidationResult(false, "Age is required");
            }
            // With isTBST false, empty text reaches parseInt and throws, so it is reported as not
            // a valid number; untrimmed text such as " 5" fails the same way.
            age = Integer.parseInt(ageString);
            // Both bounds are exclusive: 1 to 99 pass, while 0, 100 and negatives such as -3 fail.
            if (age > 0 && age < 100) {
                return new ValidationResult(true, "");
            } else {
                return new ValidationResult(false, "Age should be between 1 & 99");
            }
        } catch (NumberFormatException e) {
            return new ValidationResult(false, "Age should be a valid number");
        }

    }
    public static ValidationResult validateNumber(EditText editText, boolean isTBST, String modelName) {
        try {
            String ageString = editText.getText().toString();
            if (isTBST && ageString.length() == 0) {
                return new ValidationResult(false, modelName + " is required");
            }
            // Parsed only to check that the text is a valid number
            Integer.parseInt(ageString);

            return new ValidationResult(true, "");


        } catch (NumberFormatException e) {
            // Values beyond int range, such as 3000000000, also throw and land here.
            return new ValidationResult(false, modelName + " should be a valid number");
        }
    }

    public static ValidationResult validatePhone(EditText editText, DeploymentCode deploymentCode, boolean isTBST) {
        String phone =  editText.getText().toString();
        if (isTBST && phone.length() == 0) {
            return new ValidationResult(false, "Phone is required");
        }

        // Rules run in list order and the first failing rule's message is returned.
        for (QuickRule<EditText> phoneValidator : DeploymentCode.getPhoneNumberRegexRules(deploymentCode)) {
            if (!phoneValidator.isValid(editText)) {
                return new ValidationResult(false, phoneValidator.getMessage(editText.getContext()));
            }
        }

        return new ValidationResult(true, "");


    }

}
