// Stand-in for a shrinker-named class of AndroidX Fragment that the app's outlined helpers only print.
package androidx.fragment.app;

public class J_2 {}
