package app.parcel;

import app.common.ExtensionRegistry;
import app.encoding.EncoderFactory;
import app.encoding.RegistryBuilder;

public final class RegistrarSeven implements EncoderFactory {
    public static final RegistrarSeven INSTANCE = new RegistrarSeven();

    static {
        // Seven bindings for Payload.class are registered in ascending order, 1 through 7, once at
        // class initialization, before INSTANCE is available to callers.
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(1, Mode.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(2, Mode.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(3, Mode.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(4, Mode.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(5, Mode.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(6, Mode.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(7, Mode.DEFAULT)));
    }

    @Override
    public void encode(Object payload, Object writer) {
        // encode never returns normally. A null payload throws NullPointerException after the
        // writer cast, and any other payload throws ClassCastException.
        if (payload == null) {
            RegistryBuilder builder = (RegistryBuilder) writer;
            throw null;
        }
        throw new ClassCastException();
    }
}
