/*
 * Tests two objects for equality with null handling and returns the outcome boxed or unboxed; two
 * static counters kept modulo 128 are rewritten on each path but never affect the result.
 */
package atd.aw;

public final class ChallengeResult {
    private static int cycleIndex;
    private static int cycleStep;

    static {
        ChallengeResult.cycleIndex = 1;
        ChallengeResult.cycleStep = 0;
    }

    // Null-safe equality of args[0] and args[1]; the int parameters are not read.
    public static Object compareArgs(final Object[] args, final int key, final int keyComplement, final int timestamp) {
        final Object first = args[0];
        final Object second = args[1];
        ChallengeResult.cycleIndex = (ChallengeResult.cycleStep + 59) % 128;
        // Two identical references, including two nulls, go straight to true without calling
        // equals.
        if (first != second) {
            System.currentTimeMillis();
            System.currentTimeMillis();
            // A null first with a non-null second is false; a null second is handed to
            // first.equals instead.
            if (first == null) {
                // Twice (a|b) minus (a^b) equals a+b, so this stores cycleIndex + 31 modulo 128; a
                // cycleIndex of 59 gives 90.
                ChallengeResult.cycleStep = (((ChallengeResult.cycleIndex | 0x1F) << 1) - (ChallengeResult.cycleIndex ^ 0x1F)) % 128;
                return Boolean.FALSE;
            }
            final int common = ChallengeResult.cycleStep & 0x15;
            final int combined = ChallengeResult.cycleStep ^ 0x15 | common;
            ChallengeResult.cycleIndex = ((common ^ combined) + ((combined & common) << 1)) % 128;
            if (!first.equals(second)) {
                ChallengeResult.cycleStep = (((ChallengeResult.cycleIndex | 0x1F) << 1) - (ChallengeResult.cycleIndex ^ 0x1F)) % 128;
                return Boolean.FALSE;
            }
        }
        final int merged = ChallengeResult.cycleStep | 0x49;
        final int doubled = merged << 1;
        final int masked = -(~(ChallengeResult.cycleStep & 0x49) & merged);
        ChallengeResult.cycleIndex = ((doubled ^ masked) + ((masked & doubled) << 1)) % 128;
        return Boolean.TRUE;
    }

    public static boolean matches(final Object first, final Object second) {
        // compareArgs never reads the three ints, so only first and second decide the result.
        return (Boolean)compareArgs(new Object[] { first, second }, 931709424, -931709424, (int)System.currentTimeMillis());
    }
}
