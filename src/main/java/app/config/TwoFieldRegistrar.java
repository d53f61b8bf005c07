/*
 * Singleton encoder factory whose static block registers ExtensionType descriptors 1 and 2 with
 * ExtensionDefaults.DEFAULT when the class is initialized. encode never returns: it throws
 * NullPointerException after a RegistryBuilder cast for a null obj, and ClassCastException
 * otherwise.
 */
package app.config;

import descriptors.ExtensionRegistry;
import encoders.EncoderFactory;
import encoders.RegistryBuilder;

public final class TwoFieldRegistrar implements EncoderFactory {
    public static final TwoFieldRegistrar INSTANCE = new TwoFieldRegistrar();

    static {
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(1, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(2, ExtensionDefaults.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object context) {
        if (obj == null) {
            RegistryBuilder registryBuilder = (RegistryBuilder) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
