// Stand-in for a renamed library class (Compose's mutableStateOf): the members app/consent/ConsentStore use.
package state;

public final class States {
  public static ValueState of(Object value) { return null; }
}
