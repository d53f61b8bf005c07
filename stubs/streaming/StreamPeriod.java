// Stand-in for a renamed library class (Media3's HlsMediaPeriod): the members onetrust/support/OneTrustHelper uses.
package streaming;

import media.TrackGroupList;
import tracks.TrackGroupInfo;

public class StreamPeriod {
  public Callback callback;
  public int pendingPrepareCount;
  public Wrapper[] sampleStreamWrappers = new Wrapper[0];
  public TrackGroupList trackGroups;

  public static class Callback {
    public void onContinueLoadingRequested(Object period) {}

    public void onPrepared(Object period) {}
  }

  /** Media3's HlsSampleStreamWrapper. */
  public static class Wrapper {
    public TrackGroupList trackGroups;

    public void assertPrepared() {}
  }
}
