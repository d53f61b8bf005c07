// Stand-in for the consent SDK's renamed section property (app.compose.SearchBarStyle): its text style and label.
package app.compose;

import styling.TextStyle;

public class SearchBarStyle {
  public Object primary = new TextStyle();
  public String label;
}
