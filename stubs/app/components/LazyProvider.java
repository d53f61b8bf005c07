// Stand-in for a renamed library class (Firebase's OptionalProvider): the members app/ui/data/RunnableTask uses.
package app.components;

public class LazyProvider {
  public static final Object UNSET = new Object();

  public Object delegate = UNSET;
  public Handler handler;

  public interface Handler {
    void handle(Object provider);
  }
}
