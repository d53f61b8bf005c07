// Stand-in for a renamed library class (Room's DBUtil): the members app/consent/ConsentStore use.
package platform;

public final class DbQueries {
  public static android.database.Cursor query(androidx.room.RoomDatabase db, queries.QueryPool statement, boolean maybeCopy) { return null; }
}
