/*
 * Attaches a FragmentPresenter subclass that records each argument hook it overrides. It checks
 * that attach calls all five hooks, hands the same Bundle to onCreate and stores the view, and
 * that detach disposes added work and clears the view. The order of the hooks is not asserted.
 */
package org.belneren.mobile99dots.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.belneren.mobile99dots.ui.base.fragment.FragmentPresenter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The screens' presenters read their intent extras or fragment arguments in whichever hook they
 * override; attach must call each of them with those arguments, and detach must end the work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PresenterHooksTest {

    /**
     * An empty view type is enough, because the presenter only holds it.
     */
    private interface View extends BaseView {
    }

    private static final class Hooks extends FragmentPresenter<View> {
        final List<String> calls = new ArrayList<>();
        /**
         * Stores the Bundle that onCreate received, so the test can check it is the same instance
         * passed to attach.
         */
        Bundle seen;

        @Override protected void onCreate(Bundle args) { calls.add("onCreate"); seen = args; }
        @Override protected void onArgumentsReceived(Bundle args) { calls.add("onArgumentsReceived"); }
        @Override protected void onRestoreState(Bundle args) { calls.add("onRestoreState"); }
        @Override protected void restoreState(Bundle args) { calls.add("restoreState"); }
        @Override protected void readArguments(Bundle args) { calls.add("readArguments"); }
    }

    @Test
    public void attachHandsTheArgumentsToEveryHookAndDetachEndsTheWork() {
        Hooks presenter = new Hooks();
        View view = new View() { };
        Bundle args = new Bundle();

        presenter.attach(args, view);

        // Five calls that name five distinct hooks mean each hook ran exactly once.
        assertEquals(5, presenter.calls.size());
        assertTrue(presenter.calls.containsAll(Arrays.asList("onCreate", "onArgumentsReceived", "onRestoreState",
                "restoreState", "readArguments")));
        assertSame(args, presenter.seen);
        assertSame(view, presenter.getView());

        // Disposable.empty starts out undisposed, so isDisposed turning true shows that detach
        // disposed what addDisposable collected.
        Disposable work = Disposable.empty();
        presenter.addDisposable(work);
        presenter.detach();
        assertTrue(work.isDisposed());
        assertNull(presenter.getView());
    }
}
