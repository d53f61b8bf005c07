// Stand-in for the 3DS2 SDK's RuntimeErrorEvent: the challenge failed on the device or on the way.
package com.adyen.threeds2;

public final class RuntimeErrorEvent {
  private final String errorMessage;

  RuntimeErrorEvent(String errorMessage) { this.errorMessage = errorMessage; }

  public String getErrorMessage() { return errorMessage; }
}
