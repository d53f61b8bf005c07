// Stand-in for a renamed library class: the members app/consent/ConsentStore use.
package ids;

public final class ClassIds {
  public static Object of(Object klass) { return null; }
}
