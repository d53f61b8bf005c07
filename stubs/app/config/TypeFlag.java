// Stand-in for a renamed library class: the members app/media/ObjectHolder use.
package app.config;

public final class TypeFlag {
  public static Object TYPE_THICK;
  public static Object TYPE_THIN;
}
