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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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

  /** Each collector's value under DD, or the reason code of one that gave none under DPNA. */
  private String deviceData() {
    Map<String, getSDKReferenceNumber> collectors = new LinkedHashMap<>();
    collectors.put("buildId", new internals.build.BuildIdParameter());
    JSONObject values = new JSONObject();
    JSONObject missing = new JSONObject();
    try {
      for (Map.Entry<String, getSDKReferenceNumber> collector : collectors.entrySet()) {
        DeviceParameterResult result = collector.getValue().getDeviceData();
        if (result instanceof DeviceParameterResult.Success) {
          Object value = ((DeviceParameterResult.Success) result).getValue();
          values.put(collector.getKey(), value instanceof List ? new JSONArray((List<?>) value) : value);
        } else {
          missing.put(collector.getKey(), ((DeviceParameterResult.Failure) result).getReason().getCode());
        }
      }
      return new JSONObject().put("DD", values).put("DPNA", missing).toString();
    } catch (org.json.JSONException e) {
      throw new IllegalStateException(e);
    }
  }
}
