// Stand-in for a renamed library interface (RecyclerView's ListUpdateCallback): the members app/dispatch/DispatchHolder use.
package recycler;

public interface ListUpdateCallback {
  void onInserted(int position, int count);
  void onRemoved(int position, int count);
  void onMoved(int fromPosition, int toPosition);
  void onChanged(int position, int count);
}
