// Stand-in for a renamed library class (Compose's TextFieldValue): the members app/consent/ConsentStore use.
package input;

public class EditorValue {
  public long selection;
  public EditorValue(text.StyledText text, long selection, Object composition) {}
}
