// Stand-in for a persistent map's tree node (renamed), as a type.
package app.tree;

public abstract class TreeNode {
}
