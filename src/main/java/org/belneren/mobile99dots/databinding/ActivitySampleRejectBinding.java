/*
 * Wraps the sample reject layout, exposing its buttons, reason picker, free-text reason field and
 * progress bar as typed fields. Callers either inflate, which creates the view tree and hands it
 * to bind, or call bind on a tree they already hold. bind needs all thirteen listed views to be
 * present before it builds the object. The object holds references into that single tree, so it
 * and the views returned by getRoot belong together.
 */
package org.belneren.mobile99dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.rntcp.nikshay.R;

public final class ActivitySampleRejectBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout; getRoot returns this same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ConstraintLayout rejectTextLayout;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SearchableSpinner reasonSpinner;

  /**
   * The editable field inside reasonInputLayout; text is read and set here, while hints and errors
   * belong to the enclosing layout.
   */
  @NonNull
  public final TextInputEditText reasonInput;

  @NonNull
  public final TextInputLayout reasonInputLayout;

  @NonNull
  public final AppCompatTextView cancelText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Private so that the only way in is through bind, which has already checked each argument.
   */
  private ActivitySampleRejectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull ConstraintLayout rejectLayout,
      @NonNull ConstraintLayout rejectTextLayout, @NonNull ConstraintLayout titleCloseLayout,
      @NonNull ImageView closeImage, @NonNull ProgressBar progressBar,
      @NonNull SearchableSpinner reasonSpinner, @NonNull TextInputEditText reasonInput,
      @NonNull TextInputLayout reasonInputLayout, @NonNull AppCompatTextView cancelText,
      @NonNull AppCompatTextView reasonLabel, @NonNull AppCompatTextView selectReasonLabel,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.rejectTextLayout = rejectTextLayout;
    this.closeImage = closeImage;
    this.progressBar = progressBar;
    this.reasonSpinner = reasonSpinner;
    this.reasonInput = reasonInput;
    this.reasonInputLayout = reasonInputLayout;
    this.cancelText = cancelText;
    this.titleText = titleText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySampleRejectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container until one is
    // applied elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySampleRejectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can size layout parameters for it. Attaching is done
    // by the addView below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_sample_reject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySampleRejectBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its ID into id, so a break leaves id set to the first view that
    // could not be found, and the views after it are not looked up. For example, if all views up
    // to the spinner are found but the reason text field is absent, id holds
    // R.id.text_input_et_sample_reject_reason_text when control reaches the throw.
    missingId: {
      id = R.id.btn_sample_reject_confirm;
      // findChildViewById looks among the descendants of rootView and yields null for an absent
      // ID. If the view found is of a different class, this assignment throws ClassCastException.
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cl_sample_reject;
      ConstraintLayout rejectLayout = ViewBindings.findChildViewById(rootView, id);
      if (rejectLayout == null) {
        break missingId;
      }

      id = R.id.cl_sample_reject_text;
      ConstraintLayout rejectTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (rejectTextLayout == null) {
        break missingId;
      }

      id = R.id.cl_sample_reject_title_close;
      ConstraintLayout titleCloseLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleCloseLayout == null) {
        break missingId;
      }

      id = R.id.iv_sample_reject_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.pb_sample_reject_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchable_spinner_sample_reject_select_reason;
      SearchableSpinner reasonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (reasonSpinner == null) {
        break missingId;
      }

      // The field and its TextInputLayout are looked up separately, so both IDs must exist in the
      // layout.
      id = R.id.text_input_et_sample_reject_reason_text;
      TextInputEditText reasonInput = ViewBindings.findChildViewById(rootView, id);
      if (reasonInput == null) {
        break missingId;
      }

      id = R.id.text_input_layout_sample_reject_reason_text;
      TextInputLayout reasonInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (reasonInputLayout == null) {
        break missingId;
      }

      id = R.id.tv_sample_reject_cancel;
      AppCompatTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_sample_reject_reason_label;
      AppCompatTextView reasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (reasonLabel == null) {
        break missingId;
      }

      id = R.id.tv_sample_reject_select_reason_label;
      AppCompatTextView selectReasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectReasonLabel == null) {
        break missingId;
      }

      id = R.id.tv_sample_reject_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root element to be a ConstraintLayout; any other
      // root throws ClassCastException at this point.
      return new ActivitySampleRejectBinding((ConstraintLayout) rootView, confirmButton,
          rejectLayout, rejectTextLayout, titleCloseLayout, closeImage, progressBar, reasonSpinner,
          reasonInput, reasonInputLayout, cancelText, reasonLabel, selectReasonLabel, titleText);
    }
    // Turns the int ID into its package:type/entry resource name so the exception names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
