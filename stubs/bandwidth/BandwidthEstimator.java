// Stand-in for a renamed library class (Media3's bandwidth meter): the members legacy/text/LegacyTextDelegate use.
package bandwidth;

public class BandwidthEstimator {
  public BandwidthEstimator(android.content.Context context, java.util.Map initialBitrates) {}
}
