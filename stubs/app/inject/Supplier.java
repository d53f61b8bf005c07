// Stand-in for a renamed library interface (a Provider): the members app/ui/data/RunnableTask use.
package app.inject;

public interface Supplier<T> {
  T get();
}
