package app.config;

import encoding.EncoderFactory;
import encoding.RegistryBuilder;
import extensions.ExtensionRegistry;

/**
 * Singleton encoder factory whose class initializer registers fourteen typed extension
 * descriptors, numbered 1 through 14, all with default settings.
 */
public final class LargeComponentRegistrar implements EncoderFactory {
    /**
     * Referencing INSTANCE forces class initialization, so the registrations in the static block
     * run before the first use.
     */
    public static final LargeComponentRegistrar INSTANCE = new LargeComponentRegistrar();

    // Never encodes anything: a null value throws NullPointerException, any other value ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            RegistryBuilder registryBuilder = (RegistryBuilder) context;
            // Throwing null raises NullPointerException; the cast above still fails first with
            // ClassCastException if the context is not a RegistryBuilder.
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Each call registers one descriptor; the number is its only distinguishing argument, so
        // keep the sequence without gaps or repeats.
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(1, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(2, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(3, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(4, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(5, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(6, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(7, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(8, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(9, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(10, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(11, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(12, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(13, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(14, ExtensionDefaults.DEFAULT)));
    }
}
