/*
 * Base of the screen presenters. attach stores the view, opens a fresh CompositeDisposable and
 * runs the start-up hooks, then onAttached. detach drops the view and disposes every subscription
 * added through addDisposable. Each hook does nothing by default, so a subclass overrides only the
 * ones it needs.
 */
package org.belneren.mobile99dots.ui.base;

import android.os.Bundle;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class ActivityPresenter<V extends BaseView> {

    private V view;

    private CompositeDisposable compositeDisposable;

    public V getView() {
        return view;
    }

    public V getAttachedView() {
        return view;
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public CompositeDisposable getDisposables() {
        return compositeDisposable;
    }

    /**
     * Each hook gets the arguments passed to attach(); presenters override the one they need.
     */
    protected void onInitialize(Bundle args) {
        // All four hooks get the same bundle, in this order, so a later hook can rely on state set
        // by an earlier one.
        onCreate(args);
        onArgumentsReceived(args);
        onRestoreState(args);
        restoreState(args);
    }

    protected void onCreate(Bundle args) {
    }

    protected void onArgumentsReceived(Bundle args) {
    }

    protected void onRestoreState(Bundle args) {
    }

    protected void restoreState(Bundle args) {
    }

    protected void onAttached() {
    }

    public void attach(Bundle args, V view) {
        // The view and the container are set before the hooks run, so a hook may call getView or
        // addDisposable. Each attach makes a new container, so a presenter can be attached again
        // after detach.
        this.view = view;
        compositeDisposable = new CompositeDisposable();
        onInitialize(args);
        onAttached();
    }

    public void detach() {
        view = null;
        compositeDisposable.dispose();
    }

    /**
     * The container is null until the first attach, so addDisposable and detach both need attach
     * to have run first.
     */
    protected void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }
}
