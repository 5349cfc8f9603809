package org.belneren.mobile99dots.ui.followup;

import android.content.Context;

import org.belneren.mobile99dots.models.AddEditFollowUpInput;
import org.belneren.mobile99dots.ui.ValidatorFragment;

/**
 * Base for fragments hosted only by AddFollowUpFirstVisitActivity. followUpActivity is null until
 * p2 runs, and I2 and N2 dereference it, so both depend on p2 having run first.
 */
public abstract class AbstractAddFollowUpFirstVisitFragment extends ValidatorFragment {

  private AddFollowUpFirstVisitActivity followUpActivity;

  public abstract void applyInputOnStart(final AddEditFollowUpInput input);

  protected abstract void applyInputOnResume(final AddEditFollowUpInput input);

  @Override
  public void I2() {
    super.I2();

    applyInputOnStart(followUpActivity.getInput());
  }

  @Override
  public void N2() {
    super.N2();

    applyInputOnResume(followUpActivity.getInput());
  }

  @Override
  public void p2(final Context context) {
    super.p2(context);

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
