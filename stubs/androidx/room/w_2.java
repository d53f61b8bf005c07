// Stand-in for the live query's two tasks (shrunk androidx.room.w_2): kind 0 reruns the query, kind 1
// reacts to invalidation. The query itself is not in this build, so a run does nothing.
package androidx.room;

public final class w_2 implements Runnable {
  private final y_2 liveData;
  private final int kind;

  public w_2(y_2 liveData, int kind) {
    this.liveData = liveData;
    this.kind = kind;
  }

  @Override
  public void run() {
  }
}
