/*
 * Binds the ten views of an EventLogsAdapter row into its ViewHolder fields and sets them back to
 * null on unbind. Every lookup is optional, so an id missing from the inflated layout leaves its
 * field null instead of throwing. This matters because the adapter inflates two different row
 * layouts with the same holder class. For each row type it touches only the views it needs, header
 * fields for header rows and event fields for call rows.
 */
package org.belneren.mobile99dots.ui.callLogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class EventLogsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EventLogsAdapter.ViewHolder target;

  public EventLogsAdapter$ViewHolder_ViewBinding(EventLogsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Optional only covers absence: a view found under this id but of a different type than
    // requested still throws.
    target.tvEventDate = Utils.findOptionalViewAsType(source, R.id.tv_event_date, "field 'tvEventDate'", TextView.class);
    target.tvEventNumber = Utils.findOptionalViewAsType(source, R.id.tv_event_number, "field 'tvEventNumber'", TextView.class);
    target.tvEventTime = Utils.findOptionalViewAsType(source, R.id.tv_event_time, "field 'tvEventTime'", TextView.class);
    target.tvPatientId = Utils.findOptionalViewAsType(source, R.id.tv_patient_id, "field 'tvPatientId'", TextView.class);
    target.tvPatientName = Utils.findOptionalViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvAdherenceTech = Utils.findOptionalViewAsType(source, R.id.tv_adherence_tech, "field 'tvAdherenceTech'", TextView.class);
    target.tvTechImei = Utils.findOptionalViewAsType(source, R.id.tv_tech_imei, "field 'tvTechImei'", TextView.class);
    target.ivTechType = Utils.findOptionalViewAsType(source, R.id.iv_tech_type, "field 'ivTechType'", ImageView.class);
    target.tvPatientPhone = Utils.findOptionalViewAsType(source, R.id.tv_patient_phone, "field 'tvPatientPhone'", TextView.class);
    // The layout id is spelled layout_phone_Number with a capital N, and the field name differs
    // from it.
    target.layoutPatientPhone = Utils.findOptionalViewAsType(source, R.id.layout_phone_Number, "field 'layoutPatientPhone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EventLogsAdapter.ViewHolder target = this.target;
    // Unbinding twice throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEventDate = null;
    target.tvEventNumber = null;
    target.tvEventTime = null;
    target.tvPatientId = null;
    target.tvPatientName = null;
    target.tvAdherenceTech = null;
    target.tvTechImei = null;
    target.ivTechType = null;
    target.tvPatientPhone = null;
    target.layoutPatientPhone = null;
  }
}
