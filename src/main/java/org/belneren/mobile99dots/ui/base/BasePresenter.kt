package org.belneren.mobile99dots.ui.base

import android.os.Bundle
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The view is non-null only between attach() and detach().
 */
abstract class BasePresenter<V : BaseView> {

    var view: V? = null
        private set

    lateinit var compositeDisposable: CompositeDisposable
        private set

    protected open fun onInitialize(args: Bundle?) {
    }

    protected open fun onAttached() {
    }

    fun attach(args: Bundle?, view: V) {
        this.view = view
        // A new composite on each attach. A disposed CompositeDisposable disposes anything added
        // later.
        compositeDisposable = CompositeDisposable()
        onInitialize(args)
        onAttached()
    }

    fun detach() {
        view = null
        compositeDisposable.dispose()
    }

    /**
     * Throws if called before the first attach().
     */
    protected fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }
}
