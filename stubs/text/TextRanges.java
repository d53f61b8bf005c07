// Stand-in for a renamed library class (Compose's TextRange): the members app/consent/ConsentStore use.
package text;

public final class TextRanges {
  public static long of(int start, int end) { return 0; }
}
