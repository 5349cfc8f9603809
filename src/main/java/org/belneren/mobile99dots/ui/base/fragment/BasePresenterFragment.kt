package org.belneren.mobile99dots.ui.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.belneren.mobile99dots.ui.BaseFragment
import org.belneren.mobile99dots.ui.base.BaseView

/**
 * Subclasses give presenter and baseView either as properties or as the functions getPresenter()
 * and getBaseView(); each form reads the other.
 */
@Suppress("INAPPLICABLE_JVM_NAME")
abstract class BasePresenterFragment<P : FragmentPresenter<V>?, V : BaseView?>
    : BaseFragment(), BaseView {

    protected open val presenter: P
        @JvmName("presenterProperty") get() = getPresenter()
    protected open val baseView: V
        @JvmName("baseViewProperty") get() = getBaseView()!!

    protected open fun getPresenter(): P = presenter

    protected open fun getBaseView(): V? = baseView

    override fun onViewCreated(fragmentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(fragmentView, savedInstanceState)
        getPresenter()!!.attach(arguments, getBaseView()!!)
        onViewReady()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onCreateView and onViewCreated, so presenter and baseView must be set here
        // before attach.
        initComponents()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The content sits in BaseFragment's frame, so its error view can be shown over it.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    open fun onViewReady() {
    }

    open fun clearViewCache() {
    }

    override fun onDestroy() {
        // Attached in onViewCreated but detached only in onDestroy, so the presenter outlives view
        // recreation.
        getPresenter()!!.detach()
        super.onDestroy()
    }

    abstract fun initComponents()
}
