// Stand-in for a renamed library class (OneTrust's GPP consent helper): the members onetrust/support/OneTrustHelper use.
package ui.textfield;

public class TextFieldHelper {
  public TextFieldHelper(android.content.Context context, int kind) {}
  public boolean isApplicable(String categoryId) { return false; }
  public int consentValue(String categoryId) { return 0; }
  public static StringBuilder joinEncoded(java.util.Map values, String[] order) { return null; }
}
