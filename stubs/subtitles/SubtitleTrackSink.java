// Stand-in for a renamed library class (Media3's SubtitleTranscodingTrackOutput): the members legacy/text/LegacyTextDelegate use.
package subtitles;

public class SubtitleTrackSink implements extract.TrackSink {
  public boolean tracksEnded;
  public SubtitleTrackSink(extract.TrackSink delegate, SubtitleParserFactory factory) {}
}
