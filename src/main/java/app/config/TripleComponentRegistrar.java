package app.config;

import encoding.EncoderFactory;
import encoding.RegistryBuilder;
import extensions.ExtensionRegistry;

/**
 * Singleton encoder factory that registers the descriptors numbered 3, 4 and 5, not starting at 1
 * as the other registrars do.
 */
public final class TripleComponentRegistrar implements EncoderFactory {
    public static final TripleComponentRegistrar INSTANCE = new TripleComponentRegistrar();

    // Never encodes anything: a null value throws NullPointerException, any other value ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            RegistryBuilder registryBuilder = (RegistryBuilder) context;
            // The cast above runs before the throw, so a wrong context type yields
            // ClassCastException instead of NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(3, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(4, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(5, ExtensionDefaults.DEFAULT)));
    }
}
