/*
 * Runs a two-page pager that edits a contact-tracing results object taken from the intent, then
 * saves it through the data manager. Back and Next clicks become offsets of -1 and +1, plus an
 * initial 0, and goToPage applies each one. goToPage copies the visible page's fields into
 * results, clamps the target page, submits when the target is one past the last page, and binds
 * the Next button's enabled state to the new page's validity stream. Because navigation writes
 * into results, onCreate loads the intent data before wiring the pager.
 */
package org.belneren.mobile99dots.ui.contacttracing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.models.AddEditContactTracingResults;
import org.belneren.mobile99dots.models.ComorbidityResponse;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.ValidatorFragment;
import org.belneren.mobile99dots.ui.addpatient.DottedProgressBar;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.Util;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class AddContactTracingDetailsActivity extends BaseActivity {

  @Inject
  DataManager dataManager;

  @BindView(R.id.snackbar_frame)
  CoordinatorLayout snackbarFrame;
  @BindView(R.id.progress_bar)
  ProgressBar progressBar;
  @BindView(R.id.content)
  View content;
  @BindView(R.id.view_pager)
  ViewPager pager;
  @BindView(R.id.back_button)
  Button backButton;
  @BindView(R.id.next_button)
  Button nextButton;
  @BindView(R.id.dotted_progress_bar)
  DottedProgressBar dottedProgressBar;

  private AddContactTracingAdapter pagerAdapter;
  /**
   * Mirrors the current page's validity onto the Next button; goToPage disposes it before binding
   * the next page, so only one page drives the button at a time.
   */
  private Disposable submitSubscription;

  /**
   * Replaced by the intent extra in onCreate; each page writes into it through collectFields
   * before a move.
   */
  private AddEditContactTracingResults results = new AddEditContactTracingResults();

  /**
   * List order sets page order, with the above-five page at index 0; the list size bounds
   * navigation and sets the dot count.
   */
  final List<Callable<AbstractAddContactTracingFragment>> pageFactories =
      Arrays.asList(AddAgeAboveFiveCTDetailsFragment::newInstance,
          AddAgeBelowFiveCTDetailsFragment::newInstance);

  private void submitResults() {
    // Checks run only when at least one contact was added. The non-null household counts must add
    // up to at least that many contacts: with counts 2 and 1 and 4 added contacts, 3 < 4, so the
    // toast shows and nothing is saved.
    if (results.getAddedContacts() != null && results.getAddedContacts().size() > 0) {
      if (results.getNumberOfHouseholdContactsAboveFive() != null && results
          .getNumberOfHouseholdContactsBelowFive() != null) {
        if (results.getNumberOfHouseholdContactsAboveFive()
            + results.getNumberOfHouseholdContactsBelowFive() < results.getAddedContacts()
            .size()) {
          new EWToast(AddContactTracingDetailsActivity.this)
              .showMessage(getString(R.string.contact_tracing_number_validation_label),
                  Toast.LENGTH_LONG);
          return;
        }
      } else if (results.getNumberOfHouseholdContactsAboveFive() != null && results
          .getNumberOfHouseholdContactsAboveFive() < results.getAddedContacts().size()) {
        new EWToast(AddContactTracingDetailsActivity.this)
            .showMessage(getString(R.string.contact_tracing_number_validation_label),
                Toast.LENGTH_LONG);
        return;
      } else if (results.getNumberOfHouseholdContactsBelowFive() != null && results
          .getNumberOfHouseholdContactsBelowFive() < results.getAddedContacts().size()) {
        new EWToast(AddContactTracingDetailsActivity.this)
            .showMessage(getString(R.string.contact_tracing_number_validation_label),
                Toast.LENGTH_LONG);
        return;
      }
    }

    // The dialog cannot be cancelled while the save is in flight; each result handler dismisses
    // it.
    MaterialDialog dialog = new MaterialDialog.Builder(this)
        .title("Please wait")
        .content("Adding Results...")
        .progress(true, 0)
        .cancelable(false)
        .show();

    // The subscription is stored in pendingDisposable, which is inherited. Both handlers get the
    // dialog, and on success or failure the activity finishes.
    pendingDisposable = dataManager.saveContactTracingDetails(results)
        .subscribe(comorbidityResponse -> onSubmitSuccess(dialog, comorbidityResponse),
            e -> onSubmitFailure(dialog, e));
  }

  private void loadResultsFromIntent() {
    // Reads the object that createIntent stores under the same key.
    results = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_CT_DATA"));
  }

  public static Intent createIntent(Context context, AddEditContactTracingResults results) {
    Intent result = new Intent(context, AddContactTracingDetailsActivity.class);
    result.putExtra("EXTRA_CT_DATA", Parcels.wrap(results));
    return result;
  }

  private void setupPagerAndButtons() {
    pagerAdapter = new AddContactTracingAdapter(getSupportFragmentManager(), pageFactories);
    pager.setAdapter(pagerAdapter);
    // Back maps to -1 and Next to +1. startWithItem(0) runs goToPage on the current item at once,
    // which sets up the buttons and the validity binding before any click.
    RxView.clicks(backButton)
        .map(o -> -1).mergeWith(
        RxView.clicks(nextButton)
            .map(o -> 1))
        .startWithItem(0)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::moveByOffset, Util::reportError);
  }

  private void onSubmitSuccess(MaterialDialog dialog, ComorbidityResponse response) throws Throwable {
    // The error field is compared with the string "false"; any other value shows the failure
    // toast, and the activity finishes in either case.
    if (response.getError().equals("false")) {
      new EWToast(AddContactTracingDetailsActivity.this)
          .showMessage("Contact Tracing details added successfully!", Toast.LENGTH_SHORT);
    } else {
      new EWToast(AddContactTracingDetailsActivity.this)
          .showMessage("Something went wrong!", Toast.LENGTH_SHORT);
    }
    finish();
    dialog.dismiss();
  }

  private void onSubmitFailure(MaterialDialog dialog, Throwable e) throws Throwable {
    Util.reportError(e);
    dialog.dismiss();
    finish();
  }

  private void moveByOffset(Integer offset) throws Throwable {
    // Offsets are relative to the page now showing, so goToPage does the clamping and decides when
    // to submit.
    goToPage(pager.getCurrentItem() + offset);
  }

  private void exitFlow() {
    // Calls the superclass directly, so the override below does not step back a page or prompt
    // again.
    super.onBackPressed();
  }

  private void exitFlowFromHome() {
    super.onBackPressed();
  }

  /**
   * Utility method to set the button text
   */
  private void updateNavButtons(int position) {
    // Back is hidden on the first page. On the last page Next reads Update, because pressing it
    // there submits.
    backButton.setVisibility((position == 0) ? View.GONE : View.VISIBLE);
    nextButton
        .setText((position == (pagerAdapter.getCount() - 1)) ? "Update" : "Next");
  }

  private void goToPage(int newPosition) {
    hideKeyboard();
    // The dot index is capped at the last page, so a move one past the end (the submit case)
    // leaves the last dot selected.
    dottedProgressBar.setSelectedIndex(
        Math.max(0, Math.min(pageFactories.size() - 1, newPosition)), true);
    // Fields are collected from the page still showing before the move, so submitResults below
    // sees the last page's edits.
    AbstractAddContactTracingFragment fragment = pagerAdapter.getCachedFragment
        (pager.getCurrentItem());
    if (null != fragment && fragment.isVisible()) {
      fragment.collectFields(results);
    }

    // The cap is size, not size - 1, so Next on the last page can signal a submit. With two pages,
    // 1 + 1 = 2 submits, and the position then drops back to 1.
    newPosition = Math.max(0, Math.min(pageFactories.size(), newPosition));
    if (newPosition == pageFactories.size()) {
      submitResults();
      newPosition = newPosition - 1;
    }
    if (submitSubscription != null) {
      submitSubscription.dispose();
    }
    pager.setCurrentItem(newPosition);
    updateNavButtons(newPosition);
    // This can be null if the pager has not yet instantiated the target page; Next then keeps its
    // previous enabled state.
    ValidatorFragment f = pagerAdapter.getCachedFragment(newPosition);
    if (f != null) {
      submitSubscription = f.getValidity()
          .subscribe(nextButton::setEnabled, Util::reportError);
    }
  }

  private void setEditTitle() {
    setTitle("Edit Contact Tracing");
  }

  public AddEditContactTracingResults getResults() {
    return results;
  }

  @Override
  public void onBackPressed() {
    // Hardware back steps to the previous page and collects fields on the way; only on the first
    // page does it ask through confirmDiscard.
    if (pager.getCurrentItem() > 0) {
      goToPage(pager.getCurrentItem() - 1);
    } else {
      confirmDiscard(this::exitFlow);

    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_contact_tracing_details);

    ButterKnife.bind(this);

    getComponent().inject(this);

    loadResultsFromIntent();

    dottedProgressBar.setDotCount(pageFactories.size());
    dottedProgressBar.setSelectedIndex(0, false);
    setEditTitle();
    setupPagerAndButtons();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The up arrow asks to discard from any page, without stepping back.
      case android.R.id.home: {
        confirmDiscard(this::exitFlowFromHome);
        return true;
      }
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
