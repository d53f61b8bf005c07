package app.ui;

/**
 * Registers entries numbered 1 to 6 for ScreenRecordDisableBlock, in ascending order, once, when
 * this class is first initialized. Every entry uses the same class and the same continuation; only
 * the number differs.
 */
public final class SixEntryHandler implements encoders.EncoderFactory {
    public static final SixEntryHandler INSTANCE = new SixEntryHandler();

    static {
        registry.ExtensionRegistry.register(
            registry.ExtensionRegistry.entryOf(ScreenRecordDisableBlock.class, new MessageData(1, ConfigApplyContinuation.DEFAULT))
        );
        registry.ExtensionRegistry.register(
            registry.ExtensionRegistry.entryOf(ScreenRecordDisableBlock.class, new MessageData(2, ConfigApplyContinuation.DEFAULT))
        );
        registry.ExtensionRegistry.register(
            registry.ExtensionRegistry.entryOf(ScreenRecordDisableBlock.class, new MessageData(3, ConfigApplyContinuation.DEFAULT))
        );
        registry.ExtensionRegistry.register(
            registry.ExtensionRegistry.entryOf(ScreenRecordDisableBlock.class, new MessageData(4, ConfigApplyContinuation.DEFAULT))
        );
        registry.ExtensionRegistry.register(
            registry.ExtensionRegistry.entryOf(ScreenRecordDisableBlock.class, new MessageData(5, ConfigApplyContinuation.DEFAULT))
        );
        registry.ExtensionRegistry.register(
            registry.ExtensionRegistry.entryOf(ScreenRecordDisableBlock.class, new MessageData(6, ConfigApplyContinuation.DEFAULT))
        );
    }

    /**
     * Every path ends in a throw. A null first argument throws a NullPointerException, and any
     * other value throws a ClassCastException, so callers never get a normal return.
     */
    @Override
    public final void apply(Object obj, Object obj2) {
        if (obj == null) {
            encoders.RegistryBuilder builder = (encoders.RegistryBuilder) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
