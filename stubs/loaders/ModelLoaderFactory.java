// Stand-in for a renamed library interface (Glide's): the members app/delegate/TaggedDelegate use.
package loaders;

public interface ModelLoaderFactory {
  ModelLoader createProvider(MultiModelLoaderFactory factory);
}
