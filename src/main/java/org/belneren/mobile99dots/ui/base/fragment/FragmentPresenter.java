package org.belneren.mobile99dots.ui.base.fragment;

import android.os.Bundle;

import org.belneren.mobile99dots.ui.base.ActivityPresenter;
import org.belneren.mobile99dots.ui.base.BaseView;

/**
 * A presenter of a fragment; it reads the fragment's arguments in readArguments.
 */
public abstract class FragmentPresenter<V extends BaseView> extends ActivityPresenter<V> {

    @Override
    protected void onInitialize(Bundle args) {
        super.onInitialize(args);
        readArguments(args);
    }

    protected void readArguments(Bundle args) {
    }
}
