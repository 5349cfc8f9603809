/*
 * Butter Knife binding for the notes screen: it finds the recycler view and the add-note button,
 * and routes clicks on that button to showAddNoteDialog through a debouncing listener.
 */
package org.belneren.mobile99dots.ui.details;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class PatientNotesActivity_ViewBinding implements Unbinder {
  private PatientNotesActivity target;

  /**
   * Kept apart from the activity field so unbind can still remove the click listener after the
   * activity's fields are nulled.
   */
  private View addNoteFabView;

  public PatientNotesActivity_ViewBinding(PatientNotesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PatientNotesActivity_ViewBinding(final PatientNotesActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_note_fab, "field 'addNoteTab' and method 'showAddNoteDialog'");
    target.addNoteTab = view;
    addNoteFabView = view;
    // The debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showAddNoteDialog();
      }
    });
  }

  @Override
  public void unbind() {
    PatientNotesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.addNoteTab = null;

    addNoteFabView.setOnClickListener(null);
    addNoteFabView = null;
  }
}
