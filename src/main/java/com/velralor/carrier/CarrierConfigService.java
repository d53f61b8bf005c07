/*
 * Supplies carrier configuration to the telephony framework from SharedPreferences kept per
 * subscription. Both onLoadConfig overloads end in loadConfigBundle. The subId overload passes its
 * id straight through. The CarrierIdentifier overload first resolves a subscription by matching
 * MCC/MNC against the active subscriptions; when several match, it narrows by IMSI, then GID1, and
 * then falls back to the first match. A null result means nothing is stored or no subscription was
 * resolved, and no state is kept between calls.
 */
package com.velralor.carrier;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PersistableBundle;
import android.service.carrier.CarrierIdentifier;
import android.service.carrier.CarrierService;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import config.ConfigMapper;

import util.Strings;

public class CarrierConfigService extends CarrierService {

  public CarrierConfigService() {
    Log.d("CarrierConfigService", "Carrier Config Service created");
  }

  // Each subscription keeps its carrier config in its own preferences file
  public final PersistableBundle loadConfigBundle(int subId) {
    // The file name comes from the subId, e.g. subId 3 reads "carrier_config_3"; a subId with no
    // stored file gives an empty map and so takes the null branch below.
    SharedPreferences prefs = this.getSharedPreferences("carrier_config_" + subId, Context.MODE_PRIVATE);
    Map<String, ?> config = prefs.getAll();

    // Returning null, not an empty bundle, marks "nothing stored"; both onLoadConfig overloads
    // pass this null on unchanged.
    if (config == null || config.isEmpty()) {
      Log.w("CarrierConfigService", "[cc] No config found for Subscription ID: " + subId);
      return null;
    }

    PersistableBundle bundle;
    try {
      bundle = ConfigMapper.toBundle(config);
    } catch (Exception e) {
      Log.e("CarrierConfigService", "[cc] Error mapping config for Subscription ID: " + subId + ". Error: " + e.getMessage());
      // A mapping failure still yields a bundle, just an empty one, so a bad stored value differs
      // from an absent config only in what is returned and logged.
      bundle = new PersistableBundle();
    }

    Strings.logWithId(subId, "[cc] Config loaded for Subscription ID: ", "CarrierConfigService");
    return bundle;
  }

  /**
   * Returns the first subId, in list order, whose subscription-scoped TelephonyManager reports a
   * GID1 equal to gid1, else -1. A null gid1 never matches, and a SecurityException skips just
   * that subscription. Any other exception ends the search with -1. Values are logged only as ***
   * or null.
   */
  public final int findSubIdByGid1(String gid1, ArrayList<Integer> subIds) {
    try {
      TelephonyManager baseTelephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
      if (baseTelephonyManager != null) {
        for (int subId : subIds) {
          // Scoping to subId makes getGroupIdLevel1 read that subscription's GID1 rather than the
          // default subscription's.
          TelephonyManager mgr = baseTelephonyManager.createForSubscriptionId(subId);
          try {
            String apiGid = mgr.getGroupIdLevel1();
            Log.d("CarrierConfigService", "[cc] Comparing GID1 for subId " + subId + " - GID1: " + (apiGid != null ? "***" : "null") + " vs target: " + (gid1 != null ? "***" : "null"));
            if (gid1 != null && gid1.equals(apiGid)) {
              return subId;
            }
          } catch (SecurityException e) {
            Log.e("CarrierConfigService", "[cc] Permission denied for GID on subId " + subId);
          }
        }
      }
    } catch (Exception e) {
      Log.e("CarrierConfigService", "[cc] Error matching by GID: " + e.getMessage());
    }
    return -1;
  }

  /**
   * Same search as findSubIdByGid1 but on getSubscriberId. A null IMSI from the API never matches,
   * and since the comparison calls equals on the API value, a null target cannot match either.
   */
  public final int findSubIdByImsi(String targetImsi, ArrayList<Integer> subIds) {
    try {
      TelephonyManager baseTelephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
      if (baseTelephonyManager != null) {
        for (int subId : subIds) {
          TelephonyManager mgr = baseTelephonyManager.createForSubscriptionId(subId);
          try {
            String apiImsi = mgr.getSubscriberId();
            Log.d("CarrierConfigService", "[cc] Comparing IMSI for subId " + subId + ": " + (apiImsi != null ? "***" : "null") + " vs target: ***");
            if (apiImsi != null && apiImsi.equals(targetImsi)) {
              return subId;
            }
          } catch (SecurityException e) {
            Log.e("CarrierConfigService", "[cc] Permission denied for IMSI on subId " + subId);
          }
        }
      }
    } catch (Exception e) {
      Log.e("CarrierConfigService", "[cc] Error matching by IMSI: " + e.getMessage());
    }
    return -1;
  }

  @Override
  public final PersistableBundle onLoadConfig(int subId, CarrierIdentifier id) {
    Log.d("CarrierConfigService", "[cc] Carrier Config Service onLoadConfig(subid, id) called");
    return this.loadConfigBundle(subId);
  }

