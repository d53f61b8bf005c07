// Stand-in for a renamed library class (Media3's DashManifest): the members app/delegate/TaggedDelegate uses.
package manifest;

import android.net.Uri;
import java.util.List;

public class DashManifest {
  public List periods;
  public boolean dynamic;
  public long publishTimeMs;
  public Uri location;
  public UtcTiming utcTiming;

  public Period getPeriod(int index) {
    return (Period) periods.get(index);
  }

  public static class Period {
    public long startMs;
  }

  public static class UtcTiming {
    public Object schemeIdUri;
    public Object value;
  }
}
