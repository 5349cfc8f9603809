/*
 * Base activity that wires a presenter to its view and layout across the activity lifecycle. In
 * onCreate it sets up view components, then sets the content, then attaches the presenter with the
 * intent extras. The presenter is detached again in onDestroy.
 */
package org.belneren.mobile99dots.ui.base

import android.os.Bundle
import android.widget.Toast
import org.belneren.mobile99dots.ui.BaseActivity
import org.rntcp.nikshay.R

/**
 * Subclasses give presenter, view and layoutResId either as properties or as the functions
 * getPresenter(), getView() and getLayoutResId(); each form reads the other.
 */
@Suppress("INAPPLICABLE_JVM_NAME")
abstract class BasePresenterActivity<P : ActivityPresenter<V>?, V : BaseView?> :
    BaseActivity(), BaseView {

    protected open val presenter: P
        @JvmName("presenterProperty") get() = getPresenter()
    protected open val view: V
        /**
         * The non-null assertion makes reading view throw if getView returns null.
         */
        @JvmName("viewProperty") get() = getView()!!
    protected open val layoutResId: Int?
        @JvmName("layoutResIdProperty") get() = getLayoutResId()

    /**
     * A subclass must override one form of each pair; otherwise the getter and function call each
     * other until the stack overflows.
     */
    protected open fun getPresenter(): P = presenter

    protected open fun getView(): V? = view

    @JvmName("layoutResIdFunction")
    protected open fun getLayoutResId(): Int? = layoutResId

    fun showGenericError() {
        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
    }

    fun setHomeButtonEnabled(enabled: Boolean) {
        supportActionBar?.setHomeButtonEnabled(enabled)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViewComponents runs before the content is set and the presenter attached, so it must
        // not touch inflated views.
        initViewComponents()
        setupLayout()
        getPresenter()!!.attach(intent.extras, getView()!!)
        setHomeButtonEnabled(true)
    }

    open fun setupLayout() {
        // A null layout id skips setContentView, which leaves subclasses such as the binding
        // activity to set content themselves.
        getLayoutResId()?.let { setContentView(it) }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Detaching comes before super.onDestroy so the presenter stops using the view before the
        // activity tears down.
        getPresenter()!!.detach()
        super.onDestroy()
    }

    abstract fun initViewComponents()
}
