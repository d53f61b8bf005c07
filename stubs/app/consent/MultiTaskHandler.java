// Stand-in for a renamed library class (a merged handler): the members app/core/TaskHandler use.
package app.consent;

public class MultiTaskHandler implements metadata.ArrayArgumentVisitor {
  public MultiTaskHandler(Object first, Object second) {}
  public MultiTaskHandler(Object first, Object second, Object third) {}
}
