package app.parcel;

import java.util.Objects;

public final class ImmutableArrayList extends ReadOnlyList {
    public static final ImmutableArrayList EMPTY = new ImmutableArrayList(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int length;

    /**
     * The array is stored as given. length may be smaller than elements.length, and slots past
     * length are ignored.
     */
    public ImmutableArrayList(int length, Object[] elements) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public int copyInto(Object[] dest) {
        Object[] elements = this.elements;
        int length = this.length;
        System.arraycopy(elements, 0, dest, 0, length);
        return length;
    }

    @Override
    public int arrayEnd() {
        return length;
    }

    @Override
    public int arrayStart() {
        return 0;
    }

    @Override
    public Object[] backingArray() {
        return elements;
    }

    @Override
    public Object get(int index) {
        // Checks against length, not the array size, and rejects null elements.
        IndexChecks.checkIndex(index, length);
        Object element = elements[index];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public int size() {
        return length;
    }
}
