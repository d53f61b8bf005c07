/*
 * At class initialization, creates one single-entry map from Payload.class to a DEFAULT-mode
 * Binding for tags 1 and 2; write throws on every call.
 */
package app.parcel;

import common.CollectionUtils;
import encoding.EncoderFactory;
import encoding.RegistryBuilder;

/**
 * Builds the {@link Payload} bindings for tags 1 and 2.
 */
public final class ModelRegistrarThree implements EncoderFactory {

    public static final ModelRegistrarThree INSTANCE = new ModelRegistrarThree();

    static {
        CollectionUtils.unmodifiable(CollectionUtils.mapOf(Payload.class, new Binding(1, Mode.DEFAULT)));
        CollectionUtils.unmodifiable(CollectionUtils.mapOf(Payload.class, new Binding(2, Mode.DEFAULT)));
    }

    @Override
    public void write(Object obj, Object target) {
        if (obj == null) {
            // A non-RegistryBuilder target fails this cast before throw null runs.
            RegistryBuilder registry = (RegistryBuilder) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
