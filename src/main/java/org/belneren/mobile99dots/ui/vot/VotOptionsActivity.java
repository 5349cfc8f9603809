/*
 * Offers two options, each starting VotVideosActivity with one status constant, a null patient and
 * the uniqueId received in the launching intent. Nothing else is loaded or kept here.
 */
package org.belneren.mobile99dots.ui.vot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import org.belneren.mobile99dots.ui.BaseActivity;
import org.rntcp.nikshay.R;

/**
 * The VOT entry from the home menu: choose to review the unreviewed videos or see the reviewed
 * ones, of every patient.
 */
public class VotOptionsActivity extends BaseActivity {

    public static final String EXTRA_UNIQUE_ID = "VotOptionsActivity.UNIQUE_ID";

    private String uniqueId;

    public static Intent newIntent(Context context, String uniqueId) {
        Intent intent = new Intent(context, VotOptionsActivity.class);
        intent.putExtra(EXTRA_UNIQUE_ID, uniqueId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vot_options);
        setTitle(R.string.vot_videos);
        // Null when the intent lacks the extra; it is passed on unchanged.
        uniqueId = getIntent().getStringExtra(EXTRA_UNIQUE_ID);
        // Each option passes only a status constant; the video list itself is built in
        // VotVideosActivity.
        findViewById(R.id.vot_option_unreviewed).setOnClickListener(v -> openVideos(VotVideosActivity.STATUS_UNREVIEWED));
        findViewById(R.id.vot_option_reviewed).setOnClickListener(v -> openVideos(VotVideosActivity.STATUS_REVIEWED));
    }

    private void openVideos(String status) {
        startActivity(VotVideosActivity.newPatientIntent(this, null, status, uniqueId));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button acts like Back and returns to the screen that started this one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
