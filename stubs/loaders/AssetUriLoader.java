// Stand-in for a renamed library class (Glide's): the members app/delegate/TaggedDelegate use.
package loaders;

public class AssetUriLoader implements ModelLoader {
  public AssetUriLoader(int kind, android.content.res.AssetManager assets, Object factory) {}
}
