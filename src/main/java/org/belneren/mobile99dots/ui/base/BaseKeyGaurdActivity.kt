/*
 * Locks an activity behind the platform biometric or screen-lock prompt and reports the outcome
 * through three abstract hooks. startAuthentication first calls canAuthenticate, which records
 * whether strong biometrics, weak biometrics or a device credential are available. If none is
 * available, it calls onAuthenticationUnavailable. Otherwise it builds a BiometricPrompt on the
 * main executor whose callback forwards success to onAuthenticationSucceeded. On error or on a
 * rejected attempt, the callback shows a toast and logs an analytics event before calling
 * onAuthenticationFailed. authenticate reads the lateinit biometricPrompt, so calling it before
 * startAuthentication has created one throws.
 */
package org.belneren.mobile99dots.ui.base

import android.app.KeyguardManager
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricPrompt.PromptInfo
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.utils.FirebaseUtil
import org.rntcp.nikshay.R

abstract class BaseKeyGaurdActivity<P : ActivityPresenter<V>, V : BaseView> :
    BasePresenterActivity<P, V>() {

    private lateinit var executor: Executor
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: PromptInfo

    /**
     * These flags are only ever set to true, so once a check passes it stays true for later calls
     * on the same instance.
     */
    private var hasStrongBiometric = false
    private var hasWeakBiometric = false
    private var hasDeviceCredential = false

    fun authenticate() {
        promptInfo =
            PromptInfo
                .Builder()
                .setTitle(getString(R.string.app_name))
                .setDescription(getString(R.string.keygaurd_pattern_pin_description))
                .setAllowedAuthenticators(BIOMETRIC_STRONG or BIOMETRIC_WEAK or DEVICE_CREDENTIAL)
                .build()
        biometricPrompt.authenticate(promptInfo)
    }

    fun canAuthenticate(): Boolean {
        BiometricManager.from(this).run {
            if (canAuthenticate(BIOMETRIC_STRONG) == BIOMETRIC_SUCCESS) {
                hasStrongBiometric = true
            }
            if (canAuthenticate(BIOMETRIC_WEAK) == BIOMETRIC_SUCCESS) {
                hasWeakBiometric = true
            }

            val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            when {
                // From API 30 (above Q) the biometric library answers for device credential alone.
                // Older levels ask KeyguardManager instead.
                Build.VERSION.SDK_INT > Build.VERSION_CODES.Q -> {
                    if (canAuthenticate(DEVICE_CREDENTIAL) == BIOMETRIC_SUCCESS) {
                        hasDeviceCredential = true
                    }
                }
                // isDeviceSecure exists only from API 23 (M), so older devices fall back to the
                // deprecated isKeyguardSecure.
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> {
                    @Suppress("DEPRECATION")
                    hasDeviceCredential = keyguardManager.isKeyguardSecure
                }
                else -> {
                    hasDeviceCredential = keyguardManager.isDeviceSecure
                }
            }
        }

        // Any single available method is enough. For example, a device with no biometrics but a
        // PIN set returns true.
        return hasStrongBiometric || hasWeakBiometric || hasDeviceCredential
    }

    fun startAuthentication() {
        if (canAuthenticate()) {
            executor = ContextCompat.getMainExecutor(this)
            val authenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
                // This also fires when the user cancels or the prompt is dismissed, so those cases
                // reach the same failure hook as a rejected attempt.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    EWToast(applicationContext)
                        .showMessage(getString(R.string.pattern_authentication_failed), 0)
                    FirebaseUtil.logEvent(
                        FirebaseUtil.pinAuthFailureEvent,
                        errString.toString()
                    )
                    // The qualifier is needed because the unqualified name would resolve to the
                    // callback's own onAuthenticationFailed and recurse.
                    this@BaseKeyGaurdActivity.onAuthenticationFailed()
                }

                // The library calls this for each rejected attempt while the prompt stays open, so
                // the hook can fire several times in one session.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    EWToast(applicationContext)
                        .showMessage(getString(R.string.pattern_authentication_failed), 0)
                    FirebaseUtil.logEvent(
                        FirebaseUtil.pinAuthFailureEvent,
                        FirebaseUtil.pinAuthFailure
                    )
                    this@BaseKeyGaurdActivity.onAuthenticationFailed()
                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult
                ) {
                    super.onAuthenticationSucceeded(result)
                    this@BaseKeyGaurdActivity.onAuthenticationSucceeded()
                }
            }
            // A new prompt is created on each start, bound to this activity so it follows its
            // lifecycle.
            biometricPrompt =
                BiometricPrompt(this@BaseKeyGaurdActivity, executor, authenticationCallback)
            authenticate()
        } else {
            onAuthenticationUnavailable()
        }
    }

    abstract fun onAuthenticationSucceeded()
    abstract fun onAuthenticationFailed()
    abstract fun onAuthenticationUnavailable()
}
