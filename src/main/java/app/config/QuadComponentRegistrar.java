package app.config;

import encoding.EncoderFactory;
import encoding.RegistryBuilder;
import extensions.ExtensionRegistry;

/**
 * Singleton encoder factory that registers the descriptors numbered 1 through 4 when the class is
 * initialized.
 */
public final class QuadComponentRegistrar implements EncoderFactory {
    public static final QuadComponentRegistrar INSTANCE = new QuadComponentRegistrar();

    // Never encodes anything: a null value throws NullPointerException, any other value ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            RegistryBuilder registryBuilder = (RegistryBuilder) context;
            // Cast first, then throw; both paths end in an exception, so this factory never
            // returns normally.
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(1, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(2, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(3, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(4, ExtensionDefaults.DEFAULT)));
    }
}
