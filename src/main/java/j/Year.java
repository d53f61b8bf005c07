/*
 * Decides whether a year is a leap year under the Gregorian rule.
 */
package j$.time;

import java.time.format.DateTimeFormatterBuilder;
import java.time.format.SignStyle;
import java.time.temporal.ChronoField;

import java.io.Serializable;

public final class Year implements Serializable {
    static {
        new DateTimeFormatterBuilder().appendValue(ChronoField.YEAR, 4, 10, SignStyle.EXCEEDS_PAD).toFormatter();
    }

    public static boolean isLeap(long year) {
        // Low two bits zero means divisible by four; 1900 fails, 2000 passes via 400.
        return (3 & year) == 0 && (year % 100 != 0 || year % 400 == 0);
    }
}
