// Stand-in for a renamed library class (ML Kit's Text.Line): the members legacy/text/LegacyTextDelegate use.
package results;

public class RecognizedLine {
  public String language;
}
