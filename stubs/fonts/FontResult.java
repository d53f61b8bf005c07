// Stand-in for a renamed library class (a font request result): the members app/consent/ConsentStore use.
package fonts;

public class FontResult {
  public int result;
  public Object typeface;
}
