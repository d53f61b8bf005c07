/*
 * Rebuilds one of sixteen parcelable types from a Parcel, and the kind chosen at construction
 * picks both the decoding branch in createFromParcel and the array element type in newArray. Kind
 * 0 hands the parcel to a ParcelEntry constructor. Every other kind reads the safe-parcel layout:
 * an object header that gives the end position, then a loop over field headers dispatched on field
 * id, with unknown ids skipped and a final end check before the collected values go to the target
 * constructor. Two static writers emit BundleHolder and SensorReading in the layout that the kind
 * 5 and kind 10 branches read back, so field ids must stay in step on both sides.
 */
package app.parcel2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.common.internal.zav;

import java.util.ArrayList;

import app.core.SensorReading;
import app.core.ConfigData;
import app.core.TimeSpan;
import app.core.Session2;
import app.core.BundleRequest;
import app.core.Label;
import app.core.Blob;
import app.core.IntList;
import app.core.BundleResponse;
import app.core.BatchList;
import app.core.BundleHolder;

import app.account.StringListHolder;
import app.account.ZatHolder;
import app.account.ResultEnvelope;
import app.account.IntentEnvelope;

// One creator for several parcelable types; kind selects the type.
public final class MultiParcelCreator implements Parcelable.Creator
{
    /**
     * Fixed for the life of the instance, so one creator always decodes the same type. Any value
     * outside 0 to 14, negatives included, falls to the ResultEnvelope branch in both
     * createFromParcel and newArray.
     */
    public final int kind;

    public MultiParcelCreator(int kind)
    {
        this.kind = kind;
    }

