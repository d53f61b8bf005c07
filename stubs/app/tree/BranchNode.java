// Stand-in for a persistent map's branch node (renamed): left and right children.
package app.tree;

public class BranchNode extends TreeNode {
    public TreeNode left;
    public TreeNode right;
}
