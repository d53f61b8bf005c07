// Stand-in for a renamed library class: the members app/dispatch/DispatchHolder use.
package nodes;

public class NodeOwner {
}
