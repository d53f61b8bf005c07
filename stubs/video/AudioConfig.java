// Stand-in for a renamed library class (CameraX's AudioSpec): the members app/consent/ConsentStore use.
package video;

public class AudioConfig {
  public int channelCount;
  public Object sampleRateRange;
}
