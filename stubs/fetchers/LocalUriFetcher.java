// Stand-in for a renamed library class (Glide's): the members app/delegate/TaggedDelegate use.
package fetchers;

public class LocalUriFetcher implements DataFetcher {
  public LocalUriFetcher(android.content.ContentResolver resolver, android.net.Uri uri, int kind) {}
}
