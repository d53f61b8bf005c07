/*
 * Immutable holder that pairs a safe-parcelable object with a name and a long timestamp; the
 * constructor stores all three as given, without checks.
 */
package app.core;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ParcelRecord {
    public final AbstractSafeParcelable parcelable;
    public final String name;
    public final long timestamp;

    public ParcelRecord(AbstractSafeParcelable abstractSafeParcelable, String str, long j) {
        this.parcelable = abstractSafeParcelable;
        this.name = str;
        this.timestamp = j;
    }
}
