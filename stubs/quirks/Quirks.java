// Stand-in for a renamed library interface (CameraX's Quirks): the members app/delegate/TaggedDelegate use.
package quirks;

public interface Quirks {
  Object get(Class type);
}
