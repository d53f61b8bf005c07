// Stand-in for a shrinker-named AndroidX interface; no member is called: the members app/delegate/TaggedDelegate use.
package androidx.core.view;

public interface b0 {
}
