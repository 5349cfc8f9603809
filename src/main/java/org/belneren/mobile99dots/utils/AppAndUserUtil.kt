/*
 * Builds an Observable that logs in and emits the LoginResponse, gated by a Play in-app update
 * query on Lollipop and later. If that query succeeds, login runs only when an update is available
 * or a server ping is due. If it fails, login runs only when a ping is due. Each path uses
 * registry-token login when a deployment config exists with registryEnabled set, and plain login
 * otherwise. A result is passed on through onNext and a failure through onError. The gated paths
 * also save the ping date after a successful login. No path calls onComplete, so subscribers see
 * at most one value or one error, or nothing at all.
 */
package org.belneren.mobile99dots.utils

import android.content.Context
import android.os.Build
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.M99Preferences
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.LoginResponse

class AppAndUserUtil constructor(
    private val appUpdateManager: AppUpdateManager,
    private val dataManager: DataManager,
    private val userManager: UserManager
) {
    private fun checkForUpdate(
        context: Context,
        emitter: ObservableEmitter<LoginResponse>
    ) {
        // The query is asynchronous; this method returns at once, and the result reaches the
        // emitter only through these listeners.
        appUpdateManager
            .appUpdateInfo
            .addOnSuccessListener { onUpdateInfoReceived(context, emitter, it) }
            .addOnFailureListener { onUpdateCheckFailed(context, emitter, it) }
    }

    /**
     * The inner subscribe's Disposable is discarded, so disposing the outer Observable does not
     * stop a login already started here.
     */
    private fun onUpdateInfoReceived(
        context: Context,
        emitter: ObservableEmitter<LoginResponse>,
        it: AppUpdateInfo
    ) {
        // Logs in only when an update is available (2) or a server ping is due. Otherwise the emitter gets no
        // value and no completion.
        if (it.updateAvailability() == 2
            || userManager.needsServerPing()
        ) {
            (if(M99Preferences.getDeploymentConfig(context) != null && M99Preferences.getDeploymentConfig(context).registryEnabled) {
                // In this branch registryEnabled is already known to be true, so true is what gets
                // passed; the null check above guards only the read of that flag.
                dataManager.loginWithRegistryToken(M99Preferences.getDeploymentConfig(context).registryEnabled, context)
            } else {
                dataManager.login()
            })
                .subscribe(
                    {
                        onLoginResponse(emitter, it)
                    },
                    {
                        onLoginError(emitter, it)
                    }
                )
        }
    }

    /**
     * The ping date is saved only after a successful login, so a failed login leaves the stored
     * date unchanged.
     */
    private fun onLoginResponse(emitter: ObservableEmitter<LoginResponse>, it: LoginResponse) {
        emitter.onNext(it)
        userManager
            .saveServerPingDate()
    }

    private fun onLoginError(emitter: ObservableEmitter<LoginResponse>, it: Throwable) {
        emitter.onError(it)
    }

    /**
     * The query's exception is dropped; if no ping is due, the emitter receives no value, error or
     * completion.
     */
    private fun onUpdateCheckFailed(
        context: Context,
        emitter: ObservableEmitter<LoginResponse>,
        it: Exception
    ) {
        if (userManager.needsServerPing()) {
            (if(M99Preferences.getDeploymentConfig(context) != null && M99Preferences.getDeploymentConfig(context).registryEnabled) {
                dataManager.loginWithRegistryToken(M99Preferences.getDeploymentConfig(context).registryEnabled, context)
            } else {
                dataManager.login()
            })
                .subscribe(
                    {
                        onFallbackLoginResponse(emitter, it)
                    },
                    {
                        onFallbackLoginError(emitter, it)
                    }
                )
        }
    }

    /**
     * Same handling as onLoginResponse, reached from the failed-query path.
     */
    private fun onFallbackLoginResponse(
        emitter: ObservableEmitter<LoginResponse>,
        it: LoginResponse
    ) {
        emitter.onNext(it)
        userManager
            .saveServerPingDate()
    }

    /**
     * The login error reaches the subscriber; the earlier update-query exception is never
     * reported.
     */
    private fun onFallbackLoginError(
        emitter: ObservableEmitter<LoginResponse>,
        it: Throwable
    ) {
        emitter.onError(it)
    }

    /**
     * Path used below Lollipop: login always runs. Unlike the gated paths, success here does not
     * save a server ping date.
     */
    private fun loginWithoutUpdateCheck(
        context: Context,
        emitter: ObservableEmitter<LoginResponse>
    ) {
        (if(M99Preferences.getDeploymentConfig(context) != null && M99Preferences.getDeploymentConfig(context).registryEnabled) {
            dataManager.loginWithRegistryToken(M99Preferences.getDeploymentConfig(context).registryEnabled, context)
        } else {
            dataManager.login()
        })
            .subscribe(
                {
                    emitLoginResponse(emitter, it)
                },
                {
                    emitLoginError(emitter, it)
                }
            )
    }

    private fun emitLoginError(emitter: ObservableEmitter<LoginResponse>, it: Throwable) {
        emitter.onError(it)
    }

    private fun emitLoginResponse(emitter: ObservableEmitter<LoginResponse>, it: LoginResponse) {
        emitter.onNext(it)
    }

    /**
     * Observable.create is cold: nothing runs until subscription, and each subscription runs a
     * fresh check and login.
     */
    fun checkUpdateAndLogin(context: Context): Observable<LoginResponse> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Observable.create {
                checkForUpdate(context, it)
            }
        } else {
            Observable.create {
                loginWithoutUpdateCheck(context, it)
            }
        }
    }
}
