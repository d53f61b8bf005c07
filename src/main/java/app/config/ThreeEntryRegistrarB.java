/*
 * Holds one shared EncoderFactory instance whose static initializer matches the three-entry
 * registrar: ExtensionType maps for descriptors 1 to 3, none of them kept. accept always throws,
 * with NullPointerException for a null value and ClassCastException for anything else.
 */
package app.config;

import app.encoders.EncoderFactory;
import app.encoders.RegistryBuilder;
import app.fields.PropertyMaps;

public final class ThreeEntryRegistrarB implements EncoderFactory {
    public static final ThreeEntryRegistrarB INSTANCE = new ThreeEntryRegistrarB();

    static {
        PropertyMaps.unmodifiableCopy(PropertyMaps.singletonProperty(ExtensionType.class, new ExtensionDescriptor(1, ExtensionDefaults.DEFAULT)));
        PropertyMaps.unmodifiableCopy(PropertyMaps.singletonProperty(ExtensionType.class, new ExtensionDescriptor(2, ExtensionDefaults.DEFAULT)));
        PropertyMaps.unmodifiableCopy(PropertyMaps.singletonProperty(ExtensionType.class, new ExtensionDescriptor(3, ExtensionDefaults.DEFAULT)));
    }

    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            // A non-null context that is not a RegistryBuilder fails this cast before the null
            // throw.
            RegistryBuilder builder = (RegistryBuilder) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
