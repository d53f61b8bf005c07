package app.parcel;

import app.common.ExtensionRegistry;
import app.encoding.EncoderFactory;
import app.encoding.RegistryBuilder;

public final class RegistrarFive implements EncoderFactory {
    public static final RegistrarFive INSTANCE = new RegistrarFive();

    static {
        // Five bindings for Payload.class are registered in ascending order, 1 through 5, once per
        // class load.
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(1, Mode.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(2, Mode.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(3, Mode.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(4, Mode.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(5, Mode.DEFAULT)));
    }

    @Override
    public void encode(Object payload, Object writer) {
        // encode never returns normally. A null payload throws NullPointerException after the
        // writer is cast, so a writer that is not a RegistryBuilder throws ClassCastException
        // first.
        if (payload == null) {
            RegistryBuilder builder = (RegistryBuilder) writer;
            throw null;
        }
        throw new ClassCastException();
    }
}
