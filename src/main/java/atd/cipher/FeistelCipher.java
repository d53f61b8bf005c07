/*
 * Runs a Feistel network with a four-table round function, serving both directions with one key
 * array by reversing it in place for the inverse and restoring it afterward.
 */
package atd.cipher;

public final class FeistelCipher {
    /**
     * Precedence makes this ((T0 + T1) ^ T2) + T3, with additions wrapping modulo 2^32.
     */
    private static int round(int y, int[][] tables) {
        return (tables[0][y >>> 24] + tables[1][(y >>> 16) & 0xff]
                ^ tables[2][(y >>> 8) & 0xff]) + tables[3][y & 0xff];
    }

    /**
     * keys needs at least rounds + 2 entries, one per round plus two final whitening words; out
     * needs two slots.
     */
    public static void process(int y0, int y1, boolean forward, int rounds, int[] keys, int[][] tables, int[] out) {
        if (!forward) {
            reverse(keys);
        }
        int left = y0;
        int right = y1;
        for (int step = 0; step < rounds; step++) {
            int mixed = left ^ keys[step];
            left = right ^ round(mixed, tables);
            right = mixed;
        }
        left ^= keys[keys.length - 2];
        right ^= keys[keys.length - 1];
        if (!forward) {
            reverse(keys);
        }
        out[0] = right;
        out[1] = left;
    }

    private static void reverse(int[] ws) {
        int half = ws.length / 2;
        for (int i = 0; i < half; i++) {
            int tmp = ws[i];
            ws[i] = ws[ws.length - i - 1];
            ws[ws.length - i - 1] = tmp;
        }
    }
}
