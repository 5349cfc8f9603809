/*
 * Shows an app-update prompt whose behaviour depends on the UPDATE_TYPE string extra. When the
 * extra equals the REQUIRED value of LoginResponse.UpdateRequirement, the critical message is
 * shown and back navigation is blocked. That covers both system back and the action-bar home
 * button, so only the store button leads anywhere. For any other value, an underlined cancel link
 * is made visible and back works normally.
 */
package org.belneren.mobile99dots.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.belneren.mobile99dots.models.LoginResponse;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class AppUpdateActivity extends BaseActivity {
    @BindView(R.id.tv_cancel_update)
    TextView tvCancelUpdate;
    @BindView(R.id.tv_update_desc)
    TextView tvUpdateDesc;
    @BindView(R.id.btn_go_to_dtore)
    Button btnGoToStore;

    /**
     * True only when the extra exactly matches REQUIRED. A missing extra or any other value means
     * an optional update.
     */
    private boolean updateRequired;

    private String updateType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);

        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }

        // Binding must follow setContentView, because the bound views must already be inflated.
        ButterKnife.bind(this);

        updateType = getIntent().getStringExtra("UPDATE_TYPE");

        // The constant is the receiver of equals, so a missing extra yields false instead of a
        // NullPointerException.
        updateRequired = LoginResponse.UpdateRequirement.REQUIRED.toString().equals(updateType);

        showUpdateMessage();

        setupListeners();

    }

    private void setupListeners() {

        btnGoToStore.setOnClickListener(this::onGoToStoreClicked);

        tvCancelUpdate.setOnClickListener(this::onCancelClicked);



    }

    private void onGoToStoreClicked(View v) {
        startActivity(Util.createPlayStoreIntent());
    }

    private void onCancelClicked(View v) {
        onBackPressed();
    }

    private void showUpdateMessage() {
        if (updateRequired) {
            tvUpdateDesc.setText(R.string.main_activity_update_available_critical_message);
        } else {
            // ORing in the underline flag keeps the paint flags the view already has.
            tvCancelUpdate.setPaintFlags(tvCancelUpdate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tvCancelUpdate.setVisibility(View.VISIBLE);
            tvUpdateDesc.setText(R.string.main_activity_update_available_message);
        }
    }

    @Override
    public void onBackPressed() {
        // Every exit path ends here: system back, the cancel link and the home button. So this
        // single check keeps the user on a required update.
        if (updateRequired)
            return;
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home is routed through onBackPressed instead of BaseActivity's up navigation, so the
        // required-update block also applies there.
        switch (item.getItemId()) {

            case android.R.id.home: // On tapping back button in action bar
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
