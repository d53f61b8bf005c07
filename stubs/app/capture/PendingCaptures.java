// Stand-in for a renamed library class: the members app/ui/data/RunnableTask use.
package app.capture;

public class PendingCaptures {
  public java.util.Collection requests = new java.util.ArrayList();
}
