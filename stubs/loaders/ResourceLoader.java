// Stand-in for a renamed library class (Glide's ResourceLoader): the members app/dispatch/DispatchHolder use.
package loaders;

public class ResourceLoader implements ModelLoader {
  public ResourceLoader(android.content.res.Resources resources, Object loader) {}
}
