package app.ui;

/**
 * Registers entries numbered 1 to 3 for ScreenRecordDisableBlock, once, when this class is first
 * initialized.
 */
public final class ThreeEntryHandlerA implements encoders.EncoderFactory {
    public static final ThreeEntryHandlerA INSTANCE = new ThreeEntryHandlerA();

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
    }

    /**
     * Every path ends in a throw. A null first argument throws a NullPointerException, and any
     * other value throws a ClassCastException.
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
