// Stand-in for a renamed library class (Media3's CuesWithTiming): the members app/media/ObjectHolder use.
package subtitle;

public class CueGroup {
  public CueGroup(long start, long duration, java.util.List cues) {}
}
