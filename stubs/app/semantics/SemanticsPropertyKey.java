// Stand-in for Compose's SemanticsPropertyKey (renamed app.semantics): a named key.
package app.semantics;

public final class SemanticsPropertyKey {
    public final String name;

    public SemanticsPropertyKey(String name) {
        this.name = name;
    }
}