  @Override
  public final PersistableBundle onLoadConfig(CarrierIdentifier id) {
    Log.d("CarrierConfigService", "[cc] Carrier Config Service onLoadConfig(id) called");

    if (id == null) {
      Log.w("CarrierConfigService", "[cc] CarrierIdentifier is null");
      return null;
    }

    String mcc = id.getMcc();
    String mnc = id.getMnc();
    String imsi = id.getImsi();
    String gid1 = id.getGid1();
    String gid2 = id.getGid2();

    Log.d("CarrierConfigService", "[cc] CarrierIdentifier - MCC: " + mcc + ", MNC: " + mnc +
        ", IMSI: " + (imsi != null ? "***" : "null") +
        ", GID1: " + (gid1 != null ? "***" : "null") +
        ", GID2: " + (gid2 != null ? "***" : "null"));

    int subId = -1;

    try {
      SubscriptionManager subManager = (SubscriptionManager) this.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
      if (subManager == null) {
        Log.e("CarrierConfigService", "[cc] SubscriptionManager not available");
      } else {
        List<SubscriptionInfo> subs = subManager.getActiveSubscriptionInfoList();
        if (subs == null || subs.isEmpty()) {
          Log.e("CarrierConfigService", "[cc] No active subscriptions found");
        } else {
          ArrayList<Integer> matchingSubIds = new ArrayList<>();

          for (SubscriptionInfo subInfo : subs) {
            boolean mccMncMatches;

            // From Q on, MCC/MNC are compared as strings, so leading zeros count: MNC "01" matches
            // a subscription reporting "01" but not "1". A null string from SubscriptionInfo
            // becomes "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
              String subMcc = subInfo.getMccString() != null ? subInfo.getMccString() : "";
              String subMnc = subInfo.getMncString() != null ? subInfo.getMncString() : "";
              mccMncMatches = mcc.equals(subMcc) && mnc.equals(subMnc);
            } else {
              // Before Q only integer getters exist, so the MCC is matched against the integer's
              // decimal text and the MNC is parsed. E.g. identifier MNC "01" parses to 1 and
              // matches getMnc() 1, while a non-numeric MNC cannot match.
              boolean mccMatches = mcc.equals(String.valueOf(subInfo.getMcc()));
              boolean mncMatches = false;
              try {
                int targetMnc = Integer.parseInt(mnc);
                mncMatches = (targetMnc == subInfo.getMnc());
              } catch (NumberFormatException e) {
                mncMatches = false;
              }
              mccMncMatches = mccMatches && mncMatches;
            }

            Log.d("CarrierConfigService", "[cc] Checking subscription ID: " + subInfo.getSubscriptionId() +
                " with MCC: " + mcc + ", MNC: " + mnc);

            if (mccMncMatches) {
              matchingSubIds.add(subInfo.getSubscriptionId());
              Log.d("CarrierConfigService", "[cc] MCC/MNC match found for subscription ID: " + subInfo.getSubscriptionId());
            }
          }

          // One match is taken directly. With several, IMSI is tried first, then GID1, and only
          // then the first candidate in list order.
          if (matchingSubIds.isEmpty()) {
            Log.w("CarrierConfigService", "[cc] No matching subscription found for MCC: " + mcc + ", MNC: " + mnc);
          } else if (matchingSubIds.size() == 1) {
            subId = matchingSubIds.get(0);
            Log.d("CarrierConfigService", "[cc] Single match found! Subscription ID: " + subId);
          } else {
            Log.w("CarrierConfigService", "[cc] Multiple subscriptions found with same MCC/MNC (" + matchingSubIds.size() + " matches). Attempting to narrow down...");

            if (imsi != null && !imsi.isEmpty()) {
              subId = this.findSubIdByImsi(imsi, matchingSubIds);
              if (subId != -1) {
                Log.d("CarrierConfigService", "[cc] Matched by IMSI! Subscription ID: " + subId);
              }
            }

            // Runs only when the IMSI step left subId at -1.
            if (subId == -1 && ((gid1 != null && !gid1.isEmpty()) || (gid2 != null && !gid2.isEmpty()))) {
              subId = this.findSubIdByGid1(gid1, matchingSubIds);
              if (subId != -1) {
                Log.d("CarrierConfigService", "[cc] Matched by GID! Subscription ID: " + subId);
              }
            }

            if (subId == -1) {
              // This fallback means any MCC/MNC match, however ambiguous, still yields a
              // subscription and thus a config lookup.
              subId = matchingSubIds.get(0);
              Log.w("CarrierConfigService", "[cc] Could not uniquely identify subscription. Returning first match: " + subId + " (from " + matchingSubIds.size() + " candidates)");
            }
          }
        }
      }
    } catch (SecurityException e) {
      // Failures while reading subscriptions are logged and not rethrown, and the -1 check below
      // then returns null.
      Log.e("CarrierConfigService", "[cc] [findSubscriptionIdByCarrierIdentifier] Permission denied for subscription info: " + e.getMessage());
    } catch (Exception e) {
      Log.e("CarrierConfigService", "[cc] Error finding subscription ID: " + e.getMessage());
    }

    if (subId == -1) {
      Log.w("CarrierConfigService", "[cc] Could not find subscription ID for CarrierIdentifier");
      return null;
    }

    Log.d("CarrierConfigService", "[cc] Found subscriptionId: " + subId);
    return this.loadConfigBundle(subId);
  }
}
