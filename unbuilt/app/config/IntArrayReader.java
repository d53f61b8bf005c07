/*
 * Reads a length-prefixed array of big-endian ints from a stream and returns it in an
 * IntArrayHolder. The stream is read but not closed.
 */
package app.config;

import collections.ArrayUtils;
import collections.CollectionsKt;
import collections.IntIterator;
import holders.IntArrayHolder;
import ranges.IntProgression;
import ranges.IntProgressionIterator;
import ranges.IntRange;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public abstract class IntArrayReader {
    public static IntArrayHolder readIntArray(InputStream stream) throws IOException {
        IntArrayHolder intArrayHolder;
        DataInputStream dataInputStream = new DataInputStream(stream);
        // The range 1..n only counts how many ints to read, so a count of 0 or a negative count
        // gives an empty array. A count of 3 followed by the ints 7, 8 and 9 gives [7, 8, 9]. A
        // stream that ends early raises EOFException.
        IntRange intRange = new IntProgression(1, dataInputStream.readInt(),  1);
        ArrayList arrayList = new ArrayList(ArrayUtils.sizeOrDefault(intRange,  10));
        Iterator it = intRange.iterator();
        while (((IntProgressionIterator) it).hasNext) {
            IntIterator intIterator = (IntIterator) it;
            intIterator.nextInt();
            arrayList.add(Integer.valueOf(dataInputStream.readInt()));
        }
        int[] intArray = CollectionsKt.toIntArray(arrayList);
        {
            int[] copyOf = Arrays.copyOf(intArray, intArray.length);
            intArrayHolder = new IntArrayHolder(copyOf);
        }
        return intArrayHolder;
    }
}
