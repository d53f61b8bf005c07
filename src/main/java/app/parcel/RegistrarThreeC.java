package app.parcel;

import app.common.ExtensionRegistry;
import app.encoding.EncoderFactory;
import app.encoding.RegistryBuilder;

public final class RegistrarThreeC implements EncoderFactory {
    public static final RegistrarThreeC INSTANCE = new RegistrarThreeC();

    static {
        // Registers bindings 1 through 3 for Payload.class in ascending order when the class
        // initializes.
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(1, Mode.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(2, Mode.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(3, Mode.DEFAULT)));
    }

    @Override
    public void encode(Object payload, Object writer) {
        // encode always throws. A null payload throws NullPointerException, and a non-null payload
        // throws ClassCastException.
        if (payload == null) {
            RegistryBuilder builder = (RegistryBuilder) writer;
            throw null;
        }
        throw new ClassCastException();
    }
}
