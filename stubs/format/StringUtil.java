// Stand-in for a renamed library class: the members app/delegate/TaggedDelegate use.
package format;

public final class StringUtil {
  public static String appendAll(StringBuilder builder, String first, String second) { return null; }
}
