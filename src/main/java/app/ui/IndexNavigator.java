package app.ui;

public abstract class IndexNavigator implements indexing.IndexLookup {
    /**
     * Returns -1 when there is no next index.
     */
    public abstract int nextIndex(int i);

    public abstract int previousIndex(int i);

    /**
     * Returns the next index only if that index has a next of its own. For example, with indices 0
     * to 2, 0 gives 1 and 1 gives -1.
     */
    @Override // indexing.IndexLookup
    public int nextIfNotLast(int index) {
        int nextIndex = nextIndex(index);
        if (nextIndex == -1) {
            return -1;
        }
        if (nextIndex(nextIndex) != -1) {
            return nextIndex;
        }
        return -1;
    }

    @Override // indexing.IndexLookup
    public int previous(int index) {
        return previousIndex(index);
    }

    @Override // indexing.IndexLookup
    public int next(int index) {
        return nextIndex(index);
    }

    /**
     * Mirror of nextIfNotLast. With indices 0 to 2, 2 gives 1 and 1 gives -1.
     */
    @Override // indexing.IndexLookup
    public int previousIfNotFirst(int index) {
        int previousIndex = previousIndex(index);
        if (previousIndex == -1) {
            return -1;
        }
        if (previousIndex(previousIndex) != -1) {
            return previousIndex;
        }
        return -1;
    }
}
