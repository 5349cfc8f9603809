/*
 * Renders a flat list of event rows. Each header row describes a patient and an adherence
 * technology, and the rows after it are that technology's call or event logs. getItemViewType
 * picks the layout, onBindViewHolder fills either the header views or the log views, and two
 * helpers choose the number text and the tech icon from the adherence tech string. That string is
 * compared ignoring case and must not be null on any row. The useEventDate flag, fixed at
 * construction, decides whether dates are shown as given or derived from the event time.
 */
package org.belneren.mobile99dots.ui.callLogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import org.belneren.mobile99dots.models.EventLogsModel.EventsWithHeader;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class EventLogsAdapter extends RecyclerView.Adapter<EventLogsAdapter.ViewHolder> {
  private Context context;
  private List<EventsWithHeader> items;

  /**
   * When true, the date and time come straight from the log's event date and event time; when
   * false, both are derived from the event time alone.
   */
  private boolean useEventDate;

  public EventLogsAdapter(Context context, List<EventsWithHeader> items,
      boolean useEventDate) {
    this.context = context;
    this.items = items;
    this.useEventDate = useEventDate;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // viewType 0 inflates the call log cell and any other value the patient details cell, matching
    // getItemViewType.
    View itemView = inflater.inflate(
        viewType == 0 ? R.layout.call_logs_cell : R.layout.event_patient_details_cell, parent,
        false);
    return new EventLogsAdapter.ViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    EventsWithHeader eventsItems = items.get(position);
    if (!eventsItems.isHeader()) {
      bindEventNumber(holder.tvEventNumber, eventsItems);
      if (useEventDate) {
        holder.tvEventDate.setText(eventsItems.getLogs().getEventDate());
        holder.tvEventTime.setText(eventsItems.getLogs().getEventTime());
      } else {
        // Expects the formatted text to contain a comma: the part before the first comma becomes
        // the date and the part after it the time, and any further parts are dropped.
        String dateTime = Util.formatEventDateTime(eventsItems.getLogs().getEventTime());
        String[] split = dateTime.split(",");
        holder.tvEventDate.setText(split[0]);
        holder.tvEventTime.setText(split[1]);
      }
      // Odd positions are light grey and even ones white, and headers count as positions. For
      // example, a header at 0 followed by calls at 1, 2 and 3 gives the calls grey, white, grey.
      holder.itemView.setBackgroundColor(context.getResources()
          .getColor(position % 2 == 1 ? R.color.very_very_light_grey : R.color.white));

      bindTechType(holder,eventsItems.getAdherenceTech());
    } else {
      // Only the two 99 Dots variants show the phone row. It is hidden explicitly otherwise
      // because a recycled holder may still have it visible.
      if (eventsItems.getAdherenceTech().equalsIgnoreCase("99 Dots") || eventsItems.getAdherenceTech()
          .equalsIgnoreCase("99 Dots Lite")) {
        holder.layoutPatientPhone.setVisibility(View.VISIBLE);
        holder.tvPatientPhone.setText(String.format(" : %s", eventsItems.getPatientNumber()));
      } else {
        holder.layoutPatientPhone.setVisibility(View.GONE);
      }
      holder.tvPatientId.setText(String.format(" : %s", eventsItems.getPatientId()));
      holder.tvPatientName.setText(String.format(" : %s", eventsItems.getPatientName()));
      // The two 99 Dots values get fixed display labels; any other tech name is shown as received.
      if (eventsItems.getAdherenceTech().equalsIgnoreCase("99 Dots")) {
        holder.tvAdherenceTech.setText(String.format(" : %s", "Envelopes - 99DOTS"));
      }else if(eventsItems.getAdherenceTech().equalsIgnoreCase("99 Dots Lite")){
        holder.tvAdherenceTech.setText(String.format(" : %s", "Stickers/Labels - 99DOTS Lite"));
      }else{
        holder.tvAdherenceTech.setText(String.format(" : %s", eventsItems.getAdherenceTech()));
      }
    }
  }

  private void bindEventNumber(TextView tvEventNumber ,EventsWithHeader eventsItems){
    // Video Dots rows show confirmed only when the video status is exactly 1, and any other value
    // shows not confirmed. The 99 Dots variants show the dialled number, and every other tech
    // shows the IMEI.
    if (eventsItems.getAdherenceTech().equalsIgnoreCase("Video Dots")) {
      tvEventNumber.setText(
          eventsItems.getLogs().getVideoStatus() == 1 ? R.string.confirmed : R.string.not_confirmed);
    } else if (eventsItems.getAdherenceTech().equalsIgnoreCase("99 Dots")
        || eventsItems.getAdherenceTech().equalsIgnoreCase("99 Dots Lite")) {
      tvEventNumber.setText(eventsItems.getLogs().getNumberDialled());
    } else {
      tvEventNumber.setText(eventsItems.getLogs().getImeiNumber());
    }
  }

  private void bindTechType (ViewHolder holder,String adherenceTech){
    // MERM rows show the IMEI text and hide the icon. Others hide the text and show a phone icon
    // for the 99 Dots variants or a video icon otherwise. Both visibilities are set every time, so
    // a recycled holder never keeps the other state.
    if (adherenceTech.equalsIgnoreCase("MERM Technology")) {
      holder.ivTechType.setVisibility(View.GONE);
      holder.tvTechImei.setVisibility(View.VISIBLE);
    } else {
      holder.tvTechImei.setVisibility(View.GONE);
      holder.ivTechType.setVisibility(View.VISIBLE);
      holder.ivTechType.setImageResource(adherenceTech.equalsIgnoreCase("99 Dots") || adherenceTech
          .equalsIgnoreCase("99 Dots Lite") ? R.drawable.ic_call_gray_32dp
          : R.drawable.ic_videocam_gray_32dp);
    }
  }
  @Override
  public int getItemCount() {
    return items.size();
  }

  // Header rows use view type 1, call log rows view type 0.
  @Override
  public int getItemViewType(int position) {
    return items.get(position).isHeader() ? 1 : 0;
  }

  /**
   * One holder class serves both layouts. Fields whose views are absent from the inflated layout
   * stay null and must not be used for that row type.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_event_date)
    TextView tvEventDate;
    @BindView(R.id.tv_event_number)
    TextView tvEventNumber;
    @BindView(R.id.tv_event_time)
    TextView tvEventTime;
    @BindView(R.id.tv_patient_id)
    TextView tvPatientId;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.tv_adherence_tech)
    TextView tvAdherenceTech;
    @BindView(R.id.tv_tech_imei)
    TextView tvTechImei;
    @BindView(R.id.iv_tech_type)
    ImageView ivTechType;
    @BindView(R.id.tv_patient_phone)
    TextView tvPatientPhone;
    @BindView(R.id.layout_phone_Number)
    LinearLayout layoutPatientPhone;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
