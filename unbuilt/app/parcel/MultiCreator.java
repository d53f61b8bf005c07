/*
 * Rebuilds one of thirteen model types from a SafeParcel-encoded Parcel, with the type fixed for
 * each instance by the constructor's int. createFromParcel switches on that int. Each branch reads
 * the object header to find where the object ends, then reads field headers until the parcel
 * position reaches that end, keeping known fields in locals and skipping the rest. It then checks
 * that it stopped exactly at the end and calls the model's constructor. Nested models are read
 * through their own CREATOR: a Pack is built from Blocks, a Block from Groups, a Group from Frames
 * and a Frame from Items. newArray allocates the matching array type.
 */
package app.parcel;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class MultiCreator implements Parcelable.Creator {

    /**
     * Chooses the branch in both createFromParcel and newArray; 0 to 11 pick specific types, and
     * any other value, negative included, falls to Item in both, so the two methods agree on the
     * element type.
     */
    public final int type;

    public MultiCreator(int type) {
        this.type = type;
    }

    /**
     * Returns a new model from every branch, never null; a field absent from the parcel keeps its
     * Java default (0, false or null), and if a field id appears twice, the later read overwrites
     * the earlier one.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 0: {
                // validateObjectHeader returns the absolute parcel position where this object's
                // body ends; both the loop and ensureAtEnd compare against it, and nested objects
                // inside the body are consumed by their own creators.
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                // Locals hold the defaults for absent fields; this branch reads only ids 2 to 6,
                // so an id 1 field is skipped like any other unknown id.
                long f_elapsed = 0; int f_flags = 0, f_cpu = 0, f_latency = 0, f_child = 0;
                // The loop stops once the position reaches the end; a field that reads past the
                // end leaves the position beyond it, which ensureAtEnd then catches.
                while (parcel.dataPosition() < validateObjectHeader) {
                    // Each header describes one field, giving its id and its length, and the typed
                    // read helpers use it to consume exactly that field.
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 2: f_latency = SafeParcelReader.readInt(parcel, readHeader); break;
                        case 3: f_child = SafeParcelReader.readInt(parcel, readHeader); break;
                        case 4: f_cpu = SafeParcelReader.readInt(parcel, readHeader); break;
                        case 5: f_elapsed = SafeParcelReader.readLong(parcel, readHeader); break;
                        case 6: f_flags = SafeParcelReader.readInt(parcel, readHeader); break;
                        // Unknown ids are skipped by their encoded length, so extra fields in the
                        // body do not disturb the fields that are read.
                        default: SafeParcelReader.skipUnknownField(parcel, readHeader);
                    }
                }
                // Rejects the parcel when the position is not exactly at the end, as happens when
                // a field's length overruns the object.
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                // Arguments follow the constructor order, not the field id order: flags (id 6)
                // comes before elapsed (id 5). Example: a body with id 2 = 7 and id 5 = 100 gives
                // TimingRecord(7, 0, 0, 0, 100).
                return new TimingRecord(f_latency, f_child, f_cpu, f_flags, f_elapsed);
            }
            case 1: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                // Metrics uses the same header and loop pattern as type 0; id 6 is its only float
                // field.
                int f_id = 0, f_width = 0, f_height = 0, f_dpi = 0; float f_scale = 0.0f;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 2: f_id = SafeParcelReader.readInt(parcel, readHeader); break;
                        case 3: f_width = SafeParcelReader.readInt(parcel, readHeader); break;
                        case 4: f_height = SafeParcelReader.readInt(parcel, readHeader); break;
                        case 5: f_dpi = SafeParcelReader.readInt(parcel, readHeader); break;
                        case 6: f_scale = SafeParcelReader.readFloat(parcel, readHeader); break;
                        default: SafeParcelReader.skipUnknownField(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                // Arguments match field ids 2 to 6 in order.
                return new Metrics(f_id, f_width, f_height, f_dpi, f_scale);
            }
            case 2: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                int f_index = 0, f_align = 0; boolean f_enabled = false; int f_count = 0; float f_weight = 0.0f;
                // Object fields stay null when absent, so Layout can receive a null sections array
                // or null Metrics.
                Section[] sections = null; Metrics metrics = null, secondMetrics = null, thirdMetrics = null; String f_text = null, f_detail = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        // The array elements are decoded by Section.CREATOR from within this
                        // field's bytes.
                        case 2: sections = SafeParcelReader.createTypedArray(parcel, readHeader, Section.CREATOR); break;
                        case 3: metrics = SafeParcelReader.createParcelable(parcel, readHeader, Metrics.CREATOR); break;
                        // Ids 3, 4 and 5 all decode Metrics and differ only by id, feeding the
                        // second, third and fourth constructor arguments.
                        case 4: secondMetrics = SafeParcelReader.createParcelable(parcel, readHeader, Metrics.CREATOR); break;
                        case 5: thirdMetrics = SafeParcelReader.createParcelable(parcel, readHeader, Metrics.CREATOR); break;
                        // The local stays null if id 6 never appears.
                        case 6: f_text = SafeParcelReader.createString(parcel, readHeader); break;
                        case 7: f_weight = SafeParcelReader.readFloat(parcel, readHeader); break;
                        case 8: f_detail = SafeParcelReader.createString(parcel, readHeader); break;
                        case 9: f_index = SafeParcelReader.readInt(parcel, readHeader); break;
                        case 10: f_enabled = SafeParcelReader.readBoolean(parcel, readHeader); break;
                        case 11: f_count = SafeParcelReader.readInt(parcel, readHeader); break;
                        case 12: f_align = SafeParcelReader.readInt(parcel, readHeader); break;
                        default: SafeParcelReader.skipUnknownField(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                // The argument order follows field ids 2 to 12 in sequence.
                return new Layout(sections, metrics, secondMetrics, thirdMetrics, f_text, f_weight, f_detail, f_index, f_enabled, f_count, f_align);
            }
            case 3: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                // Type 3 has no known fields: every field present is skipped, and only the end
                // bound and the final end check apply.
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        default: SafeParcelReader.skipUnknownField(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                // Every call yields a new EmptyRecord, whatever the body held.
                return new EmptyRecord();
            }
            case 4: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                // The single optional string at id 2 stays null when absent.
                String f_text = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 2: f_text = SafeParcelReader.createString(parcel, readHeader); break;
                        default: SafeParcelReader.skipUnknownField(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new TextRecord(f_text);
            }
            case 5: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                // Like Layout, Section takes an array and two Metrics, but here the array holds
                // EmptyRecord and f_align is a float read from id 6.
                boolean f_enabled = false; EmptyRecord[] records = null;
                Metrics metrics = null, secondMetrics = null; String f_text = null, f_detail = null; float f_align = 0.0f;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 2: records = SafeParcelReader.createTypedArray(parcel, readHeader, EmptyRecord.CREATOR); break;
                        case 3: metrics = SafeParcelReader.createParcelable(parcel, readHeader, Metrics.CREATOR); break;
                        case 4: secondMetrics = SafeParcelReader.createParcelable(parcel, readHeader, Metrics.CREATOR); break;
                        case 5: f_text = SafeParcelReader.createString(parcel, readHeader); break;
                        case 6: f_align = SafeParcelReader.readFloat(parcel, readHeader); break;
                        case 7: f_detail = SafeParcelReader.createString(parcel, readHeader); break;
                        case 8: f_enabled = SafeParcelReader.readBoolean(parcel, readHeader); break;
                        default: SafeParcelReader.skipUnknownField(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                // Arguments follow field ids 2 to 8 in order.
                return new Section(records, metrics, secondMetrics, f_text, f_align, f_detail, f_enabled);
            }
            case 6: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                // Type 6 numbers its fields from 1, unlike the branches above that have known
                // fields, which start at 2.
                long f_duration = 0; int f_reads = 0, f_count = 0, f_writes = 0, f_media = 0;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 1: f_count = SafeParcelReader.readInt(parcel, readHeader); break;
                        case 2: f_writes = SafeParcelReader.readInt(parcel, readHeader); break;
                        case 3: f_media = SafeParcelReader.readInt(parcel, readHeader); break;
                        case 4: f_reads = SafeParcelReader.readInt(parcel, readHeader); break;
                        case 5: f_duration = SafeParcelReader.readLong(parcel, readHeader); break;
                        default: SafeParcelReader.skipUnknownField(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                // Arguments follow ids 1 to 5, so the single long, id 5, comes last.
                return new Counters(f_count, f_writes, f_media, f_reads, f_duration);
            }
            case 7: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                // Types 7, 8 and 9 share ids 1 to 4 (text, Rect, Point list, detail); the default
                // branch shares ids 1 to 3 but reads id 4 as a float.
                ArrayList<Point> points = null; String f_text = null, f_detail = null;
                Rect rect = null; ArrayList<Group> groups = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 1: f_text = SafeParcelReader.createString(parcel, readHeader); break;
                        // Rect and Point are decoded by the Android framework's own CREATORs.
                        case 2: rect = SafeParcelReader.createParcelable(parcel, readHeader, Rect.CREATOR); break;
                        case 3: points = SafeParcelReader.createTypedList(parcel, readHeader, Point.CREATOR); break;
                        case 4: f_detail = SafeParcelReader.createString(parcel, readHeader); break;
                        // Lists arrive as ArrayList, unlike the arrays in types 2 and 5, and stay
                        // null when the field is absent.
                        case 5: groups = SafeParcelReader.createTypedList(parcel, readHeader, Group.CREATOR); break;
                        default: SafeParcelReader.skipUnknownField(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                // Block's constructor takes detail after the point list, matching id order 1 to 5.
                return new Block(f_text, rect, points, f_detail, groups);
            }
            case 8: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                float f_angle = 0.0f, f_score = 0.0f; String f_text = null, f_detail = null;
                Rect rect = null; ArrayList<Item> items = null; ArrayList<Point> points = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 1: f_text = SafeParcelReader.createString(parcel, readHeader); break;
                        case 2: rect = SafeParcelReader.createParcelable(parcel, readHeader, Rect.CREATOR); break;
                        case 3: points = SafeParcelReader.createTypedList(parcel, readHeader, Point.CREATOR); break;
                        case 4: f_detail = SafeParcelReader.createString(parcel, readHeader); break;
                        case 5: f_angle = SafeParcelReader.readFloat(parcel, readHeader); break;
                        case 6: f_score = SafeParcelReader.readFloat(parcel, readHeader); break;
                        case 7: items = SafeParcelReader.createTypedList(parcel, readHeader, Item.CREATOR); break;
                        default: SafeParcelReader.skipUnknownField(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                // Constructor order differs from id order: the floats from ids 5 and 6 come first,
                // followed by the Rect, text, detail, points and items.
                return new Frame(f_angle, f_score, rect, f_text, f_detail, points, items);
            }
            case 9: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                Rect rect = null; float f_angle = 0.0f, f_score = 0.0f;
                String f_text = null, f_detail = null; ArrayList<Frame> frames = null; ArrayList<Point> points = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 1: f_text = SafeParcelReader.createString(parcel, readHeader); break;
                        case 2: rect = SafeParcelReader.createParcelable(parcel, readHeader, Rect.CREATOR); break;
                        case 3: points = SafeParcelReader.createTypedList(parcel, readHeader, Point.CREATOR); break;
                        case 4: f_detail = SafeParcelReader.createString(parcel, readHeader); break;
                        // Group puts its Frame list at id 5 and its floats at ids 6 and 7, the
                        // reverse of Frame, whose floats sit at ids 5 and 6 before its list at id
                        // 7.
                        case 5: frames = SafeParcelReader.createTypedList(parcel, readHeader, Frame.CREATOR); break;
                        case 6: f_angle = SafeParcelReader.readFloat(parcel, readHeader); break;
                        case 7: f_score = SafeParcelReader.readFloat(parcel, readHeader); break;
                        default: SafeParcelReader.skipUnknownField(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                // Same argument order as Frame: floats, Rect, text, detail, points, then the
                // nested list.
                return new Group(f_angle, f_score, rect, f_text, f_detail, points, frames);
            }
            case 10: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                // Two fields: text at id 1 and the Block list at id 2.
                String f_text = null; ArrayList<Block> blocks = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 1: f_text = SafeParcelReader.createString(parcel, readHeader); break;
                        case 2: blocks = SafeParcelReader.createTypedList(parcel, readHeader, Block.CREATOR); break;
                        default: SafeParcelReader.skipUnknownField(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new Pack(f_text, blocks);
            }
            case 11: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                int f_index = 0; String f_key = null;
                // Label has four strings, one int and two booleans; absent booleans read as false.
                boolean f_enabled = false, f_visible = false; String f_value = null, f_hint = null, f_source = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 1: f_key = SafeParcelReader.createString(parcel, readHeader); break;
                        case 2: f_value = SafeParcelReader.createString(parcel, readHeader); break;
                        case 3: f_hint = SafeParcelReader.createString(parcel, readHeader); break;
                        case 4: f_enabled = SafeParcelReader.readBoolean(parcel, readHeader); break;
                        case 5: f_index = SafeParcelReader.readInt(parcel, readHeader); break;
                        case 6: f_source = SafeParcelReader.createString(parcel, readHeader); break;
                        case 7: f_visible = SafeParcelReader.readBoolean(parcel, readHeader); break;
                        default: SafeParcelReader.skipUnknownField(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                // Arguments follow ids 1 to 7 in order.
                return new Label(f_key, f_value, f_hint, f_enabled, f_index, f_source, f_visible);
            }
            // Catches every type outside 0 to 11 and builds an Item, the element type of Frame's
            // id 7 list.
            default: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                float f_angle = 0.0f, f_score = 0.0f; String f_text = null;
                Rect rect = null; ArrayList<Point> points = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 1: f_text = SafeParcelReader.createString(parcel, readHeader); break;
                        case 2: rect = SafeParcelReader.createParcelable(parcel, readHeader, Rect.CREATOR); break;
                        case 3: points = SafeParcelReader.createTypedList(parcel, readHeader, Point.CREATOR); break;
                        case 4: f_angle = SafeParcelReader.readFloat(parcel, readHeader); break;
                        case 5: f_score = SafeParcelReader.readFloat(parcel, readHeader); break;
                        default: SafeParcelReader.skipUnknownField(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                // Item(text, Rect, points, angle, score) follows ids 1 to 5 in order.
                return new Item(f_text, rect, points, f_angle, f_score);
            }
        }
    }

    /**
     * A Parcel calls this when reading a typed array. It allocates an empty array of the type that
     * createFromParcel builds for the same type value. size is passed straight through, so a
     * negative size throws NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 0: return new TimingRecord[size];
            case 1: return new Metrics[size];
            case 2: return new Layout[size];
            case 3: return new EmptyRecord[size];
            case 4: return new TextRecord[size];
            case 5: return new Section[size];
            case 6: return new Counters[size];
            case 7: return new Block[size];
            case 8: return new Frame[size];
            case 9: return new Group[size];
            case 10: return new Pack[size];
            case 11: return new Label[size];
            default: return new Item[size];
        }
    }
}
