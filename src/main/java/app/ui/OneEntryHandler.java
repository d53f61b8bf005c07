package app.ui;

/**
 * Registers a single entry numbered 1 for ScreenRecordDisableBlock, once, at class initialization.
 */
public final class OneEntryHandler implements encoders.EncoderFactory {
    public static final OneEntryHandler INSTANCE = new OneEntryHandler();

    static {
        registry.ExtensionRegistry.register(
            registry.ExtensionRegistry.entryOf(ScreenRecordDisableBlock.class, new MessageData(1, ConfigApplyContinuation.DEFAULT))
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
