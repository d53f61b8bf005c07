// Stand-in for a renamed library interface (kotlin-reflect's DFS neighbors): the members app/delegate/TaggedDelegate use.
package graph;

public interface Neighbors {
  Iterable getSupertypesOf(Object current);
}
