/*
 * Singleton encoder factory whose class initialization registers six ExtensionType descriptors,
 * numbered 1 through 6 in ascending order, all with ExtensionDefaults.DEFAULT. This happens once,
 * the first time the class is initialized, for example through INSTANCE.
 */
package app.config;

import descriptors.ExtensionRegistry;
import encoders.EncoderFactory;
import encoders.RegistryBuilder;

public final class SixFieldRegistrar implements EncoderFactory {
    public static final SixFieldRegistrar INSTANCE = new SixFieldRegistrar();

    static {
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(1, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(2, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(3, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(4, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(5, ExtensionDefaults.DEFAULT)));
        ExtensionRegistry.register(ExtensionRegistry.describe(ExtensionType.class, new ExtensionDescriptor(6, ExtensionDefaults.DEFAULT)));
    }

    /**
     * encode never returns normally. If obj is null, context is cast to RegistryBuilder, so a
     * context of another type throws ClassCastException; otherwise throw null raises
     * NullPointerException. Any non-null obj throws ClassCastException directly.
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
