// Stand-in for a renamed library class (a merged handler): the members app/core/TaskHandler use.
package app.consent;

public class RecorderTaskHandler {
  public Object content;
}
