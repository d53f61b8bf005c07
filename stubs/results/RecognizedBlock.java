// Stand-in for a renamed library class (ML Kit's Text.TextBlock): the members legacy/text/LegacyTextDelegate use.
package results;

public class RecognizedBlock {
  public RecognizedBlock(String text, android.graphics.Rect rect, java.util.List corners, String language, java.util.List lines) {}
}
