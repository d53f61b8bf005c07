// Stand-in for a renamed library class (ML Kit's Text): the members legacy/text/LegacyTextDelegate use.
package results;

public class RecognizedText {
  public RecognizedText(String text, java.util.List blocks) {}
}
