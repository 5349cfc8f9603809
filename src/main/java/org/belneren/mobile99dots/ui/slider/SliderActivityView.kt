/*
 * Callbacks the slider presenter uses to report whether slides can be shown.
 */
package org.belneren.mobile99dots.ui.slider

import org.belneren.mobile99dots.ui.base.BaseView

interface SliderActivityView : BaseView {
    fun showSlides()
    fun onSlidesUnavailable()
}
