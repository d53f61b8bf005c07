package app.config;

import encoding.EncoderFactory;
import encoding.RegistryBuilder;
import extensions.ExtensionRegistry;

/**
 * Singleton encoder factory that registers the descriptors numbered 1 and 2.
 */
public final class PairComponentRegistrar implements EncoderFactory {
    public static final PairComponentRegistrar INSTANCE = new PairComponentRegistrar();

    // Never encodes anything: a null value throws NullPointerException, any other value ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            RegistryBuilder registryBuilder = (RegistryBuilder) context;
            // The throw happens only after the cast, so a wrong context type fails first.
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(1, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(2, ExtensionDefaults.DEFAULT)));
    }
}
