// Stand-in for a renamed library class (Compose's lazy layout item content types): the member app/core/TaskHandler calls.
package legacy.text;

public class ContentTypeFactory {
  public Object contentTypeOf(Object slotId) {
    return null;
  }
}
