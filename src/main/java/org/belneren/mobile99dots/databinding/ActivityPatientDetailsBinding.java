/*
 * Binds the patient details layout, giving callers typed references to its name and presumptive
 * header, adherence card, contact buttons, episode spinner, overview table and progress bars.
 * inflate creates the view tree and bind finds each required child by id, throwing a
 * NullPointerException with the resource name of the first one missing. Several children must
 * exist but are not exposed, and the root doubles as the public container field, so it must be a
 * CoordinatorLayout.
 */
package org.belneren.mobile99dots.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconButton;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.rntcp.nikshay.R;

public final class ActivityPatientDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView adherenceCard;

  @NonNull
  public final Button buttonStartTreatment;

  @NonNull
  public final ImageButton callButton;

  /**
   * Same object as rootView and getRoot(), taken from the root cast in bind rather than from a
   * lookup.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GridLayout detailsGridlayout;

  @NonNull
  public final LinearLayout layoutMsgCall;

  @NonNull
  public final ImageButton messageButton;

  @NonNull
  public final LinearLayout patientHeaderPresumptive;

  @NonNull
  public final TextView patientName;

  @NonNull
  public final TableLayout patientOverview;

  @NonNull
  public final ProgressBar pbPdfDownload;

  @NonNull
  public final IconButton printTreatmentCard;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialSpinner spinnerEpisodeList;

  @NonNull
  public final TextView tvOutcomeStatic;

  @NonNull
  public final ImageButton whatsappButton;

  /**
   * Takes every looked-up view in bind's order, but six of them (the activity details layout,
   * adherence frame, delete button, patient header, header stage card and unvalidated message
   * card) are only checked for presence and not stored.
   */
  private ActivityPatientDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout activityPatientDetails, @NonNull CardView adherenceCard,
      @NonNull FrameLayout adherenceFrame, @NonNull IconButton buttonDelete,
      @NonNull Button buttonStartTreatment, @NonNull ImageButton callButton,
      @NonNull LinearLayout content, @NonNull GridLayout detailsGridlayout,
      @NonNull LinearLayout layoutMsgCall, @NonNull ImageButton messageButton,
      @NonNull RelativeLayout patientHeader, @NonNull LinearLayout patientHeaderPresumptive,
      @NonNull CardView patientHeaderStage, @NonNull TextView patientName,
      @NonNull TableLayout patientOverview, @NonNull ProgressBar pbPdfDownload,
      @NonNull IconButton printTreatmentCard, @NonNull ProgressBar progressBar,
      @NonNull CoordinatorLayout container, @NonNull MaterialSpinner spinnerEpisodeList,
      @NonNull TextView tvOutcomeStatic, @NonNull CardView unvalidatedMessage,
      @NonNull ImageButton whatsappButton) {
    this.rootView = rootView;
    this.adherenceCard = adherenceCard;
    this.buttonStartTreatment = buttonStartTreatment;
    this.callButton = callButton;
    this.container = container;
    this.content = content;
    this.detailsGridlayout = detailsGridlayout;
    this.layoutMsgCall = layoutMsgCall;
    this.messageButton = messageButton;
    this.patientHeaderPresumptive = patientHeaderPresumptive;
    this.patientName = patientName;
    this.patientOverview = patientOverview;
    this.pbPdfDownload = pbPdfDownload;
    this.printTreatmentCard = printTreatmentCard;
    this.progressBar = progressBar;
    this.spinnerEpisodeList = spinnerEpisodeList;
    this.tvOutcomeStatic = tvOutcomeStatic;
    this.whatsappButton = whatsappButton;
  }

  /**
   * Returns the same CoordinatorLayout as the container field.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached inflate with no parent.
   */
  @NonNull
  public static ActivityPatientDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatientDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then attached by addView only when attachToParent is true; that case
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_patient_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each child in a fixed order and stops at the first missing one; id is assigned before
   * every lookup so the exception below reports exactly that view.
   */
  @NonNull
  public static ActivityPatientDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below.
    int id;
    missingId: {
      // This RelativeLayout is looked up inside the root and is required even though the binding
      // keeps no field for it.
      id = R.id.activity_patient_details;
      RelativeLayout activityPatientDetails = ViewBindings.findChildViewById(rootView, id);
      if (activityPatientDetails == null) {
        break missingId;
      }

      id = R.id.adherence_card;
      CardView adherenceCard = ViewBindings.findChildViewById(rootView, id);
      if (adherenceCard == null) {
        break missingId;
      }

      id = R.id.adherence_frame;
      FrameLayout adherenceFrame = ViewBindings.findChildViewById(rootView, id);
      if (adherenceFrame == null) {
        break missingId;
      }

      // The delete button must exist, yet callers get no reference to it from this binding.
      id = R.id.button_delete;
      IconButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_start_treatment;
      Button buttonStartTreatment = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartTreatment == null) {
        break missingId;
      }

      id = R.id.call_button;
      ImageButton callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.details_gridlayout;
      GridLayout detailsGridlayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsGridlayout == null) {
        break missingId;
      }

      id = R.id.layout_msg_call;
      LinearLayout layoutMsgCall = ViewBindings.findChildViewById(rootView, id);
      if (layoutMsgCall == null) {
        break missingId;
      }

      id = R.id.message_button;
      ImageButton messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.patient_header;
      RelativeLayout patientHeader = ViewBindings.findChildViewById(rootView, id);
      if (patientHeader == null) {
        break missingId;
      }

      // The presumptive header is required and exposed, while the patient header and stage card
      // are required but not exposed.
      id = R.id.patient_header_presumptive;
      LinearLayout patientHeaderPresumptive = ViewBindings.findChildViewById(rootView, id);
      if (patientHeaderPresumptive == null) {
        break missingId;
      }

      id = R.id.patient_header_stage;
      CardView patientHeaderStage = ViewBindings.findChildViewById(rootView, id);
      if (patientHeaderStage == null) {
        break missingId;
      }

      id = R.id.patient_name;
      TextView patientName = ViewBindings.findChildViewById(rootView, id);
      if (patientName == null) {
        break missingId;
      }

      id = R.id.patient_overview;
      TableLayout patientOverview = ViewBindings.findChildViewById(rootView, id);
      if (patientOverview == null) {
        break missingId;
      }

      id = R.id.pb_pdf_download;
      ProgressBar pbPdfDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbPdfDownload == null) {
        break missingId;
      }

      id = R.id.print_treatment_card;
      IconButton printTreatmentCard = ViewBindings.findChildViewById(rootView, id);
      if (printTreatmentCard == null) {
        break missingId;
      }

      // progress_bar and pb_pdf_download are separate required views, held in the progressBar and
      // pbPdfDownload fields.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Taking the container from the root needs no lookup, so id keeps its previous value; the
      // cast throws ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.spinner_episode_list;
      MaterialSpinner spinnerEpisodeList = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEpisodeList == null) {
        break missingId;
      }

      id = R.id.tv_outcome_static;
      TextView tvOutcomeStatic = ViewBindings.findChildViewById(rootView, id);
      if (tvOutcomeStatic == null) {
        break missingId;
      }

      // Another view required but not stored; removing it from the layout makes bind throw even
      // though the binding exposes nothing for it.
      id = R.id.unvalidated_message;
      CardView unvalidatedMessage = ViewBindings.findChildViewById(rootView, id);
      if (unvalidatedMessage == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all the required children were found.
      id = R.id.whatsapp_button;
      ImageButton whatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several share a type, such as the
      // three ImageButtons and the two ProgressBars, so a swap would still compile and bind the
      // wrong views.
      return new ActivityPatientDetailsBinding((CoordinatorLayout) rootView,
          activityPatientDetails, adherenceCard, adherenceFrame, buttonDelete,
          buttonStartTreatment, callButton, content, detailsGridlayout, layoutMsgCall,
          messageButton, patientHeader, patientHeaderPresumptive, patientHeaderStage, patientName,
          patientOverview, pbPdfDownload, printTreatmentCard, progressBar, container,
          spinnerEpisodeList, tvOutcomeStatic, unvalidatedMessage, whatsappButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
