// Stand-in for a renamed library class: the members app/ui/data/RunnableTask use.
package app.camera;

public class ThreadPoolExecutorWrapper {
  public Object lock = new Object();
  public java.util.concurrent.ExecutorService delegate;
}
