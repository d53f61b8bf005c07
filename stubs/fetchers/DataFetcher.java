// Stand-in for a renamed library interface (Glide's DataFetcher): the members app/delegate/TaggedDelegate use.
package fetchers;

public interface DataFetcher {
}
