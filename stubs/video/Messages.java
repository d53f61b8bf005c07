// Stand-in for a renamed library class: the members app/consent/ConsentStore use.
package video;

public final class Messages {
  public static String join(int value, String prefix, int value2, String middle, String suffix) { return null; }
}
