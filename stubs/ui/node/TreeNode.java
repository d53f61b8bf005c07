// Stand-in for Compose's modifier node (renamed), as a type.
package ui.node;

public interface TreeNode {
}
