// Stand-in for a renamed library interface (Media3's TrackOutput): the members legacy/text/LegacyTextDelegate use.
package extract;

public interface TrackSink {
}
