// Stand-in for a renamed library class (Media3 DASH's UTC timing callback): the members app/delegate/TaggedDelegate use.
package dash;

public class UtcTimestampCallback {
  public UtcTimestampCallback(int kind, DashSource source) {}
}
