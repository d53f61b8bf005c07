// Stand-in for a renamed library interface: the members onetrust/support/OneTrustHelper use.
package slots;

public interface Slot {
}
