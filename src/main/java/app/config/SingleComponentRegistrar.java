package app.config;

import encoding.EncoderFactory;
import encoding.RegistryBuilder;
import extensions.ExtensionRegistry;

/**
 * Singleton encoder factory whose static block registers one extension descriptor, numbered 1.
 */
public final class SingleComponentRegistrar implements EncoderFactory {
    public static final SingleComponentRegistrar INSTANCE = new SingleComponentRegistrar();

    // Never encodes anything: a null value throws NullPointerException, any other value ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            RegistryBuilder registryBuilder = (RegistryBuilder) context;
            // A context that is not a RegistryBuilder fails at the cast before this throw.
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        ExtensionRegistry.register(ExtensionRegistry.typed(ExtensionType.class, new ExtensionDescriptor(1, ExtensionDefaults.DEFAULT)));
    }
}
