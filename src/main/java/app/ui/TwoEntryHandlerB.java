package app.ui;

/**
 * Registers entries numbered 1 and 2 for ScreenRecordDisableBlock, once, when this class is
 * initialized.
 */
public final class TwoEntryHandlerB implements encoders.EncoderFactory {
    public static final TwoEntryHandlerB INSTANCE = new TwoEntryHandlerB();

    static {
        registry.ExtensionRegistry.register(
            registry.ExtensionRegistry.entryOf(ScreenRecordDisableBlock.class, new MessageData(1, ConfigApplyContinuation.DEFAULT))
        );
        registry.ExtensionRegistry.register(
            registry.ExtensionRegistry.entryOf(ScreenRecordDisableBlock.class, new MessageData(2, ConfigApplyContinuation.DEFAULT))
        );
    }

    /**
     * This method never returns normally. A null first argument throws a NullPointerException;
     * otherwise it throws a ClassCastException.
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
