// Stand-in for a renamed library class (Glide's): the members app/delegate/TaggedDelegate use.
package fetchers;

public class AssetPathFetcher implements DataFetcher {
  public AssetPathFetcher(String path, int kind, android.content.res.AssetManager assets) {}
}
