// Stand-in for a renamed library class (Vision's creator proxy): the members legacy/text/LegacyTextDelegate use.
package vision;

public class RecognizerCreatorProxy implements RecognizerCreator {
  public RecognizerCreatorProxy(android.os.IBinder binder, String descriptor, int kind) {}
  public NativeTextRecognizer newTextRecognizer(Object context, RecognizerOptions options) { return null; }
}
