// Stand-in for Guava's ImmutableList (renamed): a read-only list over part of an array.
package app.parcel;

public abstract class ReadOnlyList extends java.util.AbstractList {
    public int copyInto(Object[] dest) {
        throw new UnsupportedOperationException();
    }

    public int arrayStart() {
        throw new UnsupportedOperationException();
    }

    public int arrayEnd() {
        throw new UnsupportedOperationException();
    }

    public Object[] backingArray() {
        return null;
    }
}
