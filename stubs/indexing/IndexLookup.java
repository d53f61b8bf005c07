// Stand-in for a library's index navigation (renamed).
package indexing;

public interface IndexLookup {
    int nextIfNotLast(int index);

    int previous(int index);

    int next(int index);

    int previousIfNotFirst(int index);
}
