// Stand-in for a persistent map's leaf node (renamed): its entries.
package app.tree;

public class LeafNode extends TreeNode {
    public Object[] data;
}
