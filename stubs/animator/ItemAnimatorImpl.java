// Stand-in for a renamed library class (RecyclerView's DefaultItemAnimator): the members app/delegate/TaggedDelegate use.
package animator;

public class ItemAnimatorImpl {
  public java.util.ArrayList pendingAdditions = new java.util.ArrayList();
  public java.util.ArrayList pendingRemovals = new java.util.ArrayList();
  public boolean animateMove(androidx.recyclerview.widget.l_2 holder, int fromX, int fromY, int toX, int toY) { return false; }
  public void resetAnimation(androidx.recyclerview.widget.l_2 holder) {}
}
