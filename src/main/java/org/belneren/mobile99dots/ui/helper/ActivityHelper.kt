/*
 * Picks the authentication screen to open from the current login state: a logged-in user goes to
 * PatternPinActivity, anyone else to NewLoginActivity.
 */
package org.belneren.mobile99dots.ui.helper

import androidx.appcompat.app.AppCompatActivity
import javax.inject.Inject
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.ui.NewLoginActivity
import org.belneren.mobile99dots.ui.security.PatternPinActivity

class ActivityHelper @Inject constructor(private val userManager: UserManager) {

    fun launchAuthScreen(activity: AppCompatActivity) {
        // Read once so both branches test the same value; exactly one screen starts, and the
        // calling activity is not finished here.
        val isLoggedIn = userManager.isLoggedIn
        if (isLoggedIn) {
            activity.startActivity(PatternPinActivity.createIntent(activity))
        } else if (!isLoggedIn) {
            activity.startActivity(NewLoginActivity.createIntent(activity))
        }
    }
}
