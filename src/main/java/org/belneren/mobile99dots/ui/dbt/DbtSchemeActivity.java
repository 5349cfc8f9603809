/*
 * Lists DBT schemes with per-status benefit counts and opens a tabbed view for a chosen scheme.
 * onCreate injects dependencies, binds views and requests the schemes. A successful result
 * replaces the RecyclerView's layout manager and adapter, while an error shows a toast and leaves
 * the screen. The refresh menu item shows the progress bar again and requests with refresh set to
 * true. The inner adapter renders one expandable cell per scheme and starts DbtTabActivity with
 * the scheme's code when the name is tapped.
 */
package org.belneren.mobile99dots.ui.dbt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.models.ApiResponse;
import org.belneren.mobile99dots.models.DbtSchemeResponse;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.rntcp.nikshay.R;

public class DbtSchemeActivity extends BaseActivity {
    @Inject
    DataManager dataManager;

    @BindView(R.id.dbt_scheme_recycler_view)
    RecyclerView dbtSchemeRecyclerView;
    @BindView(R.id.dbt_scheme_progressbar)
    ProgressBar progressBarDbtScheme;

    LinearLayoutManager layoutManager;
    DbtSchemeAdapter adapter;
    DbtSchemeResponse schemeResponse;

    /**
     * Runs for each successful load, including refreshes, and creates a fresh layout manager and
     * adapter each time so the list shows the latest response. The cast assumes getData holds a
     * DbtSchemeResponse.
     */
    private void onSchemesLoaded(ApiResponse apiResponse) throws Throwable {
        schemeResponse = (DbtSchemeResponse) apiResponse.getData();
        layoutManager = new LinearLayoutManager(this);
        dbtSchemeRecyclerView.setLayoutManager(layoutManager);
        adapter = new DbtSchemeAdapter(this, schemeResponse);
        dbtSchemeRecyclerView.setAdapter(adapter);
        progressBarDbtScheme.setVisibility(View.GONE);
    }

