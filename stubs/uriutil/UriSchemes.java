// Stand-in for a renamed library class (Fresco's UriUtil): the members app/core/TaskHandler use.
package uriutil;

public final class UriSchemes {
  public static String schemeOf(android.net.Uri uri) { return null; }
}
