// Stand-in for a renamed library class (RecyclerView's ViewInfoStore.InfoRecord): the members app/core/TaskHandler use.
package recycler;

public class AnimationRecord {
  public static Pool POOL;
  public int flags;
  public app.ui.data.HolderInfo preInfo;
  public app.ui.data.HolderInfo postInfo;
  public static AnimationRecord obtain() { return null; }

  /** RecyclerView's record pool. */
  public static class Pool {
    public void release(Object record) {}
  }
}
