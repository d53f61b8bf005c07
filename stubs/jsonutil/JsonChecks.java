// Stand-in for a renamed library class: the members onetrust/support/OneTrustHelper use.
package jsonutil;

public final class JsonChecks {
  public static boolean isNullOrEmpty(org.json.JSONObject json) { return false; }
}
