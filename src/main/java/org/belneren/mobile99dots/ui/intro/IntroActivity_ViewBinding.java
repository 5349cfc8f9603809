/*
 * Fills IntroActivity's four view fields from a view tree and clears them again on unbind. The
 * one-argument constructor searches the activity window's decor view, so it must run after
 * setContentView. findRequiredViewAsType fails when an id is absent or its view has a different
 * type.
 */
package org.belneren.mobile99dots.ui.intro;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belneren.mobile99dots.ui.addpatient.DottedProgressBar;
import org.rntcp.nikshay.R;

import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  public IntroActivity_ViewBinding(IntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntroActivity_ViewBinding(IntroActivity target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager_launcher, "field 'pager'", AutoScrollViewPager.class);
    target.dottedProgressBar = Utils.findRequiredViewAsType(source, R.id.dotted_progress_bar, "field 'dottedProgressBar'", DottedProgressBar.class);
    target.textViewSeeTrainingMaterial = Utils.findRequiredViewAsType(source, R.id.text_view_see_training_material, "field 'textViewSeeTrainingMaterial'", TextView.class);
    target.buttonSkipToLogin = Utils.findRequiredViewAsType(source, R.id.button_skip_to_login, "field 'buttonSkipToLogin'", Button.class);
  }

  @Override
  public void unbind() {
    IntroActivity target = this.target;
    // unbind works only once: target is nulled before the fields are cleared, so a second call
    // throws. After unbind the activity's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.dottedProgressBar = null;
    target.textViewSeeTrainingMaterial = null;
    target.buttonSkipToLogin = null;
  }
}
