// Stand-in for a renamed library exception (ML Kit's MlKitException): the members legacy/text/LegacyTextDelegate use.
package errors;

public class RecognitionException extends Exception {
  public RecognitionException(String message, int code) {}
  public RecognitionException(String message, Throwable cause) {}
}
