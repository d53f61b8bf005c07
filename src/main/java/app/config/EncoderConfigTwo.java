/*
 * Holds one shared encoder factory whose class initialization registers seven extension
 * descriptors for ExtensionType, numbered 1 to 7 in ascending order, each with default settings.
 * INSTANCE is declared before the static block, so it is constructed before any registration runs.
 */
package app.config;

import encoders.EncoderFactory;
import encoders.RegistryBuilder;
import encoding.ExtensionRegistry;

public final class EncoderConfigTwo implements EncoderFactory {
    public static final EncoderConfigTwo INSTANCE = new EncoderConfigTwo();

    static {
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(1, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(2, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(3, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(4, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(5, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(6, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(7, ExtensionDefaults.DEFAULT)));
    }

    // Only a null value gets past the type check; anything else is of the wrong type.
    @Override
    public final void encode(Object t, Object userData) {
        if (t == null) {
            // The cast runs before the throw, so a userData of another type ends in a
            // ClassCastException instead of the NullPointerException from throw null.
            RegistryBuilder registryBuilder = (RegistryBuilder) userData;
            throw null;
        }
        throw new ClassCastException();
    }
}
