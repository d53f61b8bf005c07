package j$.time;

import j$.time.format.DateTimeFormatterBuilder;
import j$.time.format.SignStyle;
import j$.time.temporal.ChronoField;
import j$.time.temporal.Temporal;
import j$.time.temporal.TemporalAdjuster;

import java.io.Serializable;

/**
 * Lookups take a BarCodeScannerSettingsKey constant, not a string, so a get by raw name finds
 * nothing.
 */
public final class Year implements Temporal, TemporalAdjuster, Comparable, Serializable {
    static {
        new DateTimeFormatterBuilder().appendValue(ChronoField.YEAR, 4, 10, SignStyle.EXCEEDS_PAD).toFormatter();
    }

    /**
     * Low two bits zero means divisible by four, negative years included; 1900 fails the century
     * rule, 2000 passes.
     */
    public static boolean isLeap(long year) {
        return (3 & year) == 0 && (year % 100 != 0 || year % 400 == 0);
    }
}
