package app.config;

import encoding.EncoderFactory;
import encoding.RegistryBuilder;
import extensions.ExtensionRegistry;

/**
 * Singleton encoder factory registering descriptors 1 through 8 in its class initializer, which
 * runs once per class loader.
 */
public final class OctoComponentRegistrar implements EncoderFactory {
    public static final OctoComponentRegistrar INSTANCE = new OctoComponentRegistrar();

    // Never encodes anything: a null value throws NullPointerException, any other value ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            RegistryBuilder registryBuilder = (RegistryBuilder) context;
            // Null input leads to NullPointerException here; any non-null input reaches the
            // ClassCastException below.
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // The descriptors differ only in number and are registered in ascending order; changing
        // the numbers changes what is registered.
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(1, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(2, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(3, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(4, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(5, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(6, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(7, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(8, ExtensionDefaults.DEFAULT)));
    }
}
