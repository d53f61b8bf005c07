/*
 * Encoder factory whose shared INSTANCE the registry below pairs with DispatcherRecord. The first
 * time the class initializes, it builds four field-tag descriptors. Its encoding method writes
 * nothing and ends by throwing.
 */
package app.config;

public final class NativeTypeEncoderA implements encoding.EncoderFactory {
    public static final NativeTypeEncoderA INSTANCE = new NativeTypeEncoderA();

    // static constructor
    static {
        // Runs once, at class initialization. Each call annotates FieldTag with tag numbers 1 to 4
        // and default number encoding, then builds it. No result is stored in a field.
        descriptor.ExtensionRegistry.build(descriptor.ExtensionRegistry.annotate(FieldTag.class,
                new FieldTagValue(1, NumberEncoding.DEFAULT)));
        descriptor.ExtensionRegistry.build(descriptor.ExtensionRegistry.annotate(FieldTag.class,
                new FieldTagValue(2, NumberEncoding.DEFAULT)));
        descriptor.ExtensionRegistry.build(descriptor.ExtensionRegistry.annotate(FieldTag.class,
                new FieldTagValue(3, NumberEncoding.DEFAULT)));
        descriptor.ExtensionRegistry.build(descriptor.ExtensionRegistry.annotate(FieldTag.class,
                new FieldTagValue(4, NumberEncoding.DEFAULT)));
    }

    // Always throws: a null receiver fails with NullPointerException, any other with ClassCastException.
    @Override
    public final void encodeInto(Object receiver, Object context) {
        // The context cast runs only on this path, so a non-null context of another type raises
        // ClassCastException before the null throw is reached.
        if (receiver == null) {
            encoding.EncoderContext encoderContext = (encoding.EncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }

}
