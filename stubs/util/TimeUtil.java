// Stand-in for a renamed library class (Media3's Util): the members app/delegate/TaggedDelegate use.
package util;

public final class TimeUtil {
  public static long parseXsDateTime(String value) { return 0; }
}
