/*
 * Immutable record of thirty-one public final values (strings, longs, ints, flags, a nullable
 * Boolean and a list of names) that Android can pass between processes as a safe parcel. Two
 * constructors fill every field: the first checks appId and turns an empty origin into null, and
 * the second stores its arguments unchanged and takes them in a different order. writeToParcel
 * writes each field under its own numeric id inside one object header, so each value is tagged by
 * its id and its position in the parcel does not identify it.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.parcel2.MultiParcelCreator;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.List;

public final class ConfigData extends AbstractSafeParcelable {
    /**
     * Static creator that Android uses to rebuild instances from a Parcel, declared as the
     * Parcelable contract requires.
     */
    public static final Parcelable.Creator<ConfigData> CREATOR = new MultiParcelCreator(11);
    public final String appId;
    public final String origin;
    public final String propertyName;
    public final long creationTimestamp;
    public final String value;
    public final long triggerTimestamp;
    public final long timeToLive;
    public final String triggerEventName;
    public final boolean active;
    public final boolean expired;
    public final String triggerEventOrigin;
    public final long expiryTimestamp;
    public final int priority;
    public final boolean enabled;
    public final boolean sticky;
    public final Boolean booleanValue;
    public final long triggerTimeout;
    /**
     * Raw list: writeToParcel writes it with writeStringList, so its elements are written out as
     * strings.
     */
    public final List triggerEventNames;
    public final String expiredEventName;
    public final String timedOutEventName;
    public final String expiredEventOrigin;
    public final boolean ignoreDuplicates;

    public final long triggerEventTimestamp;

    public final int eventCount;
    public final String payload;
    public final int version;

    public final long lastUpdatedTime;
    public final String timedOutEventOrigin;
    public final String timedOutEventParams;
    public final long loggedTimestamp;
    public final int sequence;

    public ConfigData(String appId, String origin, String propertyName, long creationTimestamp, String value, long triggerTimestamp, long timeToLive, String triggerEventName, boolean active, boolean expired, String triggerEventOrigin, long expiryTimestamp, int priority, boolean enabled, boolean sticky, Boolean booleanValue, long triggerTimeout, List triggerEventNames, String expiredEventName, String timedOutEventName, String expiredEventOrigin, boolean ignoreDuplicates, long triggerEventTimestamp, int eventCount, String payload, int version, long lastUpdatedTime, String timedOutEventOrigin, String timedOutEventParams, long loggedTimestamp, int sequence) {
        // Throws if appId is null or empty, before any field is assigned, so no instance built
        // through this constructor has a missing appId.
        Preconditions.checkNotEmpty(appId);
        this.appId = appId;
        // TextUtils.isEmpty is true for both null and a zero-length string, so "" and null both
        // end up as null, while a value such as "app" is kept.
        this.origin = true == TextUtils.isEmpty(origin) ? null : origin;
        this.propertyName = propertyName;
        this.creationTimestamp = creationTimestamp;
        this.value = value;
        this.triggerTimestamp = triggerTimestamp;
        this.timeToLive = timeToLive;
        this.triggerEventName = triggerEventName;
        this.active = active;
        this.expired = expired;
        this.triggerEventOrigin = triggerEventOrigin;
        this.expiryTimestamp = expiryTimestamp;
        this.priority = priority;
        this.enabled = enabled;
        this.sticky = sticky;
        this.booleanValue = booleanValue;
        this.triggerTimeout = triggerTimeout;
        // The list reference is stored as passed, so later changes the caller makes to that list
        // show through this field.
        this.triggerEventNames = triggerEventNames;
        this.expiredEventName = expiredEventName;
        this.timedOutEventName = timedOutEventName;
        this.expiredEventOrigin = expiredEventOrigin;
        this.ignoreDuplicates = ignoreDuplicates;
        this.triggerEventTimestamp = triggerEventTimestamp;
        this.eventCount = eventCount;
        this.payload = payload;
        this.version = version;
        this.lastUpdatedTime = lastUpdatedTime;
        this.timedOutEventOrigin = timedOutEventOrigin;
        this.timedOutEventParams = timedOutEventParams;
        this.loggedTimestamp = loggedTimestamp;
        this.sequence = sequence;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader writes a placeholder header and returns its position, and
        // finishObjectHeader back-fills the total length there, so every field write has to happen
        // between these two calls.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        // Each write tags its value with the given id, and the ids identify the fields rather than
        // the order of these calls, so an existing field's id must not be changed or reused. With
        // the final false argument a null string is skipped entirely rather than written as a null
        // entry.
        SafeParcelWriter.writeString(parcel, 2, this.appId, false);
        SafeParcelWriter.writeString(parcel, 3, this.origin, false);
        SafeParcelWriter.writeString(parcel, 4, this.propertyName, false);
        SafeParcelWriter.writeString(parcel, 5, this.value, false);
        SafeParcelWriter.writeLong(parcel, 6, this.triggerTimestamp);
        SafeParcelWriter.writeLong(parcel, 7, this.timeToLive);
        SafeParcelWriter.writeString(parcel, 8, this.triggerEventName, false);
        SafeParcelWriter.writeBoolean(parcel, 9, this.active);
        SafeParcelWriter.writeBoolean(parcel, 10, this.expired);
        // creationTimestamp goes under id 11 after ids 9 and 10, so the call order does not follow
        // the field order. Ids 1, 13, 17, 19, 20, 24 and 33 are never written here.
        SafeParcelWriter.writeLong(parcel, 11, this.creationTimestamp);
        SafeParcelWriter.writeString(parcel, 12, this.triggerEventOrigin, false);
        SafeParcelWriter.writeLong(parcel, 14, this.expiryTimestamp);
        SafeParcelWriter.writeInt(parcel, 15, this.priority);
        SafeParcelWriter.writeBoolean(parcel, 16, this.enabled);
        SafeParcelWriter.writeBoolean(parcel, 18, this.sticky);
        // When booleanValue is null nothing is written under id 21, so the value is absent from
        // the parcel rather than stored as false.
        SafeParcelWriter.writeBooleanObject(parcel, 21, this.booleanValue, false);
        SafeParcelWriter.writeLong(parcel, 22, this.triggerTimeout);
        // A null list is likewise skipped, because the final argument is false.
        SafeParcelWriter.writeStringList(parcel, 23, this.triggerEventNames, false);
        SafeParcelWriter.writeString(parcel, 25, this.expiredEventName, false);
        SafeParcelWriter.writeString(parcel, 26, this.timedOutEventName, false);
        SafeParcelWriter.writeString(parcel, 27, this.expiredEventOrigin, false);
        SafeParcelWriter.writeBoolean(parcel, 28, this.ignoreDuplicates);
        SafeParcelWriter.writeLong(parcel, 29, this.triggerEventTimestamp);
        SafeParcelWriter.writeInt(parcel, 30, this.eventCount);
        SafeParcelWriter.writeString(parcel, 31, this.payload, false);
        SafeParcelWriter.writeInt(parcel, 32, this.version);
        SafeParcelWriter.writeLong(parcel, 34, this.lastUpdatedTime);
        SafeParcelWriter.writeString(parcel, 35, this.timedOutEventOrigin, false);
        SafeParcelWriter.writeString(parcel, 36, this.timedOutEventParams, false);
        SafeParcelWriter.writeLong(parcel, 37, this.loggedTimestamp);
        SafeParcelWriter.writeInt(parcel, 38, this.sequence);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    /**
     * Takes the same values, but with creationTimestamp moved after expired and the names passed
     * as an ArrayList, and assigns them all unchanged: it does no appId check and does not map an
     * empty origin to null. Example: an origin of "" stays "" here but becomes null through the
     * first constructor.
     */
    public ConfigData(String appId, String origin, String propertyName, String value, long triggerTimestamp, long timeToLive, String triggerEventName, boolean active, boolean expired, long creationTimestamp, String triggerEventOrigin, long expiryTimestamp, int priority, boolean enabled, boolean sticky, Boolean booleanValue, long triggerTimeout, ArrayList triggerEventNames, String expiredEventName, String timedOutEventName, String expiredEventOrigin, boolean ignoreDuplicates, long triggerEventTimestamp, int eventCount, String payload, int version, long lastUpdatedTime, String timedOutEventOrigin, String timedOutEventParams, long loggedTimestamp, int sequence) {
        this.appId = appId;
        this.origin = origin;
        this.propertyName = propertyName;
        this.creationTimestamp = creationTimestamp;
        this.value = value;
        this.triggerTimestamp = triggerTimestamp;
        this.timeToLive = timeToLive;
        this.triggerEventName = triggerEventName;
        this.active = active;
        this.expired = expired;
        this.triggerEventOrigin = triggerEventOrigin;
        this.expiryTimestamp = expiryTimestamp;
        this.priority = priority;
        this.enabled = enabled;
        this.sticky = sticky;
        this.booleanValue = booleanValue;
        this.triggerTimeout = triggerTimeout;
        this.triggerEventNames = triggerEventNames;
        this.expiredEventName = expiredEventName;
        this.timedOutEventName = timedOutEventName;
        this.expiredEventOrigin = expiredEventOrigin;
        this.ignoreDuplicates = ignoreDuplicates;
        this.triggerEventTimestamp = triggerEventTimestamp;
        this.eventCount = eventCount;
        this.payload = payload;
        this.version = version;
        this.lastUpdatedTime = lastUpdatedTime;
        this.timedOutEventOrigin = timedOutEventOrigin;
        this.timedOutEventParams = timedOutEventParams;
        this.loggedTimestamp = loggedTimestamp;
        this.sequence = sequence;
    }
}
