// Stand-in for a renamed library class (Media3's ParsingLoadable): the members app/delegate/TaggedDelegate uses.
package upstream;

import android.net.Uri;
import datasource.DataSpec;

public class ParsingLoadable implements Loadable {
  public long loadTaskId;
  public Source dataSource;
  public DataSpec dataSpec;
  public int type;
  public Object result;

  public ParsingLoadable(Object dataSource, DataSpec dataSpec, int type, Object parser) {
    this.dataSpec = dataSpec;
    this.type = type;
  }

  public static class Source {
    public Uri lastOpenedUri;
  }
}
