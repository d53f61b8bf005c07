// Stand-in for Compose's text-selection handle kinds (renamed app.mapping.SelectionHandleType).
package app.mapping;

public enum SelectionHandleType {
  Cursor,
  SelectionStart,
  SelectionEnd
}
