// Stand-in for a renamed library interface (Media3's ExtractorOutput): the members legacy/text/LegacyTextDelegate use.
package extract;

public interface ExtractorSink {
  void seekMap(SeekIndex index);
  void trim();
  TrackSink track(int id, int type);
}
