/*
 * Hosts the visit detail screen: it places a ViewVisitDetailsFragment in visit_detail_frame,
 * reusing the one the fragment manager already holds after recreation, and wires the edit button
 * to that fragment's openAddVisit. The toolbar home item acts as back.
 */
package org.belneren.mobile99dots.ui.fieldofficer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.belneren.mobile99dots.R as AppR
import org.belneren.mobile99dots.ui.BaseActivity
import org.rntcp.nikshay.R

class ViewVisitDetailsActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context) = Intent(context, ViewVisitDetailsActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_visit_details)
        var visitFrag: ViewVisitDetailsFragment? = null
        // If the layout has no visit_detail_frame, visitFrag stays null and tapping the edit
        // button does nothing.
        if (findViewById<View>(R.id.visit_detail_frame) != null) {
            // After a configuration change the fragment manager has already restored the fragment,
            // so looking it up first avoids adding a second copy.
            visitFrag = supportFragmentManager.findFragmentById(R.id.visit_detail_frame) as? ViewVisitDetailsFragment
            if (visitFrag == null) {
                visitFrag = ViewVisitDetailsFragment()
                supportFragmentManager.beginTransaction()
                    .add(R.id.visit_detail_frame, visitFrag).commit()
            }
        }

        val fab: FloatingActionButton = findViewById(AppR.id.fab_edit_visit)
        fab.setOnClickListener { visitFrag?.openAddVisit() }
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
