/*
 * Hosts the password-reset screen by placing a ResetPasswordFragment into the frame container of
 * its layout. The toolbar home button acts like the back button, and createIntent builds the
 * Intent that opens this activity.
 */
package org.belneren.mobile99dots.ui.resetpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import org.belneren.mobile99dots.ui.BaseActivity
import org.rntcp.nikshay.R

class ResetPasswordActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_reset_password)

    // The fragment is added only on first creation. After recreation the fragment manager restores
    // the existing one, so adding again would stack a duplicate.
    if (findViewById<View>(R.id.frame) != null && savedInstanceState == null) {
      // Create a new Fragment to be placed in the activity layout
      val fragment = ResetPasswordFragment()

      // Add the fragment to the 'frame' FrameLayout
      supportFragmentManager.beginTransaction()
        .add(R.id.frame, fragment).commit()
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return if (item.itemId == android.R.id.home) {
      onBackPressed()
      true
    } else super.onOptionsItemSelected(item)
  }

  companion object {
    fun createIntent(context: Context): Intent {
      return Intent(context, ResetPasswordActivity::class.java)
    }
  }
}
