/*
 * Holds one shared EncoderFactory instance. Its static initializer builds six unmodifiable
 * single-property maps for ExtensionType, one for each descriptor from 1 to 6 with the default
 * setting, and keeps none of them. accept always throws: NullPointerException via throw null for a
 * null value, and ClassCastException for any other value.
 */
package app.config;

import app.encoders.EncoderFactory;
import app.encoders.RegistryBuilder;
import app.fields.PropertyMaps;

public final class SixEntryRegistrar implements EncoderFactory {
    /**
     * Created during class initialization, so the six map builds run once, before INSTANCE is
     * first read.
     */
    public static final SixEntryRegistrar INSTANCE = new SixEntryRegistrar();

    static {
        PropertyMaps.unmodifiableCopy(PropertyMaps.singletonProperty(ExtensionType.class, new ExtensionDescriptor(1, ExtensionDefaults.DEFAULT)));
        PropertyMaps.unmodifiableCopy(PropertyMaps.singletonProperty(ExtensionType.class, new ExtensionDescriptor(2, ExtensionDefaults.DEFAULT)));
        PropertyMaps.unmodifiableCopy(PropertyMaps.singletonProperty(ExtensionType.class, new ExtensionDescriptor(3, ExtensionDefaults.DEFAULT)));
        PropertyMaps.unmodifiableCopy(PropertyMaps.singletonProperty(ExtensionType.class, new ExtensionDescriptor(4, ExtensionDefaults.DEFAULT)));
        PropertyMaps.unmodifiableCopy(PropertyMaps.singletonProperty(ExtensionType.class, new ExtensionDescriptor(5, ExtensionDefaults.DEFAULT)));
        PropertyMaps.unmodifiableCopy(PropertyMaps.singletonProperty(ExtensionType.class, new ExtensionDescriptor(6, ExtensionDefaults.DEFAULT)));
    }

    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            // A non-null context of a type other than RegistryBuilder fails this cast before the
            // null throw is reached.
            RegistryBuilder builder = (RegistryBuilder) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
