// Stand-in for Room's invalidation observer of a live query (shrunk androidx.room.x_2): the tables it
// watches and the live data it tells.
package androidx.room;

public final class x_2 {
  public final String[] tables;
  public final y_2 liveData;

  public x_2(String[] tables, y_2 liveData) {
    this.tables = tables;
    this.liveData = liveData;
  }
}
