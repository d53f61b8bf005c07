/*
 * Singleton encoder factory whose class initialization registers ExtensionType descriptors
 * numbered 1 through 5, each with ExtensionDefaults.DEFAULT, in ascending order. The registrations
 * run once, when the class is first initialized, for example on first access to INSTANCE.
 */
package app.config;

import descriptors.ExtensionRegistry;
import encoders.EncoderFactory;
import encoders.RegistryBuilder;

public final class FiveFieldRegistrar implements EncoderFactory {
    public static final FiveFieldRegistrar INSTANCE = new FiveFieldRegistrar();

    static {
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(1, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(2, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(3, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(4, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(5, ExtensionDefaults.DEFAULT)));
    }

    /**
     * encode never returns normally. A null obj casts context to RegistryBuilder and then reaches
     * throw null, which raises NullPointerException; a context of another type fails the cast
     * first. Any non-null obj raises ClassCastException.
     */
    @Override
    public final void encode(Object obj, Object context) {
        if (obj == null) {
            RegistryBuilder registryBuilder = (RegistryBuilder) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
