// Stand-in for a renamed library class: the members onetrust/support/OneTrustHelper use.
package listeners;

public class StateListener {
}
