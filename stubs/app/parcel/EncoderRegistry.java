// Stand-in for a library result builder (renamed): the parts it built.
package app.parcel;

public class EncoderRegistry {
    public Object first;
    public Object second;
    public Object third;
}
