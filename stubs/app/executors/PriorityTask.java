// Stand-in for a renamed library class: the members app/ui/data/RunnableTask use.
package app.executors;

public class PriorityTask {
  public int priority;
  public android.os.StrictMode.ThreadPolicy threadPolicy;
}
