// Stand-in for RecyclerView under its shrinker member names: the members app/delegate/TaggedDelegate uses.
package androidx.recyclerview.widget;

public class RecyclerView {
  public Object b1;
  public Recycler c;

  public void U() {}

  public void f(l_2 holder) {}

  public static class Recycler {
    public void l(l_2 holder) {}
  }
}
