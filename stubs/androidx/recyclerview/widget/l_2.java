// Stand-in for RecyclerView's ViewHolder under its shrinker name: the members app/delegate/TaggedDelegate uses.
package androidx.recyclerview.widget;

public class l_2 {
  public android.view.View a;
  public void o(boolean recyclable) {}
  public boolean i() { return false; }
}
