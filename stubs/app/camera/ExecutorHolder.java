// Stand-in for a renamed library class: the members app/ui/data/RunnableTask use.
package app.camera;

public class ExecutorHolder {
  public android.os.HandlerThread handlerThread;
  public Object executor;
}
