// Stand-in for the shrinker's shared string helper class: appends four more parts to a builder,
// or starts one with two parts.
package app.util;

public final class Helpers {
  public static String appendFour(StringBuilder builder, String a, String b, String c, String d) {
    return builder.append(a).append(b).append(c).append(d).toString();
  }

  public static StringBuilder newBuilderOf(String a, String b) {
    return new StringBuilder().append(a).append(b);
  }
}
