/*
 * Defines six stateless KeyParameters constants that differ only by identity, so they are told
 * apart by reference comparison.
 */
package keyexchange;

import params.KeyParameters;

public final class Kind implements KeyParameters {
    public static final Kind KIND_A = new Kind();
    public static final Kind KIND_B = new Kind();
    public static final Kind KIND_C = new Kind();
    public static final Kind KIND_D = new Kind();
    public static final Kind KIND_E = new Kind();
    public static final Kind KIND_F = new Kind();
}
