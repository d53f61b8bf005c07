// Stand-in for the 3DS2 SDK's AuthenticationRequestParameters: what the 3DS server needs from the SDK.
package com.adyen.threeds2;

public final class AuthenticationRequestParameters {
  private final String sdkAppID;
  private final String deviceData;
  private final String sdkEphemeralPublicKey;
  private final String sdkTransactionID;

  AuthenticationRequestParameters(String sdkAppID, String deviceData, String sdkEphemeralPublicKey, String sdkTransactionID) {
    this.sdkAppID = sdkAppID;
    this.deviceData = deviceData;
    this.sdkEphemeralPublicKey = sdkEphemeralPublicKey;
    this.sdkTransactionID = sdkTransactionID;
  }

  public String getSDKAppID() { return sdkAppID; }
  public String getDeviceData() { return deviceData; }
  public String getSDKEphemeralPublicKey() { return sdkEphemeralPublicKey; }
  public String getSDKReferenceNumber() { return ThreeDS2Service.SDK_REFERENCE_NUMBER; }
  public String getSDKTransactionID() { return sdkTransactionID; }
}
