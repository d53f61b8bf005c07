// Stand-in for a renamed library class (Media3's DataSpec): the members app/delegate/TaggedDelegate use.
package datasource;

public class DataSpec {
  public android.net.Uri uri;
  public DataSpec(android.net.Uri uri, long offset, int method, Object body, java.util.Map headers, long position, long length, String key, int flags) {}
}
