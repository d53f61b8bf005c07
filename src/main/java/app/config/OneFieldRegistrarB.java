/*
 * Singleton encoder factory that registers ExtensionType descriptor 1 with
 * ExtensionDefaults.DEFAULT when the class is initialized. Its encode always throws:
 * NullPointerException for a null obj once context casts to RegistryBuilder, and
 * ClassCastException otherwise.
 */
package app.config;

import descriptors.ExtensionRegistry;
import encoders.EncoderFactory;
import encoders.RegistryBuilder;

public final class OneFieldRegistrarB implements EncoderFactory {
    public static final OneFieldRegistrarB INSTANCE = new OneFieldRegistrarB();

    static {
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(1, ExtensionDefaults.DEFAULT)));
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
