package org.belneren.mobile99dots.ui.base

import android.os.Bundle
import android.widget.Toast
import org.belneren.mobile99dots.ui.BaseActivity
import org.rntcp.nikshay.R

abstract class BasePresenterActivity<P : ActivityPresenter<V>, V : BaseView> :
    BaseActivity(), BaseView {

    protected open lateinit var presenter: P
    protected open lateinit var view: V

    protected abstract val layoutResId: Int?

    fun showGenericError() {
        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
    }

    fun setHomeButtonEnabled(enabled: Boolean) {
        supportActionBar?.setHomeButtonEnabled(enabled)
    }

    /**
     * initViewComponents() must set presenter and view before attach reads them. The layout is set
     * first, so onAttached can reach views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewComponents()
        setupLayout()
        presenter.attach(intent.extras, view)
        setHomeButtonEnabled(true)
    }

    open fun setupLayout() {
        // When the value is null, setContentView is skipped and the subclass supplies content
        // another way.
        if (layoutResId != null) {
            setContentView(layoutResId!!)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Detached before super.onDestroy() so the presenter drops its view and subscriptions
        // first.
        presenter.detach()
        super.onDestroy()
    }

    abstract fun initViewComponents()
}
