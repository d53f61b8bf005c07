// Stand-in for a renamed library class (a settable future): the members app/ui/data/RunnableTask use.
package app.executors;

public class ResultSinkImpl<T> {
  public boolean set(T value) { return false; }
  public boolean setException(Throwable error) { return false; }
}
