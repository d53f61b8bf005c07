/*
 * Rebuilds value objects from Android Parcels written in the Play services safe-parcel layout,
 * using one of twenty-nine numbered layouts chosen by the kind fixed at construction. Any other
 * kind value falls through to a thirtieth layout of fourteen strings. Each branch of
 * createFromParcel follows the same order: validateObjectHeader finds where the object's body
 * ends, a loop reads one field header at a time and dispatches on its id, unknown ids are skipped,
 * and ensureAtEnd checks that the cursor stopped exactly at that end. Only after those steps is
 * the result object built and returned. newArray switches on the same kind, so the arrays it makes
 * hold the class that createFromParcel produces. Several branches pass nested objects to other
 * types' CREATOR fields, so one read can run through several layouts.
 */
package app.config;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Implements the raw Parcelable.Creator, so both methods are typed as Object and callers cast the
 * result. One instance serves exactly one result class, the one picked by kind, and the same class
 * answers both createFromParcel and newArray.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Selects the layout for both methods. It is final, so an instance never changes the type it
     * reads. Values 0 to 28 each have their own branch, and every other value, negative or larger,
     * takes the default branches.
     */
    public final int kind;

    /**
     * The kind is stored without any range check. For example, new ParcelCreator(40) reads
     * ParcelableStringSet objects and allocates ParcelableStringSet arrays, through the default
     * branches of both switches.
     */
    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Reads one object starting at the parcel's current position and leaves the position at that
     * object's end. Fields may arrive in any order, because each header's id is matched on its
     * own. A repeated id overwrites the earlier value, so the last one wins. An absent id leaves
     * the Java default, so an object with an empty body comes back with all nulls, zeros and
     * false. No branch returns null: malformed input shows up as an exception thrown from
     * SafeParcelReader.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The branches differ only in field ids, field types and result class. Ids start at 2 for
        // kinds 0 to 12, kind 14 and the default, and at 1 for kind 13 and kinds 15 to 28. A field
        // copied from one branch to another therefore needs its id checked against that branch's
        // numbering.
        switch (this.kind) {
            case 0: {
                // Consumes the object's own header and returns the absolute offset where its body
                // ends. This call must come before any field read, because the loop condition and
                // the final ensureAtEnd both compare against this offset.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String extraText = null;
                String secondaryText = null;
                String primaryText = null;
                // If the matching fields are missing, type stays 0 and the three strings stay
                // null.
                int type = 0;
                // Loops while the cursor is before end. Each read or skip advances the cursor by
                // that field's declared size, so with well-formed data the loop stops exactly at
                // end. An empty body, where end equals the starting position, skips the loop
                // entirely.
                while (parcel.dataPosition() < end) {
                    // The header packs the field id together with the field's size. It has to be
                    // passed to the read or skip that follows, so that the call knows how many
                    // bytes belong to this field.
                    int header = SafeParcelReader.readHeader(parcel);
                    // Field id 1 has no case here, so it falls to the default skip like any other
                    // unlisted id.
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 2:
                            type = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            primaryText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            secondaryText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            extraText = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            // Skipping an unknown field, instead of failing, lets the parcel carry
                            // ids this branch does not know. The skipped bytes are discarded and
                            // leave no trace in the result.
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                // Confirms the cursor landed exactly on end. If a field's declared size ran past
                // the object body, the check fails here, before any partly filled object is
                // returned.
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The result is built only after the whole body has been parsed. Its fields are
                // assigned directly, so Label needs a no-argument constructor and writable fields
                // that this class can reach.
                Label label = new Label();
                label.type = type;
                label.primaryText = primaryText;
                label.secondaryText = secondaryText;
                label.extraText = extraText;
                return label;
            }
            // Two doubles: id 2 is latitude and id 3 is longitude. The nested if form does the
            // same dispatch as a switch. For example, headers with ids 3, 2 and 9 set longitude,
            // then latitude, and then skip the 9.
            case 1: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // A missing coordinate stays 0.0, and here that cannot be told apart from a real
                // zero.
                double latitude = 0.0d;
                double longitude = 0.0d;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    // Only the id part of the header picks the branch. The size part is used later
                    // by the read or skip that receives the whole header.
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            longitude = SafeParcelReader.readDouble(parcel, header);
                        }
                    } else {
                        latitude = SafeParcelReader.readDouble(parcel, header);
                    }
                }
                // Same end check as every other branch. It runs after both doubles have been read
                // and before the LatLng is built.
                SafeParcelReader.ensureAtEnd(parcel, end);
                LatLng latLng = new LatLng();
                latLng.latitude = latitude;
                latLng.longitude = longitude;
                return latLng;
            }
            // Seven optional strings with ids 2 through 8, mapped in order to line1 through line7.
            // Id n lands in the line numbered n minus 1, so id 5 goes to line4 and id 8 to line7.
            case 2: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String line1 = null;
                String line2 = null;
                String line3 = null;
                String line4 = null;
                String line5 = null;
                String line6 = null;
                String line7 = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 2:
                            line1 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            line2 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            line3 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            line4 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            line5 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            line6 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            line7 = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                // Any of the seven lines that the parcel did not contain is passed through to the
                // Address as null.
                SafeParcelReader.ensureAtEnd(parcel, end);
                Address address = new Address();
                address.line1 = line1;
                address.line2 = line2;
                address.line3 = line3;
                address.line4 = line4;
                address.line5 = line5;
                address.line6 = line6;
                address.line7 = line7;
                return address;
            }
            // Id 2 is an int and id 3 a string. If the parcel carries id 2 twice, first 7 and then
            // 9, the loop keeps only the later value, so id ends as 9.
            case 3: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String name = null;
                int id = 0;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            name = SafeParcelReader.createString(parcel, header);
                        }
                    } else {
                        id = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                NamedId namedId = new NamedId();
                namedId.id = id;
                namedId.name = name;
                return namedId;
            }
            // Ids 2 and 3 map to first and second. Both are strings, so the reader cannot tell
            // them apart by type. The id alone decides which slot each text fills.
            case 4: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String first = null;
                String second = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            second = SafeParcelReader.createString(parcel, header);
                        }
                    } else {
                        first = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                StringPair stringPair = new StringPair();
                stringPair.first = first;
                stringPair.second = second;
                return stringPair;
            }
            // Same wire shape as kind 4, two strings at ids 2 and 3, but it produces a Tag with
            // key and value. The bytes do not tell the two apart; only the kind given to the
            // constructor decides which class comes out.
            case 5: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String key = null;
                String value = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            value = SafeParcelReader.createString(parcel, header);
                        }
                    } else {
                        key = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                Tag tag = new Tag();
                tag.key = key;
                tag.value = value;
                return tag;
            }
            // Ids 2 and 3 are strings and id 4 is an int count. The chain tests for 2, then for 3,
            // and skips anything that is not 4, which leaves the final else for id 4 alone.
            case 6: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // count stays 0 when id 4 is absent.
                int count = 0;
                String title = null;
                String subtitle = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId == 2) {
                        title = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId == 3) {
                        subtitle = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        count = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                TitledCount titledCount = new TitledCount();
                titledCount.title = title;
                titledCount.subtitle = subtitle;
                titledCount.count = count;
                return titledCount;
            }
            // Id 2 is an int code and id 3 a boolean flag. A body that holds only id 2 yields that
            // code with enabled left false.
            case 7: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean enabled = false;
                int code = 0;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId == 2) {
                        code = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        enabled = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                FlagParcelable flagParcelable = new FlagParcelable();
                flagParcelable.code = code;
                flagParcelable.enabled = enabled;
                return flagParcelable;
            }
            // Four ints and one long. The ids do not follow the constructor's order: id 5 carries
            // the long time and id 6 the fourth int.
            case 8: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int firstValue = 0;
                int secondValue = 0;
                int thirdValue = 0;
                int fourthValue = 0;
                // time is read with readLong, so id 5 holds a 64-bit value rather than one of the
                // int slots.
                long time = 0;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 2:
                            firstValue = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            secondValue = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            thirdValue = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            time = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 6:
                            fourthValue = SafeParcelReader.readInt(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The arguments follow Timestamp's parameter order, not wire order. The value from
                // id 6 is the fourth argument, and the long from id 5 comes last.
                return new Timestamp(firstValue, secondValue, thirdValue, fourthValue, time);
            }
            // Id 2 is the type and id 3 a string array. createStringArray builds the whole array
            // from one field. values stays null when id 3 is absent, which is not the same as an
            // empty array.
            case 9: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String[] values = null;
                int type = 0;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            values = SafeParcelReader.createStringArray(parcel, header);
                        }
                    } else {
                        type = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                ParcelableStringArray parcelableStringArray = new ParcelableStringArray();
                parcelableStringArray.type = type;
                parcelableStringArray.values = values;
                return parcelableStringArray;
            }
            // The largest layout of the first numbering: seventeen fields at ids 2 to 18. They mix
            // ints, strings, a byte array, a Point array, a boolean, a double and nine nested
            // objects.
            case 10: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String primaryText = null;
                byte[] bytes = null;
                String secondaryText = null;
                Point[] points = null;
                Label label = null;
                NamedId namedId = null;
                StringPair stringPair = null;
                TitledCount titledCount = null;
                Tag tag = null;
                LatLng latLng = null;
                ParcelableRecord record = null;
                Document document = null;
                ParcelableStringSet stringSet = null;
                int secondaryType = 0;
                double value = 0.0d;
                int primaryType = 0;
                boolean flag = false;
                // Each pass consumes exactly one field, whether it is a primitive, an array or a
                // whole nested object, so nested objects never desynchronise this outer loop as
                // long as their sizes are correct.
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 2:
                            primaryType = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            primaryText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            secondaryText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            secondaryType = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            // createTypedArray reads a length-prefixed array and builds each
                            // element with Point.CREATOR, the framework's creator for
                            // android.graphics.Point.
                            points = SafeParcelReader.createTypedArray(parcel, header, Point.CREATOR);
                            break;
                        case 7:
                            // createParcelable hands the bytes of this field to the given CREATOR
                            // and returns what that creator builds. An exception thrown inside the
                            // nested creator propagates out of this call and aborts the whole
                            // outer read.
                            label = SafeParcelReader.createParcelable(parcel, header, Label.CREATOR);
                            break;
                        case 8:
                            namedId = SafeParcelReader.createParcelable(parcel, header, NamedId.CREATOR);
                            break;
                        case 9:
                            stringPair = SafeParcelReader.createParcelable(parcel, header, StringPair.CREATOR);
                            break;
                        case 10:
                            titledCount = SafeParcelReader.createParcelable(parcel, header, TitledCount.CREATOR);
                            break;
                        case 11:
                            tag = SafeParcelReader.createParcelable(parcel, header, Tag.CREATOR);
                            break;
                        case 12:
                            latLng = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
                            break;
                        case 13:
                            // Ids 13 to 15 nest the record, document and string-set types. Their
                            // own layouts can nest further objects, so how deep one Layout2 read
                            // goes depends on what those creators parse.
                            record = SafeParcelReader.createParcelable(parcel, header, ParcelableRecord.CREATOR);
                            break;
                        case 14:
                            document = SafeParcelReader.createParcelable(parcel, header, Document.CREATOR);
                            break;
                        case 15:
                            stringSet = SafeParcelReader.createParcelable(parcel, header, ParcelableStringSet.CREATOR);
                            break;
                        case 16:
                            // The byte array for id 16 stays null when the field is absent.
                            bytes = SafeParcelReader.createByteArray(parcel, header);
                            break;
                        case 17:
                            // Ids 17 and 18 hold the boolean and the double. With both absent,
                            // flag is false and value is 0.0.
                            flag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 18:
                            value = SafeParcelReader.readDouble(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Every local, including all nine nested objects, is copied into the result even
                // when null. Callers must therefore expect null for any field the writer left out.
                Layout2 layout2 = new Layout2();
                layout2.primaryType = primaryType;
                layout2.primaryText = primaryText;
                layout2.bytes = bytes;
                layout2.secondaryText = secondaryText;
                layout2.secondaryType = secondaryType;
                layout2.points = points;
                layout2.flag = flag;
                layout2.value = value;
                layout2.label = label;
                layout2.namedId = namedId;
                layout2.stringPair = stringPair;
                layout2.titledCount = titledCount;
                layout2.tag = tag;
                layout2.latLng = latLng;
                layout2.record = record;
                layout2.document = document;
                layout2.stringSet = stringSet;
                return layout2;
            }
            // Six ints at ids 2 to 7, a boolean at 8 and a string at 9. For example, a body
            // holding only ids 2 and 9 yields firstValue from id 2 and text from id 9, while the
            // other five ints stay 0 and enabled stays false.
            case 11: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String text = null;
                int firstValue = 0;
                int secondValue = 0;
                int thirdValue = 0;
                int fourthValue = 0;
                int fifthValue = 0;
                int sixthValue = 0;
                boolean enabled = false;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 2:
                            firstValue = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            secondValue = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            thirdValue = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            fourthValue = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            fifthValue = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            sixthValue = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 8:
                            enabled = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 9:
                            text = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                Style style = new Style();
                style.firstValue = firstValue;
                style.secondValue = secondValue;
                style.thirdValue = thirdValue;
                style.fourthValue = fourthValue;
                style.fifthValue = fifthValue;
                style.sixthValue = sixthValue;
                style.enabled = enabled;
                style.text = text;
                return style;
            }
            // Five strings at ids 2 to 6 and two Style objects at ids 7 and 8, both read with
            // Style.CREATOR. Only the id decides which Style becomes firstStyle and which becomes
            // secondStyle.
            case 12: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                String fourthText = null;
                String fifthText = null;
                Style firstStyle = null;
                Style secondStyle = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 2:
                            firstText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            secondText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            thirdText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            fourthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            fifthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            firstStyle = SafeParcelReader.createParcelable(parcel, header, Style.CREATOR);
                            break;
                        case 8:
                            secondStyle = SafeParcelReader.createParcelable(parcel, header, Style.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The result is filled by direct field assignment after the end check. Nested
                // styles that the parcel did not contain stay null.
                ParcelableRecord parcelableRecord = new ParcelableRecord();
                parcelableRecord.firstText = firstText;
                parcelableRecord.secondText = secondText;
                parcelableRecord.thirdText = thirdText;
                parcelableRecord.fourthText = fourthText;
                parcelableRecord.fifthText = fifthText;
                parcelableRecord.firstStyle = firstStyle;
                parcelableRecord.secondStyle = secondStyle;
                return parcelableRecord;
            }
            // Same field types as kind 9, an int and then a string array, but numbered from 1. Id
            // 1 is the type and id 2 the array, and an id 3 here is skipped rather than read.
            case 13: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String[] values = null;
                int type = 0;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            values = SafeParcelReader.createStringArray(parcel, header);
                        }
                    } else {
                        type = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Unlike kind 9, which assigns fields, StringArrayParcelable is built through its
                // constructor with the type first and the array second.
                return new StringArrayParcelable(type, values);
            }
            // An Address followed by two strings, three typed arrays and one string array, at ids
            // 2 to 8. The arrays at ids 5, 6 and 8 use the NamedId, Label and
            // ParcelableStringArray creators, the classes produced by kinds 3, 0 and 9.
            case 14: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Address address = null;
                String firstText = null;
                String secondText = null;
                NamedId[] namedIds = null;
                Label[] labels = null;
                String[] texts = null;
                ParcelableStringArray[] stringArrays = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 2:
                            address = SafeParcelReader.createParcelable(parcel, header, Address.CREATOR);
                            break;
                        case 3:
                            firstText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            secondText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            namedIds = SafeParcelReader.createTypedArray(parcel, header, NamedId.CREATOR);
                            break;
                        case 6:
                            labels = SafeParcelReader.createTypedArray(parcel, header, Label.CREATOR);
                            break;
                        case 7:
                            // texts is a plain string array at id 7, read without any creator. It
                            // sits between the Label array and the ParcelableStringArray array.
                            texts = SafeParcelReader.createStringArray(parcel, header);
                            break;
                        case 8:
                            stringArrays = SafeParcelReader.createTypedArray(parcel, header, ParcelableStringArray.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                Document document = new Document();
                document.address = address;
                document.firstText = firstText;
                document.secondText = secondText;
                document.namedIds = namedIds;
                document.labels = labels;
                document.texts = texts;
                document.stringArrays = stringArrays;
                return document;
            }
            // Fifteen fields numbered 1 to 15: a type, two strings, a byte array, a Point array, a
            // second int at id 6, and nine nested objects at ids 7 to 15.
            case 15: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int type = 0;
                String firstText = null;
                String secondText = null;
                byte[] bytes = null;
                Point[] points = null;
                Badge badge = null;
                Token token = null;
                Credentials credentials = null;
                Version version = null;
                Session2 session = null;
                Coordinate coordinate = null;
                Preferences preferences = null;
                Bundle2 bundle = null;
                Contact contact = null;
                // secondType is declared last but its id is 6, between the Point array and the
                // nested badge. It is also the sixth constructor argument.
                int secondType = 0;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            type = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            firstText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            secondText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            bytes = SafeParcelReader.createByteArray(parcel, header);
                            break;
                        case 5:
                            points = SafeParcelReader.createTypedArray(parcel, header, Point.CREATOR);
                            break;
                        case 6:
                            secondType = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            badge = SafeParcelReader.createParcelable(parcel, header, Badge.CREATOR);
                            break;
                        case 8:
                            token = SafeParcelReader.createParcelable(parcel, header, Token.CREATOR);
                            break;
                        case 9:
                            credentials = SafeParcelReader.createParcelable(parcel, header, Credentials.CREATOR);
                            break;
                        case 10:
                            version = SafeParcelReader.createParcelable(parcel, header, Version.CREATOR);
                            break;
                        case 11:
                            session = SafeParcelReader.createParcelable(parcel, header, Session2.CREATOR);
                            break;
                        case 12:
                            coordinate = SafeParcelReader.createParcelable(parcel, header, Coordinate.CREATOR);
                            break;
                        case 13:
                            preferences = SafeParcelReader.createParcelable(parcel, header, Preferences.CREATOR);
                            break;
                        case 14:
                            bundle = SafeParcelReader.createParcelable(parcel, header, Bundle2.CREATOR);
                            break;
                        case 15:
                            contact = SafeParcelReader.createParcelable(parcel, header, Contact.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Config takes all fifteen values by position, in id order 1 through 15. A field
                // added to the switch reaches Config only if it is also passed here at the
                // matching position.
                return new Config(type, firstText, secondText, bytes, points, secondType, badge, token, credentials, version, session, coordinate, preferences, bundle, contact);
            }
            // Same shape as kind 7, an int code and a boolean enabled, with the ids shifted down
            // by one: id 1 is the code and id 2 is enabled.
            case 16: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int code = 0;
                boolean enabled = false;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId == 1) {
                        code = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        enabled = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Toggle is built through its constructor, code first, instead of by field
                // assignment as in kind 7.
                return new Toggle(code, enabled);
            }
            // Six ints at ids 1 to 6, a boolean at 7 and a string at 8. This is the kind 11 layout
            // with every id shifted down by one.
            case 17: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String text = null;
                boolean enabled = false;
                int secondValue = 0;
                int thirdValue = 0;
                int fourthValue = 0;
                int fifthValue = 0;
                int sixthValue = 0;
                // firstValue is declared last, but it is id 1 and the first constructor argument.
                int firstValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            firstValue = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            secondValue = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            thirdValue = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            fourthValue = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            fifthValue = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            sixthValue = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            enabled = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 8:
                            text = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The arguments run in id order 1 to 8, so id 8's text comes last and id 7's flag
                // just before it.
                return new Settings2(firstValue, secondValue, thirdValue, fourthValue, fifthValue, sixthValue, enabled, text);
            }
            // Five strings and two Settings2 objects at ids 1 to 7, the kind 12 layout shifted
            // down by one. Ids 6 and 7 both use Settings2.CREATOR, and their order here fixes
            // which object becomes the first settings.
            case 18: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                String fourthText = null;
                String fifthText = null;
                Settings2 firstSettings = null;
                Settings2 secondSettings = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            firstText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            secondText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            thirdText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            fourthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            fifthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            firstSettings = SafeParcelReader.createParcelable(parcel, header, Settings2.CREATOR);
                            break;
                        case 7:
                            secondSettings = SafeParcelReader.createParcelable(parcel, header, Settings2.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Preferences receives the values in id order, so the Settings2 from id 6 is
                // passed before the one from id 7.
                return new Preferences(firstText, secondText, thirdText, fourthText, fifthText, firstSettings, secondSettings);
            }
            // An Account at id 1, then two strings, Token and Badge arrays, a string array, and a
            // StringArrayParcelable array at id 7. The structure matches kind 14 but is numbered
            // from 1.
            case 19: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Account account = null;
                String firstText = null;
                String secondText = null;
                Token[] tokens = null;
                Badge[] badges = null;
                String[] texts = null;
                StringArrayParcelable[] stringArrays = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 2:
                            firstText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            secondText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            tokens = SafeParcelReader.createTypedArray(parcel, header, Token.CREATOR);
                            break;
                        case 5:
                            badges = SafeParcelReader.createTypedArray(parcel, header, Badge.CREATOR);
                            break;
                        case 6:
                            texts = SafeParcelReader.createStringArray(parcel, header);
                            break;
                        case 7:
                            stringArrays = SafeParcelReader.createTypedArray(parcel, header, StringArrayParcelable.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Bundle2 receives all seven values in id order. Any array whose field was absent
                // is passed as null, not as an empty array.
                return new Bundle2(account, firstText, secondText, tokens, badges, texts, stringArrays);
            }
            // Fourteen optional strings at ids 1 to 14, where id n fills the n-th constructor
            // argument. The default branch reads the same fourteen strings at ids 2 to 15.
            case 20: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                String fourthText = null;
                String fifthText = null;
                String sixthText = null;
                String seventhText = null;
                String eighthText = null;
                String ninthText = null;
                String tenthText = null;
                String eleventhText = null;
                String twelfthText = null;
                String thirteenthText = null;
                String fourteenthText = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            firstText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            secondText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            thirdText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            fourthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            fifthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            sixthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            seventhText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            eighthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 9:
                            ninthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 10:
                            tenthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 11:
                            eleventhText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 12:
                            twelfthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 13:
                            thirteenthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 14:
                            fourteenthText = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The arguments run in id order, so id 9 becomes ninthText and an absent id 14
                // passes fourteenthText as null.
                return new Contact(firstText, secondText, thirdText, fourthText, fifthText, sixthText, seventhText, eighthText, ninthText, tenthText, eleventhText, twelfthText, thirteenthText, fourteenthText);
            }
            // Id 1 is an int type and ids 2 to 4 are strings. The chain checks 1, 2 and 3 in turn
            // and skips anything that is not 4.
            case 21: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                int type = 0;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId == 1) {
                        type = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        firstText = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId == 3) {
                        secondText = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        thirdText = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Badge takes firstText before type, so the arguments are not in id order. They go
                // id 2, then id 1, then ids 3 and 4.
                return new Badge(firstText, type, secondText, thirdText);
            }
            // Two doubles at ids 1 and 2, the kind 1 layout shifted down by one. The result is
            // built through a constructor rather than by field assignment.
            case 22: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                double latitude = 0.0d;
                double longitude = 0.0d;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId == 1) {
                        latitude = SafeParcelReader.readDouble(parcel, header);
                    } else if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        longitude = SafeParcelReader.readDouble(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new Coordinate(latitude, longitude);
            }
            // Seven strings at ids 1 to 7, passed to Account in id order. It has the same number
            // of strings as kind 2's address lines, which use ids 2 to 8 instead.
            case 23: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                String fourthText = null;
                String fifthText = null;
                String sixthText = null;
                String seventhText = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            firstText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 2:
                            secondText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            thirdText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            fourthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            fifthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            sixthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            seventhText = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new Account(firstText, secondText, thirdText, fourthText, fifthText, sixthText, seventhText);
            }
            // Id 1 is an int type and id 2 a string value. Token's constructor takes the type
            // first, matching id order.
            case 24: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String value = null;
                int type = 0;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            value = SafeParcelReader.createString(parcel, header);
                        }
                    } else {
                        type = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new Token(type, value);
            }
            // Two strings at ids 1 and 2, passed in id order. A body that holds only id 2 yields a
            // Credentials whose first text is null.
            case 25: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstText = null;
                String secondText = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            secondText = SafeParcelReader.createString(parcel, header);
                        }
                    } else {
                        firstText = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new Credentials(firstText, secondText);
            }
            // Same wire shape as kind 25. Only the result class, Session2, differs, so the
            // creator's kind is the only thing that tells the two apart.
            case 26: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstText = null;
                String secondText = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            secondText = SafeParcelReader.createString(parcel, header);
                        }
                    } else {
                        firstText = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new Session2(firstText, secondText);
            }
            // Strings at ids 1 and 2 and an int at id 3. For example, headers with ids 3, 1 and 4
            // set number, then firstText, and then skip the 4.
            case 27: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstText = null;
                String secondText = null;
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId == 1) {
                        firstText = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId == 2) {
                        secondText = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        number = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new Version(firstText, secondText, number);
            }
            // Four ints at ids 1 to 4 and a long at id 5. Compared with kind 8, the ids shift down
            // by one and there is no sixth field, so the long has the last id and is also the last
            // argument.
            case 28: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int firstValue = 0;
                int secondValue = 0;
                int thirdValue = 0;
                int fourthValue = 0;
                long time = 0;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 1:
                            firstValue = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            secondValue = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            thirdValue = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            fourthValue = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            time = SafeParcelReader.readLong(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The arguments follow id order here. This differs from kind 8, where the long is
                // the fifth field but not the last id.
                return new Checkpoint(firstValue, secondValue, thirdValue, fourthValue, time);
            }
            // Reached for any kind outside 0 to 28, including negative ones. Fourteen strings at
            // ids 2 to 15 fill ParcelableStringSet's fields, with id n going to the text numbered
            // n minus 1; for example, id 15 goes to fourteenthText.
            default: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                String fourthText = null;
                String fifthText = null;
                String sixthText = null;
                String seventhText = null;
                String eighthText = null;
                String ninthText = null;
                String tenthText = null;
                String eleventhText = null;
                String twelfthText = null;
                String thirteenthText = null;
                String fourteenthText = null;
                // As in the other branches, id 1 and any id above 15 fall to the skip and leave
                // every field untouched.
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 2:
                            firstText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            secondText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            thirdText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            fourthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            fifthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            sixthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            seventhText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 9:
                            eighthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 10:
                            ninthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 11:
                            tenthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 12:
                            eleventhText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 13:
                            twelfthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 14:
                            thirteenthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 15:
                            fourteenthText = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Each string goes into its field by direct assignment, and any id the parcel
                // lacked leaves that field null.
                ParcelableStringSet parcelableStringSet = new ParcelableStringSet();
                parcelableStringSet.firstText = firstText;
                parcelableStringSet.secondText = secondText;
                parcelableStringSet.thirdText = thirdText;
                parcelableStringSet.fourthText = fourthText;
                parcelableStringSet.fifthText = fifthText;
                parcelableStringSet.sixthText = sixthText;
                parcelableStringSet.seventhText = seventhText;
                parcelableStringSet.eighthText = eighthText;
                parcelableStringSet.ninthText = ninthText;
                parcelableStringSet.tenthText = tenthText;
                parcelableStringSet.eleventhText = eleventhText;
                parcelableStringSet.twelfthText = twelfthText;
                parcelableStringSet.thirteenthText = thirteenthText;
                parcelableStringSet.fourteenthText = fourteenthText;
                return parcelableStringSet;
            }
        }
    }

    /**
     * Allocates a typed array of length i, filled with nulls, for the same class that
     * createFromParcel produces for this kind. Parcel uses creators this way when it reads typed
     * arrays, so the two switches have to stay in step. A negative i makes the allocation throw
     * NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int i) {
        // The mapping matches createFromParcel case for case, from kind 0 giving Label to kind 28
        // giving Checkpoint.
        switch (this.kind) {
            case 0:
                return new Label[i];
            case 1:
                return new LatLng[i];
            case 2:
                return new Address[i];
            case 3:
                return new NamedId[i];
            case 4:
                return new StringPair[i];
            case 5:
                return new Tag[i];
            case 6:
                return new TitledCount[i];
            case 7:
                return new FlagParcelable[i];
            case 8:
                return new Timestamp[i];
            case 9:
                return new ParcelableStringArray[i];
            case 10:
                return new Layout2[i];
            case 11:
                return new Style[i];
            case 12:
                return new ParcelableRecord[i];
            case 13:
                return new StringArrayParcelable[i];
            case 14:
                return new Document[i];
            case 15:
                return new Config[i];
            case 16:
                return new Toggle[i];
            case 17:
                return new Settings2[i];
            case 18:
                return new Preferences[i];
            case 19:
                return new Bundle2[i];
            case 20:
                return new Contact[i];
            case 21:
                return new Badge[i];
            case 22:
                return new Coordinate[i];
            case 23:
                return new Account[i];
            case 24:
                return new Token[i];
            case 25:
                return new Credentials[i];
            case 26:
                return new Session2[i];
            case 27:
                return new Version[i];
            case 28:
                return new Checkpoint[i];
            // Any kind outside 0 to 28 gives ParcelableStringSet arrays, matching the default
            // parse branch.
            default:
                return new ParcelableStringSet[i];
        }
    }
}
