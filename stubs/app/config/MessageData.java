// Stand-in for the Play services merged parcelable creator (renamed): kind picks the type; the types it builds are not here.
package app.config;

public final class MessageData implements android.os.Parcelable.Creator {
    public final int kind;

    public MessageData(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(android.os.Parcel parcel) {
        throw new UnsupportedOperationException("No parcelable creator of kind " + kind);
    }

    @Override
    public Object[] newArray(int size) {
        return new Object[size];
    }
}
