/*
 * Runs three statements once, at class initialization, each creating a single-entry map from
 * Payload.class to a DEFAULT-mode Binding for tags 1 to 3; write throws on every call.
 */
package app.parcel;

import common.CollectionUtils;
import encoding.EncoderFactory;
import encoding.RegistryBuilder;

/**
 * Builds the {@link Payload} bindings for tags 1 to 3.
 */
public final class ModelRegistrarTwo implements EncoderFactory {

    public static final ModelRegistrarTwo INSTANCE = new ModelRegistrarTwo();

    static {
        CollectionUtils.unmodifiable(CollectionUtils.mapOf(Payload.class, new Binding(1, Mode.DEFAULT)));
        CollectionUtils.unmodifiable(CollectionUtils.mapOf(Payload.class, new Binding(2, Mode.DEFAULT)));
        CollectionUtils.unmodifiable(CollectionUtils.mapOf(Payload.class, new Binding(3, Mode.DEFAULT)));
    }

    @Override
    public void write(Object obj, Object target) {
        if (obj == null) {
            // The cast happens first, so a non-null target of another type raises
            // ClassCastException instead of NullPointerException.
            RegistryBuilder registry = (RegistryBuilder) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
