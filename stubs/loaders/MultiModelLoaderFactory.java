// Stand-in for a renamed library class (Glide's MultiModelLoaderFactory): the member app/dispatch/DispatchHolder calls.
package loaders;

public class MultiModelLoaderFactory {
  public ModelLoader build(Class modelClass, Class dataClass) {
    return null;
  }
}
