/*
 * Runs six statements once, when the class is initialized, each creating a single-entry map from
 * Payload.class to a DEFAULT-mode Binding for tags 1 to 6; write ends every call by throwing.
 */
package app.parcel;

import common.CollectionUtils;
import encoding.EncoderFactory;
import encoding.RegistryBuilder;

/**
 * Builds the {@link Payload} bindings for tags 1 to 6.
 */
public final class ModelRegistrarFour implements EncoderFactory {

    public static final ModelRegistrarFour INSTANCE = new ModelRegistrarFour();

    static {
        // Each map holds one entry and is wrapped by CollectionUtils.unmodifiable.
        CollectionUtils.unmodifiable(CollectionUtils.mapOf(Payload.class, new Binding(1, Mode.DEFAULT)));
        CollectionUtils.unmodifiable(CollectionUtils.mapOf(Payload.class, new Binding(2, Mode.DEFAULT)));
        CollectionUtils.unmodifiable(CollectionUtils.mapOf(Payload.class, new Binding(3, Mode.DEFAULT)));
        CollectionUtils.unmodifiable(CollectionUtils.mapOf(Payload.class, new Binding(4, Mode.DEFAULT)));
        CollectionUtils.unmodifiable(CollectionUtils.mapOf(Payload.class, new Binding(5, Mode.DEFAULT)));
        CollectionUtils.unmodifiable(CollectionUtils.mapOf(Payload.class, new Binding(6, Mode.DEFAULT)));
    }

    @Override
    public void write(Object obj, Object target) {
        if (obj == null) {
            // This cast runs before the throw, so a non-null target that is not a RegistryBuilder
            // raises ClassCastException instead of the NullPointerException that throw null
            // produces.
            RegistryBuilder registry = (RegistryBuilder) target;
            throw null;
        }
        // Every non-null obj ends here.
        throw new ClassCastException();
    }
}
