/*
 * Exposes the device's carrier configuration and SIM details to JavaScript under the name
 * CarrierConfigManager. getSims lists active subscriptions keyed by ICCID, plus a _metadata entry
 * holding the default subscription IDs. getCarrierConfig reads selected keys from the system
 * carrier config for one subscription. setCarrierConfig stores the requested values in that
 * subscription's SharedPreferences file, asks the system to reload its config and posts a
 * notification, and resetCarrierConfigToDeviceDefaults clears the same file and asks for a reload.
 * Reads and writes first require carrier privileges on the subscription; when they are missing,
 * the rejection code tells an eSIM apart from a physical SIM.
 */
package com.velralor.carrier;

import app.dispatch.NotificationChannels;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.telephony.CarrierConfigManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;

import java.util.List;

import app.config.CarrierConfigReader;
import app.config.CarrierConfigWriter;

@ReactModule(name = CarrierConfigManagerModule.NAME)
public class CarrierConfigManagerModule extends ReactContextBaseJavaModule {
  private static final String TAG = "CarrierConfigManagerModule";
  /**
   * Prefix of the per-subscription preferences file, so subscription 3 uses carrier_config_3;
   * writes and resets meet through this name, and it is public, so code outside the class can
   * build it too.
   */
  public static final String PREF_NAME_PREFIX = "carrier_config_";
  public static final String NAME = "CarrierConfigManager";
  private static final String NOTIFICATION_CHANNEL_ID = "carrier_config_channel";
  /**
   * A fixed ID, so each new notification replaces the previous one instead of stacking.
   */
  private static final int NOTIFICATION_ID = 9001;

  /**
   * Returns the keys named in keyObjects, as CarrierConfigReader reads them from the system config
   * bundle for the subscription. Nothing is thrown to the caller: a missing service or any
   * exception yields a map holding a single error string, which getCarrierConfig resolves like a
   * normal result.
   */
  private WritableMap getCarrierConfigByKey(int subscriptionId, ReadableArray keyObjects) {
    WritableMap result = new WritableNativeMap();
    try {
      CarrierConfigManager carrierConfigManager = (CarrierConfigManager) reactContext.getSystemService(Context.CARRIER_CONFIG_SERVICE);
      if (carrierConfigManager == null) {
        result.putString("error", "CarrierConfigManager not available.");
        return result;
      }

      PersistableBundle carrierConfigBundle = carrierConfigManager.getConfigForSubId(subscriptionId);
      return CarrierConfigReader.readConfigByKeys(carrierConfigBundle, keyObjects);
    } catch (Exception e) {
      Log.e(TAG, "[cc] Error getting carrier config by key: " + e.getMessage());
      result.putString("error", "Exception: " + e.getMessage());
      return result;
    }
  }

  private final ReactApplicationContext reactContext;

  /**
   * Turns TelephonyManager SIM state constants into names for JS; for example SIM_STATE_READY
   * gives READY, and any value not listed here gives UNKNOWN.
   */
  private String getSimStateName(int simState) {
    switch (simState) {
      case TelephonyManager.SIM_STATE_ABSENT: return "ABSENT";
      case TelephonyManager.SIM_STATE_PIN_REQUIRED: return "PIN_REQUIRED";
      case TelephonyManager.SIM_STATE_PUK_REQUIRED: return "PUK_REQUIRED";
      case TelephonyManager.SIM_STATE_NETWORK_LOCKED: return "NETWORK_LOCKED";
      case TelephonyManager.SIM_STATE_READY: return "READY";
      case TelephonyManager.SIM_STATE_NOT_READY: return "NOT_READY";
      case TelephonyManager.SIM_STATE_PERM_DISABLED: return "PERM_DISABLED";
      case TelephonyManager.SIM_STATE_CARD_IO_ERROR: return "CARD_IO_ERROR";
      case TelephonyManager.SIM_STATE_CARD_RESTRICTED: return "CARD_RESTRICTED";
      default: return "UNKNOWN";
    }
  }

