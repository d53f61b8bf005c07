// Stand-in for a renamed library interface (Media3's Loader.Loadable): the members app/delegate/TaggedDelegate use.
package upstream;

public interface Loadable {
}