    /**
     * Hides the progress bar so it does not keep spinning, tells the user, and closes the screen
     * through onBackPressed.
     */
    private void onSchemesError(Throwable throwable) throws Throwable {
        progressBarDbtScheme.setVisibility(View.GONE);
        EWToast ewToast = new EWToast(this);
        ewToast.showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_SHORT);
        onBackPressed();
    }

    /**
     * The refresh flag goes straight to DataManager.getDbtSchemes: false on the first load, true
     * from the refresh menu item. Success goes to onSchemesLoaded and failure to onSchemesError.
     */
    private void loadSchemes(boolean refresh) {
        dataManager.getDbtSchemes(refresh)
            .subscribe(this::onSchemesLoaded, this::onSchemesError);
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, DbtSchemeActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbt_scheme);
        // Injection and binding must run before loadSchemes, because the callbacks use dataManager
        // and the bound views.
        getComponent().inject(this);
        ButterKnife.bind(this);
        loadSchemes(false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.dbtpage_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.dbt_refresh:
                // The progress bar is shown here because onSchemesLoaded and onSchemesError both
                // hide it when the request finishes.
                progressBarDbtScheme.setVisibility(View.VISIBLE);
                loadSchemes(true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Holds the response given at construction and indexes getSchemes() by adapter position for
     * names, counts and clicks.
     */
    public class DbtSchemeAdapter extends RecyclerView.Adapter<DbtSchemeAdapter.DbtSchemeHolder> {
        private Context context;
        private DbtSchemeResponse schemeResponse;

        public DbtSchemeAdapter(Context context, DbtSchemeResponse dbtSchemeResponse) {
            this.context = context;
            schemeResponse = dbtSchemeResponse;
        }

        /**
         * Opens DbtTabActivity with the code of the scheme at the position captured when the cell
         * was bound.
         */
        private void onSchemeClicked(int position, View view) {
            context.startActivity(
                DbtTabActivity.createIntent(
                    context,
                    schemeResponse.getSchemes().get(position).getCode()
                )
            );
        }

        private void onToggleClicked(DbtSchemeHolder holder, View view) {
            toggleCounts(holder);
        }

        /**
         * Any visibility other than GONE counts as expanded and is collapsed. A rotation of 180
         * marks the icon as expanded and 0 as collapsed, matching the state set in
         * onBindViewHolder.
         */
        private void toggleCounts(DbtSchemeHolder holder) {
            if (holder.schemeCountTable.getVisibility() != View.GONE) {
                holder.toggleIcon.setRotation(0.0f);
                holder.schemeCountTable.setVisibility(View.GONE);
            } else {
                holder.toggleIcon.setRotation(180.0f);
                holder.schemeCountTable.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onBindViewHolder(DbtSchemeHolder holder, int position) {
            holder.schemeName.setText(schemeResponse.getSchemes().get(position).getName());
            DbtSchemeResponse.Counts counts = schemeResponse.getSchemes().get(position).getCounts();
            holder.makerPendingCount.setText(String.valueOf(counts.getMakerPending()));
            holder.approverPendingCount.setText(String.valueOf(counts.getApproverPending()));
            // Processing merges three PFMS statuses, so accepted 2, sent 3 and pending 1 show 6.
            holder.pfmsProcessingCount
                .setText(String.valueOf(counts.getPfmsAccepted() + counts.getPfmsSent() + counts.getPfmsPending()));
            // Paid adds internal and external payments, so 4 and 1 show 5.
            holder.paidCount.setText(String.valueOf(counts.getPaid() + counts.getPaidExternal()));
            holder.removedCount.setText(String.valueOf(counts.getRemoved()));
            holder.pfmsRejectedCount.setText(String.valueOf(counts.getPfmsRejected()));

            holder.schemeName.setOnClickListener((view) -> onSchemeClicked(position, view));
            // The first scheme starts expanded
            boolean expanded = position == 0;
            // Expansion is reset on every bind because holders are recycled. A toggle made by the
            // user is not stored, so a cell scrolled out and back shows the default state again.
            holder.toggleIcon.setRotation(expanded ? 180.0f : 0.0f);
            holder.schemeCountTable.setVisibility(expanded ? View.VISIBLE : View.GONE);
            holder.toggleIcon.setOnClickListener((view) -> onToggleClicked(holder, view));
        }

        @Override
        public DbtSchemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.dbt_scheme_cell, parent, false);
            return new DbtSchemeHolder(view);
        }

        @Override
        public int getItemCount() {
            return schemeResponse.getSchemes().size();
        }

        /**
         * Looks up the cell's views by id once, so binding does not search for them again.
         */
        public class DbtSchemeHolder extends RecyclerView.ViewHolder {
            TextView schemeName;
            TextView makerPendingCount;
            TextView approverPendingCount;
            TextView pfmsProcessingCount;
            TextView paidCount;
            TextView removedCount;
            TextView pfmsRejectedCount;
            TableLayout schemeCountTable;
            ImageView toggleIcon;
            public DbtSchemeHolder(View itemView) {
                super(itemView);
                schemeName = itemView.findViewById(R.id.tv_scheme_name);
                makerPendingCount = itemView.findViewById(R.id.tv_count_maker_pending);
                approverPendingCount = itemView.findViewById(R.id.tv_count_approver_pending);
                pfmsProcessingCount = itemView.findViewById(R.id.tv_count_pfms_processing);
                paidCount = itemView.findViewById(R.id.tv_count_paid);
                removedCount = itemView.findViewById(R.id.tv_count_removed);
                pfmsRejectedCount = itemView.findViewById(R.id.tv_count_pfms_rejected);
                TableLayout tableLayout = itemView.findViewById(R.id.table_dbt_scheme);
                schemeCountTable = itemView.findViewById(R.id.table_scheme_count);
                toggleIcon = itemView.findViewById(R.id.iv_toggle);
            }
        }
    }
}
