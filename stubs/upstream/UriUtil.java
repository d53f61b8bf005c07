// Stand-in for a renamed library class (Media3's UriUtil): the members app/delegate/TaggedDelegate use.
package upstream;

public final class UriUtil {
  public static android.net.Uri normalize(android.net.Uri uri) { return null; }
}
