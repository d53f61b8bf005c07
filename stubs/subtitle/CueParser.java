// Stand-in for a renamed library interface (Media3's SubtitleParser): the members app/media/ObjectHolder use.
package subtitle;

public interface CueParser {
  void parseCues(byte[] data, int offset, int length, OutputOptions options, mediautil.EventListenerAction output);
  int getType();
  void onReset();
}
