// Stand-in for a renamed library interface (Glide's ModelLoaderFactory): app/delegate/TaggedDelegate and
// app/dispatch/DispatchHolder implement it under different shrunk member names, so both are plain defaults.
package loaders;

public interface ModelLoaderFactory {
  default ModelLoader createProvider(MultiModelLoaderFactory factory) {
    return null;
  }

  default ModelLoader build(MultiModelLoaderFactory factory) {
    return null;
  }
}
