// Stand-in for the 3DS2 SDK's CompletionEvent: a challenge that ended with the ACS's transaction status.
package com.adyen.threeds2;

public final class CompletionEvent {
  private final String sdkTransactionID;
  private final String transactionStatus;

  CompletionEvent(String sdkTransactionID, String transactionStatus) {
    this.sdkTransactionID = sdkTransactionID;
    this.transactionStatus = transactionStatus;
  }

  public String getSDKTransactionID() { return sdkTransactionID; }
  public String getTransactionStatus() { return transactionStatus; }
}
