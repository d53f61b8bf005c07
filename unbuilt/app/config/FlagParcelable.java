/*
 * Parcelable pair of an int value and a boolean flag, compared and hashed on both fields and
 * written as a SafeParcel object, with value under field id 2 and enabled under id 3.
 */
package app.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class FlagParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FlagParcelable> CREATOR = new MessageData(7);
    public int value;
    public boolean enabled;

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FlagParcelable)) {
            return false;
        }
        FlagParcelable other = (FlagParcelable) obj;
        return this.value == other.value && Objects.equal(this.enabled, other.enabled);
    }

    public final int hashCode() {
        return Objects.hashCode(Integer.valueOf(this.value), this.enabled);
    }

    /**
     * Both fields are written between beginObjectHeader and finishObjectHeader, so the header
     * records the object's full length. Any reader must use the same ids, 2 and 3, to find the
     * fields.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, this.value);
        SafeParcelWriter.writeBoolean(parcel, 3, this.enabled);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
