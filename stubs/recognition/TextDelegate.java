// Stand-in for a renamed library interface (ML Kit's text recognizer delegate): the members legacy/text/LegacyTextDelegate use.
package recognition;

public interface TextDelegate {
  results.RecognizedText detect(input.InputFrame image);
  void loadModule();
  void releaseResources();
}
