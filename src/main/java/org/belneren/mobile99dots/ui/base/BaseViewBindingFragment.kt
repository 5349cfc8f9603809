/*
 * Fragment counterpart of the binding activity: it hands the inflated binding's root to the base
 * fragment as its custom content and returns -1 in place of a layout id.
 */
package org.belneren.mobile99dots.ui.base

import android.view.View
import androidx.viewbinding.ViewBinding
import org.belneren.mobile99dots.ui.base.fragment.BasePresenterFragment
import org.belneren.mobile99dots.ui.base.fragment.FragmentPresenter

abstract class BaseViewBindingFragment<P : FragmentPresenter<V>, V : BaseView, B : ViewBinding> :
    BasePresenterFragment<P, V>() {

    protected lateinit var binding: B

    override fun getCustomContentView(): View? {
        // binding is assigned only here, so reading it before the base fragment requests its
        // content view throws.
        binding = inflateBinding()
        return binding.root
    }

    override fun getContentLayoutId(): Int {
        return -1
    }

    abstract fun inflateBinding(): B
}
