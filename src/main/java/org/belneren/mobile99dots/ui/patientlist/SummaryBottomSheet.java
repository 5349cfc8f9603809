/*
 * Summary strip for the bottom of the patient and hierarchy lists. Each setter stores its value
 * and then calls update, which redraws the views from the fields. Collapsed, the strip shows the
 * collapsed title and the subtitle. Expanded, it shows the expanded title, the adherence events
 * line and a share button. share sends the expanded texts as plain text and, when it can, records
 * the share with MatomoHelper.
 */
package org.belneren.mobile99dots.ui.patientlist;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import org.belneren.mobile99dots.M99Application;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.models.PositiveAdherenceEvents;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.rntcp.nikshay.R;

/**
 * Summary strip at the bottom of the patient and hierarchy lists: collapsed it shows a title and
 * a subtitle, a tap expands it to the summary with the positive adherence events, which can be
 * shared as text.
 */
public class SummaryBottomSheet extends LinearLayout {

  @Inject
  MatomoHelper matomoHelper;

  private final TextView titleView;
  private final TextView subtitleView;
  private final TextView eventsView;
  private final Button shareButton;

  private boolean expanded;
  private String collapsedTitle;
  private String expandedTitle;
  private String collapsedSubtitle;
  private Patient.Stage stage;
  private PositiveAdherenceEvents adherenceEvents;

  public SummaryBottomSheet(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    // The layout is inflated into this LinearLayout, so the findViewById calls below find its
    // children.
    inflate(context, R.layout.summary_bottom_sheet, this);
    titleView = findViewById(R.id.summary_title);
    subtitleView = findViewById(R.id.summary_subtitle);
    eventsView = findViewById(R.id.summary_events);
    shareButton = findViewById(R.id.summary_share);
    // A tap anywhere on the strip toggles it. The share button has its own listener, so a tap on
    // the button shares instead.
    setOnClickListener(v -> toggle());
    shareButton.setOnClickListener(this::share);
    // A view built outside the app (the layout editor, a bare test application) has no component.
    if (context.getApplicationContext() instanceof M99Application) {
      ((M99Application) context.getApplicationContext()).getComponent().inject(this);
    }
    // With nothing set yet, the titles show empty and the events line and share button are hidden.
    update();
  }

  public void setStage(Patient.Stage stage) {
    // This setter does not call update, since the stage is used only when sharing.
    this.stage = stage;
  }

  public boolean isExpanded() {
    return expanded;
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
    update();
  }

  public void collapse() {
    setExpanded(false);
  }

  public void toggle() {
    setExpanded(!expanded);
  }

  public String getCollapsedTitle() {
    return collapsedTitle;
  }

  public void setCollapsedTitle(String collapsedTitle) {
    this.collapsedTitle = collapsedTitle;
    update();
  }

  public String getExpandedTitle() {
    return expandedTitle;
  }

  public void setExpandedTitle(String expandedTitle) {
    this.expandedTitle = expandedTitle;
    update();
  }

  public void setCollapsedSubtitle(String collapsedSubtitle) {
    this.collapsedSubtitle = collapsedSubtitle;
    update();
  }

  public void setAdherenceEvents(PositiveAdherenceEvents adherenceEvents) {
    this.adherenceEvents = adherenceEvents;
    update();
  }

  private String eventsText() {
    // Example: a total of 12 gives "Patients with a positive adherence event: 12". With no events
    // the result is empty, but share still adds its line break.
    return adherenceEvents == null ? "" : "Patients with a positive adherence event: " + adherenceEvents.getTotal();
  }

  private void update() {
    titleView.setText(expanded ? expandedTitle : collapsedTitle);
    subtitleView.setText(collapsedSubtitle);
    eventsView.setText(eventsText());
    // The events line needs the strip to be expanded and events to be set; the subtitle shows in
    // both states.
    eventsView.setVisibility(expanded && adherenceEvents != null ? VISIBLE : GONE);
    shareButton.setVisibility(expanded ? VISIBLE : GONE);
  }

  private void share(View view) {
    // Tracking is skipped without a helper or stage; the share intent is still sent.
    if (matomoHelper != null && stage != null) {
      matomoHelper.trackShareSummary(stage);
    }
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    // The three texts are joined with line breaks. Concatenation turns an unset title or subtitle
    // into the text "null".
    intent.putExtra(Intent.EXTRA_TEXT, expandedTitle + "\n" + collapsedSubtitle + "\n" + eventsText());
    getContext().startActivity(Intent.createChooser(intent, expandedTitle));
  }
}
