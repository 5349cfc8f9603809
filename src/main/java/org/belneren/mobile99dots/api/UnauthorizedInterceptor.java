/*
 * Inspects every OkHttp response. On HTTP 401 it logs the user out and opens the login screen in a
 * fresh task with a message, while still returning the 401 response to the caller.
 */
package org.belneren.mobile99dots.api;

import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.belneren.mobile99dots.M99Application;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.ui.NewLoginActivity;
import org.rntcp.nikshay.R;

public class UnauthorizedInterceptor implements Interceptor {
  private final M99Application application;
  @Inject UserManager userManager;

  public UnauthorizedInterceptor(M99Application application) {
    this.application = application;
    // userManager is null until this injection runs, and getComponent builds the component first
    // if needed.
    application.getComponent().inject(this);
  }

  @Override public Response intercept(Chain chain) throws IOException {
    Request request = chain.request();

    Response response = chain.proceed(request);

    if (response.networkResponse().header("Content-Encoding", "").equals("gzip"))
      Log.d("OkHttp", "Gzip response received, with Content-Length " + response.networkResponse().header("Content-Length"));

    if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
      String message = "Sorry, please log in again.";
      // A 401 from a URL containing android-login is a failed sign-in, so the invalid username or
      // password text replaces the generic message.
      if (response.request().url().toString().contains("android-login")) {
        message = application.getString(R.string.invalid_username_password);
      }
      // force logout
      userManager.logout();

      // pop-up the login screen
      Intent intent = NewLoginActivity.createIntentWithToast(application, message);
      // Starting an activity from the application context needs a new task, and clearing the task
      // removes the screens left behind the login screen.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      application.startActivity(intent);
    }
    return response;
  }
}
