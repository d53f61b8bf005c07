// Stand-in for a renamed library class (CameraX's AudioSpec): the members app/dispatch/DispatchHolder use.
package app.support;

public class AudioSpec {
  public static android.util.Range autoSampleRateRange;
  public int channelCount;
  public android.util.Range sampleRate;
}
