// Stand-in for a renamed library class: the members app/ui/data/RunnableTask use.
package app.delegate2;

public class WeigherCache {
  public Object future;
}
