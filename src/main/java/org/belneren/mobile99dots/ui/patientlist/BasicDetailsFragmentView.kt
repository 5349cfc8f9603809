/*
 * Callbacks for patient loading; handleError's returned Observable decides whether loading
 * retries.
 */
package org.belneren.mobile99dots.ui.patientlist

import io.reactivex.rxjava3.core.Observable
import org.belneren.mobile99dots.ui.base.BaseView

interface BasicDetailsFragmentView : BaseView {

    fun onDataLoaded()

    fun handleError(throwable: Throwable): Observable<Any>?
}
