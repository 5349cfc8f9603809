/*
 * Holds the PIN state for the PIN screen between clicks and passes checks and storage to
 * UserManager. The activity sets a value and then asks for the result, so every set call has to
 * come before its matching check or save.
 */
package org.belneren.mobile99dots.ui.security

import android.text.TextUtils
import javax.inject.Inject
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.ui.base.ActivityPresenter

class PatternPinActivityPresenter @Inject constructor(
        private val userManager: UserManager
) : ActivityPresenter<PatternPinActivityView>() {
    /**
     * newPin exists only in memory until saveNewPin persists it. enteredPin is written both by
     * setEnteredPin and by checkPinSetup.
     */
    private var newPin: String? = null
    private var enteredPin: String? = null
    fun isEnteredPinValid(): Boolean {
        return userManager.isPasswordMatch(enteredPin)
    }
    fun getNewPin(): String? {
        return newPin
    }
    fun saveNewPin(){
        userManager.saveEncryptedPassword(newPin)
    }
    fun setNewPin(newPin: String?) {
        this.newPin = newPin
    }
    fun setEnteredPin(entered: String?) {
        this.enteredPin = entered
    }
    fun checkPinSetup() {
        // Without a stored PIN the user has to create one first
        enteredPin = userManager.getDecryptedCredential()
        if (TextUtils.isEmpty(enteredPin)) {
            getView()?.showCreatePin()
        } else {
            getView()?.showEnterPin();
        }
    }
}
