/*
 * Renders each possible duplicate patient as a row showing name, id, age, gender and phone. It
 * reads straight from the list it was given, so changes the owning activity makes to that list
 * appear once the activity notifies the adapter. Tapping a row's details view opens a dialog
 * activity for the full duplicate details and then sends that patient on RxBus.
 */
package org.belneren.mobile99dots.ui.deduplication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.belneren.mobile99dots.models.PatientDuplicateResponse;
import org.belneren.mobile99dots.rxbus.RxBus;
import org.belneren.mobile99dots.rxevents.RxEvent;
import org.belneren.mobile99dots.ui.dialogs.MainDialogActivity;
import org.rntcp.nikshay.R;

public class PatientDuplicateListAdapter extends RecyclerView.Adapter<PatientDuplicateListAdapter.DuplicateListHolder> {

    /**
     * Holds the row's text views, which are looked up once per inflated row so that rebinding does
     * not search the view tree again.
     */
    public static class DuplicateListHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView idView;
        TextView ageView;
        TextView genderView;
        TextView phoneView;
        TextView detailsView;


        public DuplicateListHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_patient_name);
            idView = (TextView) itemView.findViewById(R.id.tv_patient_id);
            ageView =  (TextView) itemView.findViewById(R.id.tv_patient_age);
            genderView = (TextView) itemView.findViewById(R.id.tv_patient_gender);
            phoneView = (TextView) itemView.findViewById(R.id.tv_patient_phone);
            detailsView = (TextView) itemView.findViewById(R.id.view_patient_details);
        }
    }

    /**
     * Kept as the caller's reference, not a copy. getItemCount and binding read it each time, so
     * appends by the activity are seen here.
     */
    private List<PatientDuplicateResponse> patients;
    private Context context;

    public PatientDuplicateListAdapter(Context context,List<PatientDuplicateResponse> patients) {
        this.context = context;
        this.patients = patients;
    }

    private void openPatientDetails(int position, View view) {
        // The dialog activity is started first and the patient is sent on the bus right after. The
        // patient sent is the one at the position captured when the row was bound.
        context.startActivity(MainDialogActivity.Companion.newIntentWithFragmentType(context, MainDialogActivity.Companion.getDuplicateAllDetailsType()));
        RxBus.INSTANCE.send(new RxEvent.SendAllPatientDetailsForDuplicate(patients.get(position)));
    }


    @Override
    public void onBindViewHolder(DuplicateListHolder holder, int position) {
        // The name is the first and last name joined by one space. The id and age are turned into
        // text with toString.
        holder.nameView.setText(patients.get(position).getFirstName()+ " "+ patients.get(position).getLastName());
        holder.idView.setText(patients.get(position).getPatientId().toString());
        holder.genderView.setText(patients.get(position).getGender());
        holder.ageView.setText(patients.get(position).getAge().toString());
        holder.phoneView.setText(patients.get(position).getPrimaryPhoneNumber());
        // The listener captures the position at bind time, so it points to the row's index as of
        // its last bind.
        holder.detailsView.setOnClickListener(v -> {
            openPatientDetails(position, v);
        });
    }

    @Override
    public DuplicateListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.patient_duplicate_cell, parent, false);
        return new DuplicateListHolder(view);
    }


    @Override
    public int getItemCount() {
        return patients.size();
    }
}
