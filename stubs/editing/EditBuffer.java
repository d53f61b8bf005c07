// Stand-in for a renamed library class (Compose's EditingBuffer): the members app/consent/ConsentStore use.
package editing;

public class EditBuffer {
  public Object text;
  public int selectionStart;
  public int selectionEnd;
  public Object getComposition() { return null; }
}
