/*
 * Shows a slideshow of images fetched from the server and closes itself when no slides can be
 * shown. onCreate reads an optional intent flag that hides the skip button, then asks the
 * presenter to load the slides. When the data arrives, the presenter calls showSlides, which
 * builds the adapter from the presenter's list and starts automatic cycling. The progress bar
 * stays visible until that moment.
 */
package org.belneren.mobile99dots.ui.slider

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType
import com.smarteist.autoimageslider.SliderAnimations
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_slider.*
import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.ui.base.BasePresenterActivity
import org.rntcp.nikshay.R

class SliderActivity : BasePresenterActivity<SliderActivityPresenter, SliderActivityView>(), SliderActivityView {

    companion object {
        private const val HIDE_SKIP_BUTTON_KEY = "HIDE_SKIP_BUTTON"

        fun getHideSkipExtraKey() = HIDE_SKIP_BUTTON_KEY

        fun createIntent(context: Context): Intent {
            return Intent(context, SliderActivity::class.java)
        }

        /**
         * Builds the plain intent and adds the boolean extra that onCreate reads, so callers do
         * not need the private key.
         */
        fun createIntentHidingSkip(context: Context, hideSkipButton: Boolean): Intent {
            val intent = SliderActivity.createIntent(context)
            intent.putExtra(getHideSkipExtraKey(), hideSkipButton)
            return intent
        }
    }

    @Inject
    protected lateinit var injectedPresenter: SliderActivityPresenter

    private val sliderView = this
    private var hideSkipButton = false

    override fun getLayoutResId(): Int? {
        return R.layout.activity_slider;
    }

    override fun initViewComponents() {
        (application as M99Application).getComponent().inject(this)
    }

    /**
     * Hiding the button only removes it from view; the click listener is still attached, and
     * tapping it closes the slideshow.
     */
    fun setupSkipButton() {
        if(hideSkipButton) {
          skipButton.visibility = View.GONE;
        }
        skipButton.setOnClickListener {view -> onSkipClick(view)}
    }

    private fun onSkipClick(view: View) {
        finish();
    }

    override fun getPresenter(): SliderActivityPresenter {
        return injectedPresenter;
    }

    override fun getView(): SliderActivityView {
       return sliderView;
    }

    /**
     * The extra is read before setupSkipButton runs, because setupSkipButton decides visibility
     * from hideSkipButton. When the extra is missing, the button stays visible.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideSkipButton = intent.getBooleanExtra(HIDE_SKIP_BUTTON_KEY, false);
        setupSkipButton()
        injectedPresenter.loadSlides()
    }

    override fun showSlides() {
        val s  = imageSlider;
        // The non-null assertion holds because the presenter calls showSlides only after it has
        // stored a non-empty list.
        val sa: SliderAdapter = SliderAdapter(this, injectedPresenter.getSlides()!!)
        s.setSliderAdapter(sa)
        s.setIndicatorAnimation(IndicatorAnimationType.WORM);
        s.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)
        s.startAutoCycle()
        sliderProgressBar.visibility = View.GONE;
    }

    override fun onSlidesUnavailable() {
        finish();
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
