package org.belneren.mobile99dots.models;

import android.widget.EditText;

import androidx.annotation.StringRes;

import com.mobsandgeeks.saripaar.QuickRule;

import java.util.ArrayList;
import java.util.List;

import org.belneren.mobile99dots.validation.NoLeadingZeroRule;
import org.rntcp.nikshay.R;

/**
 * The deployment (country programme) a user belongs to. It decides the phone number rules and
 * whether a patient is called a "case".
 */
public enum DeploymentCode {
    IND(10), UGA(9), BFA(8), HIVIND(10), UKR(9), TZA(9), PHL(10), MYAPUB(9), MYAPATH(9),
    ASCETH(9), ASCZAF(9), ASCUKR(9), ASCTZA(9), ASCPHL(10);

    /** Digits of a national phone number without the leading zero or calling prefix. */
    private final int phoneDigits;

    DeploymentCode(int phoneDigits) {
        this.phoneDigits = phoneDigits;
    }

    /** The TB-registry (TBR) country deployments. */
    public static DeploymentCode[] getAllTbrCountries() {
        return new DeploymentCode[]{UGA, BFA, UKR, TZA, PHL};
    }

    /**
     * The rules, in order, a phone number field must pass: only digits of this deployment's
     * length, and no leading zero. An empty field passes both (being required is another rule).
     */
    public static Iterable<QuickRule<EditText>> getPhoneNumberRegexRules(DeploymentCode deploymentCode) {
        final int digits = (deploymentCode == null ? IND : deploymentCode).phoneDigits;
        List<QuickRule<EditText>> rules = new ArrayList<>();
        rules.add(new QuickRule<EditText>() {
            @Override
            public boolean isValid(EditText editText) {
                String text = editText.getText().toString().trim();
                return text.isEmpty() || text.matches("\\d{" + digits + "}");
            }

            @Override
            public String getMessage(android.content.Context context) {
                return "Phone number should be " + digits + " digits";
            }
        });
        rules.add(new NoLeadingZeroRule());
        return rules;
    }

    /** Uganda and the ASC deployments speak of cases, the others of patients. */
    @StringRes
    public static int onlyCaseOrPatientWithStringId(DeploymentCode deploymentCode) {
        if (deploymentCode == UGA || (deploymentCode != null && deploymentCode.name().startsWith("ASC"))) {
            return R.string._case;
        }
        return R.string._patient;
    }
}
