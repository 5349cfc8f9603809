/*
 * Searches for a diagnostics sample either by a typed numeric id or by a scanned QR code, and
 * opens the detail screen when one is found. Typed text is parsed and sent to the presenter on
 * every change. The search button and a non-null scan result each show the progress bar and start
 * a presenter search. The presenter answers through the view callbacks, which hide the bar and
 * show a message, or start SampleDetailActivity with the details the presenter stored. Views are
 * looked up through findViewCached rather than held as fields.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.R.id
import org.belneren.mobile99dots.ui.base.BasePresenterActivity
import org.belneren.mobile99dots.ui.custom.component.EWButton
import org.belneren.mobile99dots.ui.custom.qrcode.EWQRCodeScanner
import org.belneren.mobile99dots.ui.custom.qrcode.EWQRCodeScannerLifecycleObserver
import org.belneren.mobile99dots.ui.custom.qrcode.EWQRCodeScannerListener
import org.belneren.mobile99dots.ui.diagnostics.journey.detail.SampleDetailActivity
import org.rntcp.nikshay.R

class SearchSampleActivity : BasePresenterActivity<
        SearchSampleActivityPresenter,
        SearchSampleActivityView>(),
    SearchSampleActivityView,
    EWQRCodeScannerListener {


    @Inject
    protected override lateinit var presenter: SearchSampleActivityPresenter

    override val view: SearchSampleActivityView = this

    override fun getLayoutResId() = R.layout.activity_search_sample

    override fun initViewComponents() {
        (application as M99Application).component.inject(this)
    }

    /**
     * Set only in setupLifecycleObserver. setupListeners reads it, so it must run first or this
     * lateinit access throws.
     */
    private lateinit var ewqrCodeScannerLifecycleObserver: EWQRCodeScannerLifecycleObserver

    fun setupLifecycleObserver() {
        // The observer gets this activity's result registry and is tied to its lifecycle before
        // being handed to the scanner view.
        ewqrCodeScannerLifecycleObserver = EWQRCodeScannerLifecycleObserver(activityResultRegistry)
        lifecycle.addObserver(ewqrCodeScannerLifecycleObserver)
    }

    fun setupListeners() {
        findViewCached(id.qrCodeScanner).apply {
            this as EWQRCodeScanner
            setEWQrCodeScannerLifecycleObserver(ewqrCodeScannerLifecycleObserver)
            setEWQrCodeScannerListener(this@SearchSampleActivity)
        }
        findViewCached(id.searchButton).apply {
            this as EWButton
            setOnClickListener { v -> onSearchClicked(v) }
        }
        val editText = (findViewCached(id.sampleIdInputLayout) as TextInputLayout).editText
        editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // toLongOrNull turns empty or non-numeric text into null, which the presenter
                // reports as an invalid id. For example "0042" becomes 42 and "12a" becomes null.
                presenter.setSampleId(p0?.toString()?.toLongOrNull())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Any edit hides a stale "not found" message from the previous search.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                (findViewCached(id.sampleNotFoundText) as AppCompatTextView).visibility = View.GONE
            }

        })
    }

    /**
     * Shown after a QR search returns no sample. The presenter picks this over showSampleNotFound
     * whenever a QR code is still set.
     */
    override fun showSearchHint() {
        (findViewCached(id.progressBar) as ProgressBar).visibility = View.GONE
        (findViewCached(id.sampleNotFoundText) as AppCompatTextView).visibility = View.GONE
        (findViewCached(id.qrCodeNotFoundText) as AppCompatTextView).visibility = View.VISIBLE
    }

    override fun showInvalidQrCode() {
        (findViewCached(id.progressBar) as ProgressBar).visibility = View.GONE
        Toast.makeText(this, getString(R.string.dia_invalide_qr_code), Toast.LENGTH_LONG).show()
    }

    override fun showInvalidSampleId() {
        (findViewCached(id.progressBar) as ProgressBar).visibility = View.GONE
        Toast.makeText(this, getString(R.string.dia_invalide_sample_id), Toast.LENGTH_LONG).show()
    }

    override fun showSampleNotFound() {
        (findViewCached(id.progressBar) as ProgressBar).visibility = View.GONE
        (findViewCached(id.qrCodeNotFoundText) as AppCompatTextView).visibility = View.GONE
        (findViewCached(id.sampleNotFoundText) as AppCompatTextView).visibility = View.VISIBLE
    }

    override fun navigateToDetail() {
        (findViewCached(id.progressBar) as ProgressBar).visibility = View.GONE
        (findViewCached(id.qrCodeNotFoundText) as AppCompatTextView).visibility = View.GONE
        (findViewCached(id.sampleNotFoundText) as AppCompatTextView).visibility = View.GONE
        // The `!!` relies on the presenter storing the details before it calls navigateToDetail,
        // which onSearchResponse does.
        startActivity(
            SampleDetailActivity.createIntent(
                this,
                presenter.getSampleDetails()!!
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getString(R.string.dia_search_sample_label))
        setupLifecycleObserver()
        setupListeners()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home button acts like the back button.
                super.onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun onSearchClicked(view: View) {
        (findViewCached(id.progressBar) as ProgressBar).visibility = View.VISIBLE
        presenter.searchBySampleId()
    }

    /**
     * The previous QR message is hidden first. A null result leaves the search and the progress
     * bar untouched.
     */
    override fun onQrCodeResult(result: String?) {
        (findViewCached(id.qrCodeNotFoundText) as AppCompatTextView).visibility = View.GONE
        presenter.setQrCode(result)
        if(presenter.getQrCode()!=null){
            (findViewCached(id.progressBar) as ProgressBar).visibility = View.VISIBLE
            presenter.searchByQrCode()
        }

    }

    private val viewCache = mutableMapOf<Int, View>()

    // Looks a view up once and keeps it by id for later calls
    private fun findViewCached(resId: Int): View? {
        // A null lookup is not stored, so an id missing from the layout is looked up again on
        // every call.
        return viewCache.getOrElse(resId) {
            val result = findViewById<View>(resId)
            result?.apply {
                viewCache[resId] = this
            }
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SearchSampleActivity::class.java)
        }

    }
}
