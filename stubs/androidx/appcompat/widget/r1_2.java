// Stand-in for a shrinker-named AppCompat interface; no member is called: the members app/dispatch/DispatchHolder use.
package androidx.appcompat.widget;

public interface r1_2 {
}
