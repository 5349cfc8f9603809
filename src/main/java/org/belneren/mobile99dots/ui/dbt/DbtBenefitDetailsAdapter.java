/*
 * Lists the benefit details from a DBT response in a RecyclerView, one benefit_detail_cell per
 * entry. onBindViewHolder writes the id, status, amount and incentive number, showing "-" when
 * status, amount or incentive number is null. When an entry has a recent log, the recent-logs view
 * becomes a blue "Show Logs" link. Tapping it casts the context to DbtDetailsActivity and passes
 * the log to showRecentLogs, so the adapter must be built with that activity as its context.
 */
package org.belneren.mobile99dots.ui.dbt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.belneren.mobile99dots.models.DbtResponse;
import org.rntcp.nikshay.R;

public class DbtBenefitDetailsAdapter extends RecyclerView.Adapter<DbtBenefitDetailsAdapter.BenefitDetailsHolder> {
    /**
     * The list is held by reference, and each index is the adapter position of one row.
     */
    private List<DbtResponse.BenefitDetails> benefits;
    private Context context;

    public DbtBenefitDetailsAdapter(Context context, List<DbtResponse.BenefitDetails> benefits) {
        this.benefits = benefits;
        this.context = context;
    }

    /**
     * i is the position captured when the row was bound, not looked up again at click time.
     */
    private void onShowLogsClicked(int i, View view) {
        ((DbtDetailsActivity) context).showRecentLogs(benefits.get(i).getRecentLog());
    }

    public static class BenefitDetailsHolder extends RecyclerView.ViewHolder {
        TextView benefitIdView, benefitStatusView, amountView, incentiveNumberView, recentLogsView;

        public BenefitDetailsHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding a recycled row only changes
            // their text and listeners.
            this.benefitIdView = (TextView) itemView.findViewById(R.id.dbt_benefit_id);
            this.benefitStatusView = (TextView) itemView.findViewById(R.id.dbt_benefit_status);
            this.amountView = (TextView) itemView.findViewById(R.id.dbt_benefit_amount);
            this.incentiveNumberView = (TextView) itemView.findViewById(R.id.dbt_benefit_incentive_number);
            TableLayout layout = (TableLayout) itemView.findViewById(R.id.table_benefit_details);
            this.recentLogsView = (TextView) itemView.findViewById(R.id.dbt_benefit_recent_logs);
        }
    }

    @Override
    public BenefitDetailsHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.benefit_detail_cell, parent, false);
        return new BenefitDetailsHolder(view);
    }

    @Override
    public void onBindViewHolder(BenefitDetailsHolder holder, int i) {
        // String.valueOf turns the id into text whatever its type, and unlike the next three
        // fields it has no "-" fallback.
        holder.benefitIdView.setText(String.valueOf(benefits.get(i).getBenefitID()));
        holder.benefitStatusView.setText(benefits.get(i).getBenefitStatus() == null ?
                "-" : benefits.get(i).getBenefitStatus());
        holder.amountView.setText(benefits.get(i).getAmount() == null ? "-" : benefits.get(i).getAmount());
        holder.incentiveNumberView.setText(benefits.get(i).getIncentiveNumber() != null ?
                benefits.get(i).getIncentiveNumber() : "-");
        // The text, colour and click listener are set only when a recent log exists; this method
        // leaves them as they are when the log is null.
        if (benefits.get(i).getRecentLog() != null) {
            holder.recentLogsView.setText("Show Logs");
            holder.recentLogsView.setTextColor(context.getResources().getColor(R.color.material_blue));
            holder.recentLogsView.setOnClickListener(view -> onShowLogsClicked(i, view));
        }
    }

    @Override
    public int getItemCount() {
        // The size is read from the shared list on every call, so the row count follows that list.
        return benefits.size();
    }
}
