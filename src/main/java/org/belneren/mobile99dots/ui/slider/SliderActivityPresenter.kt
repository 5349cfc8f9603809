/*
 * Fetches the slide image list off the main thread and reports back to the view on the main
 * thread. The view receives either showSlides, with the list readable through getSlides, or
 * onSlidesUnavailable.
 */
package org.belneren.mobile99dots.ui.slider

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.SliderItem
import org.belneren.mobile99dots.ui.base.ActivityPresenter

class SliderActivityPresenter @Inject constructor(
        userManager: UserManager,
        private val dataManager: DataManager) : ActivityPresenter<SliderActivityView>() {
    private var slides: List<String>? = null

    /**
     * slides is set before showSlides is called, because the view reads it right away through
     * getSlides. A null or empty list is handled the same way as a load error: the view is told
     * the slides are unavailable.
     */
    private fun onSlidesLoaded(item: SliderItem) {
        if(item.data != null && item.data.size > 0) {
            slides = item.data!!
            getView()?.showSlides()
            return
        }
        getView()?.onSlidesUnavailable()
    }

    private fun onSlidesLoadError(error: Throwable) {
        getView()?.onSlidesUnavailable()
    }

    fun getSlides() = slides;

    fun loadSlides() {
        dataManager.sliderImage
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {item -> onSlidesLoaded(item)},
                        { error -> onSlidesLoadError(error)}
                )
    }
}
