/*
 * Holds one shared encoder factory whose class initialization registers three extension
 * descriptors for ExtensionType, numbered 1 to 3, each with default settings. INSTANCE is declared
 * before the static block, so the instance is built first and the registrations follow. Both
 * happen once, on first use of the class.
 */
package app.config;

import encoders.EncoderFactory;
import encoders.RegistryBuilder;
import encoding.ExtensionRegistry;

public final class EncoderConfigFour implements EncoderFactory {
    public static final EncoderConfigFour INSTANCE = new EncoderConfigFour();

    static {
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(1, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(2, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(3, ExtensionDefaults.DEFAULT)));
    }

    // Only a null value gets past the type check; anything else is of the wrong type.
    @Override
    public final void encode(Object t, Object userData) {
        if (t == null) {
            RegistryBuilder registryBuilder = (RegistryBuilder) userData;
            throw null;
        }
        throw new ClassCastException();
    }
}
