// Stand-in for a renamed library class (Media3's LoadEventInfo): the members app/delegate/TaggedDelegate use.
package media;

public class LoadEventInfo {
  public static Object idSource;
  public LoadEventInfo(long loadDurationMs) {}
  public LoadEventInfo(datasource.DataSpec dataSpec) {}
}
