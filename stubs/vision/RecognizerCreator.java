// Stand-in for a renamed library interface (Vision's native text recognizer creator): the members legacy/text/LegacyTextDelegate use.
package vision;

public interface RecognizerCreator {
}
