/*
 * Enum of three constants with no fields or methods of its own.
 */
package androidx.room;

public enum r_2 {
    AUTOMATIC,
    TRUNCATE,
    WRITE_AHEAD_LOGGING,
}
