/*
 * Lets the user pick a new password through two fields that are re-checked on every edit. The
 * submit button is enabled only while the confirmation matches the password. Submitting checks
 * length and character classes, shows a dialog kept in `dialog`, and sends the new password
 * through DataManager. On success it logs out on the server and locally, closes the activity and
 * opens the login screen. `pendingDisposable` always holds the most recent request and is disposed
 * with the view.
 */
package org.belneren.mobile99dots.ui.resetpassword

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.android.synthetic.main.fragment_reset_password.*
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.extensions.isEmptyString
import org.belneren.mobile99dots.models.LogoutResponse
import org.belneren.mobile99dots.models.PasswordObj
import org.belneren.mobile99dots.models.RestResponse
import org.belneren.mobile99dots.ui.BaseFragment
import org.belneren.mobile99dots.ui.NewLoginActivity
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.ui.main.MatomoHelper
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R
import javax.inject.Inject

class ResetPasswordFragment : BaseFragment() {
    override fun getContentLayoutId(): Int =
        R.layout.fragment_reset_password

    @Inject
    lateinit var matomoHelper: MatomoHelper
    /**
     * Assigned by every branch of submitPassword. The request callbacks dismiss whatever it holds,
     * which is the "Updating Password" dialog because only that branch subscribes.
     */
    lateinit var dialog: MaterialDialog

    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var userManager: UserManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-runs validation whenever either field changes. The later direct call syncs errors and
        // the button with the text present before any edit.
        Util.addEditTextListeners({ validateInputs() }, passwordInputLayout.editText, confirmPasswordInputLayout.editText)
        setupClickListeners()
        validateInputs()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here so dataManager and userManager are set before any click handler can
        // reach them.
        injectionComponent.inject(this)
    }

    override fun onDestroyView() {
        // Only the latest subscription is disposed. This stops callbacks from touching destroyed
        // views.
        pendingDisposable?.dispose()
        super.onDestroyView()
    }

    private val errorFieldRequiredId: Int = R.string.error_field_required

    /**
     * Four lookaheads require at least one lowercase letter, one uppercase letter, one of $@!%*#?&
     * and one digit. For example "Abcdef1!" passes, while "abcdef1!" fails for lack of an
     * uppercase letter.
     */
    private val passwordRegex = "^(?=.*[a-z])(?=.*[A-Z])(?=.*[$@!%*#?&])(?=.*\\d).+\$".toRegex()

    private fun setupClickListeners() {
        resetPasswordButton.setOnClickListener { submitPassword() }
        logoutButton.setOnClickListener { logout() }
    }

    private fun submitPassword() {
        val password = passwordInputLayout.editText?.text.toString()
        // Checks run in order, so "Ab1!" reports the 8-character minimum before any class rule.
        // Lengths 8 through 20 pass the length checks, and 21 fails.
        when {
            password.length < 8 -> {
                dialog = showMessageDialog("Error", "Enter 8 Digits!", "OK")
                return
            }
            password.length > 20 -> {
                dialog = showMessageDialog("Error", "Enter less than 20 Digits!")
                return
            }
            !passwordRegex.containsMatchIn(password) -> {
                dialog = showMessageDialog("Error", "Password should contain at least One Caps Letter, One Small Letter, One Number and One Special Character (!@#$?%&*)")
                return
            }
            else -> {
                dialog = showMessageDialog("Please wait...", "Updating Password", "")
                pendingDisposable = dataManager.updatePassword(PasswordObj(password, null))
                    .subscribe(
                        { response -> handleResetResponse(response) },
                        { error -> handleResetError(error) }
                    )
            }
        }
    }

    private fun handleResetResponse(response: RestResponse<String>) {
        if (response.success) {
            EWToast(requireContext()).showMessage("Password changed successfully!", Toast.LENGTH_LONG)
            // Logout replaces pendingDisposable with its own request. The update dialog is
            // dismissed right after.
            logout()
        } else {
            EWToast(requireContext()).showMessage(response.error.message, Toast.LENGTH_LONG)
        }
        dialog.dismiss()
    }

    private fun handleResetError(e: Throwable) {
        // No message is shown here. Closing the dialog returns control so the user can try again.
        Util.reportError(e)
        dialog.dismiss()
    }

    private fun logout() {
        val pleaseWaitDialog = Util.createPleaseWaitDialog(activity)
        pleaseWaitDialog.show()
        pendingDisposable = dataManager.logout("1")
            .subscribe(
                { response -> handleLogoutResponse(pleaseWaitDialog, response) },
                { error -> handleLogoutError(pleaseWaitDialog, error) }
            )
    }

    private fun handleLogoutResponse(pleaseWaitDialog: MaterialDialog, response: LogoutResponse) {
        // The activity is finished before the login screen starts. The activity reference is still
        // usable for building the intent.
        if (response.success) {
            userManager.logout()
            activity?.finish()
            matomoHelper.trackLogout()
            pleaseWaitDialog.dismiss()
            startActivity(NewLoginActivity.createIntent(activity))
        } else {
            pleaseWaitDialog.dismiss()
            EWToast(requireContext()).showMessage("Logout error", Toast.LENGTH_LONG)
        }
    }

    private fun handleLogoutError(pleaseWaitDialog: MaterialDialog, e: Throwable) {
        pleaseWaitDialog.dismiss()
        EWToast(requireContext()).showMessage("Logout error", Toast.LENGTH_LONG)
    }

    private fun validateInputs() {
        // The confirmation field shows "required" when empty, otherwise a mismatch error.
        // Emptiness takes precedence over mismatch.
        passwordInputLayout.isErrorEnabled = isEmptyString(passwordInputLayout.editText?.text.toString())
        passwordInputLayout.error = if (passwordInputLayout.isErrorEnabled) getString(errorFieldRequiredId) else null

        confirmPasswordInputLayout.isErrorEnabled = (isEmptyString(confirmPasswordInputLayout.editText?.text.toString())
                || confirmPasswordInputLayout.editText?.text.toString() != passwordInputLayout.editText?.text.toString())
        confirmPasswordInputLayout.error = when {
            isEmptyString(confirmPasswordInputLayout.editText?.text.toString()) -> getString(errorFieldRequiredId)
            confirmPasswordInputLayout.editText?.text.toString() != passwordInputLayout.editText?.text.toString() -> "Passwords do not match!"
            else -> null
        }

        // Equality with a non-empty confirmation implies the password is non-empty too. Length and
        // character rules are checked only on submit.
        resetPasswordButton.isEnabled = !isEmptyString(confirmPasswordInputLayout.editText?.text.toString())
                && confirmPasswordInputLayout.editText?.text.toString() == passwordInputLayout.editText?.text.toString()
    }

    private fun showMessageDialog(title: String, message: String, button: String = "OK"): MaterialDialog {
        // `context!!` throws if the fragment is detached. Back presses cannot dismiss the dialog
        // because it is not cancelable.
        val builder = MaterialDialog.Builder(context!!)
            .title(title)
            .content(message)
            .cancelable(false)
        // With button text the dialog gets a closing button. Otherwise it shows an indeterminate
        // progress bar with no button, so only code can dismiss it.
        if (!isEmptyString(button)) {
            builder.positiveText(button)
                .onPositive { d, _ -> d.dismiss() }
        } else {
            builder.progress(true, 0)
        }
        return builder.show()
    }
}
