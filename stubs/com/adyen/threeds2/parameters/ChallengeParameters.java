// Stand-in for the 3DS2 SDK's ChallengeParameters: what the 3DS server's answer gives the challenge.
package com.adyen.threeds2.parameters;

public final class ChallengeParameters {
  private String threeDSServerTransactionID;
  private String acsTransactionID;
  private String acsRefNumber;
  private String acsSignedContent;

  public void set3DSServerTransactionID(String value) { threeDSServerTransactionID = value; }
  public void setAcsTransactionID(String value) { acsTransactionID = value; }
  public void setAcsRefNumber(String value) { acsRefNumber = value; }
  public void setAcsSignedContent(String value) { acsSignedContent = value; }
}
