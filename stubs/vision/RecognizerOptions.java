// Stand-in for a renamed library class (Vision's recognizer options): the members legacy/text/LegacyTextDelegate use.
package vision;

public class RecognizerOptions {
  public RecognizerOptions(Object value) {}
}
