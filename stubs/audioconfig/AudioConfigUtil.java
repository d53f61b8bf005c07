// Stand-in for a renamed library class (CameraX's audio config utilities): the members app/dispatch/DispatchHolder use.
package audioconfig;

public final class AudioConfigUtil {
  public static int resolveEncoding(app.support.AudioSpec spec) { return 0; }
  public static int resolveBitDepth(app.support.AudioSpec spec) { return 0; }
  public static int selectSampleRate(android.util.Range range, int channelCount, int bitDepth, int preferred) { return 0; }
}
