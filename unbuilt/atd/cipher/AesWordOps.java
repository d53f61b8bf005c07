/*
 * Offers the same in-place array reversal and four-table round word as the Feistel cipher, with
 * tableWord reading the sBoxes of BlowfishState.defaults.
 */
package atd.cipher;

public final class AesWordOps {
    public int deviceData;
    public int sdkAppId;
    public int sdkReferenceNumber;

    public static void reverse(int[] values) {
        for (int i = 0; i < values.length / 2; i++) {
            int tmp = values[i];
            values[i] = values[(values.length - i) - 1];
            values[(values.length - i) - 1] = tmp;
        }
    }

    public static int tableWord(int x) {
        int[][] tables = BlowfishState.defaults.sBoxes;
        // Evaluates as ((T0 + T1) ^ T2) + T3, wrapping modulo 2^32.
        return (tables[0][(x >>> 24) & 255]
                + tables[1][(x >>> 16) & 255]
                ^ tables[2][(x >>> 8) & 255])
                + tables[3][x & 255];
    }
}
