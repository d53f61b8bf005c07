// Stand-in for a renamed library class (Room's RoomSQLiteQuery): the members app/consent/ConsentStore use.
package queries;

public class QueryPool {
  public static QueryPool acquire(int argCount, String sql) { return null; }
  public void bindNull(int index) {}
  public void bindString(int index, String value) {}
  public void release() {}
}
