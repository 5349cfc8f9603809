/*
 * Base fragment that checks its form with a Saripaar Validator and publishes whether the form is
 * valid as a stream of booleans. Subclasses list their inputs through getTextViews and
 * getSpinners. onViewCreated merges the change events of those inputs, debounces them and, on the
 * main thread, validates up to the view that changed. When that partial check passes, the whole
 * form is checked again without showing messages. Errors therefore appear only on fields the user
 * has reached, while validity still covers every rule. The validatingTill and quietValidation
 * flags are set only around validator calls and steer the listener callbacks.
 */
package org.belneren.mobile99dots.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding4.view.RxView;
import com.jakewharton.rxbinding4.widget.RxAdapterView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.mobsandgeeks.saripaar.QuickRule;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.DeploymentCode;
import org.belneren.mobile99dots.utils.Util;

public abstract class ValidatorFragment extends BaseFragment implements
        Validator.ValidationListener, Validator.ViewValidatedAction {

    /**
     * Set by injection in onCreate. addPhoneRule reads it, so phone rules can only be added after
     * onCreate.
     */
    @Inject
    UserManager userManager;

    /**
     * Replays the latest validity to each new subscriber of getValidity. This class writes it
     * through setValid.
     */
    protected BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();

    protected Validator validator;

    /**
     * True only while validateTill is inside validator.validateTill, so onValidationSucceeded can
     * tell a partial pass from a full one.
     */
    private boolean validatingTill;

    /**
     * True only during the full check started from onValidationSucceeded. It tells
     * onValidationFailed to update validity without showing messages.
     */
    private boolean quietValidation;

    public ValidatorFragment() {
        // With the default empty arrays this seeds the subject with true, so a fragment with no
        // inputs is valid from the start.
        setValid(getTextViews().length == 0 && getSpinners().length == 0);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The validator must exist before configureValidator and addPhoneRules run, since both
        // attach rules to it.
        validator = new Validator(this);
        validator.setValidationListener(this);
        validator.setViewValidatedAction(this);

        configureValidator();

        // Starts empty and merges in each input's stream, so a fragment with no inputs never
        // validates from here.
        Observable<View> changeObservable = Observable.empty();

        for (TextView textView : getTextViews()) {
            changeObservable = changeObservable.mergeWith(textChanges(textView));
        }

        for (Spinner spinner : getSpinners()) {
            changeObservable = changeObservable.mergeWith(spinnerChanges(spinner));
        }

        // Text events are already debounced by 200 ms in textChanges. After the last keystroke,
        // validation therefore runs about 400 ms later: 200 ms for the per-field debounce, then
        // 200 ms more here.
        changeObservable.debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::validateTill, Util::reportError);

        onInputsBound();
    }

    protected void validateTill(View view) {
        Log.d("ValidatorFragment",
                getClass().getCanonicalName()+" validating...");
        // Cleared in finally so an exception from the validator cannot leave later callbacks
        // believing a partial check is running.
        validatingTill = true;
        try {
            validator.validateTill(view);
        } finally {
            validatingTill = false;
        }
    }

    protected void configureValidator() {}

    protected void onInputsBound() {}

    protected void clearErrors() {
        for (TextView textView : getTextViews()) {
            clearError(textView);
        }

        for (Spinner spinner : getSpinners()) {
            clearError(spinner);
        }
    }

    protected void clearError(View view) {
        if (view == null) {
            return;
        }
        // Text fields wrapped in a TextInputLayout show their error on the layout two levels up.
        ViewParent viewParent = view.getParent().getParent();
        if (viewParent instanceof TextInputLayout) {
            TextInputLayout inputLayout = (TextInputLayout) viewParent;
            inputLayout.setErrorEnabled(false);
            inputLayout.setError(null);
        } else if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setError(null);
        } else if (view instanceof MaterialSpinner) {
            MaterialSpinner spinner = (MaterialSpinner) view;
            spinner.setError(null);
        }
    }

    protected void setViewVisibility(View view, int visibility) {
        // Hides or shows the whole TextInputLayout when there is one, so the label and any error
        // go with the field.
        ViewParent viewParent = view.getParent().getParent();
        if (viewParent instanceof TextInputLayout) {
            TextInputLayout inputLayout = (TextInputLayout) viewParent;
            inputLayout.setVisibility(visibility);
        } else {
            view.setVisibility(visibility);
        }
    }

    /**
     * Emits the spinner for item selections after the first two, and whenever the
     * spinner loses focus. skip(1) drops the focus state that is emitted on subscription.
     */
    protected Observable<View> spinnerChanges(Spinner spinner) {
        return RxAdapterView.itemSelections(spinner)
                .skip(2)
                .map(e -> (View) spinner)
                .mergeWith(RxView.focusChanges(spinner).skip(1)
                        .filter(focus -> !focus)
                        .map(focus -> (View) spinner)
                );
    }

    protected Observable<View> textChanges(TextView textView) {
        // skip(1) drops the event emitted on subscription for the current text, so only real edits
        // trigger validation.
        return RxTextView.afterTextChangeEvents(textView)
                .skip(1)
                .debounce(200, TimeUnit.MILLISECONDS)
                .map(e -> (View) textView);
    }

    protected TextView[] getTextViews() {
        return new TextView[0];
    }

    protected Spinner[] getSpinners() {
        return new Spinner[0];
    }

    /**
     * A subscriber gets the current validity at once, then each later change.
     */
    public Observable<Boolean> getValidity() {
        return validitySubject;
    }

    @Override
    public void onAllRulesPassed(View view) {
        // Called for each view that passes all its rules, clearing any earlier error on it.
        clearError(view);
    }

    /**
     * Marks the form invalid, then shows each failing view's collated messages unless the whole
     * form is being checked after a partial pass.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        setValid(false);
        if (quietValidation) {
            return;
        }
        for (ValidationError error : errors) {
            showError(error.getView(), error.getCollatedErrorMessage(getContext()));
        }
    }

    @Override
    public void onValidationSucceeded() {
        // A partial pass only means the fields up to the changed view are fine, so the whole form
        // is validated again quietly. Example: correctly editing the first of three fields while
        // the third is empty marks the form invalid without showing an error on the third.
        if (validatingTill) {
            // Cleared before validate so the nested success callback falls through to
            // setValid(true) instead of starting another full check.
            validatingTill = false;
            quietValidation = true;
            try {
                validator.validate();
            } finally {
                quietValidation = false;
            }
            return;
        }
        setValid(true);
    }

    /**
     * With a TextInputLayout, a null error leaves the error area enabled but empty.
     */
    protected void showError(View view, String error) {
        ViewParent viewParent = view.getParent().getParent();
        if (viewParent instanceof TextInputLayout) {
            TextInputLayout inputLayout = (TextInputLayout) viewParent;
            inputLayout.setErrorEnabled(true);
            inputLayout.setError(error);
        } else if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setError(error);
        } else if (view instanceof MaterialSpinner) {
            MaterialSpinner spinner = (MaterialSpinner) view;
            spinner.setError(error);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills userManager before the view is created.
        getInjectionComponent().inject(this);
    }

    protected final void setValid(boolean valid) {
        validitySubject.onNext(valid);
    }

    private void addPhoneRule(EditText editText) {
        // Adds one rule for each regex rule of the current user's deployment code. Because this
        // needs validator, call addPhoneRules from configureValidator or later.
        for (QuickRule<EditText> rule: DeploymentCode.getPhoneNumberRegexRules(
                userManager.getUser().getDeploymentCode())) {
            validator.put(editText, rule);
        }
    }

    protected void addPhoneRules(EditText... editTexts) {
        Stream.of(editTexts).forEach(this::addPhoneRule);
    }
}
