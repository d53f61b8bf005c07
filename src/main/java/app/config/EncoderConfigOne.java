/*
 * Holds one shared encoder factory whose class initialization registers fifteen extension
 * descriptors for ExtensionType, numbered 1 to 15 in ascending order, each with default settings.
 * Registration runs once, when the class is first initialized, for example by reading INSTANCE.
 * INSTANCE itself is constructed before the static block because it is declared first.
 */
package app.config;

import encoders.EncoderFactory;
import encoders.RegistryBuilder;
import encoding.ExtensionRegistry;

public final class EncoderConfigOne implements EncoderFactory {
    public static final EncoderConfigOne INSTANCE = new EncoderConfigOne();

    static {
        // Each statement describes one descriptor against ExtensionType and registers it at once.
        // Registration follows the written order, so descriptor 1 is registered before 2 and so on
        // up to 15.
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(1, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(2, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(3, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(4, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(5, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(6, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(7, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(8, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(9, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(10, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(11, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(12, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(13, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(14, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(15, ExtensionDefaults.DEFAULT)));
    }

    // Only a null value gets past the type check; anything else is of the wrong type.
    @Override
    public final void encode(Object t, Object userData) {
        if (t == null) {
            // The cast runs before the throw, so a userData that is not a RegistryBuilder ends in
            // a ClassCastException rather than the NullPointerException that throw null raises.
            RegistryBuilder registryBuilder = (RegistryBuilder) userData;
            throw null;
        }
        throw new ClassCastException();
    }
}
