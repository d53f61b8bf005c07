// Stand-in for a renamed library class (OneTrust's GPP field joiner): the members onetrust/support/OneTrustHelper use.
package common;

public final class FieldJoiner {
  public static String join(java.util.Map values, String[] order) { return null; }
}
