package app.parcel;

import app.common.ExtensionRegistry;
import app.encoding.EncoderFactory;
import app.encoding.RegistryBuilder;

public final class RegistrarOne implements EncoderFactory {
    public static final RegistrarOne INSTANCE = new RegistrarOne();

    static {
        ExtensionRegistry.register(ExtensionRegistry.entry(Payload.class, new Binding(1, Mode.DEFAULT)));
    }

    @Override
    public void encode(Object payload, Object writer) {

        // encode never returns normally. A null payload throws NullPointerException, and any other
        // payload throws ClassCastException.
        if (payload == null) {
            RegistryBuilder builder = (RegistryBuilder) writer;
            throw null;
        }

        throw new ClassCastException();
    }
}
