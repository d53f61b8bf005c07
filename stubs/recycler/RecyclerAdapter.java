// Stand-in for a renamed library class (RecyclerView's Adapter): the observable app/dispatch/DispatchHolder notifies.
package recycler;

public class RecyclerAdapter {
  public Observable observable;

  public static class Observable {
    public void notifyItemRangeInserted(int position, int count) {}

    public void notifyItemRangeRemoved(int position, int count) {}

    public void notifyItemMoved(int fromPosition, int toPosition) {}

    public void notifyItemRangeChanged(int position, int count) {}
  }
}
