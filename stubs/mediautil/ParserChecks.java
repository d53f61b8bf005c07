// Stand-in for a renamed library class (Media3's parser checks): the members app/media/ObjectHolder use.
package mediautil;

public final class ParserChecks {
  public static void check(String message, boolean expression) {}
}
