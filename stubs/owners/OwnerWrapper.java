// Stand-in for a renamed library class: the members app/consent/ConsentStore use.
package owners;

public class OwnerWrapper {
  public OwnerWrapper(Object owner) {}
}
