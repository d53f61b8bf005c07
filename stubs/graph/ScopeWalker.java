// Stand-in for kotlin-reflect's DFS.AbstractNodeHandler (renamed): visits nodes, then gives a result.
package graph;

public abstract class ScopeWalker<N> {
    public abstract boolean process(N current);

    public abstract Object getResult();
}
