// Stand-in for the 3DS2 SDK's ThreeDS2Service. initialize takes the directory server's RSA key (a JWK,
// as it is or in base64) and refuses one it can't use; each transaction then gets a fresh id and
// ephemeral EC P-256 key pair, and its device data, collected by the SDK's device-parameter collectors,
// sealed to that key as a JWE (RSA-OAEP-256, A256GCM).
package com.adyen.threeds2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.adyen.threeds2.exception.InvalidInputException;
import com.adyen.threeds2.internal.deviceinfo.parameter.DeviceParameterResult;
import com.adyen.threeds2.internal.deviceinfo.parameter.getSDKReferenceNumber;
import com.adyen.threeds2.parameters.ConfigParameters;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

public final class ThreeDS2Service {
  public static final ThreeDS2Service INSTANCE = new ThreeDS2Service();
  static final String SDK_REFERENCE_NUMBER = "3DS_SDK_STAND_IN";
  private static final String SDK_VERSION = "2.2.15-stand-in";

  private Application application;
  private RSAPublicKey directoryServerKey;

  private ThreeDS2Service() {}

  public void initialize(Context context, ConfigParameters configParameters, String locale, Object uiCustomization) {
    cleanup(context);
    try {
      String key = configParameters.getDirectoryServerPublicKey().trim();
      JSONObject jwk = new JSONObject(key.startsWith("{") ? key : new String(Base64.getDecoder().decode(key), StandardCharsets.UTF_8));
      if (!"RSA".equals(jwk.getString("kty"))) throw new IllegalArgumentException("kty " + jwk.getString("kty"));
      directoryServerKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
          new BigInteger(1, Base64.getUrlDecoder().decode(jwk.getString("n"))),
          new BigInteger(1, Base64.getUrlDecoder().decode(jwk.getString("e")))));
    } catch (Exception e) {
      throw new InvalidInputException("Invalid directory server public key: " + e.getMessage(), e);
    }
    application = (Application) context.getApplicationContext();
  }

  public TransactionResult createTransaction(String directoryServerID, String messageVersion) {
    if (application == null) throw new IllegalStateException("The 3DS2 SDK is not initialised");
    return new TransactionResult.Success(new Transaction(sdkAppID(), deviceData(), directoryServerKey));
  }

  public void cleanup(Context context) {
    application = null;
    directoryServerKey = null;
  }

  public String getSDKVersion() {
    return SDK_VERSION;
  }

  /** The app's SDK id: made once per installation and kept. */
  private String sdkAppID() {
    SharedPreferences preferences = application.getSharedPreferences("com.adyen.threeds2", Context.MODE_PRIVATE);
    String id = preferences.getString("sdkAppID", null);
    if (id == null) {
      id = UUID.randomUUID().toString();
      preferences.edit().putString("sdkAppID", id).apply();
    }
    return id;
  }

  /**
   * The SDK's device-parameter collectors, each under its class name: its value under DD, or the
   * reason code of one that gave none under DPNA.
   */
  private String deviceData() {
    Application app = application;
    getSDKReferenceNumber[] collectors = {
        new atd.aa.ChallengeResultCancelled(app), new atd.aa.ChallengeResultCompleted(app), new atd.aa.ChallengeResultError(app),
        new atd.aa.ChallengeStatusHandler(app), new atd.aa.cancelled(), new atd.aa.completed(app), new atd.aa.getAdditionalDetails(app),
        new atd.device.DeviceBuildType(), new atd.device.DeviceModel(), new atd.device.DeviceUser(),
        new atd.display.DensityDpiParameter(app), new atd.display.DensityParameter(app), new atd.display.XdpiParameter(app),
        new atd.display.YdpiParameter(app), new atd.s.DeviceData(), new atd.t.PackageLibrariesDeviceParameter(app),
        new atd.t.RestrictedDeviceParameter(), new atd.t.SafeModeDeviceParameter(app), new atd.telephony.MmsUserAgentParameter(app),
        new atd.telephony.NetworkCountryIsoParameter(app), new atd.telephony.SimOperatorNameParameter(app),
        new atd.telephony.SimOperatorParameter(app), new atd.v.ChallengeStatusReceiver(), new atd.wifi.PreferredNetworkOffloadParameter(app),
        new atd.y.UserAgentProvider(app), new internals.build.BuildIdParameter(), new internals.build.SupportedAbisParameter(),
        new internals.numeric.BoundedLongParameter()};
    JSONObject values = new JSONObject();
    JSONObject missing = new JSONObject();
    try {
      for (getSDKReferenceNumber collector : collectors) {
        String name = collector.getClass().getName();
        DeviceParameterResult result = collector.getDeviceData();
        if (result instanceof DeviceParameterResult.Success) {
          Object value = ((DeviceParameterResult.Success) result).getValue();
          values.put(name, value instanceof List ? new JSONArray((List<?>) value) : value);
        } else {
          missing.put(name, ((DeviceParameterResult.Failure) result).getReason().getCode());
        }
      }
      return new JSONObject().put("DD", values).put("DPNA", missing).toString();
    } catch (org.json.JSONException e) {
      throw new IllegalStateException(e);
    }
  }
}
