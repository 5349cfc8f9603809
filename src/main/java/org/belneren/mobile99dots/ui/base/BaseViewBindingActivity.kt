/*
 * Lets a presenter activity take its content from a view binding: setupLayout inflates the binding
 * and sets its root as content, so no layout id is needed.
 */
package org.belneren.mobile99dots.ui.base

import androidx.viewbinding.ViewBinding

abstract class BaseViewBindingActivity<P : ActivityPresenter<V>, V : BaseView, B : ViewBinding> :
    BasePresenterActivity<P, V>() {

    override val layoutResId: Int? = null

    protected lateinit var binding: B

    override fun setupLayout() {
        binding = inflateBinding()
        setContentView(binding.root)
    }

    abstract fun inflateBinding(): B
}
