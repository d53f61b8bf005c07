// Stand-in for a renamed library class: the members onetrust/support/OneTrustHelper use.
package slots;

public class FixedSlot implements Slot {
}
