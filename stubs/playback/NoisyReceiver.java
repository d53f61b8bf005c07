// Stand-in for a renamed library class (Media3's becoming-noisy receiver): the members legacy/text/LegacyTextDelegate use.
package playback;

public class NoisyReceiver {
  public NoisyReceiver(Object owner, util.HandlerWrapper handler, PlaybackListener listener) {}
}