    /**
     * Reads starting at the parcel's current data position. The safe-parcel branches consume
     * exactly one object, up to the end offset taken from its header, so a caller can read further
     * values after it.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        switch (kind) {
            case 0:
            // This branch reads no safe-parcel object header here; how much of the parcel it
            // consumes depends entirely on the ParcelEntry constructor.
            return new ParcelEntry(parcel);
        case 1: {
            // validateObjectHeader reads the object header and returns the absolute end position,
            // which is the data start plus the declared size. The loop below never reads past it,
            // which keeps this object's fields apart from whatever follows it in the parcel.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // Fields missing from the parcel keep these defaults, so an object with no field 1 or
            // 3 gets 0 for that long.
            long longField1 = 0L;
            long longField3 = 0L;
            int intField2 = 0;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                int fieldId = SafeParcelReader.getFieldId(header);
                // The nested ifs act as a three-way switch on the id. For example, a header with
                // id 3 reaches the readLong into longField3, while id 4 falls through to the skip.
                if (fieldId != 1) {
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            // Skipping uses the size stored in the header, which keeps the loop
                            // aligned on the next field header when the writer sent ids this
                            // reader does not know.
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            longField3 = SafeParcelReader.readLong(parcel, header);
                        }
                    } else {
                        intField2 = SafeParcelReader.readInt(parcel, header);
                    }
                } else {
                    // If the same id appears twice, each read overwrites the variable, so the last
                    // occurrence wins.
                    longField1 = SafeParcelReader.readLong(parcel, header);
                }
            }
            // Throws if reading stopped anywhere other than end, for example when a field's
            // declared size ran past the object.
            SafeParcelReader.ensureAtEnd(parcel, end);
            // The constructor takes the int field 2 first, then longs 1 and 3, so the argument
            // order is not the field id order.
            return new TimeSpan(intField2, longField1, longField3);
        }
        case 2: {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String stringField2 = null;
            String stringField3 = null;
            SensorReading sensorReading = null;
            String stringField7 = null;
            BundleHolder holderField8 = null;
            BundleHolder holderField10 = null;
            BundleHolder holderField12 = null;
            long longField5 = 0L;
            long longField9 = 0L;
            long longField11 = 0L;
            boolean flagField6 = false;
            // Case order inside the switch has no effect; ids 9 and 11 are listed before 7 and 8,
            // but dispatch depends only on the id value.
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 2: {
                        stringField2 = SafeParcelReader.createString(parcel, header);
                        break;
                    }
                    case 3: {
                        stringField3 = SafeParcelReader.createString(parcel, header);
                        break;
                    }
                    case 4: {
                        // The nested object is decoded by SensorReading's own creator inside this
                        // field's bounds, and stays null when field 4 is absent.
                        sensorReading = SafeParcelReader.createParcelable(parcel, header, SensorReading.CREATOR);
                        break;
                    }
                    case 5: {
                        longField5 = SafeParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 6: {
                        flagField6 = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 9: {
                        longField9 = SafeParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 11: {
                        longField11 = SafeParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 7: {
                        stringField7 = SafeParcelReader.createString(parcel, header);
                        break;
                    }
                    case 8: {
                        // Fields 8, 10 and 12 each hold a separate BundleHolder, decoded
                        // independently, and any of them may be null.
                        holderField8 = SafeParcelReader.createParcelable(parcel, header, BundleHolder.CREATOR);
                        break;
                    }
                    case 10: {
                        holderField10 = SafeParcelReader.createParcelable(parcel, header, BundleHolder.CREATOR);
                        break;
                    }
                    case 12: {
                        holderField12 = SafeParcelReader.createParcelable(parcel, header, BundleHolder.CREATOR);
                        break;
                    }
                    default: {
                        // Ids 1 and any above 12 end up here and are skipped, so they have no
                        // effect on the result.
                        SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            // Absent object fields arrive as null, absent longs as 0 and an absent flag as false;
            // the constructor receives the values in ascending field id order.
            return new Session2(stringField2, stringField3, sensorReading, longField5, flagField6, stringField7, holderField8, longField9, holderField10, longField11, holderField12);
        }
        case 3: {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            Bundle bundle = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                // BundleRequest takes its bundle from field 1, while the kind 4 branch below takes
                // it from field 2. A bundle written under the other id is skipped, and the result
                // then holds null.
                if (SafeParcelReader.getFieldId(header) == 1) {
                    bundle = SafeParcelReader.createBundle(parcel, header);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new BundleRequest(bundle);
        }
        case 4: {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            Bundle bundle = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                // Field 2 only; a bundle stored under id 1 is ignored here and BundleResponse gets
                // null.
                if (SafeParcelReader.getFieldId(header) == 2) {
                    bundle = SafeParcelReader.createBundle(parcel, header);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new BundleResponse(bundle);
        }
        case 5: {
            // Reads the same ids that writeRecord emits: 2 and 4 as strings, 3 as a nested
            // BundleResponse and 5 as a long.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            long longField5 = 0L;
            String stringField2 = null;
            BundleResponse bundleResponse = null;
            String stringField4 = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 2: {
                        stringField2 = SafeParcelReader.createString(parcel, header);
                        break;
                    }
                    case 3: {
                        // Nested BundleResponse, decoded through its CREATOR within this field's
                        // declared size.
                        bundleResponse = SafeParcelReader.createParcelable(parcel, header, BundleResponse.CREATOR);
                        break;
                    }
                    case 4: {
                        stringField4 = SafeParcelReader.createString(parcel, header);
                        break;
                    }
                    case 5: {
                        longField5 = SafeParcelReader.readLong(parcel, header);
                        break;
                    }
                    default: {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            // Arguments follow field id order 2, 3, 4, 5. A null string or response means the
            // writer omitted that field.
            return new BundleHolder(stringField2, bundleResponse, stringField4, longField5);
        }
        case 6: {
            // Label layout: field 1 string, field 2 long, field 3 int. Missing fields give null, 0
            // and 0.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            long longField2 = 0L;
            String stringField1 = null;
            int intField3 = 0;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                int fieldId = SafeParcelReader.getFieldId(header);
                if (fieldId != 1) {
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            intField3 = SafeParcelReader.readInt(parcel, header);
                        }
                    } else {
                        longField2 = SafeParcelReader.readLong(parcel, header);
                    }
                } else {
                    stringField1 = SafeParcelReader.createString(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new Label(stringField1, longField2, intField3);
        }
        case 7: {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // Blob has seven fields with ids 1 to 7; object fields default to null and numeric
            // ones to 0.
            byte[] bytesField2 = null;
            String stringField3 = null;
            Bundle bundle = null;
            String stringField7 = null;
            long longField1 = 0L;
            long longField6 = 0L;
            int intField5 = 0;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1: {
                        longField1 = SafeParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 2: {
                        // The byte array stays null when field 2 is absent, which is different
                        // from an empty array that was written.
                        bytesField2 = SafeParcelReader.createByteArray(parcel, header);
                        break;
                    }
                    case 3: {
                        stringField3 = SafeParcelReader.createString(parcel, header);
                        break;
                    }
                    case 4: {
                        bundle = SafeParcelReader.createBundle(parcel, header);
                        break;
                    }
                    case 5: {
                        intField5 = SafeParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 6: {
                        longField6 = SafeParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 7: {
                        stringField7 = SafeParcelReader.createString(parcel, header);
                        break;
                    }
                    default: {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            // The constructor arguments follow field ids 1 through 7 in order.
            return new Blob(longField1, bytesField2, stringField3, bundle, intField5, longField6, stringField7);
        }
        case 8: {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            ArrayList<Integer> integers = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(header) == 1) {
                    // A list of boxed Integers is read from field 1 only; any other id is skipped,
                    // so without field 1 IntList receives null.
                    integers = SafeParcelReader.createIntegerList(parcel, header);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new IntList(integers);
        }
        case 9: {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            ArrayList blobs = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(header) == 1) {
                    // Each list element is decoded with Blob.CREATOR. The list is a raw ArrayList,
                    // so element types are not checked at compile time here.
                    blobs = SafeParcelReader.createTypedList(parcel, header, Blob.CREATOR);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new BatchList(blobs);
        }
        case 10: {
            // The mirror of writeReading: the ids and types here must match what that method
            // writes, or fields will be skipped or misread.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int intField1 = 0;
            String stringField2 = null;
            long longField3 = 0L;
            // Fields 4, 5 and 8 are boxed, so they can hold null, unlike the primitive int and
            // long fields, which default to 0.
            Long longObjectField4 = null;
            Float floatField5 = null;
            String stringField6 = null;
            String stringField7 = null;
            Double doubleField8 = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1: {
                        intField1 = SafeParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 2: {
                        stringField2 = SafeParcelReader.createString(parcel, header);
                        break;
                    }
                    case 3: {
                        longField3 = SafeParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 4: {
                        // readLongObject can return null for a present field, so longObjectField4
                        // may be null even when id 4 was seen.
                        longObjectField4 = SafeParcelReader.readLongObject(parcel, header);
                        break;
                    }
                    case 5: {
                        // Because writeReading passes null with writeNullIfNull false for field 5,
                        // no header for id 5 is written, and data from that writer leaves
                        // floatField5 null here.
                        floatField5 = SafeParcelReader.readFloatObject(parcel, header);
                        break;
                    }
                    case 6: {
                        stringField6 = SafeParcelReader.createString(parcel, header);
                        break;
                    }
                    case 7: {
                        stringField7 = SafeParcelReader.createString(parcel, header);
                        break;
                    }
                    case 8: {
                        doubleField8 = SafeParcelReader.readDoubleObject(parcel, header);
                        break;
                    }
                    default: {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    }
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            // Arguments follow field ids 1 to 8 in order.
            return new SensorReading(intField1, stringField2, longField3, longObjectField4, floatField5, stringField6, stringField7, doubleField8);
        }
        case 11: {
            // ConfigData has no cases for ids 1, 13, 17, 19, 20, 24 or 33, so data under those ids
            // is skipped by the default branch.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            boolean flagField10 = false;
            int intField15 = 0;
            boolean flagField18 = false;
            boolean flagField28 = false;
            int intField32 = 0;
            int intField38 = 0;
            long longField6 = 0L;
            long longField7 = 0L;
            long longField14 = 0L;
            long longField22 = 0L;
            long longField29 = 0L;
            long longField34 = 0L;
            long longField37 = 0L;
            // Strings 25, 26, 31 and 36 default to the empty string while the other strings
            // default to null, so a missing field gives different values depending on its id.
            String stringField25 = "";
            String stringField26 = "";
            String stringField31 = "";
            String stringField36 = "";
            String stringField2 = null;
            String stringField3 = null;
            String stringField4 = null;
            String stringField5 = null;
            String stringField8 = null;
            String stringField12 = null;
            Boolean booleanField21 = null;
            ArrayList<String> stringsField23 = null;
            String stringField27 = null;
            String stringField35 = null;
            // The non-zero defaults are kept only when the field is absent. Field 30 starts at
            // 100, flags 9 and 16 start true, and field 11 starts at Integer.MIN_VALUE widened to
            // long. An explicitly written false for field 9 replaces the true.
            int intField30 = 100;
            boolean flagField9 = true;
            boolean flagField16 = true;
            long longField11 = -2147483648L;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 2: {
                        stringField2 = SafeParcelReader.createString(parcel, header);
                        break;
                    }
                    case 3: {
                        stringField3 = SafeParcelReader.createString(parcel, header);
                        break;
                    }
                    case 4: {
                        stringField4 = SafeParcelReader.createString(parcel, header);
                        break;
                    }
                    case 5: {
                        stringField5 = SafeParcelReader.createString(parcel, header);
                        break;
                    }
                    case 6: {
                        longField6 = SafeParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 7: {
                        longField7 = SafeParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 8: {
                        stringField8 = SafeParcelReader.createString(parcel, header);
                        break;
                    }
                    case 9: {
                        flagField9 = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 10: {
                        flagField10 = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 11: {
                        longField11 = SafeParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 12: {
                        stringField12 = SafeParcelReader.createString(parcel, header);
                        break;
                    }
                    case 14: {
                        longField14 = SafeParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 15: {
                        intField15 = SafeParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 16: {
                        flagField16 = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 18: {
                        flagField18 = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 21: {
                        // A Boolean object rather than a primitive, so field 21 stays null unless
                        // it is present.
                        booleanField21 = SafeParcelReader.readBooleanObject(parcel, header);
                        break;
                    }
                    case 22: {
                        longField22 = SafeParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 23: {
                        // createStringList for field 23 gives null when the field is absent, not
                        // an empty list.
                        stringsField23 = SafeParcelReader.createStringList(parcel, header);
                        break;
                    }
                    case 25: {
                        stringField25 = SafeParcelReader.createString(parcel, header);
                        break;
                    }
                    case 26: {
                        stringField26 = SafeParcelReader.createString(parcel, header);
                        break;
                    }
                    case 27: {
                        stringField27 = SafeParcelReader.createString(parcel, header);
                        break;
                    }
                    case 28: {
                        flagField28 = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    }
                    case 29: {
                        longField29 = SafeParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 30: {
                        intField30 = SafeParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 31: {
                        stringField31 = SafeParcelReader.createString(parcel, header);
                        break;
                    }
                    case 32: {
                        intField32 = SafeParcelReader.readInt(parcel, header);
                        break;
                    }
                    case 34: {
                        longField34 = SafeParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 35: {
                        stringField35 = SafeParcelReader.createString(parcel, header);
                        break;
                    }
                    case 36: {
                        stringField36 = SafeParcelReader.createString(parcel, header);
                        break;
                    }
                    case 37: {
                        longField37 = SafeParcelReader.readLong(parcel, header);
                        break;
                    }
                    case 38: {
                        intField38 = SafeParcelReader.readInt(parcel, header);
                        break;
                    }
                    default: {
                        SafeParcelReader.skipUnknownField(parcel, header);
                        // Unlike the other switches, this default ends with an explicit break;
                        // since it is the last label, the behaviour is the same.
                        break;
                    }
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            // The 31 values are passed by position in ascending field id order. Adding or removing
            // a field means changing the locals, the switch and this call together, or arguments
            // shift into the wrong parameters.
            return new ConfigData(stringField2, stringField3, stringField4, stringField5, longField6, longField7, stringField8, flagField9, flagField10, longField11, stringField12, longField14, intField15, flagField16, flagField18, booleanField21, longField22, stringsField23, stringField25, stringField26, stringField27, flagField28, longField29, intField30, stringField31, intField32, longField34, stringField35, stringField36, longField37, intField38);
        }
        case 12: {
            // IntentEnvelope layout: ints in fields 1 and 2, and an Intent in field 3 decoded with
            // the platform's Intent.CREATOR.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            Intent intent = null;
            int intField2 = 0;
            int intField1 = 0;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                int fieldId = SafeParcelReader.getFieldId(header);
                if (fieldId != 1) {
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                        }
                    } else {
                        intField2 = SafeParcelReader.readInt(parcel, header);
                    }
                } else {
                    intField1 = SafeParcelReader.readInt(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            // The arguments follow field id order 1, 2, 3; an absent Intent gives null.
            return new IntentEnvelope(intField1, intField2, intent);
        }
        case 13: {
            // Field 1 is a string list and field 2 a single string; the constructor takes them in
            // the reverse order, string first.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            ArrayList<String> strings = null;
            String stringField2 = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                int fieldId = SafeParcelReader.getFieldId(header);
                if (fieldId != 1) {
                    if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        stringField2 = SafeParcelReader.createString(parcel, header);
                    }
                } else {
                    strings = SafeParcelReader.createStringList(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new StringListHolder(stringField2, strings);
        }
        case 14: {
            // Field 1 is an int and field 2 a nested zat, decoded with zat.CREATOR; without field
            // 2 the payload is null.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            zat payload = null;
            int intField1 = 0;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                int fieldId = SafeParcelReader.getFieldId(header);
                if (fieldId != 1) {
                    if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        payload = SafeParcelReader.createParcelable(parcel, header, zat.CREATOR);
                    }
                } else {
                    intField1 = SafeParcelReader.readInt(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ZatHolder(intField1, payload);
        }
        // Reached for every kind other than 0 to 14, so an unexpected kind decodes the data as a
        // ResultEnvelope instead of failing.
        default:
            // Field 1 is an int, field 2 a ConnectionResult and field 3 a nested zav; each nested
            // object is decoded by its own CREATOR.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            ConnectionResult connectionResult = null;
            int intField1 = 0;
            zav payload = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                int fieldId = SafeParcelReader.getFieldId(header);
                if (fieldId != 1) {
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            payload = SafeParcelReader.createParcelable(parcel, header, zav.CREATOR);
                        }
                    } else {
                        connectionResult = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    }
                } else {
                    intField1 = SafeParcelReader.readInt(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            // The constructor takes field 1, then 2, then 3; absent nested fields give null.
            return new ResultEnvelope(intField1, connectionResult, payload);
        }
    }

    /**
     * Returns an array whose element type matches the class that createFromParcel builds for the
     * same kind. The two switches must map each kind the same way, and a kind outside 0 to 14
     * gives a ResultEnvelope array in both.
     */
    @Override
    public Object[] newArray(int i) {
        // The i slots start as null. A negative i throws NegativeArraySizeException from the array
        // allocation.
        switch (kind) {
            case 0:
                return new ParcelEntry[i];
            case 1:
                return new TimeSpan[i];
            case 2:
                return new Session2[i];
            case 3:
                return new BundleRequest[i];
            case 4:
                return new BundleResponse[i];
            case 5:
                return new BundleHolder[i];
            case 6:
                return new Label[i];
            case 7:
                return new Blob[i];
            case 8:
                return new IntList[i];
            case 9:
                return new BatchList[i];
            case 10:
                return new SensorReading[i];
            case 11:
                return new ConfigData[i];
            case 12:
                return new IntentEnvelope[i];
            case 13:
                return new StringListHolder[i];
            case 14:
                return new ZatHolder[i];
            default:
                return new ResultEnvelope[i];
        }
    }

