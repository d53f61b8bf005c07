// Stand-in for the Play services measurement user-attribute parcelable.
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.MultiParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class SensorReading extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SensorReading> CREATOR = new MultiParcelCreator(10);
    public final int version;
    public final String name;
    public final long time;
    public final Long longValue;
    public final String text;
    public final String source;
    public final Double doubleValue;

    public SensorReading(int version, String name, long time, Long longValue, Float floatValue, String text, String source, Double doubleValue) {
        this.version = version;
        this.name = name;
        this.time = time;
        this.longValue = longValue;
        this.text = text;
        this.source = source;
        this.doubleValue = floatValue != null ? Double.valueOf(floatValue.doubleValue()) : doubleValue;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        MultiParcelCreator.writeReading(this, parcel);
    }
}
