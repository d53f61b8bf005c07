/*
 * Runs four statements once, at class initialization, each creating a single-entry map from
 * Payload.class to a DEFAULT-mode Binding for tags 1 to 4; write throws on every call.
 */
package app.parcel;

import common.CollectionUtils;
import encoding.EncoderFactory;
import encoding.RegistryBuilder;

/**
 * Builds the {@link Payload} bindings for tags 1 to 4.
 */
public final class ModelRegistrarOne implements EncoderFactory {

    public static final ModelRegistrarOne INSTANCE = new ModelRegistrarOne();

    static {
        CollectionUtils.unmodifiable(CollectionUtils.mapOf(Payload.class, new Binding(1, Mode.DEFAULT)));
        CollectionUtils.unmodifiable(CollectionUtils.mapOf(Payload.class, new Binding(2, Mode.DEFAULT)));
        CollectionUtils.unmodifiable(CollectionUtils.mapOf(Payload.class, new Binding(3, Mode.DEFAULT)));
        CollectionUtils.unmodifiable(CollectionUtils.mapOf(Payload.class, new Binding(4, Mode.DEFAULT)));
    }

    @Override
    public void write(Object obj, Object target) {
        if (obj == null) {
            // The cast comes first, so a wrong-typed non-null target raises ClassCastException
            // before throw null raises NullPointerException.
            RegistryBuilder registry = (RegistryBuilder) target;
            throw null;
        }
        // Reached for any non-null obj.
        throw new ClassCastException();
    }
}
