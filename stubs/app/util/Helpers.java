// Stand-in for the shrinker's shared helper class: appends four more parts to a builder, or
// starts one with two parts; combines hashes as generated hashCode() methods do.
package app.util;

public final class Helpers {
  public static String appendFour(StringBuilder builder, String a, String b, String c, String d) {
    return builder.append(a).append(b).append(c).append(d).toString();
  }

  public static StringBuilder newBuilderOf(String a, String b) {
    return new StringBuilder().append(a).append(b);
  }

  /** (seed + hash(value)) * salt. */
  public static int combineHashBoolean(int seed, int salt, boolean value) {
    return (seed + Boolean.hashCode(value)) * salt;
  }

  public static int combineHashString(int seed, int salt, String value) {
    return (seed + (value == null ? 0 : value.hashCode())) * salt;
  }
}
