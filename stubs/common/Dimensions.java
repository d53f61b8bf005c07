// Stand-in for a renamed library class: the members app/consent/ConsentStore use.
package common;

public final class Dimensions {
  public static Object threshold;
}
