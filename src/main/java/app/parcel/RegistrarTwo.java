package app.parcel;

import app.common.ExtensionRegistry;
import app.encoding.EncoderFactory;
import app.encoding.RegistryBuilder;

public final class RegistrarTwo implements EncoderFactory {
    public static final RegistrarTwo INSTANCE = new RegistrarTwo();

    static {
        // Both bindings go to Payload.class, in the order 1 then 2, during class initialization.
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(1, Mode.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(2, Mode.DEFAULT)));
    }

    @Override
    public void encode(Object payload, Object writer) {
        // encode never returns normally. A null payload throws NullPointerException, and a
        // non-null payload throws ClassCastException.
        if (payload == null) {
            RegistryBuilder builder = (RegistryBuilder) writer;
            throw null;
        }

        throw new ClassCastException();
    }
}
