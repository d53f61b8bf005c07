// Stand-in for a renamed library interface (Glide's): the members app/delegate/TaggedDelegate use.
package loaders;

public interface LocalUriFetcherFactory {
  fetchers.DataFetcher openContent(android.net.Uri uri);
}
