package org.belneren.mobile99dots.ui.followup;

import android.content.Context;

import org.belneren.mobile99dots.models.AddEditFollowUpInput;
import org.belneren.mobile99dots.ui.ValidatorFragment;

/**
 * Base for fragments hosted only by AddFollowUpFirstVisitActivity. followUpActivity is null until
 * onAttach runs, and onPause and onResume dereference it, so both depend on onAttach having run first.
 */
public abstract class AbstractAddFollowUpFirstVisitFragment extends ValidatorFragment {

  private AddFollowUpFirstVisitActivity followUpActivity;

  public abstract void applyInputOnStart(final AddEditFollowUpInput input);

  protected abstract void applyInputOnResume(final AddEditFollowUpInput input);

  @Override
  public void onPause() {
    super.onPause();

    applyInputOnStart(followUpActivity.getInput());
  }

  @Override
  public void onResume() {
    super.onResume();

    applyInputOnResume(followUpActivity.getInput());
  }

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);

    // Any other host is rejected here with IllegalStateException rather than failing later on a
    // bad cast.
    if (!(context instanceof AddFollowUpFirstVisitActivity)) {
      throw new IllegalStateException(
          getClass().getSimpleName() + " must be attached to AddFollowUpFirstVisitActivity.");
    }

    this.followUpActivity = (AddFollowUpFirstVisitActivity) context;
  }

  public AddFollowUpFirstVisitActivity getFollowUpActivity() {
    return followUpActivity;
  }
}
