package app.parcel;

import app.common.ExtensionRegistry;

public abstract class HashTableSupport {
    /**
     * The masks read byte and short slots as unsigned, so 0xFF reads as 255.
     */
    public static int readSlot(int index, Object table) {
        if (table instanceof byte[]) {
            return ((byte[]) table)[index] & 0xFF;
        }
        if (table instanceof short[]) {
            return ((short[]) table)[index] & 0xFFFF;
        }
        return ((int[]) table)[index];
    }

    public static Object newTable(int size) {
        // Only powers of two from 2 to 2^30 are accepted. For example, 100 is rejected and 128
        // gives a byte table.
        if (size < 2 || size > 1073741824 || Integer.highestOneBit(size) != size) {
            throw new IllegalArgumentException(ExtensionRegistry.messageWith(size, "must be power of 2 between 2^1 and 2^30: "));
        } else if (size <= 256) {
            return new byte[size];
        } else if (size <= 65536) {
            return new short[size];
        } else {
            return new int[size];
        }
    }

    public static void writeSlot(int index, int value, Object table) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) value;
        }
        else if (table instanceof short[]) {
            ((short[]) table)[index] = (short) value;
        }
        else {
            ((int[]) table)[index] = value;
        }
    }

    public static int findEntry(Object key, Object value, int tableMask, Object table, int[] nextSlot, Object[] keys, Object[] values) {
        int keyHash = HashMixer.mix(key);
        int tableIndex = keyHash & tableMask;
        int seenEntry = readSlot(tableIndex, table);
        // A slot value of 0 means empty, so stored entries are offset by one.
        if (seenEntry == 0) {
            return -1;
        }
        // The high bits of nextSlot hold the hash prefix and the low bits hold the next link.
        // Comparing prefixes skips most equality calls.
        int hashPrefix = ~tableMask;
        int keyHashPrefix = keyHash & hashPrefix;
        int previousEntry = -1;
        while (true) {
            int entry = seenEntry - 1;
            int nextEntry = nextSlot[entry];
            int nextTableIndex = nextEntry & tableMask;
            // A null values array means only the key is matched.
            if ((nextEntry & hashPrefix) == keyHashPrefix && EqualityCheck.isEqual(key, keys[entry])
                    && (values == null || EqualityCheck.isEqual(value, values[entry]))) {
                // Unlink the matched entry from its chain.
                if (previousEntry == -1) {
                    // When the head of the chain matches, the bucket now points to its successor.
                    writeSlot(tableIndex, nextTableIndex, table);
                    return entry;
                }
                // Keeps the predecessor's hash bits and replaces only its link.
                nextSlot[previousEntry] = (nextSlot[previousEntry] & hashPrefix) | (nextTableIndex & tableMask);
                return entry;
            }
            // A link of 0 ends the chain, so the key is absent.
            if (nextTableIndex == 0) {
                return -1;
            }
            seenEntry = nextTableIndex;
            previousEntry = entry;
        }
    }
}
