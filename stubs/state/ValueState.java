// Stand-in for a renamed library interface (Compose's State): the members app/consent/ConsentStore use.
package state;

public interface ValueState {
  Object getValue();
}
