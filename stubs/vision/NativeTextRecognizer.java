// Stand-in for a renamed library class (Vision's native text recognizer proxy): the members legacy/text/LegacyTextDelegate use.
package vision;

public class NativeTextRecognizer extends com.google.android.gms.internal.measurement.y_2 {
}
