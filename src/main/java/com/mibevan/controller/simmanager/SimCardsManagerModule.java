package com.mibevan.controller.simmanager;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.euicc.DownloadableSubscription;
import android.telephony.euicc.EuiccManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import app.receivers.MultiBroadcastReceiver;

/**
 * React Native module "SimCardsManager": downloads an eSIM through EsimModule's EuiccManager; the
 * promise is settled by a MultiBroadcastReceiver (kind 0) from the download result broadcast.
 */
public class SimCardsManagerModule extends ReactContextBaseJavaModule {
  static final String ACTION_DOWNLOAD_SUBSCRIPTION = "download_subscription";
  private static final int RESOLUTION_REQUEST_CODE = 3;

  private final ReactApplicationContext mReactContext;
  private final EsimModule esim;
  private final Host host = new Host();

  public SimCardsManagerModule(ReactApplicationContext reactContext) {
    super(reactContext);
    mReactContext = reactContext;
    esim = new EsimModule(reactContext);
  }

  @Override
  public String getName() {
    return "SimCardsManager";
  }

  /** Downloads and switches to the subscription of an activation code ("LPA:1$..."). */
  @ReactMethod
  public void setupEsim(String activationCode, Promise promise) {
    EuiccManager mgr = esim.getMgr();
    if (mgr == null) {
      promise.reject("0", "EuiccManager is not available before Android 9 (API 28)");
      return;
    }
    listen(promise);
    mgr.downloadSubscription(DownloadableSubscription.forActivationCode(activationCode), true, resultIntent());
  }

  /** Registers a receiver that settles the promise from the next download result. */
  private void listen(Promise promise) {
    MultiBroadcastReceiver receiver = new MultiBroadcastReceiver(this, promise);
    IntentFilter filter = new IntentFilter(ACTION_DOWNLOAD_SUBSCRIPTION);
    if (Build.VERSION.SDK_INT >= 33) {
      mReactContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      mReactContext.registerReceiver(receiver, filter);
    }
  }

  /** The intent that the eUICC service sends a download result with. */
  private PendingIntent resultIntent() {
    Intent intent = new Intent(ACTION_DOWNLOAD_SUBSCRIPTION).setPackage(mReactContext.getPackageName());
    return PendingIntent.getBroadcast(mReactContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
  }

  public static Context getContext(SimCardsManagerModule module) {
    return module.mReactContext;
  }

  public static Host getHost(SimCardsManagerModule module) {
    return module.host;
  }

  /** Lets the user resolve the error on the current activity; its result comes back as a new download result. */
  public static void handleResolvableError(SimCardsManagerModule module, Promise promise, Intent intent, String detailedCode) {
    try {
      module.esim.getMgr().startResolutionActivity(module.host.current(), RESOLUTION_REQUEST_CODE, intent, module.resultIntent());
      module.listen(promise);
    } catch (Exception e) {
      promise.reject("3", "EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR - " + e.getMessage() + " - Error: " + detailedCode);
    }
  }

  /** The activity that a resolution starts from, when the app has one in front. */
  public final class Host {
    public Activity current() {
      return getCurrentActivity();
    }
  }
}
