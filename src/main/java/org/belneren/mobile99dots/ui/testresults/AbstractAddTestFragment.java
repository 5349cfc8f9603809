/*
 * Base for test-entry fragments that must live inside AddTestActivity. onAttach checks and keeps
 * the host, and onStart and onResume then hand the host's current test result to the subclass
 * hooks; the getters read type and data from that same result. attachScrollOnFocus scrolls a form
 * to a field shortly after the field gains focus or is clicked. Any host-reading method called
 * before onAttach finds the host field still null.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.belneren.mobile99dots.models.AddEditTestResult;
import org.belneren.mobile99dots.ui.ValidatorFragment;
import org.belneren.mobile99dots.utils.Util;

/**
 * Base fragment for test input forms. Provides validation through {@link ValidatorFragment},
 * and access to the hosting {@link AddTestActivity}'s test result and test type.
 */
public abstract class AbstractAddTestFragment extends ValidatorFragment {
  private AddTestActivity addTestActivity;

  protected abstract void onTestResumed(AddEditTestResult testResult);

  public abstract void onTestStarted(AddEditTestResult testResult);

  protected String getTestType() {
    return addTestActivity.getTestResult().getType();
  }

  protected boolean isIndiaTbPrivate() {
    String patientSector = addTestActivity.patientSector;
    // An exact, case-sensitive match; a null sector counts as not private.
    return patientSector != null && patientSector.equals("IndiaTbPrivate");
  }

  protected void attachScrollOnFocus(ScrollView scrollView, View... views) {
    for (View rawView : views) {
      // Text inputs are wrapped in a layout; scroll to the wrapper instead
      View view = rawView instanceof TextInputEditText ?
          (View) rawView.getParent().getParent() : rawView;

      // Clicks are mapped to true and merged with focus changes, so tapping a field that already
      // has focus also scrolls. Focus loss is filtered out, and the scroll waits 100 ms on the
      // main thread before running.
      RxView.focusChanges(rawView).mergeWith(RxView.clicks(rawView)
          .map((Unit unit) -> Boolean.TRUE))
          .observeOn(AndroidSchedulers.mainThread())
          .filter(isFocused -> isFocused)
          .delay(100L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
          .subscribe(isFocused -> {
            scrollView.smoothScrollTo(0, Util.getTopOffsetTo(view, scrollView));
          });
    }

  }

  @Override
  public void onStart() {
    super.onStart();
    onTestStarted(addTestActivity.getTestResult());
  }

  @Override
  public void onResume() {
    super.onResume();
    onTestResumed(addTestActivity.getTestResult());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Any other host fails at once with an IllegalStateException naming the concrete fragment
    // class.
    if (!(context instanceof AddTestActivity)) {
      throw new IllegalStateException(getClass().getSimpleName() + " must be attached to AddTestActivity.");
    }
    addTestActivity = (AddTestActivity) context;
  }

  public String getTestData() {
    return addTestActivity.getTestResult().getTestData();
  }
}
