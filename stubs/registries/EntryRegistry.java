// Stand-in for a renamed library class: the members app/consent/ConsentStore use.
package registries;

public class EntryRegistry {
  public EntryRegistry(int kind, byte marker) {}
}
