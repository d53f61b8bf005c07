package app.parcel;

import app.common.ExtensionRegistry;
import app.encoding.EncoderFactory;
import app.encoding.RegistryBuilder;

public final class RegistrarSix implements EncoderFactory {
    public static final RegistrarSix INSTANCE = new RegistrarSix();

    static {
        // Six bindings for Payload.class are registered in ascending order, 1 through 6, once, at
        // class initialization.
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(1, Mode.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(2, Mode.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(3, Mode.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(4, Mode.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(5, Mode.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(6, Mode.DEFAULT)));
    }

    @Override
    public void encode(Object payload, Object writer) {
        // encode never completes normally. A null payload throws NullPointerException after
        // casting the writer, and a non-null payload throws ClassCastException.
        if (payload == null) {
            RegistryBuilder builder = (RegistryBuilder) writer;
            throw null;
        }
        throw new ClassCastException();
    }
}
