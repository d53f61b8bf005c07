// Stand-in for a renamed library class (kotlin's joinTo helpers): the members app/consent/ConsentStore use.
package collections;

public final class CollectionHelpers {
  public static String joinToString(java.util.List list, String separator, Object prefix, Object postfix, Object transform, int mask) { return null; }
  public static void joinTo(java.util.List list, StringBuilder builder, String separator, Object prefix, Object postfix, Object transform, int mask) {}
}
