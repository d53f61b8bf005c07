/*
 * Builds the AES S-box, inverse S-box, round constants and four rotated inverse MixColumns tables
 * once at class load, then uses them to expand a 16-byte key into a decryption schedule. The te
 * tables are indexed by an S-box output, so expandKey substitutes each byte first to reach the
 * column for the raw byte. unpack only slices an int into 2-bit fields.
 */
package atd.cipher;

public final class AesTables {
    static final byte[] invSbox;
    static final int[] te0 = new int[256];
    static final int[] te1 = new int[256];
    static final int[] te2 = new int[256];
    static final int[] te3 = new int[256];
    private static byte[] sbox;
    private static int[] rcon;

    static {
        sbox = new byte[256];
        rcon = new int[10];
        invSbox = new byte[256];
        // power walks the field by multiplying with 3, inversePower by dividing by 3
        byte power = 1;
        byte inversePower = 1;
        while (true) {
            // Multiplies by 3 in GF(2^8): the value is doubled, reduced by 27 when the top bit
            // overflows, then XORed with the old value.
            byte nextPower = (byte) (((power & (1 << 7)) != 0 ? 27 : 0) ^ ((power << 1) ^ power));
            byte step2 = (byte) ((inversePower << 1) ^ inversePower);
            byte step4 = (byte) ((step2 << 2) ^ step2);
            byte step16 = (byte) ((step4 << 4) ^ step4);
            inversePower = (byte) ((step16 & (1 << 7)) != 0 ? step16 ^ 9 : step16);
            byte[] box = sbox;
            int index = nextPower & 255;
            int bits = inversePower & 255;
            // AES affine transform of inversePower, the inverse of nextPower: the XOR of the byte,
            // its left rotations by 1 to 4 bits, and 99.
            box[index] = (byte) ((((inversePower ^ (((bits << 1) | (bits >> 7)) ^ 99)) ^ ((bits << 2) | (bits >> 6))) ^ ((bits << 3) | (bits >> 5))) ^ ((bits << 4) | (bits >> 4)));
            // 3 generates all 255 nonzero field elements, so reaching 1 means every nonzero index
            // is filled; zero has no inverse and takes 99.
            if (index == 1) {
                box[0] = 99;
                break;
            }
            power = nextPower;
        }
        int value = 0;
        while (value < 256) {
            int substituted = sbox[value] & 255;
            invSbox[substituted] = (byte) value;
            // Doubling is reduced by the polynomial 283; for value 128, times2 is 256 ^ 283 = 27.
            int times2 = value << 1;
            if (times2 >= 256) {
                times2 ^= 283;
            }
            int times4 = times2 << 1;
            if (times4 >= 256) {
                times4 ^= 283;
            }
            int times8 = times4 << 1;
            if (times8 >= 256) {
                times8 ^= 283;
            }
            int times9 = times8 ^ value;
            // inverse MixColumns column: 0e, 09, 0d, 0b
            int word = ((times2 ^ (times4 ^ times8)) << 24) | (times9 << 16) | ((times9 ^ times4) << 8) | (times9 ^ times2);
            // Indexing by sbox[value] makes te0[sbox[b]] the inverse MixColumns column of b; te1
            // to te3 hold it rotated right by 8, 16 and 24 bits.
            te0[substituted]= word;
            te1[substituted]= word >>> 8 | word << 24;
            te2[substituted]= word >>> 16 | word << 16;
            te3[substituted]= word << 8 | word >>> 24;
            value++;
        }
        // Constants double with reduction: 1, 2, 4, ..., 128, then 27 and 54, each placed in the
        // top byte.
        rcon[0] = 16777216;
        int constant = 1;
        for (int index = 1; index < 10; index++) {
            constant <<= 1;
            if (constant >= 256) {
                constant ^= 283;
            }
            rcon[index] = constant << 24;
        }
    }

