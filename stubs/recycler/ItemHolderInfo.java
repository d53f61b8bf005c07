// Stand-in for a renamed library class (RecyclerView's ItemHolderInfo): the members app/delegate/TaggedDelegate use.
package recycler;

public class ItemHolderInfo {
  public int left;
  public int top;
}
