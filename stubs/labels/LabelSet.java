// Stand-in for the consent SDK's renamed label set (labels.LabelSet): title, description, colour and button texts.
package labels;

public class LabelSet {
  public String title, description, color, acceptText, rejectText;
}
