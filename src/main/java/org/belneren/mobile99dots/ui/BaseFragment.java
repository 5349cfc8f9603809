/*
 * Wraps each subclass's content in a frame that also holds a shared error panel with a retry
 * button, and switches between the two. A subclass supplies content through
 * getContentLayoutId/getLayoutId or getCustomContentView. onCreateView inflates that content,
 * places it under the error panel and binds ButterKnife fields to it. On failure, handleError
 * picks a message, shows the panel and returns retrySubject, which emits when a retry tap brings
 * the content back. The host must be a BaseActivity, whose component the injection getters return.
 */
package org.belneren.mobile99dots.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import kotlin.Unit;

import org.belneren.mobile99dots.injection.M99Component;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public abstract class BaseFragment extends Fragment {

  FirebaseCrashlytics fabric;
  /**
   * Disposed in onDestroy, so work kept here outlives view recreation but not the fragment.
   */
  public Disposable pendingDisposable;
  private Button retryButton;
  private View contentView;
  private View errorView;
  private Disposable retryDisposable;
  private Unbinder unbinder;
  private PublishSubject<Object> retrySubject;
  /**
   * Lives on the fragment, not the view, so onCreateView restores the error or content state after
   * the view is rebuilt.
   */
  private boolean showingError = false;
  private BaseActivity activity;

  /**
   * Content is restored before emitting, so subscribers to retrySubject see the content visible
   * again.
   */
  private void onRetryClicked(Unit clicks) throws Throwable {
    showContent();
    retrySubject.onNext(Unit.INSTANCE);
  }

  private Observable<Object> showGenericError() {
    return showError("Sorry, something went wrong");
  }

  /**
   * Returns the shared subject, which emits on every later retry tap, not only the first.
   */
  private Observable<Object> showError(String message) {
    contentView.setVisibility(View.GONE);
    errorView.setVisibility(View.VISIBLE);
    showingError = true;

    TextView errorMessageTextView = errorView.findViewById(R.id.error_message);
    errorMessageTextView.setText(message);

    return retrySubject;
  }

  @Override
  public void onStart() {
    super.onStart();
    // getCanonicalName is null for anonymous and local classes, hence the fallback text.
    fabric.setCustomKey("current_fragment", getClass().getCanonicalName() == null ? "class not found" : getClass().getCanonicalName());
    fabric.setCustomKey("fragment_arguments", Util.bundleToString(getArguments()));
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  public M99Component getInjectionComponent() {
    // activity is set in onAttach, so the component getters work only after attach.
    return activity.getComponent();
  }

  public M99Component getComponent() {
    return getInjectionComponent();
  }

  public M99Component getActivityComponent() {
    return getInjectionComponent();
  }

  protected void showContent() {
    errorView.setVisibility(View.GONE);
    contentView.setVisibility(View.VISIBLE);
    showingError = false;
  }

  protected Observable<Object> handleError(Throwable e) {
    return showErrorView(e);
  }

  protected Observable<Object> showErrorView(Throwable e) {
    // Connection failures (timeout, unknown host, refused connect) get a connection message and
    // are not reported. Anything else goes to Util.reportError and gets the generic text.
    if (e instanceof SocketTimeoutException || e instanceof UnknownHostException || e instanceof ConnectException) {
      return showError("Could not connect to Nikshay");
    } else {
      Util.reportError(e);
      return showGenericError();
    }
  }

  @Override
  public void onAttach(Context context) {
    // Throws before super.onAttach, so no other host activity is accepted.
    if (!(context instanceof BaseActivity)) {
      throw new IllegalStateException(
              getClass().getSimpleName() + " must be attached to " + BaseActivity.class.getSimpleName() + ".");
    }

    this.activity = (BaseActivity) context;
    super.onAttach(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created per fragment, not per view, so retry subscribers survive view recreation.
    retrySubject = PublishSubject.create();
    fabric = FirebaseCrashlytics.getInstance();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    FrameLayout rootView = (FrameLayout) inflater.inflate(R.layout.fragment_error_layout, container, false);

    retryButton = rootView.findViewById(R.id.retry_button);
    retryDisposable = RxView.clicks(retryButton).subscribe(this::onRetryClicked, Util::reportError);

    errorView = rootView.findViewById(R.id.error_view);
    // A layout id wins over a custom view. One of the two must give a view, because contentView is
    // used without a null check below.
    if (getContentLayoutId() != -1) {
      contentView = inflater.inflate(getContentLayoutId(), rootView, false);
    } else if (getCustomContentView() != null) {
      contentView = getCustomContentView();
    }

    errorView.setVisibility(showingError ? View.VISIBLE : View.GONE);
    contentView.setVisibility(showingError ? View.GONE : View.VISIBLE);

    // Index 0 puts content first in the FrameLayout, so the error panel is drawn above it.
    rootView.addView(contentView, 0);

    // Binding is limited to contentView, so subclass @BindView ids resolve in the content layout
    // only.
    unbinder = ButterKnife.bind(this, contentView);

    return rootView;
  }

  /**
   * A subclass gives its layout here or under getLayoutId().
   */
  protected int getContentLayoutId() {
    return getLayoutId();
  }

  protected int getLayoutId() {
    return -1;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (pendingDisposable != null)
      pendingDisposable.dispose();
  }

  protected View getCustomContentView() {
    return null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // The retry subscription belongs to this view; a new one is made in the next onCreateView.
    if (retryDisposable != null) {
      retryDisposable.dispose();
      retryDisposable = null;
    }

    if (unbinder != null) {
      unbinder.unbind();
    }
  }
}
