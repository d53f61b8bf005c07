/*
 * Exposes a React Native method that asks Google Play for an in-app review and, on a result,
 * launches the review flow on the current activity. review checks that Google Play services are
 * available. It builds a review service on the application context and an N_2 whose fields a and b
 * receive that service and a main-looper Handler, then obtains a task for the review request. When
 * the service has no connection, the task is built from an error Status with code -1 instead. A
 * ViewActionRunner holding this module and the N_2 is attached to the task, and
 * dispatchReviewResult forwards a request and finished task to handleReviewResult.
 */
package com.velralor.inAppReview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Locale;

import lg.N_2;

import mb.b_2;
import mb.c_2;
import mb.f_2;

import nb.j_2;

import app.config.O4_2;

import ob.a_2;

import app.ui.data.ViewActionRunner;

import za.h_2;
import za.i_2;
import za.p_2;

public class InAppReviewModule extends ReactContextBaseJavaModule {
    private ReactApplicationContext context;

    public InAppReviewModule(ReactApplicationContext context){
      super(context);
      this.context = context;
    }

    @Override
    public String getName() { return "InAppReview"; }

    public boolean isGooglePlayServicesAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.context) == ConnectionResult.SUCCESS;
    }

  @ReactMethod
  public void review() {
    // When Play services are unavailable, review does nothing and returns.
    if(isGooglePlayServicesAvailable()){
      Context applicationContext = this.context.getApplicationContext();
      // The application context is preferred, and the React context is used only when
      // getApplicationContext returns null.
      Context reviewContext = applicationContext != null ? applicationContext : this.context;
      mb.h_2 reviewService = new mb.h_2(reviewContext);
      N_2 manager = new N_2(0);
      manager.b = new Handler(Looper.getMainLooper());
      manager.a = reviewService;

      // Request the review flow from the Play Store service
      mb.h_2 service = (mb.h_2) manager.a;
      m5.h_2 logger = mb.h_2.c;
      logger.r("requestInAppReview (%s)", new Object[]{service.b});
      p_2 request;
      if (service.a == null) {
        if (Log.isLoggable("PlayCore", Log.ERROR)) {
          Log.e("PlayCore", m5.h_2.w((String) logger.b, "Play Store app is either not installed or not the official version", new Object[0]));
        }
        Integer errorCode = -1;
        HashMap errorMessages = a_2.a;
        // With code -1, the message reads "Review Error(-1): <text from a_2.a> (<reference with
        // anchor from a_2.b>)" when a_2.a holds -1, else just "Review Error(-1): ".
        String message = String.format(Locale.getDefault(), "Review Error(%d): %s", errorCode,
            !errorMessages.containsKey(errorCode) ? ""
            : (String) errorMessages.get(errorCode)
            + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
            + (String) a_2.b.get(errorCode) + ")");
        request = O4_2.d(new mb.a_2(new Status(-1, message)));
      } else {
        i_2 completionSource = new i_2();
        j_2 connection = service.a;
        f_2 requestRunnable = new f_2(service, completionSource, completionSource, 0);
        // Under lock connection.f the completion source joins connection.e, and an nb.f_2 callback
        // is attached to its task before any work is posted.
        synchronized (connection.f) {
          connection.e.add(completionSource);
          completionSource.a.c(new nb.f_2(connection, completionSource));
        }
        synchronized (connection.f) {
          // connection.k counts requests; a prior count above zero only logs that the service is
          // already connected.
          if (connection.k.getAndIncrement() > 0) {
            m5.h_2 connectionLogger = connection.b;
            if (Log.isLoggable("PlayCore", Log.DEBUG)) {
              Log.d("PlayCore", m5.h_2.w((String) connectionLogger.b, "Already connected to the service.", new Object[0]));
            }
          }
        }
        // The request runnable is wrapped with the connection and posted through connection.a(),
        // so the Play call does not run on the caller's thread.
        connection.a().post(new f_2(connection, completionSource, requestRunnable, 1));
        request = completionSource.a;
      }

      // The callback gets this module and the same N_2 that issued the request, so the result is
      // handled with that object.
      request.c(new ViewActionRunner(16, this, manager));

    }
  }

  /**
   * Static entry point that takes the module explicitly, so code outside the instance can reach
   * the private handleReviewResult.
   */
  public static void dispatchReviewResult(InAppReviewModule inAppReviewModule, N_2 request, h_2 task) {
    inAppReviewModule.handleReviewResult(request, task);
  }

  /**
   * Acts only when task.j() is true. The cast to N_2 relies on the request being an N_2, which
   * dispatchReviewResult's parameter type ensures. Exceptions from reading the result or starting
   * the flow are caught and only logged.
   */
  private void handleReviewResult(c_2 request, h_2 task) {
    // We can get the ReviewInfo object
    if (task.j()) {
      try {
        b_2 reviewInfo = (b_2) task.h();
        Activity activity = this.getCurrentActivity();
        ((N_2) request).h(activity, reviewInfo);
      } catch (Exception e) {
        Log.e("Review Error", "getResult may have thrown an exception. This is likely an emulated device.");
      }
    }
  }
}
