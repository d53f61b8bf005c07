// Stand-in for the 3DS2 SDK's InvalidInputException: an input the SDK can't use.
package com.adyen.threeds2.exception;

public class InvalidInputException extends RuntimeException {
  public InvalidInputException(String message, Throwable cause) {
    super(message, cause);
  }
}