  /**
   * Asks a TelephonyManager scoped to subId whether the app holds carrier privileges for it. Any
   * failure, including a missing service, counts as no privilege, so callers reject rather than go
   * on.
   */
  private boolean hasCarrierPrivileges(int subId) {
    try {
      TelephonyManager telephonyManager = (TelephonyManager) reactContext.getSystemService(Context.TELEPHONY_SERVICE);
      if (telephonyManager == null) {
        Log.e(TAG, "[cc] TelephonyManager not available");
        return false;
      }

      TelephonyManager specificTelephonyManager = telephonyManager.createForSubscriptionId(subId);
      boolean result = specificTelephonyManager.hasCarrierPrivileges();
      Log.d(TAG, "[cc] hasCarrierPrivileges for subId: " + subId + " result: " + result);
      return result;
    } catch (Exception e) {
      Log.e(TAG, "[cc] Error checking carrier privileges: " + e.getMessage(), e);
      return false;
    }
  }

  /**
   * Reports an eSIM only on API 28 and above, where SubscriptionInfo.isEmbedded exists. Older
   * versions, an inactive subscription or an error all give false, which selects the PSIM error
   * code.
   */
  private boolean isEmbeddedSim(int subscriptionId) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      try {
        SubscriptionManager subscriptionManager = (SubscriptionManager) reactContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (subscriptionManager != null) {
          SubscriptionInfo subscriptionInfo = subscriptionManager.getActiveSubscriptionInfo(subscriptionId);
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && subscriptionInfo != null) {
            return subscriptionInfo.isEmbedded();
          }
        }
      } catch (Exception e) {
        Log.e(TAG, "[cc] Error determining SIM type for subId " + subscriptionId + ": " + e.getMessage());
      }
    }
    return false;
  }

  /**
   * Asks the system to reload carrier config for the subscription after its stored values change.
   * Failures are only logged, so the calling method still resolves.
   */
  private void notifyConfigChange(int subscriptionId) {
    Log.d(TAG, "[cc] notifyConfigChange called");
    try {
      int subId = subscriptionId;
      Log.d(TAG, "[cc] notifyConfigChange subId used: " + subId);
      CarrierConfigManager cfgManager = (CarrierConfigManager) reactContext.getSystemService(Context.CARRIER_CONFIG_SERVICE);
      if (cfgManager != null) {
        Log.d(TAG, "[cc] notifyConfigChange about to call notifyConfigChangedForSubId with subId: " + subId);
        cfgManager.notifyConfigChangedForSubId(subId);
        Log.d(TAG, "[cc] notifyConfigChange notified.");
      } else {
        Log.e(TAG, "[cc] CarrierConfigManager not available");
      }
    } catch (Exception e) {
      Log.e(TAG, "Error notifying carrier config change: " + e.getMessage(), e);
    }
  }

  /**
   * Returns true after rejecting, so callers must return at once. For example, subId 2 on an eSIM
   * without privilege is rejected with MISSING_CARRIER_PRIVILEGES_ESIM and the message "Missing
   * carrier privileges for subId: 2".
   */
  private boolean rejectIfMissingCarrierPrivileges(int subId, Promise promise) {
    if (!hasCarrierPrivileges(subId)) {
      String errorCode = isEmbeddedSim(subId) ? "MISSING_CARRIER_PRIVILEGES_ESIM" : "MISSING_CARRIER_PRIVILEGES_PSIM";
      promise.reject(errorCode, "Missing carrier privileges for subId: " + subId);
      return true;
    }
    return false;
  }

  /**
   * Posts a notification whose body tap and single action button both open SIM settings: the SIM
   * profile manager on API 31 and above, wireless settings below that. Errors are logged and
   * swallowed, so a failed notification does not fail setCarrierConfig.
   */
  private void showCarrierConfigNotification(String title, String message, String action) {
    try {
      NotificationManager nm =
          (NotificationManager) reactContext.getSystemService(Context.NOTIFICATION_SERVICE);
      if (nm == null) {
        Log.e(TAG, "[cc] NotificationManager not available");
        return;
      }

      // Create channel if supported
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // From API 26 a channel must exist before posting. The channel from NotificationChannels
        // is registered on every call, and registering an existing channel again does not reset
        // the user's settings for it.
        NotificationChannels.prepare();
        NotificationChannel channel = NotificationChannels.build();
        NotificationChannels.configure(channel);
        nm.createNotificationChannel(channel);
      }

      // Build intent
      String targetAction = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
          ? Settings.ACTION_MANAGE_ALL_SIM_PROFILES_SETTINGS
          : Settings.ACTION_WIRELESS_SETTINGS;

      Intent intent = new Intent(targetAction);
      // NEW_TASK is needed because the activity is launched from a notification rather than from
      // inside an app task.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

      // FLAG_IMMUTABLE is required for PendingIntents from API 31, and UPDATE_CURRENT reuses any
      // existing PendingIntent with request code 0 and updates its extras.
      int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

      PendingIntent pendingIntent =
          PendingIntent.getActivity(reactContext, 0, intent, flags);

      // BigTextStyle shows the full message when the notification is expanded, where the plain
      // content text is cut to one line.
      NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
      bigStyle.bigText(message);

      // Small icon is an app drawable resource
      NotificationCompat.Builder builder =
          new NotificationCompat.Builder(reactContext, NOTIFICATION_CHANNEL_ID)
              .setSmallIcon(2131230992)
              .setContentTitle(title)
              .setContentText(message)
              .setStyle(bigStyle)
              .setContentIntent(pendingIntent)
              .setPriority(NotificationCompat.PRIORITY_DEFAULT)
              .setAutoCancel(true);

      // The button label is the action string supplied by JS, and the button fires the same intent
      // as tapping the body.
      builder.addAction(
          android.R.drawable.ic_menu_preferences,
          action,
          pendingIntent);

      nm.notify(NOTIFICATION_ID, builder.build());

      Log.d(TAG, "[cc] Carrier config change notification shown.");

    } catch (Exception e) {
      Log.e(TAG, "[cc] Error showing carrier config notification: " + e.getMessage(), e);
    }
  }

  public CarrierConfigManagerModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @ReactMethod
  public void getCarrierConfig(int subscriptionId, ReadableArray keyObjects, Promise promise) {
    try {
      // The privilege check runs first; after it, the reader's map is resolved, even when it holds
      // only an error entry.
      if (rejectIfMissingCarrierPrivileges(subscriptionId, promise)) {
          return;
      }
      // A null keyObjects throws here, and the catch below rejects it.
      Log.d(TAG, "[cc] getCarrierConfig keyObjects: " + keyObjects.toString());
      WritableMap resultMap = getCarrierConfigByKey(subscriptionId, keyObjects);
      promise.resolve(resultMap);
    } catch (Exception e) {
      promise.reject("Error retrieving carrier config", e);
    }
  }

  @Override
  @NonNull
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void getSims(Promise promise) {
    try {
      WritableMap simsMap = new WritableNativeMap();
      SubscriptionManager subscriptionManager = (SubscriptionManager) reactContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
      if (subscriptionManager == null) {
        Log.e(TAG, "[cc] SubscriptionManager not available");
        promise.reject("ERROR", "SubscriptionManager not available");
        return;
      }

      TelephonyManager telephonyManager = (TelephonyManager) reactContext.getSystemService(Context.TELEPHONY_SERVICE);
      if (telephonyManager == null) {
        Log.e(TAG, "[cc] TelephonyManager not available");
        promise.reject("ERROR", "TelephonyManager not available");
        return;
      }

      try {
        // Needs phone-state permission; a SecurityException here is caught below and rejected with
        // PERMISSION_DENIED.
        List<SubscriptionInfo> subscriptions = subscriptionManager.getActiveSubscriptionInfoList();
        Log.d(TAG, "[cc] Active subscription count: " + (subscriptions != null ? subscriptions.size() : 0));
        if (subscriptions != null && !subscriptions.isEmpty()) {
          for (int i = 0; i < subscriptions.size(); i++) {
            SubscriptionInfo subscriptionInfo = subscriptions.get(i);
            String sub_iccId = subscriptionInfo.getIccId();

            WritableMap simInfoMap = new WritableNativeMap();
            simInfoMap.putInt("subscriptionId", subscriptionInfo.getSubscriptionId());
            simInfoMap.putInt("simSlotIndex", subscriptionInfo.getSimSlotIndex());
            // Carrier and display names are CharSequence values that may be null, so null becomes
            // an empty string; countryIso, iccId and number are passed through as returned.
            simInfoMap.putString("carrierName", subscriptionInfo.getCarrierName() != null ? subscriptionInfo.getCarrierName().toString() : "");
            simInfoMap.putString("displayName", subscriptionInfo.getDisplayName() != null ? subscriptionInfo.getDisplayName().toString() : "");
            simInfoMap.putString("countryIso", subscriptionInfo.getCountryIso());
            simInfoMap.putString("iccId", sub_iccId);
            simInfoMap.putInt("mcc", subscriptionInfo.getMcc());
            simInfoMap.putInt("mnc", subscriptionInfo.getMnc());
            simInfoMap.putString("number", subscriptionInfo.getNumber());  

            int subId = subscriptionInfo.getSubscriptionId();
            TelephonyManager specificTelephonyManager = telephonyManager.createForSubscriptionId(subId);
            if (specificTelephonyManager != null) {
              int simState = specificTelephonyManager.getSimState();
              simInfoMap.putInt("simState", simState);
              simInfoMap.putString("simStateName", getSimStateName(simState));
              simInfoMap.putString("networkOperatorName", specificTelephonyManager.getNetworkOperatorName());
              simInfoMap.putString("simOperatorName", specificTelephonyManager.getSimOperatorName());
              simInfoMap.putString("simOperator", specificTelephonyManager.getSimOperator());
              try {
                // getSubscriberId needs stricter access than the other calls, so a denial here
                // only blanks this field and does not fail the whole SIM.
                String subscriberId = specificTelephonyManager.getSubscriberId();
                simInfoMap.putString("subscriberId", subscriberId != null ? subscriberId : "");
              } catch (SecurityException e) {
                Log.e(TAG, "[cc] Permission denied for getSubscriberId: " + e.getMessage());
                simInfoMap.putString("subscriberId", "");
              }
            }

            // Only SIMs with an ICCID are added, keyed by it
            if (sub_iccId != null && !sub_iccId.isEmpty()) {
              simsMap.putMap(sub_iccId, simInfoMap);
            }

            Log.d(TAG, "[cc] === SIM " + (i + 1) + " ===");
            Log.d(TAG, "[cc] Subscription ID: " + subscriptionInfo.getSubscriptionId());
            Log.d(TAG, "[cc] SIM slot index: " + subscriptionInfo.getSimSlotIndex());
            Log.d(TAG, "[cc] Carrier name: " + subscriptionInfo.getCarrierName());
            Log.d(TAG, "[cc] Display name: " + subscriptionInfo.getDisplayName());
            Log.d(TAG, "[cc] Country ISO: " + subscriptionInfo.getCountryIso());
            // Logs only the last four ICCID characters, so an ICCID ending 5678 is logged as
            // ***5678, and one of four or fewer characters as just ***.
            String derivedFingerprint = sub_iccId != null && sub_iccId.length() > 4 ? "***" + sub_iccId.substring(sub_iccId.length() - 4) : "***";
            Log.d(TAG, "[cc] ICCID: " + derivedFingerprint);
            Log.d(TAG, "[cc] MCC: " + subscriptionInfo.getMcc());
            Log.d(TAG, "[cc] MNC: " + subscriptionInfo.getMnc());

            // Log only whether a number is present, not the number itself
            String numberValue = subscriptionInfo.getNumber();
            boolean isNumberPresent = numberValue != null && !numberValue.isEmpty();
            Log.d(TAG, "[cc] Number present: " + isNumberPresent);
          }
        } else {
          Log.d(TAG, "[cc] No active subscription info available");
          // With no active subscriptions, a valid default subscription is still checked for
          // carrier privilege; if it lacks one, the call rejects rather than resolving a map
          // holding only _metadata.
          int defaultSubscriptionId = SubscriptionManager.getDefaultSubscriptionId();
          if (defaultSubscriptionId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            if (rejectIfMissingCarrierPrivileges(defaultSubscriptionId, promise)) {
              return;
            }
          }
        }
      } catch (SecurityException e) {
        Log.e(TAG, "[cc] [getSims] Permission denied for subscription info: " + e.getMessage());
        promise.reject("PERMISSION_DENIED", "Permission denied for subscription info: " + e.getMessage());
        return;
      }

      // Either default ID may be INVALID_SUBSCRIPTION_ID (-1) when none is set, and it is passed
      // to JS unchanged.
      int defaultSubId = SubscriptionManager.getDefaultSubscriptionId();
      Log.d(TAG, "[cc] Default subscription ID: " + defaultSubId);
      int defaultDataSubId = SubscriptionManager.getDefaultDataSubscriptionId();
      Log.d(TAG, "[cc] Default data subscription ID: " + defaultDataSubId);

      WritableMap metaMap = new WritableNativeMap();
      metaMap.putInt("defaultSubscriptionId", defaultSubId);
      metaMap.putInt("defaultDataSubscriptionId", defaultDataSubId);
      // _metadata shares the top-level map with the ICCID keys.
      simsMap.putMap("_metadata", metaMap);

      promise.resolve(simsMap);
    } catch (Exception e) {
      Log.e(TAG, "[cc] Error getting SIM info: " + e.getMessage(), e);
      promise.reject("ERROR", "Error getting SIM info: " + e.getMessage(), e);
    }
  }

  @ReactMethod
  public void resetCarrierConfigToDeviceDefaults(int subscriptionId, Promise promise) {
    try {
      int subId = subscriptionId;
      String prefName = PREF_NAME_PREFIX + subId;
      SharedPreferences prefs = reactContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      editor.clear();
      editor.apply();
      notifyConfigChange(subId);
      promise.resolve("CARRIER_CONFIG_RESET_TO_DEFAULTS");
      Log.d(TAG, "[cc] Carrier config successfully reset to device defaults.");
    } catch (Exception e) {
      Log.e(TAG, "[cc] Error resetting carrier config to device defaults: " + e.getMessage(), e);
      promise.reject("CONFIG_RESET_FAILED", "Failed to reset configuration: " + e.getMessage(), e);
    }
  }

  @ReactMethod
  public void setCarrierConfig(int subscriptionId, ReadableArray keyObjects, String title, String msg, String action, Promise promise) {
   try {
    if (rejectIfMissingCarrierPrivileges(subscriptionId, promise)) {
        return;
    }

    String prefName = PREF_NAME_PREFIX + subscriptionId;
    Log.d(TAG, "[cc] In setCarrierConfig Carrier config prefName: " + prefName);
    SharedPreferences prefs = reactContext.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    // When every requested key already holds its value in prefs, nothing is written, no reload is
    // requested and no notification is shown, so repeating a call with the same keys has no
    // effect.
    if (CarrierConfigReader.allConfigsMatch(keyObjects, prefs)) {
      Log.d(TAG, "[cc] Carrier config already matches, skipping write.");
      promise.resolve("CARRIER_CONFIG_UNCHANGED");
      return;
    }
    Log.d(TAG, "[cc] Carrier config differs, writing to preferences.");

    SharedPreferences.Editor editor = prefs.edit();
    // CarrierConfigWriter puts the keyObjects values into the editor, and nothing is stored until
    // apply runs on the next line.
    CarrierConfigWriter.writeCarrierConfig(keyObjects, editor); 
    editor.apply();
    // The order is store, then ask the system to reload, then tell the user; title, msg and action
    // become the notification's title, text and button label.
    notifyConfigChange(subscriptionId);
    showCarrierConfigNotification(title, msg, action);
    promise.resolve("CARRIER_CONFIG_CHANGE_REQUESTED");
  }  catch (Exception e)
    {
      promise.reject("CONFIG_APPLY_FAILED", e);
    }
  // Reached after a successful write and also after the catch has rejected, but not after the
  // early returns for a missing privilege or an unchanged config.
  Log.d(TAG, "[cc] Carrier config successfully saved.");
  }
}