    /**
     * Needs exactly 16 key bytes; one round constant is used per four words, so rounds above 10
     * overruns rcon.
     */
    public static int[] expandKey(byte[] key, int rounds) throws IllegalArgumentException {
        if (key.length != 16) {
            throw new IllegalArgumentException();
        }
        int total = (rounds + 1) * 4;
        int[] schedule = new int[total];
        for (int word = 0; word < 4; word++) {
            int offset = word * 4;
            schedule[word] = (key[offset + 3] & 255) | (key[offset + 0] << 24) | ((key[offset + 1] & 255) << 16) | ((key[offset + 2] & 255) << 8);
        }
        int index = 4;
        int countdown = 0;
        int rconIndex = 0;
        while (index < total) {
            int temp = schedule[index - 1];
            if (countdown == 0) {
                byte[] box = sbox;
                countdown = 4;
                // Rotate and substitute in one step: bytes b0 b1 b2 b3 become S(b1) S(b2) S(b3)
                // S(b0).
                int rotated = (box[(temp >>> 16) & 255] << 24) | ((box[(temp >>> 8) & 255] & 255) << 16) | ((box[temp & 255] & 255) << 8);
                temp = (box[temp >>> 24] & 255) | rotated;
                temp ^= rcon[rconIndex];
                rconIndex++;
            }
            schedule[index] = schedule[index - 4] ^ temp;
            index++;
            countdown--;
        }
        if (key.length != 16) {
            throw new IllegalArgumentException();
        }
        // decryption schedule: round keys in reverse order, inner ones run through inverse MixColumns
        int[] decryptSchedule = new int[total];
        int last = rounds * 4;
        System.arraycopy(schedule, last, decryptSchedule, 0, 4);
        int source = last - 4;
        int round;
        // With rounds 10, source walks from word 36 down to word 4; the first and last round keys
        // skip this loop.
        for (round = 1; round < rounds; round++) {
            int word0 = schedule[source];
            int[] table0 = te0;
            byte[] box = sbox;
            // box followed by te0 cancels the S-box, so XORing the four terms applies inverse
            // MixColumns to the raw word.
            int part0 = table0[box[word0 >>> 24] & 255];
            int[] table1 = te1;
            int part1 = part0^ table1[box[(word0 >>> 16) & 255] & 255];
            int[] table2 = te2;
            int part2 = part1 ^ table2[box[(word0 >>> 8) & 255] & 255];
            int[] table3 = te3;
            decryptSchedule[round*4]= table3[box[word0 & 255] & 255] ^ part2;
            int word1 = schedule[source + 1];
            decryptSchedule[round * 4 + 1]= (table0[box[word1 >>> 24] & 255] ^ table1[box[(word1 >>> 16) & 255] & 255] ^ table2[box[(word1 >>> 8) & 255] & 255]) ^ table3[box[word1 & 255] & 255];
            int word2 = schedule[source + 2];
            decryptSchedule[round * 4 + 2]= (table0[box[word2 >>> 24] & 255] ^ table1[box[(word2 >>> 16) & 255] & 255] ^ table2[box[(word2 >>> 8) & 255] & 255]) ^ table3[box[word2 & 255] & 255];
            int word3 = schedule[source + 3];
            decryptSchedule[round * 4 + 3]= table0[box[word3 >>> 24] & 255] ^ table1[box[(word3 >>> 16) & 255] & 255] ^ table2[box[(word3 >>> 8) & 255] & 255]^ table3[box[word3 & 255] & 255];
            source -= 4;
        }
        // Here round equals rounds and source is 0, so the original key words close the schedule.
        decryptSchedule[round * 4] = schedule[source + 0];
        decryptSchedule[round * 4 + 1] = schedule[source + 1];
        decryptSchedule[round * 4 + 2] = schedule[source + 2];
        decryptSchedule[round * 4 + 3] = schedule[source + 3];
        return decryptSchedule;
    }

    /**
     * Splits each byte, lowest first, into four 2-bit fields, lowest bits first; a low byte 0xE4
     * gives {0, 1, 2, 3} in result[0].
     */
    public static byte[][] unpack(int packed) {
        byte[][] result = new byte[4][];
        for (int part = 0; part < 4; part++) {
            int bits = packed >>> (part * 8);
            result[part] = new byte[]{(byte) (bits & 3), (byte) ((bits >> 2) & 3), (byte) ((bits >> 4) & 3), (byte) ((bits >> 6) & 3)};
        }
        return result;
    }
}
