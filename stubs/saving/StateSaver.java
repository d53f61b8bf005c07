// Stand-in for a renamed library interface (Compose's Saver): the members app/consent/ConsentStore use.
package saving;

public interface StateSaver<T, S> {
  Object save(SaveScope scope, Object value);
  Object restore(Object value);
}
