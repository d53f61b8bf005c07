// Stand-in for a renamed library class: the members app/consent/ConsentStore use.
package strings;

public final class StringConcat {
  public static String prefixed(int value, String prefix) { return null; }
}
