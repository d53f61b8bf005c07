// Stand-in for a renamed library class (a list of items with payloads): the members app/delegate/TaggedDelegate uses.
package recycler;

public class ItemList {
  public int count;

  public Item itemAt(int index) {
    return null;
  }

  public static class Item {
    public Object payload;
  }
}
