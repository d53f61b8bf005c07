// Stand-in for a renamed library class (CameraX's video config utilities): the members app/capture/CaptureNode use.
package encoding;

public final class EncoderConfigs {
  public static int scaleBitrate(Object a, Object b, Object c, Object d, Object e, Object f, Object g, Object h, Object i, Object j) { return 0; }
  public static int resolveColorFormat(Object bitDepth, String mimeType) { return 0; }
}
