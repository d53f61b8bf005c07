// Stand-in for the 3DS2 SDK's ProtocolErrorEvent: the ACS answered the challenge with an error message.
package com.adyen.threeds2;

public final class ProtocolErrorEvent {
  private final String errorMessage;

  ProtocolErrorEvent(String errorMessage) { this.errorMessage = errorMessage; }

  public String getErrorMessage() { return errorMessage; }
}