    /**
     * Writes a BundleHolder with ids 2 to 5, matching what the kind 5 branch reads. The int i is
     * passed as write flags to the nested writeParcelable.
     */
    public static void writeRecord(BundleHolder bundleHolder, Parcel parcel, int i) {
        String s = bundleHolder.name;
        // beginObjectHeader writes the object header with a size to be filled in and returns its
        // start position, which finishObjectHeader needs later to fill in the real size.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // With writeNullIfNull false, a null name writes no field at all, and the reader then
        // leaves stringField2 null.
        SafeParcelWriter.writeString(parcel, 2, s, false);
        // The nested response is written inside this object's bounds; a null response is omitted,
        // not written as an empty marker.
        SafeParcelWriter.writeParcelable(parcel, 3, bundleHolder.response, i, false);
        SafeParcelWriter.writeString(parcel, 4, bundleHolder.source, false);
        // Primitive longs are always written, so a time of 0 still takes up a field, unlike the
        // null-omitted object fields.
        SafeParcelWriter.writeLong(parcel, 5, bundleHolder.time);
        // Fills in the size written by beginObjectHeader. The reader's validateObjectHeader
        // depends on that size to find where this object ends.
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * Writes fields 1 to 8 in the layout the kind 10 branch reads. Unlike writeRecord it takes no
     * flags, because none of its fields is a nested parcelable.
     */
    public static void writeReading(SensorReading sensorReading, Parcel parcel) {
        int version = sensorReading.version;
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // The version is written first under id 1. The reader accepts fields in any order, but the
        // ids must stay the same.
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeString(parcel, 2, sensorReading.name, false);
        SafeParcelWriter.writeLong(parcel, 3, sensorReading.time);
        // A null longValue is omitted, and the reader then keeps longObjectField4 as null.
        SafeParcelWriter.writeLongObject(parcel, 4, sensorReading.longValue, false);
        // field 5 is always written as null
        SafeParcelWriter.writeFloatObject(parcel, 5, null, false);
        SafeParcelWriter.writeString(parcel, 6, sensorReading.text, false);
        SafeParcelWriter.writeString(parcel, 7, sensorReading.source, false);
        // As with field 4, a null doubleValue writes no header and reads back as null.
        SafeParcelWriter.writeDoubleObject(parcel, 8, sensorReading.doubleValue, false);
        // Must come after the last field, because it writes the size from the current position
        // back into the header that starts at start.
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
