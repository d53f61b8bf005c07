// Stand-in for a renamed library class (Glide's): the members app/delegate/TaggedDelegate use.
package loaders;

public class MultiModelLoaderFactory {
}
