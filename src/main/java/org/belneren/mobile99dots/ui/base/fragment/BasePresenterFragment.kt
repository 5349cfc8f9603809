package org.belneren.mobile99dots.ui.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.belneren.mobile99dots.ui.BaseFragment
import org.belneren.mobile99dots.ui.base.BaseView

abstract class BasePresenterFragment<P : FragmentPresenter<V>, V : BaseView>
    : BaseFragment(), BaseView {

    protected open lateinit var presenter: P
    protected open lateinit var baseView: V

    override fun onViewCreated(fragmentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(fragmentView, savedInstanceState)
        presenter.attach(arguments, baseView)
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
        super.onCreateView(inflater, container, savedInstanceState)
        // A layout id other than -1 takes priority over a custom view. If neither is given, the
        // fragment has no view and onViewCreated does not run.
        return when {
            contentLayoutId != -1 -> {
                inflater.inflate(contentLayoutId, container, false)
            }
            // customContentView is read twice. The view returned comes from the second read.
            customContentView != null -> {
                customContentView
            }
            else -> {
                null
            }
        }
    }

    open fun onViewReady() {
    }

    override fun onDestroy() {
        // Attached in onViewCreated but detached only in onDestroy, so the presenter outlives view
        // recreation.
        presenter.detach()
        super.onDestroy()
    }

    abstract fun initComponents()
}
