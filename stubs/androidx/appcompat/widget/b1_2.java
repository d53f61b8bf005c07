// Stand-in for AppCompat's SearchView.OnQueryTextListener under its shrinker name: the members app/dispatch/DispatchHolder use.
package androidx.appcompat.widget;

public interface b1_2 {
  boolean c(String query);
  boolean a(String newText);
}
