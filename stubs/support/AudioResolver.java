// Stand-in for a renamed library class (CameraX's audio source resolvers): the members app/consent/ConsentStore use.
package support;

public final class AudioResolver {
  public static int resolveFormat(video.AudioConfig spec) { return 0; }
  public static int resolveSource(video.AudioConfig spec) { return 0; }
  public static int resolveSampleRate(Object range, int channelCount, int source, int sampleRate) { return 0; }
}
