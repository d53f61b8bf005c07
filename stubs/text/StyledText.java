// Stand-in for a renamed library class (Compose's AnnotatedString): the members app/consent/ConsentStore use.
package text;

public class StyledText {
  public StyledText(String text) {}
}
