// Stand-in for a renamed library interface (RecyclerView's ItemCallback): the members app/media/ObjectHolder use.
package diffing;

public interface ItemComparator {
  boolean areItemsTheSame(Object oldItem, Object newItem);
  boolean areContentsTheSame(Object oldItem, Object newItem);
}
