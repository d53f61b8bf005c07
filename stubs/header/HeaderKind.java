// Stand-in for a renamed library enum (kotlin metadata's header kind): the members app/media/ObjectHolder use.
package header;

public enum HeaderKind {
  UNKNOWN;
  public static Object Companion;
  public static java.util.Map byId() { return null; }
}
