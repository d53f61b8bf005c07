package app.parcel;

import app.common.ExtensionRegistry;
import app.encoding.EncoderFactory;
import app.encoding.RegistryBuilder;

public final class RegistrarTwoD implements EncoderFactory {
    public static final RegistrarTwoD INSTANCE = new RegistrarTwoD();

    static {
        // Registers bindings 1 and 2 for Payload.class, in that order, when the class initializes.
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(1, Mode.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(2, Mode.DEFAULT)));
    }

    @Override
    public void encode(Object payload, Object writer) {
        // encode always throws. A null payload throws NullPointerException, and anything else
        // throws ClassCastException.
        if (payload == null) {
            RegistryBuilder builder = (RegistryBuilder) writer;
            throw null;
        }
        throw new ClassCastException();
    }
}
