// Stand-in for a renamed library class (OneTrust's GPP sensitive data encoding): the members onetrust/support/OneTrustHelper use.
package common;

public final class SensitiveDataEncoder {
  public static void putPair(int first, java.util.Map values, String firstKey, int second, String secondKey) {}
}
