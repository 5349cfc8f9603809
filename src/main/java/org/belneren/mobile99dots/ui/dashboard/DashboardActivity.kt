/*
 * Shows a dashboard URL in a WebView after seeding a session cookie for it. onCreate asks the
 * presenter to fetch the cookie value. On success the presenter calls clearAndSetCookies, which
 * wipes all cookies, sets the new ones one by one, and only then sets up the WebView and loads the
 * page. If the fetch fails, onFetchFailed loads the same URL without touching cookies. Both intent
 * extras written by createIntent are required.
 */
package org.belneren.mobile99dots.ui.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import javax.inject.Inject
import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.databinding.ActivityDashboardBinding
import org.belneren.mobile99dots.ui.base.BaseViewBindingActivity

class DashboardActivity :
        BaseViewBindingActivity<DashboardActivityPresenter, DashboardActivityView, ActivityDashboardBinding>(),
        DashboardActivityView {

    /**
     * This fallback skips the cookie steps, so the page loads with whatever cookies CookieManager
     * already holds.
     */
    override fun onFetchFailed() {
        setupWebView()
        loadDashboard(dashboardUrl)
    }

    @Inject
    override lateinit var presenter: DashboardActivityPresenter

    override val view: DashboardActivityView = this

    override fun initViewComponents() {
        (application as M99Application).component.inject(this)
    }

    /**
     * Read from the intent on every access. The !! throws if the extra is absent, so the activity
     * must be started through createIntent or with both extras set.
     */
    val dashboardUrl: String
        get() = intent.getStringExtra(DASHBOARD_URL)!!

    val cookieName: String
        get() = intent.getStringExtra(COOKIE_NAME)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHomeButtonEnabled(false)
        // The fetch is asynchronous, so the WebView is neither configured nor loaded until the
        // presenter calls back one of the view methods.
        presenter.fetchCookie()
    }

    override fun inflateBinding(): ActivityDashboardBinding =
            ActivityDashboardBinding.inflate(layoutInflater)

    /**
     * Reached from both the success and the failure path. The progress bar is hidden only once a
     * page finishes loading.
     */
    fun setupWebView() {
        binding.wvDashboard.settings.javaScriptEnabled = true
        binding.wvDashboard.settings.domStorageEnabled = true
        binding.wvDashboard.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.pbLoadingWebview.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // An error on the page itself hides the WebView, and only loadDashboard makes it
                // visible again. A failed image or script on a loaded page leaves it shown.
                if (request?.isForMainFrame != false) binding.wvDashboard.visibility = View.GONE
            }

            // Returns the default result, so every request goes to the network as usual.
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                return super.shouldInterceptRequest(view, request)
            }
        }

    }

    override fun clearAndSetCookies() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(binding.wvDashboard, true)

        // One setCookie call for dashboardUrl: the session cookie with its attributes.
        val cookiesList = arrayListOf("$cookieName=" +
                presenter.cookieValue +
                ";Path=/;HttpOnly=true;Secure=true;SameSite=None;")

        // Removal is asynchronous, and new cookies are set only in its callback. This way the wipe
        // cannot erase them after they are written.
        cookieManager.removeAllCookies { saveCookiesAndLoad(cookiesList, it) }


    }

    /**
     * Logs only whether any cookie exists for the dashboard URL, never its value.
     */
    fun logCookies() {
        Log.e("TAG", "Cookies set: " + (CookieManager.getInstance().getCookie(dashboardUrl) != null))
    }


    // Sets one cookie at a time and continues from the callback until the list is empty.
    fun setCookiesRecursive(cookes: ArrayList<String>) {
        val cookieManager = CookieManager.getInstance()
        if (cookes.size > 0) {
            // Removes the entry from the caller's list, so the list is empty by the time the page
            // loads.
            val cookie = cookes.removeFirst()
            // The next cookie is set whatever Boolean this callback receives, so one failed set
            // does not stop the chain.
            cookieManager.setCookie(dashboardUrl, cookie, object : ValueCallback<Boolean?> {
                override fun onReceiveValue(value: Boolean?) {
                    setCookiesRecursive(cookes)
                }
            })
        } else {
            logCookies()
            setupWebView()
            loadDashboard(dashboardUrl)
        }
    }

    /**
     * The cast needs a real ArrayList. clearAndSetCookies passes one built with arrayListOf.
     */
    private fun saveCookiesAndLoad(cookiesList: List<String>, success: Boolean?) =
            setCookiesRecursive(cookiesList as ArrayList<String>)

    /**
     * Making the WebView visible here undoes any hide done by onReceivedError on an earlier
     * main-frame failure.
     */
    fun loadDashboard(webviewUrl: String) {
        binding.wvDashboard.visibility = View.VISIBLE
        binding.wvDashboard.loadUrl(webviewUrl)
    }

    companion object {

        /**
         * These keys are shared by createIntent and the two getters above, so they must stay in
         * step.
         */
        val DASHBOARD_URL = "DASHBOARD_URL"
        val COOKIE_NAME = "COOKIE_NAME"

        fun createIntent(context: Context, dashboardUrl: String, cookieName: String): Intent {
            val intent = Intent(context, DashboardActivity::class.java)
            intent.putExtra(DASHBOARD_URL, dashboardUrl)
            intent.putExtra(COOKIE_NAME, cookieName)
            return intent
        }
    }
}
