/*
 * Implements one Iterator class whose fields change roles with kind. For kinds 0 and 1, cursor
 * holds an entry iterator from a map whose values are collections, and state holds the last entry
 * returned so that remove can drop it and empty its collection. For kind 2, state is a stack of
 * the branch nodes whose right subtrees are still unvisited, and cursor is the leaf that next()
 * will return. The tree walk runs left to right, keeping one leaf ahead so that hasNext is a
 * simple null check.
 */
package app.config;

import app.parcel.StateChecks;
import app.tree.BranchNode;
import app.tree.LeafNode;
import app.tree.TreeNode;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Stack;

// Kinds 0 and 1 iterate over map keys; kind 2 walks the leaves of a tree.
public final class EntryIterator implements Iterator {
    /**
     * Holds the last returned map entry for kinds 0 and 1 (null once remove has used it), and the
     * Stack of pending branches for kind 2.
     */
    public Object state;
    /**
     * Holds the underlying entry iterator for kinds 0 and 1, and the next leaf to return for kind
     * 2 (null when the walk is finished).
     */
    public Object cursor;
    public final int kind;

    /**
     * The given iterator becomes the cursor; state starts as null, so calling remove before next
     * fails its check.
     */
    public EntryIterator(AbstractSet set, Iterator iterator, int kind) {
        this.kind = kind;
        this.cursor = iterator;
    }

    // Returns the current leaf and advances to the next non-empty one.
    public LeafNode nextLeaf() {
        LeafNode next;
        Stack stack = (Stack) this.state;
        LeafNode current = (LeafNode) this.cursor;
        // A null cursor means the walk has already returned its last leaf.
        if (current == null) {
            throw new NoSuchElementException();
        }
        while (true) {
            if (stack.isEmpty()) {
                next = null;
                break;
            }
            // Pops the deepest branch whose right side has not been visited and descends to that
            // side's leftmost leaf. For branch B1 with left L1 and right B2 (left L2, right L3),
            // the constructor pushes B1 and starts at L1; the first call pops B1, pushes B2 and
            // finds L2; the next call pops B2 and finds L3; after that the stack is empty and the
            // cursor becomes null.
            TreeNode node = ((BranchNode) stack.pop()).right;
            while (node instanceof BranchNode) {
                BranchNode branch = (BranchNode) node;
                stack.push(branch);
                node = branch.left;
            }
            next = (LeafNode) node;
            // Leaves with empty data are passed over by looping again; only the first leaf, set by
            // the constructor, is not checked this way.
            if (next.data.length != 0) {
                break;
            }
        }
        // The leaf found is stored for the following call, while the one found on the previous
        // call is returned.
        this.cursor = next;
        return current;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return ((Iterator) this.cursor).hasNext();
            case 1:
                return ((Iterator) this.cursor).hasNext();
            default:
                return ((LeafNode) this.cursor) != null;
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.kind) {
            case 0:
                Map.Entry entry = (Map.Entry) ((Iterator) this.cursor).next();
                // The entry is kept so that remove can later reach its value collection.
                this.state = entry;
                return entry.getKey();
            case 1:
                Map.Entry entry2 = (Map.Entry) ((Iterator) this.cursor).next();
                this.state = entry2;
                return entry2.getKey();
            default:
                return nextLeaf();
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.kind) {
            case 0:
                // The entry is removed through the underlying iterator, and then its collection is
                // cleared, so any other view still holding that collection sees it empty.
                // Resetting state makes a second remove without a next fail.
                StateChecks.check("no calls to next() since the last call to remove()", ((Map.Entry) this.state) != null);
                Collection collection = (Collection) ((Map.Entry) this.state).getValue();
                ((Iterator) this.cursor).remove();
                collection.size();
                collection.clear();
                this.state = null;
                return;
            case 1:
                Map.Entry entry = (Map.Entry) this.state;
                if (entry == null) {
                    throw new IllegalStateException("no calls to next() since the last call to remove()");
                }
                Collection collection2 = (Collection) entry.getValue();
                ((Iterator) this.cursor).remove();
                collection2.size();
                collection2.clear();
                this.state = null;
                return;
            default:
                // Removing from a tree walk is not supported.
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Descends from the given node to its leftmost leaf, pushing every branch passed on the way. A
     * leaf argument leaves the stack empty, and a null argument makes the cursor null, so hasNext
     * is false at once.
     */
    public EntryIterator(TreeNode node) {
        this.kind = 2;
        Stack stack = new Stack();
        this.state = stack;
        while (node instanceof BranchNode) {
            BranchNode branch = (BranchNode) node;
            stack.push(branch);
            node = branch.left;
        }
        this.cursor = (LeafNode) node;
    }
}
