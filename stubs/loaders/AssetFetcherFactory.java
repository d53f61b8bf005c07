// Stand-in for a renamed library interface (Glide's): the members app/delegate/TaggedDelegate use.
package loaders;

public interface AssetFetcherFactory {
  fetchers.DataFetcher buildFetcher(android.content.res.AssetManager assets, String path);
}
