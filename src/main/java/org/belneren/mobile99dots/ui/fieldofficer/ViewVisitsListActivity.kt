/*
 * Hosts the list of field officer visits by adding a ViewVisitsListActivityFragment to
 * visit_detail_frame on first creation, with the toolbar home item acting as back.
 */
package org.belneren.mobile99dots.ui.fieldofficer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import org.belneren.mobile99dots.ui.BaseActivity
import org.rntcp.nikshay.R

class ViewVisitsListActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context) = Intent(context, ViewVisitsListActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_view_visits_list)
        // The fragment is added only when there is no saved state, because on recreation the
        // fragment manager restores the earlier one; layouts without the frame are skipped.
        if (savedInstanceState == null && findViewById<View?>(R.id.visit_detail_frame) != null) {

            val visitsListActivityFragment = ViewVisitsListActivityFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.visit_detail_frame, visitsListActivityFragment)
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
}
